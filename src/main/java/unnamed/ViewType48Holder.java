package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

/**
 * A poll (view types 48 and 49, row_item_message_poll_in/out). Body lost; written from its site
 * (CallLogAdapter cases 48, 49 and onViewRecycled, which cancels pendingCallback and clears it): the
 * job that fills the row late (a coroutine's Job, cancelled with no cause) starts unset; the row binds
 * as every chat row does.
 */
public final class ViewType48Holder extends CallLogViewHolder {

    /** The row's pending late fill, cancelled when the row is recycled. */
    public kotlinx.coroutines.Job pendingCallback;

    public ViewType48Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);

    }
}
