/*
 * Bridges callback-based conference operations to RxJava Observables. Most methods call an
 * operation on ConfManager's conf object, which returns an int cookie. A cookie of -1 fails at
 * once with MtcException(-102); any other value parks the subscriber's emitter in the shared
 * static sCallback under that cookie. poolEmitter takes that emitter back out by cookie so a
 * result can be delivered to it once. Query results are then filled in with people from Realm, and
 * invite chains the candidate import with a record of the invite.
 */
package com.zenrimex.cyvabex.rx;

import android.text.TextUtils;
import android.util.SparseArray;

import com.beust.jcommander.internal.Lists;
import com.zenrimex.cloud.JCConferenceCandidate;
import com.zenrimex.cloud.JCConferenceReserveInfo;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.bean.ConfParticipant;
import com.zenrimex.cyvabex.conf.bean.ConfQuery;
import com.zenrimex.cyvabex.db.ServerMember;
import com.zenrimex.cyvabex.events.ConfTracker;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import unnamed.ServerFriendUtils;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.realm.Realm;

import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class RxConf {
    /**
     * Emitters waiting for a result, keyed by the cookie their request returned; an entry stays
     * until poolEmitter removes it.
     */
    public static final SparseArray<ObservableEmitter> sCallback = new SparseArray<>();

    /**
     * Returns the emitter stored for cookie and removes its entry in the finally block. A second
     * call with the same cookie therefore gets null, as does a cookie that was never added.
     */
    public static ObservableEmitter poolEmitter(int cookie) {
        try {
            return sCallback.get(cookie);
        } finally {
            sCallback.remove(cookie);
        }
    }

    /**
     * Observable.just takes an already computed value, so the conference starts when start() is
     * called, not on subscription; subscribers only receive that stored result. join works the
     * same way.
     */
    public static Observable<Boolean> start(final Map<String, String> mediaRes) {
        return Observable.just(ConfManager.getInstance().getConf().start("0", true, mediaRes));
    }

    public static Observable<Boolean> join(final String confNumber, final Map<String, String> mediaRes) {
        return Observable.just(ConfManager.getInstance().getConf().join(confNumber, true, mediaRes));
    }

    /**
     * Queries an ongoing conference by number; the result arrives through sCallback.
     */
    public static Observable<ConfQuery> queryByConfNumber(String confNumber) {
        return Observable.create(
                new RxObservableOnSubscribe<ConfQuery, String, Void>(confNumber) {
                    @Override
                    public void subscribe(ObservableEmitter<ConfQuery> e) {
                        // The cookie identifies this request when its answer arrives; the emitter
                        // is parked only when the request was accepted.
                        final int cookie = ConfManager.getInstance().getConf().queryGoingConf(getParamX());
                        if (cookie != -1) {
                            sCallback.append(cookie, e);
                        } else if (!e.isDisposed()) {
                            e.onError(new MtcException(-102));
                        }
                    }
                }).doOnNext(confQuery -> {
                    // Runs on the thread that delivers the result, opening a Realm just for this
                    // loop. Each participant's Person is replaced with one built from the
                    // ServerFriend that ServerFriendUtils finds or creates. A participant with
                    // none keeps its original Person.
                    try (Realm realm = RealmHelper.getInstance()) {
                        for (ConfParticipant confParticipant: confQuery.getParticipantList()) {
                            ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm, confParticipant.getPerson(), false);
                            if (friend != null) {
                                confParticipant.setPerson(Person.create(friend));
                            }
                        }
                    }
                });
    }

    /**
     * Uses the same query flow keyed by group: the conf layer receives the id with a "groupId:"
     * prefix, so group g1 is sent as groupId:g1.
     */
    public static Observable<ConfQuery> queryByGroupID(String groupId) {
        return Observable.create(
                new RxObservableOnSubscribe<ConfQuery, String, Void>(groupId) {
                    @Override
                    public void subscribe(ObservableEmitter<ConfQuery> e) {
                        final int cookie = ConfManager.getInstance().getConf().queryGoingConf("groupId:" + getParamX());
                        if (cookie != -1) {
                            sCallback.append(cookie, e);
                        } else if (!e.isDisposed()) {
                            e.onError(new MtcException(-102));
                        }
                    }
                })
                .zipWith(Observable.just(groupId), ConfQuery::setServerGroupId)
                .doOnNext(confQuery -> {
                    // zipWith above hands the single result and groupId to setServerGroupId and
                    // forwards what it returns. Each participant prefers the ServerMember whose id
                    // generateId builds from the group id and the participant uid. Without one, it
                    // falls back to the ServerFriend but keeps the display name the conference
                    // reported.
                    try (Realm realm = RealmHelper.getInstance()) {
                        for (ConfParticipant confParticipant: confQuery.getParticipantList()) {
                            ServerMember member = realm.where(ServerMember.class).equalTo("id", ServerMember.generateId(confQuery.getServerGroupId(), confParticipant.getPerson().getUid())).findFirst();
                            if (member != null) {
                                confParticipant.setPerson(Person.create(member));
                            } else {
                                ServerFriend friend = ServerFriendUtils.findOrCreateServerFriend(realm, confParticipant.getPerson(), false);
                                if (friend != null) {
                                    Person person = Person.create(friend);
                                    person.displayName = confParticipant.getPerson().getDisplayName();
                                    confParticipant.setPerson(person);
                                }
                            }
                        }
                    }
                });
    }

    /**
     * Invites personList to a conference, minus the current user, and emits true on success or
     * false on any error. The filtering and ConfTracker.invite run when invite() is called;
     * everything else runs on subscription. After the import answers, MtcUserManager.confInvite
     * receives the confInfo and filtered participants and the tracker records success. An error
     * reports its MtcException reason to the tracker and then becomes false.
     */
    public static Observable<Boolean> invite(ConfInfo confInfo, List<Person> personList) {

        final List<ConfParticipant> participantList = Lists.newArrayList();
        for (Person p: personList) {
            // TextUtils.equals accepts null on either side.
            if (TextUtils.equals(p.getUid(), JTProfileManager.getInstance().getUeUid())) {
                continue;
            }
            participantList.add(ConfParticipant.createFromPerson(p));
        }

        ConfTracker.invite(participantList.size());

        // zip subscribes its sources in order, so the doOnNext that gives confInfo a fresh random
        // imdnId runs first. The inner subscribe then reads getImdnId() into the invite parameter
        // JSON from that same object.
        return Observable.just(confInfo)
                .doOnNext(c -> c.setImdnId(UUID.randomUUID().toString()))
                .zipWith(
                        Observable.create(new RxObservableOnSubscribe<Boolean, ConfInfo, List<ConfParticipant>>(confInfo, participantList) {
                            @Override
                            public void subscribe(ObservableEmitter<Boolean> e) {
                                // Builds one candidate per remaining participant from uid and
                                // display name; an empty list is still passed to importCandidates.
                                final List<JCConferenceCandidate> candidates = Lists.newArrayList();
                                for (ConfParticipant p : getParamY()) {
                                    final JCConferenceCandidate candidate = new JCConferenceCandidate();
                                    candidate.userId = p.getPerson().getUid();
                                    candidate.displayName = p.getPerson().getDisplayName();
                                    candidates.add(candidate);
                                }
                                final int code = ConfManager.getInstance().getConf().importCandidates(
                                        candidates,
                                        new JSONObject(ConfManager.getConfInfoInviteParam(getParamX().isVideo(), getParamX().getImdnId())).toString());
                                // The import's answer arrives later via this cookie; the zip
                                // ignores its value and only waits for it.
                                if (code != -1) {
                                    sCallback.append(code, e);
                                } else if (!e.isDisposed()) {
                                    e.onError(new MtcException(-102));
                                }
                            }
                        }),
                        (c, result) -> true)
                .zipWith(Observable.just(new RxSource<>(confInfo, participantList)), (result, source) -> source)
                .doOnNext(source -> MtcUserManager.confInvite(source.getParamX(), source.getParamY()))
                .map(aBoolean -> true)
                .doOnNext(aBoolean -> ConfTracker.inviteResult(true, 0))
                .doOnError(t -> ConfTracker.inviteResult(false, ((MtcException)t).getReason()))
                .onErrorReturnItem(false);
    }

    /**
     * Asks the conf layer to reserve a conference from the given info; the result is delivered
     * through sCallback.
     */
    public static Observable<JCConferenceReserveInfo> reserve(JCConferenceReserveInfo jcConferenceReserveInfo) {
        return Observable.create(new RxObservableOnSubscribe<JCConferenceReserveInfo, JCConferenceReserveInfo, Void>(jcConferenceReserveInfo) {
            @Override
            public void subscribe(ObservableEmitter<JCConferenceReserveInfo> e) {
                final int cookie = ConfManager.getInstance().getConf().reserve(getParamX());
                if (cookie != -1) {
                    sCallback.append(cookie, e);
                } else if (!e.isDisposed()) {
                    e.onError(new MtcException(-102));
                }
            }
        });
    }

    /**
     * Builds reserve info from plain values. Null or empty strings leave the matching field at its
     * default, while numbers and flags are always copied. With addSelfToMember, members holds only
     * the current user, marked as chairman; otherwise members is left unset.
     */
    public static JCConferenceReserveInfo getJCConferenceReserveInfo(String uuid, String confNumber, String name, String password,
             int maxMemberCount, long startTime, int duration, int mediaType, boolean chairmanVideoOpen,
             boolean allowJoinBeforeChairman, boolean addSelfToMember) {
        final JCConferenceReserveInfo info = new JCConferenceReserveInfo();
        if (!TextUtils.isEmpty(uuid)) {
            info.uuid = uuid;
        }
        if (!TextUtils.isEmpty(confNumber)) {
            info.confNumber = confNumber;
        }
        if (!TextUtils.isEmpty(name)) {
            info.title = name;
        }
        if (!TextUtils.isEmpty(password)) {
            info.password = password;
        }
        info.memberMaxCount = maxMemberCount;
        info.startTime = startTime;
        info.duration = duration;
        info.mediaType = mediaType;
        info.chairmanVideoOpen = chairmanVideoOpen;
        info.allowJoinBeforeChairman = allowJoinBeforeChairman;
        if (addSelfToMember) {
            final List<JCConferenceReserveInfo.ReserveMember> members = Lists.newArrayList();
            final JCConferenceReserveInfo.ReserveMember owner = new JCConferenceReserveInfo.ReserveMember();
            owner.identify = JTProfileManager.getInstance().getUeUid();
            owner.displayName = JTProfileManager.getInstance().getDisplayName();
            owner.chairman = true;
            members.add(owner);
            info.members = members;
        }
        return info;
    }

    /**
     * Looks up one reserved conference by number, using the same cookie flow as reserve.
     */
    public static Observable<JCConferenceReserveInfo> querySingleReserveConf(String confNumber) {
        return Observable.create(new RxObservableOnSubscribe<JCConferenceReserveInfo, String, Void>(confNumber) {
            @Override
            public void subscribe(ObservableEmitter<JCConferenceReserveInfo> e) {
                final int cookie = ConfManager.getInstance().getConf().querySingleConf(getParamX());
                if (cookie != -1) {
                    sCallback.append(cookie, e);
                } else if (!e.isDisposed()) {
                    e.onError(new MtcException(-102));
                }
            }
        });
    }

    /**
     * Sends changed reserve info; the outcome arrives through the emitter parked in sCallback.
     */
    public static Observable<Boolean> editReserveInfo(JCConferenceReserveInfo newReserveInfo) {
        return Observable.create(new RxObservableOnSubscribe<Boolean, JCConferenceReserveInfo, Void>(newReserveInfo) {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                final int cookie = ConfManager.getInstance().getConf().editReserve(getParamX());
                if (cookie != -1) {
                    sCallback.append(cookie, e);
                } else if (!e.isDisposed()) {
                    e.onError(new MtcException(-102));
                }
            }
        });
    }

    /**
     * Deletes every reserved conference in uuids with one request, so a single emitter covers the
     * whole list.
     */
    public static Observable<Boolean> deleteReserveInfo(List<String> uuids) {
        return Observable.create(new RxObservableOnSubscribe<Boolean, List<String>, Void>(uuids) {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                final int cookie = ConfManager.getInstance().getConf().deleteReserve(getParamX());
                if (cookie != -1) {
                    sCallback.append(cookie, e);
                } else if (!e.isDisposed()) {
                    e.onError(new MtcException(-102));
                }
            }
        });
    }

    /**
     * Adds the current user, by uid and display name, to a reserved conference; unlike
     * getJCConferenceReserveInfo, it does not set the chairman flag.
     */
    public static Observable<Boolean> reserveAddSelf(String confNumber) {
        return Observable.create(new RxObservableOnSubscribe<Boolean, String, Void>(confNumber) {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                final JCConferenceReserveInfo.ReserveMember member = new JCConferenceReserveInfo.ReserveMember();
                member.identify = JTProfileManager.getInstance().getUeUid();
                member.displayName = JTProfileManager.getInstance().getDisplayName();
                final int cookie = ConfManager.getInstance().getConf().reserveAddMember(getParamX(), member);
                if (cookie != -1) {
                    sCallback.append(cookie, e);
                } else if (!e.isDisposed()) {
                    e.onError(new MtcException(-102));
                }
            }
        });
    }

    /**
     * Removes the current user from the reserved conference with this number.
     */
    public static Observable<Boolean> reserveRemoveSelf(String confNumber) {
        return Observable.create(new RxObservableOnSubscribe<Boolean, String, Void>(confNumber) {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                final int cookie = ConfManager.getInstance().getConf().reserveRemoveSelf(getParamX());
                if (cookie != -1) {
                    sCallback.append(cookie, e);
                } else if (!e.isDisposed()) {
                    e.onError(new MtcException(-102));
                }
            }
        });
    }

    /**
     * Ends the conference with the given number through the same cookie flow; an immediate -1
     * fails with MtcException(-102).
     */
    public static Observable<Boolean> term(String confNumber) {
        return Observable.create(new RxObservableOnSubscribe<Boolean, String, Void>(confNumber) {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) {
                final int cookie = ConfManager.getInstance().getConf().term(getParamX());
                if (cookie != -1) {
                    sCallback.append(cookie, e);
                } else if (!e.isDisposed()) {
                    e.onError(new MtcException(-102));
                }
            }
        });
    }
}
