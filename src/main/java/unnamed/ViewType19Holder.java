package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

import org.json.JSONException;

/**
 * A shared location (view types 19 and 20, row_item_message_location_in/out). Body lost; written from its
 * site (CallLogAdapter cases 19, 20) and its twin LocationMessageHolder: the place's name and, when it
 * has one, its address (content JSON name, address).
 */
public final class ViewType19Holder extends CallLogViewHolder {
    public final TextView nameView2;
    public final TextView addressView;

    public ViewType19Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);
        nameView2 = itemView.findViewById(R.id.tv_location_name);
        addressView = itemView.findViewById(R.id.tv_location_address);
    }

    @Override
    public final void bind(CallLog callLog, boolean selectionMode) throws JSONException {
        super.bind(callLog, selectionMode);
        org.json.JSONObject json = new org.json.JSONObject(callLog.getContent());
        nameView2.setText(json.optString("name"));
        String address = json.optString("address");
        if (!android.text.TextUtils.isEmpty(address)) {
            addressView.setText(address);
            addressView.setVisibility(View.VISIBLE);
        } else {
            addressView.setText(null);
            addressView.setVisibility(View.GONE);
        }
    }
}
