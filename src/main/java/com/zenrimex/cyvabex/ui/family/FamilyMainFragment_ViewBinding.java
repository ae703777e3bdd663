/*
 * Binds the fragment's recyclerView from the source view, and clears it in unbind. A second unbind
 * throws IllegalStateException, because the target is set to null on the first.
 */
package com.zenrimex.cyvabex.ui.family;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;

public class FamilyMainFragment_ViewBinding implements Unbinder {
  public FamilyMainFragment target;

  @UiThread
  public FamilyMainFragment_ViewBinding(FamilyMainFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the source view has no view with this id.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FamilyMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
