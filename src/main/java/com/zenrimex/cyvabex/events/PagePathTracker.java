package com.zenrimex.cyvabex.events;

import androidx.annotation.NonNull;

/**
 * 打点中页面扩充字段Tracker
 */
public interface PagePathTracker {
    /**
     * 提供上级页面路径
     *
     * @return 上级页面路径
     */
    String getTrackFromPath();

    /**
     * 追踪来源页面
     *
     * @return 来源页面
     */
    @NonNull
    String getTrackFrom();
}
