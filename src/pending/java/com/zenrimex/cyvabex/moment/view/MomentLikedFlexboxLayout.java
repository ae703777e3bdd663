/*
 * Shows a row of liker avatars, each a child view with an avatar and a display name, fitting only
 * as many as the width allows, and paints the total like count after the last avatar when not all
 * of them fit. setMomentLikes posts a TaskWrapper while the width is still zero, and otherwise
 * runs setMomentLikesImpl at once. setMomentLikesImpl computes the visible count, trims surplus
 * children, reuses or pools views, and stores the list that onDraw and onTouch read. Removed
 * children go into viewPool through onChildViewRemoved, and new slots take views from it first. A
 * quick tap on the avatars or the count calls the stored click listener.
 */
package com.zenrimex.cyvabex.moment.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.emoji.widget.EmojiAppCompatTextView;

import com.zenrimex.cyvabex.view.AvatarView;

import java.util.List;

import unnamed.DefaultConstructorMarker;
import unnamed.ContextualSupplier;
import unnamed.InviteInfo;
import unnamed.LayoutDirectionUtils;
import unnamed.MomentInfoValidator;
import unnamed.TaskWrapper;
import unnamed.ViewPool;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class MomentLikedFlexboxLayout extends LinearLayout
    implements View.OnTouchListener, ViewGroup.OnHierarchyChangeListener {
    public static final int INITIAL_INDEX = 0;

    /**
     * Holds children removed from this layout, released in onChildViewRemoved, so
     * setMomentLikesImpl can acquire one before inflating a new one.
     */
    public final ViewPool viewPool;
    /**
     * Converts 36dp to pixels with the system density, adding 0.5 before truncating to round; at
     * density 3 this gives 108.5, so 108.
     */
    public final int avatarSize;
    public final int spacing;
    public final int textMargin;
    /**
     * Built on first use from the supplier and shared by the fit calculation, onDraw and onTouch,
     * so all three measure the count text with the same paint.
     */
    public final Lazy textPaint;
    /**
     * Filled by the overridden setOnClickListener and called only from onTouch.
     */
    public View.OnClickListener clickListener;

    // Touch
    public long lastDownTime;

    /**
     * Last list applied, or null before the first apply, which the readers count as zero likes.
     */
    public List<? extends InviteInfo> likes; public MomentLikedFlexboxLayout(Context context) {
        // Mask 6 sets both bits, so the attribute set becomes null and the style becomes 0.
        this(context, null, 0, 6, null);
    }

    public MomentLikedFlexboxLayout(Context context, AttributeSet attributeSet) {
        // Mask 4 keeps the given attribute set and sets only the style to 0.
        this(context, attributeSet, 0, 4, null);
    }

    public MomentLikedFlexboxLayout(Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        this.viewPool = new ViewPool();
        this.avatarSize = (int) (Resources.getSystem().getDisplayMetrics().density * 36 + 0.5f);
        this.spacing = (int) (Resources.getSystem().getDisplayMetrics().density * 2 + 0.5f);
        this.textMargin = (int) (Resources.getSystem().getDisplayMetrics().density * 4 + 0.5f);
        this.textPaint = LazyKt.lazy(new ContextualSupplier(context, 2));
        setOnTouchListener(this);
        setOnHierarchyChangeListener(this);
        // A view group skips onDraw unless told otherwise, and onDraw paints the total count.
        setWillNotDraw(false);
    }

    /**
     * A zero width means no layout has happened yet, and the fit calculation divides that width;
     * an empty list at zero width changes nothing, so existing children stay.
     */
    public final void setMomentLikes(List<? extends InviteInfo> likes) {
        if (getWidth() == 0) {
            if (!likes.isEmpty()) {
                post(new TaskWrapper(5, this, likes));
            }
        } else {
            setMomentLikesImpl(likes);
        }
    }

    private final void setMomentLikesImpl(List<? extends InviteInfo> newLikes) {
        int childCount = getChildCount();
        int size = newLikes.size();
        int size2 = size;
        if (size > 0) {
            // Number of avatar slots the full width holds; a width of 300 with a 108 avatar and 6
            // spacing gives 300 / 114 = 2.
            size2 = getWidth() / (this.avatarSize + this.spacing);
            if (size <= size2) {
                size2 = size;
            }
            // When not every like fits, the count text and textMargin take space from the row;
            // adding spacing back accounts for n avatars needing only n - 1 gaps. With textMargin
            // 12 and text width 20: (300 - 12 - 20 + 6) / 114 = 2. Math.max keeps the result at
            // zero or above when the text is wider than the row.
            if (size2 != size) {
                // Leave room for the total count text drawn after the avatars
                int max = Math.max(0, (((getWidth() - this.textMargin) - ((int) getTextPaint().measureText(String.valueOf(size)))) + this.spacing) / (this.avatarSize + this.spacing));
                if (size2 > max) {
                    size2 = max;
                }
            }
        }
        // Removing these children also reaches onChildViewRemoved, which puts them into viewPool
        // for later reuse.
        if (childCount > size2) {
            removeViewsInLayout(size2, childCount - size2);
        }
        for (int i = 0; i < size2; i++) {
            View inflate;
            // Existing children are rebound in place; only slots past the current child count take
            // a pooled or newly inflated view.
            View childAt = i < getChildCount() ? getChildAt(i) : null;
            InviteInfo like = newLikes.get(i);
            if (childAt == null) {
                View pooled = (View) viewPool.acquire();
                if (pooled == null) {
                    inflate = View.inflate(getContext(), 2131558882, null);
                    View findViewById = inflate.findViewById(2131362067);
                    findViewById.getClass();
                    ((AvatarView) findViewById).loadAvatar(like);
                    View findViewById2 = inflate.findViewById(2131364077);
                    findViewById2.getClass();
                    ((EmojiAppCompatTextView) findViewById2).setText(MomentInfoValidator.getDisplayName(like));
                    // addViewInLayout avoids a layout request per child; the single requestLayout
                    // at the end covers every change.
                    addViewInLayout(inflate, i, new LinearLayout.LayoutParams(-2, -2), true);
                } else {
                    inflate = pooled;
                    View findViewById3 = inflate.findViewById(2131362067);
                    findViewById3.getClass();
                    ((AvatarView) findViewById3).loadAvatar(like);
                    View findViewById4 = inflate.findViewById(2131364077);
                    findViewById4.getClass();
                    ((EmojiAppCompatTextView) findViewById4).setText(MomentInfoValidator.getDisplayName(like));
                    addViewInLayout(inflate, i, new LinearLayout.LayoutParams(-2, -2), true);
                }
            } else {
                inflate = childAt;
                View findViewById5 = inflate.findViewById(2131362067);
                findViewById5.getClass();
                ((AvatarView) findViewById5).loadAvatar(like);
                View findViewById6 = inflate.findViewById(2131364077);
                findViewById6.getClass();
                ((EmojiAppCompatTextView) findViewById6).setText(MomentInfoValidator.getDisplayName(like));
            }
        }
        // Stored after the children are set, because onDraw and onTouch compare the child count
        // with this list's full size to decide whether the count is shown.
        this.likes = newLikes;
        requestLayout();
    }

    @Override
    public void setOnClickListener(View.OnClickListener onClickListener) {
        // Keeps the listener out of View's own click handling; only onTouch decides when it runs.
        this.clickListener = onClickListener;
    }

    @Override
    public final void onDraw(Canvas canvas) {
        canvas.getClass();
        super.onDraw(canvas);
        List<?> list = this.likes;
        int size = list != null ? list.size() : 0;
        if (getChildCount() < size) {
            // Right edge of the avatars: n avatars plus n - 1 gaps, so two avatars give 2 * 108 +
            // 6 = 222.
            int childCount = (this.avatarSize * getChildCount()) + ((getChildCount() - 1) * this.spacing);
            int measureText = (int) getTextPaint().measureText(String.valueOf(size));
            float height = getHeight() / 2;
            float ascent = getTextPaint().ascent() + getTextPaint().descent();
            // Centres the text vertically: ascent is negative, so with height 120, ascent -30 and
            // descent 8 the baseline is 60 - (-22 / 2) = 71.
            float f = height - (ascent / 2.0f);
            // Places the count textMargin plus half its width past the avatars; in RTL the same
            // distance is measured from the right edge.
            float f2 = (childCount + this.textMargin) + (measureText / 2);
            canvas.drawText(String.valueOf(size), LayoutDirectionUtils.isRtl(getContext()) ? getWidth() - f2 : f2, f, getTextPaint());
        }
    }

    private final TextPaint getTextPaint() {
        return (TextPaint) this.textPaint.getValue();
    }

    @Override
    public final void onChildViewAdded(View view, View view2) {
        view.getClass();
        view2.getClass();
    }

    @Override
    public final void onChildViewRemoved(View view, View view2) {
        view.getClass();
        view2.getClass();
        this.viewPool.release(view2);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        view.getClass();
        motionEvent.getClass();
        // Action 0 (ACTION_DOWN) records the time, and action 1 (ACTION_UP) counts as a tap only
        // if it comes within twice the system tap timeout.
        if (motionEvent.getAction() == 0) {
            this.lastDownTime = SystemClock.elapsedRealtime();
        } else if (motionEvent.getAction() == 1 && SystemClock.elapsedRealtime() - this.lastDownTime < ((long) (ViewConfiguration.getTapTimeout() * 2))) {
            List<?> list = this.likes;
            int size = list != null ? list.size() : 0;
            // The hit area covers the avatars and gaps, plus the count text and its margin when
            // the count is drawn, measured from the right edge in RTL.
            int childCount = (this.avatarSize * getChildCount()) + ((getChildCount() - 1) * this.spacing);
            if (getChildCount() < size) {
                childCount += ((int) getTextPaint().measureText(String.valueOf(size))) + this.textMargin;
            }
            if (LayoutDirectionUtils.isRtl(getContext())) {
                if (motionEvent.getX() > ((float) (getWidth() - childCount)) && this.clickListener != null) {
                    View.OnClickListener onClickListener = this.clickListener;
                    onClickListener.onClick(this);
                }
            } else if (motionEvent.getX() < ((float) childCount) && this.clickListener != null) {
                View.OnClickListener onClickListener2 = this.clickListener;
                onClickListener2.onClick(this);
            }
        }
        // Returns true for every event so this listener keeps receiving the stream through to the
        // up event.
        return true;
    }

    /**
     * Applies the list only while the view is attached to a window; otherwise the list is dropped
     * and the current children stay.
     */
    public static void applyLikesIfAttached(MomentLikedFlexboxLayout momentLikedFlexboxLayout, List<? extends InviteInfo> list) {
        if (momentLikedFlexboxLayout.isAttachedToWindow()) {
            momentLikedFlexboxLayout.setMomentLikesImpl(list);
        }
    }

    /**
     * Bit 2 of the mask replaces the attribute set with null and bit 4 replaces the style with 0;
     * the context is always passed through.
     */
    public MomentLikedFlexboxLayout(Context context, AttributeSet attributeSet, int i, int i2, DefaultConstructorMarker defaultConstructorMarker) {
        this(context, (i2 & 2) != 0 ? null : attributeSet, (i2 & 4) != 0 ? 0 : i);
    }
}
