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
     * Logs the request as a curl-like line of the parameter names, each ending with '&'; the
     * values, such as ids, passwords and PINs, stay out of the log.
     */
    public static void printParam(String TAG, String api, ArrayList<NameValuePair> nvp) {
        String data = "";

        for(NameValuePair nv : nvp) {
            data += nv.getName() + "&";
        }

        Ti2Log.i(TAG, "====> curl'" + api + "' -d '" + data + "'");
    }

}
