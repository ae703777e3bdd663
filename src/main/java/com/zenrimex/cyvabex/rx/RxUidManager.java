/*
 * Resolves user URIs to ids through two Rx paths: a direct server query, and a buddy query sent as
 * a JSON array. queryImpl keeps only valid URIs and splits large sets into pages of 200. Each page
 * goes through query(List), which falls back to the buddy query for two failure reasons.
 * queryOneImpl wraps queryImpl for a single URI and looks that URI up in the merged map. Empty
 * input to queryImpl, queryOneImpl and the varargs query is reported as MtcException(-112).
 */
package com.zenrimex.cyvabex.rx;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.beust.jcommander.internal.Lists;
import com.beust.jcommander.internal.Maps;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.model.QueryUidResponse;
import com.zenrimex.cyvabex.utils.MtcExtUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.schedulers.Schedulers;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;

public class RxUidManager {
    /**
     * Buddy-query path: all URIs go into one JSONArray, which is sent as its JSON text, and the
     * reply is parsed into a map. The array is built at call time, but nothing is sent until
     * subscription.
     */
    public static Observable<Map<String, String>> query(String... uris) {
        JSONArray uris2Array = new JSONArray();
        for (String u : uris) uris2Array.put(u);
        return Observable.just(uris2Array)
                .flatMap(new RxFunction<JSONArray, Void, JSONArray, Observable<Map<String, String>>>() {
                    @Override
                    public Observable<Map<String, String>> apply(@NonNull JSONArray jsonArray) {
                        // Zero URIs become an error with reason -112 instead of a request.
                        // Exceptions.propagate lets the exception leave apply unchecked, and
                        // RxJava delivers it as onError.
                        if (jsonArray.length() == 0)
                            throw Exceptions.propagate(new MtcException(-112));
                        return Observable.just(jsonArray.toString())
                                .compose(RxUtilsKt.connectTransformer())
                                .flatMap(RxMtcBuddy::Mtc_BuddyQueryUserId)
                                .observeOn(Schedulers.io())
                                .map(new RxFunction<String, String, String, Map<String, String>>() {
                                    @Override
                                    public Map<String, String> apply(@NonNull String s) throws Exception {
                                        Map<String, String> result = Maps.newHashMap();
                                        // The reply must be an array of two-element arrays, or the
                                        // JSONArray calls throw and the chain errors. Example:
                                        // [["u1","a"],["u2",""]] yields {u1=a}, because an empty
                                        // second element is skipped. A repeated first element
                                        // keeps its last value.
                                        JSONArray data = new JSONArray(s);
                                        for (int i = 0; i < data.length(); i++) {
                                            JSONArray uid_uri = data.getJSONArray(i);
                                            String uid = uid_uri.optString(0);
                                            String uri = uid_uri.optString(1);
                                            if (!TextUtils.isEmpty(uri)) result.put(uid, uri);
                                        }
                                        return result;
                                    }
                                });
                    }
                })
                .observeOn(RxSchedulers.Companion.mainThread());
    }

    /**
     * Direct path: asks the API client for the ids and fails with -102 unless the reply's result
     * is 1. The reply data is cast through a raw Map, so its entry types are not checked here.
     */
    public static Observable<Map<String, String>> query(List<String> uris) {
        return ApiClientHelper.Companion.getINSTANCE().queryUid(uris)
                .compose(RxUtilsKt.ioTransformer())
                .zipWith(Observable.just(uris), RxSource::new)
                .map(listRxSource -> {
                    if (listRxSource.getParamX().getResult() != 1) {
                        throw Exceptions.propagate(new MtcException(-102));
                    }
                    return (Map<String, String>) (Map) listRxSource.getParamX().getData();
                })
                .onErrorResumeNext(new RxFunction<List<String>, Void, Throwable, Observable<Map<String, String>>>(uris) {
                    @Override
                    public Observable<Map<String, String>> apply(@NonNull Throwable throwable) {
                        // Errors other than MtcException get reason 0 and pass on unchanged.
                        // Because a result other than 1 is thrown above as -102, such a reply
                        // always retries through the varargs buddy query with the same URIs, which
                        // are the list given to this function's constructor.
                        int reason = throwable instanceof MtcException ? ((MtcException) throwable).getReason() : 0;
                        // Fall back to the buddy query for these server-side failures
                        if (reason == -152 || reason == -102) {
                            return RxUidManager.query(getParamX().toArray(new String[0]));
                        }
                        return Observable.error(throwable);
                    }
                });
    }

    /**
     * Drops URIs that Mtc_UserIsValidUri rejects, then sends up to 200 in one query(List) call or
     * pages larger sets. Filtering happens at call time and the requests happen on subscription.
     */
    public static Observable<Map<String, String>> queryImpl(@NonNull List<String> uris) {
        List<String> validUris = Lists.newArrayList();
        for (String u : uris) {
            if (!MtcExtUtils.Mtc_UserIsValidUri(u)) continue;
            validUris.add(u);
        }

        if (validUris.size() <= 200) {
            return Observable.just(validUris)
                    .map(new RxFunction<List<String>, Void, List<String>, List<String>>() {
                        @NonNull
                        @Override
                        public List<String> apply(@NonNull List<String> uris) {
                            // Reached when the list was empty or every URI was invalid; it is
                            // reported as -112 instead of sending a request.
                            if (uris.size() == 0) {
                                throw Exceptions.propagate(new MtcException(-112));
                            }
                            return uris;
                        }
                    })
                    .flatMap(RxUidManager::query);
        } else {
            // Example: 450 valid URIs give the pages [0,200), [200,400) and [400,450). flatMap
            // queries the pages concurrently, so the maps arrive in completion order rather than
            // page order. One failed page fails the whole result through toList.
            return Observable.just(validUris)
                    .flatMap(strings -> Observable.create(new RxObservableOnSubscribe<List<String>, List<String>, Void>(strings) {
                        @Override
                        public void subscribe(ObservableEmitter<List<String>> emitter) {
                            int pageSize = 200;
                            for (int i = 0; i < getParamX().size(); i = i + pageSize) {
                                emitter.onNext(getParamX().subList(i, Math.min(i + pageSize, getParamX().size())));
                            }
                            emitter.onComplete();
                        }
                    }))
                    .flatMap(RxUidManager::query)
                    .toList()
                    .map(new RxFunction<List<Map<String, String>>, Void, List<Map<String, String>>, Map<String, String>>() {
                        @NonNull
                        @Override
                        public Map<String, String> apply(@NonNull List<Map<String, String>> maps) {
                            // A key found in two pages keeps the value from whichever page arrived
                            // later.
                            Map<String, String> result = Maps.newHashMap();
                            for (Map<String, String> map : maps) {
                                result.putAll(map);
                            }
                            return result;
                        }
                    })
                    .toObservable();
        }
    }

    /**
     * Resolves one URI. An empty string fails with -112, and so does a URI that queryImpl filters
     * out as invalid. Otherwise the URI is used as a key in queryImpl's merged map, and a missing
     * or empty value fails with -118.
     */
    public static Observable<String> queryOneImpl(String uri) {
        return Observable.just(uri)
                .map(new RxFunction<String, Void, String, String>() {
                    @NonNull
                    @Override
                    public String apply(@NonNull String uri) {
                        if (TextUtils.isEmpty(uri)) {
                            throw Exceptions.propagate(new MtcException(-112));
                        }
                        return uri;
                    }
                })
                .flatMap(u -> queryImpl(Lists.newArrayList(u)))
                .zipWith(Observable.just(uri), RxSource::new)
                .map(new RxFunction<RxSource<Map<String, String>, String, Object>, Void, RxSource<Map<String, String>, String, Object>, String>() {
                    @NonNull
                    @Override
                    public String apply(@NonNull RxSource<Map<String, String>, String, Object> rxSource) {
                        Map<String, String> uidAndUri = rxSource.getParamX();
                        String uid = uidAndUri.get(rxSource.getParamY());
                        if (TextUtils.isEmpty(uid)) {
                            throw Exceptions.propagate(new MtcException(-118));
                        }
                        return uid;
                    }
                });
    }
}
