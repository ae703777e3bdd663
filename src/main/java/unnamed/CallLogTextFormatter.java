/*
 * Builds the display line for a conference call log: it parses the log's content as JSON into
 * ConfContentInfo and picks one of six string resources by three tests, checked in order. These
 * are whether the conference ended, whether someone other than the current user sent it with the
 * user included, and whether it was a video or audio conference.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.ConfContentInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.R;

public abstract class CallLogTextFormatter {
    public static long lastSyncTime;
    public static long lastConfId;

    public static String describeConfCall(Context context, CallLog callLog) {
        String callInfo = callLog.getContent();
        
        // Content that does not parse gives null here, and the method then returns an empty string
        // instead of a description.
        final ConfContentInfo json = JsonHelper.fromJsonClass(callInfo, ConfContentInfo.class);
        if (json != null) {
            String userId = callLog.getSenderUid();
            String userName = callLog.getSenderName();
            // An ended conference is checked first, so it gets the end text whoever sent the log.
            if ("confEnd".equals(json.getMtcConfInfoContentKey())) {
                return context.getString(json.isConfVideo() ? R.string.describe_conf_call_call_log_text_formatter_2 : R.string.describe_conf_call_call_log_text_formatter);
            } else if (!TextUtils.equals(userId, ProfileManager.getInstance().getUeUid()) && json.includeMyself()) {
                // Both this branch and the next pass the sender's name as the format argument.
                return context.getString(json.isConfVideo() ? R.string.describe_conf_call_call_log_sync_function_2 : R.string.describe_conf_call_call_log_sync_function, userName);
            } else {
                return context.getString(json.isConfVideo() ? R.string.describe_conf_call_call_log_text_formatter_4 : R.string.describe_conf_call_call_log_text_formatter_3, userName);
            }
        } else {
            return "";
        }
    }
}
