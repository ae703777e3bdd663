/*
 * Wraps the audio manager's input and output start and stop calls as Observables that each emit
 * one value and complete. The calls run when a subscriber subscribes, on that subscriber's thread.
 * Input start picks an input source and a sampling rate from the two tables, records them in the
 * LAST_ fields, and emits the rate or -1. Output start tries each rate in table order.
 */
package com.zenrimex.cyvabex.rx;

import com.zenrimex.cyvabex.audio.MtcZmfAudioManager;
import com.zenrimex.cyvabex.utils.LogUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

public class RxZmfAudio {

    /**
     * Order matters: outputStart tries 16000 first, and index 0 of each table sets the initial
     * LAST_ values.
     */
    public static final int[] SAMPLING_RATES = new int[]{16000, 44100};
    public static final String[] INPUT_SOURCES = new String[]{"VOICE_COMMUNICATION"
            , "MIC"
            , "DEFAULT"};

    /**
     * Shared mutable state, set on each inputStart before the manager call, so it holds the last
     * requested values even when that call fails.
     */
    public static int LAST_SAMPLING_RATE = SAMPLING_RATES[0];
    public static String LAST_INPUT_SOURCE = INPUT_SOURCES[0];

    /**
     * index_ss is used only when one of the other two indexes is out of range. Example: (4, 9, 9)
     * gives source index 4 % 3 = 1 (MIC) and rate index (4 / 3) % 2 = 1 (44100). With an in-range
     * source index, the rate index is 4 % 2 = 0 (16000).
     */
    public static Observable<Integer> inputStart(int index_ss, int index_is, int index_sr) {
        return Observable.create(new RxObservableOnSubscribe<Integer, Integer, RxSource<Integer, Integer, Void>>(
                index_ss, new RxSource<>(index_is, index_sr)) {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) {
                // Out-of-range indexes are derived from the combined index instead
                int index_is = getParamY().getParamX() >= INPUT_SOURCES.length ?
                        (getParamX() % INPUT_SOURCES.length) : getParamY().getParamX();
                String inputSource = INPUT_SOURCES[index_is];

                int index_sr = getParamY().getParamY() >= SAMPLING_RATES.length ?
                        ((getParamX() / (getParamY().getParamX() >= INPUT_SOURCES.length ? INPUT_SOURCES.length : 1))
                                % SAMPLING_RATES.length) : getParamY().getParamY();
                int samplingRate = SAMPLING_RATES[index_sr];

                LogUtils.d("ZmfAudio", "inputStart");
                MtcZmfAudioManager manager = MtcZmfAudioManager.getInstance();
                LAST_INPUT_SOURCE = inputSource;
                LAST_SAMPLING_RATE = samplingRate;
                int result = manager.inputStart(inputSource, samplingRate, 0, 1, 1);
                LogUtils.d("ZmfAudio", "inputStart complete");
                emitter.onNext(result == 0 ? samplingRate : -1);
                emitter.onComplete();
            }
        });
    }

    public static Observable<Boolean> inputStopAll() {
        return Observable.create(emitter -> {
            LogUtils.d("ZmfAudio", "inputStopAll");
            int result = MtcZmfAudioManager.getInstance().inputStopAll();
            LogUtils.d("ZmfAudio", "inputStopAll complete");
            emitter.onNext(result == 0);
            emitter.onComplete();
        });
    }

    public static Observable<Integer> outputStart() {
        return Observable.create(emitter -> {
            int samplingRate = -1;
            // Stops at the first rate the manager accepts with 0; if none is accepted, -1 is
            // emitted.
            for (int sr : SAMPLING_RATES) {
                LogUtils.d("ZmfAudio", "outputStart");
                int result = MtcZmfAudioManager.getInstance().outputStart
                        ("STREAM_VOICE_CALL", sr, 0);
                LogUtils.d("ZmfAudio", "outputStart complete");
                if (result == 0) {
                    samplingRate = sr;
                    break;
                }
            }
            emitter.onNext(samplingRate);
            emitter.onComplete();
        });
    }

    public static Observable<Boolean> outputStopAll() {
        return Observable.create(emitter -> {
            LogUtils.d("ZmfAudio", "outputStopAll");
            int result = MtcZmfAudioManager.getInstance().outputStopAll();
            LogUtils.d("ZmfAudio", "outputStopAll complete");
            emitter.onNext(result == 0);
            emitter.onComplete();
        });
    }
}
