/*
 * Maps a prize pool type to its large gift icon and to its display name, with the same numbering
 * in both switches.
 */
package com.quavadex.doll3.support.util;

import android.support.annotation.DrawableRes;

import com.quavadex.doll3.R;

/**
 * 奖池的礼物类型：1-金币 2-银币 3-心券
 */
public class GiftHelper {

    @DrawableRes
    public static int getGiftBigIcon(int poolType) {
        // Any type other than 2 or 3, including unknown values, falls through to the gold icon.
        switch (poolType) {
            case 2:
                return R.drawable.gift_big_score;
            case 3:
                return R.drawable.gift_big_coupon;
            case 1:
            default:
                return R.drawable.gift_big_gold;
        }
    }

    public static String getGiftText(int poolType) {
        // Unknown types are named as gold, matching the icon fallback above.
        switch (poolType) {
            case 2:
                return "银币";
            case 3:
                return "心券";
            case 1:
            default:
                return "金币";
        }
    }
}
