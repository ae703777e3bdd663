/*
 * Bundles many small callbacks into one object whose caseId picks the branch each interface method
 * runs, with argument as its single input. execute makes Realm edits: deleting pods, conversations
 * and friend requests, flipping kids-friend permissions and updating call logs and contacts.
 * accept sends messaging analytics for a CallLog, test matches keys or the login uid, and onError
 * and onSuccess log or toast the outcome. provide always throws. Any id not listed in a method
 * runs that method's default branch, so one instance only makes sense for the interfaces that
 * handle its id.
 */
package unnamed;

import com.zenrimex.cyvabex.calllog.CallConversation;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Application;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import io.realm.RealmQuery;

import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Case;
import io.realm.Sort;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

public final class KidsFriendTask implements RealmTransaction, Handler2, ValueProvider, SuccessCallback, ErrorCallback, Consumer {
    /**
     * Selects the branch in every method, and one value means different things per interface; for
     * example, 17 is a deny failure in onError but falls to execute's default branch.
     */
    public final int caseId;
    /**
     * Sole input for every branch, passed unchanged into queries, log lines, analytics and toasts.
     */
    public final String argument;

    public KidsFriendTask(String argument, int caseId) {
        this.caseId = caseId;
        this.argument = argument;
    }

    /**
     * Never returns: every caseId, listed or not, throws TaskFailedException carrying argument.
     */
    @Override
    public final Object provide() {
        switch (this.caseId) {
            case 4:
                throw new TaskFailedException(this.argument);
            case 5:
                throw new TaskFailedException(this.argument);
            case 6:
                throw new TaskFailedException(this.argument);
            case 7:
                throw new TaskFailedException(this.argument);
            case 8:
                throw new TaskFailedException(this.argument);
            default:
                throw new TaskFailedException(this.argument);
        }
    }

    @Override
    public final void execute(Realm realm) {
        switch (this.caseId) {
            // Deletes every ROTalkiePods row whose address matches argument exactly, further
            // narrowed by the grouped kidsUid conditions built below.
            case 0:
                RealmQuery podsQuery = realm.where(ROTalkiePods.class);
                podsQuery.equalTo("address", this.argument, Case.SENSITIVE);
                podsQuery.b.f();
                podsQuery.beginGroup();
                podsQuery.y("kidsUid");
                podsQuery.or();
                podsQuery.v("kidsUid");
                podsQuery.endGroup();
                podsQuery.findAll().deleteAllFromRealm();
                return;
            case 3:
                String str = this.argument;
                RealmQuery realmQuery = realm.where(JTDiscoverConfLog.class);
                realmQuery.equalTo("", str, Case.SENSITIVE);
                JTDiscoverConfLog jTDiscoverConfLog = (JTDiscoverConfLog) realmQuery.findFirst();
                JTDiscoverConfLog itemOrNull = jTDiscoverConfLog;
                // A missing record is not an error; this branch then writes nothing.
                if (itemOrNull != null) {
                    itemOrNull.setStatus(10);
                    return;
                }
                return;
            case 10:
                // Removes the friend request if present, then every request info found for the
                // argument using the same lookup with 12 as case 12; the info deletion runs even
                // when no request exists.
                RealmObjectUtil roFriendRequest = GroupRequestQueries.findRequest(realm, this.argument);
                if (roFriendRequest != null) {
                    roFriendRequest.deleteFromRealm();
                }
                GroupRequestQueries.findRequestInfos(realm, this.argument, 12).deleteAllFromRealm();
                return;
            case 12:
                ROFriendRequest request = GroupRequestQueries.findRequest(realm, this.argument);
                // Without a stored request no call logs are created, even if request infos exist
                // for the argument.
                if (request != null) {
                    RequestInfoResults requestInfos = GroupRequestQueries.findRequestInfos(realm, this.argument, 12);
                    CollectionIterator requestIterator = new ResultsIterator(requestInfos);
                    // Turn every pending request message into a text call log entry
                    while (requestIterator.hasNext()) {
                        ROFriendRequestInfo requestInfo = (ROFriendRequestInfo) requestIterator.next();
                        // Only unread infos change read state, but infos that are already read are
                        // still converted below.
                        if (!requestInfo.isRead()) {
                            requestInfo.setRead(true);
                        }
                        // Sender and receiver both come from the info's uid; the display names on
                        // both sides come from the request's server friend.
                        String sender = requestInfo.getUid();
                        ServerFriend serverFriend = request.getServerFriend();
                        String displayName = FriendNameKt.getFriendName(serverFriend, null);
                        Application application = ActivityThreadHelper.getApplication();
                        String name = FriendRequestText.getDisplayName(requestInfo, application);
                        long timestamp = requestInfo.getTimestamp();
                        String receiver = requestInfo.getUid();
                        ServerFriend serverFriend2 = request.getServerFriend();
                        // The entry is typed Text, takes the info's timestamp and reuses its imdn
                        // id; -1, null and false are passed as given.
                        CallLog callLog = CallLog.createOutgoing(-1, timestamp, realm, sender, null, displayName, "Text", name, null, receiver, FriendNameKt.getFriendName(serverFriend2, null), requestInfo.getImdnId(), false);
                        callLog.readState = 2;
                        CallLogRealm.addMessage(realm, callLog);
                    }
                    return;
                }
                return;
            case 14:
                RealmQuery logQuery = realm.where(CallLog.class);
                logQuery.equalTo("", this.argument, Case.SENSITIVE);
                CallLog callLog = (CallLog) logQuery.findFirst();
                if (callLog != null) {
                    try {
                        // Parses the stored user data as JSON, adds or overwrites accepted with
                        // true, and writes the serialized text back with other keys kept;
                        // {"id":"a"} becomes an object holding both id and accepted.
                        callLog.setUserData(new JSONObject(callLog.getUserData()).put("accepted", true).toString());
                    } catch (JSONException e) {
                        // Malformed user data leaves execute as the original JSONException, thrown
                        // unchecked, before anything is written.
                        throw sneakyThrow(e);
                    }
                    return;
                }
                return;
            case 15:
                RealmQuery denyQuery = realm.where(KidsFriendControl.class);
                Case caseMode = Case.SENSITIVE;
                denyQuery.equalTo("", this.argument, caseMode);
                // Only a control not already set to the string "false" is found, so a repeated
                // deny writes nothing.
                denyQuery.notEqualTo("allowed", "false", caseMode);
                KidsFriendControl allowed = (KidsFriendControl) denyQuery.findFirst();
                KidsFriendControl kidsFriendControl = allowed;
                if (kidsFriendControl != null) {
                    kidsFriendControl.setAllowed("false");
                    return;
                }
                return;
            case 18:
                RealmQuery approveQuery = realm.where(KidsFriendControl.class);
                Case caseMode2 = Case.SENSITIVE;
                approveQuery.equalTo("", this.argument, caseMode2);
                // Mirror of the deny branch: only a control not already "true" is updated.
                approveQuery.notEqualTo("allowed", "true", caseMode2);
                KidsFriendControl allowed2 = (KidsFriendControl) approveQuery.findFirst();
                KidsFriendControl kidsFriendControl2 = allowed2;
                if (kidsFriendControl2 != null) {
                    kidsFriendControl2.setAllowed("true");
                    return;
                }
                return;
            case 23:
                RealmQuery voiceQuery = realm.where(CallLog.class);
                Case caseMode3 = Case.SENSITIVE;
                voiceQuery.equalTo("type", "Voice", caseMode3);
                voiceQuery.equalTo("", this.argument, caseMode3);
                voiceQuery.equalTo("incoming", Boolean.TRUE);
                // not() negates the following in() clause, so incoming Voice logs already in state
                // 102, 112 or 113 are skipped; only the first remaining one is moved to 102.
                voiceQuery.not();
                voiceQuery.in("state", new Integer[]{102, 112, 113});
                CallLog callLog2 = (CallLog) voiceQuery.findFirst();
                if (callLog2 != null) {
                    callLog2.setState(102);
                    return;
                }
                return;
            case 24:
                RealmQuery contactQuery = realm.where(ContactInfo2.class);
                contactQuery.equalTo("uid", this.argument, Case.SENSITIVE);
                ContactInfo2 contactInfo2 = (ContactInfo2) contactQuery.findFirst();
                // Only the first contact with this uid is marked; any duplicates stay unchanged.
                if (contactInfo2 != null) {
                    contactInfo2.setMarked(true);
                    return;
                }
                return;
            case 26:
                RealmQuery conversationQuery = realm.where(CallConversation.class);
                conversationQuery.equalTo("uid", this.argument, Case.SENSITIVE);
                ResultList conversations = conversationQuery.findAll();
                CollectionIterator conversationIterator = new ResultsIterator(conversations);
                // Dependent objects are reached through each conversation before the conversations
                // are deleted below, because a deleted Realm object can no longer be read.
                while (conversationIterator.hasNext()) {
                    CallConversation callConversation = (CallConversation) conversationIterator.next();
                    RealmObjectUtil info = callConversation.getInfo();
                    if (info != null) {
                        info.deleteFromRealm();
                    }
                    ConfScheduledLog scheduledLog = callConversation.getScheduledLog();
                    // A scheduled log with status 0 is kept; any other status is deleted.
                    if (scheduledLog != null && scheduledLog.getStatus() != 0) {
                        scheduledLog.deleteFromRealm();
                    }
                    // The argument decides this, not the conversation, so for a conf-prefixed id
                    // the video and audio logs are deleted on the first pass and later passes find
                    // none; with no matching conversation they are never deleted.
                    if (JTDiscoverConfLog.isConfPrefixed(this.argument)) {
                        RealmQuery callQuery = realm.where(CallLog.class);
                        callQuery.equalTo("uid", this.argument, Case.SENSITIVE);
                        callQuery.in("type", new String[]{"VideoCall", "AudioCall"});
                        callQuery.findAll().deleteAllFromRealm();
                    }
                }
                // Runs even when nothing matched; an empty result deletes nothing.
                conversations.deleteAllFromRealm();
                return;
            // Any other caseId marks the newest Conf log for the uid as read (readState 2) and
            // lowers the matching contact's unread count.
            default:
                RealmQuery confQuery = realm.where(CallLog.class);
                Case caseMode4 = Case.SENSITIVE;
                confQuery.equalTo("uid", this.argument, caseMode4);
                confQuery.equalTo("type", "Conf", caseMode4);
                confQuery.z(2, "readState");
                // Descending timestamp makes findFirst return the most recent log.
                confQuery.sort("timestamp", Sort.DESCENDING);
                CallLog itemOrNull2 = (CallLog) confQuery.findFirst();
                CallLog update = itemOrNull2;
                if (update != null) {
                    update.setReadState(2);
                    ContactInfo2 entry = CallFriendSync.findEntry(realm, this.argument, null);
                    if (entry != null) {
                        // Clamped at zero: an unread count of 3 becomes 2, while 0 stays 0 instead
                        // of going negative.
                        entry.setUnreadCount(Math.max(0, entry.getUnreadCount() - 1));
                        return;
                    }
                    return;
                }
                return;
        }
    }

    /**
     * The object must be a CallLog, and the person derived from it is dereferenced without a null
     * check.
     */
    @Override
    public final void accept(Object obj) {
        int i = this.caseId;
        CallLog callLog = (CallLog) obj;
        String str = this.argument;
        switch (i) {
            // Tracks each send with its type, person description, login country ("none" when
            // missing) and argument as the from value.
            case 27:
                Person person = ImRefreshStatusHelper.getPerson(callLog);
                String type = ImRefreshStatusHelper.getMessageType(callLog);
                String personInfo = ImRefreshStatusHelper.describePerson(person);
                String str2 = person.loginCountry;
                EventTracker.track("imSend", "type", type, "", personInfo, "country", str2 == null ? "none" : str2, "from", str);
                // ImUsed is sent only while the shared static flag is false; setting the flag
                // makes later sends skip it.
                if (!ImRefreshStatusHelper.imUsedReported) {
                    EventTracker.track("ImUsed");
                    ImRefreshStatusHelper.imUsedReported = true;
                    return;
                }
                return;
            default:
                Person resultPerson = ImRefreshStatusHelper.getPerson(callLog);
                String resultType = ImRefreshStatusHelper.getMessageType(callLog);
                String resultPersonInfo = ImRefreshStatusHelper.describePerson(resultPerson);
                String str3 = resultPerson.loginCountry;
                if (str3 == null) {
                    str3 = "none";
                }
                // Any other caseId reports a send result with a blank result value, then passes
                // the log to trackSendResult with true, 0, null and argument.
                EventTracker.track("imSendResult", "type", resultType, "", resultPersonInfo, "country", str3, "from", str, "result", "");
                ImRefreshStatusHelper.trackSendResult(callLog, true, 0, null, str);
                return;
        }
    }

    /**
     * caseIds 1 and 2 compare a record's key with argument; any other id ignores the tested
     * object.
     */
    @Override
    public final boolean test(Object obj) {
        switch (this.caseId) {
            case 1:
                // TextUtils.equals treats two nulls as equal, so a null key matches a null
                // argument.
                return TextUtils.equals(((KeyedValue) obj).key, this.argument);
            case 2:
                return TextUtils.equals(((NamedValue2) obj).key, this.argument);
            default:
                String str = (String) obj;
                String str2 = this.argument;
                int runMode = JApplication.runMode;
                // True only when argument equals the current login uid, whatever object was
                // tested.
                return TextUtils.equals(str2, AppPrefs.getLoginUid());
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (this.caseId) {
            case 17:
                LogUtils.e("JTKidsFriendControlManager", "deny.fail:" + this.argument, th);
                return;
            default:
                // concat needs a non-null argument, while the + in case 17 would write null into
                // the message.
                LogUtils.e("JTKidsFriendControlManager", "approve.fail:".concat(this.argument), th);
                return;
        }
    }

    /**
     * Ids 11 and 21 show a warning toast, 22 an error toast and any unlisted id a success toast,
     * each using argument as the text; 16 and 19 only log.
     */
    @Override
    public final void onSuccess() {
        String str = this.argument;
        switch (this.caseId) {
            case 11:
                ToastUtil.showWarning(str);
                return;
            case 16:
                AlertShower.logConcat(3, "deny.ok:", str, "JTKidsFriendControlManager");
                return;
            case 19:
                LogUtils.printLog(3, "JTKidsFriendControlManager", "approve.ok:".concat(str));
                return;
            case 21:
                ToastUtil.showWarning(str);
                return;
            case 22:
                ToastUtil.showError(str);
                return;
            default:
                ToastUtil.showSuccess(str);
                return;
        }
    }

    // Rethrows a checked exception without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased, so the original exception is thrown unchanged;
        // the RuntimeException return type lets callers write throw sneakyThrow(e) to end a
        // branch.
        throw (T) thrown;
    }
}
