/*
 * Wraps one private SharedPreferences file behind a singleton whose preferences and editor sit in
 * static fields. getInstance must run before any other member, because it opens those fields and
 * every later call shares them. Each put commits synchronously. Each get returns false, 0 or an
 * empty string when the key is missing.
 */
package com.ixdara.retwallet.Utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SharedPrefManager {
    private static SharedPrefManager sharedPrefManager;

    private static SharedPreferences pref;
    private static SharedPreferences.Editor editor;

    private static Context mcontext;

    /**
     * The stored context is replaced on every call, but the file opens only on the first one, so
     * later contexts do not change which preferences are used.
     */
    public static SharedPrefManager getInstance(Context context) {
        mcontext = context;

        if (sharedPrefManager == null) {
            sharedPrefManager = new SharedPrefManager();
        }
        if (pref == null) {
            pref = mcontext.getSharedPreferences("preference_nm", 0); // 0 - for private mode
            editor = pref.edit();
        }
        return sharedPrefManager;
    }

    /**
     * The argument is overwritten and never read. The result is the stored USER_ID, or an empty
     * string if it is absent.
     */
    public static String getId(String unique) {

        unique = sharedPrefManager.getStringExtra("USER_ID");

        return unique;
    }

    /**
     * Reads through the static instance, so it throws if getInstance has not run yet.
     */
    public static String getNo(String unique) {

        unique = sharedPrefManager.getStringExtra("USER_UNIQUE_ID");

        return unique;
    }

    public boolean containCheck(String key) {
        return pref.contains(key);
    }

    public boolean getBooleanExtra(String key) {
        return pref.getBoolean(key, false);
    }

    public int getIntExtra(String key) {
        return pref.getInt(key, 0);
    }

    public long getLongExtra(String key) {
        return pref.getLong(key, 0);
    }

    public String getStringExtra(String key) {
        return pref.getString(key, "");
    }

    public void putBooleanExtra(String key, boolean data) {
        editor.putBoolean(key, data);
        editor.commit();
    }

    public void putIntExtra(String key, int data) {
        editor.putInt(key, data);
        editor.commit();
    }

    public void putLongExtra(String key, long data) {
        editor.putLong(key, data);
        editor.commit();
    }

    public void putStringExtra(String key, String data) {
        editor.putString(key, data);
        editor.commit();
    }


    /**
     * Removes only the USER_UNIQUE_ID key and leaves every other entry in place.
     */
    public void removeAllPreferences(){
        editor.remove("USER_UNIQUE_ID");
        editor.commit();
    }

    public void removePreference(String key) {
        editor.remove(key).commit();
    }
}
