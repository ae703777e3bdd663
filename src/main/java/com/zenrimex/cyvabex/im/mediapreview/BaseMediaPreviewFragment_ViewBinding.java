/*
 * Butter Knife view binding for BaseMediaPreviewFragment. The constructor looks up drag_layout,
 * which must exist, and progress_wheel, which may be absent, and assigns them to the fragment's
 * fields. unbind clears both fields once and throws if called a second time.
 */
package com.zenrimex.cyvabex.im.mediapreview;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenrimex.cyvabex.view.drag.DragRelativeLayout;
import com.cyvabex.R;
import com.pnikosis.materialishprogress.ProgressWheel;

public class BaseMediaPreviewFragment_ViewBinding implements Unbinder {
  public BaseMediaPreviewFragment target;

  @UiThread
  public BaseMediaPreviewFragment_ViewBinding(BaseMediaPreviewFragment target, View source) {
    this.target = target;

    target.mDragRelativeLayout = Utils.findRequiredViewAsType(source, R.id.drag_layout, "field 'mDragRelativeLayout'", DragRelativeLayout.class);
    target.progressWheel = Utils.findOptionalViewAsType(source, R.id.progress_wheel, "field 'progressWheel'", ProgressWheel.class);
  }

  @Override
  public void unbind() {
    BaseMediaPreviewFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDragRelativeLayout = null;
    target.progressWheel = null;
  }
}
