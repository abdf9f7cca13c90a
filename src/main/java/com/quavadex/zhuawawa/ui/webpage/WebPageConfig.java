/*
 * Collects web page urls as static strings. They are not final, so any code can reassign them at
 * runtime.
 */
package com.quavadex.zhuawawa.ui.webpage;

public class WebPageConfig {


    public static String prefix = "https://api2.prizeapp.example";
    public static String index = "https://api2.prizeapp.example/html/index";
    public static String order = "https://api2.prizeapp.example/html/order";
    public static String orderDetail = "https://api2.prizeapp.example/html/orderDetail";
    public static String fuli = "https://api2.prizeapp.example/html3/welfare";
    public static String appCode = "https://api2.prizeapp.example/html3/invite";
    public static String inform = "https://api2.prizeapp.example/html3/inform";
    public static String express = "https://api2.prizeapp.example/html3/express";
    public static String grabRecord = "https://api2.prizeapp.example/html3/catchRecord";
    /**
     * Ends with orderId=, so an order id must be appended to form a complete url.
     */
    public static String videoPlay = "https://api2.prizeapp.example/html3/videoPlay?orderId=";
    /**
     * MyWebViewClient.getValue puts this in front of the invite codes taken from share links.
     */
    public static String invitePrefix = "https://api2.prizeapp.example/html3/invited?inviteNo=";
    public static String sign = "https://api3.prizeapp.example/html3/sign";
    public static String pay = "https://api3.prizeapp.example/html3/pay";
}
