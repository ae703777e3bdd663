/*
 * Dispatches conference callbacks by an int kind fixed at construction. The same object serves as
 * an Rx Consumer through accept, a two-argument function through apply and a predicate through
 * test, and each method switches on kind to pick its action. accept's branches update ConfInfo
 * objects, CallStats, tracked events, the foreground service and ConfScheduledLog rows in Realm.
 * apply's kind 26 and default branches build the nested Triples that accept's default branch
 * unpacks to record the end of a join. A kind a method does not list falls to that method's
 * default branch.
 */
package unnamed;

import com.cyvabex.R;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.realm.CallTypeMapper;

import io.realm.RealmQuery;
import io.realm.Case;
import io.reactivex.functions.Consumer;
import io.realm.Realm;

public final class ConfCallbacks implements Consumer, Handler2, ValueCallback {

    /**
     * Read by all three methods, so one number can mean different things in each. Kind 2, for
     * example, is handled only by test, and in accept it would reach the default branch that
     * expects a Triple.
     */
    public final int kind;

    public ConfCallbacks(int param) {
        kind = param;
    }

    @Override
    public void accept(Object param1) {
        switch (kind) {
            case 0:
                EventTracker.track("confReceivedResult", "result", "missed");
                break;
            case 1:
                ConfInfo info = (ConfInfo) param1;
                // The first participant with isHost set becomes the host and the loop stops there.
                // If none has it, host keeps its previous value, which test kind 2 then checks for
                // null.
                for (int i = 0; i < info.participants.size(); i++) {
                    ConfParticipant p = (ConfParticipant) info.participants.get(i);
                    if (p.isHost) {
                        info.host = p;
                        break;
                    }
                }
                break;
            case 3:
                ((ConfInfo) param1).setStatus(5);
                break;
            case 4:
                ConfInfo ci4 = (ConfInfo) param1;
                // The delay of 300000 ms is five minutes. The task is also stored on the ConfInfo
                // as timeoutTask before it is posted to the main thread handler.
                MtcDelegate.sMainThreadHandler.postDelayed(ci4.timeoutTask = new CallNotificationTask(ci4, 1), 300000);
                break;
            case 5:
                ConfInfo ci5 = (ConfInfo) param1;
                TalkieHelper.controller.update(false, true);
                ci5.perform(new ConfCallback(ci5, 6));
                TalkieHelper.sync();
                break;
            case 6:
                JTConfForegroundService.start(AppHolder.getApp(), (ConfInfo) param1);
                break;
            case 7:
                JTGlobalManager.addIncomingSession((ConfInfo) param1);
                break;
            case 9:
                EventTracker.track("confJoin", "action", "join",
                    "type", AtomicFlagHolder.isNineNineDashId(((ConfInfo) param1).groupId) ? "group" : "discover");
                break;
            case 11:
                CallStats.INSTANCE.updateState((Boolean) param1);
                break;
            case 13:
                CallStats.INSTANCE.setActive(true);
                break;
            case 15:
                CallStats.INSTANCE.report((String) param1);
                break;
            case 18:
                CallStats.INSTANCE.reset();
                break;
            case 10:
                BaseActivity.open(AppHolder.getApp(), (ConfInfo) param1);
                break;
            case 19:
            case 24:
                ToastHelper.show(R.string.call_forward_limit_hint);
                break;
            case 22:
                CallStats.INSTANCE.setActive(false);
                break;
            case 25:
                // Kind 25 marks every ConfScheduledLog whose readState is false as read, in one
                // transaction.
                Realm realm25 = CallTypeMapper.getRealm();
                try {
                    RealmQuery q = realm25.where(ConfScheduledLog.class);
                    q.equalTo("readState", Boolean.FALSE);
                    RealmResults results = q.findAll();
                    // A transaction is opened only when at least one unread row exists.
                    if (!results.isEmpty()) {
                        realm25.beginTransaction();
                        try {
                            ResultsIterator it = new RealmResultsIterator(results);
                            while (it.hasNext()) {
                                ConfScheduledLog item = (ConfScheduledLog) it.next();
                                item.setReadState(true);
                            }
                            realm25.commitTransaction();
                        } catch (Throwable t) {
                            // A failure while marking rows cancels the transaction and is not
                            // rethrown, and the realm is still closed at the end of the case.
                            if (realm25.isInTransaction()) realm25.cancelTransaction();
                        }
                    }
                } catch (Throwable t25) {
                    if (realm25 != null) {
                        try {
                            realm25.close();
                        } catch (Throwable t2) {
                            // A failure while closing is attached as suppressed, so the original
                            // error is the one that propagates.
                            t25.addSuppressed(t2);
                        }
                    }
                    throw t25;
                }
                realm25.close();
                break;
            default:
                // Expects tr.first to be a Triple whose second is a Triple of (ConfInfo, Long,
                // Boolean) and whose third is a Boolean, and expects tr.second to be a
                // ConfScheduledLog or null.
                final Triple tr = (Triple) param1;
                Realm realm = CallTypeMapper.getRealm();
                try {
                    ConfScheduledLog log = (ConfScheduledLog) tr.second;
                    // When no log is supplied, it is looked up by the ConfInfo's confNumber with a
                    // case-sensitive match.
                    if (log == null) {
                        RealmQuery query = realm.where(ConfScheduledLog.class);
                        query.equalTo("confNumber", ((ConfInfo) ((Triple) ((Triple) tr.first).second).first).confNumber,
                            Case.SENSITIVE);
                        log = (ConfScheduledLog) query.findFirst();
                    }
                    realm.beginTransaction();
                    try {
                        boolean p = ((Boolean) ((Triple) ((Triple) tr.first).second).third).booleanValue();
                        // A true flag sets state 100 only. A false flag sets state 2, marks the
                        // log read and sets inConf to the opposite of tr.first.third.
                        if (p) {
                            log.setState(100);
                        } else {
                            log.setState(2);
                            log.setReadState(true);
                            log.setInConf(!((Boolean) ((Triple) tr.first).third).booleanValue());
                        }
                        log.setLastJoinTime(System.currentTimeMillis());
                        // Connected time accumulates across joins: a log at 60000 that receives
                        // 30000 is stored as 90000.
                        log.setConnectedTime(log.getConnectedTime()
                            + ((Long) ((Triple) ((Triple) tr.first).second).second).longValue());
                        realm.insertOrUpdate(log);
                        realm.commitTransaction();
                    } catch (Throwable t) {
                        if (realm.isInTransaction()) realm.cancelTransaction();
                    } finally {
                        // The scheduled work keyed by the log's uuid is cancelled in finally,
                        // whether the commit succeeded or was cancelled.
                        if (log != null) {
                            WorkScheduler.getInstance(AppHolder.getApp()).cancelWork(log.getUuid());
                        }
                    }
                } catch (Throwable t25) {
                    if (realm != null) {
                        try {
                            realm.close();
                        } catch (Throwable t2) {
                            t25.addSuppressed(t2);
                        }
                    }
                    throw t25;
                }
                realm.close();
                break;
        }
    }

    @Override
    public Object apply(Object param1, Object param2) {
        switch (kind) {
            case 8:
                ConfQuery query = (ConfQuery) param1;
                ConfInfo info = (ConfInfo) param2;
                // Copies state and participants from the query result into the ConfInfo, then
                // refreshes its participants, and returns that same ConfInfo.
                info.state = query.state;
                info.participants = query.participants;
                info.updateParticipants(info.participants, false);
                return info;
            case 16:
                return ((Boolean) param1).booleanValue() && ((Boolean) param2).booleanValue();
            case 26:
                ConfScheduledLog log = (ConfScheduledLog) param1;
                Triple trip = (Triple) param2;
                // Builds the shape accept's default branch reads: the incoming Triple as first,
                // the log as second, and null as third.
                return new Triple(trip, log, null);
            default:
                Triple source = (Triple) param2;
                // Builds a Triple of the Boolean argument, the inner Triple from source.first and
                // the Boolean from source.second.
                return new Triple((Boolean) param1, (Triple) source.first,
                    (Boolean) source.second);
        }
    }

    @Override
    public boolean test(Object arg) {
        switch (kind) {
            case 2:
                return ((ConfInfo) arg).host != null;
            case 12:
            case 14:
            case 17:
            case 21:
                // Passes the unboxed Boolean through unchanged.
                return (Boolean) arg;
            case 20:
                return ((JtPermission) arg).granted;
            case 23:
                return AtomicFlagHolder.isNineNineDashId(((ConfInfo) arg).groupId);
            default:
                // The exact opposite of kind 23, so items that kind 23 rejects pass here.
                return !AtomicFlagHolder.isNineNineDashId(((ConfInfo) arg).groupId);
        }
    }
}
