/*
 * Implements one Kotlin function object whose kind picks one of many small steps used in reactive
 * chains for moments, comments and moment logs. Most kinds are light: they null-check the argument
 * and return it unchanged or return TRUE, record a tracking event, or show toasts. Heavier kinds
 * read or write Realm. Kinds 18, 21 and 26 open a Realm from RealmHelper and close it on both the
 * normal and the throwing path, and their writes run in a transaction that is cancelled on
 * failure. Kinds also build on each other: kind 9 chains kinds 26, 27 and 29, and kind 19 uses
 * kind 25.
 */
package unnamed;

import com.zenrimex.cyvabex.events.Tracker;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.utils.LogUtils;

import com.zenrimex.cyvabex.http.model.moment.CommentBean;
import com.zenrimex.cyvabex.http.model.moment.MomentBean;
import com.zenrimex.cyvabex.moment.bean.MomentInfoKeyInfo;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.cyvabex.cloud.lemon.MtcCli;

import io.realm.RealmQuery;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import kotlin.jvm.functions.Function1;
import io.realm.Case;
import kotlin.Unit;
import io.reactivex.disposables.Disposable;
import io.reactivex.internal.functions.Functions;
import io.realm.Realm;

public final class MomentFunction
implements Function1 {
    /**
     * Picks the branch in invoke. Kinds 0 to 28 have their own case; any other value, such as the
     * 29 that kind 9 creates, runs the default branch.
     */
    public final int kind;

    public MomentFunction(int n) {
        this.kind = n;
    }

    /**
     * The argument is cast to the type its kind expects, so a mismatched input throws
     * ClassCastException. The getClass() calls only force a NullPointerException when the argument
     * is null.
     */
    @Override
    public final Object invoke(Object serializable) {
        switch (this.kind) {
            default: {
                ((ArrayList)serializable).getClass();
                return Boolean.TRUE;
            }
            case 28: {
                Collection collection = (ArrayList)serializable;
                collection.getClass();
                // Passing a zero-length array to toArray produces a Moment array of the right
                // size, and a separate copy of that array is handed on.
                Moment[] moments = (Moment[])collection.toArray(new Moment[0]);
                return Single.s(Arrays.copyOf(moments, moments.length));
            }
            case 27: {
                ArrayList list = (ArrayList)serializable;
                list.getClass();
                // Shows one info toast per string, in list order. An empty list shows nothing and
                // still returns Unit.
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    String text = (String)iterator.next();
                    ToastUtil.showInfo(text);
                }
                return Unit.INSTANCE;
            }
            case 26: {
                // The given list is changed in place: the moment id of each log marked read is
                // appended to it, so the caller gets the ids back through the same list.
                ArrayList ids = (ArrayList)serializable;
                // Marks every unread text log as read and collects its moment id into the given
                // list inside one transaction.
                Realm realm = RealmHelper.getInstance();
                try {
                    // The unread logs are queried before the transaction opens. The setRead calls
                    // on these managed objects are persisted only by the commit.
                    RealmResults unreadLogs = MomentRealmHelper.queryUnreadTextLogs(realm, false);
                    realm.beginTransaction();
                    try {
                        ResultsIterator iterator = new RealmIteratorImpl(unreadLogs);
                        while (iterator.hasNext()) {
                            MomentLog momentLog = (MomentLog)iterator.next();
                            ids.add(momentLog.getMomentId());
                            momentLog.setRead(true);
                        }
                        realm.commitTransaction();
                    }
                    catch (Throwable throwable) {
                        // A failure while iterating or committing cancels the open transaction and
                        // is logged but not rethrown, so the branch still returns Unit. Ids
                        // appended before the failure stay in the list even though their read
                        // flags are rolled back.
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                        LogUtils.e("JTMoment", "onNewPostMarkReadObservable fail", throwable);
                    }
                }
                catch (Throwable throwable) {
                    try {
                        // Errors thrown outside the inner catch, such as from opening the query,
                        // land here. closeFinally closes the realm together with the throwable
                        // before it propagates; the normal path closes the realm after the try.
                        throw throwable;
                    }
                    finally {
                        CloseableUtil.closeFinally(realm, throwable);
                    }
                }
                realm.close();
                return Unit.INSTANCE;
            }
            case 25: {
                ((CommentBean)serializable).getClass();
                return Boolean.TRUE;
            }
            case 24: {
                ((ArrayList)serializable).getClass();
                return Boolean.TRUE;
            }
            case 23: {
                // Behaves like kind 27: one info toast per string.
                ArrayList list = (ArrayList)serializable;
                list.getClass();
                Iterator iterator = list.iterator();
                while (iterator.hasNext()) {
                    String text = (String)iterator.next();
                    ToastUtil.showInfo(text);
                }
                return Unit.INSTANCE;
            }
            case 22: {
                ((List)serializable).getClass();
                return Boolean.TRUE;
            }
            case 21: {
                List list = (List)serializable;
                Realm realm = RealmHelper.getInstance();
                try {
                    list.getClass();
                    // Collects only the infos whose imdn id has no stored log yet. Example: three
                    // infos with one id already stored give one error log and two new logs.
                    ArrayList newInfos = new ArrayList();
                    for (Object object : (Iterable)list) {
                        MomentInfoKeyInfo info = (MomentInfoKeyInfo)object;
                        // Logs already stored are reported and skipped, so repeated push data
                        // creates no duplicates.
                        MomentLog momentLog = MomentRealmHelper.findMomentLogById(realm, info.getImdnId());
                        if (momentLog != null) {
                            LogUtils.e("JTError", "receive same moment log push data:" + info.getImdnId());
                        }
                        if (momentLog == null) {
                            newInfos.add(object);
                        }
                    }
                    // A transaction is opened only when there is something new to write.
                    if (!newInfos.isEmpty()) {
                        // All new logs are created in one transaction, so a throw on any of them
                        // cancels the whole batch. That failure is not rethrown, and the branch
                        // returns Unit.
                        realm.beginTransaction();
                        try {
                            Iterator iterator = newInfos.iterator();
                            while (iterator.hasNext()) {
                                Object object = iterator.next();
                                MomentRealmHelper.createMomentLog(realm, (MomentInfoKeyInfo)object, true);
                            }
                            realm.commitTransaction();
                        }
                        catch (Throwable throwable) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        }
                    }
                }
                catch (Throwable throwable) {
                    try {
                        throw throwable;
                    }
                    finally {
                        CloseableUtil.closeFinally(realm, throwable);
                    }
                }
                realm.close();
                return Unit.INSTANCE;
            }
            case 20: {
                // An empty push list is an error for the stream, not a silent success.
                boolean bl = ((List)serializable).isEmpty() ^ true;
                // Example: an empty list makes isEmpty true, XOR with true gives false, and the
                // error from wrapError is thrown. A one-item list returns Unit.
                if (!bl) {
                    throw AbstractKey.wrapError("no moment log push data");
                }
                return Unit.INSTANCE;
            }
            case 19: {
                PendingComment comment = (PendingComment)serializable;
                comment.getClass();
                RxSource result;
                // A comment without a server id has not been published yet; otherwise it is waiting for deletion.
                if (comment.getRemoteId() == -1L) {
                    LogUtils.printLog(3, "JTMoment", "\u3010MomentComment\u3011\u3010" + comment.getLocalId() + "\u3011pending publish");
                    CommentTask task = new CommentTask(comment, 2);
                    Single source = new CallableSingle(task, 6);
                    // Kind 25 null-checks the comment result and maps it to TRUE.
                    MomentFunction toTrue = new MomentFunction(25);
                    // Publish failures fall back to FALSE instead of erroring.
                    result = source.w(new MomentFunctionAdapter(toTrue, 9)).D(Boolean.FALSE);
                } else {
                    LogHelper.logJoined("\u3010MomentComment\u3011\u3010", 3, comment.getLocalId(), "\u3011pending delete", "JTMoment");
                    // Comments that already have a server id get the deletion source from
                    // CommentSyncHelper.
                    result = CommentSyncHelper.deletePending(comment);
                }
                return result;
            }
            case 18: {
                ((Boolean)serializable).getClass();
                Realm realm = RealmHelper.getInstance();
                ArrayList moments;
                try {
                    moments = new ArrayList();
                    RealmQuery query = realm.where(Moment.class);
                    query.l("uid", ProfileManager.getInstance().uid, Case.SENSITIVE);
                    RealmResults results = query.m();
                    ResultsIterator iterator = new RealmIteratorImpl(results);
                    while (iterator.hasNext()) {
                        Moment moment = (Moment)iterator.next();
                        String momentId = moment.getMomentId();
                        // Moments with a server id are picked up at status 10 when not synced at
                        // 10; ones without an id need status 0 and no entry in pendingMoments.
                        if (momentId != null && !TextUtil.isBlank(momentId)) {
                            if (moment.getStatus() == 10 && moment.getSyncStatus() != 10) {
                                // Copies are detached from the realm so they remain usable after
                                // it closes.
                                moments.add(realm.copyFromRealm(moment));
                            }
                            continue;
                        }
                        // Example: a moment with a blank id, status 0 and no pendingMoments entry
                        // for its local id is included. The same moment is skipped once its local
                        // id is in pendingMoments.
                        if (moment.getStatus() == 0 && MomentRealmHelper.pendingMoments.get(moment.getLocalId()) == null) {
                            moments.add(realm.copyFromRealm(moment));
                        }
                    }
                }
                catch (Throwable throwable) {
                    try {
                        throw throwable;
                    }
                    finally {
                        CloseableUtil.closeFinally(realm, throwable);
                    }
                }
                realm.close();
                // Holds detached copies, and is empty when no moment qualifies.
                return moments;
            }
            case 17: {
                Boolean result = (Boolean)serializable;
                MomentPublisherCompanion companion = MomentPublisher.Companion;
                result.getClass();
                return result;
            }
            case 16: {
                Throwable throwable = (Throwable)serializable;
                MomentPublisherCompanion companion = MomentPublisher.Companion;
                // Failures are reported only while logged in and not reconnecting, to skip
                // expected network drops.
                if (LoginState.isLoggedIn() && !MtcCli.Mtc_CliIsReconning()) {
                    FailureReporter.report("publish_moment_fail", "publish_moment_fail", false);
                }
                return Unit.INSTANCE;
            }
            case 15: {
                // The disposable is not read; each call records one click event.
                Disposable disposable = (Disposable)serializable;
                PropertyReference[] properties = MomentListScreen.delegatedProperties;
                Tracker.track("newSpeedUp_click");
                return Unit.INSTANCE;
            }
            case 14: {
                PendingComment comment = (PendingComment)serializable;
                PropertyReference[] properties = MomentListScreen.delegatedProperties;
                comment.getClass();
                // Builds the same task and source as the publish branch of kind 19, but without
                // the mapping and fallback that kind 19 adds.
                CommentTask task = new CommentTask(comment, 2);
                return new CallableSingle(task, 6);
            }
            case 13: {
                Boolean result = (Boolean)serializable;
                PropertyReference[] properties = MomentListScreen.delegatedProperties;
                // Kinds 3, 6, 10, 13 and 17 each null-check a Boolean and return it unchanged.
                result.getClass();
                return result;
            }
            case 12: {
                Boolean confirmed = (Boolean)serializable;
                PropertyReference[] properties = MomentListScreen.delegatedProperties;
                // Example: TRUE gives the action delete and FALSE gives cancel. This event names
                // moments as its origin, while kind 5 names momentsDetail.
                String action = confirmed.booleanValue() ? "delete" : "cancel";
                List params = MomentTracking.params;
                Tracker.track("newMomentsDelete_action", "from", "moments", "action", action, "type", "moments");
                return Unit.INSTANCE;
            }
            case 11: {
                Boolean result = (Boolean)serializable;
                PropertyReference[] properties = MomentListScreen.delegatedProperties;
                // The Boolean is not read, so every result shows the same text resource.
                ToastHelper.showText(2132017374);
                return Unit.INSTANCE;
            }
            case 10: {
                Boolean result = (Boolean)serializable;
                PropertyReference[] properties = MomentListScreen.delegatedProperties;
                result.getClass();
                return result;
            }
            case 9: {
                List list = (List)serializable;
                PropertyReference[] properties = MomentListScreen.delegatedProperties;
                list.getClass();
                Single result;
                // Marking read runs only when unread text logs exist; otherwise the result is
                // FALSE directly.
                if (MomentRealmHelper.queryUnreadTextLogs(RealmHelper.getInstance(), false).size() > 0) {
                    // The chain starts from a fresh empty list. It is wrapped with kind 26 and
                    // then kind 27 through consumer adapters, with empty error and completion
                    // handlers, and schedulers are applied between those two steps.
                    ScalarObservable source = Single.v(new ArrayList());
                    MomentFunction markRead = new MomentFunction(26);
                    MomentConsumerAdapter markReadConsumer = new MomentConsumerAdapter(markRead, 15);
                    RxConsumer emptyConsumer = Functions.emptyConsumer();
                    RxAction emptyAction = Functions.EMPTY_ACTION;
                    DoOnEachObservable marked = new DoOnEachObservable(source, markReadConsumer, emptyConsumer, emptyAction);
                    Single scheduled = RxUtils.applySchedulers(marked);
                    MomentFunction showIds = new MomentFunction(27);
                    MomentConsumerAdapter showIdsConsumer = new MomentConsumerAdapter(showIds, 16);
                    Single shown = new DoOnEachObservable(scheduled, showIdsConsumer, emptyConsumer, emptyAction);
                    // Kind 29 has no case of its own, so it takes the default branch and returns
                    // TRUE for the list.
                    MomentFunction toTrue = new MomentFunction(29);
                    result = shown.w(new MomentFunctionAdapter(toTrue, 10));
                } else {
                    result = Single.v(Boolean.FALSE);
                }
                return result;
            }
            case 8: {
                List list = (List)serializable;
                MomentDetailScreenCompanion companion = MomentDetailScreen.Companion;
                list.getClass();
                // Takes the first element; an empty list throws.
                return (MomentBean)list.get(0);
            }
            case 7: {
                PendingComment comment = (PendingComment)serializable;
                MomentDetailScreenCompanion companion = MomentDetailScreen.Companion;
                comment.getClass();
                CommentTask task = new CommentTask(comment, 2);
                return new CallableSingle(task, 6);
            }
            case 6: {
                Boolean result = (Boolean)serializable;
                MomentDetailScreenCompanion companion = MomentDetailScreen.Companion;
                result.getClass();
                return result;
            }
            case 5: {
                Boolean confirmed = (Boolean)serializable;
                MomentDetailScreenCompanion companion = MomentDetailScreen.Companion;
                String action = confirmed.booleanValue() ? "delete" : "cancel";
                List params = MomentTracking.params;
                Tracker.track("newMomentsDelete_action", "from", "momentsDetail", "action", action, "type", "moments");
                return Unit.INSTANCE;
            }
            case 4: {
                Boolean result = (Boolean)serializable;
                MomentDetailScreenCompanion companion = MomentDetailScreen.Companion;
                // Like kind 11, this shows the same text resource whatever the Boolean is.
                ToastHelper.showText(2132017374);
                return Unit.INSTANCE;
            }
            case 3: {
                Boolean result = (Boolean)serializable;
                MomentDetailScreenCompanion companion = MomentDetailScreen.Companion;
                result.getClass();
                return result;
            }
            case 2: {
                MomentBean bean = (MomentBean)serializable;
                MomentDetailScreenCompanion companion = MomentDetailScreen.Companion;
                bean.getClass();
                // Any non-null bean becomes TRUE.
                return Boolean.TRUE;
            }
            case 1: {
                List list = (List)serializable;
                list.getClass();
                // The same list is passed to the moments query and also bound into the
                // MomentListFunction of kind 1 that the follow-on step uses.
                Single source = MomentRealmHelper.momentsObservable(null, list);
                MomentListFunction function = new MomentListFunction(list, 1);
                return source.w(new FlatMapFunctionAdapter(8, function));
            }
            case 0: {
                ProgressState state = (ProgressState)serializable;
                state.getClass();
                // Only exactly 100 counts as finished.
                return state.progress == 100;
            }
        }
    }

    public MomentFunction(FunctionHost host, int n) {
        this.kind = n;
    }
}
