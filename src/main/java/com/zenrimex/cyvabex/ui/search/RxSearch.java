/*
 * Turns a typed CyvaBex id or phone number into a ServerFriend that carries a uid and MtcUserInfo,
 * storing it in Realm along the way. Both public methods run the same pipeline with a different
 * uri scheme. The pipeline validates the key, builds a starting ServerFriend (from the own profile
 * when the key is the user's own), finds or creates it in Realm and detaches a copy. If that
 * friend is not self, it queries the uid, writes the friend back to Realm with that uid, then zips
 * in the user properties. An error from any step ends the stream with that error.
 */
package com.zenrimex.cyvabex.ui.search;

import unnamed.ServerFriendUtils;

import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.friend.ServerFriendManager;
import com.zenrimex.cyvabex.manager.MtcUserInfo;
import com.zenrimex.cyvabex.manager.MtcUserManager;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.rx.RxUidManager;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.CyvaBexIdUtils;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.realm.Realm;

public class RxSearch {
    /**
     * Looks a user up by CyvaBex id. An empty key fails with -108, and when checkStandard is set a
     * key that fails the format check fails with -113, both before any work is scheduled.
     */
    public static Observable<ServerFriend> searchByCyvaBexId(final String key, boolean checkStandard) {
        // A null or empty key fails at once, before any Realm or server access.
        if (TextUtils.isEmpty(key)) {
            return Observable.error(new MtcException(-108, "empty cyvaBex Id"));
        }
        if (checkStandard) {
            // Any non-zero code from the format check counts as failure. The code itself is not
            // passed on; the caller always sees -113.
            int result = CyvaBexIdUtils.checkCyvaBexIdStandard(JApplication.instance, key, false);
            if (result != 0) {
                return Observable.error(new MtcException(-113, "cyvaBex Id(" + key + ") is not standard"));
            }
        }
        // Wrapping the key in just() defers the profile and Realm work until subscription. The
        // lambdas read the captured key rather than the emitted s, and the two hold the same
        // value.
        return Observable.just(key)
                .map(new Function<String, ServerFriend>() {
                    @Override
                    public ServerFriend apply(String s) throws Exception {
                        ServerFriend f;
                        String username = key;
                        // When the key is the user's own id, the chain starts from the profile's
                        // ServerFriend instead of a bare one that carries only the id.
                        if (username.equals(JTProfileManager.getInstance().getCyvaBexId())) {
                            f = JTProfileManager.getInstance().toServerFriend();
                        } else {
                            f = new ServerFriend();
                            f.setCyvaBexId(username);
                        }
                        // try-with-resources closes the Realm even if the lookup throws. The copy
                        // made below is what lets the result outlive the close.
                        try (Realm realm = RealmHelper.getInstance()) {
                            // The Person carries the username-scheme uri built from the key, the
                            // same uri the later uid query uses.
                            ServerFriend realmF = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(f)
                                    .setUri(MtcExtUtils.Mtc_UserFormUriX("username", username))
                                    .setCyvaBexId(username), true);
                            // When the lookup returns null, the unpersisted f built above is
                            // passed on unchanged.
                            if (realmF != null) {
                                // copyFromRealm yields an unmanaged object that stays readable
                                // after this Realm closes. A managed object would be invalid once
                                // the try block ends.
                                f = realm.copyFromRealm(realmF);
                            }
                        }
                        return f;
                    }
                })
                .compose(RxUtilsKt.realmTransformer())
                .flatMap(new Function<ServerFriend, ObservableSource<ServerFriend>>() {
                    @Override
                    public ObservableSource<ServerFriend> apply(ServerFriend friend) throws Exception {
                        // Self skips the uid query, the second Realm write and the property query,
                        // so the friend is emitted exactly as the Realm step produced it.
                        if (friend.isSelf()) {
                            return Observable.just(friend);
                        }
                        // 获取 uid
                        return Observable.just(friend)
                                .flatMap(new Function<ServerFriend, ObservableSource<ServerFriend>>() {
                                    @Override
                                    public ObservableSource<ServerFriend> apply(ServerFriend friend) throws Exception {
                                        // zipWith pairs the first uid emitted with the single
                                        // friend, so at most one result comes out. If the uid
                                        // query completes without a value, nothing is emitted and
                                        // the later steps never run.
                                        return RxUidManager.queryOneImpl(MtcExtUtils.Mtc_UserFormUriX("username", friend.getCyvaBexId()))
                                                .zipWith(Observable.just(friend), new BiFunction<String, ServerFriend, ServerFriend>() {
                                                    @Override
                                                    public ServerFriend apply(String s, ServerFriend friend) throws Exception {
                                                        // setUid returns the friend itself, and that friend
                                                        // becomes the zipped value passed downstream.
                                                        return friend.setUid(s);
                                                    }
                                                });
                                    }
                                })
                                .flatMap(new Function<ServerFriend, ObservableSource<ServerFriend>>() {
                                    @Override
                                    public ObservableSource<ServerFriend> apply(ServerFriend friend) throws Exception {
                                        // 重新持久化数据
                                        return Observable.just(friend)
                                                .doOnNext(new Consumer<ServerFriend>() {
                                                    @Override
                                                    public void accept(ServerFriend friend) throws Exception {
                                                        // This second write stores the uid just obtained.
                                                        // doOnNext passes the same friend on unchanged, and
                                                        // an exception thrown here ends the stream with an
                                                        // error.
                                                        try (Realm realm = RealmHelper.getInstance()) {
                                                            // Unlike the first lookup, the Person is built from
                                                            // the friend with only the uri set; the id is not
                                                            // set again.
                                                            ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(friend)
                                                                    .setUri(MtcExtUtils.Mtc_UserFormUriX("username", friend.getCyvaBexId())), true);
                                                        }
                                                    }
                                                })
                                                .compose(RxUtilsKt.<ServerFriend>realmTransformer());
                                    }
                                })
                                .flatMap(new Function<ServerFriend, ObservableSource<ServerFriend>>() {
                                    @Override
                                    public ObservableSource<ServerFriend> apply(ServerFriend friend) throws Exception {
                                        // 获取用户信息
                                        return MtcUserManager.queryMtcUserProp(friend.getUid())
                                                .zipWith(Observable.just(friend), new BiFunction<MtcUserInfo, ServerFriend, ServerFriend>() {
                                                    // queryMtcUserProp is keyed by the uid set two steps
                                                    // earlier, so this step must stay after the uid
                                                    // query. It uses the same zip pattern and yields at
                                                    // most one friend.
                                                    @Override
                                                    public ServerFriend apply(MtcUserInfo mtcUserInfo, ServerFriend friend) throws Exception {
                                                        return friend.setMtcUserInfo(mtcUserInfo);
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }

    /**
     * Same pipeline as searchByCyvaBexId but keyed by phone number; only the empty check is done,
     * with no format check.
     */
    public static Observable<ServerFriend> searchByPhone(final String key) {
        // Phone keys get no format check, so any non-empty string reaches the Realm lookup.
        if (TextUtils.isEmpty(key)) {
            return Observable.error(new MtcException(-108, "empty phone"));
        }
        return Observable.just(key)
                .map(new Function<String, ServerFriend>() {
                    @Override
                    public ServerFriend apply(String s) throws Exception {
                        ServerFriend f;
                        String username = key;
                        // The key is compared with the profile's phone, so the user's own number
                        // starts from the profile's ServerFriend.
                        if (username.equals(JTProfileManager.getInstance().getPhone())) {
                            f = JTProfileManager.getInstance().toServerFriend();
                        } else {
                            f = new ServerFriend();
                            f.setPhone(username);
                        }
                        try (Realm realm = RealmHelper.getInstance()) {
                            // The phone scheme is used here, in the uid query and in the second
                            // write, so all three are keyed by the same uri.
                            ServerFriend realmF = ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(f)
                                    .setUri(MtcExtUtils.Mtc_UserFormUriX("phone", username))
                                    .setPhone(username), true);
                            // When the lookup returns null, the unpersisted f carrying only the
                            // phone is passed on; otherwise a detached copy replaces it.
                            if (realmF != null) {
                                f = realm.copyFromRealm(realmF);
                            }
                        }
                        return f;
                    }
                })
                .compose(RxUtilsKt.realmTransformer())
                .flatMap(new Function<ServerFriend, ObservableSource<ServerFriend>>() {
                    @Override
                    public ObservableSource<ServerFriend> apply(ServerFriend friend) throws Exception {
                        // As in the id search, self skips every server query and the second write.
                        if (friend.isSelf()) {
                            return Observable.just(friend);
                        }
                        // 获取 uid
                        return Observable.just(friend)
                                .flatMap(new Function<ServerFriend, ObservableSource<ServerFriend>>() {
                                    @Override
                                    public ObservableSource<ServerFriend> apply(ServerFriend friend) throws Exception {
                                        // The uid is looked up from the phone uri, so a friend
                                        // known only by phone still gets a uid before its
                                        // properties are queried.
                                        return RxUidManager.queryOneImpl(MtcExtUtils.Mtc_UserFormUriX("phone", friend.getPhone()))
                                                .zipWith(Observable.just(friend), new BiFunction<String, ServerFriend, ServerFriend>() {
                                                    @Override
                                                    public ServerFriend apply(String s, ServerFriend friend) throws Exception {
                                                        return friend.setUid(s);
                                                    }
                                                });
                                    }
                                })
                                .flatMap(new Function<ServerFriend, ObservableSource<ServerFriend>>() {
                                    @Override
                                    public ObservableSource<ServerFriend> apply(ServerFriend friend) throws Exception {
                                        // 重新持久化数据
                                        return Observable.just(friend)
                                                .doOnNext(new Consumer<ServerFriend>() {
                                                    @Override
                                                    public void accept(ServerFriend friend) throws Exception {
                                                        // This rewrite adds the uid, and the Realm closes
                                                        // before the friend moves downstream.
                                                        try (Realm realm = RealmHelper.getInstance()) {
                                                            ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(friend)
                                                                    .setUri(MtcExtUtils.Mtc_UserFormUriX("phone", friend.getPhone())), true);
                                                        }
                                                    }
                                                })
                                                .compose(RxUtilsKt.<ServerFriend>realmTransformer());
                                    }
                                })
                                .flatMap(new Function<ServerFriend, ObservableSource<ServerFriend>>() {
                                    @Override
                                    public ObservableSource<ServerFriend> apply(ServerFriend friend) throws Exception {
                                        // 获取用户信息
                                        return MtcUserManager.queryMtcUserProp(friend.getUid())
                                                .zipWith(Observable.just(friend), new BiFunction<MtcUserInfo, ServerFriend, ServerFriend>() {
                                                    @Override
                                                    public ServerFriend apply(MtcUserInfo mtcUserInfo, ServerFriend friend) throws Exception {
                                                        // setMtcUserInfo returns the same friend, so the
                                                        // emitted object is the one that came through the
                                                        // whole chain.
                                                        return friend.setMtcUserInfo(mtcUserInfo);
                                                    }
                                                });
                                    }
                                });
                    }
                });
    }
}
