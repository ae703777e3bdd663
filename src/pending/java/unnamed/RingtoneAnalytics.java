/*
 * Helpers for analytics and one platform probe. The two logging methods build the same parameter
 * map: from, category, a premium flag and a ringtone type. The result method also adds the result.
 * Each map is sent to both EventTracker and LogUploader under one event name.
 */
package unnamed;

import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public abstract class RingtoneAnalytics {
    /**
     * Looper is reached by reflection, so the call also runs where Android classes are absent. It
     * returns false if the class or method is missing or the call fails, and true only when
     * getMainLooper returns a non-null value.
     */
    public static boolean isMainLooperAvailable() {
        try {
            return Class.forName("android.os.Looper").getDeclaredMethod("getMainLooper", null).invoke(null, null) != null;
        } catch (ClassNotFoundException | NoSuchMethodException | IllegalAccessException | InvocationTargetException ignored) {
            return false;
        }
    }

    public static final void logRingtoneSelection(String from, String category, RORingtone ringtone) {
        String ringtoneKey;
        String premium = "1";
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(ringtone, "ringtone");
        HashMap hashMap = new HashMap();
        hashMap.put("from", from);
        hashMap.put("category", category);
        // The premium flag is "1" only when bit 8 of ringtone.flag is set. For example, a flag of
        // 12 gives "1" and a flag of 4 gives "0".
        if ((ringtone.flag & 8) != 8) {
            premium = "0";
        }
        hashMap.put("premium", premium);
        // The type checks run in order: a system ringtone wins over a custom one, and only a
        // ringtone that is neither reports its own key.
        if (RingtoneHelper.isSystemRingtone(ringtone)) {
            ringtoneKey = "systemRingtone";
        } else {
            ringtoneKey = RingtoneHelper.isCustomRingtone(ringtone) ? "customRingtone" : ringtone.getRingtoneKey();
        }
        hashMap.put("type", ringtoneKey);
        EventTracker.logEvent("newRingtoneSelection_action", hashMap);
        // The same map and event name are also passed to LogUploader with the value 12.
        LogUploader.sendLog(12, "newRingtoneSelection_action", hashMap);
    }

    public static final void logRingtoneResult(String from, String category, RORingtone ringtone, String result) {
        String ringtoneKey;
        String premium = "1";
        Intrinsics.checkNotNullParameter(from, "from");
        Intrinsics.checkNotNullParameter(category, "category");
        Intrinsics.checkNotNullParameter(ringtone, "ringtone");
        HashMap hashMap = new HashMap();
        hashMap.put("from", from);
        hashMap.put("category", category);
        if ((ringtone.flag & 8) != 8) {
            premium = "0";
        }
        hashMap.put("premium", premium);
        if (RingtoneHelper.isSystemRingtone(ringtone)) {
            ringtoneKey = "systemRingtone";
        } else {
            ringtoneKey = RingtoneHelper.isCustomRingtone(ringtone) ? "customRingtone" : ringtone.getRingtoneKey();
        }
        hashMap.put("type", ringtoneKey);
        // The result may be any string, including null.
        hashMap.put("result", result);
        EventTracker.logEvent("newRingtoneSelection_result", hashMap);
        LogUploader.sendLog(12, "newRingtoneSelection_result", hashMap);
    }
}
