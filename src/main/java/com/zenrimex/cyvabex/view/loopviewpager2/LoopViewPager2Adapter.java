package com.zenrimex.cyvabex.view.loopviewpager2;

import androidx.viewpager2.widget.ViewPager2;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * A ViewPager2 adapter whose pages go round: page 0 repeats the last item and page count+1 the
 * first, and when the pager settles on one of them it jumps to the real page without animation.
 * The pages of the items are 1..count.
 */
public abstract class LoopViewPager2Adapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public ViewPager2 viewPager;

    public final ViewPager2.OnPageChangeCallback pageChangeCallback = new ViewPager2.OnPageChangeCallback() {
        @Override
        public void onPageScrollStateChanged(int state) {
            // Acts only once scrolling stops, so the jump comes after the swipe has settled.
            if (state != ViewPager2.SCROLL_STATE_IDLE || viewPager == null) return;
            int count = getData().size();
            int current = viewPager.getCurrentItem();
            if (count > 1 && current == 0) {
                // From the copy of the last item to its real page; without animation the switch
                // does not show.
                viewPager.setCurrentItem(count, false);
            } else if (count > 1 && current == count + 1) {
                viewPager.setCurrentItem(1, false);
            }
            // Called on every idle state, whether or not a jump happened.
            onPageChanged(viewPager.getCurrentItem());
        }

        @Override
        public void onPageSelected(int position) {
            LoopViewPager2Adapter.this.onPageSelected(position);
        }
    };

    /** Every page the pager selects, the loop's extra pages included. Nothing by default. */
    public void onPageSelected(int position) {
    }

    /** The page the pager settled on once the loop's jump is done. Nothing by default. */
    public void onPageChanged(int position) {
    }

    /** Keeps the pager and has it report to this adapter's page callback (once per pager). */
    public void bindViewPager2(ViewPager2 pager) {
        // Binding the same pager again does nothing, so the callback is never registered twice.
        if (viewPager != pager) {
            if (viewPager != null) {
                viewPager.unregisterOnPageChangeCallback(pageChangeCallback);
            }
            viewPager = pager;
            pager.registerOnPageChangeCallback(pageChangeCallback);
        }
    }

    public LoopViewPager2Adapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }

    @Override
    public int getItemCount() {
        int count = getData().size();
        // One item or none gets no extra pages and does not loop. Example: 3 items make 5 pages.
        return count <= 1 ? count : count + 2;
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    /** The item of a page. */
    @Override
    public T getItem(int position) {
        int count = getData().size();
        if (count == 0) return null;
        if (count == 1) return getData().get(0);
        // Example with 3 items: page 0 gives item 2, pages 1 to 3 items 0 to 2, page 4 item 0.
        return getData().get(((position - 1) % count + count) % count);
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // convert gets the item of the looped page, not the item at the raw position.
        convert(holder, getItem(position));
    }
}
