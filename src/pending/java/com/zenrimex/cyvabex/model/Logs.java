/*
 * Exposes the call-log store through static helpers, turning one log id into the display strings,
 * contact lookups and icon that recent-call rows show. start() loads the stored logs, starts
 * NewLogs and subscribes to contact sync; stop() undoes these steps in reverse order and also
 * drops the LogsQuery query. Most helpers read one field through MtcLog and turn a null or empty
 * result into "". The contacts callback requeries LogsQuery after a sync that changed contacts, or
 * after forceRequeryOnContactsDidSync() asked for one.
 */
package com.zenrimex.cyvabex.model;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.text.format.Time;

import com.zenrimex.cyvabex.JApplication;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcContact;
import com.cyvabex.cloud.lemon.MtcLog;
import com.cyvabex.cloud.lemon.MtcUser;
import com.cyvabex.ui.MtcContactsPrivacy;
import com.cyvabex.ui.MtcDelegate;

import java.util.Locale;

public class Logs {

    public static void start(Context context){
        MtcLog.Mtc_LogsLoad();
        NewLogs.start(context);
        ContactsQuery.registerCallback(sLogsRequeryCallback);
    }

    public static void stop(){
        ContactsQuery.unregisterCallback(sLogsRequeryCallback);
        NewLogs.stop();
        LogsQuery.queryDelete();
    }
    
    public static String getTimeString(long milliseconds) {
        Time time = new Time();
        time.set(milliseconds);
        String timeString = String.format(Locale.getDefault(), "%d:%02d", time.hour, time.minute);
        return timeString;
    }

    /**
     * Shows only the time for entries from today, a relative wording for yesterday, the weekday
     * for the six days before, and a date for anything older or in the future; full adds the time
     * to the older cases.
     */
    public static String getTimeStringX(Context context, long milliseconds, boolean full) {
        int flags = DateUtils.FORMAT_SHOW_DATE;
        long now = System.currentTimeMillis();
        long tmp = milliseconds - now;
        if (tmp <= 0) {
            Time curTime = new Time();
            curTime.set(now);
            // Adding the time elapsed since today's midnight makes tmp the offset of milliseconds
            // from that midnight. For example, at 10:00 a log from 08:30 today gives -1.5h + 10h =
            // 8.5h, which is at least 0, so only the time is shown. A log from yesterday at 20:00
            // gives -14h + 10h = -4h, which falls in the yesterday branch.
            tmp += curTime.hour * 60 * 60 * 1000 + curTime.minute * 60 * 1000 + curTime.second * 1000;
            if (tmp >= 0) {
                flags = DateUtils.FORMAT_SHOW_TIME;
            } else if (tmp >= -24 * 60 * 60 * 1000) {
                return full ? (String) DateUtils.getRelativeDateTimeString(context, milliseconds, DateUtils.DAY_IN_MILLIS, System.currentTimeMillis(), 1) : (String) DateUtils.getRelativeTimeSpanString(milliseconds, System.currentTimeMillis(), DateUtils.DAY_IN_MILLIS, DateUtils.FORMAT_SHOW_DATE);
            } else if (tmp >= -6 * 24 * 60 * 60 * 1000) {
                flags = full ? DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_WEEKDAY : DateUtils.FORMAT_SHOW_WEEKDAY;
            } else {
                flags = full ? DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE : DateUtils.FORMAT_SHOW_DATE;
            }
        }
        return DateUtils.formatDateTime(context, milliseconds, flags);
    }

    public static String getSpecificTimeString(long milliseconds) {
        Time time = new Time();
        time.set(milliseconds);
        String timeString = String.format(Locale.getDefault(), "%d/%d/%d %d:%02d", time.year, time.month + 1, time.monthDay, time.hour, time.minute);
        return timeString;
    }

    public static int getContactId(int dwLogId) {
        // Returns -1 when contact access is not authorized, so callers must treat -1 as "no local
        // contact" rather than as a lookup failure.
        return MtcContactsPrivacy.isAuthorized(JApplication.instance) ? MtcLog.Mtc_LogGetContactId(dwLogId) : -1;
    }

    public static String getPeerUri(int dwLogId) {
        String strUri = MtcLog.Mtc_LogGetPeerUri(dwLogId);
        // The URI is returned only when a user id can be extracted from it. Otherwise "" is
        // returned, which the grouping code in LogsQuery treats as "never merge".
        if (!TextUtils.isEmpty(strUri)) {
            String strId = MtcUser.Mtc_UserGetId(strUri);
            if (!TextUtils.isEmpty(strId)) {
                return strUri;
            }
        }
        return "";
    }

    public static String getPeerPhone(int dwLogId) {
        String strPhone = MtcLog.Mtc_LogGetPeerPhone(dwLogId);
        if (TextUtils.isEmpty(strPhone)) {
            strPhone = "";
        }
        return strPhone;
    }

    /**
     * Prefers the user id carried in the peer URI and falls back to the stored peer phone. The
     * result is "" only when both are empty.
     */
    public static String getPhone(int dwLogId) {
        String strPhone = "";
        String strContactUri = MtcLog.Mtc_LogGetPeerUri(dwLogId);
        if (!TextUtils.isEmpty(strContactUri)) {
            strPhone = MtcUser.Mtc_UserGetId(strContactUri);
        }
        if (TextUtils.isEmpty(strPhone)) {
            strPhone = getPeerPhone(dwLogId);
        }
        return strPhone;
    }

    public static String getPeerName(int dwLogId) {
        int dwContactId = getContactId(dwLogId);
        String strName = "";
        if (dwContactId != -1) {
            // Field 0 of the contact is used as the display name. An empty value falls through to
            // the phone-based fallbacks below.
            strName =  MtcContact.Mtc_ContactGetValue(dwContactId, 0);
        }
        if (TextUtils.isEmpty(strName)) {
            // not found in local contacts, fall back to the peer phone
            String strPhone = getPeerPhone(dwLogId);
            if (TextUtils.equals(strPhone, JApplication.instance.getString(R.string.CyvaBex_team_number))) {
                strName = JApplication.instance.getString(R.string.CyvaBex_team);
            } else if (MtcDelegate.isAnonymous(strPhone)) {
                strName = JApplication.instance.getString(R.string.Unverified_number);
            } else {
                strName = strPhone;
            }
        }
        return strName;
    }

    public static String getDate(int dwLogId) {
        // The stored begin time is in seconds. Multiplying by 1000L in long arithmetic gives the
        // milliseconds that the formatters expect.
        long lDateTime = MtcLog.Mtc_LogGetBeginTime(dwLogId) * 1000L;
        return getTimeStringX(JApplication.instance, lDateTime, false);
    }

    /**
     * Maps the log state to the status text: state 0 gives "", 3 gives Missed, 2 gives a text
     * chosen by the end reason, and 4 gives Talking. Any other state shows the call length
     * formatted by drTimeToString.
     */
    public static String getDuration(int dwLogId) {
        String strDuration = "";
        if (MtcLog.Mtc_LogGetState(dwLogId) == 0) {
            return "";
        }
        Resources res = JApplication.instance.getResources();
        boolean bMissedAnswer = (MtcLog.Mtc_LogGetState(dwLogId) == 3) ? true : false;
        if (bMissedAnswer) {
            strDuration = res.getString(R.string.Missed);
        } else if (MtcLog.Mtc_LogGetState(dwLogId) == 2) {
            final int dwReason = MtcLog.Mtc_LogGetReason(dwLogId);
            switch (dwReason) {
                case 1:
                case 2:
                    strDuration = res.getString(R.string.Busy);
                    break;
                case 3:
                    strDuration = res.getString(R.string.No_answer);
                    break;
                case 5:
                    strDuration = res.getString(R.string.Offline);
                    break;
                case 4:
                    // The string resource is a format with one placeholder, which is filled with
                    // the application label.
                    strDuration = String.format(res.getString(R.string.app_label_hasnot_been_installed), MtcDelegate.getApplicationLabel());
                    break;
                default:
                    strDuration = res.getString(R.string.Canceled);
                    break;
            }
        } else if (MtcLog.Mtc_LogGetState(dwLogId) == 4) {
            strDuration = res.getString(R.string.Talking);
        } else if (MtcLog.Mtc_LogGetState(dwLogId) != 0) {
            long lSecDuration = MtcLog.Mtc_LogGetDuration(dwLogId);
            strDuration = drTimeToString(lSecDuration);
        }
        return strDuration;
    }

    public static int getReason(int dwLogId) {
        return MtcLog.Mtc_LogGetReason(dwLogId);
    }

    public static String getContent(int dwLogId) {
        String strContent = MtcLog.Mtc_LogGetContent(dwLogId);
        if (TextUtils.isEmpty(strContent)) {
            strContent = "";
        }
        return strContent;
    }

    public static int getStateType(int dwLogId) {
        return MtcLog.Mtc_LogGetType(dwLogId);
    }

    public static boolean getIsMissed(int dwLogId) {
        boolean bIsMissed = (MtcLog.Mtc_LogGetState(dwLogId) == 3);
        return bIsMissed;
    }

    /**
     * Type 4 is drawn as video and every other type as voice. The arrow direction comes from the
     * incoming flag.
     */
    public static Drawable getTypeDrawable(int dwLogId) {
        final boolean bIsVideo = MtcLog.Mtc_LogGetType(dwLogId) == 4 ? true : false;
        int iType = 0;
        if (MtcLog.Mtc_LogGetIncoming(dwLogId)) {
            iType = (bIsVideo) ? R.drawable.recents_videoin : R.drawable.recents_voicein;
        } else {
            iType = (bIsVideo) ? R.drawable.recents_videoout : R.drawable.recents_voiceout;
        }
        final Resources res = JApplication.instance.getResources();
        // mutate() gives this drawable its own state, so the colour filter below does not tint
        // other drawables loaded from the same resource.
        Drawable drawable = res.getDrawable(iType).mutate();
        boolean bMissedAnswer = (MtcLog.Mtc_LogGetState(dwLogId) == 3) ? true : false;
        if (bMissedAnswer) {
            drawable.setColorFilter(res.getColor(R.color.recent_item_name_missed_text_color), PorterDuff.Mode.SRC_ATOP);
        } else {
            drawable.setColorFilter(res.getColor(R.color.base), PorterDuff.Mode.SRC_ATOP);
        }
        return drawable;
    }

    public static String getFullTime(int dwLogId) {
        long lDateTime = MtcLog.Mtc_LogGetBeginTime(dwLogId) * 1000L;
        return getSpecificTimeString(lDateTime);
    }

    /**
     * Builds a minutes part and a seconds part and joins them. For example, 125 gives mins_format
     * with 2 followed by secs_format with 5. 60 gives only min_format with 1, because a zero
     * remainder is skipped. 0 is special-cased to sec_format with 0, so the result is never empty
     * for zero.
     */
    public static String drTimeToString(long lSecDuration) {
        String strDuration = "";
        Context context = JApplication.instance;
        if (lSecDuration == 0) {
            strDuration = String.format(context.getString(R.string.sec_format), lSecDuration);
        } else {
            // min
            long dwTmpDur = lSecDuration/60;
            if (dwTmpDur > 0) {
                int iMinStringId = (dwTmpDur == 1) ? R.string.min_format : R.string.mins_format;
                strDuration = String.format(context.getString(iMinStringId), dwTmpDur);
            }

            // second
            dwTmpDur = lSecDuration % 60;
            if (dwTmpDur != 0) {
                int iSecStringId = (dwTmpDur == 1) ? R.string.sec_format : R.string.secs_format;
                strDuration = strDuration + String.format(context.getString(iSecStringId), dwTmpDur);
            }
        }
        return strDuration;
    }

    /**
     * One-shot flag: the next contacts sync triggers a requery even if contacts did not change. It
     * is cleared as soon as that requery runs.
     */
    private static boolean sForceRequeryOnContactsDidSync = false;

    private static ContactsQuery.Callback sLogsRequeryCallback = new ContactsQuery.Callback() {

        @Override
        public void onContactsDidSync(boolean bContactsChanged){
            // The flag is reset before requerying, so a single forceRequeryOnContactsDidSync()
            // call causes at most one extra requery.
            if (bContactsChanged || sForceRequeryOnContactsDidSync) {
                sForceRequeryOnContactsDidSync = false;
                LogsQuery.requery();
            }
        }

        @Override
        public void onContactsSyncing(int iCurrentSize, int iTotalSize) {

        }

        @Override
        public void onContactsDidDiscover() {

        }

        @Override
        public void onContactsQueryOk(int dwRecentQueryId) {

        }

        @Override
        public void onContactsQueryObjectChanged(int dwRecentQueryId, int dwObjectId, int dwSection, int iRow, int dwNewRow, int dwChangedReason) {

        }
    };

    public static void forceRequeryOnContactsDidSync() {
        sForceRequeryOnContactsDidSync = true;
    }
}
