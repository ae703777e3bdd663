/*
 * Marks CallLog rows for a peer uid in Realm and reports how many rows matched. Each method wraps
 * its work in Observable.just(...).flatMap, so the work runs on subscription. Each opens and
 * closes its own Realm, updates every match in one transaction and emits the match count.
 */
package com.zenrimex.cyvabex.rx;

import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;
import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class RxCallLog {

    /**
     * Types that count as calls: markCallAsRead updates only these, and
     * markImAsNotificationInvisible only the others.
     */
    public static final String[] CALL_TYPES = new String[]{"AudioCall", "VideoCall", "MinCall"};

    /**
     * Raises readState to 2 for every call-type row of uid whose readState is below 2; rows at 0
     * and at 1 both become 2.
     */
    public static Observable<Integer> markCallAsRead(String uid) {
        return Observable.just(uid)
                .flatMap(s -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        final RealmResults<CallLog> results = realm.where(CallLog.class)
                                .equalTo("uid", s)
                                .lessThan("readState", 2)
                                .in("type", CALL_TYPES)
                                .findAll();
                        // The count is taken before writing, so it is emitted even when the
                        // transaction fails and is cancelled.
                        final int count = results.size();
                        if (count > 0) {
                            realm.beginTransaction();
                            try {
                                for (CallLog callLog : results) {
                                    callLog.setReadState(2);
                                }
                                realm.commitTransaction();
                            } catch (Throwable throwable) {
                                LogUtils.e("RxCallLog", "mark call as read fail", throwable);
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                            }
                        }
                        return Observable.just(count);
                    }
                });
    }

    /**
     * Sets readState to 1 on non-call rows of uid that are still below 1; rows already at 1 or 2
     * are left alone. A msgId of 0 or more is an inclusive upper bound: 5 touches msgId 5 and
     * lower but not 6. A negative msgId applies no bound.
     */
    public static Observable<Integer> markImAsNotificationInvisible(String uid, int msgId) {
        return Observable.just(new RxSource<>(uid, msgId))
                .flatMap(source -> {
                    try (Realm realm = RealmHelper.getInstance()) {
                        RealmQuery<CallLog> query = realm.where(CallLog.class)
                                .equalTo("uid", source.getParamX())
                                .lessThan("readState", 1)
                                .beginGroup()
                                .not()
                                .in("type", CALL_TYPES)
                                .endGroup();
                        if (source.getParamY() >= 0) {
                            query = query.lessThanOrEqualTo("msgId", source.getParamY());
                        }
                        final RealmResults<CallLog> results = query.sort("msgId", Sort.ASCENDING)
                                .findAll();


                        // As in markCallAsRead, the count reflects matched rows, not successful
                        // writes.
                        final int count = results.size();
                        if (count > 0) {
                            realm.beginTransaction();
                            try {
                                for (CallLog callLog : results) {
                                    callLog.setReadState(1);
                                }
                                realm.commitTransaction();
                            } catch (Throwable throwable) {
                                LogUtils.e("RxCallLog", "mark im as notification invisible fail", throwable);
                                if (realm.isInTransaction()) {
                                    realm.cancelTransaction();
                                }
                            }
                        }
                        return Observable.just(count);
                    }
                });
    }
}
