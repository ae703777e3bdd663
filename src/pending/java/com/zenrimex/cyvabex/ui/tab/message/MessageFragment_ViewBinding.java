/*
 * Butter Knife binding that, after the base tab fragment's bindings, fills MessageFragment's two
 * view fields from the inflated layout.
 */
package com.zenrimex.cyvabex.ui.tab.message;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.cyvabex.R;

public class MessageFragment_ViewBinding extends BaseTabFragment_ViewBinding {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    super(target, source);
    this.target = target;

    // A plain lookup, so this field is null when the layout has no right_fragment_container. The
    // recycler view, by contrast, is required and throws if it is absent.
    target.mRightFragmentContainer = source.findViewById(R.id.right_fragment_container);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }
}
