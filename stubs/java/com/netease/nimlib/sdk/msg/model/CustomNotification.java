// Stand-in for NetEase NIM SDK (not served): a custom (system) notification pushed to the account.
package com.netease.nimlib.sdk.msg.model;

public class CustomNotification {
    private String apnsText;
    private String content;

    public String getApnsText() {
        return apnsText;
    }

    public void setApnsText(String apnsText) {
        this.apnsText = apnsText;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    @Override
    public String toString() {
        return "CustomNotification{apnsText=" + apnsText + ", content=" + content + "}";
    }
}
