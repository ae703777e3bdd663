package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

/**
 * A talkie pods reward notice (view type 44, row_item_message_talkiepods_control). Body lost; written
 * from its site (CallLogAdapter case 44): no twin shows the card; the row binds as every chat row does.
 */
public final class ViewType44Holder extends CallLogViewHolder {

    public ViewType44Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);

    }
}
