/*
 * Runs one background job per task, chosen by the integer action, and reports its outcome through
 * the ResultEmitter given to dispatch. Actions 0 to 7, 20 and 21 coalesce callers: each emitter
 * joins a static waiting list, and only the first one builds and subscribes a reactive chain that
 * loads the item, appends it to a cache list and ends with steps that receive the same waiting
 * list. Actions 8 to 15 read and change Realm records for call logs and scheduled conference logs
 * inside transactions, closing the Realm on both the normal and the throwing path. The other
 * actions render doodle bitmaps into a file cache, hand call logs to a send queue, remove files,
 * and send conference requests whose replies are matched later by an index stored with the
 * emitter. Action 16 builds a nested task with action 17, so rendering goes through this same
 * dispatch.
 */
package unnamed;

import com.zenrimex.cyvabex.manager.ConfManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.SystemClock;
import android.text.TextUtils;

import com.tradplus.ads.open.nativead.TPNative;
import com.zenrimex.cyvabex.ads.AdTracker;
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.CallTypeMapper;
import com.cyvabex.cloud.lemon.MtcConf2;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcFs2;
import com.cyvabex.ui.MtcNotify;

import io.realm.RealmQuery;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import io.realm.Realm;

/**
 * A task that carries an action code next to the payload and extra held by ActionTask. What
 * payload and extra must be depends on the action: in actions 10 to 12 the payload is the Context
 * and the extra is the log, while in actions 0 to 7 the payload and extra are both strings.
 */
public final class BackgroundActionTask extends ActionTask {
    /**
     * Set once by each constructor and read only by the switch in dispatch. Values 0 to 28 pick a
     * named case, and any other value falls through to the default case, which queries an ongoing
     * conference.
     */
    public final int action;

    /**
     * Constructor for tasks that need both a payload and an extra but no Context.
     */
    public BackgroundActionTask(int action, Object payload, Object extra) {
        super(payload, extra);
        this.action = action;
    }

    /**
     * The payload comes first and the action last here, the reverse of the constructor above, and
     * no extra is passed.
     */
    public BackgroundActionTask(Object payload, int action) {
        super(payload);
        this.action = action;
    }

    /**
     * Constructor with a Context. Action 16 uses it to build the action-17 render task, passing
     * the doodle JSON as payload and the format as extra.
     */
    public BackgroundActionTask(Context context, Object payload, Object extra, int action) {
        super(context, payload, extra);
        this.action = action;
    }

    @Override
    public final void dispatch(ResultEmitter emitter) throws JSONException {
        // These two defaults are passed as the last two arguments to every PeekSource built below.
        DefaultAction defaultAction = Defaults.action;
        DefaultConsumer defaultConsumer = Defaults.consumer;
        // The fields are copied into locals so the action-20 and action-21 lambdas can capture the
        // Context.
        Object ctx = context;
        Object data = extra;
        Object value = payload;
        switch (action) {
            case 0: {
                // A static list shared by every caller of action 0. While a load is running, later
                // emitters are added here and the method returns without starting a second load.
                ArrayList<ResultEmitter> queue = BeautyLoader.pendingItems;
                queue.add(emitter);
                // only the first waiting emitter starts the load, the others get its result
                if (queue.size() <= 1) {
                    // The payload must be a non-null String, otherwise requireNonNull throws a
                    // NullPointerException before anything is subscribed. The third argument is
                    // the only request difference between cases: 1 here, 2 in action 1, and 3 in
                    // action 4.
                    ResourceRequest request = new ResourceRequest(Objects.requireNonNull((String) value), (String) data, 1);
                    // Pairs the loaded result with the request that produced it, so later steps
                    // see both.
                    ZipSource loaded = AsyncSource.zip(request.load((Context) ctx), AsyncSource.just(request), new LoadFunctions(9));
                    // The loaded item is appended to this loader's cachedItems list as it passes
                    // through the first PeekSource.
                    ListAppender appender = new ListAppender(BeautyLoader.cachedItems, 0);
                    // The second zip attaches the waiting list, so the notify and finish steps can
                    // reach every emitter that joined while the load ran.
                    AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
                    PeekSource notified = new PeekSource(mapped, new LoadFunctions(17), defaultConsumer, defaultAction);
                    StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
                    // QueueFunctions and QueueActions receive the same list instance that callers
                    // were added to. The number passed to QueueFunctions is even for actions 0 to
                    // 7 (0, 2, 4 up to 14) and is 19 or 21 for the ad actions.
                    StepSource completed = new StepSource(handled, new QueueFunctions(0, queue, null), 1);
                    // subscribe starts the whole chain. Without it nothing loads and the queued
                    // emitters would never get a result.
                    new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
                }
                return;
            }
            case 1: {
                // Same coalescing chain as action 0, with request type 2, the ModuleLoader lists
                // and LoadFunctions(28) as the notifier.
                ArrayList<ResultEmitter> queue = ModuleLoader.pendingItems;
                queue.add(emitter);
                if (queue.size() <= 1) {
                    ResourceRequest request = new ResourceRequest(Objects.requireNonNull((String) value), (String) data, 2);
                    ZipSource loaded = AsyncSource.zip(request.load((Context) ctx), AsyncSource.just(request), new LoadFunctions(9));
                    ListAppender appender = new ListAppender(ModuleLoader.cachedItems, 0);
                    AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
                    PeekSource notified = new PeekSource(mapped, new LoadFunctions(28), defaultConsumer, defaultAction);
                    StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
                    StepSource completed = new StepSource(handled, new QueueFunctions(2, queue, null), 1);
                    new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
                }
                return;
            }
            case 2: {
                // Same chain as action 0, with the ThemeLoader lists and LoadHandlers(8) as the
                // notifier.
                ArrayList<ResultEmitter> queue = ThemeLoader.pendingItems;
                queue.add(emitter);
                if (queue.size() <= 1) {
                    ResourceRequest request = new ResourceRequest(Objects.requireNonNull((String) value), (String) data, 1);
                    ZipSource loaded = AsyncSource.zip(request.load((Context) ctx), AsyncSource.just(request), new LoadFunctions(9));
                    ListAppender appender = new ListAppender(ThemeLoader.cachedItems, 0);
                    AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
                    PeekSource notified = new PeekSource(mapped, new LoadHandlers(8), defaultConsumer, defaultAction);
                    StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
                    StepSource completed = new StepSource(handled, new QueueFunctions(4, queue, null), 1);
                    new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
                }
                return;
            }
            case 3: {
                // Same chain as action 0, with the FontLoader lists and LoadHandlers(18) as the
                // notifier.
                ArrayList<ResultEmitter> queue = FontLoader.pendingItems;
                queue.add(emitter);
                if (queue.size() <= 1) {
                    ResourceRequest request = new ResourceRequest(Objects.requireNonNull((String) value), (String) data, 1);
                    ZipSource loaded = AsyncSource.zip(request.load((Context) ctx), AsyncSource.just(request), new LoadFunctions(9));
                    ListAppender appender = new ListAppender(FontLoader.cachedItems, 0);
                    AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
                    PeekSource notified = new PeekSource(mapped, new LoadHandlers(18), defaultConsumer, defaultAction);
                    StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
                    StepSource completed = new StepSource(handled, new QueueFunctions(6, queue, null), 1);
                    new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
                }
                return;
            }
            case 4: {
                ArrayList<ResultEmitter> queue = AdapterLoader.loadedSources;
                queue.add(emitter);
                if (queue.size() <= 1) {
                    ResourceRequest request = new ResourceRequest(Objects.requireNonNull((String) value), (String) data, 3);
                    ZipSource loaded = AsyncSource.zip(request.load((Context) ctx), AsyncSource.just(request), new LoadFunctions(9));
                    ListAppender appender = new ListAppender(AdapterLoader.pendingSources, 0);
                    AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
                    PeekSource notified = new PeekSource(mapped, new LoadHandlers(28), defaultConsumer, defaultAction);
                    StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
                    StepSource completed = new StepSource(handled, new QueueFunctions(8, queue, null), 1);
                    new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
                }
                return;
            }
            case 5: {
                // Same chain as action 0, with the BoutiqueLoader lists and LoadCallbacks(8) as
                // the notifier.
                ArrayList<ResultEmitter> queue = BoutiqueLoader.pendingItems;
                queue.add(emitter);
                if (queue.size() <= 1) {
                    ResourceRequest request = new ResourceRequest(Objects.requireNonNull((String) value), (String) data, 1);
                    ZipSource loaded = AsyncSource.zip(request.load((Context) ctx), AsyncSource.just(request), new LoadFunctions(9));
                    ListAppender appender = new ListAppender(BoutiqueLoader.cachedItems, 0);
                    AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
                    PeekSource notified = new PeekSource(mapped, new LoadCallbacks(8), defaultConsumer, defaultAction);
                    StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
                    StepSource completed = new StepSource(handled, new QueueFunctions(10, queue, null), 1);
                    new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
                }
                return;
            }
            case 6: {
                // Same chain as action 0, with the StickerLoader lists and LoadCallbacks(18) as
                // the notifier.
                ArrayList<ResultEmitter> queue = StickerLoader.pendingItems;
                queue.add(emitter);
                if (queue.size() <= 1) {
                    ResourceRequest request = new ResourceRequest(Objects.requireNonNull((String) value), (String) data, 1);
                    ZipSource loaded = AsyncSource.zip(request.load((Context) ctx), AsyncSource.just(request), new LoadFunctions(9));
                    ListAppender appender = new ListAppender(StickerLoader.cachedItems, 0);
                    AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
                    PeekSource notified = new PeekSource(mapped, new LoadCallbacks(18), defaultConsumer, defaultAction);
                    StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
                    StepSource completed = new StepSource(handled, new QueueFunctions(12, queue, null), 1);
                    new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
                }
                return;
            }
            case 7: {
                // Same chain as action 0, with the ConfigLoader lists and LoadCallbacks(28) as the
                // notifier.
                ArrayList<ResultEmitter> queue = ConfigLoader.pendingItems;
                queue.add(emitter);
                if (queue.size() <= 1) {
                    ResourceRequest request = new ResourceRequest(Objects.requireNonNull((String) value), (String) data, 1);
                    ZipSource loaded = AsyncSource.zip(request.load((Context) ctx), AsyncSource.just(request), new LoadFunctions(9));
                    ListAppender appender = new ListAppender(ConfigLoader.cachedItems, 0);
                    AsyncSource mapped = AsyncSource.zip(new PeekSource(loaded, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new LoadFunctions(16)).map(new StreamFunctions(9));
                    PeekSource notified = new PeekSource(mapped, new LoadCallbacks(28), defaultConsumer, defaultAction);
                    StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
                    StepSource completed = new StepSource(handled, new QueueFunctions(14, queue, null), 1);
                    new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
                }
                return;
            }
            case 8: {
                Realm r = CallTypeMapper.getRealm();
                try {
                    RealmQuery query = r.where(CallLog.class);
                    // The payload must be an Integer, the log id to look up.
                    query.h((Integer) value, "logId");
                    CallLog log = (CallLog) query.findFirst();
                    // A missing log produces a CallLogException, but only while the emitter is
                    // still live. When the emitter is disposed, this branch emits nothing at all.
                    if (log == null) {
                        if (!emitter.isDisposed()) {
                            emitter.reportError(new CallLogException());
                        }
                    } else {
                        // The stored invite JSON is parsed back into an object. If parsing yields
                        // null, requireNonNull throws, the outer catch closes the Realm, and the
                        // exception propagates.
                        ServerGroupInviteInfo info = (ServerGroupInviteInfo) JsonHelper.fromJsonClass(log.getInviteJson(),
                                ServerGroupInviteInfo.class);
                        Objects.requireNonNull(info);
                        info.setInvitationAccept(true);
                        // The flag set on the parsed object is written back as JSON inside a
                        // transaction, so the stored invite changes only if the commit succeeds.
                        r.beginTransaction();
                        boolean committed;
                        try {
                            log.setInviteJson(JsonHelper.toJson(info));
                            r.commitTransaction();
                            committed = true;
                        } catch (Throwable finalT) {
                            // After a failed write, any still-open transaction is cancelled first,
                            // so the Realm is not closed with a pending write. Then the failure
                            // message is reported.
                            if (r.isInTransaction()) {
                                r.cancelTransaction();
                            }
                            if (!emitter.isDisposed()) {
                                emitter.reportError(new CallLogException(finalT.getMessage()));
                            }
                            committed = false;
                        }
                        // The id is emitted only after a successful commit. The failure path has
                        // already reported an error and must not also complete.
                        if (committed) {
                            emitter.onNext((Integer) value);
                            emitter.onComplete();
                        }
                    }
                } catch (Throwable t) {
                    if (r != null) {
                        try {
                            r.close();
                        } catch (Throwable _ignored) {
                            t.addSuppressed(_ignored);
                        }
                    }
                    throw t;
                }
                r.close();
                return;
            }
            case 9: {
                Realm r = CallTypeMapper.getRealm();
                try {
                    RealmQuery query = r.where(ConfScheduledLog.class);
                    // The payload is a conference number, looked up in both the scheduled-log and
                    // discover-log tables.
                    String confNumber = (String) value;
                    CaseSensitivity sensitivity = CaseSensitivity.SENSITIVE;
                    query.l("confNumber", confNumber, sensitivity);
                    ConfScheduledLog scheduledLog = (ConfScheduledLog) query.findFirst();
                    RealmQuery discoverQuery = r.where(JTDiscoverConfLog.class);
                    discoverQuery.l("confNumber", (String) value, sensitivity);
                    JTDiscoverConfLog discoverConfLog = (JTDiscoverConfLog) discoverQuery.findFirst();
                    // Work is needed when the scheduled log exists and has not ended, or when the
                    // discover log exists and its status is not already 10. Example: the scheduled
                    // log has ended and the discover status is 3. Only the discover side is
                    // written, its status becomes 10, and TRUE is emitted. A repeat call then
                    // finds both flags false and emits FALSE.
                    boolean scheduled = scheduledLog != null && !scheduledLog.isEnded();
                    boolean discovered = discoverConfLog != null && discoverConfLog.getStatus() != 10;
                    // FALSE means nothing was changed, and no transaction is opened.
                    if (!scheduled && !discovered) {
                        emitter.onNext(Boolean.FALSE);
                        emitter.onComplete();
                    } else {
                        // Both updates share one transaction, so either both are stored or neither
                        // is.
                        r.beginTransaction();
                        try {
                            if (scheduled) {
                                scheduledLog.setStatus(100);
                            }

                            if (discovered) {
                                discoverConfLog.setStatus(10);
                            }

                            r.commitTransaction();
                        } catch (Throwable finalT) {
                            try {
                                if (r.isInTransaction()) {
                                    r.cancelTransaction();
                                }
                            } catch (Throwable _ignored) {
                                emitter.onNext(Boolean.TRUE);
                                emitter.onComplete();
                                throw _ignored;
                            }
                            throw finalT;
                        }

                        // TRUE is emitted only once the commit has returned.
                        emitter.onNext(Boolean.TRUE);
                        emitter.onComplete();
                    }
                } catch (Throwable t) {
                    if (r != null) {
                        try {
                            r.close();
                        } catch (Throwable _ignored) {
                            t.addSuppressed(_ignored);
                        }
                    }
                    throw t;
                }
                r.close();
                return;
            }
            case 10: {
                // In this action the payload is the Context and the extra is the ConfScheduledLog
                // to store.
                Realm r = CallTypeMapper.getRealm();
                try {
                    r.beginTransaction();
                    try {
                        // insertOrUpdate replaces any stored object with the same primary key, so
                        // saving the same log twice leaves one record.
                        r.insertOrUpdate((ConfScheduledLog) data);
                        r.commitTransaction();
                    } catch (Throwable finalT) {
                        try {
                            if (r.isInTransaction()) {
                                r.cancelTransaction();
                            }
                        } catch (Throwable _ignored) {
                            if (!((ConfScheduledLog) data).isExpired()) {
                                ConfScheduleHelper.scheduleAlarm((Context) value, (ConfScheduledLog) data);
                            }
                            emitter.onNext(Boolean.TRUE);
                            emitter.onComplete();
                            throw _ignored;
                        }
                        throw finalT;
                    }

                    // An alarm is set only for a log that has not expired. It is set only after the
                    // write above has been committed.
                    if (!((ConfScheduledLog) data).isExpired()) {
                        ConfScheduleHelper.scheduleAlarm((Context) value, (ConfScheduledLog) data);
                    }
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } catch (Throwable t) {
                    if (r != null) {
                        try {
                            r.close();
                        } catch (Throwable _ignored) {
                            t.addSuppressed(_ignored);
                        }
                    }
                    throw t;
                }
                r.close();
                return;
            }
            case 11: {
                Realm r = CallTypeMapper.getRealm();
                try {
                    // The extra holds the uuid of the scheduled log, and the payload is the
                    // Context used for notifications.
                    String uuid = (String) data;
                    RealmQuery query = r.where(ConfScheduledLog.class);
                    CaseSensitivity sensitivity = CaseSensitivity.SENSITIVE;
                    query.l("uuid", uuid, sensitivity);
                    ConfScheduledLog log = (ConfScheduledLog) query.findFirst();
                    if (log == null) {
                        emitter.onNext(Boolean.FALSE);
                        emitter.onComplete();
                    } else {
                        // Builds the conversation uid from the log's number and uuid. For example,
                        // number 123 and uuid ab give "conf#123#ab".
                        String uid = "conf#" + log.getConfNumber() + "#" + log.getUuid();
                        RealmQuery conversationQuery = r.where(CallConversation.class);
                        conversationQuery.l("uid", uid, sensitivity);
                        CallConversation callConversation = (CallConversation) conversationQuery.findFirst();
                        // A log already in state 10 that still has its conversation needs no
                        // change, so FALSE is emitted and no transaction is opened.
                        if (log.getState() == 10 && callConversation != null) {
                            emitter.onNext(Boolean.FALSE);
                            emitter.onComplete();
                        } else {
                            r.beginTransaction();
                            try {
                                // Without a conversation the log is deleted outright. When a
                                // conversation exists, the log is kept and only its state is moved
                                // to 10.
                                if (callConversation == null) {
                                    CyvaBexLog.printLog(3, "ConfLog", "delete conf scheduled log by delete schedule:" + log.getUuid() + ", uid:" + uid);
                                    log.deleteFromRealm();
                                } else if (log.getState() != 10) {
                                    log.setState(10);
                                }
                                r.commitTransaction();
                            } catch (Throwable finalT) {
                                try {
                                    if (r.isInTransaction()) {
                                        r.cancelTransaction();
                                    }
                                } catch (Throwable _ignored) {
                                    NotificationHelper.getInstance((Context) value).cancel(uuid);
                                    emitter.onNext(Boolean.TRUE);
                                    emitter.onComplete();
                                    throw _ignored;
                                }
                                throw finalT;
                            }

                            // The notification for this uuid is cancelled only after the delete or
                            // state change has been committed.
                            NotificationHelper.getInstance((Context) value).cancel(uuid);
                            emitter.onNext(Boolean.TRUE);
                            emitter.onComplete();
                        }
                    }
                } catch (Throwable t) {
                    if (r != null) {
                        try {
                            r.close();
                        } catch (Throwable _ignored) {
                            t.addSuppressed(_ignored);
                        }
                    }
                    throw t;
                }
                r.close();
                return;
            }
            case 12: {
                Realm r = CallTypeMapper.getRealm();
                try {
                    r.beginTransaction();
                    try {
                        // Same write as action 10. The log's pending notification is then
                        // cancelled before a new alarm is possibly set.
                        r.insertOrUpdate((ConfScheduledLog) data);
                        r.commitTransaction();
                    } catch (Throwable finalT) {
                        try {
                            if (r.isInTransaction()) {
                                r.cancelTransaction();
                            }
                        } catch (Throwable _ignored) {
                            NotificationHelper.getInstance((Context) value).cancel(((ConfScheduledLog) data).getUuid());
                            if (!((ConfScheduledLog) data).isExpired()) {
                                ConfScheduleHelper.scheduleAlarm((Context) value, (ConfScheduledLog) data);
                            }
                            emitter.onNext(Boolean.TRUE);
                            emitter.onComplete();
                            throw _ignored;
                        }
                        throw finalT;
                    }

                    // Cancellation runs for every successful save, and the alarm is re-set only
                    // when the log has not expired.
                    NotificationHelper.getInstance((Context) value).cancel(((ConfScheduledLog) data).getUuid());
                    if (!((ConfScheduledLog) data).isExpired()) {
                        ConfScheduleHelper.scheduleAlarm((Context) value, (ConfScheduledLog) data);
                    }
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                } catch (Throwable t) {
                    if (r != null) {
                        try {
                            r.close();
                        } catch (Throwable _ignored) {
                            t.addSuppressed(_ignored);
                        }
                    }
                    throw t;
                }
                r.close();
                return;
            }
            case 13: {
                // The Trio's first item is the uuid to match, its second the Integer status, and
                // its third the Boolean flag.
                Trio input = (Trio) value;
                Realm r = CallTypeMapper.getRealm();
                try {
                    RealmQuery query = r.where(ConfScheduledLog.class);
                    query.l("uuid", (String) input.first, CaseSensitivity.SENSITIVE);
                    ConfScheduledLog log = (ConfScheduledLog) query.findFirst();
                    // FALSE when no log has this uuid, and nothing is written.
                    if (log == null) {
                        emitter.onNext(Boolean.FALSE);
                        emitter.onComplete();
                    } else {
                        r.beginTransaction();
                        try {
                            log.setStatus((Integer) input.second);
                            log.setStatusFlag((Boolean) input.third);
                            r.commitTransaction();
                        } catch (Throwable finalT) {
                            try {
                                if (r.isInTransaction()) {
                                    r.cancelTransaction();
                                }
                            } catch (Throwable _ignored) {
                                emitter.onNext(Boolean.TRUE);
                                emitter.onComplete();
                                throw _ignored;
                            }
                            throw finalT;
                        }

                        emitter.onNext(Boolean.TRUE);
                        emitter.onComplete();
                    }
                } catch (Throwable t) {
                    if (r != null) {
                        try {
                            r.close();
                        } catch (Throwable _ignored) {
                            t.addSuppressed(_ignored);
                        }
                    }
                    throw t;
                }
                r.close();
                return;
            }
            case 14: {
                // The Trio's first item is the conference number to match; its second and third
                // items are the primary and secondary numbers to store.
                Trio input = (Trio) value;
                Realm r = CallTypeMapper.getRealm();
                try {
                    RealmQuery query = r.where(ConfScheduledLog.class);
                    query.l("confNumber", (String) input.first, CaseSensitivity.SENSITIVE);
                    ConfScheduledLog log = (ConfScheduledLog) query.findFirst();
                    if (log == null) {
                        emitter.onNext(Boolean.FALSE);
                        emitter.onComplete();
                    } else {
                        r.beginTransaction();
                        try {
                            log.setPrimaryNumber((String) input.second);
                            log.setSecondaryNumber((String) input.third);
                            r.commitTransaction();
                        } catch (Throwable finalT) {
                            try {
                                if (r.isInTransaction()) {
                                    r.cancelTransaction();
                                }
                            } catch (Throwable _ignored) {
                                emitter.onNext(Boolean.TRUE);
                                emitter.onComplete();
                                throw _ignored;
                            }
                        }

                        emitter.onNext(Boolean.TRUE);
                        emitter.onComplete();
                    }
                } catch (Throwable t) {
                    if (r != null) {
                        try {
                            r.close();
                        } catch (Throwable _ignored) {
                            t.addSuppressed(_ignored);
                        }
                    }
                    throw t;
                }
                r.close();
                return;
            }
            case 15: {
                Realm r = CallTypeMapper.getRealm();
                try {
                    RealmQuery query = r.where(ConfScheduledLog.class);
                    // The payload is the conference number and the extra is the Boolean mark to
                    // set. A null extra throws on unboxing, which the outer catch turns into a
                    // close and rethrow.
                    query.l("confNumber", (String) value, CaseSensitivity.SENSITIVE);
                    ConfScheduledLog log = (ConfScheduledLog) query.findFirst();
                    // FALSE when the log is missing or already carries that mark, so TRUE means
                    // the mark changed. For example, if isMarked is true and the extra is TRUE,
                    // the result is FALSE.
                    if (log == null || ((Boolean) data).booleanValue() == log.isMarked()) {
                        emitter.onNext(Boolean.FALSE);
                        emitter.onComplete();
                    } else {
                        r.beginTransaction();
                        try {
                            log.setMarked((Boolean) data);
                            r.commitTransaction();
                        } catch (Throwable finalT) {
                            try {
                                if (r.isInTransaction()) {
                                    r.cancelTransaction();
                                }
                            } catch (Throwable _ignored) {
                                emitter.onNext(Boolean.TRUE);
                                emitter.onComplete();
                                throw _ignored;
                            }
                        }

                        emitter.onNext(Boolean.TRUE);
                        emitter.onComplete();
                    }
                } catch (Throwable t) {
                    if (r != null) {
                        try {
                            r.close();
                        } catch (Throwable _ignored) {
                            t.addSuppressed(_ignored);
                        }
                    }
                    throw t;
                }
                r.close();
                return;
            }
            case 16: {
                String id = (String) value;
                // Each id maps to its own cache file path.
                String cachedPath = FileCache.getCachePath(id);
                File cached = new File(cachedPath);
                // File.length is 0 for a missing or empty file, so only a non-empty cached file
                // counts as already rendered. In that case TRUE is emitted without rendering.
                if (cached.length() > 0L) {
                    emitter.onNext(Boolean.TRUE);
                    emitter.onComplete();
                    return;
                }

                HashMap pendingLoads = FileCache.pendingLoads;
                // The list of emitters waiting on this id is fetched, or a new one is made, and
                // the current emitter joins it.
                List list = (List) pendingLoads.get(value);
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(emitter);

                // The list is stored under the id even when it was new, so later callers for the
                // same id find it and wait.
                pendingLoads.put(id, list);
                // a load for this id is already running
                if (list.size() > 1) {
                    return;
                }

                Context appContext = (Context) ctx;
                // The extra is a Trio whose first item is the doodle JSON and whose second is the
                // Integer format passed to the renderer.
                Trio params = (Trio) data;
                String json = (String) params.first;
                Integer format = (Integer) params.second;
                // The render runs as a nested action-17 task, which emits the bitmap through the
                // same dispatch method.
                BackgroundActionTask renderTask = new BackgroundActionTask(appContext, json, format, 17);
                // The rendered bitmap is paired with the cache file path and mapped, then paired
                // with the id and mapped again. CacheFunctions(4) is then the step that sees the
                // result.
                AsyncSource saved = AsyncSource.zip(AsyncSource.zip(new DeferredSource(renderTask, 6), AsyncSource.just(cached.getAbsolutePath()), new CacheFunctions(3)).map(new ResultFunctions(12)), AsyncSource.just(id),
                        new PairFunctions(19)).map(new ResultFunctions(13));
                PeekSource notified = new PeekSource(saved, new CacheFunctions(4), defaultConsumer, defaultAction);
                // subscribe starts the render. Only the first caller for an id reaches this line.
                new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).subscribe();
                return;
            }
            case 17: {
                Context appContext = (Context) ctx;
                // The maximum drawing size comes from a dimension resource of the app.
                int maxSize = appContext.getResources().getDimensionPixelSize(2131165508);
                // The extra must be an Integer, the format chosen by action 16.
                DoodleLayout layout = FileCache.createDoodleLayout(appContext, maxSize, (Integer) data, 5, true);
                layout.loadDoodleJson((String) value, true);
                // The bitmap is taken before the layout is reset and its pending work cleared. The
                // layout is not used after this branch.
                Bitmap bitmap = layout.getDoodleCachedBitmap();
                layout.resetCanvas();
                layout.clearPendingWork();
                emitter.onNext(bitmap);
                emitter.onComplete();
                return;
            }
            case 18: {
                // The emitter is handed to the task, so the send queue completes it later. The two
                // flags here differ from action 19 (false and true there are reversed).
                CallLogTask item = new CallLogTask(emitter, (CallLog) value, false);
                ImSendManager.enqueue(item, true);
                return;
            }
            case 19: {
                // Same as action 18, but with the task flag true and the enqueue flag false.
                CallLogTask item = new CallLogTask(emitter, (CallLog) value, true);
                ImSendManager.enqueue(item, false);
                return;
            }
            case 20: {
                // The same coalescing as action 0, with the test inverted: a second caller returns
                // at once and waits for the running load.
                ArrayList<ResultEmitter> queue = SendQueue.pendingItems;
                queue.add(emitter);
                if (queue.size() > 1) {
                    return;
                }

                // The adapter is built from the payload and extra strings. loadNativeAd reads its
                // adUnitId, loadStartTime, placement and scene.
                NativeAdAdapter adapter = new NativeAdAdapter((String) value, (String) data);
                // The lambda runs loadNativeAd only when the DeferredSource is subscribed, giving
                // it that subscription's sink.
                EmitterSource task = sink -> loadNativeAd(sink, (Context) ctx, adapter);
                ZipSource zipped = AsyncSource.zip(new DeferredSource(task, 6), AsyncSource.just(adapter), new SendFunctions(1));
                // The cache list here gets 3 as its second argument, while the resource loaders
                // pass 0.
                ListAppender appender = new ListAppender(SendQueue.cachedItems, 3);
                AsyncSource mapped = AsyncSource.zip(new PeekSource(zipped, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new SendFunctions(2)).map(new StreamFunctions(9));
                PeekSource notified = new PeekSource(mapped, new SendFunctions(3), defaultConsumer, defaultAction);
                StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
                StepSource completed = new StepSource(handled, new QueueFunctions(19, queue, null), 1);
                new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
                return;
            }
            case 21: {
                // Same chain as action 20, with ExtraSendQueue's lists, SendFunctions(13) as the
                // notifier and QueueFunctions index 21.
                ArrayList<ResultEmitter> queue = ExtraSendQueue.pendingItems;
                queue.add(emitter);
                if (queue.size() > 1) {
                    return;
                }

                NativeAdAdapter adapter = new NativeAdAdapter((String) value, (String) data);
                EmitterSource task = sink -> loadNativeAd(sink, (Context) ctx, adapter);
                ZipSource zipped = AsyncSource.zip(new DeferredSource(task, 6), AsyncSource.just(adapter), new SendFunctions(1));
                ListAppender appender = new ListAppender(ExtraSendQueue.cachedItems, 3);
                AsyncSource mapped = AsyncSource.zip(new PeekSource(zipped, appender, defaultConsumer, defaultAction), AsyncSource.just(queue), new SendFunctions(2)).map(new StreamFunctions(9));
                PeekSource notified = new PeekSource(mapped, new SendFunctions(13), defaultConsumer, defaultAction);
                StepSource handled = new PeekSource(notified, new LoadFunctions(18), defaultConsumer, defaultAction).compose(new StreamFunctions(10));
                StepSource completed = new StepSource(handled, new QueueFunctions(21, queue, null), 1);
                new ActionSource(completed, new QueueActions(queue, 2), 2).subscribe();
                return;
            }
            case 22: {
                // TaskFunctions receives this task. The emitter is wrapped in two RxErrorMapper
                // instances, passed as the second and third arguments of subscribe.
                Globals.getInstance().subscribe(new TaskFunctions(this, 29), new RxErrorMapper(emitter), new RxErrorMapper(emitter));
                return;
            }
            case 23: {
                String fileName = (String) value;
                // The callback is registered before the remove call, and its id is then passed as
                // the request id. This way a reply carrying that id already has a handler.
                int callbackId = MtcNotify.addCallback(new FsRemoveCallback(emitter, 0));
                long fid = callbackId;
                // If the call is not accepted, the callback is removed again so it cannot stay
                // registered, and FsException(-102) is reported while the emitter is live.
                if (MtcFs2.Mtc_Fs2Remove(fid, fileName) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(fid);
                    if (!emitter.isDisposed()) {
                        emitter.reportError(new FsException(-102, "invoke Mtc_Fs2Remove(" + callbackId + ", " + fileName + ") fail"));
                    }
                }
                return;
            }
            case 24: {
                QueuedSend queued = new QueuedSend(emitter, (String) value);
                LinkedList<QueuedSend> queue = CallLogSender.pendingQueue;
                // Every send is queued. A null sendListener is taken to mean no send is running.
                queue.offer(queued);
                // start sending only when no send is in progress
                if (CallLogSender.sendListener == null) {
                    // When idle, the head of the queue starts. If the queue was empty before this
                    // call, the head is the item just added.
                    QueuedSend next = queue.poll();
                    if (next != null) {
                        // The listener is stored before run, so a send queued during run sees a
                        // non-null listener and waits in the queue.
                        CallLogSender.sendListener = new SendListener(next);
                        CallLogSender.sendListener.run();
                    }
                }
                return;
            }
            case 25: {
                // A null list skips the request, leaving ret at -1, and an error event is emitted
                // instead.
                List<String> meetIds = (List<String>) value;
                int ret = -1;
                if (meetIds != null) {
                    Logger2 reserve = new Logger2();
                    reserve.type = 3;
                    // Each meeting id goes into a JSON array used as the body. For example, ids a
                    // and b give ["a","b"].
                    JSONArray idsArray = new JSONArray();
                    for (String meetId : meetIds) {
                        idsArray.put(meetId);
                    }

                    reserve.body = idsArray.toString();
                    SortKey reply = ConfClient.session.sendRequest(reserve);
                    // Only a flagged reply yields a usable index. Otherwise ret stays -1 and the
                    // error path below runs.
                    if (reply.flagged) {
                        ret = reply.index;
                    }

                    Logger.printf("t05", "deleteReserve ret:%d", ret);
                }

                if (ret != -1) {
                    // The emitter is stored under the reply index, so the later response for that
                    // index can complete it.
                    ConfCallApi.pendingResults.append(ret, emitter);
                    return;
                }

                if (!emitter.isDisposed()) {
                    Helpers.emitEvent(-102, (Object) null, emitter);
                }
                return;
            }
            case 26: {
                String userIdentifier = ProfileManager.getInstance().userIdentity;
                String memberName = ProfileManager.getInstance().getMemberName();
                String meetId = (String) value;
                int ret = -1;
                // An empty or null meeting id skips the request and ends in the -102 error event.
                if (!TextUtils.isEmpty(meetId)) {
                    Logger2 reserve = new Logger2();
                    reserve.type = 4;
                    reserve.confId = meetId;

                    try {
                        JSONObject reserveJSON = new JSONObject();
                        reserveJSON.put("userIdentity", userIdentifier);
                        reserveJSON.put("memberName", memberName);
                        // In org.json, putting a null value removes the key, so the body carries
                        // only userIdentity and memberName.
                        reserveJSON.put("memberExpand", null);
                        reserve.body = reserveJSON.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    SortKey reply = ConfClient.session.sendRequest(reserve);
                    if (reply.flagged) {
                        ret = reply.index;
                    }

                    Logger.printf("t05", "deleteReserve ret:%d", ret);
                }

                if (ret != -1) {
                    ConfCallApi.pendingResults.append(ret, emitter);
                    return;
                }

                if (!emitter.isDisposed()) {
                    Helpers.emitEvent(-102, (Object) null, emitter);
                }
                return;
            }
            case 27: {
                String confId = (String) value;
                int ret = -1;
                if (!TextUtils.isEmpty(confId)) {
                    Logger2 reserve = new Logger2();
                    // This request carries only the conference id and no body.
                    reserve.type = 5;
                    reserve.confId = confId;
                    SortKey reply = ConfClient.session.sendRequest(reserve);
                    if (reply.flagged) {
                        ret = reply.index;
                    }

                    Logger.printf("t05", "deleteReserve ret:%d", ret);
                }

                if (ret != -1) {
                    ConfCallApi.pendingResults.append(ret, emitter);
                    return;
                }

                if (!emitter.isDisposed()) {
                    Helpers.emitEvent(-102, (Object) null, emitter);
                }
                return;
            }
            case 28: {
                String confId = (String) value;
                ConfSession session = ConfClient.session;
                int ret = MtcConstants.ZFALSE;
                int handle = session.getHandle();
                // The session handle doubles as the key for the pending result. A call that is not
                // accepted turns it into -1, which leads to the error event.
                if (MtcConf2.Mtc_Conf2Term(handle, confId) != MtcConstants.ZOK) {
                    handle = -1;
                }

                if (handle != -1) {
                    ConfCallApi.pendingResults.append(handle, emitter);
                    return;
                }

                if (!emitter.isDisposed()) {
                    Helpers.emitEvent(-102, (Object) null, emitter);
                }
                return;
            }
            default: {
                String confId = (String) value;
                // Any action outside 0 to 28 queries an ongoing conference. A non-negative result
                // keys the emitter in RxConf's callback table, and -1 emits the -102 error event.
                int ret = ConfManager.getInstance().getConf().queryGoingConf(confId);
                if (ret != -1) {
                    com.zenrimex.cyvabex.rx.RxConf.sCallback.append(ret, emitter);
                } else if (!emitter.isDisposed()) {
                    Helpers.emitEvent(-102, (Object) null, emitter);
                }
                return;
            }
        }
    }

    // MultiTaskHandler#16's lines, un-merged at its two sites.
    private static void loadNativeAd(ResultEmitter emitter, Context context, NativeAdAdapter loader) {
        String nativeAd = loader.adUnitId;
        // A new native ad object is built for the adapter's unit id.
        TPNative nativeAd2 = new TPNative(context, nativeAd);
        // The listener gets the adapter, the ad object and the emitter, so results of this load
        // reach the caller's sink.
        nativeAd2.setAdListener(new NativeAdCallback(loader, nativeAd2, emitter));
        // The load itself is started through a coroutine on the main scope. The listener is
        // attached before this launch.
        CoroutineLauncher.launch(AppScopes.mainScope(), null, null, new AdLoadBlock(nativeAd2, null, 26), 3);
        // The start time is recorded after the launch call, on the adapter, where other code can
        // read it.
        loader.loadStartTime = SystemClock.elapsedRealtime();
        // Each load attempt is reported with the adapter's placement, the unit id and the
        // adapter's scene.
        AdTracker.trackRequest(loader.getPlacement(), nativeAd, loader.scene);
    }
}
