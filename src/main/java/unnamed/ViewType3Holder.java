package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

import org.json.JSONException;

/**
 * A call record in the chat (view types 3 and 4, row_item_message_call_in/out). Body lost; written from
 * its site (CallLogAdapter cases 3, 4) and its twin CallMessageHolder: the call type's icon and the
 * call's text (a tap calls back: CallLogViewHolder.itemClick's AudioCall/VideoCall branch).
 */
public final class ViewType3Holder extends CallLogViewHolder {
    public final androidx.appcompat.widget.AppCompatImageView typeView;
    public final TextView textView;

    public ViewType3Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);
        typeView = itemView.findViewById(R.id.aiv_type);
        textView = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public final void bind(CallLog callLog, boolean selectionMode) throws JSONException {
        super.bind(callLog, selectionMode);
        typeView.setImageDrawable(com.zenrimex.cyvabex.calllog.CallLogUtils.getCallTypeIconDrawable(itemView.getContext(), callLog));
        textView.setText(com.zenrimex.cyvabex.calllog.CallLogUtils.getContent(itemView.getContext(), callLog));
    }
}
