/*
 * Renders a location message by parsing the content string as a JSON object and showing its name
 * and optional address under the shared row parts.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.ChatSupportFragment;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationMessageHolder extends MessageHolder {
    @BindView
    public TextView tvName;
    @BindView
    public TextView tvAddress;

    public LocationMessageHolder(View itemView, int viewType, ChatSupportFragment chatSupportFragment, RecyclerView recyclerView) {
        super(itemView, viewType, chatSupportFragment, recyclerView);
    }

    @Override
    public void setMessage(CallLog callLog, boolean isLeft) throws JSONException {
        super.setMessage(callLog, isLeft);
        // Malformed content throws JSONException to the caller; missing keys come back from
        // optString as empty strings.
        JSONObject jsonObject = new JSONObject(callLog.getContent());

        String name = jsonObject.optString("name");
        String address = jsonObject.optString("address");

        tvName.setText(name);
        if (!TextUtils.isEmpty(address)) {
            tvAddress.setText(address);
            tvAddress.setVisibility(View.VISIBLE);
        } else {
            // Clearing the text as well as hiding the view keeps a recycled row from carrying over
            // an old address.
            tvAddress.setText(null);
            tvAddress.setVisibility(View.GONE);
        }
    }
}
