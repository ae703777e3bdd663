/*
 * Binds the view fields of MessageActivity to views found by resource id inside a source view, and
 * sends clicks on the notification row to the activity's onClickNotification. unbind reverses all
 * of this. It may be called only once per binding, because it clears its own reference to the
 * target.
 */
package com.zenrimex.cyvabex.im;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;
import com.cyvabex.view.SquareImageView;

public class MessageActivity_ViewBinding implements Unbinder {
    /**
     * This is set in the constructor and cleared by unbind; a null value means the bindings are
     * already gone.
     */
    private MessageActivity target;

    /**
     * The notification row is kept here so that unbind can remove the click listener it attached.
     */
    private View notificationView;

    public MessageActivity_ViewBinding(MessageActivity target, View source) {
        this.target = target;

        // Each required lookup fails if the id is missing or the view has the wrong type, and the
        // description string is used in that error.
        target.mRootView = Utils.findRequiredViewAsType(source, R.id.fl_root, "field 'mRootView'", ViewGroup.class);
        View view;
        // The row is fetched once without a type so it can both be cast into its field and given
        // the click listener.
        view = Utils.findRequiredView(source, R.id.ll_notification, "field 'mLlNotification' and method 'onClickNotification'");
        target.mLlNotification = Utils.castView(view, R.id.ll_notification, "field 'mLlNotification'", LinearLayout.class);
        notificationView = view;
        // ButterKnife's debouncing listener drops extra clicks that come in before the current one
        // has finished, so onClickNotification is not run twice for a quick double tap.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClickNotification(v);
            }
        });
        target.mLlNotificationContent = Utils.findRequiredViewAsType(source, R.id.ll_notification_content, "field 'mLlNotificationContent'", LinearLayout.class);
        target.mTvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'mTvMessage'", TextView.class);
        target.mIvNotificationCall = Utils.findRequiredViewAsType(source, R.id.iv_notification_call, "field 'mIvNotificationCall'", ImageView.class);
        target.mIvArrow = Utils.findRequiredViewAsType(source, R.id.iv_arrow, "field 'mIvArrow'", ImageView.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
        target.mBottomActionPanel = Utils.findRequiredViewAsType(source, R.id.bottom_action_panel, "field 'mBottomActionPanel'", BottomActionPanel.class);
        target.mIvMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'mIvMore'", SquareImageView.class);
        target.rclImMore = Utils.findRequiredViewAsType(source, R.id.rcl_im_more, "field 'rclImMore'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        MessageActivity target = this.target;
        // A second call to unbind ends up here, because the first call already set the target to
        // null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so the binding no longer holds the activity.
        this.target = null;

        target.mRootView = null;
        target.mLlNotification = null;
        target.mLlNotificationContent = null;
        target.mTvMessage = null;
        target.mIvNotificationCall = null;
        target.mIvArrow = null;
        target.mRecyclerView = null;
        target.mBottomActionPanel = null;
        target.mIvMore = null;
        target.rclImMore = null;

        // The listener is removed so the row no longer calls back into the released activity.
        notificationView.setOnClickListener(null);
        notificationView = null;
    }
}
