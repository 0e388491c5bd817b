/*
 * Plain holder of one address book row: an integer id, a name, a wallet address and a creation
 * date kept as text, each read and written through its own getter and setter with no checks or
 * defaults.
 */
package com.ixdara.retwallet.Models;

/**
 * A saved recipient of the address book table.
 */
public class AddressBook
{
    private int id;
    private String name;
    private String address;
    private String createDate;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCreateDate() {
        return createDate;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}
