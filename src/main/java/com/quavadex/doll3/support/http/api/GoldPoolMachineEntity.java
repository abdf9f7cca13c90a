/*
 * Carries the gold pool view: the latest winner, the amount left in the pool and a list of
 * machines. The nested winner record keeps three reward counts and a pool type. getGift returns
 * the count that matches that type.
 */
package com.quavadex.doll3.support.http.api;

import com.quavadex.doll3.support.http.entity.MachineItemEntity;

import java.util.List;

import lombok.Data;

@Data
public class GoldPoolMachineEntity {

    /**
     * 最后的中奖玩家
     */
    private LastRewardEntity lastReward;

    /**
     * 当前剩余奖池
     */
    private int nowGoldPool;

    private List<MachineItemEntity> dollMachineVo;

    @Data
    public static class LastRewardEntity {
        /**奖池类型*/
        public static final int Gold  = 1;
        public static final int Score = 2;
        public static final int Chip  = 3;

        /**
         * 最后的中奖玩家昵称
         */
        private String nickName;

        /**
         * 最后的中奖玩家头像
         */
        private String icon;

        /**
         * 最后的中奖玩家的礼物数量
         */
        private int rewardGold;
        private int rewardScore;
        private int rewardChip;

        private int poolType; //1:黄金，2:积分，3:心券


        /**
         * Picks the reward count by poolType. For example, poolType 2 returns rewardScore. Any
         * value outside 1 to 3, including the default 0, falls back to rewardGold.
         */
        public int getGift() {
            switch (poolType) {
                case Gold:
                    return rewardGold;

                case Score:
                    return rewardScore;

                case Chip:
                    return rewardChip;
            }
            return rewardGold;
        }
    }

}
