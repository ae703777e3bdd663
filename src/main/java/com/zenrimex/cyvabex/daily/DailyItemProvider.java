package com.zenrimex.cyvabex.daily;

import io.reactivex.Observable;

import java.util.List;

/**
 * 提供插入日常列表的条目
 */
public interface DailyItemProvider<T extends DailyItem> {

    /**
     * Implementations may use this as a default batch size.
     */
    int DEFAULT_ONCE_LOAD_AD_COUNT = 3;

    /**
     * DailyAdManager subscribes to this once per requestMore call, and each emitted list replaces
     * its cached ads.
     */
    Observable<List<T>> requestDailyItems();

    /**
     * 销毁时调用
     */
    void destroy();

}
