// Stand-in for the Weibo SDK WeiboMultiMessage (not served): the parts of one Weibo post.
package com.sina.weibo.sdk.api;

public class WeiboMultiMessage {
    public TextObject textObject;
    public ImageObject imageObject;

    /** Whether there is anything to post: some text or a picture. */
    public boolean checkArgs() {
        boolean hasText = textObject != null && textObject.text != null && !textObject.text.isEmpty();
        boolean hasImage = imageObject != null && imageObject.checkArgs();
        return hasText || hasImage;
    }
}
