/*
 * Assigns MessageFragment's view fields from the source view after the base binding runs: the
 * right-pane container through findViewById, left null when the layout lacks it, and the list
 * through butterknife.a.c_2.b.
 */
package com.zenrimex.cyvabex;

import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.cyvabex.R;
import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;

public class MessageFragment_ViewBinding extends BaseTabFragment_ViewBinding {
  private MessageFragment target;

  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    super(target, source);

    this.target = target;

    target.mRightFragmentContainer = source.findViewById(R.id.right_fragment);
    target.mRecyclerView = butterknife.a.c_2.b(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
  }
}
