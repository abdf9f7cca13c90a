/*
 * Names the reasons home data gets loaded, and tells which loading UI each reason uses.
 */
package com.quavadex.doll3.ui.home;

public enum LoadDataType {

    // 首次进入的加载
    Default,
    // 下拉刷新的加载
    Refresh,
    // 滑到底部的加载
    LoadMore,
    // 类别等标签选择切换
    Switch,
    // 背景加载
    Background;
    
    /**
     * Returns true only for Default and Switch.
     */
    public boolean hasProgress(){
        return this == Default || this == Switch;
    }

    public boolean hasRefreshLayout(){
        return this == Refresh || this == LoadMore;
    }

    public boolean hasGotoTop() {
        return this == Switch;
    }

}
