/*
 * Keeps scheduled-conference records (ConfScheduledLog, stored in Realm) in step with user edits
 * and live conference events, and schedules WorkManager reminder jobs tagged with each record's
 * uuid. The Realm-backed operations are wrapped in Observable.create, so nothing runs until
 * subscription; each opens its own Realm, does one transaction, cancels it on failure without
 * rethrowing, and emits a single Boolean. Adding or editing writes the record and then
 * (re)enqueues reminders through addWorkRequest, while removal and conference end cancel the jobs
 * by the uuid tag. updateConfScheduleConnectedTime chains a lookup, an optional server sync or a
 * locally built record, and a final write.
 */
package com.zenrimex.cyvabex.conf.scheduled.manager;

import android.content.Context;
import android.text.TextUtils;

import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;

import com.zenrimex.cloud.JCConferenceReserveInfo;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledLog;
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxConf;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.cyvabex.R;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;
import io.realm.Realm;
import io.realm.RealmResults;

import java.util.Objects;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

/**
 * 同步会议信息到预定会议列表。
 */
public class ConfScheduledManager {

    /**
     * 添加一条预定会议。同时处理本地提醒
     */
    public static Observable<Boolean> addConfScheduled(Context context, ConfScheduledLog log) {
        // RxObservableOnSubscribe carries the context as ParamX and the log as ParamY, so the
        // anonymous subscriber reads its arguments through those getters when subscribed.
        return Observable.create(new RxObservableOnSubscribe<Boolean, Context, ConfScheduledLog>(context, log) {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) {
                try (Realm realm = RealmHelper.getInstance()) {
                    realm.beginTransaction();
                    try {
                        // copyToRealmOrUpdate inserts the object, or overwrites the stored object
                        // that has the same primary key.
                        realm.copyToRealmOrUpdate(getParamY());
                        realm.commitTransaction();
                    } catch (Throwable t) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    } finally {
                        // 不提醒的不添加提醒的任务
                        if (!getParamY().shouldNotRemind()) {
                            // Reminders are built from the caller's object, not the Realm copy,
                            // and this block runs and true is emitted whether or not the write
                            // succeeded.
                            addWorkRequest(getParamX(), getParamY());
                        }
                        e.onNext(true);
                        e.onComplete();
                    }
                }
            }
        });
    }

    /**
     * 移除一条预定会议
     */
    public static Observable<Boolean> removeConfScheduled(Context context, String uuid) {
        return Observable.create(new RxObservableOnSubscribe<Boolean, Context, String>(context, uuid) {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) {
                try (Realm realm = RealmHelper.getInstance()) {
                    // Lookup is by uuid. When nothing matches, false is emitted and no WorkManager
                    // jobs are cancelled.
                    ConfScheduledLog log = realm.where(ConfScheduledLog.class)
                            .equalTo("uuid", getParamY()).findFirst();
                    if (log == null) {
                        e.onNext(false);
                        e.onComplete();
                        return;
                    }
                    realm.beginTransaction();
                    try {
                        log.deleteFromRealm();
                        realm.commitTransaction();
                    } catch (Throwable t) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    } finally {
                        // The reminder jobs were tagged with the record's uuid in addWorkRequest,
                        // so one call cancels both the remind job and the start job.
                        WorkManager.getInstance(getParamX()).cancelAllWorkByTag(getParamY());
                        e.onNext(true);
                        e.onComplete();
                    }
                }
            }
        });
    }

    /**
     * 编辑预定会议
     */
    public static Observable<Boolean> editConfScheduled(Context context, ConfScheduledLog log) {
        return Observable.create(new RxObservableOnSubscribe<Boolean, Context, ConfScheduledLog>(context, log) {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) {
                try (Realm realm = RealmHelper.getInstance()) {
                    realm.beginTransaction();
                    try {
                        realm.copyToRealmOrUpdate(getParamY());
                        realm.commitTransaction();
                    } catch (Throwable t) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    } finally {
                        // The old jobs must be cancelled before new ones are added. Otherwise
                        // reminders built for an earlier start time would still fire alongside the
                        // new ones.
                        WorkManager.getInstance(getParamX()).cancelAllWorkByTag(getParamY().getUuid());
                        // 删除提醒，需要提醒的重新添加提醒任务
                        if (!getParamY().shouldNotRemind()) {
                            addWorkRequest(getParamX(), getParamY());
                        }
                        e.onNext(true);
                        e.onComplete();
                    }
                }
            }
        });
    }

    /**
     * 会议开始前或者开始后将会议记录变为已读。
     */
    public static Observable<Boolean> updateConfScheduledRead(ConfScheduledLog log) {
        // 不需要提醒或者已读的不更新
        // 会议已开始时状态改为已开始，即将开始时状态改为开始中，并标记为已读
        if (!log.shouldNotRemind()) {
            // Both branches require the record to be unread, so read records and starts further
            // away than REMIND_CONF_SCHEDULED_START_TIME milliseconds fall through and emit false.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= log.getStartTime() && !log.isReadState()) {
                // A start time at or before now marks the record started (2) and read.
                return updateConfScheduledRead(log.getUuid(), 2, true);
            } else if (log.getStartTime() - currentTimeMillis <= ConfScheduledUtils.REMIND_CONF_SCHEDULED_START_TIME
                    && !log.isReadState()) {
                // Here the start is ahead but within the remind window. For example, a start 30000
                // ms away counts as starting (1) whenever the window is at least 30000 ms.
                return updateConfScheduledRead(log.getUuid(), 1, true);
            }
        }
        return Observable.just(false);
    }

    /**
     * 更新会议记录的状态与已读状态
     *
     * @param uuid      会议记录唯一识别号
     * @param state     会议状态 0:默认状态 1:开始中 2:已开始 100:已取消
     * @param readState true:已读，false未读
     */
    public static Observable<Boolean> updateConfScheduledRead(String uuid, int state, boolean readState) {
        // The three arguments are packed into one RxSource (ParamX uuid, ParamY state, ParamZ
        // readState), since the subscriber base holds its input in the outer ParamX.
        RxSource<String, Integer, Boolean> uuidStateReadState = new RxSource<>(uuid, state, readState);
        return Observable.create(new RxObservableOnSubscribe<Boolean, RxSource<String, Integer, Boolean>, Void>(uuidStateReadState) {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) {
                try (Realm realm = RealmHelper.getInstance()) {
                    ConfScheduledLog log = realm.where(ConfScheduledLog.class)
                            .equalTo("uuid", getParamX().getParamX()).findFirst();
                    if (log == null) {
                        e.onNext(false);
                        e.onComplete();
                        return;
                    }
                    realm.beginTransaction();
                    try {
                        // The setters run on a managed object, so they must stay inside the open
                        // transaction.
                        log.setState(getParamX().getParamY());
                        log.setReadState(getParamX().getParamZ());
                        realm.commitTransaction();
                    } catch (Throwable t) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    } finally {
                        e.onNext(true);
                        e.onComplete();
                    }
                }
            }
        });
    }

    /**
     * 当已连接会议信息时，更新一次会议信息
     *
     * @param confInfo      加入的会议信息
     * @param connectedTime 会议已连接时间
     * @param isCanceled    是否会议已被取消
     * @param isAllExit     原因，结束会议，所有人挂断
     */
    public static Observable<Boolean> updateConfScheduleConnectedTime(ConfInfo confInfo, long connectedTime, boolean isCanceled, boolean isAllExit) {
        // 只处理uid为空的会议
        return Observable.just(confInfo).filter(info -> TextUtils.isEmpty(info.getUid()))
                // 判断该会议号是否存在
                .map(info -> {
                    // Reached only when confInfo's uid is empty. Otherwise the filter empties the
                    // stream, which completes without emitting true or false. This step yields
                    // true when no record has this confNumber, meaning the conference is new.
                    try (Realm realm = RealmHelper.getInstance()) {
                        ConfScheduledLog log = realm.where(ConfScheduledLog.class)
                                .equalTo("confNumber", info.getConfNumber()).findFirst();
                        // 是否为新会议
                        return log == null;
                    }
                })
                // 附带会议参数
                .zipWith(Observable.just(new RxSource<>(new RxSource<>(confInfo, connectedTime, isCanceled), isAllExit)), (ignore, rxSource) -> new RxSource<>(ignore, rxSource.getParamX(), rxSource.getParamY()))
                .flatMap(rxSourceObservableFunction -> {
                    // true新会议
                    if (rxSourceObservableFunction.getParamX()) {
                        // The stream item is RxSource(isNew, RxSource(confInfo, connectedTime,
                        // isCanceled), isAllExit). For a new record, the current conference's uuid
                        // decides between syncing from the server and building a record locally.
                        String uuid = ConfManager.getInstance().getConf().getConferenceInfo().getUuid();
                        if (!TextUtils.isEmpty(uuid)) {
                            // 从服务器同步最新预定会议信息
                            return Observable.just(uuid)
                                    .flatMap(RxConf::querySingleReserveConf)
                                    .map(info -> {
                                        // The record is built from the server's reservation, and
                                        // its state is then derived from the server state and the
                                        // clock. It is paired as RxSource(the inner triple, log).
                                        ConfScheduledLog confScheduledLog = ConfScheduledLog.getConfScheduledByJCConferenceReserveInfo(info);
                                        // 根据服务器信息修改状态
                                        updateConfScheduleStateByJCConferenceReserveInfo(confScheduledLog, info);
                                        return confScheduledLog;
                                    })
                                    .zipWith(Observable.just(rxSourceObservableFunction), (log, rxSource) -> new RxSource<>(rxSource, log));
                        } else {
                            // With no uuid, a record is made up from the live conference: a random
                            // uuid, creation time as start time, and type 1. When the conference
                            // name is empty, the title is a formatted string holding the creator's
                            // name.
                            return Observable.just(rxSourceObservableFunction.getParamY())
                                    .map(rxSource -> {
                                        String title = rxSource.getParamX().getName();
                                        String chairmanName = ConfManager.getInstance().getConf().getConferenceInfo().getCreatorName();
                                        return new ConfScheduledLog()
                                                .setUuid(UUID.randomUUID().toString())
                                                .setConfNumber(rxSource.getParamX().getConfNumber())
                                                .setTitle(TextUtils.isEmpty(title) ? JApplication.instance.getString(R.string.conf_scheduled_title_noramal, chairmanName) : title)
                                                .setChairmanUid(ConfManager.getInstance().getConf().getConferenceInfo().getCreator())
                                                .setChairmanName(chairmanName)
                                                .setStartTime(ConfManager.getInstance().getConf().getConferenceInfo().getCreateTime())
                                                .setPassword(rxSource.getParamX().getPassword())
                                                .setType(1);
                                    })
                                    .zipWith(Observable.just(rxSourceObservableFunction), (log, rxSource) -> new RxSource<>(rxSource, log));
                        }
                    }
                    // For an existing record only the inner triple is passed on, so ParamY is
                    // null. That tells the next step to look the record up by confNumber.
                    return Observable.just(new RxSource<>(rxSourceObservableFunction));
                })
                .flatMap(rxSourceObservableFunction -> Observable.just(rxSourceObservableFunction).doOnNext(rxSource -> {
                    // A record built in the previous step is used as is. Otherwise the record is
                    // re-queried in this Realm, because the Realm from the earlier lookup is
                    // already closed.
                    try (Realm realm = RealmHelper.getInstance()) {
                        ConfScheduledLog log = rxSource.getParamY() == null ? realm.where(ConfScheduledLog.class)
                                .equalTo("confNumber", rxSource.getParamX().getParamY().getParamX().getConfNumber()).findFirst() : (ConfScheduledLog) rxSource.getParamY();
                        realm.beginTransaction();
                        try {
                            // This reads isCanceled. A cancelled conference becomes state 100;
                            // otherwise it becomes started (2) and read, and inConf is cleared
                            // when isAllExit is true.
                            if (rxSource.getParamX().getParamY().getParamZ()) {
                                // 会议被取消
                                log.setState(100);
                            } else {
                                // 会议未被取消，改变已读状态为已读
                                log.setState(2);
                                log.setReadState(true);
                                // 如果是结束会议的话状态修改为不在会议中
                                log.setInConf(!rxSource.getParamX().getParamZ());
                            }
                            // 总的连接时长
                            log.setLastJoinTime(System.currentTimeMillis());
                            // Connected time accumulates across joins. For example, a stored 60000
                            // plus a new 30000 gives 90000.
                            log.setConnectedTime(log.getConnectedTime() + rxSource.getParamX().getParamY().getParamY());
                            // A record built in the earlier step is not yet stored, so
                            // copyToRealmOrUpdate persists it. An existing record is simply
                            // written back.
                            realm.copyToRealmOrUpdate(log);
                            realm.commitTransaction();
                        } catch (Throwable t) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        } finally {
                            // 取消预定提醒与开始提醒
                            WorkManager.getInstance(JApplication.instance).cancelAllWorkByTag(log.getUuid());
                        }
                    }
                }))
                .map(rxSource -> true)
                .onErrorReturnItem(false);
    }

    /**
     * 添加工作请求：预定时间 - 当前时间 > 提醒提前量时添加预定提醒工作请求，> 0 时添加开始提醒工作请求；
     * 当前时间 > 预定会议开始时间时不用添加
     *
     * 当{@link #addConfScheduled(Context, ConfScheduledLog)}要求会议不提醒时不添加
     */
    public static void addWorkRequest(Context context, ConfScheduledLog log) {
        // Up to two chained jobs are built. A remind job fires ahead of the start, and a start job
        // fires near the start time, with each delay shortened by
        // CONF_SCHEDULED_NOTIFICATION_CHECK_TIME.
        OneTimeWorkRequest notificationRemindWorkRequest = null;
        OneTimeWorkRequest notificationStartWorkRequest = null;
        // This is the time until the start in milliseconds. When it is zero or negative, no job is
        // built and nothing is enqueued.
        long start = log.getStartTime() - System.currentTimeMillis();
        // Both jobs receive the same input: the record converted with log2Info and serialized to
        // JSON, plus the current user's uid from JTProfileManager.
        Data data = new Data.Builder()
                .putString("key_user_data", JSONHelper.toJson(ConfScheduledUtils.log2Info(log)))
                .putString("key_owner_uid", JTProfileManager.getInstance().getUeUid()).build();
        // This stays 0 when there is no remind job, so the start job's delay is then counted from
        // now.
        long notificationStartDelay = 0;
        // 预定提醒
        if (start > ConfScheduledUtils.REMIND_CONF_SCHEDULED_START_TIME) {
            // 延时多久开始通知
            notificationStartDelay = Math.max(start - ConfScheduledUtils.REMIND_CONF_SCHEDULED_START_TIME - ConfScheduledUtils.CONF_SCHEDULED_NOTIFICATION_CHECK_TIME, 0);
            // Worked example, taking the window as 600000 and the check time as 60000 for
            // illustration: with start 3600000, the remind delay is 3600000 - 600000 - 60000 =
            // 2940000.
            notificationRemindWorkRequest = new OneTimeWorkRequest.Builder(ConfScheduledRemindNotificationWorker.class)
                    .setInputData(data)
                    .addTag(log.getUuid())
                    .setInitialDelay(notificationStartDelay, TimeUnit.MILLISECONDS)
                    .build();
        }

        // 开始提醒，延时从预定提醒之后算起
        if (start > 0) {
            // In the same example, the start delay is 3600000 - 2940000 - 60000 = 600000. It
            // begins only after the remind job finishes, because the two jobs are chained.
            notificationStartWorkRequest = new OneTimeWorkRequest.Builder(ConfScheduledStartNotificationWorker.class)
                    .setInputData(data)
                    .addTag(log.getUuid())
                    .setInitialDelay(Math.max(start - notificationStartDelay - ConfScheduledUtils.CONF_SCHEDULED_NOTIFICATION_CHECK_TIME, 0), TimeUnit.MILLISECONDS)
                    .build();
        }

        // When the remind job exists, start exceeded the window, so start is also positive
        // whenever the window is non-negative, and the start job is then non-null for
        // requireNonNull.
        if (notificationRemindWorkRequest != null) {
            WorkContinuation continuation = WorkManager.getInstance(context)
                    .beginWith(notificationRemindWorkRequest);
            continuation.then(Objects.requireNonNull(notificationStartWorkRequest))
                    .enqueue();
        } else if (notificationStartWorkRequest != null) {
            // Inside the remind window only the start job is enqueued, on its own.
            WorkManager.getInstance(context).enqueue(notificationStartWorkRequest);
        }
    }

    /**
     * Copies the server reservation's title, timing, password and join options onto the record.
     * The chairman is taken from the first member flagged as chairman; if no member is flagged,
     * the chairman fields keep their old values. When the record is managed, the caller must hold
     * a Realm transaction.
     */
    public static void updateByJCConferenceReserveInfo(ConfScheduledLog log, JCConferenceReserveInfo info) {
        log.setTitle(info.title)
                .setStartTime(info.startTime)
                .setDuration(info.duration)
                .setPassword(info.password)
                .setChairmanVideoOpen(info.chairmanVideoOpen)
                .setAllowJoinBeforeChairman(info.allowJoinBeforeChairman);
        for (JCConferenceReserveInfo.ReserveMember member : info.members) {
            if (member.chairman) {
                log.setChairmanUid(member.identify);
                log.setChairmanName(member.displayName);
                break;
            }
        }
    }


    /**
     * 更新ConfScheduledLog状态
     *
     * @param confScheduledLog 预定会议记录
     * @param info             预定会议信息
     */
    public static void updateConfScheduleStateByJCConferenceReserveInfo(ConfScheduledLog confScheduledLog, JCConferenceReserveInfo info) {
        // 服务器状态为4或2时为取消，为1时为已开始，否则按时间计算
        if (info.state == 4
                || info.state == 2) {
            // Server states 4 and 2 both map to cancelled (100) locally, and server state 1 maps
            // to started (2).
            confScheduledLog.setState(100);
        } else if (info.state == 1) {
            confScheduledLog.setState(2);
        } else {
            // Other server states fall back to the clock. For example, a start 5 minutes away
            // yields 1 when the window is at least 5 minutes, and otherwise 0.
            long currentTimeMillis = System.currentTimeMillis();
            if (currentTimeMillis >= confScheduledLog.getStartTime()) {
                confScheduledLog.setState(2);
            } else if (confScheduledLog.getStartTime() - currentTimeMillis <= ConfScheduledUtils.REMIND_CONF_SCHEDULED_START_TIME) {
                // 计算会议剩余时间，剩余时间小于开始时间提前量时，认为是即将开始
                confScheduledLog.setState(1);
            } else {
                confScheduledLog.setState(0);
            }
        }
    }

    /**
     * Looks up the record by confNumber, updating only the first match if several share it. Emits
     * false when none exists; otherwise it emits true even if the commit failed.
     */
    public static Observable<Boolean> updateChairman(String confNumber, String uid, String nickName) {
        RxSource<String, String, String> uidNickName = new RxSource<>(confNumber, uid, nickName);
        return Observable.create(new RxObservableOnSubscribe<Boolean, RxSource<String, String, String>, Void>(uidNickName) {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) {
                try (Realm realm = RealmHelper.getInstance()) {
                    ConfScheduledLog log = realm.where(ConfScheduledLog.class)
                            .equalTo("confNumber", getParamX().getParamX()).findFirst();
                    if (log == null) {
                        e.onNext(false);
                        e.onComplete();
                        return;
                    }
                    realm.beginTransaction();
                    try {
                        log.setChairmanUid(getParamX().getParamY());
                        log.setChairmanName(getParamX().getParamZ());
                        realm.commitTransaction();
                    } catch (Throwable t) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    } finally {
                        e.onNext(true);
                        e.onComplete();
                    }
                }
            }
        });
    }

    /**
     * Sets cancelled (100) only on a record that exists and is not yet expiring, as isExpiration
     * reports. In every other case it emits false and writes nothing.
     */
    public static Observable<Boolean> correctExpiredState(String confNumber) {
        return Observable.create(new RxObservableOnSubscribe<Boolean, String, Void>(confNumber) {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) {
                try (Realm realm = RealmHelper.getInstance()) {
                    ConfScheduledLog log = realm.where(ConfScheduledLog.class)
                            .equalTo("confNumber", getParamX()).findFirst();
                    if (log != null && !log.isExpiration()) {
                        realm.beginTransaction();
                        try {
                            log.setState(100);
                            realm.commitTransaction();
                        } catch (Throwable t) {
                            if (realm.isInTransaction()) {
                                realm.cancelTransaction();
                            }
                        } finally {
                            e.onNext(true);
                            e.onComplete();
                        }
                    } else {
                        e.onNext(false);
                        e.onComplete();
                    }
                }
            }
        });
    }

    /**
     * Writes only when the stored inConf differs from the requested value. A missing record or an
     * unchanged flag emits false, without opening a transaction.
     */
    public static Observable<Boolean> changeConfScheduleInConf(String confNumber, boolean inConf) {
        return Observable.create(new RxObservableOnSubscribe<Boolean, String, Boolean>(confNumber, inConf) {
            @Override
            public void subscribe(@NonNull ObservableEmitter<Boolean> e) {
                try (Realm realm = RealmHelper.getInstance()) {
                    ConfScheduledLog log = realm.where(ConfScheduledLog.class)
                            .equalTo("confNumber", getParamX()).findFirst();
                    if (log == null || getParamY() == log.isInConf()) {
                        e.onNext(false);
                        e.onComplete();
                        return;
                    }
                    realm.beginTransaction();
                    try {
                        log.setInConf(getParamY());
                        realm.commitTransaction();
                    } catch (Throwable t) {
                        if (realm.isInTransaction()) {
                            realm.cancelTransaction();
                        }
                    } finally {
                        e.onNext(true);
                        e.onComplete();
                    }
                }
            }
        });
    }

    /**
     * 将会议记录变为已读。
     *
     */
    public static void markAsRead() {
        // Fire-and-forget: the chain is composed with realmTransformer and subscribed at once, and
        // the caller gets no result. A write failure is rolled back and dropped by the catch
        // below.
        Observable.just(true).doOnNext(integer -> {
            try (Realm realm = RealmHelper.getInstance()) {
                // All unread records are updated in one transaction. An empty result returns
                // early, so no transaction is opened.
                RealmResults<ConfScheduledLog> listResult = realm.where(ConfScheduledLog.class).equalTo("readState", false).findAll();
                if (listResult.isEmpty()) {
                    return;
                }
                realm.beginTransaction();
                try {
                    // 未读的全部标记为已读
                    for (ConfScheduledLog log : listResult) {
                        log.setReadState(true);
                    }
                    realm.commitTransaction();
                } catch (Throwable t) {
                    if (realm.isInTransaction()) {
                        realm.cancelTransaction();
                    }
                }
            }
        }).compose(RxUtilsKt.realmTransformer()).subscribe();
    }
}
