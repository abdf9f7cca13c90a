package com.quavadex.zhuawawa.ui.webpage;

public class WebPageConfig {


    public static String prefix = "http://api2.prizeapp.example";
    public static String index = "http://api2.prizeapp.example/html/index";
    public static String order = "http://api2.prizeapp.example/html/order";
    public static String orderDetail = "http://api2.prizeapp.example/html/orderDetail";
    public static String fuli = "http://api2.prizeapp.example/html3/welfare";
    public static String appCode = "http://api2.prizeapp.example/html3/invite";
    public static String inform = "http://api2.prizeapp.example/html3/inform";
    public static String express = "http://api2.prizeapp.example/html3/express";
    public static String grabRecord = "http://api2.prizeapp.example/html3/catchRecord";
    public static String videoPlay = "http://api2.prizeapp.example/html3/videoPlay?orderId=";
    public static String invitePrefix = "http://api2.prizeapp.example/html3/invited?inviteNo=";
    public static String sign = "http://api3.prizeapp.example/html3/sign";
    public static String pay = "http://api3.prizeapp.example/html3/pay";
}
