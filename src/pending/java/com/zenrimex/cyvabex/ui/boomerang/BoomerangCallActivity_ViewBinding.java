/*
 * Binds the activity's annotated view fields: the constructor looks up each id in source and casts
 * it to the field's type, and unbind() clears the fields again.
 */
package com.zenrimex.cyvabex.ui.boomerang;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

public class BoomerangCallActivity_ViewBinding implements Unbinder {
  private BoomerangCallActivity target;

  public BoomerangCallActivity_ViewBinding(BoomerangCallActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails when the id is missing or the view has the wrong type; the
    // quoted field name is only used in that failure message.
    target.mBtnEnd = Utils.findRequiredViewAsType(source, R.id.call_button_end, "field 'mBtnEnd'", CircleButton.class);
    target.mBtnMute = Utils.findRequiredViewAsType(source, R.id.call_button_mute, "field 'mBtnMute'", CircleButton.class);
    target.mBtnSpeaker = Utils.findRequiredViewAsType(source, R.id.call_button_speaker, "field 'mBtnSpeaker'", CircleButton.class);
    target.mChronometer = Utils.findRequiredViewAsType(source, R.id.multi_call_chronometer, "field 'mChronometer'", Chronometer.class);
    target.mStatisticView = Utils.findRequiredViewAsType(source, R.id.call_statistic, "field 'mStatisticView'", ImageView.class);
    target.mViewMain = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'mViewMain'", ViewGroup.class);
  }

  @Override
  public void unbind() {
    BoomerangCallActivity target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the references to the views once the bindings are released.
    target.mBtnEnd = null;
    target.mBtnMute = null;
    target.mBtnSpeaker = null;
    target.mChronometer = null;
    target.mStatisticView = null;
    target.mViewMain = null;
  }
}
