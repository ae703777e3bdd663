package com.zenrimex.cyvabex.daily;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.plus.PlusUtils;
import com.umeng.onlineconfig.OnlineConfigAgent;

import io.reactivex.Observable;

import java.util.Collections;
import java.util.List;

public class DailyAdManager {

    private static final int DEFAULT_RANGE = 6;
    private List<DailyItem> dailyItems = Collections.emptyList();
    private Observable<List<DailyItem>> observable;
    private int range, index;
    private DailyAdListener listener;
    private DailyItemProvider<DailyItem> provider;
    private boolean requesting;
    // 广告已经成功获取过
    private boolean firstLoaded;

    interface DailyAdListener {
        void onAdFirstLoaded();
    }

    /**
     * A missing or non-numeric remote "daily_distance_between_two_ads" value falls back to 6.
     * Items are only requested for non-Plus users with a provider, otherwise the ad list stays
     * empty.
     */
    public DailyAdManager() {
        String rangeStr = OnlineConfigAgent.getInstance().getConfigParams(JApplication.instance, "daily_distance_between_two_ads");
        try {
            range = Integer.valueOf(rangeStr);
        } catch (Exception e) {
            range = DEFAULT_RANGE;
        }
        firstLoaded = false;
        requesting = false;
        index = -1;
        if (!PlusUtils.isPlus(JApplication.instance)) {
            provider = JApplication.instance.getDailyItemProvider();
            if (provider != null) {
                observable = provider.requestDailyItems();
            }
        }


        requestMore();
    }

    /**
     * Skipped while a request is in flight, so overlapping calls never subscribe twice. The flag
     * is cleared on both success and error.
     */
    public void requestMore() {
        if (observable == null || requesting) {
            return;
        }
        requesting = true;
        observable.subscribe(items -> {
            requesting = false;
            dailyItems = items;
            // The listener fires once, on the first successful load seen while a listener is set;
            // later loads only replace the list.
            if (listener != null && !firstLoaded) {
                firstLoaded = true;
                listener.onAdFirstLoaded();
            }
        }, e -> {
            requesting = false;
        });
    }

    /**
     * 设置监听器
     */
    public void setListener(DailyAdListener listener) {
        this.listener = listener;
    }

    /**
     * 从缓存广告列表里每隔N个取一个
     */
    public DailyItem provideAd() {
        if (dailyItems.isEmpty()) {
            return null;
        }
        index ++;
        if (index == 0) {
            return null;
        }
        // A remote range of 0 makes this throw ArithmeticException.
        if (index % range == 0) {
            return dailyItems.get((index / range) % dailyItems.size());
        }
        return null;
    }

    public void reset() {
        index = -1;
    }

    public void destory() {
        if (provider != null) {
            provider.destroy();
        }
        setListener(null);
    }

}
