/*
 * Reports camera start, errors, recovery attempts with their results, and frame counts. Every
 * event carries type "jtCamera2" or "jtCamera1", chosen by isCamera2.
 */
package com.zenrimex.cyvabex.events;

/**
 * Camera related tracker
 */

public class CameraTracker {
    public static void start(boolean isCamera2) {
        Tracker.track("cameraStart", "type", isCamera2 ? "jtCamera2" : "jtCamera1");
    }

    public static void error(boolean isCamera2, String error) {
        Tracker.track("cameraError", "type", isCamera2 ? "jtCamera2" : "jtCamera1", "reason", error);
    }

    public static void recover(boolean isCamera2) {
        Tracker.track("cameraRecover", "type", isCamera2 ? "jtCamera2" : "jtCamera1");
    }

    public static void recoverOk(boolean isCamera2) {
        Tracker.track("cameraRecoverResult", "type", isCamera2 ? "jtCamera2" : "jtCamera1", "result", "ok");
    }

    public static void recoverFail(boolean isCamera2) {
        Tracker.track("cameraRecoverResult", "type", isCamera2 ? "jtCamera2" : "jtCamera1", "result", "fail");
    }

    public static void frame(boolean isCamera2, int frame) {
        // The frame value is rounded up to a multiple of 5 so that reports fall into buckets: 23
        // gives 4.6, ceil 5, times 5 is 25; 25 stays 25; 0 stays 0.
        Tracker.track("cameraFrame", "type", isCamera2 ? "jtCamera2" : "jtCamera1", "value", String.valueOf((int) (Math.ceil(frame / 5f) * 5)));
    }


}
