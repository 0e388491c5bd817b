/*
 * Probes a URL on its own thread: run connects with a one-second connect timeout and records the
 * outcome, which callers read through isSuccess after the thread ends, for example after join.
 */
package com.ixdara.retwallet.Utils;

import java.net.HttpURLConnection;
import java.net.URL;

public class CheckConnect extends Thread {
    private static final String TAG = CheckConnect.class.getSimpleName();
    private String host;
    private boolean success;

    public CheckConnect(String host) {
        this.host = host;
    }

    public boolean isSuccess() {
        return success;
    }

    @Override
    public void run() {
        HttpURLConnection connection = null;

        try {
            connection = (HttpURLConnection) new URL(host).openConnection();
            connection.setRequestProperty("User-Agent", "Android");
            connection.setConnectTimeout(1000);
            connection.connect();

            // A 204 response counts as failure and any other status as success; a malformed URL, a
            // timeout or an I/O error also leaves success false.
            if(connection.getResponseCode() == 204) success = false;
            else success = true;
            connection.disconnect();
        } catch(Exception e) {
            e.printStackTrace();
            success = false;
            if(connection != null) connection.disconnect();
            success = false;
        }

    }
}
