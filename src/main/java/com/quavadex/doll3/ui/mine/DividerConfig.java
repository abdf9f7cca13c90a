package com.quavadex.doll3.ui.mine;

/**
 * A divider row of the mine list (drawn by DividerInjector): its colour, height and margins.
 * getInstance() gives a fresh config each time, set up in a chain and closed with build().
 */
public class DividerConfig {
    private int color;
    private int height = 1;
    private int leftMargin;
    private int topMargin;
    private int rightMargin;
    private int bottomMargin;

    public static DividerConfig getInstance() {
        return new DividerConfig();
    }

    public DividerConfig color(int color) {
        this.color = color;
        return this;
    }

    public DividerConfig height(int height) {
        this.height = height;
        return this;
    }

    public DividerConfig leftMargin(int leftMargin) {
        this.leftMargin = leftMargin;
        return this;
    }

    public DividerConfig build() {
        return this;
    }

    public int getColor() {
        return color;
    }

    public int getHeight() {
        return height;
    }

    public int getLeftMargin() {
        return leftMargin;
    }

    public int getTopMargin() {
        return topMargin;
    }

    public int getRightMargin() {
        return rightMargin;
    }

    public int getBottomMargin() {
        return bottomMargin;
    }
}
