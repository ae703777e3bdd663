/*
 * Binds a call-log row whose user data holds a meeting schedule as JSON. The base holder binds
 * first. Then the JSON is parsed into the schedule info: the chairman's name and the app name fill
 * the title, and a utility formats the body text from the same info. Both text views are looked up
 * once in the constructor and reused on every bind of a recycled row.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.cyvabex.R;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder;

import org.json.JSONException;

/**
 * A scheduled meeting's card (view types 27 and 28, row_item_message_conf_scheduled_in/out). Body lost;
 * written from its site (CallLogAdapter cases 27, 28) and its twin ConfScheduledMessageHolder: the
 * invite title with the chairman's and the app's name, and the schedule's text (user data JSON; a tap
 * opens the schedule: CallLogViewHolder.itemClick's ConfSchedule branch).
 */
public final class ViewType27Holder extends CallLogViewHolder {
    public final TextView scheduleTitle;
    public final TextView scheduleText;

    public ViewType27Holder(View itemView, int viewType, ChatSupportFragment host, RecyclerView recyclerView) {
        super(itemView, viewType, host, recyclerView);
        scheduleTitle = itemView.findViewById(R.id.tv_conf_scheduled_title);
        scheduleText = itemView.findViewById(R.id.tv_content);
    }

    @Override
    public final void bind(CallLog callLog, boolean selectionMode) throws JSONException {
        super.bind(callLog, selectionMode);
        com.zenrimex.cyvabex.bean.ImConfScheduleInfo info = com.zenrimex.cyvabex.bean.JSONHelper.fromJson(callLog.getUserData(), com.zenrimex.cyvabex.bean.ImConfScheduleInfo.class);
        // A null parse result throws here, before either text view is touched, so neither view is
        // updated for that row.
        java.util.Objects.requireNonNull(info);
        // The format string takes the chairman's name first and the app name second, so the
        // argument order must match the resource's placeholders.
        scheduleTitle.setText(itemView.getContext().getString(R.string.conf_scheduled_invite, info.getChairmanName(), com.cyvabex.ui.MtcDelegate.getAppName(itemView.getContext())));
        scheduleText.setText(com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils.getConfScheduledCardContent(itemView.getContext(), info));
    }
}
