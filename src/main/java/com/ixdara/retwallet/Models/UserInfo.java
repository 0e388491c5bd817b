/*
 * Holds the user number, user id and wallet address from the login reply. The fields have getters
 * but no setters, and toString prints all three quoted, with a missing value printed as null.
 */
package com.ixdara.retwallet.Models;

/**
 * Account data in the login reply.
 */
public class UserInfo
{
    private String user_no;
    private String user_id;
    private String addr;

    public String getUser_no() {
        return user_no;
    }

    public String getUser_id() {
        return user_id;
    }

    public String getAddr() {
        return addr;
    }

    @Override
    public String toString() {
        return "UserInfo{" +
                "user_no='" + user_no + '\'' +
                ", user_id='" + user_id + '\'' +
                ", addr='" + addr + '\'' +
                '}';
    }
}
