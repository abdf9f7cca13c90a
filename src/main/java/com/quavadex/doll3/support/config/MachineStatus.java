/*
 * Machine states, each holding the drawable resource id of the status-text image shown for it.
 */
package com.quavadex.doll3.support.config;

import com.quavadex.doll3.R;

public enum MachineStatus {
    WaitConnect(R.drawable.operation_text_on_1),//等待连接
    ConnectSuccess(R.drawable.operation_text_success),//连接成功
    ConnectFailure(R.drawable.operation_text_fail),//连接失败
    WaitResult(R.drawable.operation_text_wating_1),//等待抓取结果
    /**
     * Hide holds -1 instead of a drawable id, so getRes returns -1 for this state.
     */
    Hide(-1),
    ;
    private int res;

    MachineStatus(int res) {
        this.res = res;
    }

    public int getRes() {
        return res;
    }
}
