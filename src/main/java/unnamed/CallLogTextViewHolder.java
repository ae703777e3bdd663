package unnamed;

import com.cyvabex.R;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ViewHolder that shows the messages in a call log's "chatList" as lines of text.
 */
public final class CallLogTextViewHolder extends CallLogViewHolder {

    public final TextView textView;

    public CallLogTextViewHolder(View itemView, int viewType, ChatSupportFragment adapter,
                                 RecyclerView recyclerView) {
        super(itemView, viewType, adapter, recyclerView);
        textView = itemView.findViewById(R.id.item_message_text);
    }

    @Override public final void bind(CallLog callLog, boolean paused) throws JSONException {
        super.bind(callLog, paused);
        // Content that is not valid JSON leaves the text unchanged.
        JSONObject json;
        try {
            // Anything that is not valid JSON returns here and keeps the text set by super.bind.
            json = new JSONObject(callLog.getContent());
        } catch (JSONException e) {
            return;
        }

        // One line per message: sender, separator, message description.
        StringBuilder builder = new StringBuilder();
        // A missing "chatList" key makes getJSONArray throw a JSONException, which leaves bind.
        ArrayList list = CallLogUtils.parseChatMessages(json.getJSONArray("chatList"), 4);
        int size = list.size();
        for (int i = 0; i < size; i++) {
            CallLog child = (CallLog) list.get(i);
            builder.append(child.getDisplayName() + itemView.getContext().getString(R.string.call_log_chat_content));
            builder.append(String.valueOf(CallLogTextFormatter2.getCallLogDescription(itemView.getContext(), child, false, false)));
            // The separator goes only between entries, so the text never ends with a newline.
            if (i < size - 1) builder.append("\n");
        }

        textView.setText(builder.toString());

        // The sensitive check runs only when the flag is on and parental control equals 1, and
        // only after the text is shown.
        if (!BuildFlags.sensitivityControlEnabled || callLog.getParentalControl() != 1) return;
        if (SensitiveCallLogKt.isPending(callLog)) return;

        // The check runs and its result is discarded (the site's observe-with-errors-as-FALSE chain,
        // as the media rows start it).
        SensitiveCallLogKt.launchSensitiveCheck(callLog);
    }
}
