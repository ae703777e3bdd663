/*
 * Binds the activity's views from a root view into its fields and sends clicks on four of those
 * views to the activity's single click handler, then undoes all of it. The constructor looks up
 * each required view by id, casts it and stores it on the target. It keeps its own reference to
 * each clickable view so that unbind can detach the listeners later. unbind is meant to run once:
 * after the first call the target is gone and a second call throws.
 */
package com.zenrimex.cyvabex;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.AvatarView;
import com.cyvabex.R;

public class RemindAvatarEditActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a null here means the bindings were already cleared.
   */
  private RemindAvatarEditActivity target;

  /**
   * These clickable views are held here, apart from the target's fields, so unbind can remove
   * their listeners even for a view with no field.
   */
  private View viewEditAvatar;

  private View viewTvOk;

  private View viewTvCancel;

  private View viewLayoutDismiss;

  public RemindAvatarEditActivity_ViewBinding(final RemindAvatarEditActivity target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The lookup and the cast are done separately because the same view both fills a field and
    // gets a listener.
    view = Utils.findRequiredView(source, R.id.edit_avatar, "field 'editAvatar' and method 'onViewClicked'");
    target.editAvatar = Utils.castView(view, R.id.edit_avatar, "field 'editAvatar'", AvatarView.class);
    viewEditAvatar = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    target.editText = Utils.findRequiredViewAsType(source, R.id.edit_text, "field 'editText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tv_ok, "field 'tvOk' and method 'onViewClicked'");
    target.tvOk = Utils.castView(view, R.id.tv_ok, "field 'tvOk'", TextView.class);
    viewTvOk = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'tvCancel' and method 'onViewClicked'");
    target.tvCancel = Utils.castView(view, R.id.tv_cancel, "field 'tvCancel'", TextView.class);
    viewTvCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
    // No target field is set for this view; only its listener is wired, so this binding's
    // reference is the only handle unbind has.
    view = Utils.findRequiredView(source, R.id.layout_dismiss, "method 'onViewClicked'");
    viewLayoutDismiss = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    RemindAvatarEditActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.editAvatar = null;
    target.editText = null;
    target.tvOk = null;
    target.tvCancel = null;

    // Detaching each listener drops the anonymous listener's hold on the captured target.
    viewEditAvatar.setOnClickListener(null);
    viewEditAvatar = null;
    viewTvOk.setOnClickListener(null);
    viewTvOk = null;
    viewTvCancel.setOnClickListener(null);
    viewTvCancel = null;
    viewLayoutDismiss.setOnClickListener(null);
    viewLayoutDismiss = null;
  }
}
