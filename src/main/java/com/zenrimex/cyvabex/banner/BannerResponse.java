/*
 * Holds one banner reply, with its fields filled from the endpoint's JSON.
 */
package com.zenrimex.cyvabex.banner;

public class BannerResponse {
    // 图片链接
    public String imgUrl;
    // 活动链接
    public String eventUrl;
    // 结束时间
    public long endTime;
    // 是否需要判断付费用户
    public boolean isAd;
    public boolean needShow;
}
