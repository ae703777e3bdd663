/*
 * Declares the list operations that feed code calls without naming a concrete widget: header and
 * footer views, adapter creation, position and scroll queries, scrolling and selection, padding
 * and translation, and listener setup.
 */
package com.yandex.zenkit.feed.feedlistview;

import android.content.Context;
import android.view.View;
import android.widget.AbsListView;

import zen.AdCardData;
import zen.CardData;
import zen.FeedAdapter;
import zen.OverscrollListener;

public interface FeedListView {
    void addFooterView(View v);

    void addFooterView(View v, Object data, boolean isSelectable);

    void addHeaderView(View v);

    void addHeaderView(View v, Object data, boolean isSelectable);

    void applyPullupProgress(float progress);

    /**
     * Builds the adapter for the given card data and returns it.
     */
    FeedAdapter createAndSetAdapter(Context context, CardData cardData);

    View getChildAt(int index);

    int getChildCount();

    int getColumnCount();

    int getFirstVisiblePosition();

    int getHeaderViewsCount();

    int getItemCount();

    int getLastVisiblePosition();

    int getScrollFromTop();

    boolean isShown();

    void jumpToTop();

    boolean post(Runnable runnable);

    boolean removeFooterView(View v);

    boolean removeHeaderView(View v);

    boolean scrolledToTop();

    void setEnabled(boolean enabled);

    void setOverscrollListener(OverscrollListener overScrollListener);

    void setPadding(int left, int top, int right, int bottom);

    void setRecyclerListener(AbsListView.RecyclerListener recyclerListener);

    /**
     * Unlike the other listener setters, this one takes an AdCardData.
     */
    void setScrollListener(AdCardData scrollListener);

    void setSelection(int index);

    void setSelectionFromTop(int index, int y);

    void setTranslationY(float translationY);

    void smoothScrollToPosition(int index);

    void smoothScrollToPositionFromTop(int index, int y);

    void smoothScrollToTop();
}
