/*
 * Holds the response code constants and the server base URLs, and chooses once, at class load,
 * which host pair backs API2 and API3. The static block compares the fixed flavor string against
 * each flavor name. Because that string equals itself, the second branch always wins, so API2 and
 * API3 take the quanming pair and the other branches are never reached. System properties may
 * replace these values afterwards.
 */
package com.quavadex.doll3.support.http.core;

public class WebConfig {
    public static final int SUCCESS = 2000;
    public static final int FAILURE = 5000;
    public static final int LOGOUT = 4018;

    public static final String develop = "https://test.api3.prize-one.example";
    public static final String develop_operate = "https://test.api2.prize-one.example";

    public static final String wandou = "https://api3.prize-three.example";
    public static final String wandou_operate = "https://api2.prize-three.example";

    public static final String quanming = "https://api3.prize-one.example";
    public static final String quanming_operate = "https://api2.prize-one.example";

    public static final String fanqie = "https://api3.prize-two.example";
    public static final String fanqie_operate = "https://api2.prize-two.example";

    /**
     * Not final, so the static block can replace it from a system property.
     */
    public static String Log = "https://log.prize-one.example";

    public static String API2;
    public static String API3;

    // Base URLs chosen by the build flavor, here "quanming"
    static {
        if ("quanming".equals("develop")) {
            API2 = develop_operate;
            API3 = develop;
        } else if ("quanming".equals("quanming") || "quanming".equals("oppo")) {
            API2 = quanming_operate;
            API3 = quanming;
        } else if ("quanming".equals("fanqie")) {
            API2 = fanqie_operate;
            API3 = fanqie;
        }
        // The hosts can be pointed elsewhere (a server on this machine) by these settings.
        API2 = System.getProperty("doll3.api2", API2);
        API3 = System.getProperty("doll3.api3", API3);
        Log = System.getProperty("doll3.log", Log);
    }
}
