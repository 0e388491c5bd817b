package com.ixdara.retwallet.Utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.apache.http.NameValuePair;

/**
 * Misc Util calss
 */
public class MiscUtils extends Thread {
    private static final String TAG = MiscUtils.class.getSimpleName();

    // check finish activity
    public static boolean isActivityFinish(WeakReference<Activity> activity) {
        // True when the activity has been collected or is finishing; get() is called twice, so the
        // two calls can return different results.
        return (null == activity.get() || activity.get().isFinishing());
    }

    // check if null or empty string
    public static boolean isEmpty(CharSequence str) {
        if (str == null) {
            return true;
        } else {
            return str.length() == 0;
        }
    }

    /**
     * Logs the request as a curl-like line; every pair ends with '&', so the data string has a
     * trailing '&', and values are not URL-encoded.
     */
    public static void printParam(String TAG, String api, ArrayList<NameValuePair> nvp) {
        String data = "";

        for(NameValuePair nv : nvp) {
            data += nv.getName() + "=" + nv.getValue() + "&";
        }

        Ti2Log.i(TAG, "====> curl'" + api + "' -d '" + data + "'");
    }

}
