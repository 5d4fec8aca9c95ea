/*
 * Serializable holder of a square size and two scale factors, all fixed at construction. Width and
 * height both equal the longer screen side, and both scales are 1.
 */
package com.mivaro.beusoft.uploader;

import java.io.Serializable;

import unnamed.ScreenUtils;

public class ImageConfig implements Serializable {
    private int width;
    private int height;
    private float scaleY;
    private float scaleX;

    {
        // Takes the longer of the two screen sides, so a 1080 by 1920 screen gives 1920 for both
        // width and height.
        width = ScreenUtils.getScreenHeight() > ScreenUtils.getScreenWidth() ? ScreenUtils.getScreenHeight() : ScreenUtils.getScreenWidth();
        height = width;
        scaleX = 1f;
        scaleY = 1f;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getScaleY() {
        return scaleY;
    }
}
