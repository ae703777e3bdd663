/*
 * Finishes setting up the shared engine in TtsManager once TextToSpeech reports its init status.
 * It records whether init succeeded and, on success, switches TtsManager.locale when the current
 * one is unsupported. It then applies speech rate and pitch and installs a progress listener that
 * relays engine events to TtsManager on the main thread. The callback then receives the readiness
 * flag, except when the engine was already released.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import android.os.Handler;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.Locale;
import java.util.Set;

public final class TtsInitListener implements TextToSpeech.OnInitListener {

    /**
     * Receives true when init succeeded and false otherwise; it is not called at all if the engine
     * was released first.
     */
    public final Function1<Boolean, Unit> callback;

    public TtsInitListener(Function1<Boolean, Unit> closeAction) {
        this.callback = closeAction;
    }

    @Override
    public final void onInit(int status) {
        TextToSpeech textToSpeech = TtsManager.textToSpeech;
        // A null engine means it was released before init finished, so nothing is configured and
        // the callback is skipped.
        if (textToSpeech == null) {
            LogUtils.printLog(5, "JTTextToSpeechManager", "init fail, released");
            return;
        }
        // Status 0 is TextToSpeech.SUCCESS; the flag is stored before the callback runs, so the
        // callback sees it already set.
        TtsManager.ready = status == 0;
        if (TtsManager.ready) {
            LogUtils.printLog(3, "JTTextToSpeechManager", "init success, availableLanguages:" + textToSpeech.getAvailableLanguages());
            int langAvailable = textToSpeech.isLanguageAvailable(TtsManager.locale);
            // -1 and -2 are TextToSpeech's LANG_MISSING_DATA and LANG_NOT_SUPPORTED; any other
            // result keeps the current locale.
            if (langAvailable == -2 || langAvailable == -1) {
                // Fall back to an English voice, else to the first available one.
                Set<Locale> availableLanguages = textToSpeech.getAvailableLanguages();
                // Calling getClass() here only serves to throw if the engine returned a null set.
                availableLanguages.getClass();
                Object locale2 = null;
                Iterator it = ((Iterable) availableLanguages).iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    Object next = it.next();
                    // The language code is compared ignoring case, so en_US and en_GB both match,
                    // and the first match in iteration order wins.
                    if (StringsKt.equals(((Locale) next).getLanguage(), "en", true)) {
                        locale2 = next;
                        break;
                    }
                }
                Locale locale3 = (Locale) locale2;
                if (locale3 == null) {
                    // If no English locale exists, the first available locale is taken; with an
                    // empty set this is null and TtsManager.locale stays unchanged.
                    locale3 = (Locale) CollectionsKt.firstOrNull((Iterable) availableLanguages);
                }
                if (locale3 != null) {
                    LogUtils.printLog(3, "JTTextToSpeechManager", "init change defaultLocale:" + TtsManager.locale + "->" + locale3);
                    TtsManager.locale = locale3;
                }
            }
            // Rate and pitch are applied on every successful init, whether or not the locale
            // changed.
            textToSpeech.setSpeechRate(TtsManager.speechRate);
            textToSpeech.setPitch(TtsManager.pitch);
            // TtsProgressListener (exists nowhere): body lost, written from its site: the engine's
            // progress becomes TtsManager's state, on the main thread.
            textToSpeech.setOnUtteranceProgressListener(new UtteranceProgressListener() {
                // UtteranceProgressListener callbacks arrive off the UI thread, so each event is
                // posted here to keep TtsManager's state changes on the main thread.
                private final Handler main = new Handler(Looper.getMainLooper());

                @Override
                public void onStart(String utteranceId) {
                    main.post(() -> TtsManager.updateState(utteranceId, TtsState.SPEAKING, SpeechState.NONE));
                }

                @Override
                public void onDone(String utteranceId) {
                    main.post(() -> {
                        // Only the current utterance may reset the state. A late onDone for an
                        // earlier utterance, arriving after a new one started, is ignored.
                        if (Intrinsics.areEqual(utteranceId, TtsManager.currentUtteranceId)) {
                            TtsManager.currentUtteranceId = null;
                            TtsManager.updateState(utteranceId, TtsState.IDLE, SpeechState.SPEECH_DONE);
                        }
                    });
                }

                @Override
                public void onError(String utteranceId) {
                    // Errors are reported for any utterance id, with no check against the current
                    // one.
                    main.post(() -> TtsManager.reportError(utteranceId, SpeechState.SPEECH_START_FAIL));
                }
            });
        }
        // Runs after both success and failure statuses.
        callback.invoke(TtsManager.ready);
    }
}
