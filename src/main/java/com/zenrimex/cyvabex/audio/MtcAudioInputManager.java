/*
 * Singleton that starts and stops audio input through the RxZmfAudio helpers, using the booleans
 * returned by CounterManager's start and stop to decide whether to act. startObservable does a
 * real start only when super.start returns true. It registers as a Zmf observer and counts an
 * attempt as successful once both an inputStart result other than -1 and an AudioInputDidStart
 * event, posted by handleNotification, have arrived. The outcome is cached in audioDidStart and
 * broadcast as AudioInputStartComplete, which other callers either read at once or wait for. stop
 * removes the observer and stops all input when super.stop returns true.
 */
package com.zenrimex.cyvabex.audio;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;

import com.zenrimex.cyvabex.events.AudioInputTracker;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.manager.CounterManager;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxFunction;
import com.zenrimex.cyvabex.rx.RxSchedulers;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.rx.RxZmfAudio;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.cloud.zmf.Zmf;
import com.cyvabex.cloud.zmf.ZmfObserver;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.exceptions.Exceptions;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONObject;

public class MtcAudioInputManager extends CounterManager implements ZmfObserver {

    public static class SingletonHolder {
        /**
         * The holder class defers creating the instance until getInstance first touches it.
         */
        public static final MtcAudioInputManager INSTANCE = new MtcAudioInputManager();
    }

    /**
     * Null while a start is pending or before any start, otherwise the last start result; the
     * branch of startObservable that does not start relies on this three-way meaning.
     */
    public Boolean audioDidStart;

    public static MtcAudioInputManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private MtcAudioInputManager() {
    }

    @Override
    @SuppressLint("CheckResult")
    public boolean stop(Integer cid) {
        // Teardown runs only when super.stop returns true, and the stop is fire-and-forget: a
        // false result is logged, turned into false and dropped, and the method returns true
        // either way.
        if (super.stop(cid)) {
            LogUtils.d("JusAudio.Input", "stop");
            Zmf.removeObserver(this);
            RxZmfAudio.inputStopAll()
                    .compose(RxUtilsKt.audioTransformer())
                    .map(ret -> {
                        if (!ret) {
                            throw Exceptions.propagate(new MtcException("inputStop fail"));
                        }
                        return ret;
                    })
                    .doOnNext(b -> LogUtils.d("JusAudio.Input", "inputStop success"))
                    .doOnError(throwable -> LogUtils.e("JusAudio.Input", "inputStop fail"))
                    .onErrorReturnItem(false)
                    .subscribe();
        }
        return true;
    }

    @Override
    public void handleNotification(int id, JSONObject obj) {
        // Notification 3 becomes the AudioInputDidStart event that each start attempt waits for; 7
        // carries an AudioError string that is logged, fed back and tracked.
        if (id == 3) {
            LogUtils.d("JusAudio.Input", "inputDidStart");
            RxBus.getInstance().post(new AudioInputDidStart());
        } else if (id == 7) {
            String error = obj.optString("AudioError");
            LogUtils.e("JusAudio.Input", "inputError:" + error);
            LogUtils.feedback("mtcAudio:errorOccurred=" + error, "mtcAudio:errorOccurred");
            AudioInputTracker.error(error);
        }
    }

    public static class AudioInputDidStart {
        /**
         * Private, so only this class can post the event.
         */
        private AudioInputDidStart() {
        }
    }

    /**
     * Broadcast once a start resolves, or when it is disposed before resolving, carrying the
     * result to callers that did not run the start.
     */
    public static class AudioInputStartComplete {
        public final boolean startResult;

        public AudioInputStartComplete(boolean startResult) {
            this.startResult = startResult;
        }
    }

    public Observable<Boolean> startObservable(int cid) {
        // super.start runs when startObservable is called, not when the result is subscribed; true
        // means this caller performs the start.
        return Observable.just(super.start(cid))
                .flatMap(start -> {
                    if (start) {
                        LogUtils.d("JusAudio.Input", "start");

                        // On subscription the chain clears audioDidStart, registers the Zmf
                        // observer and tracks the start. Any success maps to true, and any error
                        // is logged, tracked and turned into false. The result is then stored in
                        // audioDidStart and posted as AudioInputStartComplete. The counter is
                        // fresh per subscription, and each retry takes its next value as
                        // inputStart's first argument, starting at 0.
                        return Observable.just(new AtomicInteger(0))
                                .flatMap(tries -> {
                                    int inputSourceIndex = MMKVUtils.getAudioInputStrategy();
                                    int samplingRateIndex = MMKVUtils.getAudioSamplingStrategy();
                                    // Both stored strategy indexes are within the known tables, so
                                    // one fixed configuration is tried with a timeout and no retry.
                                    if (inputSourceIndex < RxZmfAudio.INPUT_SOURCES.length && samplingRateIndex < RxZmfAudio.SAMPLING_RATES.length) {
                                        // zipWith pairs the first AudioInputDidStart event with
                                        // the first inputStart result and keeps the result; if
                                        // either is missing after 5 seconds, the attempt fails
                                        // with a timeout.
                                        return RxBus.getInstance().toObservable(AudioInputDidStart.class)
                                                .zipWith(RxZmfAudio.inputStart(0, inputSourceIndex, samplingRateIndex)
                                                        .compose(RxUtilsKt.audioTransformer())
                                                        .doOnNext(ret -> LogUtils.d("JusAudio.Input", "inputStart:" + ret))
                                                        .map(ret -> {
                                                            // A -1 from inputStart becomes an error, so it takes
                                                            // the same failure path as a timeout.
                                                            if (ret == -1) {
                                                                throw Exceptions.propagate(new MtcException("inputStart fail"));
                                                            }
                                                            return ret;
                                                        }), (didStart, ret) -> ret)
                                                .timeout(5000, TimeUnit.MILLISECONDS);
                                    } else {
                                        // At least one stored index is out of range, so attempts
                                        // are retried, and the try counter travels with the
                                        // indexes inside RxSource.
                                        return RxBus.getInstance().toObservable(AudioInputDidStart.class)
                                                .zipWith(Observable.just(new RxSource(tries, inputSourceIndex, samplingRateIndex))
                                                        .flatMap(src -> RxZmfAudio.inputStart(
                                                                ((AtomicInteger) src.getParamX()).getAndIncrement(), (Integer) src.getParamY(), (Integer) src.getParamZ()))
                                                        .compose(RxUtilsKt.audioTransformer())
                                                        .doOnNext(ret -> LogUtils.d("JusAudio.Input", "inputStart:" + ret))
                                                        .map(ret -> {
                                                            if (ret == -1) {
                                                                throw Exceptions.propagate(new MtcException("inputStart fail"));
                                                            }
                                                            return ret;
                                                        }), (didStart, ret) -> ret)
                                                .timeout(5000, TimeUnit.MILLISECONDS)
                                                .observeOn(RxSchedulers.Companion.mainThread())
                                                .retryWhen(new RxFunction<Integer, Integer, Observable<Throwable>, ObservableSource<?>>(inputSourceIndex, samplingRateIndex) {

                                                    // Retry limit: 1 when only the sampling index is out
                                                    // of range, 2 when only the input source index is,
                                                    // and 5 when both are; inputStart is called one more
                                                    // time than the limit.
                                                    public final int MAX_TRIES = getParamX() < RxZmfAudio.INPUT_SOURCES.length ? 1 : getParamY() < RxZmfAudio.SAMPLING_RATES.length ? 2 : 5;

                                                    // Changed only on the main thread, where observeOn
                                                    // delivers errors to this handler.
                                                    public int retryCount = 0;

                                                    @Override
                                                    public ObservableSource<?> apply(@NonNull Observable<Throwable> throwableObservable) {
                                                        return throwableObservable
                                                                .flatMap(throwable -> {
                                                                    // Each error below the limit stops all input and
                                                                    // resubscribes once inputStopAll emits; with the
                                                                    // post-increment, retryCount values 0 to MAX_TRIES -
                                                                    // 1 retry, and the next error passes through.
                                                                    if (retryCount++ < MAX_TRIES) {
                                                                        LogUtils.e("JusAudio.Input", "retry inputStart:" + retryCount);
                                                                        return RxZmfAudio.inputStopAll()
                                                                                .compose(RxUtilsKt.audioTransformer());
                                                                    }
                                                                    return Observable.error(throwable);
                                                                });
                                                    }
                                                })
                                                .onErrorResumeNext(new RxFunction<Integer, Integer, Throwable, Observable<Integer>>(inputSourceIndex, samplingRateIndex) {
                                                    @Override
                                                    public Observable<Integer> apply(@NonNull Throwable throwable) {
                                                        // After the retries are spent, one last attempt uses
                                                        // try 0 and keeps each stored index that is in
                                                        // range, replacing any other with 1.
                                                        return RxBus.getInstance().toObservable(AudioInputDidStart.class)
                                                                .zipWith(RxZmfAudio.inputStart(0,
                                                                        getParamX() < RxZmfAudio.INPUT_SOURCES.length ? getParamX() : 1,
                                                                        getParamY() < RxZmfAudio.SAMPLING_RATES.length ? getParamY() : 1)
                                                                        .compose(RxUtilsKt.audioTransformer())
                                                                        .doOnNext(ret -> LogUtils.d("JusAudio.Input", "inputStart:" + ret))
                                                                        .map(ret -> {
                                                                            if (ret == -1) {
                                                                                throw Exceptions.propagate(new MtcException("inputStart fail"));
                                                                            }
                                                                            return ret;
                                                                        }), (didStart, ret) -> ret);
                                                    }
                                                });
                                    }
                                })
                                .doOnNext(ret -> LogUtils.d("JusAudio.Input", "inputStart success:" + RxZmfAudio.LAST_INPUT_SOURCE))
                                .doOnNext(ret -> AudioInputTracker.startOk(ret, RxZmfAudio.LAST_INPUT_SOURCE))
                                .map(ret -> true)
                                .doOnError(ret -> LogUtils.e("JusAudio.Input", "inputStart fail"))
                                .doOnError(ret -> AudioInputTracker.startFail())
                                .doOnError(ret -> LogUtils.feedback("mtcAudio:startFail", "mtcAudio:startFail"))
                                .onErrorReturnItem(false)
                                .doOnNext(started -> audioDidStart = started)
                                .doOnNext(started -> RxBus.getInstance().post(new AudioInputStartComplete(started)))
                                .doOnSubscribe(disposable -> audioDidStart = null)
                                .doOnSubscribe(disposable -> Zmf.addObserver(this))
                                .doOnSubscribe(disposable -> AudioInputTracker.start())
                                .doOnDispose(() -> LogUtils.d("JusAudio.Input", "inputStart cancel"))
                                .doOnDispose(AudioInputTracker::cancel)
                                .doOnDispose(() -> {
                                    // Disposed before any result: record false and post it, so
                                    // callers waiting on AudioInputStartComplete are released.
                                    if (audioDidStart == null) {
                                        audioDidStart = false;
                                        RxBus.getInstance().post(new AudioInputStartComplete(false));
                                    }
                                });
                    } else {
                        // Another caller owns the start, so its result is reused if known;
                        // otherwise this waits for the next AudioInputStartComplete.
                        if (audioDidStart != null) {
                            return Observable.just(audioDidStart);
                        }

                        return RxBus.getInstance().toObservable(AudioInputStartComplete.class)
                                .map(complete -> complete.startResult);
                    }
                })
                .compose(bindToLifecycle());
    }
}
