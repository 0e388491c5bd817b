/*
 * Holds app-wide constants: the server base address, a request timeout value, API endpoint URLs
 * built by appending paths to SERVER, two site codes, and the key names under which user details
 * are stored.
 */
package com.ixdara.retwallet.Comon;

public class Define {

    public static final String SERVER = "https://coin-service.example/";
    public static final int HTTP_REQUEST_TIMEOUT = 5000;

    //API link
    public static final String URL_API_IS_USER = SERVER + "/api/is_user.php";
    public static final String URL_API_CREATE_ACCOUNT = SERVER + "member/join_api";
    public static final String URL_API_CHECK_PIN = SERVER + "member/pin_api";
    public static final String URL_API_CHANGE_PASS = SERVER + "member/change_api";
    public static final String URL_API_LOGIN = SERVER + "member/login_api";
    public static final String URL_API_SEND_COIN = SERVER + "send_coin_api";
    public static final String URL_API_BORAD = SERVER + "/board_write_pw_api";

    //history coin
    public static final String URL_API_WALLET_HIST = SERVER + "history_api";
    public static final String URL_API_WALLET_INFO = SERVER + "balance_api";

    public static final String SITE_DOMAIN = "RET";
    public static final String SITE_ETH = "ETH";

    /**
     * Each key's string value equals its constant name, so the stored key matches the identifier
     * used in code.
     */
    public static final String USER_ID = "USER_ID";
    public static final String USER_ADDR = "USER_ADDR";
    public static final String USER_PASS = "USER_PASS";
    public static final String USER_PHONE_NUMBER = "USER_PHONE_NUMBER";
    public static final String USER_UNIQUE_ID = "USER_UNIQUE_ID";

}
