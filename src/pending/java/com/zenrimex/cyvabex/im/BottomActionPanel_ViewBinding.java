/*
 * Connects a BottomActionPanel to its layout. The constructor finds each required view under
 * source, casts it and stores it in the target's fields, and attaches listeners that forward send
 * clicks, input text changes, input touches and reply-cancel clicks to the target's methods. Views
 * that carry listeners are also kept in this object so unbind can detach exactly those listeners.
 * unbind clears the target's view fields and the listeners and may run only once per binding; a
 * second call throws IllegalStateException.
 */
package com.zenrimex.cyvabex.im;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

/**
 * ButterKnife entry for {@link BottomActionPanel}.
 */
public class BottomActionPanel_ViewBinding implements Unbinder {
    public BottomActionPanel target;

    /**
     * Kept only so unbind can remove the listeners set on these views; they are nulled again
     * there.
     */
    public View viewSend;
    public View viewInput;
    /**
     * The watcher instance is held so unbind can remove the same object that was added.
     */
    public TextWatcher inputTextWatcher;
    public View viewReplyCancel;

    @SuppressLint("ClickableViewAccessibility")
    @UiThread
    public BottomActionPanel_ViewBinding(final BottomActionPanel target, View source) {
        this.target = target;

        View view;
        // findRequiredView fails with the quoted description when the id is absent from source, so
        // every binding below assumes the layout holds these ids.
        view = Utils.findRequiredView(source, R.id.ib_send_text, "field 'ivSend' and method 'actionClicked'");
        target.ivSend = Utils.castView(view, R.id.ib_send_text, "field 'ivSend'", ImageView.class);
        viewSend = view;
        // The debouncing listener drops extra clicks that arrive before the first is handled, so a
        // rapid double tap sends once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.actionClicked(p0);
            }
        });

        // One lookup serves the field, the three text callbacks and the touch callback, which is
        // why the description lists them all.
        view = Utils.findRequiredView(source, R.id.et_input, "field 'etInput', method 'inputTextBeforeChanged', method 'inputTextChanged', method 'inputTextAfterChanged', and method 'inputTextTouched'");
        target.etInput = Utils.castView(view, R.id.et_input, "field 'etInput'", EditText.class);
        viewInput = view;
        inputTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                target.inputTextChanged(arg0, arg1, arg2, arg3);
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                target.inputTextBeforeChanged(arg0, arg1, arg2, arg3);
            }

            @Override
            public void afterTextChanged(Editable arg0) {
                target.inputTextAfterChanged(arg0);
            }
        };
        ((TextView) view).addTextChangedListener(inputTextWatcher);
        // inputTextTouched's return value is passed back, so returning true consumes the touch and
        // the EditText does not handle it.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View p, MotionEvent p0) {
                return target.inputTextTouched(p0);
            }
        });
        // These views get fields only and no listeners, so they are not kept for unbind.
        target.ivMedia = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivMedia'", ImageView.class);
        target.ivVoice = Utils.findRequiredViewAsType(source, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
        target.ivEmoji = Utils.findRequiredViewAsType(source, R.id.iv_emoji, "field 'ivEmoji'", ImageView.class);
        target.ivDoodle = Utils.findRequiredViewAsType(source, R.id.iv_doodle, "field 'ivDoodle'", ImageView.class);
        target.ivMore = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'ivMore'", ImageView.class);
        target.mSendSection = Utils.findRequiredViewAsType(source, R.id.rl_send_section, "field 'mSendSection'", ViewGroup.class);
        target.mBottomContainer = Utils.findRequiredViewAsType(source, R.id.bottom_container, "field 'mBottomContainer'", ViewGroup.class);
        target.mOperationContainer = Utils.findRequiredViewAsType(source, R.id.ll_im_bottom_panel, "field 'mOperationContainer'", ViewGroup.class);
        target.mReplySection = Utils.findRequiredViewAsType(source, R.id.cl_reply_section, "field 'mReplySection'", ViewGroup.class);
        target.mTvReplyTo = Utils.findRequiredViewAsType(source, R.id.tv_reply_to, "field 'mTvReplyTo'", TextView.class);
        target.mTvReplySubject = Utils.findRequiredViewAsType(source, R.id.tv_reply_subject, "field 'mTvReplySubject'", TextView.class);
        // The cancel view is not stored on the target; only its click listener is bound, and this
        // object keeps the view to clear it.
        view = Utils.findRequiredView(source, R.id.iv_reply_cancel, "method 'cancelReply'");
        viewReplyCancel = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.cancelReply();
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        // target is nulled first, so a repeated unbind sees null and throws instead of clearing
        // twice.
        BottomActionPanel target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSend = null;
        target.etInput = null;
        target.ivMedia = null;
        target.ivVoice = null;
        target.ivEmoji = null;
        target.ivDoodle = null;
        target.ivMore = null;
        target.mSendSection = null;
        target.mBottomContainer = null;
        target.mOperationContainer = null;
        target.mReplySection = null;
        target.mTvReplyTo = null;
        target.mTvReplySubject = null;

        // Listeners are removed from the kept views so they no longer hold a reference to the
        // panel through the anonymous classes.
        viewSend.setOnClickListener(null);
        viewSend = null;
        ((TextView) viewInput).removeTextChangedListener(inputTextWatcher);
        inputTextWatcher = null;
        viewInput.setOnTouchListener(null);
        viewInput = null;
        viewReplyCancel.setOnClickListener(null);
        viewReplyCancel = null;
    }
}
