/*
 * Wraps one row of a multi-type list: an ad view, a data object, or conference counters.
 * getItemType picks the view type from which of these is set.
 */
package com.zenrimex.cyvabex.ui.tab;

import android.view.View;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class MultiItemData<T> implements MultiItemEntity {
    public View adView;
    public T data;
    public long scheduledCount;
    public long aboutToStartCount;
    public long startCount;
    public long unreadCount;


    public MultiItemData() {

    }

    public MultiItemData(View adView) {
        this.adView = adView;
    }

    /**
     * MultiAsyncRealmResults wraps each Realm row with this constructor. The counters stay zero,
     * so such an item is type 2.
     */
    public MultiItemData(T data) {
        this.data = data;
    }

    public View getAdView() {
        return adView;
    }

    public T getData() {
        return data;
    }

    /**
     * Setter that returns this for chaining. A scheduledCount above zero makes the item type 3,
     * unless adView is set.
     */
    public MultiItemData setConfScheduled(long scheduledCount, long aboutToStartCount, long startCount, long unreadCount) {
        this.scheduledCount = scheduledCount;
        this.aboutToStartCount = aboutToStartCount;
        this.startCount = startCount;
        this.unreadCount = unreadCount;
        return this;
    }


    public long getScheduledCount() {
        return scheduledCount;
    }

    public long getAboutToStartCount() {
        return aboutToStartCount;
    }

    public long getStartCount() {
        return startCount;
    }

    public long getUnreadCount() {
        return unreadCount;
    }

    // 1: ad, 3: scheduled conference, 2: normal item
    @Override
    public int getItemType() {
        // adView is checked first, so an ad item stays type 1 even when its counters are set.
        if (adView != null) {
            return 1;
        } else if (scheduledCount > 0){
            return 3;
        } else {
            return 2;
        }
    }
}
