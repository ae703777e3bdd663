package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.ConfContentInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.profile.ProfileManager;

public abstract class CallLogTextFormatter {
    public static long lastSyncTime;
    public static long lastConfId;

    public static String describeConfCall(Context context, CallLog callLog) {
        String callInfo = callLog.getContent();
        
        final ConfContentInfo json = (ConfContentInfo) JsonHelper.fromJsonClass(callInfo, ConfContentInfo.class);
        if (json != null) {
            String userId = callLog.getSenderUid();
            String userName = callLog.getSenderName();
            if ("confEnd".equals(json.getMtcConfInfoContentKey())) {
                return context.getString(json.isConfVideo() ? 2132017604 : 2132017592);
            } else if (!TextUtils.equals(userId, ProfileManager.getInstance().getUeUid()) && json.includeMyself()) {
                return context.getString(json.isConfVideo() ? 2132019326 : 2132019325, userName);
            } else {
                return context.getString(json.isConfVideo() ? 2132019821 : 2132019820, userName);
            }
        } else {
            return "";
        }
    }
}
