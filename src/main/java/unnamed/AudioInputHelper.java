/*
 * Starts and stops microphone capture through ZmfAudio, choosing an input source name and a
 * sampling rate from fixed tables. The static initializer sets ZmfAudio up only when the class
 * first loads on the main thread. On any other thread it just logs a warning. Out-of-range indices
 * turn into a rotation driven by count.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.os.Build;

import com.cyvabex.cloud.lemon.MtcCallDb;
import com.cyvabex.cloud.zmf.ZmfAudio;

public abstract class AudioInputHelper {
    public static final boolean isSamsungDevice = "SAMSUNG".equalsIgnoreCase(Build.MANUFACTURER);
    public static final int[] sampleRates = {16000, 44100};
    public static final int[] sampleRatesAlt = {16000, 44100};
    public static final String[] inputSources = {"VOICE_COMMUNICATION", "MIC", "DEFAULT"};

    static {
        if (MainThreadCheck.isMainThread()) {
            ZmfAudio.initialize(ActivityThreadHelper.getApplication());
            MtcCallDb.Mtc_CallDbSetExtApmEnable(true);
        } else {
            LogUtils.printLog(android.util.Log.WARN, "JTAudio.Input", "ZmfAudio.initialize must be called on main thread");
        }
    }

    public static int startAudioInput(int count, int sourceIndex, int samplingIndex) {
        // An out-of-range sourceIndex cycles sources by count modulo 3, so count 4 picks MIC.
        String source = inputSources[sourceIndex >= inputSources.length ? count % inputSources.length : sourceIndex];
        int rateIndex = samplingIndex;
        if (samplingIndex >= sampleRates.length) {
            // With the source rotating, the rate moves once per full source cycle: count 4 gives 4
            // / 3 % 2 = 1, which is 44100. Otherwise count % 2 is used.
            rateIndex = count / (sourceIndex >= inputSources.length ? inputSources.length : 1) % sampleRates.length;
        }
        if (samplingIndex >= sampleRates.length && isSamsungDevice) {
            // On Samsung devices, move on to the next sampling rate
            rateIndex = (rateIndex + 1) % sampleRates.length;
        }

        int sampling = sampleRates[rateIndex];
        LogUtils.printLog(3, "JTAudio.Input", "inputStart source=" + source + ", sampling=" + sampling);
        // The ZmfAudio result code is logged and returned unchanged.
        int ret = ZmfAudio.inputStart(source, sampling, 0, 1, 1);
        Helpers.logWithCode("inputStart result=", ret, 3, "JTAudio.Input");
        return ret;
    }

    public static void stopAllAudioInputs() {
        LogUtils.printLog(3, "JTAudio.Input", "inputStopAll");
        int ret = ZmfAudio.inputStopAll();
        Helpers.logWithCode("inputStopAll result=", ret, 3, "JTAudio.Input");
    }
}
