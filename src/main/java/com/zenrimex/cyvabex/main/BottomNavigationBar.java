/*
 * A horizontal strip of navigation items that splits the width equally among them and tracks which
 * one is selected. Callers add items with the chainable addBar, then call layoutBars to create the
 * item views and wire their click streams. Taps flow through a throttled click stream into
 * selectBar, while setCurrentBar reaches the same logic without reporting a tap. The selection
 * lives in currentIndex, and only selectable items can become current.
 */
package com.zenrimex.cyvabex.main;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.jakewharton.rxbinding2.view.RxView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class BottomNavigationBar extends LinearLayout {

    private Context context;
    private List<BottomNavigationItem> barItems = new ArrayList<>();
    /**
     * -1 means nothing is selected yet; afterwards it only ever holds the index of a selectable
     * item.
     */
    private int currentIndex = -1;

    /**
     * onBarClick fires only for taps, before any state change. onBarChanged fires whenever the
     * target differs from the current index, even when the target is not selectable and the
     * selection stays put.
     */
    public interface OnNavigationBarChangeListener {
        void onBarClick(int targetIndex, int currentIndex);
        void onBarChanged(int currentIndex, int lastIndex);
    }

    private OnNavigationBarChangeListener listener;

    public BottomNavigationBar(Context context) {
        super(context);
        init(context);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public BottomNavigationBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    private void init(Context context) {
        this.context = context;
        setOrientation(HORIZONTAL);
    }

    /**
     * Null items are ignored; items added after layoutBars has run get no view until it runs
     * again.
     */
    public BottomNavigationBar addBar(BottomNavigationItem item) {
        if (item != null) {
            barItems.add(item);
        }
        return this;
    }

    @SuppressLint("CheckResult")
    public void layoutBars() {
        for (int i = 0; i < barItems.size(); i++) {
            BottomNavigationItem barItem = barItems.get(i);
            // A zero width with weight 1 makes every item an equal share, so four items each get a
            // quarter of the width.
            LinearLayout.LayoutParams itemViewParams =
                    new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT);
            itemViewParams.weight = 1;
            View view = barItem.getView(context);
            view.setLayoutParams(itemViewParams);
            // The lambda below needs an effectively final copy of the loop index.
            int index = i;
            // selectable bars only swallow rapid repeat taps, the others are throttled for two seconds
            RxView.clicks(view)
                    .throttleFirst(barItem.isSelectable() ? 10 : 2000, TimeUnit.MILLISECONDS)
                    .subscribe(o -> onBarClicked(index, o));
            addView(view);
        }
    }

    private void onBarClicked(int index, Object o) throws Exception{
        selectBar(index, true);
    }

    public void setOnNavigationBarChangeListener(OnNavigationBarChangeListener l) {
        listener = l;
    }

    public void setCurrentBar(int selectIndex) {
        selectBar(selectIndex, false);
    }

    /**
     * Example: with bar 0 current, tapping a non-selectable bar 2 calls onBarClick(2, 0) and then
     * onBarChanged(2, 0), but currentIndex stays 0 and view 0 keeps its selected state. An index
     * outside barItems throws from get.
     */
    private void selectBar(int selectIndex, boolean external) {
        if (external && listener != null) {
            listener.onBarClick(selectIndex, currentIndex);
        }
        // Re-selecting the current bar stops here, so a repeat tap reports onBarClick but never
        // onBarChanged.
        if (currentIndex == selectIndex) {
            return;
        }
        int lastIndex = currentIndex;
        BottomNavigationItem selectBar = barItems.get(selectIndex);
        if (selectBar.isSelectable()) {
            // On the first selection there is no previous view to clear.
            if (currentIndex != -1) {
                barItems.get(currentIndex).getView(context).setSelected(false);
            }
            selectBar.getView(context).setSelected(true);
            currentIndex = selectIndex;
        }

        if (listener != null) {
            listener.onBarChanged(selectIndex, lastIndex);
        }
    }
}
