/*
 * Puts a fixed prefix before the mobile string and returns StringUtil.makeMd5 of the result.
 */
package com.quavadex.zhuawawa.support.helper;

import com.quavadex.doll3.support.util.MD5;

public class MD5Helper {
    //加前缀后取MD5
    public static String createMD5(String mobile){
        String encrytmd5 = MD5.getStringMD5("streamer" + mobile);
        return encrytmd5;
    }

}
