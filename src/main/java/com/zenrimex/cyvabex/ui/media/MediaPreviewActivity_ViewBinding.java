/*
 * Binds MediaPreviewActivity's views from its layout by id and wires three of them to debounced
 * click handlers. Construction must happen after the activity's content view exists, because every
 * lookup is required. unbind clears the activity's fields and removes the three listeners whose
 * views it kept, and it may be called only once.
 */
package com.zenrimex.cyvabex.ui.media;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.NoScrollRecyclerView;
import com.cyvabex.R;

public class MediaPreviewActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it as the already-cleared marker.
   */
  public MediaPreviewActivity target;

  /**
   * Kept so unbind can remove the listener; tvSendView and layoutIndexView serve the same purpose.
   */
  public View tvEditView;

  public View tvSendView;

  public View layoutIndexView;

  @UiThread
  public MediaPreviewActivity_ViewBinding(MediaPreviewActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // that drops one of these ids fails at bind time rather than later with a null.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", NoScrollRecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    View view;
    // Looked up once and then cast, because the same view is both stored in tvEdit and given the
    // onEdit handler.
    view = Utils.findRequiredView(source, R.id.tv_edit, "field 'tvEdit' and method 'onEdit'");
    target.tvEdit = Utils.castView(view, R.id.tv_edit, "field 'tvEdit'", TextView.class);
    tvEditView = view;
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // fast double tap calls onEdit once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onEdit();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onSend'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSend();
      }
    });
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_index_btn, "field 'layoutIndex' and method 'onSelectItem'");
    target.layoutIndex = Utils.castView(view, R.id.rl_index_btn, "field 'layoutIndex'", ViewGroup.class);
    layoutIndexView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectItem();
      }
    });
    target.layoutThumbnail = Utils.findRequiredViewAsType(source, R.id.layout_thumbnail, "field 'layoutThumbnail'", ViewGroup.class);
    // Bound from R.id.recycler_view, which is a different id from the R.id.recyclerView used for
    // the main list above.
    target.thumbnailRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'thumbnailRecyclerView'", RecyclerView.class);
    target.layoutToolbar = Utils.findRequiredViewAsType(source, R.id.layout_toolbar, "field 'layoutToolbar'", ViewGroup.class);
    target.layoutOperate = Utils.findRequiredViewAsType(source, R.id.layout_operate, "field 'layoutOperate'", ViewGroup.class);
    target.navigationBarGuideline = Utils.findRequiredViewAsType(source, R.id.navigationBarGuideline, "field 'navigationBarGuideline'", Guideline.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    MediaPreviewActivity target = this.target;
    // A second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.toolbar = null;
    target.tvEdit = null;
    target.tvSend = null;
    target.tvIndex = null;
    target.layoutIndex = null;
    target.layoutThumbnail = null;
    target.thumbnailRecyclerView = null;
    target.layoutToolbar = null;
    target.layoutOperate = null;
    target.navigationBarGuideline = null;

    // The anonymous listeners capture the activity, so removing them stops the views from keeping
    // it reachable.
    tvEditView.setOnClickListener(null);
    tvEditView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    layoutIndexView.setOnClickListener(null);
    layoutIndexView = null;
  }
}
