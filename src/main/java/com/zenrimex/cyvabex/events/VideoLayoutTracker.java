/*
 * Reports the chosen video layout by name: 0 is largeSmall, 1 is topBottom, 2 is leftRight, and
 * any other number, such as -1 or 3, is unknown.
 */
package com.zenrimex.cyvabex.events;

/**
 * <p>
 * 音视频布局相关打点
 * </p>
 */

public class VideoLayoutTracker {
    public static void videoLayoutSelected(int type) {
        String layoutType = transVideoLayoutType(type);
        Tracker.track("videoLayoutSelected", "type", layoutType);
    }

    public static String transVideoLayoutType(int type) {
        String transType;
        if (type == 0) {
            transType = "largeSmall";
        } else if (1 == type) {
            transType = "topBottom";
        } else if (2 == type) {
            transType = "leftRight";
        } else {
            transType = "unknown";
        }
        return transType;
    }
}
