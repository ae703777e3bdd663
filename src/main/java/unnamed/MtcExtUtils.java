/*
 * Helpers for user-id strings, user URIs and the client's wake state. The id checks test fixed
 * prefixes and return false on null or empty input. normalizeToPhoneUri adds a "phone:" prefix to
 * a formatted number, and stripPhonePrefix removes it. wakeUp2 uses the shared awake flag so that
 * the client's wake call and suspend delay change only when the state actually flips. On a real
 * wake it refreshes IM and may start a one-time background friend sync.
 */
package unnamed;

import com.zenrimex.cyvabex.im.JTMessagerKt;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;
import io.reactivex.Observable;
import com.zenrimex.cyvabex.contact.Utils;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcCliCfg;
import com.cyvabex.cloud.lemon.MtcUser;

import java.util.concurrent.atomic.AtomicBoolean;

public abstract class MtcExtUtils
{
    // Last wake-up state passed to the client
    public static final AtomicBoolean awake;

    /**
     * True only for a "9999-" prefix, so "9999-7" passes while "9999_7" and "9999~7" do not.
     */
    public static boolean isNineNineDashId(String str)
    {
        if (TextUtils.isEmpty(str))
            return false;
        return str.startsWith("9999-");
    }

    /**
     * A null result from Mtc_UserFormUriX becomes "", so callers never get null from here.
     */
    public static String formatUserUri(String str, String str2)
    {
        String ret = MtcUser.Mtc_UserFormUriX(str, str2);
        if (ret == null)
            ret = "";
        return ret;
    }

    /**
     * Returns null for empty input and for any URI that Mtc_UserIsValidUri rejects, so
     * Mtc_UserGetIdTypeX only ever sees valid URIs.
     */
    public static String getUserIdType(String userUri)
    {
        if (TextUtils.isEmpty(userUri))
            return null;
        if (MtcUser.Mtc_UserIsValidUri(userUri))
            return MtcUser.Mtc_UserGetIdTypeX(userUri);
        return null;
    }

    /**
     * This is the underscore form, which normalizeToPhoneUri uses to leave such ids untouched.
     */
    public static boolean isNineNineUnderscoreId(String str)
    {
        if (TextUtils.isEmpty(str))
            return false;
        return str.startsWith("9999_");
    }

    /**
     * Matches the exact string "0_1" or any string with the prefix "9999~". For example, "0_12"
     * fails and "9999~x" passes.
     */
    public static boolean isSpecialId(String str)
    {
        if (TextUtils.isEmpty(str))
            return false;
        if (!str.equals("0_1"))
            return str.startsWith("9999~");
        return true;
    }

    /**
     * "9999_" ids skip phone handling. Any other input is formatted against the application
     * context and becomes "phone:" plus the result, but only when the formatted text is non-empty
     * and MtcUtils.isValidNumber accepts it. Otherwise the input comes back unchanged.
     */
    public static String normalizeToPhoneUri(String str)
    {
        boolean nineNineUnderscoreId = isNineNineUnderscoreId(str);
        if (!nineNineUnderscoreId)
        {
            Context applicaton = ActivityThreadHelper.getApplication();
            String randString = Utils.formatNumber(applicaton, str);
            if (!TextUtils.isEmpty(randString) && MtcUtils.isValidNumber(randString))
            {
                StringBuilder append = new StringBuilder();
                append.append("phone:");
                append.append(randString);
                String normalPhoneUri = append.toString();
                return normalPhoneUri;
            }
        }
        return str;
    }

    /**
     * Removes one leading "phone:" only, so "phone:123" becomes "123". Null, empty or unprefixed
     * input is returned as is. The replaceFirst pattern contains no regex metacharacters and
     * matches literally.
     */
    public static String stripPhonePrefix(String str)
    {
        if (!TextUtils.isEmpty(str) && str.startsWith("phone:"))
            return str.replaceFirst("phone:", "");
        return str;
    }

    /**
     * When the delegate isn't ready, the call only logs and returns, and the awake flag stays as
     * it was.
     */
    public static void wakeUp2(String tran, int susWaitMs, boolean awakeNow)
    {
        if (!MtcDelegate.isReady())
        {
            String wakeUp = String.format("skip wakeUp(%s), ready=false, from=%s, thread=%s", awakeNow, tran, Thread.currentThread().getName());
            LogUtils.printLog(3, "MtcExtUtils", wakeUp);
            return;
        }
        // The flag is swapped only if it currently holds the opposite value. Starting from true,
        // wakeUp2(false) flips it and runs the body, a second wakeUp2(false) finds false and does
        // nothing, and a first wakeUp2(true) is skipped.
        if (awake.compareAndSet(!awakeNow, awakeNow))
        {
            String wakeUp = String.format("wakeUp(%s, %s), ready=true, from=%s, thread=%s", awakeNow, susWaitMs, tran, Thread.currentThread().getName());
            LogUtils.printLog(3, "MtcExtUtils", wakeUp);
            
            MtcCli.Mtc_CliWakeup(awakeNow);
            // The suspend wait is forced to 0 while awake, so the caller's delay only takes effect
            // when going to sleep.
            if (awakeNow)
                susWaitMs = 0;
            MtcCliCfg.Mtc_CliCfgSetWaitMsBeforeSuspend(susWaitMs);
            if (awakeNow && MtcDelegate.isLogined() && !MtcCli.Mtc_CliIsReconning())
            {
                // The IM refresh fetches what came in while asleep, missed calls among it.
                JTMessagerKt.imRefresh();
                // The flag is set before subscribing, so later wakes skip the friend sync until
                // something clears it. The sync asks for friends after the stored refresh time.
                if (!JApplication.backgroundTaskEnabled)
                {
                    JApplication.backgroundTaskEnabled = true;
                    long serverFriendRefreshTime = ProfileManager.getInstance().json.optLong("serverFriendRefreshTime");
                    Observable<Boolean> friendsSource = ServerFriendUtils.observeFriendsAfter(serverFriendRefreshTime);
                    // The other version's moment-log sweep (MomentRealmHelper.markLogsRead/clearStaleLogs)
                    // left this start-up zip: the program marks moment logs read per moment.
                    Observable<Boolean> dateObs = friendsSource;
                    // GroupSyncTask #2 (its SyncFunction #22 exists nowhere), written at the site as in
                    // JApplication.onWakeUp: the sync runs off the main thread.
                    dateObs.subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
                }
            }
        }
    }
    
    /**
     * The flag starts true, so the client is treated as awake until a wakeUp2(false) succeeds.
     */
    static
    {
        awake = new AtomicBoolean(true);
    }
}
