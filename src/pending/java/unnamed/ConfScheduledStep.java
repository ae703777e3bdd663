/*
 * Implements a single RxJava Function whose behaviour is picked by stepType, so each instance is
 * one stage of a scheduled-conference or contact-sync chain. Steps 0 to 5 form the reminder chain
 * and 6 to 11 the start chain: parse the payload, validate the log, wait on a ticker, check the
 * active call, then query the server. Steps 12 to 24 cover creating, editing and deleting
 * schedules. Steps 25 to 28 and the default step handle contact sync. Some steps build the next
 * stage themselves by constructing a new ConfScheduledStep (3→5, 9→11, 23→19, default→28). Error
 * code -125 acts as a skip signal that doWorkFailure turns into a success result.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxConf;


import io.reactivex.functions.Function;
import com.cyvabex.R;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.zenrimex.cyvabex.bean.ImConfScheduleInfo;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.contact.Contact;
import com.zenrimex.cyvabex.contact.ContactInfo;
import com.zenrimex.cyvabex.profile.ProfileManager;

import io.realm.Case;
import io.realm.RealmQuery;
import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import kotlin.Pair;
import kotlin.Triple;
import io.realm.Realm;

// Each stepType is one step of the scheduled-conference or contact-sync chains.
public final class ConfScheduledStep implements Function {
    /**
     * Selects the branch taken by apply; it is fixed at construction, so a chain needs one
     * instance per stage.
     */
    public final int stepType;

    public ConfScheduledStep(int stepType) {
        this.stepType = stepType;
    }

    @Override
    public final Object apply(Object input) throws Exception {
        // Each branch casts input to the exact type the previous stage emits, so reordering stages
        // gives a ClassCastException.
        switch (this.stepType) {
            case 0: {
                // Reminder chain, first stage: the input is the JSON payload of the reminder work.
                String remindInfo = (String) input;
                CommonHelper.logLine(Log.DEBUG, "Remind.doWork success:", remindInfo, "ConfScheduled");
                ImConfScheduleInfo imInfo = (ImConfScheduleInfo) JsonHelper.fromJsonClass(remindInfo, ImConfScheduleInfo.class);
                // Fails the chain at this point when the JSON yields no object, before a log is
                // built from it.
                Objects.requireNonNull(imInfo);
                // Pairs the parsed info with a ConfScheduledLog built from it; later stages read
                // the log through getSecond.
                return new Pair(imInfo, ConfScheduleLogFactory.createLog(imInfo));
            }
            case 1: {
                Pair pair2 = (Pair) input;
                long currentTime = System.currentTimeMillis();
                ConfScheduledLog conf = (ConfScheduledLog) pair2.getSecond();
                // Throws -125 for a deleted or already-started conference, which doWorkFailure
                // reports as success rather than failure.
                if (conf.isDeleted()) {
                    throw CommonHelper.createError(-125, null);
                } else if (currentTime >= conf.getStartTime()) {
                    throw CommonHelper.createError(-125, null);
                } else {
                    return pair2;
                }
            }
            case 2: {
                Pair pair3 = (Pair) input;
                // fires 15 minutes before the start time
                long delay = Math.max(((ConfScheduledLog) pair3.getSecond()).getStartTime() - 900000L - System.currentTimeMillis(), 1L);
                // The wait is clamped to at least 1 ms: with the start 1,200,000 ms ahead the
                // delay is 300,000 ms, but with the start only 600,000 ms ahead it is negative and
                // becomes 1.
                return RxSingle.combine(RxSingle.just(pair3),
                        new WrappedSingle(DisposableRegistry.createTicker(delay, delay), 3),
                        new BiCombiner(1));
            }
            case 3: {
                // hasInConf is true only when another conference is active and its number equals
                // this log's conference number.
                Pair pair = (Pair) input;
                boolean hasInConf = false;
                if (CallStats.instance.hasOtherActiveConf(null, true)) {
                    ConfInfo confInfo = CallStats.instance.currentConfInfo();
                    if (TextUtils.equals(((ConfScheduledLog) pair.getSecond()).getConfNumber(), confInfo.confNumber)) {
                        hasInConf = true;
                    }
                }
                // Queries the server by the log's uuid with mode 1 and pairs the reply with the
                // hasInConf flag and the original pair, for step 5 to inspect.
                RxSingle combined = RxSingle.combine(ConfScheduleHelper.queryRemote(((ConfScheduledLog) pair.getSecond()).getUuid(), 1, hasInConf),
                        RxSingle.just(new Triple(hasInConf, pair, null)),
                        new Consumer4(5));
                // read only to load the registry class
                LinkedHashMap tickers = DisposableRegistry.registry;
                return combined.compose(new SchedulerTransformer(8))
                        .map(new ConfScheduledStep(5));
            }
            case 4:
                // Maps the reminder chain's error to a work result; see doWorkFailure.
                return doWorkFailure((Throwable) input, "Remind.doWork failure:");
            case 5: {
                Triple triple = (Triple) input;
                // When the user is already in this conference the chain stops with the -125 skip
                // error; otherwise the pair continues downstream.
                if ((Boolean) triple.getFirst()) {
                    throw CommonHelper.createError(-125, null);
                } else {
                    return (Pair) triple.getSecond();
                }
            }
            case 6: {
                // Start chain, first stage: the same parsing as step 0, but logged under the start
                // tag.
                String startInfo = (String) input;
                CommonHelper.logLine(Log.DEBUG, "Start.doWork success:", startInfo, "ConfScheduled");
                ImConfScheduleInfo startImInfo = (ImConfScheduleInfo) JsonHelper.fromJsonClass(startInfo, ImConfScheduleInfo.class);
                Objects.requireNonNull(startImInfo);
                return new Pair(startImInfo, ConfScheduleLogFactory.createLog(startImInfo));
            }
            case 7: {
                Pair pair1 = (Pair) input;
                ConfScheduledLog log = (ConfScheduledLog) pair1.getSecond();
                // Unlike step 1, the start time is not checked here, because step 8 itself waits
                // until the start time.
                if (log.isDeleted()) {
                    throw CommonHelper.createError(-125, null);
                } else
                    return pair1;
            }
            case 8: {
                Pair pair1 = (Pair) input;
                // Waits until the start time itself, again with a 1 ms minimum when the start has
                // already passed.
                final long delay1 = Math.max(((ConfScheduledLog) pair1.getSecond()).getStartTime() - System.currentTimeMillis(), 1L);
                return RxSingle.combine(RxSingle.just(pair1),
                        new WrappedSingle(DisposableRegistry.createTicker(delay1, delay1), 3),
                        new BiCombiner(1));
            }
            case 9: {
                Pair pair = (Pair) input;
                boolean hasInConf = false;
                if (CallStats.instance.hasOtherActiveConf(null, true)) {
                    ConfInfo confInfo = CallStats.instance.currentConfInfo();
                    if (TextUtils.equals(((ConfScheduledLog) pair.getSecond()).getConfNumber(), confInfo.confNumber)) {
                        hasInConf = true;
                    }
                }
                // Same as step 3, but the server is queried with mode 2, and the result goes
                // through step 11.
                RxSingle combined = RxSingle.combine(ConfScheduleHelper.queryRemote(((ConfScheduledLog) pair.getSecond()).getUuid(), 2, hasInConf),
                        RxSingle.just(new Triple(hasInConf, pair, null)),
                        new Consumer4(5));
                // read only to load the registry class
                LinkedHashMap tickers = DisposableRegistry.registry;
                return combined.compose(new SchedulerTransformer(8))
                        .map(new ConfScheduledStep(11));
            }
            case 10:
                // Maps the start chain's error to a work result.
                return doWorkFailure((Throwable) input, "Start.doWork failure:");
            case 11: {
                Triple triple = (Triple) input;
                if ((Boolean) triple.getFirst()) {
                    throw CommonHelper.createError(-125, null);
                } else
                    return (Pair) triple.getSecond();
            }
            case 12:
                // Turns a false result into error -126, so that downstream stages see only true.
                if (!(Boolean) input)
                    throw CommonHelper.createError(-126, null);
                else
                    return true;
            case 13: {
                // Pairs the schedule with a deferred ConfCallTask in mode 4; step 14 does the same
                // with mode 2, and the two use different combiners.
                ScheduledConfInfo conf = (ScheduledConfInfo) input;
                RxSingle justConf = RxSingle.just(conf);
                // read only to load the API class
                SparseArray pendingCalls = RxConf.sCallback;
                return RxSingle.combine(justConf, new DeferredSingle(new ConfCallTask(conf, 4), 6), new BiCombiner(8));
            }
            case 14: {
                ScheduledConfInfo conf = (ScheduledConfInfo) input;
                RxSingle justConf = RxSingle.just(conf);
                // read only to load the API class
                SparseArray pendingCalls = RxConf.sCallback;
                return RxSingle.combine(justConf, new DeferredSingle(new ConfCallTask(conf, 2), 6), new BiCombiner(9));
            }
            case 15: {
                Triple triple2 = (Triple) input;
                // Copies the conference uuid and id from the second schedule onto the first and
                // stamps the current profile's identity as creator; the first object is modified
                // in place and returned.
                ScheduledConfInfo target = (ScheduledConfInfo) triple2.getFirst();
                ScheduledConfInfo source = (ScheduledConfInfo) triple2.getSecond();
                target.confUuid = source.confUuid;
                target.confId = source.confId;
                target.creatorIdentity = ProfileManager.getInstance().identity;
                return (ScheduledConfInfo) triple2.getFirst();
            }
            case 16: {
                // Converts a schedule into a log and fills in its remaining fields; step 21 is the
                // same conversion.
                final ScheduledConfInfo conf1 = (ScheduledConfInfo) input;
                ConfScheduledLog log1 = ConfScheduledLog.fromSchedule(conf1);
                ConfScheduleHelper.fillLog(log1, conf1);
                return log1;
            }
            case 17: {
                // The first element must be non-empty and at least 6 characters long: "abc12"
                // (length 5) shows a toast and yields false, while "abc123" yields true.
                Triple first5 = (Triple) input;
                if (!TextUtils.isEmpty((CharSequence) first5.getFirst()) && ((String) first5.getFirst()).length() >= 6)
                    return true;
                ToastHelper.showToast(R.drawable.icon_close, ((ContextHolder2) first5.getSecond()).getString(R.string.input_6_characters, 6));
                return false;
            }
            case 18: {
                Triple first = (Triple) input;
                // When the second element is true, a delete-confirmation dialog is built on the
                // activity and turned into a stream; otherwise false is emitted directly, with no
                // dialog.
                if ((Boolean) first.getSecond()) {
                    AlertBuilder builder = new AlertBuilder((androidx.fragment.app.r) first.getFirst());
                    int resId = R.string.altv_delete;
                    builder.title = ((BaseTrackActivity) first.getFirst()).getString(resId);
                    builder.message = ((BaseTrackActivity) first.getFirst()).getString(R.string.schedule_meeting_detele_tips);
                    return AbstractKey.convertToStream(builder);
                }
                return RxSingle.just((Boolean) first.getSecond());
            }
            case 19: {
                Triple triple = (Triple) input;
                // Builds a fresh log from the schedule in the third element, then checks Realm for
                // a stored log with the same uuid, using a case-sensitive match.
                ConfScheduledLog log = ConfScheduledLog.fromSchedule((ScheduledConfInfo) triple.getThird());
                ConfScheduleHelper.fillLog(log, (ScheduledConfInfo) triple.getThird());
                Realm realm = RealmHelper.getInstance();
                boolean isNewLog;
                try {
                    RealmQuery query = realm.where(ConfScheduledLog.class);
                    query.equalTo("uuid", ((ScheduledConfInfo) triple.getThird()).confUuid, Case.SENSITIVE);
                    ConfScheduledLog stored = (ConfScheduledLog) query.findFirst();
                    // The log counts as new when nothing is stored or the stored status is not 0;
                    // only an existing status-0 log passes on its read and in-conf flags.
                    isNewLog = stored == null || stored.getStatus() != 0;
                    if (!isNewLog) {
                        // keep the local flags of the stored copy
                        log.readState = stored.isReadState();
                        log.inConf = stored.isInConf();
                    }
                } catch (Throwable e) {
                    // On failure the Realm instance is closed, and any close error is attached as
                    // suppressed, so the original exception is the one rethrown.
                    if (realm != null) {
                        try {
                            realm.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                    }
                    throw e;
                }
                // Closed on the success path too, because stored is no longer used after this
                // point.
                realm.close();
                Context context = (Context) triple.getFirst();
                // Runs deferred task 10 with the context and the new log, paired with the isNewLog
                // flag and the schedule id, on the scheduler that SchedulerTransformer(8) selects.
                RxSingle combined = RxSingle.combine(new DeferredSingle(new DeferredTask(10, context, log), 6),
                        RxSingle.just(new Triple(isNewLog, log.scheduleId, null)),
                        new Consumer4(5));
                // read only to load the registry class
                LinkedHashMap tickers = DisposableRegistry.registry;
                return combined.compose(new SchedulerTransformer(8));
            }
            case 20: {
                // Deletion: only the log's uuid is sent, through a ConfCallTask in mode 3.
                String uuid = ((ConfScheduledLog) input).getUuid();
                // read only to load the API class
                SparseArray pendingCalls = RxConf.sCallback;
                return new DeferredSingle(new ConfCallTask(uuid, 3), 6);
            }
            case 21: {
                final ScheduledConfInfo conf2 = (ScheduledConfInfo) input;
                ConfScheduledLog log2 = ConfScheduledLog.fromSchedule(conf2);
                ConfScheduleHelper.fillLog(log2, conf2);
                return log2;
            }
            case 22: {
                Triple triple3 = (Triple) input;
                // The third element is the context, the second is the stored log, and the first is
                // the updated log, which gets the stored in-conf and read flags before deferred
                // task 12 runs.
                Context context = (Context) triple3.getThird();
                ConfScheduledLog stored = (ConfScheduledLog) triple3.getSecond();
                ConfScheduledLog target = (ConfScheduledLog) triple3.getFirst();
                target.setInConf(stored.isInConf());
                target.setReadState(stored.isReadState());
                RxSingle addLog = new DeferredSingle(new DeferredTask(12, context, target), 6);
                // read only to load the registry class
                LinkedHashMap tickers = DisposableRegistry.registry;
                return addLog.compose(new SchedulerTransformer(8));
            }
            case 23: {
                Triple triple1 = (Triple) input;
                // Re-enters step 19 inside a flatMap, so its Realm work runs when this inner
                // single is subscribed.
                return RxSingle.just(triple1).flatMap(new ConfScheduledStep(19));
            }
            case 24: {
                final Triple t = (Triple) input;
                String scheduleId = (String) t.getSecond();
                // read only to load the API class
                SparseArray pendingCalls = RxConf.sCallback;
                // Deferred task 26 is run on the schedule id, with Boolean.FALSE as the default
                // value, and its result is combined with the incoming triple.
                return RxSingle.combine(new DeferredSingle(new DeferredTask(scheduleId, 26), 6).orDefault(Boolean.FALSE),
                        RxSingle.just(t), new Consumer4(5));
            }
            case 25: {
                Context context = (Context) input;
                PermissionUtil permissionUtil = PermissionHolder.util;
                // Bit 1 of PermissionFlags records whether contacts may be read. When permission
                // is denied, the bit is cleared and the chain fails; when it is granted, the bit
                // is set. Each write happens only when the bit actually changes.
                if (!PermissionUtil.hasPermission(context, "android.permission.READ_CONTACTS")) {
                    ProfileManager deniedProfile = ProfileManager.getInstance();
                    int deniedFlags = deniedProfile.settings.optInt("PermissionFlags");
                    if ((deniedFlags & 1) == 1) {
                        deniedProfile.saveInt(deniedFlags & ~1, "PermissionFlags");
                    }
                    throw AbstractKey.createException("no read contacts permission");
                }
                ProfileManager profile = ProfileManager.getInstance();
                int flags = profile.settings.optInt("PermissionFlags");
                if ((flags & 1) != 1) {
                    profile.saveInt(flags | 1, "PermissionFlags");
                }
                return context;
            }
            case 26: {
                final Triple listTriple = (Triple) input;
                // Returns every contact from the second collection, followed by only the contacts
                // in the third list that have not yet been uploaded.
                LinkedList<Contact> results = new LinkedList<>();
                results.addAll((Collection) listTriple.getSecond());
                for (Contact contact : (LinkedList<Contact>) listTriple.getThird()) {
                    if (!contact.isUploaded()) {
                        results.add(contact);
                    }
                }
                return results;
            }
            case 27: {
                final LinkedList localContactRelativeList = (LinkedList) input;
                // Passes the relative list on to RxContactMapper step 25 inside a flatMap.
                return RxSingle.just(localContactRelativeList).flatMap(new RxContactMapper(25));
            }
            case 28: {
                Context context = (Context) input;
                Realm realm = RealmHelper.getInstance();
                Triple result;
                try {
                    // Compares the device's contacts with the contacts stored in Realm and
                    // produces the relatives, added and updated lists. When both sources are
                    // empty, the step fails with -105.
                    ArrayList localContacts = LocalContacts.query(context);
                    RealmResults storedContacts = realm.where(Contact.class).findAll();
                    if (localContacts.isEmpty() && storedContacts.isEmpty()) {
                        throw ErrorWrapper.propagate(new ApiException(-105, "empty contact relative list"));
                    }
                    HashMap localMap = new HashMap<>();
                    HashMap storedMap = new HashMap<>();
                    LinkedList relatives = new LinkedList<>();
                    LinkedList added = new LinkedList<>();
                    LinkedList updated = new LinkedList<>();
                    LinkedList removedValues = new LinkedList<>();
                    String selfValue = ProfileManager.getInstance().getAccountValue();
                    try {
                        int size = localContacts.size();
                        for (int i = 0; i < size; i++) {
                            ContactInfo info = (ContactInfo) localContacts.get(i);
                            String value = info.value;
                            // Skips the user's own account value and entries without a display
                            // name; because the map is keyed by value, a later duplicate replaces
                            // an earlier one.
                            if (TextUtils.equals(value, selfValue)) {
                                continue;
                            }
                            String displayName = info.displayName;
                            if (TextUtils.isEmpty(displayName)) {
                                continue;
                            }
                            Contact contact = new Contact();
                            contact.value = value;
                            contact.contactId = info.contactId;
                            contact.displayName = displayName;
                            contact.sortKey = NameKeyUtils.toSortKey(displayName);
                            localMap.put(value, contact);
                        }
                    } catch (OutOfMemoryError e) {
                        LogUtils.e("ContactManager", "oom1", e);
                    }
                    try {
                        // stored contacts are handled in batches of 200
                        LinkedList batch = new LinkedList<>();
                        for (int i = 0; i < storedContacts.size(); i++) {
                            batch.add((Contact) storedContacts.get(i));
                            // A batch is flushed when it reaches 200 or at the last index: with
                            // 450 stored contacts, flushes happen at 200, 400 and 450.
                            if (batch.size() == 200 || i == storedContacts.size() - 1) {
                                for (Contact contact : (LinkedList<Contact>) batch) {
                                    storedMap.put(contact.getValue(), contact);
                                    // A stored contact with a missing or invalid uid is queued
                                    // again, as a detached copy in updated and as a relative.
                                    if (!TextUtils.isEmpty(contact.getUid()) && UidValidator.isValid(contact.getUid())) {
                                        continue;
                                    }
                                    updated.add((Contact) realm.copyFromRealm(contact));
                                    relatives.add(contact.toRelative());
                                }
                                batch.clear();
                            }
                        }
                    } catch (OutOfMemoryError e) {
                        LogUtils.e("ContactManager", "oom2", e);
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) localMap.entrySet()) {
                        // Local values that are not stored count as added.
                        if (!storedMap.containsKey(entry.getKey())) {
                            added.add((Contact) entry.getValue());
                            relatives.add(((Contact) entry.getValue()).toRelative());
                        }
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) storedMap.entrySet()) {
                        // Stored values that are missing locally are marked for removal, and their
                        // entries are passed to remove on the updated and relative lists.
                        if (!localMap.containsKey(entry.getKey())) {
                            removedValues.add((String) entry.getKey());
                            updated.remove(entry.getValue());
                            relatives.remove(((Contact) entry.getValue()).toRelative());
                        }
                    }
                    for (Map.Entry entry : (Set<Map.Entry>) storedMap.entrySet()) {
                        // When a contact exists in both sources but its display name has changed,
                        // the local version is added to updated.
                        if (localMap.containsKey(entry.getKey()) && !TextUtils.equals(((Contact) localMap.get(entry.getKey()))
                                .getDisplayName(), ((Contact) entry.getValue()).getDisplayName())) {
                            updated.add((Contact) localMap.get(entry.getKey()));
                        }
                    }
                    // When the two sources hold the same contacts, the step fails with -105 and no
                    // database write happens.
                    if (added.isEmpty() && removedValues.isEmpty() && updated.isEmpty()) {
                        throw ErrorWrapper.propagate(new ApiException(-105, "all list size is 0"));
                    }
                    if (!removedValues.isEmpty()) {
                        // Removed values are deleted in a single transaction, which is cancelled
                        // if it is still open after an error.
                        realm.beginTransaction();
                        try {
                            RealmQuery query = realm.where(Contact.class);
                            query.in("value", (String[]) removedValues.toArray(new String[0]));
                            query.findAll().deleteAllFromRealm();
                            realm.commitTransaction();
                        } catch (Throwable e) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                    // Fails with -105 when the only change was removals, after those deletions
                    // have already been committed.
                    if (added.isEmpty() && updated.isEmpty()) {
                        throw ErrorWrapper.propagate(new ApiException(-105, "added list and update list size is 0"));
                    }
                    result = new Triple(relatives, added, updated);
                } catch (Throwable e) {
                    if (realm != null) {
                        try {
                            realm.close();
                        } catch (Throwable closeError) {
                            e.addSuppressed(closeError);
                        }
                    }
                    throw e;
                }
                realm.close();
                return result;
            }
            default: {
                // Default step: runs the contact diff of step 28 on the context, on the scheduler
                // chosen by SchedulerTransformer(8).
                RxSingle contactSync = RxSingle.just((Context) input).map(new ConfScheduledStep(28));
                // read only to load the registry class
                LinkedHashMap tickers = DisposableRegistry.registry;
                return contactSync.compose(new SchedulerTransformer(8));
            }
        }
    }

    /**
     * Maps the -125 skip error to success; any other error is logged with the chain's prefix and
     * reported as failure.
     */
    private static ConfWorkResult doWorkFailure(Throwable error, String logPrefix) {
        if ((error instanceof ApiException) && ((ApiException) error).code == -125) {
            return new ConfWorkSuccess();
        }
        LogUtils.e("ConfScheduled", logPrefix + error.getMessage());
        return new ConfWorkFailure();
    }
}
