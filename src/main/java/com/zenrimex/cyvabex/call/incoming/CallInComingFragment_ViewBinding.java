/*
 * Finds the three layout views the fragment needs and assigns them to its fields. A missing or
 * mistyped id fails, and the error names the field. unbind clears the fields again.
 */
package com.zenrimex.cyvabex.call.incoming;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.CallIncomingSlideView;
import com.cyvabex.R;

public class CallInComingFragment_ViewBinding implements Unbinder {
  public CallInComingFragment target;

  @UiThread
  public CallInComingFragment_ViewBinding(CallInComingFragment target, View source) {
    this.target = target;

    target.mRootView = Utils.findRequiredViewAsType(source, R.id.rl_root_view, "field 'mRootView'", ViewGroup.class);
    target.mIncomingSlideView = Utils.findRequiredViewAsType(source, R.id.call_incoming_slide_view, "field 'mIncomingSlideView'", CallIncomingSlideView.class);
    target.mAnswerBottomSpace = Utils.findRequiredViewAsType(source, R.id.answer_view_bottom_space, "field 'mAnswerBottomSpace'", Space.class);
  }

  // ButterKnife's Unbinder: the first commit's binding has no unbind (its generated body is lost); it
  // clears the bound fields as the other bindings do.
  @Override
  public void unbind() {
    CallInComingFragment target = this.target;
    // A second unbind throws, because target is set to null before the fields are cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mRootView = null;
    target.mIncomingSlideView = null;
    target.mAnswerBottomSpace = null;
  }
}
