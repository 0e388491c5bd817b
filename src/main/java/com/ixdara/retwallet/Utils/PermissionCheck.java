/*
 * Asks an activity for a set of runtime permissions and returns 1 if a request was made or 0 if
 * not.
 */
package com.ixdara.retwallet.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Build;

public class PermissionCheck {

    private static final String TAG = PermissionCheck.class.getSimpleName();

    static int result = 1;

    public static int check(Activity activity, Context context, String[] permissions) {
        for (int idx = 0; idx < permissions.length; idx++) {
            Ti2Log.d(TAG, permissions[idx]);
        }
        // On API 23 and above the request goes out with code 1000. Older versions grant
        // permissions at install, so no request is made.
        if(Build.VERSION.SDK_INT >= 23) {
            activity.requestPermissions(permissions, 1000);
            result = 1;
        } else {
            result = 0;
        }
        return result;
    }
}
