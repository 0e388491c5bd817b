package com.ixdara.retwallet.Utils;

import java.security.SecureRandom;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

public class MathUtils {
    // convert from UNIX time in seconds to a formatted date string
    public static String converteLongToDate(String unixtime) {
        // Input is seconds; multiplying by 1000 gives milliseconds. Example: "1" becomes 1000 ms.
        // A non-numeric string throws NumberFormatException.
        Date date = new Date(Long.parseLong(unixtime) * 1000);
        // Uses the device's default time zone and locale.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(date);
    }

    public static String[] getCoinSlice(String coin) {
        // Splits at the decimal point. Example: "12.5" gives ["12","5"]; with no point, the array
        // holds only the whole string.
        return coin.split("\\.");
    }

    public static String setNumberFormatSetting(String value) {
        NumberFormat nf = NumberFormat.getInstance();
        // Commas are removed first, so "1,234.5" parses as 1234.5; the output uses the locale's
        // grouping and the default of at most 3 fraction digits.
        double a = Double.parseDouble(value.replace(",", ""));
        nf.setMaximumIntegerDigits(100);
        return nf.format(a);
    }

    public static boolean isNumeric(String str) {
        if(MiscUtils.isEmpty(str)) {
            return false;
        }
        // Optional minus sign, digits, then an optional point followed by digits; "1." and ".5" do
        // not match.
        return str.matches("-?\\d+(\\.\\d+)?");
    }

    /**
     * Aims at a len-digit number. Example: len 3 gives a_two=1000 and a=100, so n starts in
     * 100..1099 and values of 1000 and above have 100 subtracted. A len of 10 or more overflows
     * parseInt and throws.
     */
    public static int generateNumber(int len) {
        String a_two = "1", a = "1";

        for(int i=0; i<len; i++) {
            a_two += "0";
            if(i != len - 1) {
                a += "0";
            }
        }

        Random rand = new SecureRandom();
        int n = rand.nextInt(Integer.parseInt(a_two)) + Integer.parseInt(a);
        if(n >= Integer.parseInt(a_two)) {
            n = n - Integer.parseInt(a);
        }
        return n;
    }
}
