/*
 * Wires the fragment's seven view fields from a source view and attaches click listeners that call
 * save, share and send, then undoes all of it in unbind. The constructor must run before unbind,
 * and unbind works only once because the cleared target marks the binding as released. The three
 * clickable views are also kept in fields here, so their listeners can still be removed after the
 * fragment's fields are nulled.
 */
package com.zenrimex.cyvabex.ui.camera;

import android.support.v7.widget.ActionMenuView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.cyvabex.R;

/**
 * Binds the required views by id and routes clicks on Save, Share and Send to the fragment.
 */
public class CameraTakeFragment_ViewBinding implements Unbinder {
  private CameraTakeFragment target;

  /**
   * Kept apart from target.tvSave so unbind can detach the listener even though the fragment field
   * is nulled first.
   */
  private View viewTvSave;

  private View viewTvShare;

  private View viewIvSend;

  public CameraTakeFragment_ViewBinding(final CameraTakeFragment target, View source) {
    this.target = target;

    View view;
    target.captureControlView = Utils.findRequiredViewAsType(source, R.id.wechatCameraControlView, "field 'captureControlView'", WechatCaptureControlView.class);
    // Required lookups throw with the given description when the layout lacks the id.
    view = Utils.findRequiredView(source, R.id.tvSave, "field 'tvSave' and method 'save'");
    target.tvSave = Utils.castView(view, R.id.tvSave, "field 'tvSave'", TextView.class);
    viewTvSave = view;
    // The debouncing listener ignores rapid repeat taps so save() does not run twice for one
    // gesture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    view = Utils.findRequiredView(source, R.id.tvShare, "field 'tvShare' and method 'share'");
    target.tvShare = Utils.castView(view, R.id.tvShare, "field 'tvShare'", TextView.class);
    viewTvShare = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.share();
      }
    });
    view = Utils.findRequiredView(source, R.id.ivSend, "field 'ivSend' and method 'send'");
    target.ivSend = Utils.castView(view, R.id.ivSend, "field 'ivSend'", ImageView.class);
    viewIvSend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.send();
      }
    });
    // The three menu views get no click listener here; the fragment attaches menu item listeners
    // to them itself in its setup methods.
    target.menuFlash = Utils.findRequiredViewAsType(source, R.id.menuFlash, "field 'menuFlash'", ActionMenuView.class);
    target.menuEditor = Utils.findRequiredViewAsType(source, R.id.menuEditor, "field 'menuEditor'", ActionMenuView.class);
    target.menuBack = Utils.findRequiredViewAsType(source, R.id.menuBack, "field 'menuBack'", ActionMenuView.class);
  }

  @Override
  public void unbind() {
    CameraTakeFragment target = this.target;
    // A null target means unbind already ran, so a second call throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.captureControlView = null;
    target.tvSave = null;
    target.tvShare = null;
    target.ivSend = null;
    target.menuFlash = null;
    target.menuEditor = null;
    target.menuBack = null;

    // Listeners are removed through the views held here, which stay set until after the target's
    // fields are cleared.
    viewTvSave.setOnClickListener(null);
    viewTvSave = null;
    viewTvShare.setOnClickListener(null);
    viewTvShare = null;
    viewIvSend.setOnClickListener(null);
    viewIvSend = null;
  }

}
