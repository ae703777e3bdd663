/*
 * Gathers static helpers that reach platform and JDK APIs from newer API levels: recording
 * configurations, locale lists, HDR display capabilities, audio and network callbacks, Optional,
 * ConcurrentHashMap and executor shutdown. Most methods forward their arguments to a single call
 * or cast and return its result. shutdownAndAwait is the only one with its own control flow. No
 * state is kept between calls.
 */
package unnamed;

import android.app.Notification;
import android.media.AudioManager;
import android.media.AudioRecordingConfiguration;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.LocaleList;
import android.text.style.LocaleSpan;
import android.view.Display;

import java.net.HttpURLConnection;
import java.util.List;
import java.util.Locale;
import java.util.Optional;
import java.util.Spliterator;
import java.util.Spliterators;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ForkJoinPool;
import java.util.concurrent.TimeUnit;

public abstract class AndroidApiCompat3 {

    /**
     * Same call as getClientAudioSource below.
     */
    public static int getRecordingAudioSource(AudioRecordingConfiguration audioRecordingConfiguration) {
        return audioRecordingConfiguration.getClientAudioSource();
    }

    /**
     * runIfPresentA through runIfPresentE behave identically: the consumer runs only when the
     * Optional holds a value.
     */
    public static void runIfPresentA(Optional optional, java.util.function.Consumer k) {
        optional.ifPresent(k);
    }

    public static void runIfPresentB(Optional optional, java.util.function.Consumer k) {
        optional.ifPresent(k);
    }

    /**
     * Same call as getClientAudioSessionId below.
     */
    public static int getRecordingSessionId(AudioRecordingConfiguration audioRecordingConfiguration) {
        return audioRecordingConfiguration.getClientAudioSessionId();
    }

    public static int getClientAudioSource(AudioRecordingConfiguration audioRecordingConfiguration) {
        return audioRecordingConfiguration.getClientAudioSource();
    }

    public static int localeListHash(LocaleList localeList) {
        return localeList.hashCode();
    }

    /**
     * The long variant returns -1 when the length is unknown and does not overflow for bodies
     * larger than Integer.MAX_VALUE.
     */
    public static long getContentLength(HttpURLConnection connection) {
        return connection.getContentLengthLong();
    }

    /**
     * Returns defaultValue when the header is missing or cannot be parsed as a number.
     */
    public static long getHeaderLong(HttpURLConnection connection, String field, long defaultValue) {
        return connection.getHeaderFieldLong(field, defaultValue);
    }

    /**
     * Throws ClassCastException for any other type; a null argument passes through as null.
     */
    public static Notification.MessagingStyle toMessagingStyle(Object obj) {
        return (Notification.MessagingStyle) obj;
    }

    public static LocaleList toLocaleList(Object obj) {
        return (LocaleList) obj;
    }

    public static LocaleList createLocaleList(Locale[] list) {
        return new LocaleList(list);
    }

    public static LocaleSpan createLocaleSpan(LocaleList localeList) {
        return new LocaleSpan(localeList);
    }

    public static Display.HdrCapabilities getHdrCapabilities(Display display) {
        return display.getHdrCapabilities();
    }

    /**
     * Returns the four-character string "null" for an empty Optional, so the result is never a
     * null reference.
     */
    public static Object orElseNullString(Optional emptyElement) {
        return emptyElement.orElse("null");
    }

    /**
     * The function runs at most once per absent key. If it returns null, no mapping is stored and
     * null is returned.
     */
    public static Object computeIfAbsentCompat(ConcurrentHashMap mediaCodecInfos, String key, java.util.function.Function obj) {
        return mediaCodecInfos.computeIfAbsent(key, obj);
    }

    public static String localeListToString(LocaleList localeList) {
        return localeList.toString();
    }

    public static List getActiveRecordingConfigurations(AudioManager audioManager) {
        return audioManager.getActiveRecordingConfigurations();
    }

    public static Locale getLocaleAt(LocaleList localeList, int index) {
        return localeList.get(index);
    }

    /**
     * An empty Optional stays empty. A mapper result of null also yields an empty Optional.
     */
    public static Optional mapOptional(Optional optional, MappingFunction2 mapper) {
        Optional introduced1 = optional.map(mapper);
        return introduced1;
    }

    /**
     * Spliterators.spliterator takes the element count from the collection's size() and adds the
     * given fixed characteristics.
     */
    public static Spliterator spliteratorOf(FixedCollection edges) {
        return Spliterators.spliterator(edges, 1296);
    }

    /**
     * Waits without a time limit for the wrapped executor to finish, after asking the wrapper to
     * shut down. The wait is repeated in one-day slices until the executor has terminated. The
     * first interrupt escalates to shutdownNow, and any later interrupts are absorbed. The
     * interrupt flag is restored at the end, so the caller still sees that an interrupt happened.
     */
    public static void shutdownAndAwait(ExecutorWrapper executor) {
        ExecutorService exec = executor.delegate;
        // The common pool ignores shutdown, so waiting for it to terminate would never end. This
        // shortcut applies only on releases above M.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M
                && exec == ForkJoinPool.commonPool()) {
            return;
        }
        if (exec.isTerminated()) {
            return;
        }
        executor.shutdown();
        boolean terminated = false;
        boolean interrupted = false;
        while (!terminated) {
            try {
                terminated = exec.awaitTermination(1, TimeUnit.DAYS);
            } catch (InterruptedException e) {
                // The interrupted flag makes sure shutdownNow is called only once, however many
                // interrupts arrive.
                if (!interrupted) {
                    executor.shutdownNow();
                    interrupted = true;
                }
            }
        }
        if (interrupted) {
            Thread.currentThread().interrupt();
        }
    }

    public static void unregisterRecordingCallback(AudioManager manager, AudioManager.AudioRecordingCallback callback) {
        manager.unregisterAudioRecordingCallback(callback);
    }

    /**
     * Callbacks run on the given handler's thread. A null handler means the main looper is used.
     */
    public static void registerRecordingCallback(AudioManager manager, AudioManager.AudioRecordingCallback callback, Handler handler) {
        manager.registerAudioRecordingCallback(callback, handler);
    }

    /**
     * The callback follows whichever network is the system default, not one specific network.
     */
    public static void registerDefaultNetworkCallback(ConnectivityManager cm, ConnectivityManager.NetworkCallback networkCallback) {
        cm.registerDefaultNetworkCallback(networkCallback);
    }

    public static void runIfPresentC(Optional optional, java.util.function.Consumer k) {
        optional.ifPresent(k);
    }

    public static boolean isLocaleListEmpty(LocaleList localeList) {
        return localeList.isEmpty();
    }

    public static int[] getSupportedHdrTypes(Display.HdrCapabilities hdrCapabilities) {
        return hdrCapabilities.getSupportedHdrTypes();
    }

    public static int getClientAudioSessionId(AudioRecordingConfiguration audioRecordingConfiguration) {
        return audioRecordingConfiguration.getClientAudioSessionId();
    }

    public static void runIfPresentD(Optional optional, java.util.function.Consumer k) {
        optional.ifPresent(k);
    }

    public static void runIfPresentE(Optional optional, java.util.function.Consumer k) {
        optional.ifPresent(k);
    }
}
