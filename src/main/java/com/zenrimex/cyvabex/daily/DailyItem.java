package com.zenrimex.cyvabex.daily;

/**
 * Values from getItemType() are used as RecyclerView view types by the holder factories.
 */
public interface DailyItem {

    // 普通消息
    int ITEM_TYPE_MESSAGE = 0;
    // Facebook 广告
    int ITEM_TYPE_FACEBOOK_AD = 1;
    // Google 广告
    int ITEM_TYPE_GOOGLE_AD = 2;

    int getItemType();

}
