/*
 * Static helpers that read device state through Android system services: the SIM country's
 * dialling code, the SIM phone number, the current time as text, and a text put on the clipboard.
 * Each call fetches its service from the given context, and none keeps state between calls.
 */
package com.ixdara.retwallet.Utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class DeviceUtils {

    /**
     * Dialling code of the SIM's country, such as "82"; "" when there is no SIM country or its
     * code is unknown.
     */
    public static String getCountryZipCode(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String countryIso = manager.getSimCountryIso();
        if (MiscUtils.isEmpty(countryIso)) {
            return "";
        }
        try {
            // The ISO code is upper-cased with a fixed locale so the result doesn't change with
            // the device language; a code prefixFor rejects with IllegalArgumentException becomes
            // "".
            return new CountryToPhonePrefix().prefixFor(countryIso.toUpperCase(Locale.US));
        } catch (IllegalArgumentException e) {
            return "";
        }
    }

    /**
     * The SIM's phone number; "" when the app may not read it.
     */
    public static String getPhoneNumber(Context context) {
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        try {
            // Only a denied permission becomes ""; a SIM that stores no number can still give null
            // or "".
            return manager.getLine1Number();
        } catch (SecurityException e) {
            return "";
        }
    }

    public static String getCurrentDate() {
        // The pattern is a 24-hour clock to the second in the default time zone, and Locale.US
        // keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }

    public static void setClipBoardLink(Context context, String link) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip label is always "address", whatever text is copied.
        clipboard.setPrimaryClip(ClipData.newPlainText("address", link));
    }
}
