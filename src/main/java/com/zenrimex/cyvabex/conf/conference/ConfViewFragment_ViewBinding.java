/*
 * Connects ConfViewFragment's large, small and audio-focus recycler views, the small video
 * container, the fixed video view and its voice-state icon to the fragment's fields. Debounced
 * taps on the root view are sent to onBlankSpaceClicked. A missing or wrongly typed view makes
 * construction fail. unbind releases all these fields and the click listener, and may run only
 * once.
 */
package com.zenrimex.cyvabex.conf.conference;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class ConfViewFragment_ViewBinding implements Unbinder {
    public ConfViewFragment target;

    public View view1cd8;

    @UiThread
    public ConfViewFragment_ViewBinding(final ConfViewFragment target, View source) {
        this.target = target;

        target.videoLargeRecyclerView = Utils.findRequiredViewAsType(source, R.id.videoLargeRecyclerView, "field 'videoLargeRecyclerView'", RecyclerView.class);
        target.mSmallVideoContainer = Utils.findRequiredViewAsType(source, R.id.ll_small_video_container, "field 'mSmallVideoContainer'", ViewGroup.class);
        target.videoSmallRecyclerView = Utils.findRequiredViewAsType(source, R.id.videoSmallRecyclerView, "field 'videoSmallRecyclerView'", RecyclerView.class);
        target.fixedVideoVoiceState = Utils.findRequiredViewAsType(source, R.id.ivVoiceState, "field 'fixedVideoVoiceState'", ImageView.class);
        // Bound as a plain View, since this field requires no specific type.
        target.videoFixedView = Utils.findRequiredView(source, R.id.videoFixedView, "field 'videoFixedView'");
        target.audioFocusRecyclerView = Utils.findRequiredViewAsType(source, R.id.audioFocusRecyclerView, "field 'audioFocusRecyclerView'", RecyclerView.class);
        view1cd8 = Utils.findRequiredView(source, R.id.rl_root_view, "method 'onBlankSpaceClicked'");
        // The debouncing listener drops taps that arrive in quick succession, so one tap reaches
        // onBlankSpaceClicked only once.
        view1cd8.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBlankSpaceClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ConfViewFragment target = this.target;
        // A second unbind finds target already null and throws, rather than touching cleared
        // fields.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.videoLargeRecyclerView = null;
        target.mSmallVideoContainer = null;
        target.videoSmallRecyclerView = null;
        target.fixedVideoVoiceState = null;
        target.videoFixedView = null;
        target.audioFocusRecyclerView = null;

        // The listener is detached so the root view no longer holds the fragment through the click
        // callback.
        view1cd8.setOnClickListener(null);
        view1cd8 = null;
    }
}
