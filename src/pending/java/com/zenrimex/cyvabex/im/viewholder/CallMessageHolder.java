/*
 * Shows a call-record message in the chat list. After the base holder binds the shared message
 * state, it sets the call-type icon and the content text, both derived from the CallLog by
 * CallLogUtils.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.im.ChatSupportFragment;

import org.json.JSONException;

public class CallMessageHolder extends MessageHolder {
    @BindView
    public AppCompatImageView aivType;
    @BindView
    public TextView tvContent;

    public CallMessageHolder(View itemView, int offsetScreen, ChatSupportFragment fragment, RecyclerView chatListView) {
        super(itemView, offsetScreen, fragment, chatListView);
    }

    @Override
    public void setMessage(CallLog logInfo, boolean selectedMode) throws JSONException {
        // The base binding runs first, and a JSONException it raises stops the icon and text from
        // being updated.
        super.setMessage(logInfo, selectedMode);

        aivType.setImageDrawable(CallLogUtils.getCallTypeIconDrawable(getContext(), logInfo));
        tvContent.setText(CallLogUtils.getContent(getContext(), logInfo));
    }
}
