/*
 * Binds the views of a call screen layout to a CallMainFragment and forwards their touch and click
 * events to the fragment's handler methods. The constructor looks up every required view in the
 * inflated source by id, casts it, and assigns it to a fragment field. Four of those views also
 * get a listener, and each one is kept in a field of this binding. unbind() later clears the
 * fragment fields, detaches those listeners and drops the fragment reference. The constructor must
 * run after the layout is inflated, and unbind() may run only once.
 */
package com.zenrimex.cyvabex.call.main;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.NoScrollViewPager;
import com.zenrimex.cyvabex.view.discretescrollview.DiscreteScrollView;
import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

public class CallMainFragment_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind(), so a null value marks the bindings as already cleared and a second
   * unbind() call fails.
   */
  public CallMainFragment target;

  /**
   * Views that carry listeners are held here only so that unbind() can detach those listeners
   * again.
   */
  public View operationViewPagerView;

  public View layoutCancelView;

  public View layoutConfirmView;

  public View statisticsView;

  @SuppressLint("ClickableViewAccessibility")
  @UiThread
  public CallMainFragment_ViewBinding(final CallMainFragment target, View source) {
    this.target = target;

    // Reused as a temporary for each view that needs a listener as well as a field.
    View view;
    // findRequiredViewAsType fails with an exception naming the quoted field if the id is absent
    // from source or the view has a different type, so a layout change surfaces here at bind time
    // rather than later as a null field.
    target.mFeatureContainer = Utils.findRequiredViewAsType(source, R.id.feature_container, "field 'mFeatureContainer'", ConstraintLayout.class);
    target.mBtnDoodle1 = Utils.findRequiredViewAsType(source, R.id.cib_call_button_doodle, "field 'mBtnDoodle1'", CircleButton.class);
    target.mBtnGame1 = Utils.findRequiredViewAsType(source, R.id.cib_call_button_game, "field 'mBtnGame1'", CircleButton.class);
    target.mBtnVoiceRecord1 = Utils.findRequiredViewAsType(source, R.id.cib_call_button_voice_record, "field 'mBtnVoiceRecord1'", CircleButton.class);
    target.mBtnVideoRecord1 = Utils.findRequiredViewAsType(source, R.id.cib_call_button_video_record, "field 'mBtnVideoRecord1'", CircleButton.class);
    target.mBtnShareImage1 = Utils.findRequiredViewAsType(source, R.id.cib_call_button_image_share, "field 'mBtnShareImage1'", CircleButton.class);
    target.mRecordVipIcon = Utils.findRequiredViewAsType(source, R.id.iv_record_vip_icon, "field 'mRecordVipIcon'", ImageView.class);
    target.mViewPagerContainer = Utils.findRequiredViewAsType(source, R.id.viewpager_container, "field 'mViewPagerContainer'", ViewGroup.class);
    // Looked up and cast in two steps because the uncast view is also needed as the host of the
    // touch listener.
    view = Utils.findRequiredView(source, R.id.viewpager_operation, "field 'mOperationBtnViewPager' and method 'onOperationViewPagerTouch'");
    target.mOperationBtnViewPager = Utils.castView(view, R.id.viewpager_operation, "field 'mOperationBtnViewPager'", NoScrollViewPager.class);
    operationViewPagerView = view;
    // The fragment's return value is handed straight back: true marks the touch as consumed, so
    // the view's own touch handling does not run for that event.
    view.setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View p0, MotionEvent p1) {
        return target.onOperationViewPagerTouch(p1);
      }
    });
    target.mDotViewContainer = Utils.findRequiredViewAsType(source, R.id.ll_dots, "field 'mDotViewContainer'", LinearLayout.class);
    target.mOperationContainer = Utils.findRequiredViewAsType(source, R.id.operation_container, "field 'mOperationContainer'", ConstraintLayout.class);
    target.mBtnMute = Utils.findRequiredViewAsType(source, R.id.cib_call_button_mute, "field 'mBtnMute'", CircleButton.class);
    target.mBtnEndCall = Utils.findRequiredViewAsType(source, R.id.cib_call_button_close1, "field 'mBtnEndCall'", CircleButton.class);
    target.mBtnSpeaker = Utils.findRequiredViewAsType(source, R.id.cib_call_button_speaker, "field 'mBtnSpeaker'", CircleButton.class);
    target.mLayoutContainer = Utils.findRequiredViewAsType(source, R.id.layout_container, "field 'mLayoutContainer'", ConstraintLayout.class);
    target.layoutPicker = Utils.findRequiredViewAsType(source, R.id.dsv_layout, "field 'layoutPicker'", DiscreteScrollView.class);
    view = Utils.findRequiredView(source, R.id.cib_layout_cancel, "field 'mBtnLayoutCancel' and method 'onLayoutCancelBtnClick'");
    target.mBtnLayoutCancel = Utils.castView(view, R.id.cib_layout_cancel, "field 'mBtnLayoutCancel'", CircleButton.class);
    layoutCancelView = view;
    // DebouncingOnClickListener drops further clicks until the first one has been handled, so a
    // rapid double tap calls onLayoutCancelBtnClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutCancelBtnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.cib_layout_confirm, "field 'mBtnLayoutConfirm' and method 'onLayoutConfirmBtnClick'");
    target.mBtnLayoutConfirm = Utils.castView(view, R.id.cib_layout_confirm, "field 'mBtnLayoutConfirm'", CircleButton.class);
    layoutConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLayoutConfirmBtnClick();
      }
    });
    target.aivLayoutSelectedBg = Utils.findRequiredViewAsType(source, R.id.aivLayoutSelectedBg, "field 'aivLayoutSelectedBg'", AppCompatImageView.class);
    // No fragment field is assigned for this view; it is looked up only to attach the statistics
    // click handler.
    view = Utils.findRequiredView(source, R.id.iv_statistic1, "method 'onStatisticsBtnClick'");
    statisticsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStatisticsBtnClick();
      }
    });
  }

  @Override
  public void unbind() {
    CallMainFragment target = this.target;
    // Guards against a second unbind(), which would otherwise pass null views to
    // setOnTouchListener.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so that any later call hits the guard above.
    this.target = null;

    target.mFeatureContainer = null;
    target.mBtnDoodle1 = null;
    target.mBtnGame1 = null;
    target.mBtnVoiceRecord1 = null;
    target.mBtnVideoRecord1 = null;
    target.mBtnShareImage1 = null;
    target.mRecordVipIcon = null;
    target.mViewPagerContainer = null;
    target.mOperationBtnViewPager = null;
    target.mDotViewContainer = null;
    target.mOperationContainer = null;
    target.mBtnMute = null;
    target.mBtnEndCall = null;
    target.mBtnSpeaker = null;
    target.mLayoutContainer = null;
    target.layoutPicker = null;
    target.mBtnLayoutCancel = null;
    target.mBtnLayoutConfirm = null;
    target.aivLayoutSelectedBg = null;

    // Removing the listeners drops the anonymous classes, and with them their capture of the
    // fragment, so these views cannot keep it alive after unbinding.
    operationViewPagerView.setOnTouchListener(null);
    operationViewPagerView = null;
    layoutCancelView.setOnClickListener(null);
    layoutCancelView = null;
    layoutConfirmView.setOnClickListener(null);
    layoutConfirmView = null;
    statisticsView.setOnClickListener(null);
    statisticsView = null;
  }
}
