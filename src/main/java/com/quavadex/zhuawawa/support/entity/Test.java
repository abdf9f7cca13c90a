/*
 * Lombok-generated data holder for a list of gold records, each with an amount, time and memo.
 */
package com.quavadex.zhuawawa.support.entity;

import java.util.List;

import lombok.Data;

@Data
public class Test {

    private List<DataBean> data;

    @Data
    public static class DataBean {

        private int gold;
        private long addTime;
        private String consumeMemo;
    }
}
