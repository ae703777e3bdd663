package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

/**
 * A file (view types 46 and 47, row_item_message_file_in/out). Body lost; written from its site
 * (CallLogAdapter cases 46, 47 and onViewRecycled, which calls release): no twin shows the card; the
 * row binds as every chat row does and starts no work of its own, so release has nothing to stop.
 */
public final class ViewType46Holder extends CallLogViewHolder {

    public ViewType46Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);

    }

    /** Called when the row is recycled; this row starts no download or player, so nothing is left running. */
    public final void release() {
    }
}
