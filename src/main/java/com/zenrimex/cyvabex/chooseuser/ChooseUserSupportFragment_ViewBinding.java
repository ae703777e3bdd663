/*
 * Binds a fragment's toolbar, contact list, chip text view, button bar and three call or message
 * buttons from a root view into the fragment's fields. It also sends clicks on all three buttons
 * to the fragment's onItemClicked through debounced listeners. The binding keeps the fragment and
 * the three button views so that unbind can later clear the fields and detach those listeners. The
 * constructor must run before unbind, and unbind may run only once.
 */
package com.zenrimex.cyvabex.chooseuser;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.spantextview.SpanTextView;
import com.cyvabex.R;

public class ChooseUserSupportFragment_ViewBinding implements Unbinder {
    public ChooseUserSupportFragment target;

    public View mVoiceView;
    public View mVideoView;
    public View mMessageView;

    @UiThread
    public ChooseUserSupportFragment_ViewBinding(ChooseUserSupportFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType fails with an exception if the id is missing from the source view
        // or the view has another type, so layout changes show up at bind time.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcl_choose_user, "field 'mRecyclerView'", RecyclerView.class);
        target.mSpanChooseUser = Utils.findRequiredViewAsType(source, R.id.stv_choose_user, "field 'mSpanChooseUser'", SpanTextView.class);
        target.mCallButtons = Utils.findRequiredViewAsType(source, R.id.call_buttons, "field 'mCallButtons'", RelativeLayout.class);
        // One local is reused for the three buttons; each raw view is also kept in a field because
        // unbind needs it to detach the listener.
        View view;
        view = Utils.findRequiredView(source, R.id.start_voice_call, "field 'mImgVoice' and method 'onItemClicked'");
        target.mImgVoice = Utils.castView(view, R.id.start_voice_call, "field 'mImgVoice'", ImageView.class);
        mVoiceView = view;
        // The debouncing listener drops a second click that arrives before the first one's reset
        // has run, so a quick double tap calls onItemClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                // All three buttons share one handler, so onItemClicked must tell them apart by
                // the clicked view's id.
                target.onItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.start_video_call, "field 'mImgVideo' and method 'onItemClicked'");
        target.mImgVideo = Utils.castView(view, R.id.start_video_call, "field 'mImgVideo'", ImageView.class);
        mVideoView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.start_message, "field 'mImgMessage' and method 'onItemClicked'");
        target.mImgMessage = Utils.castView(view, R.id.start_message, "field 'mImgMessage'", ImageView.class);
        mMessageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onItemClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        // The target is read into a local and the field is cleared before any other work, so a
        // second unbind finds null and throws.
        ChooseUserSupportFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.mRecyclerView = null;
        target.mSpanChooseUser = null;
        target.mCallButtons = null;
        target.mImgVoice = null;
        target.mImgVideo = null;
        target.mImgMessage = null;

        // Detaching the listeners stops the views from holding listeners that reference the
        // fragment after unbinding.
        mVoiceView.setOnClickListener(null);
        mVoiceView = null;
        mVideoView.setOnClickListener(null);
        mVideoView = null;
        mMessageView.setOnClickListener(null);
        mMessageView = null;
    }

}
