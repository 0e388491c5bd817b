/*
 * Downloads a package's public store page over HTTPS and pulls the advertised version out of its
 * HTML with a regular expression. Any failure, whether connecting, reading or finding no match,
 * ends as null.
 */
package com.ixdara.retwallet.Utils;

import com.ixdara.retwallet.Comon.Define;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MarketVersionChecker {
    /**
     * Group 1 is the first run of characters that are neither '<' nor whitespace after the tag
     * carrying itemprop="softwareVersion", skipping leading spaces: '<div
     * itemprop="softwareVersion"> 1.2.3 </div>' gives 1.2.3.
     */
    private static final Pattern VERSION = Pattern.compile("itemprop=\"softwareVersion\"[^>]*>\\s*([^<\\s]+)");

    /**
     * The version published on the store's details page of the package; null when the page can't
     * be read or shows none.
     */
    public static String getMarketVersion(String packageName) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL("https://play.google.com/store/apps/details?id=" + packageName).openConnection();
            connection.setConnectTimeout(Define.HTTP_REQUEST_TIMEOUT);
            connection.setReadTimeout(Define.HTTP_REQUEST_TIMEOUT);
            try (InputStream in = connection.getInputStream(); Scanner scanner = new Scanner(in, "UTF-8")) {
                // With \A as the delimiter, the scanner returns the whole body as one token; an
                // empty body yields "", which has no match and so returns null.
                Matcher matcher = VERSION.matcher(scanner.useDelimiter("\\A").hasNext() ? scanner.next() : "");
                return matcher.find() ? matcher.group(1) : null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
