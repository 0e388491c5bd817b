package com.ixdara.retwallet.Models;

/**
 * One coin's balance in the balance reply, kept as the string received.
 */
public class Balance
{
    private String coin;
    /**
     * Kept as the text received, so no parsing changes its digits or format.
     */
    private String balance;

    public String getCoin() {
        return coin;
    }

    public String getBalance() {
        return balance;
    }
}
