package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

import org.json.JSONException;

/**
 * The chat's system line (view type 2, row_item_message_info: receipts, friend and group notices, poll
 * votes, ...). Body lost; written from its site (CallLogAdapter case 2) and its twin InfoMessageHolder,
 * whose per-type texts this version keeps in CallLogTextFormatter2.getCallLogDescription.
 */
public final class ViewType2Holder extends CallLogViewHolder {
    public final TextView textView;

    public ViewType2Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);
        textView = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public final void bind(CallLog callLog, boolean selectionMode) throws JSONException {
        super.bind(callLog, selectionMode);
        textView.setText(CallLogTextFormatter2.getCallLogDescription(itemView.getContext(), callLog, false, false));
    }
}
