package com.ixdara.retwallet.Models;

/**
 * Reply code of a server call, read from the "ret" key.
 */
public class Result
{
    /**
     * Only the code is kept; any other reply key has no field.
     */
    private String ret;

    public String getRet() {
        return ret;
    }
}
