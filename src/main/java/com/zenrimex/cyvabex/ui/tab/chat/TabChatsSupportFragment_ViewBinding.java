/*
 * Binds the chat tab fragment's list view. The base binding runs first, then the view with id
 * recycler_view is looked up in the source view and stored in the fragment's mRecyclerView field.
 */
package com.zenrimex.cyvabex.ui.tab.chat;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.internal.Utils;

import com.zenrimex.cyvabex.base.TabSupportFragment_ViewBinding;
import com.cyvabex.R;

public class TabChatsSupportFragment_ViewBinding extends TabSupportFragment_ViewBinding {
    public TabChatsSupportFragment target;

    @UiThread
    public TabChatsSupportFragment_ViewBinding(TabChatsSupportFragment target, View source) {
        // The base class binds its own views before this subclass assigns its field.
        super(target, source);

        this.target = target;

        // If recycler_view is missing or is not a RecyclerView, the lookup fails at bind time and
        // its error names mRecyclerView.
        target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'mRecyclerView'", RecyclerView.class);
    }
}
