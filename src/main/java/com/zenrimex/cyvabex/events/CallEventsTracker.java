/*
 * Reports each stage of a call as a tracking event, from dialing or receiving, through alerting,
 * answering and connecting, to talking and the end of the call. Several methods read the peer's
 * login country from the CallItem's ServerFriend and pass it through
 * TrackerUtilsKt.checkNullToNone, so they need a call with a non-null ServerFriend. Durations are
 * turned into whole seconds or minutes here before sending. The connecting time is measured
 * against SystemClock.elapsedRealtime.
 */
package com.zenrimex.cyvabex.events;

import android.os.SystemClock;

import com.zenrimex.cyvabex.call.bean.CallItem;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;

/**
 * <p>
 * 通话过程打点。
 * </p>
 */

public class CallEventsTracker {
    // 我方拨打电话
    public static void call(CallItem call, String way) {
        // The peer is sent as ImTracker.person2value of a Person built from the call's
        // ServerFriend, and type is "video" or "voice" from isVideoCall.
        Tracker.track("call",
                "from", way,
                "to", ImTracker.person2value(Person.create(call.getServerFriend())),
                "type", call.isVideoCall() ? "video" : "voice",
                "country", TrackerUtilsKt.checkNullToNone(call.getServerFriend().getLoginCountry()));
    }

    public static void outgoing(String country) {
        Tracker.track("callOutgoing", "country", TrackerUtilsKt.checkNullToNone(country));
    }

    public static void trying(String country) {
        Tracker.track("callTrying", "country", TrackerUtilsKt.checkNullToNone(country));
    }

    // 对方开始振铃
    public static void alerted(int event, String country) {
        Tracker.track("callAlerted", "type", String.valueOf(event), "country", TrackerUtilsKt.checkNullToNone(country));
    }

    // 收到电话
    public static void incoming(final ServerFriend sf, String type) {
        Tracker.track("callIncoming",
                "from", ImTracker.person2value(Person.create(sf)),
                "type", type,
                "country", TrackerUtilsKt.checkNullToNone(sf.getLoginCountry()));
    }

    // 电话早响
    public static void alert(int event, String country) {
        Tracker.track("callAlert", "type", String.valueOf(event), "country", TrackerUtilsKt.checkNullToNone(country));
    }

    // 接听电话
    public static void answer(CallItem call) {
        Tracker.track("callAnswer", "country", TrackerUtilsKt.checkNullToNone(call.getServerFriend().getLoginCountry()));
    }

    // 拒接电话
    public static void decline(CallItem call) {
        Tracker.track("callDecline", "country", TrackerUtilsKt.checkNullToNone(call.getServerFriend().getLoginCountry()));
    }

    public static void connecting(CallItem call) {
        Tracker.track("callConnecting", "incoming", call.isIncomingCall() ? "1" : "0",
                "country",
                TrackerUtilsKt.checkNullToNone(call.getServerFriend().getLoginCountry()));
    }

    // 我或对方接听或者拨出
    public static void talking(CallItem call) {
        // connectingTime is the time since getConnectingTimestamp in seconds, rounded to the
        // nearest second by adding 500 ms before the integer division: 2,400 ms gives 2 and 2,600
        // ms gives 3. The timestamp must be an elapsedRealtime value for the difference to hold.
        Tracker.track("callTalking", "incoming", call.isIncomingCall() ? "1" : "0",
                "connectingTime", String.valueOf(("" + ((SystemClock.elapsedRealtime() - call.getConnectingTimestamp()) + 500) / 1000)),
                "country",
                TrackerUtilsKt.checkNullToNone(call.getServerFriend().getLoginCountry()));
    }

    // 通话结束
    public static void termed(String incoming, String option, String isWifi, int termReason, long duration, String country) {
        // talkingTime is whole minutes, truncated: 119,999 ms gives 1 and 59,999 ms gives 0.
        // termReason and the other arguments are sent as given.
        Tracker.track("callTermed", "incoming", incoming, "from", option, "state", isWifi,
                "reason", String.valueOf(termReason), "talkingTime", String.valueOf((duration / 1000 / 60)), "country", TrackerUtilsKt.checkNullToNone(country));
    }

    //通话网络差提示
    public static void poorConnection(int times, int state) {
        Tracker.track("callPoorConnection", "times", String.valueOf(times), "status", String.valueOf(state));
    }

    //通话中玩圣诞游戏
    public static void santaGamePlay() {
        Tracker.track("callSantaGamePlay");
    }

}
