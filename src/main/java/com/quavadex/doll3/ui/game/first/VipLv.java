/*
 * Integer codes for membership tiers, from Bronze at 1 up to Diamond at 5.
 */
package com.quavadex.doll3.ui.game.first;

public interface VipLv {
    int Diamond = 5;
    int Bronze = 1;
    int Silver = 2;
    int Gold = 3;
    int Platinum = 4;
}
