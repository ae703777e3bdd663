package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

/**
 * A live location share (view types 34 and 35, row_item_message_live_location_in/out). Body lost;
 * written from its site (CallLogAdapter cases 34, 35): no twin shows the card; the row binds as every
 * chat row does.
 */
public final class ViewType34Holder extends CallLogViewHolder {

    public ViewType34Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);

    }
}
