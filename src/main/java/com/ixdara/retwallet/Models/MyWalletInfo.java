package com.ixdara.retwallet.Models;

import java.util.List;

/**
 * Balance reply: its code and the balance of each coin in the wallet.
 */
public class MyWalletInfo
{
    private String ret;
    private List<Balance> balances;

    public String getRet() {
        return ret;
    }

    /**
     * The balance of the named coin, or null when the wallet holds none.
     */
    public Balance getBalances(String coin) {
        // A reply without a balance list gives null, the same as an unknown coin.
        if (balances == null) return null;
        for (Balance balance : balances) {
            // Case is ignored. A null coin throws here once any balance exists.
            if (coin.equalsIgnoreCase(balance.getCoin())) return balance;
        }
        return null;
    }
}
