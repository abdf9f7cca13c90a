/*
 * Methods a module calls to send an IMMessage, coordinate the input panel and check whether
 * long-click is enabled.
 */
package com.quavadex.zhuawawa.support.widget.video;

import com.netease.nimlib.sdk.msg.model.IMMessage;

/**
 * 模块代理接口
 */
public interface ModuleProxy {
    boolean sendMessage(IMMessage message);

    // 需要先关闭InputPanel时调用
    void shouldCollapseInputPanel();

    void onInputPanelExpand();

    boolean isLongClickEnabled();

}
