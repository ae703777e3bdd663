/*
 * Wires the views and click handlers shared by every chat row onto a MessageHolder, and undoes
 * that wiring on unbind. The constructor looks up each view in the row and stores it in the
 * holder's fields. For each clickable view it also records the view in a field of its own, so
 * unbind can remove exactly the listeners it added. Only the date view is required; the others may
 * be absent from a given layout and are then left null with no listener. Type-specific bindings
 * extend this class and call its constructor first.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.im.view.ChatReactFlexboxLayout;
import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class MessageHolder_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which uses null here to mark the binding as already cleared.
     */
    public MessageHolder target;

    /**
     * Each of these holds the view a listener was set on, or stays null when that view was
     * missing, so unbind knows which listeners to remove.
     */
    public View itemClickView;
    public View avatarClickView;
    public View contentClickView;
    public View failedClickView;
    public View checkBoxClickView;
    public View replyClickView;

    @UiThread
    public MessageHolder_ViewBinding(final MessageHolder target, View source) {
        this.target = target;

        View view = source.findViewById(R.id.iv_avatar);
        target.ivAvatar = Utils.castView(view, R.id.iv_avatar, "field 'ivAvatar'", AvatarView.class);
        if (view != null) {
            avatarClickView = view;
            // Debounced clicks drop rapid repeats. Avatar, content, failed icon, reply area and
            // whole item all route to the same onViewClick, which must tell them apart by the view
            // passed in.
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClick(p0);
                }
            });
            // Returning true consumes the long press whatever onViewLongClick does, so no plain
            // click fires after it.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    target.onViewLongClick(view);
                    return true;
                }
            });
        }
        target.tvName = Utils.findOptionalViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
        // This is the only required lookup: a layout without tv_date throws when the binding is
        // built.
        target.tvDate = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvDate'", TextView.class);
        // content is optional too; when present it becomes the holder's contentView, which
        // subclasses style or tag.
        view = source.findViewById(R.id.content);
        target.contentView = view;
        if (view != null) {
            contentClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClick(p0);
                }
            });
            // Here the holder decides: its return value says whether the long press was handled.
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    return target.onLongClickContent();
                }
            });
        }
        target.ivState = Utils.findOptionalViewAsType(source, R.id.iv_state, "field 'ivState'", AppCompatImageView.class);
        target.pwState = Utils.findOptionalViewAsType(source, R.id.pw_state, "field 'pwState'", ProgressWheel.class);
        view = source.findViewById(R.id.iv_failed);
        target.ivFailed = Utils.castView(view, R.id.iv_failed, "field 'ivFailed'", ImageView.class);
        if (view != null) {
            failedClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClick(p0);
                }
            });
        }
        view = source.findViewById(R.id.select_more_check_box);
        target.checkBox = Utils.castView(view, R.id.select_more_check_box, "field 'checkBox'", CheckBox.class);
        if (view != null) {
            checkBoxClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    // The selection checkbox goes to onMultipleCheck instead of onViewClick.
                    target.onMultipleCheck(p0);
                }
            });
        }

        // groupReply is only looked up and gets no listener; clicks on the reply arrive through
        // cl_reply.
        target.groupReply = Utils.findOptionalViewAsType(source, R.id.group_reply, "field 'groupReply'", Group.class);

        view = source.findViewById(R.id.cl_reply);
        target.clReply = Utils.castView(view, R.id.cl_reply, "field 'clReply'", ViewGroup.class);
        if (view != null) {
            replyClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClick(p0);
                }
            });
        }
        target.tvReply = Utils.findOptionalViewAsType(source, R.id.tv_reply, "field 'tvReply'", TextView.class);
        target.ivReplyThumbnail = Utils.findOptionalViewAsType(source, R.id.iv_reply_thumbnail, "field 'ivReplyThumbnail'", ImageView.class);
        target.ivReplyMovie = Utils.findOptionalViewAsType(source, R.id.iv_reply_movie, "field 'ivReplyMovie'", ImageView.class);

        target.flReact = Utils.findOptionalViewAsType(source, R.id.fl_react, "field 'flReact'", ChatReactFlexboxLayout.class);

        // view_item gets a click handler but is not stored on the holder.
        view = source.findViewById(R.id.view_item);
        if (view != null) {
            itemClickView = view;
            view.setOnClickListener(new DebouncingOnClickListener() {
                @Override
                public void doClick(View p0) {
                    target.onViewClick(p0);
                }
            });
        }
    }

    @Override
    @CallSuper
    public void unbind() {
        // Copying target to a local before nulling the field lets the clearing below proceed,
        // while a second call fails fast.
        MessageHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivAvatar = null;
        target.tvName = null;
        target.tvDate = null;
        target.contentView = null;
        target.ivState = null;
        target.ivFailed = null;
        target.checkBox = null;
        target.groupReply = null;
        target.clReply = null;
        target.tvReply = null;
        target.ivReplyThumbnail = null;
        target.ivReplyMovie = null;
        target.flReact = null;


        // Listeners are removed only from views found at bind time, as recorded in the fields
        // above, and each field is nulled so the binding keeps no reference to them.
        if (avatarClickView != null) {
            avatarClickView.setOnClickListener(null);
            avatarClickView.setOnLongClickListener(null);
            avatarClickView = null;
        }
        if (failedClickView != null) {
            failedClickView.setOnClickListener(null);
            failedClickView = null;
        }
        if (checkBoxClickView != null) {
            checkBoxClickView.setOnClickListener(null);
            checkBoxClickView = null;
        }
        if (replyClickView != null) {
            replyClickView.setOnClickListener(null);
            replyClickView = null;
        }
        if (contentClickView != null) {
            contentClickView.setOnClickListener(null);
            contentClickView.setOnLongClickListener(null);
            contentClickView = null;
        }
        if (itemClickView != null) {
            itemClickView.setOnClickListener(null);
            itemClickView = null;
        }
    }
}
