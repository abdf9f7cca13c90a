// Stand-in for the Weibo SDK TextObject (not served): the text part of a Weibo post.
package com.sina.weibo.sdk.api;

public class TextObject {
    public String text;
}
