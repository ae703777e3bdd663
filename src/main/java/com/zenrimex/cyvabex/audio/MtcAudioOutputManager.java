/*
 * Starts and stops the shared audio output through reactive streams and reports the outcome on the
 * RxBus. startObservable first asks the base class whether this caller should start the device. If
 * so, it calls outputStart and waits for both its result and an AudioOutputDidStart event, which
 * handleNotification posts. It then stores the result in audioDidStart and broadcasts
 * AudioOutputStartComplete. Other callers get the stored result or wait for that broadcast. stop
 * detaches from Zmf and stops all outputs when the base stop returns true.
 */
package com.zenrimex.cyvabex.audio;

import android.annotation.SuppressLint;

import com.zenrimex.cyvabex.events.AudioOutputTracker;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.manager.CounterManager;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.rx.RxZmfAudio;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.cloud.zmf.Zmf;
import com.cyvabex.cloud.zmf.ZmfObserver;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

import org.json.JSONObject;

public class MtcAudioOutputManager extends CounterManager implements ZmfObserver {

    /**
     * Tri-state start result: null while a start is in progress (cleared on subscribe), then true
     * or false once the zip emits, fails, or is disposed first; later startObservable callers read
     * it.
     */
    public Boolean audioDidStart;

    private MtcAudioOutputManager() {}

    public Observable<Boolean> startObservable(int bufferMs) {
        // super.start runs once, when startObservable is called rather than on subscription, so
        // which of the three branches applies is fixed before anyone subscribes.
        return Observable.just(super.start(bufferMs))
                .flatMap(start -> {
                    // Only this branch drives the device: on subscription it clears audioDidStart
                    // and registers this object with Zmf so handleNotification can post
                    // AudioOutputDidStart, then calls outputStart.
                    if (start) {
                        LogUtils.d("JusAudio.Output", "start");
                        // zipWith pairs the first bus event with the first outputStart value and
                        // maps the pair to true, so success needs both; an outputStart value of 0
                        // with no event yet keeps the stream waiting.
                        return RxBus.getInstance().toObservable(AudioOutputDidStart.class)
                                .zipWith(RxZmfAudio.outputStart()
                                        .compose(RxUtilsKt.audioTransformer())
                                        .doOnNext(v -> LogUtils.d("JusAudio.Output", "outputStart:" + v))
                                        .map(v -> {
                                            // A result of -1 becomes an error that
                                            // onErrorReturnItem turns into false, so subscribers
                                            // receive false instead of an error and the tracker
                                            // records the failure.
                                            if (v == -1) {
                                                throw Exceptions.propagate(new MtcException("outputStart fail"));
                                            }
                                            return v;
                                        })
                                        .doOnNext(v -> AudioOutputTracker.startOk(v)),
                                        (v1, v2) -> true)
                                .doOnNext(aBoolean -> LogUtils.d("JusAudio.Output", "outputStart success"))
                                .doOnError(throwable -> LogUtils.e("JusAudio.Output", "outputStart fail"))
                                .doOnError(throwable -> AudioOutputTracker.startFail())
                                .onErrorReturnItem(false)
                                .doOnNext(aBoolean -> audioDidStart = aBoolean)
                                .doOnNext(aBoolean -> RxBus.getInstance().post(new AudioOutputStartComplete(aBoolean)))
                                .doOnSubscribe(disposable -> audioDidStart = null)
                                .doOnSubscribe(disposable -> Zmf.addObserver(MtcAudioOutputManager.this))
                                .doOnSubscribe(disposable -> AudioOutputTracker.start())
                                .doOnDispose(() -> LogUtils.d("JusAudio.Output", "outputStart cancel"))
                                .doOnDispose(() -> AudioOutputTracker.cancel())
                                .doOnDispose(() -> {
                                    // Disposal before any result leaves audioDidStart null;
                                    // setting false and posting the completion here releases
                                    // callers waiting in the third branch.
                                    if (audioDidStart == null) {
                                        audioDidStart = false;
                                        RxBus.getInstance().post(new AudioOutputStartComplete(false));
                                    }
                                });
                    } else if (audioDidStart != null) {
                        // The start already finished, so its stored result is replayed as one
                        // value.
                        return Observable.just(audioDidStart);
                    } else {
                        // A start is still in progress: wait for its AudioOutputStartComplete
                        // broadcast and emit startResult.
                        return RxBus.getInstance().toObservable(AudioOutputStartComplete.class)
                                .map(audioOutputStartComplete -> audioOutputStartComplete.startResult);
                    }
                })
                .compose(bindToLifecycle());
    }

    @SuppressLint("CheckResult")
    @Override
    public boolean stop(Integer o) {
        // Only a true base stop detaches from Zmf and stops all outputs; the method returns true
        // either way. The stop stream is subscribed without keeping the Disposable, and a failure
        // is logged and turned into false rather than raised.
        if (super.stop(o)) {
            LogUtils.d("JusAudio.Output", "stop");
            Zmf.removeObserver(this);
            RxZmfAudio.outputStopAll()
                    .compose(RxUtilsKt.audioTransformer())
                    .map(v -> {
                        if (!v) {
                            throw Exceptions.propagate(new MtcException("outputStop fail"));
                        }
                        return true;
                    })
                    .doOnNext(aBoolean -> LogUtils.d("JusAudio.Output", "outputStop success"))
                    .doOnError(throwable -> LogUtils.e("JusAudio.Output", "outputStop fail"))
                    .onErrorReturnItem(false)
                    .subscribe();
        }
        return true;
    }

    @Override
    public void handleNotification(int cmd, JSONObject param) {
        // Command 6 posts AudioOutputDidStart, the second half of the zip in startObservable;
        // command 7 reads AudioError from param and reports it to the tracker and log.
        if (cmd == 6) {
            LogUtils.d("JusAudio.Output", "outputDidStart");

            RxBus.getInstance().post(new AudioOutputDidStart());
        } else if (cmd == 7) {
            String err = param.optString("AudioError");

            AudioOutputTracker.error(err);

            LogUtils.e("JusAudio.Output", "outputError:" + err);
        }
    }

    /**
     * Holder-class idiom: INSTANCE is built when getInstance first touches SingletonHolder, and
     * class initialization runs once.
     */
    public static class SingletonHolder {
        public static final MtcAudioOutputManager INSTANCE = new MtcAudioOutputManager();
    }

    public static class AudioOutputDidStart {
        private AudioOutputDidStart() {}
    }

    public static class AudioOutputStartComplete {

        public final boolean startResult;

        public AudioOutputStartComplete(boolean startResult) {
            this.startResult = startResult;
        }
    }

    public static MtcAudioOutputManager getInstance() {
        return SingletonHolder.INSTANCE;
    }
}
