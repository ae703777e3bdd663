/*
 * Single-column feed list built on ListView that keeps its own header and footer lists, hands them
 * to a OneColumnFeedAdapter it creates, and refreshes that adapter whenever they change. Selection
 * requests are posted at once when the view is shown, or deferred to the next global layout
 * otherwise. A request for the very top is remembered, so a later top-padding change snaps the
 * list back to position 0 during layoutChildren. Touch callbacks drive an OverscrollEffect: a down
 * event arms it, and overScrollBy stretches and shrinks item views while the user drags past the
 * top. An up, cancel or drag-away event then animates the views back and reports whether the pull
 * went past the threshold.
 */
package com.yandex.zenkit.feed.feedlistview.onecolumn;

import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;

import com.cyvabex.R;
import com.yandex.zenkit.feed.feedlistview.FeedListView;
import com.yandex.zenkit.feed.feedlistview.ScrollAwareListView;

import java.util.ArrayList;
import java.util.List;

import zen.AdCardData;
import zen.CardData;
import zen.FeedAdapter;
import zen.OneColumnFeedAdapter;
import zen.OverscrollEffect;
import zen.OverscrollListener;
import zen.PerfTrace;
import zen.ScrollListenerWrapper;
import zen.ScrollToTopEndRunnable;
import zen.SelectionLayoutListener;
import zen.SetSelectionRunnable;

public class OneColumnFeedListView extends ScrollAwareListView implements FeedListView
{
    /**
     * Created by createAndSetAdapter and null until then; every method that uses it checks for
     * null first.
     */
    private OneColumnFeedAdapter adapter;
    private ViewTreeObserver.OnGlobalLayoutListener layoutListener;
    private OverscrollEffect overscrollEffect;
    /**
     * Set by setPadding when the top padding changes, and cleared on every layoutChildren pass.
     */
    private boolean paddingChanged;
    /**
     * True only when the latest selection request was position 0 with offset 0; layoutChildren
     * consumes it and clears it.
     */
    private boolean scrollToTopPending;
    private Runnable scrollEndRunnable = new ScrollToTopEndRunnable(this);
    /**
     * Headers and footers live in these lists rather than in ListView's own header mechanism. The
     * adapter is built from them, so they can be filled before any adapter exists.
     */
    private final List headerViews = new ArrayList();
    private final List footerViews = new ArrayList();

    public OneColumnFeedListView(Context context)
    {
        super(context);
        initScrollListener();
    }

    public OneColumnFeedListView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initScrollListener();
    }

    public OneColumnFeedListView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initScrollListener();
    }

    /**
     * Runs from every constructor, so the overscroll state exists before any touch or overscroll
     * callback reads it; its tuning values are filled in later by onFinishInflate.
     */
    private void initScrollListener()
    {
        this.overscrollEffect = new OverscrollEffect(this);
    }

    /**
     * When the view is shown, the selection is posted to the message queue. Otherwise it waits for
     * the next global layout through a listener that replaces any earlier pending one, so only the
     * latest request survives.
     */
    private void setSelectionFromTopWhenShown(int position, int offset, Runnable onDone)
    {
        Object[] args = new Object[4];
        args[0] = Integer.valueOf(position);
        args[1] = Integer.valueOf(offset);
        args[2] = Boolean.valueOf(isShown());
        args[3] = String.valueOf(onDone);
        this.scrollToTopPending = (position == 0) && (offset == 0);
        if (isShown())
        {
            post(new SetSelectionRunnable(this, position, offset, onDone));
        }
        else
        {
            // not shown yet: apply the selection on the next layout pass
            removeLayoutListener();
            this.layoutListener = new SelectionLayoutListener(this, position, offset, onDone);
            getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        }
    }

    /**
     * Static bridge that lets helper objects outside this class reach the private listener
     * removal.
     */
    public static void callRemoveLayoutListener(OneColumnFeedListView view)
    {
        view.removeLayoutListener();
    }

    private void superSetSelectionFromTop(int position, int offset) {
        super.setSelectionFromTop(position, offset);
    }

    /**
     * Calls ListView's own setSelectionFromTop and bypasses the deferring override below; going
     * through the override would just defer the selection again.
     */
    public static void callSuperSetSelectionFromTop(OneColumnFeedListView view, int position, int offset)
    {
        view.superSetSelectionFromTop(position, offset);
    }

    /**
     * The adapter was built from headerViews and footerViews, so after either list is edited it
     * must be told to refresh. Before an adapter exists this does nothing.
     */
    private boolean notifyAdapterChanged()
    {
        if (this.adapter != null)
            this.adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Detaches the pending selection listener, if any. It runs before a new listener is installed
     * and on detach, so a stale request never fires.
     */
    private void removeLayoutListener() {
        if (this.layoutListener != null) {
            getViewTreeObserver().removeGlobalOnLayoutListener(this.layoutListener);
            this.layoutListener = null;
        }
    }

    public static void callSuperSetSelectionFromTopAlt(OneColumnFeedListView view, int position, int offset)
    {
        view.superSetSelectionFromTop(position, offset);
    }

    @Override
    public void addFooterView(View view)
    {
        this.footerViews.add(view);
        notifyAdapterChanged();
    }

    /**
     * The data and selectable arguments are dropped; the view joins the footer list exactly as in
     * the one-argument form.
     */
    @Override
    public void addFooterView(View view, Object data, boolean isSelectable)
    {
        addFooterView(view);
    }

    @Override
    public void addHeaderView(View view)
    {
        this.headerViews.add(view);
        notifyAdapterChanged();
    }

    @Override
    public void addHeaderView(View view, Object data, boolean isSelectable)
    {
        addHeaderView(view);
    }

    /**
     * Progress is ignored until an adapter exists.
     */
    @Override
    public void applyPullupProgress(float progress)
    {
        if (this.adapter != null)
            this.adapter.pullupController.setProgress(progress);
    }

    /**
     * Gives the new adapter the header and footer lists, then installs it through ListView's
     * setAdapter.
     */
    @Override
    public FeedAdapter createAndSetAdapter(Context context, CardData cardData)
    {
        this.adapter = new OneColumnFeedAdapter(context, cardData, this.headerViews, this.footerViews);
        super.setAdapter(this.adapter);
        return this.adapter;
    }

    @Override
    public int getColumnCount()
    {
        return 1;
    }

    @Override
    public int getHeaderViewsCount()
    {
        return this.headerViews.size();
    }

    /**
     * Returns zero before any adapter is set.
     */
    @Override
    public int getItemCount()
    {
        return this.adapter == null ? 0 : this.adapter.getCount();
    }

    @Override
    public void jumpToTop()
    {
        // Action 3 is ACTION_CANCEL. Dispatching a synthetic cancel ends any touch gesture in
        // progress, including an overscroll drag, before the jump.
        dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), 3, 0.0F, 0.0F, 0));
        setSelectionFromTop(0, 0);
    }

    @Override
    protected void layoutChildren()
    {
        PerfTrace.begin("ListView.layoutChildren");
        // If a request for the top and a top-padding change both happened since the last pass,
        // position 0 is selected again just before the children are laid out.
        if ((this.scrollToTopPending) && (this.paddingChanged))
            setSelection(0);
        this.scrollToTopPending = false;
        this.paddingChanged = false;
        super.layoutChildren();
        PerfTrace.end("ListView.layoutChildren");
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        // Drops a still-pending deferred selection so its listener is not left on the tree
        // observer.
        removeLayoutListener();
    }

    @Override
    protected void onFinishInflate()
    {
        super.onFinishInflate();
        OverscrollEffect effect = this.overscrollEffect;
        Resources resources = getResources();
        // Overscroll tuning comes from resources, and it is set only when the view is inflated
        // from XML.
        effect.threshold = resources.getDimension(R.dimen.zen_overscroll_threshold);
        effect.resilience = resources.getInteger(R.integer.zen_overscroll_resilience);
        effect.compression = resources.getInteger(R.integer.zen_overscroll_compression);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event)
    {
        OverscrollEffect effect = this.overscrollEffect;
        // Action 0 is ACTION_DOWN. Only a finger going down arms the effect, so overScrollBy
        // stretches the items while the finger is down but not after it lifts.
        if ((!effect.isDisabled()) && (event.getAction() == 0))
            effect.touching = true;
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        OverscrollEffect effect = this.overscrollEffect;
        if (!effect.isDisabled())
        {
            int released;
            // Action 1 is ACTION_UP.
            if (event.getAction() == 1)
                released = 1;
            else
                released = 0;
            // Action 2 is ACTION_MOVE. The drag also ends when the list has scrolled away from the
            // top while still stretched.
            int movedAway = (event.getAction() == 2) && (effect.isOverscrolled()) && (!effect.listView.scrolledToTop()) ? 1 : 0;
            // Computed before distance is reset below, so the threshold check sees the full pull.
            int pastThreshold = effect.distance > effect.threshold ? 1 : 0;
            // Action 3 (ACTION_CANCEL) also ends the drag, but, like a drag-away, it can never
            // trigger.
            if ((released != 0) || (movedAway != 0) || (event.getAction() == 3))
            {
                effect.touching = false;
                if (effect.isOverscrolled())
                {
                    boolean triggered;
                    // Triggering needs both a real finger lift and a pull past the threshold. With
                    // threshold 100, an up at distance 120 triggers, while a cancel at 120 or an
                    // up at 80 only resets.
                    if ((released != 0) && (pastThreshold != 0))
                        triggered = true;
                    else
                        triggered = false;
                    Boolean.valueOf(triggered);
                    effect.distance = 0.0F;
                    effect.listener.onOverscrollRelease(triggered);
                    AnimatorListenerAdapter listenerAdapter = triggered ? effect.triggeredListener : effect.resetListener;
                    AnimatorSet animatorSet = new AnimatorSet();
                    // Every child, headers included, is animated back to zero translation and unit
                    // scale over 200 ms; the listener chosen above runs when the set ends.
                    for (int index = 0; index < effect.listView.getChildCount(); index++)
                        animatorSet.playTogether(ObjectAnimator.ofFloat(effect.listView.getChildAt(index), "translationY", new float[] { 0.0F }), ObjectAnimator.ofFloat(effect.listView.getChildAt(index), "scaleX", new float[] { 1.0F }), ObjectAnimator.ofFloat(effect.listView.getChildAt(index), "scaleY", new float[] { 1.0F }));
                    animatorSet.addListener(listenerAdapter);
                    animatorSet.setDuration(200L);
                    animatorSet.start();
                }
            }
        }
        return super.onTouchEvent(event);
    }

    @Override
    protected boolean overScrollBy(int deltaX, int deltaY, int scrollX, int scrollY, int scrollRangeX, int scrollRangeY, int maxOverScrollX, int maxOverScrollY, boolean isTouchEvent)
    {
        OverscrollEffect effect = this.overscrollEffect;
        // Only a negative deltaY while the finger is down counts, meaning a pull down past the top
        // edge; the distance grows by the size of deltaY.
        if ((!effect.isDisabled()) && (effect.touching) && (deltaY < 0))
        {
            // Start is reported once per pull, while distance is still zero from the last release.
            if (effect.distance == 0.0F)
                effect.listener.onOverscrollStart();
            effect.distance -= deltaY;
            float fraction = effect.distance / effect.threshold;
            // With distance 50, threshold 100, resilience 2 and compression 10, fraction is 0.5,
            // translation is sqrt(50*100/2) = 50 and scale is 1 - 10*0.5/100 = 0.95. Because of
            // the square root, the shift grows ever more slowly as the pull lengthens.
            float translation = (float)Math.sqrt(effect.distance * effect.threshold / effect.resilience);
            float scale = 1.0F - effect.compression * fraction / 100.0F;
            // Skips the first getHeaderViewsCount children, although the release animation resets
            // every child.
            for (int index = effect.listView.getHeaderViewsCount(); index < effect.listView.getChildCount(); index++)
            {
                View child = effect.listView.getChildAt(index);
                child.setTranslationY(translation);
                child.setScaleX(scale);
                child.setScaleY(scale);
            }
            effect.listener.onOverscroll(fraction, translation);
        }
        return super.overScrollBy(deltaX, deltaY, scrollX, scrollY, scrollRangeX, scrollRangeY, maxOverScrollX, maxOverScrollY, isTouchEvent);
    }

    @Override
    public boolean removeFooterView(View view)
    {
        boolean removed;
        // Returns false and leaves the adapter alone when the view was not in the list.
        if (this.footerViews.remove(view))
        {
            notifyAdapterChanged();
            removed = true;
        }
        else
        {
            removed = false;
        }
        return removed;
    }

    @Override
    public boolean removeHeaderView(View view)
    {
        boolean removed;
        // Same contract as removeFooterView, applied to the header list.
        if (this.headerViews.remove(view))
        {
            notifyAdapterChanged();
            removed = true;
        }
        else
        {
            removed = false;
        }
        return removed;
    }

    @Override
    public boolean scrolledToTop()
    {
        return getScrollFromTop() == 0;
    }

    @Override
    public void setOverscrollListener(OverscrollListener listener)
    {
        this.overscrollEffect.listener = listener;
    }

    @Override
    public void setPadding(int left, int top, int right, int bottom)
    {
        // Only a change of top padding is flagged, because that is the padding layoutChildren
        // checks against a pending scroll to the top.
        if (top != getPaddingTop())
            this.paddingChanged = true;
        super.setPadding(left, top, right, bottom);
    }

    @Override
    public void setScrollListener(AdCardData listener)
    {
        // Null clears the listener; otherwise the given object is wrapped together with this view.
        if (listener == null)
            setOnScrollListener(null);
        else
            setOnScrollListener(new ScrollListenerWrapper(this, listener));
    }

    @Override
    public void setSelectionFromTop(int position, int offset)
    {
        setSelectionFromTopWhenShown(position, offset, null);
    }

    @Override
    public void smoothScrollToTop()
    {
        // Jumps to position 3 at most and leaves the rest of the scroll to scrollEndRunnable. A
        // first visible position of 10 selects 3, and 1 selects 1. scrollToTopPending is set only
        // when the position works out to 0.
        setSelectionFromTopWhenShown(Math.min(3, getFirstVisiblePosition()), 0, this.scrollEndRunnable);
    }
}
