/*
 * Connects ChooseUserActivity to its views: it assigns the toolbar, refresh layout, list, span
 * text and call-button container from the source view by id. It also wires the voice-call,
 * video-call and message images to the activity's single onItemClicked handler. The three
 * clickable views are kept in fields so that unbind can detach their listeners. Unbind nulls every
 * assigned field and must run only once.
 */
package com.zenrimex.cyvabex.chooseuser;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.spantextview.SpanTextView;
import com.cyvabex.R;

public class ChooseUserActivity_ViewBinding implements Unbinder {
  private ChooseUserActivity target;

  /**
   * Kept only so that unbind can remove the click listener from the voice-call view.
   */
  private View viewStartVoiceCall;

  private View viewStartVideoCall;

  private View viewStartMessage;

  public ChooseUserActivity_ViewBinding(final ChooseUserActivity target, View source) {
    this.target = target;

    // Reused for each of the three clickable views in turn; each one is saved to its own field
    // before the next lookup.
    View view;
    target.toolbar = Utils.b(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.mRefresh = Utils.b(source, R.id.srl_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    target.mRecyclerView = Utils.b(source, R.id.rcl_choose_user, "field 'mRecyclerView'", RecyclerView.class);
    target.mSpanChooseUser = Utils.b(source, R.id.stv_choose_user, "field 'mSpanChooseUser'", SpanTextView.class);
    target.mCallButtons = Utils.b(source, R.id.call_buttons, "field 'mCallButtons'", RelativeLayout.class);
    // findRequiredView fails with the given description if the id is missing from the layout, so
    // start_voice_call must exist in the layout.
    view = Utils.findRequiredView(source, R.id.start_voice_call, "field 'mImgVoice' and method 'onItemClicked'");
    target.mImgVoice = Utils.c(view, R.id.start_voice_call, "field 'mImgVoice'", ImageView.class);
    viewStartVoiceCall = view;
    // All three listeners call the same onItemClicked, so the activity must tell the actions apart
    // by the clicked view it receives. Butterknife's debouncing listener drops a click that
    // arrives while another click is still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_video_call, "field 'mImgVideo' and method 'onItemClicked'");
    target.mImgVideo = Utils.c(view, R.id.start_video_call, "field 'mImgVideo'", ImageView.class);
    viewStartVideoCall = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.start_message, "field 'mImgMessage' and method 'onItemClicked'");
    target.mImgMessage = Utils.c(view, R.id.start_message, "field 'mImgMessage'", ImageView.class);
    viewStartMessage = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onItemClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChooseUserActivity target = this.target;
    // The target is cleared first, so a second call to unbind throws instead of nulling fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.mRefresh = null;
    target.mRecyclerView = null;
    target.mSpanChooseUser = null;
    target.mCallButtons = null;
    target.mImgVoice = null;
    target.mImgVideo = null;
    target.mImgMessage = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and through
    // them the activity, after unbinding.
    viewStartVoiceCall.setOnClickListener(null);
    viewStartVoiceCall = null;
    viewStartVideoCall.setOnClickListener(null);
    viewStartVideoCall = null;
    viewStartMessage.setOnClickListener(null);
    viewStartMessage = null;
  }
}
