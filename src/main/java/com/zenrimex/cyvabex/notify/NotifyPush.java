package com.zenrimex.cyvabex.notify;

import android.content.Context;

/**
 * Posted on RxBus by push.BasePush.onHandlePushMsg for a push message that passed its checks: the
 * application context, the push channel, the message's payload (info) and where it came from
 * (type).
 */
public class NotifyPush {

    public final Context context;
    public final String channelId;
    public final String info;
    public final int type;

    /**
     * Fields are set once here; info is carried as the push delivered it, without parsing.
     */
    public NotifyPush(Context context, String channelId, String info, int type) {
        this.context = context;
        this.channelId = channelId;
        this.info = info;
        this.type = type;
    }
}
