package com.ixdara.retwallet.Utils;

import org.apache.http.client.CookieStore;
import org.apache.http.client.HttpClient;
import org.apache.http.client.protocol.ClientContext;
import org.apache.http.impl.client.BasicCookieStore;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.BasicHttpContext;
import org.apache.http.protocol.HttpContext;

/**
 * HTTP clients for the server calls; the session's cookies are shared by every context handed out
 * until a new session is asked for.
 */
public class SFSSLSocketFactory {
    private static CookieStore cookieStore;

    /**
     * A client for http and https; callers set its timeouts.
     */
    public static HttpClient getHttpClient() {
        return new DefaultHttpClient();
    }

    /**
     * Synchronized so that two threads can't each create a store and split the session.
     */
    public static synchronized HttpContext getHttpContext(boolean newSession) {
        // A new session drops the old cookies for later contexts. Contexts handed out earlier keep
        // the old store.
        if (newSession || cookieStore == null) {
            cookieStore = new BasicCookieStore();
        }
        HttpContext context = new BasicHttpContext();
        // Every context shares this store, so a cookie set at login reaches later calls.
        context.setAttribute(ClientContext.COOKIE_STORE, cookieStore);
        return context;
    }
}
