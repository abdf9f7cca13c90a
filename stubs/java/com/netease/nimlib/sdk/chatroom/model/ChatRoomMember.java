// Stand-in for NetEase NIM SDK (not served): a member of a chat room, as a member query returns it.
package com.netease.nimlib.sdk.chatroom.model;

public class ChatRoomMember {
    private String account;
    private String nick;
    private String avatar;

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}
