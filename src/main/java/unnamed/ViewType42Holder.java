package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

import org.json.JSONException;

/**
 * A parental-control notice (view type 42, row_item_message_kids_parent_control). Body lost; written from
 * its site (CallLogAdapter case 42): no twin shows the card, so it shows the notice's text as this
 * version words it (CallLogTextFormatter2's kidsParentControl branch).
 */
public final class ViewType42Holder extends CallLogViewHolder {
    public ViewType42Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);
    }

    @Override
    public final void bind(CallLog callLog, boolean selectionMode) throws JSONException {
        super.bind(callLog, selectionMode);
        if (contentView instanceof TextView) {
            ((TextView) contentView).setText(CallLogTextFormatter2.getCallLogDescription(itemView.getContext(), callLog, false, false));
        }
    }
}
