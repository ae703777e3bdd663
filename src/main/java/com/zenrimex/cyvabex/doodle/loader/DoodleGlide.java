/*
 * Loads doodle JSON and thumbnails for DoodleAction requests and plays them in DoodleLayout views,
 * through one shared instance. queueAndSubmit keeps at most one action per target view in a weak
 * map, cancels the action it replaces and posts the new one on RxBus. The stream that register
 * sets up takes each valid action off the bus and resolves its JSON from the memory cache, from
 * local files, or by download plus thumbnail generation, storing it in the cache that play reads.
 * play also remembers which view is playing and which key should play once its data arrives.
 */
package com.zenrimex.cyvabex.doodle.loader;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.doodle.DoodleImageGenerator;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.loader.GlideApp;
import com.zenrimex.cyvabex.loader.JTImageLoader;
import com.zenrimex.cyvabex.oss.OSSIMManager;
import com.zenrimex.cyvabex.rx.RxAction;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxConsumer;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.MediaUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.Exceptions;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;

public class DoodleGlide {

    /**
     * Maps each target view to its current action; weak keys let a collected view drop its entry,
     * and the doFinally step in register removes finished ones.
     */
    public final Map<Object, DoodleAction> targetToAction = new WeakHashMap<>();
    /**
     * Shared JSON store, filled by the local-file and download paths in register and read by play,
     * so playback works only after a load has cached the key.
     */
    public final DoodleCache cache = new DoodleLruCache();

    private DoodleGlide() {
    }

    /**
     * Only actions posted while this subscription is alive are handled; it ends at the first
     * DoodleUnregisterEvent. Each action runs in its own inner stream whose errors are reported to
     * the listener and then swallowed, so one failure never ends the bus subscription.
     */
    public void register(Context context) {
        RxBus.getInstance().toObservable(DoodleAction.class)
                .filter(DoodleAction::isValid)
                .flatMap(new RxFunction<Context, Void, DoodleAction, ObservableSource<DoodleAction>>(context) {
                    @Override
                    public ObservableSource<DoodleAction> apply(@NonNull DoodleAction paramY) throws Exception {
                        return Observable.just(paramY)
                                .flatMap(doodle -> {
                                    // A blank key cannot be cached or played, so the action fails
                                    // with code -108 after its thumbnail view is cleared.
                                    if (TextUtils.isEmpty(doodle.getUniqueKey())) {
                                        return Observable.<DoodleAction>just(doodle)
                                                .flatMap(d -> Observable.<DoodleAction>error(new MtcException(-108, "invalid doodle data")))
                                                .doOnError(throwable -> LogUtils.e("JusDoodleGlide", "load doodle data fail", throwable))
                                                .doOnSubscribe(new RxConsumer<Context, DoodleAction, Disposable>(getParamX(), doodle) {
                                                    @Override
                                                    public void accept(Disposable disposable) throws Exception {
                                                        GlideApp.with(getParamX()).clear(getParamY().getThumbnailView());
                                                    }
                                                });
                                    } else if (cache.get(doodle.getUniqueKey()) != null) {
                                        return Observable.just(doodle);
                                    } else {
                                        // File.length() is 0 for a missing file too, so the checks
                                        // below treat absent and empty files alike.
                                        File jsonFile = new File(doodle.getFilePath());
                                        File thumbnailFile = new File(doodle.getThumbnail());
                                        // Both the JSON and the thumbnail are on disk: read the
                                        // JSON through ioTransformer, reject an empty result,
                                        // cache it and pass the action on.
                                        if (jsonFile.length() > 0 && thumbnailFile.length() > 0) {
                                            return Observable.just(new RxSource<>(getParamX(), doodle))
                                                    .map(source -> DoodleLayout.loadDoodleDataFromFile(source.getParamY().getFilePath()))
                                                    .map(json -> {
                                                        // An empty read is turned into an error, so an empty
                                                        // string is never cached.
                                                        if (TextUtils.isEmpty(json)) {
                                                            throw Exceptions.propagate(new MtcException("can not load local json file"));
                                                        }
                                                        return json;
                                                    })
                                                    .zipWith(Observable.just(doodle), (json, doodle1) -> new RxSource<>(doodle1, json))
                                                    .compose(RxUtilsKt.ioTransformer())
                                                    .doOnNext(source -> cache.set(source.getParamX().getUniqueKey(), source.getParamY()))
                                                    .map(RxSource::getParamX)
                                                    .doOnError(throwable -> LogUtils.e("JusDoodleGlide", "load doodle data fail", throwable))
                                                    .doOnSubscribe(new RxConsumer<Context, DoodleAction, Disposable>(getParamX(), doodle) {
                                                        @Override
                                                        public void accept(Disposable disposable) throws Exception {
                                                            GlideApp.with(getParamX()).clear(getParamY().getThumbnailView());
                                                        }
                                                    });
                                        } else {
                                            // Missing JSON or thumbnail: download the JSON if
                                            // needed, generate the thumbnail if needed, then play
                                            // and show it within this branch; the branch ends by
                                            // emitting nothing, so the steps after the branch
                                            // switch do not run again for it.
                                            return Observable.just(doodle)
                                                    .flatMap(new RxFunction<Context, Void, DoodleAction, ObservableSource<DoodleAction>>(getParamX()) {
                                                        @Override
                                                        public ObservableSource<DoodleAction> apply(@NonNull DoodleAction v) throws Exception {
                                                            File jsonFile = new File(v.getFilePath());
                                                            // Only a missing or empty JSON file triggers a
                                                            // download; an existing file is reused even when
                                                            // only the thumbnail is missing.
                                                            if (jsonFile.length() == 0) {
                                                                if (TextUtils.isEmpty(v.getRemoteUri())) {
                                                                    return Observable.error(new MtcException("remote uri is empty"));
                                                                } else if (v.getExpireTime() > 0 && v.getExpireTime() < ApiTimestamp.INSTANCE.getTimestamp() / 1000) {
                                                                    // An expireTime of 0 or less means no expiry;
                                                                    // otherwise it is compared with the API timestamp
                                                                    // divided by 1000, e.g. expireTime 1700 against a
                                                                    // timestamp of 1,800,000 gives 1800, so the file
                                                                    // counts as expired.
                                                                    return Observable.error(new MtcException(-158, "file expired, expireTime=" + v.getExpireTime() + ", url=" + v.getRemoteUri()));
                                                                } else {
                                                                    // Zipping with the one-item just(v) lets at most one
                                                                    // tick through, and the validity filter stops the
                                                                    // download if the action was cancelled or its views
                                                                    // were collected meanwhile. takeLast(1) waits for
                                                                    // the download stream to complete and keeps only its
                                                                    // final item, which is swapped back for the action;
                                                                    // the file path is then recomputed with
                                                                    // createImDownloadFilePath for the remote URI, and
                                                                    // the read that follows uses it.
                                                                    return RxUtilsKt.countDown(1000, 1000)
                                                                            .skip(1)
                                                                            .compose(RxUtilsKt.ioTransformer())
                                                                            .zipWith(Observable.just(v), (a, b) -> b)
                                                                            .filter(DoodleAction::isValid)
                                                                            .flatMap(v1 -> OSSIMManager.Companion.download(v1.getRemoteUri()))
                                                                            .takeLast(1)
                                                                            .zipWith(Observable.just(v), (b, v1) -> v1)
                                                                            .doOnNext(v1 -> v1.setFilePath(MediaUtils.createImDownloadFilePath(getParamX(), v1.getRemoteUri())))
                                                                            .doOnNext(v1 -> LogUtils.d("JusDoodleGlide", "download doodle json file ok"))
                                                                            .doOnError(throwable -> LogUtils.e("JusDoodleGlide", "download doodle json file fail", throwable))
                                                                            .doOnSubscribe(disposable -> LogUtils.d("JusDoodleGlide", "download doodle json file start"));
                                                                }
                                                            } else {
                                                                // JSON already on disk: skip the download and go
                                                                // straight to reading it.
                                                                return Observable.just(v);
                                                            }
                                                        }
                                                    })
                                                    .flatMap(doodle2 -> Observable.just(doodle2)
                                                            .map(d -> DoodleLayout.loadDoodleDataFromFile(d.getFilePath()))
                                                            .map(json -> {
                                                                if (TextUtils.isEmpty(json)) {
                                                                    throw Exceptions.propagate(new MtcException("can not load local json file"));
                                                                }
                                                                return json;
                                                            })
                                                            .doOnError(throwable -> LogUtils.e("JusDoodleGlide", "load doodle data fail", throwable))
                                                            .compose(RxUtilsKt.ioTransformer())
                                                            .zipWith(Observable.just(doodle2), (json, d) -> new RxSource<>(d, json))
                                                            .flatMap(source -> {
                                                                // The thumbnail is generated from the loaded JSON
                                                                // and the jsonSize value only when its file is
                                                                // missing or empty, and the action's thumbnail path
                                                                // is then set to getThumbnailFilePath for the remote
                                                                // URI.
                                                                File thumbnailFile1 = new File(source.getParamX().getThumbnail());
                                                                if (thumbnailFile1.length() == 0) {
                                                                    return DoodleImageGenerator.generateDoodleImage(getParamX(), source.getParamX().getRemoteUri(), source.getParamY(), source.getParamX().getJsonSize())
                                                                            .zipWith(Observable.just(source), (b, v) -> v)
                                                                            .doOnNext(source1 -> source1.getParamX().setThumbnail(DoodleImageGenerator.getThumbnailFilePath(getParamX(), source1.getParamX().getRemoteUri())))
                                                                            .doOnNext(source1 -> LogUtils.d("JusDoodleGlide", "generate doodle thumbnail ok"))
                                                                            .doOnError(throwable -> LogUtils.e("JusDoodleGlide", "generate doodle thumbnail fail", throwable))
                                                                            .doOnSubscribe(disposable -> LogUtils.d("JusDoodleGlide", "generate doodle thumbnail start"));
                                                                } else {
                                                                    return Observable.just(source);
                                                                }
                                                            })
                                                            .doOnNext(source -> cache.set(source.getParamX().getUniqueKey(), source.getParamY()))
                                                            .map(RxSource::getParamX))
                                                    .filter(DoodleAction::isValid)
                                                    .doOnNext(doodle2 -> {
                                                        // The validity filter just above drops actions
                                                        // cancelled or orphaned during the slow steps, so
                                                        // only live ones report completion, play and load
                                                        // their thumbnail here.
                                                        if (doodle2.getDownloadListener() != null) {
                                                            doodle2.getDownloadListener().onDoodleRequestDownloadComplete();
                                                        }
                                                    })
                                                    .doOnNext(doodle2 -> play(doodle2, false))
                                                    // The thumbnail is a plain picture file: the loader's seventh argument
                                                    // is its blur flag, which a doodle's thumbnail doesn't take (here and below).
                                                    .doOnNext(doodle2 -> JTImageLoader.Companion.loadIMThumbnail("",
                                                            doodle2.getThumbnail(),
                                                            "",
                                                            doodle2.getThumbnailWidth(),
                                                            doodle2.getThumbnailHeight(),
                                                            doodle2.getThumbnailView(),
                                                            false))
                                                    .flatMap(doodle2 -> Observable.<DoodleAction>empty())
                                                    .doOnSubscribe(new RxConsumer<Context, DoodleAction, Disposable>(getParamX(), doodle) {
                                                        // On subscribe, the old thumbnail is cleared and the
                                                        // listener, if still alive, hears that the request
                                                        // has started.
                                                        @Override
                                                        public void accept(Disposable disposable) throws Exception {
                                                            GlideApp.with(getParamX()).clear(getParamY().getThumbnailView());
                                                            if (getParamY().getDownloadListener() != null) {
                                                                getParamY().getDownloadListener().onDoodleRequestDownload();
                                                            }
                                                        }
                                                    })
                                                    ;
                                        }
                                    }
                                })
                                .doOnNext(doodle -> {
                                    // A play request that arrived before the JSON was cached left
                                    // its key in waitToPlayKey; it is honoured here for cache hits
                                    // and local loads.
                                    if (doodle.getUniqueKey().equals(waitToPlayKey)) {
                                        play(doodle, false);
                                    }
                                })
                                .doOnNext(doodle -> JTImageLoader.Companion.loadIMThumbnail("",
                                        doodle.getThumbnail(),
                                        "",
                                        doodle.getThumbnailWidth(),
                                        doodle.getThumbnailHeight(),
                                        doodle.getThumbnailView(),
                                        false))
                                .doOnError(new RxConsumer<DoodleAction, Void, Throwable>(paramY) {
                                    // Failures from any branch reach the listener here, then
                                    // onErrorResumeNext turns them into an empty completion.
                                    @Override
                                    public void accept(Throwable throwable) throws Exception {
                                        if (getParamX().getDownloadListener() != null) {
                                            getParamX().getDownloadListener().onDoodleRequestException(throwable);
                                        }
                                    }
                                })
                                .onErrorResumeNext(Observable.empty())
                                .doFinally(new RxAction<DoodleAction, Void>(paramY) {
                                    // Runs on completion, error or disposal: the map entry is
                                    // removed only if it still points at this action, so a newer
                                    // action queued for the same view is left alone.
                                    @Override
                                    public void run() throws Exception {
                                        if (getParamX().getTarget() != null && targetToAction.get(getParamX().getTarget()) == getParamX()) {
                                            targetToAction.remove(getParamX().getTarget());
                                        }
                                    }
                                })
                                ;
                    }
                })
                .takeUntil(RxBus.getInstance().toObservable(DoodleUnregisterEvent.class).firstElement().toObservable())
                .subscribe()
        ;
    }

    /**
     * Posting the event ends the stream set up by register; register has to be called again before
     * actions are processed.
     */
    public void unregister() {
        RxBus.getInstance().post(new DoodleUnregisterEvent());
    }

    /**
     * Builds a request keyed by the URI; nothing is loaded until into() or play() is called on it.
     */
    public DoodleAction loadRemoteUri(@NonNull String remoteUri) {
        return new DoodleAction(remoteUri);
    }

    /**
     * Builds a request keyed by a local JSON file path, with no remote URI to download from.
     */
    public DoodleAction loadFilePath(@NonNull String filePath) {
        return new DoodleAction(filePath, null);
    }

    /**
     * Needs the action's target view set, as into() does. Resubmitting the action already mapped
     * to that view does nothing; any other action for the view is cancelled and replaced before
     * the new one is posted.
     */
    public void queueAndSubmit(DoodleAction doodle) {
        DoodleLayout target = doodle.getTarget();
        if (target == null) {
            LogUtils.e("JusDoodleGlide", "submit fail, target is null");
            return;
        }
        if (doodle == targetToAction.get(target)) {
            return;
        }
        // Cancelling sets the old action's flag, so the isValid filters in register drop it at
        // their next check.
        cancelExistingRequest(target);
        targetToAction.put(target, doodle);
        RxBus.getInstance().post(doodle);
    }

    public void cancelExistingRequest(Object target) {
        DoodleAction oldDoodle = targetToAction.remove(target);
        if (oldDoodle != null) {
            oldDoodle.cancel();
        }
    }

    /**
     * The view last started or stopped by play, held weakly; a play on another view stops it
     * first.
     */
    public WeakReference<DoodleLayout> playDoodleViewRef;
    /**
     * Key of an action whose play was asked for before its JSON was cached; null when nothing is
     * waiting.
     */
    public String waitToPlayKey;

    /**
     * With cached JSON this toggles the target: a playing view is stopped, otherwise it is cleared
     * and plays the JSON, after any other view recorded here is stopped. Without cached JSON it
     * only records or clears the waiting key, e.g. a call with waitToPlay true during a download
     * sets the key and the load in register plays it when done. The action's target must be set,
     * since it is dereferenced.
     */
    public void play(DoodleAction doodle, boolean waitToPlay) {
        if (TextUtils.isEmpty(doodle.getUniqueKey())) {
            LogUtils.e("JusDoodleGlide", "can not play due to invalid unique key");
            return;
        }
        String jsonData = cache.get(doodle.getUniqueKey());
        if (!TextUtils.isEmpty(jsonData)) {
            // The same view is not stopped here; the toggle below decides what happens to it.
            DoodleLayout otherDoodleView = playDoodleViewRef != null ? playDoodleViewRef.get() : null;
            if (otherDoodleView == doodle.getTarget()) {
                otherDoodleView = null;
            }
            if (otherDoodleView != null) {
                otherDoodleView.stopPlay();
            }
            if (doodle.getTarget().isPlaying()) {
                doodle.getTarget().stopPlay();
            } else {
                doodle.getTarget().cleanView();
                doodle.getTarget().playJSON(jsonData, false);
            }
            // Recorded even when this call stopped the target, and a play with cached data clears
            // any waiting key.
            playDoodleViewRef = new WeakReference<>(doodle.getTarget());
            waitToPlayKey = null;
        } else {
            if (waitToPlay) {
                waitToPlayKey = doodle.getUniqueKey();
            } else {
                // A call with waitToPlay false cancels any earlier wait, including one for a
                // different key.
                waitToPlayKey = null;
            }
        }
    }

    /**
     * Lazy holder idiom: the JVM's class initialization creates the instance once, on first use of
     * SingletonHolder.
     */
    public static DoodleGlide get() {
        return SingletonHolder.INSTANCE;
    }

    public static class SingletonHolder {
        public static final DoodleGlide INSTANCE = new DoodleGlide();
    }

    /**
     * The private constructor means only code inside DoodleGlide creates this event, and
     * unregister posts it to end the stream from register.
     */
    public static class DoodleUnregisterEvent {
        private DoodleUnregisterEvent() {
        }
    }
}
