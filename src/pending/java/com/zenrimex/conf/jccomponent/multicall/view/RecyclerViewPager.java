/*
 * Snaps horizontal scrolling of a RecyclerView to whole pages, each one view-width wide, and keeps
 * a PageIndicatorView in step. onScrolled adds every horizontal move to a running offset and
 * tracks the part made while the user drags. fling only records the horizontal velocity. When
 * scrolling goes idle, onScrollStateChanged uses these values to pick a target page and
 * smooth-scrolls to its left edge. setItems hands data to the adapter, and refreshPages rebuilds
 * the dots when the page count changes. The adapter must be a GridViewPagerAdapter, and the
 * indicator must be set before any scroll settles or pages refresh.
 */
package com.zenrimex.conf.jccomponent.multicall.view;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.zenrimex.conf.jccomponent.multicall.GridViewPagerAdapter;
import com.zenrimex.conf.jccomponent.multicall.GridItem;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;

public class RecyclerViewPager extends RecyclerView {

    public GridViewPagerAdapter adapter;
    private PageIndicatorView pageIndicator;

    /**
     * Set to one third of the measured width on every measure pass. For example, a width of 900 px
     * gives 300.
     */
    private int swipeThreshold;
    /**
     * Horizontal distance covered while the finger drags. A negative value means a drag toward
     * earlier pages. It is reset to 0 after each snap.
     */
    private float dragOffset = 0;
    /**
     * Absolute horizontal scroll position in pixels. It grows with every onScrolled call,
     * including the snap scrolls themselves.
     */
    private float scrollOffset = 0;
    private int scrollState = RecyclerView.SCROLL_STATE_IDLE;
    private int flingVelocity = 0;
    private int pageCount = 0;
    /**
     * Page number starting at 1. The indicator receives currentPage - 1.
     */
    private int currentPage = 1;
    
    public RecyclerViewPager(Context context) {
        super(context);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecyclerViewPager(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setAdapter(Adapter adapter) {
        super.setAdapter(adapter);
        // Any other adapter type is rejected after it has already reached the base class, because
        // setItems and refreshPages call methods that only GridViewPagerAdapter has.
        if (adapter instanceof GridViewPagerAdapter) {
            this.adapter = (GridViewPagerAdapter) adapter;
        } else {
            throw new RuntimeException("Adapter of JusGridVideoRecyclerView must be instance of GridViewPagerAdapter!");
        }
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        swipeThreshold = getMeasuredWidth() / 3;
    }

    @Override
    public boolean fling(int velocityX, int velocityY) {
      // The base fling is never called, so no fling motion starts. Only the velocity is kept, as a
      // sign that biases the snap decision.
      flingVelocity = velocityX;
      return false;
    }

    @Override
    public void onScrolled(int dx, int dy) {
        // Every dx is summed, so scrollOffset always equals the content position, whether the
        // scroll came from a drag or a smooth scroll.
        scrollOffset += dx;
        if (scrollState == RecyclerView.SCROLL_STATE_DRAGGING) {
            dragOffset += dx;
        }

        super.onScrolled(dx, dy);
    }

    @Override
    public void onScrollStateChanged(int state) {
        scrollState = state;
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            /**
             * We've finished scrolling, check if we need to change the page.
             */
            if (dragOffset < 0) {
                // This branch runs when the drag went backward. With width 1000 and threshold 333:
                // an offset of 1200 gives ceil(1.2)=2, and 2000-1200=800 is at least 333, so the
                // page stays 2. An offset of 1800 gives 2, but 2000-1800=200 is below 333, so with
                // velocity >= 0 the page becomes 3.
                currentPage = (int) Math.ceil(scrollOffset / getWidth());
                if (currentPage * getWidth() - scrollOffset < swipeThreshold && flingVelocity >= 0) {
                    currentPage++;
                }
            } else {
                 // This branch runs for a forward drag or no drag at all (dragOffset 0). With
                 // width 1000: an offset of 1200 gives ceil(1.2)+1=3. Then 1200-1000=200 is below
                 // 333, so with velocity <= 0 the page falls back to 2. A result past pageCount is
                 // clamped to the last page.
                 currentPage = (int) Math.ceil(scrollOffset / getWidth()) + 1;
                 if (currentPage <= pageCount) {
                     if (scrollOffset - (currentPage - 2) * getWidth() < swipeThreshold && flingVelocity <= 0 ) {
                         currentPage--;
                     }
                 } else {
                     currentPage = pageCount;
                 }
            }

            /**
             * Smooth scroll to the new page
             */
            smoothScrollBy((int) ((currentPage - 1) * getWidth() - scrollOffset), 0);
            // The smooth scroll moves by (currentPage-1)*width - scrollOffset. Its own onScrolled
            // calls then bring scrollOffset to exactly that page edge. This line needs
            // setIndicatorView to have been called first.
            this.pageIndicator.setSelectedPage(currentPage - 1);

            // Both values are cleared so the next gesture starts with no drag distance and no
            // fling direction.
            dragOffset = 0;
            flingVelocity = 0;
        }
    }
    
    public void setIndicatorView(PageIndicatorView indicatorView) {
    	this.pageIndicator = indicatorView;
    }
    
    public void setItems(List<GridItem> items) {
    	// The adapter must already be set, or this call fails on a null field.
    	adapter.setData(items);
    	refreshPages();
    }
    
    public final void refreshPages() {
    	// The page count comes from the adapter's item count. The dots are rebuilt only when this
    	// number differs from the previous one.
    	int newPageCount = adapter.getPageCount(adapter.getItemCount());
    	if(newPageCount != pageCount) {
    		// The first call creates the list. Later calls drop the old dots from both the list
    		// and the layout before new ones are added.
    		if(pageIndicator.indicators == null) {
    			pageIndicator.indicators = new ArrayList<>();
    		} else {
    			pageIndicator.indicators.clear();
    			pageIndicator.removeAllViews();
    		}
            // One square params object with equal margins on all sides is shared by every new dot.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(pageIndicator.indicatorSize, pageIndicator.indicatorSize);
            params.setMargins(pageIndicator.indicatorMargin,pageIndicator.indicatorMargin,pageIndicator.indicatorMargin,pageIndicator.indicatorMargin);
    		for(int i=0;i<newPageCount;i++) {
    			View indicator = new View(pageIndicator.context);
    			indicator.setBackgroundResource(android.R.drawable.presence_invisible);
    			pageIndicator.addView(indicator,params);
    			pageIndicator.indicators.add(indicator);
    		}
    		if(pageIndicator.indicators.size() > 0) {
    			pageIndicator.indicators.get(0).setBackgroundResource(R.drawable.indicator_selected);
    		}
    		// keep current page position
    		if (newPageCount < pageCount) {
    			// This applies only when the number of pages shrinks while the last page is shown.
    			// For example, being on page 5 of 5 when the count drops to 3 moves currentPage to
    			// 3 and scrollOffset to 2*width, without scrolling the view.
    			if (currentPage == pageCount) {
    				currentPage = newPageCount;
    				scrollOffset = (currentPage - 1) * getWidth();
    			}
    		}
    	}
        pageCount = newPageCount;
        // This runs even when the count is unchanged, so the current page is always
        // re-highlighted.
        pageIndicator.setSelectedPage(currentPage - 1);

        // The indicator is hidden when there are 0 or 1 pages.
        pageIndicator.setVisibility(pageCount > 1 ? View.VISIBLE : View.GONE);
    }
}
