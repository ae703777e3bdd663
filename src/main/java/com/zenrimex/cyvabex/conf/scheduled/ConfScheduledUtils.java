package com.zenrimex.cyvabex.conf.scheduled;

import android.app.Activity;
import android.content.Context;
import android.text.format.DateUtils;

import com.cyvabex.R;
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.manager.ConfScheduledManager;
import com.zenrimex.cyvabex.conf.utils.ConfNumberFormatUtils;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

import unnamed.ContactLocaleUtils;

/**
 * A scheduled conference: its times and texts as the screens show them, the chat card that
 * shares it ("ConfSchedule", its ImConfScheduleInfo as the user data), and the stored log.
 */
public class ConfScheduledUtils {

    /** How long before its start a scheduled conference counts as starting soon (reminder). */
    public static final long REMIND_CONF_SCHEDULED_START_TIME = TimeUnit.MINUTES.toMillis(5);

    /** The slack given to the reminder work, which the system may run a little late. */
    public static final long CONF_SCHEDULED_NOTIFICATION_CHECK_TIME = TimeUnit.MINUTES.toMillis(1);

    private static final String TAG = "ConfScheduledUtils";

    /** Today's midnight, local time. */
    public static long getToadyTime() {
        // Built from now in the device's default time zone, so the midnight moves with the zone.
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static String getDateInstance(long time, int style) {
        // Formats in the app's chosen locale, not the system one.
        return DateFormat.getDateInstance(style, ContactLocaleUtils.getAppLocale()).format(time);
    }

    public static String getDateTimeInstance(long time, int dateStyle, int timeStyle) {
        return DateFormat.getDateTimeInstance(dateStyle, timeStyle, ContactLocaleUtils.getAppLocale()).format(time);
    }

    public static String formatConfTime(long time) {
        return getDateTimeInstance(time, DateFormat.MEDIUM, DateFormat.SHORT);
    }

    /** A planned duration in minutes, as hours and minutes. */
    public static String getDuration(Context context, int minutes) {
        // DateUtils gives H:MM:SS from an hour up, else MM:SS: 90 minutes is 5400 s, shown as
        // "1:30:00".
        return DateUtils.formatElapsedTime(TimeUnit.MINUTES.toSeconds(minutes));
    }

    /** A time spent in the conference, in milliseconds. */
    public static String getDurationWithMillSecond(Context context, long millis) {
        // toSeconds truncates: 59,999 ms is 59 s, shown as "00:59".
        return DateUtils.formatElapsedTime(TimeUnit.MILLISECONDS.toSeconds(millis));
    }

    /** The card's lines: title, start, duration and the conference number to join with. */
    public static String getConfScheduledCardContent(Context context, ImConfScheduleInfo info) {
        return info.getTitle() + "\n" + formatConfTime(info.getStartTime()) + "\n"
                + context.getString(R.string.conf_scheduled_duration) + " " + getDuration(context, info.getDuration()) + "\n"
                + ConfNumberFormatUtils.format(info.getConfNumber());
    }

    /**
     * log2Info and info2Log mirror each other field by field. A field added to one must go in
     * both, or it is lost on the round trip.
     */
    public static ImConfScheduleInfo log2Info(ConfScheduledLog log) {
        ImConfScheduleInfo info = new ImConfScheduleInfo();
        // Marks the card kind; the same "ConfSchedule" type is used when the card is sent.
        info.setInfoType("ConfSchedule");
        info.setUuid(log.getUuid());
        info.setConfNumber(log.getConfNumber());
        info.setTitle(log.getTitle());
        info.setStartTime(log.getStartTime());
        info.setDuration(log.getDuration());
        info.setChairmanUid(log.getChairmanUid());
        info.setChairmanName(log.getChairmanName());
        info.setPassword(log.getPassword());
        info.setChairmanVideoOpen(log.isChairmanVideoOpen());
        info.setAllowJoinBeforeChairman(log.isAllowJoinBeforeChairman());
        return info;
    }

    public static ConfScheduledLog info2Log(ImConfScheduleInfo info) {
        ConfScheduledLog log = new ConfScheduledLog();
        log.setUuid(info.getUuid());
        log.setConfNumber(info.getConfNumber());
        log.setTitle(info.getTitle());
        log.setStartTime(info.getStartTime());
        log.setDuration(info.getDuration());
        log.setChairmanUid(info.getChairmanUid());
        log.setChairmanName(info.getChairmanName());
        log.setPassword(info.getPassword());
        log.setChairmanVideoOpen(info.isChairmanVideoOpen());
        log.setAllowJoinBeforeChairman(info.isAllowJoinBeforeChairman());
        return log;
    }

    /** Shares the scheduled conference with the person as a chat card. */
    public static void sendConfScheduleMsg(Context context, Person person, ImConfScheduleInfo info) {
        // The content is the readable text, and the user data carries the full schedule JSON so a
        // receiver can rebuild the schedule.
        CallLog log = CallLog.newOutCallLog(person, "ConfSchedule", getConfScheduledCardContent(context, info));
        log.setUserData(JSONHelper.toJson(info));
        MtcUserManager.sendImInfo(log);
    }

    /**
     * A scheduled conference opened from a link: this user joins its members and it is stored
     * with its reminders. Without a pin in the link nothing is started after it.
     */
    public static void addConfSchedule(Activity activity, String confNumber, boolean noPin) {
        // This user is added first and the conference is read back after, so the stored log is
        // built from the server's answer, not from the link. Any failed step is only logged, and
        // nothing is stored then.
        RxConf.reserveAddSelf(confNumber)
                .compose(RxUtilsKt.connectTransformer())
                .flatMap(ok -> RxConf.querySingleReserveConf(confNumber))
                .map(reserve -> {
                    ConfScheduledLog log = new ConfScheduledLog();
                    // The stored log keys on the server's uuid and number.
                    log.setUuid(reserve.uuid);
                    log.setConfNumber(reserve.confNumber);
                    ConfScheduledManager.updateByJCConferenceReserveInfo(log, reserve);
                    return log;
                })
                .flatMap(log -> ConfScheduledManager.addConfScheduled(activity, log))
                .subscribe(ok -> LogUtils.d(TAG, "addConfSchedule " + confNumber + ", noPin=" + noPin),
                        t -> LogUtils.e(TAG, "addConfSchedule " + confNumber, t));
    }
}
