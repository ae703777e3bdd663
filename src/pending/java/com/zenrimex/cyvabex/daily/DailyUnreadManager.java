package com.zenrimex.cyvabex.daily;

import android.content.Context;

import com.zenrimex.cyvabex.daily.message.MessageStorage;

public class DailyUnreadManager {

    /**
     * Lazily created and not synchronized, so it expects main-thread access.
     */
    private static DailyUnreadManager sInstance;

    public static DailyUnreadManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DailyUnreadManager(context);
        }
        return sInstance;
    }

    /**
     * The context is not kept; all state lives in MessageStorage.
     */
    private DailyUnreadManager(Context context) {

    }

    /**
     * @return 返回未读的消息数目
     */
    public int getUnreadCount() {
        return MessageStorage.getUnreadCount();
    }

    /**
     * 所有消息标记为已读
     */
    public void markAllAsRead() {
        MessageStorage.markAllAdRead();
    }

}
