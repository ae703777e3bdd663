package unnamed;

import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.utils.LogUtils;

/**
 * The debug builds' look at a conversation's ringtone before its notification channel is chosen
 * (CallNotificationHelper.createConversationNotification, under BuildConfig.DEBUG).
 */
public final class RingtoneChecker {
    private RingtoneChecker() {
    }

    // Body lost; written from its sites (CallNotificationHelper.createConversationNotification,
    // debug only): the ringtone's key and uri logged.
    public static void check(RORingtone ringtone) {
        // ringtone must not be null. This only logs, and the caller's debug check keeps it out of
        // release builds.
        LogUtils.d("RingtoneChecker", ringtone.getRingtoneKey() + ": " + ringtone.getUriString());
    }
}
