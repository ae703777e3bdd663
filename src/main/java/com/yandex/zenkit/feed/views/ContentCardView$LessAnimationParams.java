/*
 * Three values one card can be animated between: alpha, height and background color.
 */
package com.yandex.zenkit.feed.views;

public class ContentCardView$LessAnimationParams {
    public float alpha;
    public int height;
    public int backgroundColor;

}
