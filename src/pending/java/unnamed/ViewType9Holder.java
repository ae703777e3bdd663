package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

/**
 * A photo (view types 9 and 10, row_item_message_photo_in/out). Body lost; written from its site
 * (CallLogAdapter cases 9, 10): the row binds as every chat row does (state, reply, reactions; a tap
 * opens the viewer: CallLogViewHolder.itemClick). Its image binding (the other version's
 * ImageMessageViewHolder.kt) needs the image sizing, loader and parental scan that exist nowhere.
 */
public final class ViewType9Holder extends CallLogViewHolder {

    public ViewType9Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);

    }
}
