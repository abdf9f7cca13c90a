/*
 * Forwards incoming point-to-point messages to a one-shot subject. Each getReceivedBgNotify call
 * creates a fresh subject, and the next message emits on it and then completes it. Until that
 * first call, messages are only logged.
 */
package com.quavadex.zhuawawa.ui.game.delegate.observer;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.quavadex.doll3.support.util.LogUtil;

import java.util.List;

import rx.subjects.PublishSubject;

public class IMMessageObserver implements Observer<List<IMMessage>> {

    private PublishSubject<IMMessage> receivedBgNotify;

    @Override
    public void onEvent(List<IMMessage> messages) {
        for (IMMessage message : messages) {
            LogUtil.print("接收点对点消息:" + message.getContent() + IMMessageObserver.this);
            if (receivedBgNotify == null) {
                break;
            }

            // After onCompleted, RxJava ignores further onNext on the same subject, so only the
            // first message of a batch reaches subscribers, though every message is still logged.
            receivedBgNotify.onNext(message);
            receivedBgNotify.onCompleted();
        }
    }

    public PublishSubject<IMMessage> getReceivedBgNotify() {
        receivedBgNotify = PublishSubject.create();
        return receivedBgNotify;
    }

}
