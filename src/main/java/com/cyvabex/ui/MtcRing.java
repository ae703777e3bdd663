package com.cyvabex.ui;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.media.ToneGenerator;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.text.TextUtils;

import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.settings.Ringtone;
import com.zenrimex.cyvabex.settings.RingtonesActivity;
import com.zenrimex.cyvabex.utils.LogUtils;

import java.io.InputStream;

/**
 * The ring of a session (RingManager.ringSession): an incoming call plays the user's call ringtone
 * (MMKVUtils' call ringtone, else the system's) looping on the ring stream and vibrates when the
 * ringer mode allows; an outgoing call plays the ringback tone on the call's stream until stopped.
 *
 * <p>A ringtone setting is a "uri or key" (MMKVUtils): a URI (content:, file:, android.resource:)
 * or the name of one of the app's raw sounds. {@link #getRingtoneUri} turns it into the URI to play
 * (the system default for the type when it is empty or names nothing), {@link #checkRingtoneExist}
 * says whether what it names can still be opened.
 */
public class MtcRing {

    private static final String TAG = "MtcRing";
    /**
     * Wait 0 ms, vibrate 1000 ms, pause 1000 ms. Repeat index 0 loops the whole pattern until
     * cancel.
     */
    private static final long[] VIBRATE_PATTERN = {0, 1000, 1000};

    private MediaPlayer player;
    private ToneGenerator toneGenerator;
    private Vibrator vibrator;
    private boolean playing;

    public boolean isPlaying() {
        return playing;
    }

    /** The call ringtone, looping on the ring stream, with vibration when the ringer allows it. */
    public void ringIncoming(Context context) {
        // Stopping first means a second ring never leaves the previous player, tone or vibration
        // running.
        stop(context);
        Context app = context.getApplicationContext();
        AudioManager am = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        // Without an AudioManager it rings as in normal mode.
        int mode = am == null ? AudioManager.RINGER_MODE_NORMAL : am.getRingerMode();
        // Vibrate and normal modes both vibrate; silent mode does neither.
        if (mode != AudioManager.RINGER_MODE_SILENT) {
            vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator != null && vibrator.hasVibrator()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    vibrator.vibrate(VibrationEffect.createWaveform(VIBRATE_PATTERN, 0));
                } else {
                    vibrator.vibrate(VIBRATE_PATTERN, 0);
                }
            }
        }
        // Only normal mode plays sound, so vibrate mode vibrates only.
        if (mode == AudioManager.RINGER_MODE_NORMAL) {
            Uri uri = getRingtoneUri(app, RingtonesActivity.RINGTONE_TYPE_CALL, MMKVUtils.getRingtoneCallUriOrKey());
            try {
                MediaPlayer mp = new MediaPlayer();
                mp.setAudioAttributes(new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION_RINGTONE)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build());
                mp.setDataSource(app, uri);
                mp.setLooping(true);
                mp.prepare();
                mp.start();
                player = mp;
            } catch (Exception e) {
                LogUtils.e(TAG, "ringIncoming " + uri + " failed", e);
            }
        }
        // This is set even when neither sound nor vibration started, so isPlaying stays true until
        // stop.
        playing = true;
    }

    /** The ringback tone on the call's stream (RingManager.getStreamType). */
    public void ringOutgoing(Context context, int streamType) {
        stop(context);
        try {
            // Volume 80 on ToneGenerator's 0–100 scale. The constructor throws a RuntimeException
            // when no tone generator can be had; the ring then counts as playing without sound.
            toneGenerator = new ToneGenerator(streamType, 80);
            toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE);
        } catch (RuntimeException e) {
            LogUtils.e(TAG, "ringOutgoing failed", e);
            toneGenerator = null;
        }
        playing = true;
    }

    public void stop(Context context) {
        if (player != null) {
            try {
                // stop throws IllegalStateException in some player states; it is ignored so that
                // release still runs.
                player.stop();
            } catch (IllegalStateException ignored) {
            }
            player.release();
            player = null;
        }
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
        // A second call to stop finds nothing left to release and only clears the flag.
        playing = false;
    }

    /**
     * The URI a ringtone setting names: the setting itself when it is a URI, the app's raw sound
     * of that name when it is a key, else the system default ringtone (type
     * RingtonesActivity.RINGTONE_TYPE_CALL) or notification sound (RINGTONE_TYPE_MESSAGE).
     */
    public static Uri getRingtoneUri(Context context, int type, String uriOrKey) {
        Uri uri = parse(context, uriOrKey);
        return uri != null ? uri : RingtoneManager.getDefaultUri(type);
    }

    /**
     * The ringtone a setting names when it can still be opened (null when the setting is empty,
     * names no raw sound, or its URI no longer opens).
     */
    public static Ringtone checkRingtoneExist(Context context, String uriOrKey) {
        Uri uri = parse(context, uriOrKey);
        if (uri == null) {
            return null;
        }
        ContentResolver resolver = context.getContentResolver();
        try {
            // An android.resource uri is checked through an asset file descriptor, any other
            // through an input stream. Either is closed at once; opening it is the whole test.
            if (ContentResolver.SCHEME_ANDROID_RESOURCE.equals(uri.getScheme())) {
                try (AssetFileDescriptor fd = resolver.openAssetFileDescriptor(uri, "r")) {
                    if (fd == null) {
                        return null;
                    }
                }
            } else {
                try (InputStream in = resolver.openInputStream(uri)) {
                    if (in == null) {
                        return null;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }
        // The ringtone holds the setting as given, not the resolved uri.
        return new Ringtone(0, uriOrKey, 0);
    }

    private static Uri parse(Context context, String uriOrKey) {
        if (TextUtils.isEmpty(uriOrKey)) {
            return null;
        }
        // Any string with a colon is taken as a URI, whatever its scheme; a key is a raw resource
        // name, which has no colon.
        if (uriOrKey.contains(":")) {
            return Uri.parse(uriOrKey);
        }
        int id = context.getResources().getIdentifier(uriOrKey, "raw", context.getPackageName());
        if (id == 0) {
            return null;
        }
        return Uri.parse(ContentResolver.SCHEME_ANDROID_RESOURCE + "://" + context.getPackageName() + "/" + id);
    }
}
