/*
 * Puts a fixed prefix before the mobile string and returns StringUtil.makeMd5 of the result.
 */
package com.quavadex.zhuawawa.support.helper;

import com.quavadex.zhuawawa.support.utils.StringUtil;

public class MD5Helper {
    //加前缀后取MD5
    public static String createMD5(String mobile){
        String encrytmd5 = StringUtil.makeMd5("streamer" + mobile);
        return encrytmd5;
    }

}
