/*
 * Sends analytics events for the sign-up, login, phone-verification and post-sign-up
 * friend-finding screens. Each public static method forwards one fixed event name plus key/value
 * strings to Tracker.track, and the sign-up and login methods near the top also write a debug line
 * through LogUtils. Boolean and int arguments become fixed strings or decimal text before sending.
 * One static timestamp links getAvailableCyvaBexIds to the Ok and Fail methods, which turn it into
 * a duration. The access-contacts, no-contacts, contacts-friends and invite-friends events build
 * their "from" value by handing the caller's path and one of four static route tables to
 * TrackerUtilsKt, then passing the result through transferFromSkipIfNeed.
 */
package com.zenrimex.cyvabex.events;

import android.os.SystemClock;
import android.text.TextUtils;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cyvabex.config.ConfigManager;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.PathNode;
import com.zenrimex.cyvabex.utils.PathNodeInfo;
import com.zenrimex.cyvabex.utils.TimeUtils;
import com.zenrimex.cyvabex.utils.TrackerUtilsKt;

import java.util.List;

/**
 * Every member is static and the only mutable state is the timestamp field, so any screen can call
 * these methods without setup. The one exception is the available-ID duration, which needs its
 * start call first.
 */
public class SignUpLoginTracker {

    /**
     * Start time, in elapsedRealtime milliseconds, of the latest available-ID request. Within this
     * class only getAvailableCyvaBexIds writes it, and only the Ok and Fail methods read it. It
     * starts at 0 and is never reset after use, so two results that follow one start both measure
     * from the same stamp.
     */
    public static long sGetAvailableCyvaBexIdsTimeInMillis;

    // signUp
    public static void signUpClick() {
        // Every logging method here uses this same tag, so one filter on it shows the whole
        // sign-up and login sequence. The logged text goes only to the debug log and is not sent
        // with the event.
        LogUtils.d("JusSignUpLogin", "signUpClick");
        // After the event name the arguments alternate key and value, as in every call in this
        // class. Sign-up and login taps share newSignupLoginClick and differ only in the action
        // value, "signup" here and "login" in loginClick.
        Tracker.track("newSignupLoginClick", "action", "signup");
    }

    public static void nameSignUpClick() {
        LogUtils.d("JusSignUpLogin", "signUpNameClick");
        // Sends the bare event name with no key/value pairs, so the event only counts taps.
        Tracker.track("newSignupName");
    }

    public static void birthdaySignUpClick(String result) {
        LogUtils.d("JusSignUpLogin", "signUpBirthdayClick");
        // The result string is passed through unchanged, so the caller decides which values can
        // appear.
        Tracker.track("newSignupBirthday", "result", result);
    }

    public static void birthdaySignUpAlert(boolean positive) {
        LogUtils.d("JusSignUpLogin", "signUpBirthdayAlert: positive=" + positive);
        // Confirming the alert is reported as "kids" and dismissing it as "cancel"; the log line
        // keeps the raw boolean.
        Tracker.track("newSignupBirthdayAlert", "action", positive ? "kids" : "cancel");
    }

    public static void signUpCreate(boolean isRandom) {
        LogUtils.d("JusSignUpLogin", "signUpCyvaBexIdCreate: isRandom=" + isRandom);
        // isRandom chooses the type value: true gives "auto" and false gives "custom". signUp,
        // signUpOk and signUpFail map it the same way, so the create, submit and result events can
        // be joined on type.
        Tracker.track("newSignupCreate", "type", isRandom ? "auto" : "custom");
    }

    /**
     * Reports the submit step between signUpCreate and the result events, with the same
     * auto/custom type.
     */
    public static void signUp(boolean isRandom) {
        LogUtils.d("JusSignUpLogin", "signUp: isRandom=" + isRandom);
        Tracker.track("newSignup", "type", isRandom ? "auto" : "custom");
    }

    public static void signUpOk(boolean isRandom) {
        LogUtils.d("JusSignUpLogin", "signUpOk: isRandom=" + isRandom);
        // Success and failure share newSignupResult and differ only in the result value, which is
        // fixed to "ok" here.
        Tracker.track("newSignupResult", "type", isRandom ? "auto" : "custom", "result", "ok");
    }

    public static void signUpFail(boolean isRandom) {
        LogUtils.d("JusSignUpLogin", "signUpFail: isRandom=" + isRandom);
        // Same event as signUpOk but with result "fail"; no error detail is attached, unlike
        // loginCyvaBexIdFail.
        Tracker.track("newSignupResult", "type", isRandom ? "auto" : "custom", "result", "fail");
    }

    public static void signUpChangeCyvaBexIdClick() {
        LogUtils.d("JusSignUpLogin", "signUpChangeCyvaBexIdClick");
        Tracker.track("newSignupAutoChange");
    }

    public static void setPasswordCreate(String from) {
        LogUtils.d("JusSignUpLogin", "setPasswordCreate: from=" + from);
        // from names the entry point into password setup and is forwarded as given. The same key
        // links the create, submit, result and alert events that follow.
        Tracker.track("newSetPasswordCreate", "from", from);
    }

    public static void setPassword(String from) {
        LogUtils.d("JusSignUpLogin", "setPassword: from=" + from);
        Tracker.track("newSetPassword", "from", from);
    }

    public static void setPasswordOk(String from) {
        LogUtils.d("JusSignUpLogin", "setPasswordOk: from=" + from);
        // This method sends result "ok", while setPasswordFail sends whatever result string its
        // caller gives under the same key, so failure callers need values other than "ok" to keep
        // the two apart.
        Tracker.track("newSetPasswordResult", "from", from, "result", "ok");
    }

    public static void setPasswordFail(String from, String result) {
        LogUtils.d("JusSignUpLogin", "setPasswordFail: from=" + from + " ,result=" + result);
        Tracker.track("newSetPasswordResult", "from", from, "result", result);
    }

    public static void setPasswordAlert(String from) {
        LogUtils.d("JusSignUpLogin", "setPasswordAlert: from=" + from);
        Tracker.track("newSetPasswordAlert", "from", from);
    }

    public static void signUpSocialCreate() {
        LogUtils.d("JusSignUpLogin", "signUpSocialCreate");
        // Social sign-up uses the newSecure event names, the same prefix as the "newSecure.*" from
        // values used further down.
        Tracker.track("newSecureCreate");
    }

    public static void signUpSocialResult(String result) {
        LogUtils.d("JusSignUpLogin", "signUpSocialResult: result=" + result);
        // result is forwarded unchanged.
        Tracker.track("newSecure", "result", result);
    }

    // login
    public static void loginClick() {
        LogUtils.d("JusSignUpLogin", "loginClick");
        // Counterpart of signUpClick on the shared newSignupLoginClick event.
        Tracker.track("newSignupLoginClick", "action", "login");
    }

    public static void loginCyvaBexIdCreate() {
        LogUtils.d("JusSignUpLogin", "loginCyvaBexIdCreate");
        // ID login events carry a fixed ID type value, and the phone methods reuse the same event
        // names with type "phone", so create, submit and result can be split by type.
        Tracker.track("newLoginCreate", "type", "justalkid");
    }

    public static void loginCyvaBexId() {
        LogUtils.d("JusSignUpLogin", "loginCyvaBexId");
        Tracker.track("newLogin", "type", "justalkid");
    }

    public static void loginCyvaBexIdOk() {
        LogUtils.d("JusSignUpLogin", "loginCyvaBexIdOk");
        Tracker.track("newLoginResult", "type", "justalkid", "result", "ok");
    }

    public static void loginCyvaBexIdFail(int error) {
        LogUtils.d("JusSignUpLogin", "loginCyvaBexIdFail: error=" + error);
        // The error code is sent as decimal text, so error -3 becomes "-3". Result "fail" is sent
        // alongside it so failures can be filtered without parsing the code.
        Tracker.track("newLoginResult", "type", "justalkid", "result", "fail", "error", String.valueOf(error));
    }

    public static void loginPhoneCreate() {
        LogUtils.d("JusSignUpLogin", "loginPhoneCreate");
        Tracker.track("newLoginCreate", "type", "phone");
    }

    public static void loginPhone() {
        LogUtils.d("JusSignUpLogin", "loginPhone");
        Tracker.track("newLogin", "type", "phone");
    }

    public static void loginPhoneOk() {
        LogUtils.d("JusSignUpLogin", "loginPhoneOk");
        Tracker.track("newLoginResult", "type", "phone", "result", "ok");
    }

    public static void loginPhoneFail(int error) {
        LogUtils.d("JusSignUpLogin", "loginPhoneFail: error=" + error);
        // This mirrors loginCyvaBexIdFail but sets type to "phone", so both login kinds share the
        // newLoginResult event.
        Tracker.track("newLoginResult", "type", "phone", "result", "fail", "error", String.valueOf(error));
    }

    /**
     * Only stamps the start time; no event is sent until the Ok, Fail or Timeout method runs.
     */
    public static void getAvailableCyvaBexIds() {
        // This must run before getAvailableCyvaBexIdsOk or getAvailableCyvaBexIdsFail, or their
        // duration is measured from the old stamp or from 0. elapsedRealtime is used because it
        // does not jump when the wall clock is changed.
        sGetAvailableCyvaBexIdsTimeInMillis = SystemClock.elapsedRealtime();
    }

    /**
     * Duration is the current elapsedRealtime minus the stamp, converted by TimeUtils.milli2Secs.
     * For a stamp of 10,000 ms and a current value of 12,500 ms, 2,500 ms is passed in. result is
     * the caller's int as decimal text.
     */
    public static void getAvailableCyvaBexIdsOk(int result) {
        Tracker.track("getAvailableCyvaBexIds", "duration", String.valueOf(TimeUtils.milli2Secs(SystemClock.elapsedRealtime() - sGetAvailableCyvaBexIdsTimeInMillis)), "result", String.valueOf(result));
    }

    public static void getAvailableCyvaBexIdsFail() {
        // Measures the same duration as the Ok method but sends result "fail", so slow failures
        // and slow successes can be compared.
        Tracker.track("getAvailableCyvaBexIds", "duration", String.valueOf(TimeUtils.milli2Secs(SystemClock.elapsedRealtime() - sGetAvailableCyvaBexIdsTimeInMillis)), "result", "fail");
    }

    public static void getAvailableCyvaBexIdsTimeout() {
        // Reads no timestamp. The duration is the configured timeout negated, so a configured
        // value of 10 is sent as "-10" and timeouts carry a negative duration.
        Tracker.track("getAvailableCyvaBexIds", "duration", String.valueOf(-ConfigManager.getInstance().getAvailableCyvaBexIdsTimeout()), "result", "timeout");
    }

    /**
     * Both counts are sent as decimal text, and the first count is always under the "count" key.
     */
    public static void friendsCount(int count, int secondCount) {
        // The key for the second count depends on the channel. Kids builds label it "cyvabex", and
        // all other builds label it "kids".
        Tracker.track("friendsCount", "count", String.valueOf(count), ChannelHelper.isKids() ? "cyvabex" : "kids", String.valueOf(secondCount));
    }

    public static void signUpVerifyPhonePage(String type) {
        // Phone verification reached from sign-up is tagged from "signup". The login-side methods
        // further down send the same event names with "forgotPassword".
        Tracker.track("newPhone_page", "type", type, "from", "signup");
    }

    public static void signUpVerifyPhoneContinue(String type) {
        // action is fixed to "ok" because this method only reports the continue step.
        Tracker.track("newPhone_action", "action", "ok", "type", type, "from", "signup");
    }

    public static void signUpPhoneConfirmPage(String type) {
        Tracker.track("newPhoneConfirm_page", "type", type, "from", "signup");
    }

    public static void signUpPhoneConfirmAction(boolean isCode, String type) {
        // isCode true reports "code" and false reports "change"; the forgot-password variant below
        // maps it the same way.
        Tracker.track("newPhoneConfirm_action", "action", isCode ? "code" : "change", "type", type, "from", "signup");
    }

    public static void loginVerifyPhoneConfirmPage(String type) {
        // Same page event as signUpPhoneConfirmPage but with from "forgotPassword", so the entry
        // point is the only difference between the sign-up and recovery reports.
        Tracker.track("newPhoneConfirm_page", "type", type, "from", "forgotPassword");
    }

    public static void loginVerifyPhoneConfirmAction(boolean isCode, String type) {
        Tracker.track("newPhoneConfirm_action", "action", isCode ? "code" : "change", "type", type, "from", "forgotPassword");
    }

    public static void phoneCodePage(String type, String from) {
        // Unlike the phone pages above, the code page takes from from the caller instead of fixing
        // it, so one set of code events can be tagged with any entry point.
        Tracker.track("newPhoneCode_page", "type", type, "from", from);
    }

    public static void phoneCodeVerify(String type, String from, String result) {
        // result is forwarded unchanged alongside action "verify"; the not-received case below
        // uses action "noCode" on the same event.
        Tracker.track("newPhoneCode_action", "action", "verify", "type", type, "from", from, "result", result);
    }

    public static void phoneCodeNotReceive(String type, String from) {
        // Shares the code-action event with verify but sends no result key.
        Tracker.track("newPhoneCode_action", "action", "noCode", "type", type, "from", from);
    }

    public static void feedbackPage(String type) {
        // from is fixed to "phoneCode" for both feedback events. The send event has no action key,
        // so the event name alone tells the page from the send.
        Tracker.track("newFeedback_page", "type", type, "from", "phoneCode");
    }

    public static void feedbackSend(String type) {
        Tracker.track("newFeedback_action", "type", type, "from", "phoneCode");
    }

    public static void loginForgotPasswordAction() {
        // type is fixed to "phone".
        Tracker.track("newForgotPassword_action", "type", "phone");
    }

    public static void loginCyvaBexIdAlertPage() {
        // Both the ID alert page and its action send no parameters.
        Tracker.track("newLoginIdAlert_page");
    }

    public static void loginCyvaBexIdAlertAction() {
        Tracker.track("newLoginIdAlert_action");
    }

    public static void signUpPeopleKnowPage() {
        // from is fixed to "newSecure.phone" here instead of being looked up, so these events use
        // no route table.
        Tracker.track("newSignupPeopleKnow_page", "from", "newSecure.phone");
    }

    public static void signUpPeopleKnowAction(String action) {
        Tracker.track("newSignupPeopleKnow_action", "from", "newSecure.phone", "action", action);
    }

    public static void signUpPeopleKnowContinuePage() {
        Tracker.track("newSignupPeopleKnow_continue_page");
    }

    public static void signUpPeopleKnowContinueAction(String action) {
        Tracker.track("newSignupPeopleKnow_continue_action", "action", action);
    }

    public static void signUpFacebookFriendsPage() {
        // "newSecure.facebook" is also what transferFromSkipIfNeed returns for a skip path with
        // from "facebook", so this fixed value lines up with the looked-up ones.
        Tracker.track("newSignupFacebookFriends_page", "from", "newSecure.facebook");
    }

    public static void signUpFacebookFriendsAction(String action) {
        Tracker.track("newSignupFacebookFriends_action", "from", "newSecure.facebook", "action", action);
    }

    public static void signUpFacebookFriendsContinuePage() {
        // Continue page and action events, here and in the other flows, send no from value.
        Tracker.track("newSignupFacebookFriends_continue_page");
    }

    public static void signUpFacebookFriendsContinueAction(String action) {
        Tracker.track("newSignupFacebookFriends_continue_action", "action", action);
    }

    public static void signUpAccessContactsPage(String path, String from) {
        // from is built in three steps. getTrackValue is given the caller's path and the
        // access-contacts table, checkNullToNone is applied to its result, and
        // transferFromSkipIfNeed may replace a skip value using the caller's from. If the second
        // step yields "newSecure.skip" and from is "google", the event is sent with from
        // "newSecure.google".
        Tracker.track("newSignupAccessContacts_page", "from", transferFromSkipIfNeed(TrackerUtilsKt.checkNullToNone(TrackerUtilsKt.getTrackValue(path, pagePathListForAccessContacts)), from));
    }

    public static void signUpAccessContactsAction(String path, String from, String action) {
        // Builds from the same way and with the same table as the page event; action is forwarded
        // unchanged.
        Tracker.track("newSignupAccessContacts_action", "from", transferFromSkipIfNeed(TrackerUtilsKt.checkNullToNone(TrackerUtilsKt.getTrackValue(path, pagePathListForAccessContacts)), from), "action", action);
    }

    public static void signUpAccessContactsResult(String path, String from, String action, String result) {
        // Adds result next to action; both are forwarded unchanged.
        Tracker.track("newSignupAccessContacts_result", "from", transferFromSkipIfNeed(TrackerUtilsKt.checkNullToNone(TrackerUtilsKt.getTrackValue(path, pagePathListForAccessContacts)), from), "action", action, "result", result);
    }

    public static void signUpNoContactsPage(String path, String from) {
        // Uses the no-contacts table, whose routes all end at signUpAddContacts instead of
        // signUpConnectContacts.
        Tracker.track("newSignupNoContacts_page", "from", transferFromSkipIfNeed(TrackerUtilsKt.checkNullToNone(TrackerUtilsKt.getTrackValue(path, pagePathListForNoContacts)), from));
    }

    public static void signUpNoContactsAction(String path, String from) {
        // Sends only from, built the same way as in the page event, and no action key.
        Tracker.track("newSignupNoContacts_action", "from", transferFromSkipIfNeed(TrackerUtilsKt.checkNullToNone(TrackerUtilsKt.getTrackValue(path, pagePathListForNoContacts)), from));
    }

    public static void signUpContactsFriendsPage(String path, String from, int count) {
        // from comes from getSignUpContactsFriendsFrom, and count is the caller's int as decimal
        // text.
        Tracker.track("newSignupContactsFriends_page", "from", getSignUpContactsFriendsFrom(path, from), "count", String.valueOf(count));
    }

    public static void signUpContactsFriendsAction(String path, String from, String action) {
        // Uses the same helper as the page event, so both derive from the same way.
        Tracker.track("newSignupContactsFriends_action", "from", getSignUpContactsFriendsFrom(path, from), "action", action);
    }

    public static void signUpContactsFriendsContinuePage() {
        Tracker.track("newSignupContactsFriends_continue_page");
    }

    public static void signUpContactsFriendsContinueAction(String action) {
        Tracker.track("newSignupContactsFriends_continue_action", "action", action);
    }

    public static void signUpInviteFriendsPage(String path, String from) {
        // Uses the invite-friends table, the only table with routes labelled
        // "newSignupContactsFriends".
        Tracker.track("newSignupInviteFriends_page", "from", transferFromSkipIfNeed(TrackerUtilsKt.checkNullToNone(TrackerUtilsKt.getTrackValue(path, pagePathListForInviteFriends)), from));
    }

    public static void signUpInviteFriendsAction(String path, String from, String action) {
        Tracker.track("newSignupInviteFriends_action", "from", transferFromSkipIfNeed(TrackerUtilsKt.checkNullToNone(TrackerUtilsKt.getTrackValue(path, pagePathListForInviteFriends)), from), "action", action);
    }

    public static void signUpInviteFriendsContinuePage() {
        Tracker.track("newSignupInviteFriends_continue_page");
    }

    public static void signUpInviteFriendsContinueAction(String action) {
        Tracker.track("newSignupInviteFriends_continue_action", "action", action);
    }

    public static void signUpInviteSignUpPage() {
        // The invite sign-up events, like the continue events, carry no from.
        Tracker.track("newSignupInviteSignup_page");
    }

    public static void signUpInviteSignUpAction(String action) {
        Tracker.track("newSignupInviteSignup_action", "action", action);
    }

    public static String getSignUpContactsFriendsFrom(String path, String from) {
        // Public, so both contacts-friends events and any outside caller derive from with the
        // contacts-friends table in one place.
        return transferFromSkipIfNeed(TrackerUtilsKt.checkNullToNone(TrackerUtilsKt.getTrackValue(path, pagePathListForContactsFriends)), from);
    }

    /**
     * 判断path是否为 Skip
     * 如果是, 根据第三方 (Google / Huawei / Facebook) 返回对应的 from, 否则返回 path
     *
     * @param path Track Skip中定义的path
     * @param from source定义的数值
     * @return 需要返回的from
     */
    public static String transferFromSkipIfNeed(String path, String from) {
        // TextUtils.isEmpty is true for null as well as for an empty string, so this guard also
        // keeps a null from out of the string switch below, which would throw. Any path other than
        // "newSecure.skip" also returns here unchanged, including a null path.
        if (TextUtils.isEmpty(from) || !("newSecure.skip").equals(path)) {
            return path;
        }

        String from1;
        // String switch matching is exact and case-sensitive, so "Google" falls through to
        // default.
        switch (from) {
            case "facebook":
                from1 = "newSecure.facebook";
                break;
            case "google":
                from1 = "newSecure.google";
                break;
            case "huawei":
                from1 = "newSecure.huawei";
                break;
            default:
                // An unrecognised provider keeps the skip value; from "twitter" returns path as it
                // came in.
                from1 = path;
                break;
        }

        return from1;
    }

    /**
     * Route table for the access-contacts events. Each entry pairs a label with an ordered list of
     * pages ending at signUpConnectContacts. A label can repeat, as "newSecure.phone" does for the
     * set-phone and bind-phone routes. In every entry the integers count down by one to 0 at the
     * final page, so a four-page route runs 3, 2, 1, 0; keep that pattern when adding or removing
     * pages.
     */
    public static final List<PathNodeInfo<String>> pagePathListForAccessContacts = Lists.newArrayList(
            new PathNodeInfo<>(
                    "peopleKnow",
                    Lists.newArrayList(
                            new PathNode(1, "signUpAddPeopleMayKnow"),
                            new PathNode(0, "signUpConnectContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "facebookFriends",
                    Lists.newArrayList(
                            new PathNode(1, "signUpAddFacebook"),
                            new PathNode(0, "signUpConnectContacts")
                    )
            ),
            new PathNodeInfo<>(
                    "newSecure.skip",
                    Lists.newArrayList(
                            new PathNode(1, "socialAccounts"),
                            new PathNode(0, "signUpConnectContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSecure.phone",
                    Lists.newArrayList(
                            new PathNode(3, "signUpSetPhone"),
                            new PathNode(2, "verifyCode"),
                            new PathNode(1, "setPassword"),
                            new PathNode(0, "signUpConnectContacts")
                    )
            ),
            new PathNodeInfo<>(
                    "newSecure.phone",
                    Lists.newArrayList(
                            new PathNode(2, "bindPhone"),
                            new PathNode(1, "verifyCode"),
                            new PathNode(0, "signUpConnectContacts")
                    )
            )
    );

    /**
     * Route table for the no-contacts events, with ten entries that all end at signUpAddContacts.
     * Most routes that pass through signUpConnectContacts are labelled with the access-contacts
     * event name, but the route socialAccounts, signUpConnectContacts, signUpAddContacts is
     * labelled "newSecure.skip" here.
     */
    public static final List<PathNodeInfo<String>> pagePathListForNoContacts = Lists.newArrayList(
            new PathNodeInfo<>(
                    "peopleKnow",
                    Lists.newArrayList(
                            new PathNode(1, "signUpAddPeopleMayKnow"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "facebookFriends",
                    Lists.newArrayList(
                            new PathNode(1, "signUpAddFacebook"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSecure.skip",
                    Lists.newArrayList(
                            new PathNode(1, "socialAccounts"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSecure.skip",
                    Lists.newArrayList(
                            new PathNode(2, "socialAccounts"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSecure.phone",
                    Lists.newArrayList(
                            new PathNode(3, "signUpSetPhone"),
                            new PathNode(2, "verifyCode"),
                            new PathNode(1, "setPassword"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSecure.phone",
                    Lists.newArrayList(
                            new PathNode(2, "bindPhone"),
                            new PathNode(1, "verifyCode"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupAccessContacts",
                    Lists.newArrayList(
                            new PathNode(2, "signUpAddPeopleMayKnow"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupAccessContacts",
                    Lists.newArrayList(
                            new PathNode(2, "signUpAddFacebook"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupAccessContacts",
                    Lists.newArrayList(
                            new PathNode(4, "signUpSetPhone"),
                            new PathNode(3, "verifyCode"),
                            new PathNode(2, "setPassword"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupAccessContacts",
                    Lists.newArrayList(
                            new PathNode(3, "bindPhone"),
                            new PathNode(2, "verifyCode"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            )
    );

    /**
     * Contacts-friends routes, also ending at signUpAddContacts. They match the no-contacts table
     * except that the route socialAccounts, signUpConnectContacts, signUpAddContacts is labelled
     * "newSignupAccessContacts" instead of "newSecure.skip". The two tables are separate lists, so
     * an edit to one does not reach the other.
     */
    public static final List<PathNodeInfo<String>> pagePathListForContactsFriends = Lists.newArrayList(
            new PathNodeInfo<>(
                    "peopleKnow",
                    Lists.newArrayList(
                            new PathNode(1, "signUpAddPeopleMayKnow"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "facebookFriends",
                    Lists.newArrayList(
                            new PathNode(1, "signUpAddFacebook"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSecure.skip",
                    Lists.newArrayList(
                            new PathNode(1, "socialAccounts"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSecure.phone",
                    Lists.newArrayList(
                            new PathNode(3, "signUpSetPhone"),
                            new PathNode(2, "verifyCode"),
                            new PathNode(1, "setPassword"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSecure.phone",
                    Lists.newArrayList(
                            new PathNode(2, "bindPhone"),
                            new PathNode(1, "verifyCode"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupAccessContacts",
                    Lists.newArrayList(
                            new PathNode(2, "signUpAddPeopleMayKnow"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupAccessContacts",
                    Lists.newArrayList(
                            new PathNode(2, "signUpAddFacebook"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupAccessContacts",
                    Lists.newArrayList(
                            new PathNode(2, "socialAccounts"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupAccessContacts",
                    Lists.newArrayList(
                            new PathNode(4, "signUpSetPhone"),
                            new PathNode(3, "verifyCode"),
                            new PathNode(2, "setPassword"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupAccessContacts",
                    Lists.newArrayList(
                            new PathNode(3, "bindPhone"),
                            new PathNode(2, "verifyCode"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpAddContacts") // 是最外层page, 对应trackValue
                    )
            )
    );

    /**
     * Invite-friends table; every route ends at signUpInviteContacts. The first ten entries repeat
     * the contacts-friends labels and starting pages, with signUpInviteContacts in place of
     * signUpAddContacts. The ten "newSignupContactsFriends" entries come in pairs, one with
     * signUpConnectContacts before signUpAddContacts and one without, for each of the peopleKnow,
     * Facebook, social-account, set-phone and bind-phone starts.
     */
    public static final List<PathNodeInfo<String>> pagePathListForInviteFriends = Lists.newArrayList(
            new PathNodeInfo<>(
                    "peopleKnow",
                    Lists.newArrayList(
                            new PathNode(1, "signUpAddPeopleMayKnow"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "facebookFriends",
                    Lists.newArrayList(
                            new PathNode(1, "signUpAddFacebook"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSecure.skip",
                    Lists.newArrayList(
                            new PathNode(1, "socialAccounts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSecure.phone",
                    Lists.newArrayList(
                            new PathNode(3, "signUpSetPhone"),
                            new PathNode(2, "verifyCode"),
                            new PathNode(1, "setPassword"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSecure.phone",
                    Lists.newArrayList(
                            new PathNode(2, "bindPhone"),
                            new PathNode(1, "verifyCode"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupAccessContacts",
                    Lists.newArrayList(
                            new PathNode(2, "signUpAddPeopleMayKnow"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupAccessContacts",
                    Lists.newArrayList(
                            new PathNode(2, "signUpAddFacebook"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupAccessContacts",
                    Lists.newArrayList(
                            new PathNode(2, "socialAccounts"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupAccessContacts",
                    Lists.newArrayList(
                            new PathNode(4, "signUpSetPhone"),
                            new PathNode(3, "verifyCode"),
                            new PathNode(2, "setPassword"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupAccessContacts",
                    Lists.newArrayList(
                            new PathNode(3, "bindPhone"),
                            new PathNode(2, "verifyCode"),
                            new PathNode(1, "signUpConnectContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupContactsFriends",
                    Lists.newArrayList(
                            new PathNode(3, "signUpAddPeopleMayKnow"),
                            new PathNode(2, "signUpConnectContacts"),
                            new PathNode(1, "signUpAddContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupContactsFriends",
                    Lists.newArrayList(
                            new PathNode(2, "signUpAddPeopleMayKnow"),
                            new PathNode(1, "signUpAddContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupContactsFriends",
                    Lists.newArrayList(
                            new PathNode(3, "signUpAddFacebook"),
                            new PathNode(2, "signUpConnectContacts"),
                            new PathNode(1, "signUpAddContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupContactsFriends",
                    Lists.newArrayList(
                            new PathNode(2, "signUpAddFacebook"),
                            new PathNode(1, "signUpAddContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupContactsFriends",
                    Lists.newArrayList(
                            new PathNode(3, "socialAccounts"),
                            new PathNode(2, "signUpConnectContacts"),
                            new PathNode(1, "signUpAddContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupContactsFriends",
                    Lists.newArrayList(
                            new PathNode(2, "socialAccounts"),
                            new PathNode(1, "signUpAddContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupContactsFriends",
                    Lists.newArrayList(
                            new PathNode(5, "signUpSetPhone"),
                            new PathNode(4, "verifyCode"),
                            new PathNode(3, "setPassword"),
                            new PathNode(2, "signUpConnectContacts"),
                            new PathNode(1, "signUpAddContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupContactsFriends",
                    Lists.newArrayList(
                            new PathNode(4, "signUpSetPhone"),
                            new PathNode(3, "verifyCode"),
                            new PathNode(2, "setPassword"),
                            new PathNode(1, "signUpAddContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupContactsFriends",
                    Lists.newArrayList(
                            new PathNode(4, "bindPhone"),
                            new PathNode(3, "verifyCode"),
                            new PathNode(2, "signUpConnectContacts"),
                            new PathNode(1, "signUpAddContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            ),
            new PathNodeInfo<>(
                    "newSignupContactsFriends",
                    Lists.newArrayList(
                            new PathNode(3, "bindPhone"),
                            new PathNode(2, "verifyCode"),
                            new PathNode(1, "signUpAddContacts"),
                            new PathNode(0, "signUpInviteContacts") // 是最外层page, 对应trackValue
                    )
            )
    );

}
