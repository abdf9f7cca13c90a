/*
 * Holds one doll-merge record from the HTTP API, with Lombok generating its accessors, plus
 * display helpers: a level-to-rank-icon mapping and a countdown. The countdown fixes an absolute
 * deadline from mixRestTime on the first getRestTime call, and getEndTime measures the
 * milliseconds left against that deadline.
 */
package com.quavadex.doll3.support.http.api;

import com.quavadex.doll3.R;

import lombok.Data;

/**
 * @Description: java类描述：娃娃合成实体对象
 */
@Data
public class MixedDollEntity {


    private Integer id;

    private Long customerId;

    private Integer dollId;

    private Integer source;

    private Integer state;

    private long addTime;

    private long storeDueTime;

    private long backTime;

    private long updateTime;

    private Integer synthetiseId;

    public Integer gold;

    private Integer backGold;

    //用户预览展示
    private String dollName;

    private String dollIcon;

    private String dollColor;

    private Integer buyGold;

    private Integer buyScore;

    private Long mixTime;

    private Long mixRestTime;

    private Integer dollLv = 6;


    /**
     * Levels 1 to 7 each pick a rank icon; any other level falls back to the same icon as level 3.
     */
    public int getLevelRes(){
        switch (getDollLv()){
            case 1:
                return R.drawable.compound_content_iconrank_s;
            case 2:
                return R.drawable.compound_content_iconrank_ss;
            case 3:
                return R.drawable.compound_content_iconrank_a;
            case 4:
                return R.drawable.compound_content_iconrank_b;
            case 5:
                return R.drawable.compound_content_iconrank_c;
            case 6:
                return R.drawable.compound_content_iconrank_d;
            case 7:
                return R.drawable.compound_content_iconrank_e;
        }
        return R.drawable.compound_content_iconrank_a;
    }

    public boolean isEnd(){
        return mixRestTime <= 0;
    }

    public long getEndTime() {
        return getRestTime() - System.currentTimeMillis();
    }

    long restTime = 0l;

    /**
     * Zero means not yet computed, so the first call stores now plus mixRestTime seconds (90 gives
     * now + 90000 ms) and later calls reuse it even if mixRestTime changes.
     */
    public long getRestTime() {
        if (restTime == 0){
            restTime = System.currentTimeMillis() + mixRestTime * 1000;
        }
        return restTime;
    }

}
