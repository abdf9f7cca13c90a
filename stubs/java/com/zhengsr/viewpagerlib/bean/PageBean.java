// Stand-in for zhengsr ViewPagerLib (not served): only the members the app calls.
package com.zhengsr.viewpagerlib.bean;

import com.zhengsr.viewpagerlib.indicator.NormalIndicator;

import java.util.ArrayList;
import java.util.List;

/** The pages' data items and the indicator that follows the pages. */
public class PageBean {
    public final List<?> datas;
    public final NormalIndicator indicator;

    private PageBean(Builder<?> builder) {
        this.datas = builder.datas == null ? new ArrayList<>() : builder.datas;
        this.indicator = builder.indicator;
    }

    public static class Builder<T> {
        private List<T> datas;
        private NormalIndicator indicator;

        public Builder<T> setDataObjects(List<T> datas) {
            this.datas = datas;
            return this;
        }

        public Builder<T> setIndicator(NormalIndicator indicator) {
            this.indicator = indicator;
            return this;
        }

        public PageBean builder() {
            return new PageBean(this);
        }
    }
}
