/*
 * Reports the life of a group conference: creating, retrying, joining, accepting, inviting,
 * receiving or missing an invitation, leaving and screen sharing. The confJoin attempts from
 * create, recreate, join and accept each have a result method that sends confJoinResult with the
 * same action value, ok or fail with the error code, and a join time from getJoinDuration. The
 * type is "group" when the conference has a non-empty uid and "discover" otherwise. Elapsed times
 * are taken against SystemClock.elapsedRealtime, so base times read from ConfInfo or passed in
 * must come from the same clock.
 */
package com.zenrimex.cyvabex.events;

import android.os.SystemClock;
import android.text.TextUtils;

import com.zenrimex.cyvabex.conf.bean.ConfInfo;

/**
 * <p>
 * 群组相关打点
 * </p>
 */

public class ConfTracker {
    public static void create(ConfInfo conf) {
        // count is one less than the size of the participant list: 4 entries give 3, and an empty
        // list gives -1.
        Tracker.track("confJoin", "action", "start", "type", !TextUtils.isEmpty(conf.getUid()) ? "group" : "discover", "count", String.valueOf(conf.getConfParticipantList().size() - 1));
    }

    public static void createResult(ConfInfo conf, boolean success, int error) {
        if (success) {
            Tracker.track("confJoinResult", "action", "start", "type", !TextUtils.isEmpty(conf.getUid()) ? "group" : "discover", "duration", getJoinDuration(conf), "result", "ok");
        } else {
            Tracker.track("confJoinResult", "action", "start", "type", !TextUtils.isEmpty(conf.getUid()) ? "group" : "discover", "duration", getJoinDuration(conf), "result", "fail", "error", String.valueOf(error));
        }
    }

    public static void recreate(ConfInfo conf) {
        Tracker.track("confJoin", "action", "retry", "type", !TextUtils.isEmpty(conf.getUid()) ? "group" : "discover", "count", String.valueOf(conf.getConfParticipantList().size() - 1));
    }

    public static void recreateResult(ConfInfo conf, boolean success, int error) {
        if (success) {
            Tracker.track("confJoinResult", "action", "retry", "type", !TextUtils.isEmpty(conf.getUid()) ? "group" : "discover", "duration", getJoinDuration(conf), "result", "ok");
        } else {
            Tracker.track("confJoinResult", "action", "retry", "type", !TextUtils.isEmpty(conf.getUid()) ? "group" : "discover", "duration", getJoinDuration(conf), "result", "fail", "error", String.valueOf(error));
        }
    }

    /**
     * Here type comes from the caller's flag instead of the conference uid, and no count is sent.
     */
    public static void join(boolean isconfInfo) {
        Tracker.track("confJoin", "action", "join", "type", isconfInfo ? "group" : "discover");
    }

    public static void rejoin(boolean isconfInfo) {
        Tracker.track("confJoin", "action", "rejoin", "type", isconfInfo ? "group" : "discover");
    }

    public static void joinResult(ConfInfo conf, boolean success, int error) {
        if (success) {
            Tracker.track("confJoinResult", "action", "join", "type", !TextUtils.isEmpty(conf.getUid()) ? "group" : "discover", "duration", getJoinDuration(conf), "result", "ok");
        } else {
            Tracker.track("confJoinResult", "action", "join", "type", !TextUtils.isEmpty(conf.getUid()) ? "group" : "discover", "duration", getJoinDuration(conf), "result", "fail", "error", String.valueOf(error));
        }
    }

    public static void accept() {
        // Accepting sends two events: the confJoin attempt and the accept outcome of the received
        // invitation, whose other outcome comes from missed().
        Tracker.track("confJoin", "action", "accept");
        Tracker.track("confReceivedResult", "result", "accept");
    }

    public static void acceptResult(ConfInfo conf, boolean success, int error) {
        if (success) {
            Tracker.track("confJoinResult", "action", "accept", "duration", getJoinDuration(conf), "result", "ok");
        } else {
            Tracker.track("confJoinResult", "action", "accept", "result", "fail", "duration", getJoinDuration(conf), "error", String.valueOf(error));
        }
    }

    public static void invite(int n) {
        Tracker.track("confInvite", "count", String.valueOf(n));
    }

    public static void inviteResult(boolean success, int error) {
        if (success) {
            Tracker.track("confInviteResult", "result", "ok");
        } else {
            Tracker.track("confInviteResult", "result", "fail", "error", String.valueOf(error));
        }
    }

    public static void received() {
        Tracker.track("confReceived");
    }

    public static void missed() {
        Tracker.track("confReceivedResult", "result", "missed");
    }

    public static void leave(ConfInfo conf, int state) {
        long mBaseTime = conf.getBaseTime();
        long mEndTime = SystemClock.elapsedRealtime();
        // duration is minutes rounded up to a multiple of 10. For 11 minutes (660,000 ms),
        // ceil(1.1) = 2, times 10 is 20; exactly 10 minutes gives 10; a base time of 0 or less
        // sends 0.
        Tracker.track("confEnd", "type", !TextUtils.isEmpty(conf.getUid()) ? "group" : "discover",
                "role", conf.getSelfConfParticipant().isChairman() ? "host" : "participant",
                "count", String.valueOf(conf.getMaxParticipantNumber()),
                "duration", String.valueOf(mBaseTime > 0 ? ((int) Math.ceil((mEndTime - mBaseTime) / 600000.0) * 10) : 0),
                "reason", String.valueOf(state));
    }

    public static String getJoinDuration(ConfInfo mConfInfo) {
        long mJoinBaseTime = mConfInfo.getJoinBaseTime();
        long mJoinEndTime = SystemClock.elapsedRealtime();
        // Join time in seconds, rounded up: 1,200 ms gives 2 and 3,000 ms gives 3. A join base
        // time of 0 or less gives 0.
        return String.valueOf((int) (mJoinBaseTime > 0 ? Math.ceil((mJoinEndTime - mJoinBaseTime) / 1000.0) : 0));
    }

    public static void startScreenShare() {
        Tracker.track("confScreenShareStart");
    }

    public static void stopScreenShare(long mScreenShareBaseTime) {
        // Share time in 5-minute steps, rounded up: for 7 minutes (420,000 ms), ceil(1.4) = 2,
        // times 5 is 10. A base time of 0 or less gives 0.
        int t = mScreenShareBaseTime > 0
                ? ((int) Math.ceil((SystemClock.elapsedRealtime() - mScreenShareBaseTime) / 300000.0) * 5) : 0;
        Tracker.track("confScreenShareStop", "duration", String.valueOf(t));
    }
}
