/*
 * Shows a moment's comments as a vertical stack of row views, capped at maxVisibleCount, followed
 * by a "more" text view when comments are cut off. setMomentComments reuses the current rows by
 * position, trims the surplus, fills gaps from viewPool or by inflating, and binds each row
 * through bindComment. The layout is its own hierarchy listener, so every removed row other than
 * moreView goes back into viewPool for later calls. Rows are added without per-row layout passes,
 * and a single requestLayout runs at the end.
 */
package com.zenrimex.cyvabex.moment.view;

import kotlin.LazyKt;
import kotlin.Lazy;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import com.cyvabex.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionClickListener2;
import com.zenrimex.cyvabex.moment.db.MomentComment;
import unnamed.CommentCallback;
import unnamed.LongClickListener;
import unnamed.MomentCommentClickListener;
import unnamed.MomentInfoValidator;
import unnamed.RelationUtils;
import unnamed.ThemeUtils;
import unnamed.ViewPool;

public final class MomentCommentFlexboxLayout extends LinearLayout implements ViewGroup.OnHierarchyChangeListener {
    /**
     * Fills one row from a comment: avatar, display name, status, time view and text. The left
     * line is visible on row 0 only; other rows use INVISIBLE (4), which hides it but keeps its
     * space.
     */
    public final void bindComment(MomentComment comment, View view, int index) {
        AvatarView avatar_view = view.findViewById(R.id.avatar_view);
        avatar_view.setCommentAvatar(comment);
        avatar_view.setOnClickListener(new ActionClickListener2(13, this, comment));
        JTNameTextView name_view = view.findViewById(R.id.name_view);
        name_view.setText(RelationUtils.getDisplayName(comment.getFromUser()));
        name_view.setStatusObject(comment);
        View view_left_line_view = view.findViewById(R.id.view_left_line);
        view_left_line_view.setVisibility(index == 0 ? 0 : 4);
        View like_time_view = view.findViewById(R.id.time_view);
        // Shown only for a comment of user status 0 not yet on the server (commentId -1): the
        // cleaner's getLikeCount/getReplyTime are the table's userStatus/commentId
        like_time_view.setVisibility(comment.getUserStatus() == 0 && comment.getCommentId() == -1 ? View.VISIBLE : View.GONE);

        TextView text_view = view.findViewById(R.id.text_view);
        // MomentInfoValidator.applyComment exists nowhere: the comment's text
        text_view.setText(comment.getCommentInfo());
    }

    public final CommentCallback getCallBack() {
        return callBack;
    }

    public final void setCallBack(CommentCallback callBack) {
        this.callBack = callBack;
    }

    /**
     * Holds only the rows actually shown, at most maxVisibleCount, not the full list passed to
     * setMomentComments.
     */
    public final List<MomentComment> getCommentList() {
        return commentList;
    }

    public final ViewPool viewPool = new ViewPool();
    public TextView moreView;
    public List<MomentComment> commentList;
    public CommentCallback callBack;
    public final int maxVisibleCount = 10;

    public final void setMomentComments(List<? extends MomentComment> comments) {
        List<? extends MomentComment> filterComments;
        final boolean addMoreView;
        // Example: 15 comments give 10 rows plus moreView; exactly 10 give 10 rows and no
        // moreView.
        if (comments.size() > maxVisibleCount) {
            // subList is a view backed by the caller's list, so in this branch later changes to
            // that list show through commentList, while the other branch works on a copy.
            filterComments = comments.subList(0, maxVisibleCount);
            addMoreView = true;
        } else {
            filterComments = new ArrayList<>(comments);
            addMoreView = false;
        }
        int childCount = getChildCount();
        int newChildCount = filterComments.size();
        // moreView is attached only after exactly maxVisibleCount rows, so it always sits last;
        // since newChildCount never exceeds that count, this trim removes moreView along with any
        // extra rows, and getChildAt below only returns comment rows.
        if (childCount > newChildCount) {
            removeViewsInLayout(newChildCount, childCount - newChildCount);
        }
        for (int index = 0; index < newChildCount; index++) {
            View childView = getChildAt(index);
            MomentComment comment = filterComments.get(index);
            if (childView == null) {
                childView = (View) viewPool.obtain();
                // Rows reach the pool through onChildViewRemoved after being built here, so a
                // pooled row already carries its background and listeners; only a freshly inflated
                // row needs them set.
                if (childView == null) {
                    childView = View.inflate(getContext(), R.layout.moment_comment_item, null);
                    childView.setBackgroundResource(getListItemBackgroundResId());
                    childView.setOnClickListener(new MomentCommentClickListener(this, 1));
                    childView.setOnLongClickListener(new LongClickListener(this, 4));
                }
                addViewInLayout(childView, index, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), true);
                bindComment(comment, childView, index);
            }
            else {
                bindComment(comment, childView, index);
            }
        }
        commentList = (List<MomentComment>) filterComments;
        if (!addMoreView) {
            if (moreView != null && moreView.getParent() != null) {
                removeView(moreView);
            }
            requestLayout();
            return;
        } else {
            // moreView is created once and kept across calls; later calls only re-attach it after
            // a trim has detached it.
            if (moreView == null || (moreView.getParent() == null)) {
                TextView more = this.moreView;
                if (more == null) {
                    more = new TextView(getContext());
                    more.setId(R.id.more_text_view);
                    more.setText(R.string.notifications_more);
                    more.setTextAppearance(R.style.TextAppearance_CyvaBex_Subhead);
                    more.setTextColor(ThemeUtils.resolveThemeInt(more.getContext(), android.R.attr.textColorSecondary));
                    // Converts dp to pixels with the system display density, rounding by adding
                    // 0.5: at density 2.0 the start padding is 78 * 2 + 0.5 = 156.5, truncated to
                    // 156 px.
                    more.setPaddingRelative(
                            (int) (78 * Resources.getSystem().getDisplayMetrics().density + 0.5f),
                            (int) (4 * Resources.getSystem().getDisplayMetrics().density + 0.5f),
                            (int) (16 * Resources.getSystem().getDisplayMetrics().density + 0.5f),
                            (int) (10 * Resources.getSystem().getDisplayMetrics().density + 0.5f)
                    );
                    more.setOnClickListener(new MomentCommentClickListener(this, 0));
                    moreView = more;
                }
                addViewInLayout(more, getChildCount(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT), true);
            }
            requestLayout();
            return;
        }
    }

    @Override
    public final void onChildViewAdded(View parent, View child) {
    }

    @Override
    public final void onChildViewRemoved(View parent, View child) {
        // Keeping moreView out of the pool stops it from ever being handed out as a comment row.
        if (!child.equals(moreView)) {
            viewPool.recycle(child);
        }
    }

    public final Lazy backgroundResIdLazy;

    /**
     * The background resource id is resolved from the theme on the first inflated row and cached
     * by backgroundResIdLazy after that.
     */
    private int getListItemBackgroundResId() {
        return ((Number) backgroundResIdLazy.getValue()).intValue();
    }

    public MomentCommentFlexboxLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        setOrientation(LinearLayout.VERTICAL);
        // This registration is what fills viewPool; without it, removed rows would be dropped and
        // every new row inflated again.
        setOnHierarchyChangeListener(this);
        backgroundResIdLazy = LazyKt.lazy(() -> {
            Context context = getContext();
            context.getClass();
            return ThemeUtils.resolveThemeResourceId(context, 2130968776);
        });
    }

    public MomentCommentFlexboxLayout(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MomentCommentFlexboxLayout(Context context) {
        this(context, null, 0);
    }
}
