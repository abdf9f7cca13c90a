/*
 * Turns an item count into a 1-based page index at five per page. For example, 12 gives 12/5+1 =
 * 3.
 */
package com.quavadex.zhuawawa.support.helper;

public class PageHelper {
    //根据条数取得pageindex，每页5条
    public static int getPage(int checkpoint){
        return (checkpoint/5)+1;
    }
}
