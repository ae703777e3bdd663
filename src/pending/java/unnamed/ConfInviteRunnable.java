/*
 * Handles one conference message from a group chat. The constructor captures the message fields,
 * and run parses the JSON content, logs the fields and acts only on start, end and invite kinds.
 * For these it marks the conference number seen and saves a call log entry. An end then closes the
 * matching conferences in the manager's list, and a start or invite that includes this user builds
 * and starts an asynchronous join chain. The manager's conference list is shared: the end branch
 * removes entries from it, and the join chain receives it as a stage callback.
 */
package unnamed;

import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.ConfContentInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.CallTypeMapper;

import java.util.Collection;
import java.util.Iterator;
import java.util.Objects;
import java.util.concurrent.TimeUnit;
import io.realm.Realm;

public final class ConfInviteRunnable implements Runnable {
    /**
     * All fields are final and set only in the constructor, so run always reads the values
     * captured when the message arrived.
     */
    public final String serverGroupId, serverGroupName, senderUid, senderName, confContent;
    public final long timestamp;
    public final int msgId;
    public final String imdnId;

    /**
     * Parameters map in order to group id, group name, sender uid, sender name, JSON content,
     * timestamp, message id and imdn id.
     */
    public ConfInviteRunnable(String str, String str2, String str3, String str4, String str5, long j, int i, String str6) {
        this.serverGroupId = str;
        this.serverGroupName = str2;
        this.senderUid = str3;
        this.senderName = str4;
        this.confContent = str5;
        this.timestamp = j;
        this.msgId = i;
        this.imdnId = str6;
    }

    /**
     * Handles only conference start, end and invite messages; other content and unparseable JSON
     * are ignored.
     */
    @Override
    public final void run() {
        ConfManager confManager = CallStats.manager;
        // This is the manager's own list rather than a copy, so the removals in the end branch
        // change it directly.
        Collection collection = confManager.confList;
        String str = this.confContent;
        ConfContentInfo confContentInfo = (ConfContentInfo) JsonHelper.fromJsonClass(str, ConfContentInfo.class);
        if (confContentInfo == null) {
            return;
        }
        String str2 = this.serverGroupId;
        String str3 = this.serverGroupName;
        // The log line is built only after a successful parse, so malformed messages leave no
        // trace here.
        StringBuilder sbX = StringUtils3.concatBuilder("onConfInviteReceived: serverGroupId=", str2, ", serverGroupName=", str3, ", senderUid=");
        String str4 = this.senderUid;
        String str5 = this.senderName;
        AppendHelper.appendParts(sbX, str4, ", senderName=", str5, ", timestamp=");
        long j = this.timestamp;
        sbX.append(j);
        sbX.append(", msgId=");
        int i = this.msgId;
        sbX.append(i);
        sbX.append(", imdnId=");
        String str6 = this.imdnId;
        sbX.append(str6);
        ConfManager.logDebug(sbX.toString());
        String mtcConfInfoContentKey = confContentInfo.getMtcConfInfoContentKey();
        if ("confStart".equals(mtcConfInfoContentKey) || "confEnd".equals(mtcConfInfoContentKey) || "confInvite".equals(mtcConfInfoContentKey)) {
            confManager.markSeen(confContentInfo.getMtcConfNumberKey());
            // An invite that does not include this user is skipped entirely, beyond marking it
            // seen.
            if (!"confInvite".equals(mtcConfInfoContentKey) || confContentInfo.includeMyself()) {
                // True for start or invite, false only for end.
                boolean z2 = "confStart".equals(mtcConfInfoContentKey) || "confInvite".equals(mtcConfInfoContentKey);
                // Messages sent by this user are logged with fixed state 104; others are logged as
                // incoming with a read state.
                if (TextUtils.equals(str4, ProfileManager.current().uid)) {
                    // The entry is keyed to the group, not the sender, and stores the raw JSON as
                    // its content.
                    CallLog callLogCreateFromPerson = CallLog.createFromPerson(Person.create(null, str2, str3), "Conf", str);
                    callLogCreateFromPerson.msgId = i;
                    callLogCreateFromPerson.imdnId = str6;
                    callLogCreateFromPerson.state = 104;
                    // The task's second argument is 1 here and 2 in the other branch.
                    ConfExecutor.execute(new CallLogSaveTask(callLogCreateFromPerson, 1));
                } else {
                    // The Realm is open only while the entry is built and the save is queued, and
                    // try-with-resources closes it on exit, even on an exception.
                    try (Realm realmD = CallTypeMapper.openRealm()) {
                        boolean zIncludeMyself = confContentInfo.includeMyself();
                        // Passes the message id, timestamp, the open Realm, group id and name,
                        // type "Conf", raw JSON, sender uid and name, imdn id and false.
                        CallLog callLogCreateOutgoing = CallLog.createOutgoing(i, j, realmD, str2, null, str3, "Conf", str, null, str4, str5, str6, false);
                        // Read state 2 by default; 0 only when this user is included, the
                        // conference is starting or inviting, and the group differs from the one
                        // last recorded.
                        int i2 = 2;
                        if (zIncludeMyself && z2) {
                            // getClass only forces a NullPointerException if chatGuard is null.
                            ChatSupportFragment.chatGuard.getClass();
                            // Example: last recorded "g1" and group "g2" gives read state 0, but a
                            // message for "g1" keeps 2.
                            if (!TextUtils.equals(ChatSupportFragment.lastSpeechLanguage, str2)) {
                                i2 = 0;
                            }
                        }
                        callLogCreateOutgoing.readState = i2;
                        ConfExecutor.execute(new CallLogSaveTask(callLogCreateOutgoing, 2));
                    }
                }
                // At this point z2 is false only for confEnd.
                if (!z2) {
                    // Conference ended: close the matching local conferences.
                    Iterator iterator = collection.iterator();
                    // Cleared on the first match, so it decides between closing local conferences
                    // and only stopping the service.
                    boolean noneMatched = true;
                    while (iterator.hasNext()) {
                        ConfInfo existing = (ConfInfo) iterator.next();
                        if (!TextUtils.equals(existing.confNumber, confContentInfo.getMtcConfNumberKey())) {
                            continue;
                        }
                        // All matching conferences are closed, not just the first.
                        existing.endReason = 12;
                        existing.setStatus(7);
                        confManager.onConfEnded(existing);
                        // Removing through the iterator avoids a ConcurrentModificationException
                        // from changing the list mid-loop.
                        iterator.remove();
                        noneMatched = false;
                    }
                    // With no local match, only the foreground service for that number is stopped.
                    if (noneMatched) {
                        JTConfForegroundService.stop(AppContext.get(), confContentInfo.getMtcConfNumberKey());
                        return;
                    }
                } else if (confContentInfo.includeMyself()) {
                    // The chain begins from a single TRUE value with the registry's default
                    // timeout applied.
                    ReactiveSource singleT = ReactiveSource.ofValue(Boolean.TRUE).observeWith(DisposableRegistry.createDefaultTimeout());
                    ConfInfo confInfo = new ConfInfo(str4, str5);
                    confInfo.serverGroupId = str2;
                    confInfo.serverGroupName = str3;
                    // The conference number comes from the parsed content, and the other fields
                    // come from the message itself.
                    confInfo.confNumber = confContentInfo.getMtcConfNumberKey();
                    confInfo.senderUid = str4;
                    confInfo.senderName = str5;
                    confInfo.msgId = i;
                    // Pairs the timed TRUE with the new ConfInfo, then flat-maps the result
                    // through the manager.
                    ReactiveSource singleQ = ReactiveSource.combine(singleT, ReactiveSource.ofValue(confInfo), new ConfEventHandler2(27)).flatMapWith(new ConfManagerFunctions(confManager, 1));
                    ConfCallbacks firstCallback = new ConfCallbacks(1);
                    ValueCallback emptyConsumer = NoOpCallbacks.EMPTY_CONSUMER;
                    ActionCallback emptyAction = NoOpCallbacks.EMPTY_ACTION;
                    PeekOperator stage1 = new PeekOperator(singleQ, firstCallback, emptyConsumer, emptyAction);
                    // The join chain gives up if no result arrives within 5 minutes.
                    TimedSource timed = new StepOperator(stage1, new ConfCallbacks(2), 3).timeoutAfter(5L, TimeUnit.MINUTES);
                    PeekOperator stage2 = new PeekOperator(timed, new ConfCallbacks(3), emptyConsumer, emptyAction);
                    PeekOperator stage3 = new PeekOperator(stage2, new ConfCallbacks(4), emptyConsumer, emptyAction);
                    PeekOperator stage4 = new PeekOperator(stage3, new ConfCallbacks(5), emptyConsumer, emptyAction);
                    // Fails before subscribing if the list is null.
                    Objects.requireNonNull(collection);
                    // This stage gets the shared conference list, which ties the join chain to the
                    // list the end branch removes from.
                    PeekOperator stage5 = new PeekOperator(stage4, new CollectionCallbacks(collection, 3), emptyConsumer, emptyAction);
                    PeekOperator stage6 = new PeekOperator(stage5, new ConfCallbacks(6), emptyConsumer, emptyAction);
                    PeekOperator stage7 = new PeekOperator(stage6, new ConfCallbacks(7), emptyConsumer, emptyAction);
                    PeekOperator stage8 = new PeekOperator(stage7, new ConfManagerActions(confManager, 1), emptyConsumer, emptyAction);
                    PeekOperator stage9 = new PeekOperator(stage8, new ConfEventHandler2(28), emptyConsumer, emptyAction);
                    // Nothing runs until start(); the finally action and the fallback handler are
                    // attached before subscribing.
                    new TerminalOperator(stage9, new ConfEventHandler2(29), emptyAction, 2).finallyDo(new ConfCallbacks(0)).withHandler(FallbackHandler.INSTANCE).start();
                }
            }
        }
    }
}
