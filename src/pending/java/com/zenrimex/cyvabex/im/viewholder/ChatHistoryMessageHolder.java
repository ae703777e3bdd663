/*
 * Renders a forwarded chat history as a short text summary. The message content is parsed as a
 * JSON object whose chatList array is turned into CallLog entries, and each entry becomes one line
 * made of the sender name, the translated colon string and a content summary.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.calllog.CallLogUtils;
import com.zenrimex.cyvabex.calllog.CallLogsKt;
import com.zenrimex.cyvabex.im.ChatSupportFragment;
import com.cyvabex.R;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ChatHistoryMessageHolder extends MessageHolder {
    @BindView
    public TextView tvSummary;

    public ChatHistoryMessageHolder(View itemView, int offsetScreen, ChatSupportFragment fragment, RecyclerView chatListView) {
        super(itemView, offsetScreen, fragment, chatListView);
    }

    @Override
    public void setMessage(CallLog logInfo, boolean selectedMode) throws JSONException {
        super.setMessage(logInfo, selectedMode);
        // Throws JSONException, which propagates to the caller, when the content is not a JSON
        // object or has no chatList array.
        JSONObject jsonObject = new JSONObject(logInfo.getContent());

        StringBuilder sb = new StringBuilder();
        // The limit of 4 is passed to toCallLogChatList, which builds the entries that are shown.
        int maxItemCount = 4;
        List<CallLog> logs = CallLogsKt.toCallLogChatList(jsonObject.getJSONArray("chatList"), maxItemCount);
        int size = logs.size();
        for (int i = 0; i < size; i++) {
            CallLog log = logs.get(i);
            sb.append(log.getSenderName() + getContext().getString(R.string.colon_translate));
            sb.append(CallLogUtils.getContentSummary(getContext(), log));
            // A newline goes only between lines: senders Ann and Bob give "Ann: hi\nBob: photo"
            // with no trailing break.
            if (i < size - 1) {
                sb.append("\n");
            }
        }
        tvSummary.setText(sb.toString());
    }
}
