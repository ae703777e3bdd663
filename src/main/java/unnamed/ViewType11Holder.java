package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

/**
 * A video (view types 11 and 12, row_item_message_movie_in/out). Body lost; written from its site
 * (CallLogAdapter cases 11, 12): the row binds as every chat row does (a tap opens the viewer:
 * CallLogViewHolder.itemClick). Its cover and progress binding (the other version's VideoLogViewHolder.kt)
 * needs classes that exist nowhere.
 */
public final class ViewType11Holder extends CallLogViewHolder {

    public ViewType11Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);

    }
}
