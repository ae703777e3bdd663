/*
 * Fills CallsFragment's view fields from a root view, letting the base binding set its own fields
 * first, then assigning the right container and recycler view.
 */
package com.zenrimex.cyvabex.ui.tab.call;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.BaseTabFragment_ViewBinding;
import com.cyvabex.R;

public class CallsFragment_ViewBinding extends BaseTabFragment_ViewBinding {
    private CallsFragment target;

    public CallsFragment_ViewBinding(CallsFragment target, View source) {
        super(target, source);

        this.target = target;

        // Plain findViewById leaves this field null when the layout lacks the id.
        target.mRightFragmentContainer = source.findViewById(R.id.right_fragment_container);
        target.mRecyclerView = Utils.b(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }

}
