/*
 * Holds the share-status strings "start" and "stop" as constants; the private constructor leaves
 * INSTANCE as the only object.
 */
package com.zenrimex.cyvabex.http.model.livelocation;

/**
 * @Desc 分享状态
 */

public final class JTLiveLocationShareStatus {

    public static final int $stable = 0;
    public static final JTLiveLocationShareStatus INSTANCE = new JTLiveLocationShareStatus();

    private JTLiveLocationShareStatus() {
    }

    /**
     * 开始分享
     */
    public static final String START = "start";
    /**
     * 关闭分享
     */
    public static final String STOP = "stop";
}
