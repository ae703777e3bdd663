/*
 * Scans QR codes from the camera preview and turns the decoded text into an info screen for a
 * person, a web page or a failure toast. setupSurface either opens the camera at once or waits for
 * the SurfaceHolder.Callback methods; initCamera opens the driver and creates the CaptureHandler.
 * handleDecode is the public entry for decoded text. It tries a share link on the two hosts in the
 * constants, then an http or market link, then JSON carrying qr_uri and qr_name. Person lookups
 * run from openPersonInfo through lookupPerson and resolveContact to finishWithInfo. The
 * surfaceReady, isResumed and screenOff flags coordinate onStart, onStop and the screen broadcast
 * receiver, so the camera is set up only while started with the screen on.
 */
package com.zenrimex.cyvabex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import butterknife.BindView;

import com.google.zxing.Result;
import com.zenrimex.cyvabex.session.DisplayUtils;
import com.zenrimex.cyvabex.session.ToastUtils;
import com.zenrimex.cyvabex.session.CyvabexIdValidator;
import com.zenrimex.cyvabex.session.AccountHelper;
import com.zenrimex.cyvabex.session.MtcResult;
import com.zenrimex.cyvabex.session.VersionUtils;
import com.zenrimex.cyvabex.base.BaseActivity;
import com.zenrimex.cyvabex.manager.CallSettingsManager;
import com.zenrimex.cyvabex.manager.MtcUserProp;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.settings.AccountManager;
import com.zenrimex.cyvabex.contact.ContactActions;
import com.zenrimex.cyvabex.contact.ContactInfo2;
import com.zenrimex.cyvabex.contact.FriendLookup;
import com.zenrimex.cyvabex.zxing.camera.CameraManager;
import com.zenrimex.cyvabex.zxing.decoding.CaptureHandler;
import com.zenrimex.cyvabex.zxing.decoding.InactivityTimer;
import com.zenrimex.cyvabex.zxing.view.ViewfinderView;
import com.cyvabex.R;
import com.cyvabex.ui.DeviceUtils;
import com.cyvabex.ui.NetworkUtil;
import com.cyvabex.ui.ThemeUtils;

import java.io.IOException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ScanQRActivity extends BaseActivity implements SurfaceHolder.Callback {
    // 扫描 cyvabex.com 分享链接
    private static final String QR_JUST_ALK_SHARE_LINK_HTTPS = "https://cyvabex.com/";
    private static final String QR_JUST_ALK_SHARE_LINK_WWW_HTTPS = "https://www.cyvabex.com/";
    /**
     * "u" serves twice: as the path segment after the host and as the name of the query parameter
     * that holds the uid.
     */
    private static final String QR_JUST_ALK_SHARE_LINK_DEFAULT = "u";
    /**
     * Path segment accepted alongside "u"; its uid is still read from the "u" query parameter.
     */
    private static final String QR_CNJUST_ALK_SHARE_LINK_DEFAULT = "cnu";
    /**
     * JSON keys read by handleDecode when the text is not a link.
     */
    private static final String QR_URI = "qr_uri";
    private static final String QR_NAME = "qr_name";
    private ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed; it lets setupSurface open the camera
     * directly instead of waiting for the callback.
     */
    private boolean surfaceReady;
    private InactivityTimer inactivityTimer;
    /**
     * Null until initCamera succeeds and again after stopDecoding, so getHandler can return null.
     */
    private CaptureHandler captureHandler;
    private MediaPlayer mediaPlayer;
    /**
     * Set once in onCreate from the ringer mode; when false, initBeep creates no MediaPlayer.
     */
    private boolean playBeep;
    /**
     * Set in onStart and cleared in onStop; the screen receiver rebuilds the surface only while it
     * is true.
     */
    private boolean isResumed;
    /**
     * Last screen state seen by screenReceiver; false until the first broadcast.
     */
    private boolean screenOff;

    @BindView
    Toolbar toolbar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scan_qr;
    }

    @Override
    protected String getTitleText() {
        return getString(R.string.QRcode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupWindow();
        DeviceUtils.setOrientation(this, -1);

        // 使用 cyvabex zxing 库扫描条码
        CameraManager.init(this);
        viewfinderView = findViewById(R.id.viewfinder_view);
        surfaceReady = false;
        inactivityTimer = new InactivityTimer(this);

        ViewCompat.a(findViewById(R.id.tv_my_qr_code), ThemeUtils.getPrimaryColor(this));

        // setupWindow lets the window draw under the status bar, so the toolbar is pushed down by
        // the status bar height.
        if (VersionUtils.isImmersiveSupported()) {
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) toolbar.getLayoutParams();
            layoutParams.topMargin = DisplayUtils.getStatusBarHeight((Context) this);
            toolbar.setLayoutParams(layoutParams);
        }

        AudioManager manager = (AudioManager) getSystemService(AUDIO_SERVICE);
        manager = AccountHelper.ensureAudioManager(manager);
        playBeep = true;
        // The beep plays only in normal ringer mode; in silent and vibrate modes scans still
        // vibrate through playBeepAndVibrate.
        if (manager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeep();
        // Registered here and unregistered in onDestroy, so it stays active across onStop and
        // onStart.
        registerScreenReceiver();
    }

    @Override
    protected void onStart() {
        super.onStart();
        isResumed = true;
        // With the screen off, setup waits until screenReceiver sees screen on or user present.
        if (screenOff) {
            return;
        }
        setupSurface();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // A repeated creation callback does not open the driver a second time while the surface is
        // already marked ready.
        if (!surfaceReady) {
            surfaceReady = true;
            initCamera(holder);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The next setupSurface then registers the callback again instead of opening the camera
        // directly.
        surfaceReady = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        isResumed = false;
        // The handler and preview stop whenever the activity stops, so onStart has to rebuild
        // them.
        stopDecoding();
    }

    @Override
    protected void onDestroy() {
        inactivityTimer.shutdown();
        // Must pair with the registration in onCreate, since unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        unregisterScreenReceiver();
        CameraManager.release();
        super.onDestroy();
    }

    @Override
    protected boolean isToolbarEnabled() {
        return true;
    }

    @Override
    protected boolean isLightStatusBar() {
        return true;
    }

    @Override
    public String getPageName() {
        return "ScanQRActivity";
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    public Handler getHandler() {
        return captureHandler;
    }

    public void drawViewfinder() {
        viewfinderView.refresh();
    }

    public void onMyQRCode(View v) {
        MyQRActivity.start(this);
    }

    private void setupWindow() {
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        // These flags let the content, including the camera preview, extend beyond the normal
        // window bounds; on immersive-capable versions the decor view also lays out behind the
        // status and navigation bars.
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        params.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        window.setAttributes(params);

        if (VersionUtils.isImmersiveSupported()) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION |
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
    }

    public void handleDecode(Result rawResult, Bitmap barcode) {
        // Every decode resets the inactivity timer and gives beep and vibration before the text is
        // classified.
        inactivityTimer.onActivity();
        playBeepAndVibrate();

        String result = rawResult.getText();
        log("handleDecode:" + result);

        if (!TextUtils.isEmpty(result)) {
            // The share link check comes first, so these links never reach the generic http branch
            // below.
            if (result.startsWith(QR_JUST_ALK_SHARE_LINK_HTTPS) ||
                    result.startsWith(QR_JUST_ALK_SHARE_LINK_WWW_HTTPS)) {
                Uri uri = Uri.parse(result);
                if (uri != null) {
                    String path = uri.getPath();
                    if (!TextUtils.isEmpty(path)) {
                        // path 可能为没有斜线的文本，如:u
                        path = path.replace("/", "");

                        if (TextUtils.equals(QR_JUST_ALK_SHARE_LINK_DEFAULT, path) ||
                                TextUtils.equals(QR_CNJUST_ALK_SHARE_LINK_DEFAULT, path)) {
                            // Example: a link on one of the hosts with path "/cnu" and query u=abc
                            // gives path "cnu" and uid "abc".
                            String uid = uri.getQueryParameter(QR_JUST_ALK_SHARE_LINK_DEFAULT);
                            if (!TextUtils.isEmpty(uid)) {
                                // Scanning one's own code opens nothing.
                                if (!TextUtils.equals(AccountManager.getInstance(this).getCyvabexId(),
                                        uid)) {
                                    // extra carries the uid only when the validator accepts it,
                                    // otherwise null.
                                    String cyvabexId = !CyvabexIdValidator.getInstance().isValid(uid, false) ? null : uid;
                                    openPersonInfo(MtcResult.create(3, uid), null, cyvabexId);
                                }
                            }
                        }
                    }
                }
                // A link on either host returns here in every case, whether or not openPersonInfo
                // ran.
                return;
            }
            // web 链接及安卓 market 链接
            if (result.startsWith("http") || result.startsWith("market")) {
                WebViewActivity.start(this, result);
                finish();
                return;
            }
        }

        // Empty text also lands here: new JSONObject("") throws, which gives the same restart and
        // toast as malformed JSON.
        try {
            JSONObject resultJson = new JSONObject(result);
            // optString gives "" for a missing key, so {"qr_name":"x"} takes the failure branch.
            String qrUri = resultJson.optString(QR_URI);
            String qrName = resultJson.optString(QR_NAME);
            if (!TextUtils.isEmpty(qrUri)) {
                // qrName may be "" here; openPersonInfo sets a display name only when it is
                // non-empty.
                openPersonInfo(qrUri, qrName, null);
            } else {
                resumeDecoding();
                ToastUtils.showToast(this, R.string.Scan_failed);
            }
        } catch (JSONException e) {
            resumeDecoding();
            ToastUtils.showToast(this, R.string.Scan_failed);
            e.printStackTrace();
        }
    }

    /**
     * Reopens the driver on the existing surface and restarts the preview so scanning goes on
     * after a rejected code; initCamera creates a handler only when none exists.
     */
    private void resumeDecoding() {
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        initCamera(surfaceView.getHolder());
        if (captureHandler != null)
            captureHandler.restartPreview();
    }

    /**
     * An IOException or RuntimeException while opening the camera closes the activity without a
     * message.
     */
    private void initCamera(SurfaceHolder surfaceHolder) {
        try {
            CameraManager.get().openDriver(surfaceHolder);

            if (captureHandler == null) {
                captureHandler = new CaptureHandler(this, null, null);
            }
        } catch (IOException ioe) {
            finish();
        } catch (RuntimeException e) {
            finish();
        }
    }

    private void initBeep() {
        if (!playBeep) {
            return;
        }
        if (mediaPlayer == null) {
            // The beep uses the music stream, and the volume keys on this screen adjust that
            // stream.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.1f, 0.1f);
                // On IOException the player is dropped, so playBeepAndVibrate skips the sound.
                mediaPlayer.prepare();
            } catch (IOException ioe) {
                mediaPlayer = null;
            }
        }
    }

    private void playBeepAndVibrate() {
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        // The 200 ms vibration runs on every decode, whatever playBeep says.
        vibrator.vibrate(200);
    }

    /**
     * A contact already known for qrUri goes straight to finishWithInfo; otherwise a Person built
     * from qrUri, extra and any non-empty qrName is resolved through lookupPerson.
     */
    private void openPersonInfo(String qrUri, String qrName, String extra) {
        final ContactInfo2 c = ContactActions.findContact(context, null, qrUri,
                false, qrName, null, null, null, extra, true);
        log("openPersonInfoActivity:" + (c != null ? c.toString() : "null"));
        if (c == null) {
            Person p = new Person();
            p.setUid(qrUri);
            p.setExtra(extra);
            if (!TextUtils.isEmpty(qrName)) {
                p.setDisplayName(qrName);
            }
            lookupPerson(p);
        } else {
            finishWithInfo(Person.fromContact(qrUri, c.getUid(), c.getNickname(), null, null, null, extra));
        }
    }

    private void lookupPerson(final Person p) {
        FriendLookup.UserFinderCallback finderCallback = new FriendLookup.UserFinderCallback() {
            @Override
            public void onFound(Map<String, String> result) {
                // The nickname comes from the entry keyed by this person's uid, and is null when
                // that key is absent.
                p.setNickname(result.get(p.getUid()));
                // A name from the scanned code skips the friend lookup; without one,
                // resolveContact supplies it.
                if (TextUtils.isEmpty(p.getDisplayName())) {
                    resolveContact(p);
                } else {
                    finishWithInfo(p);
                }
            }

            @Override
            public void onFailed(int failedCode, Map<String, String> failedParams) {
                log("onFindUidFailed:" + failedCode);
                // After finish, no toast is shown; otherwise the scanner stays open with a toast.
                if (isFinishing()) return;
                ToastUtils.showToast(ScanQRActivity.this, R.string.Scan_failed);
            }
        };
        FriendLookup.lookup(finderCallback, p.getUid());
    }

    private void resolveContact(final Person p) {
        // Looked up by getCyvabexId, not by uid.
        CallSettingsManager.loadFriend(p.getCyvabexId(), new CallSettingsManager.FriendListener() {
            @Override
            public void onNotFriend() {
                finishWithInfo(p);
            }

            @Override
            public void onError(String errorMessage) {
            }

            @Override
            public void onLoaded(MtcUserProp userProp) {
                // A non-empty nickname from the loaded profile replaces the display name; either
                // way the info screen follows.
                if (!TextUtils.isEmpty(userProp.getNickname())) {
                    p.setDisplayName(userProp.getNickname());
                }
                finishWithInfo(p);
            }

            @Override
            public void onCancel() {
            }
        });
    }

    private void finishWithInfo(final Person p) {
        // The info screen opens 200 ms later on NetworkUtil.handler, after this activity has
        // already been told to finish; until then the runnable holds a reference to this activity
        // and p.
        NetworkUtil.handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                openInfoActivity(p);
            }
        }, 200);
        finish();
        // Zero for both animations makes the scanner disappear without a transition.
        overridePendingTransition(0, 0);
    }

    private void openInfoActivity(Person p) {
        InfoActivity.start(this, p, "shared_cyvabex_id", "ScanQRActivity");
    }

    /**
     * Field initializers run before onCreate, so this listener already exists when initBeep
     * installs it, even though it is declared further down.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mp) {
            rewindPlayer(mp);
        }
    };

    private static void rewindPlayer(MediaPlayer mp) {
        // Rewinds after each play so the next start plays from the beginning.
        mp.seekTo(0);
    }

    private void setupSurface() {
        SurfaceView surfaceView = findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // If the surface already exists the camera opens now; otherwise this activity becomes the
        // callback and surfaceCreated opens it.
        if (surfaceReady) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            // The push-buffers type matters only on older platform versions, where a camera
            // preview surface needs it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    private void stopDecoding() {
        if (captureHandler != null) {
            captureHandler.quitSynchronously();
            // Dropping the handler after quitting makes the next initCamera build a fresh one.
            captureHandler = null;
        }
        // Runs even when no handler existed.
        CameraManager.get().stopPreview();
    }

    private void registerScreenReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // USER_PRESENT counts as screen on, because only ACTION_SCREEN_OFF sets screenOff.
        filter.addAction(Intent.ACTION_USER_PRESENT);
        registerReceiver(screenReceiver, filter);
    }

    private void unregisterScreenReceiver() {
        unregisterReceiver(screenReceiver);
    }

    private final BroadcastReceiver screenReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Example: SCREEN_OFF sets the flag and returns; a later USER_PRESENT clears it and,
            // while started, rebuilds the surface and camera.
            screenOff = Intent.ACTION_SCREEN_OFF.equals(intent.getAction());
            if (screenOff || !isResumed) {
                return;
            }
            setupSurface();
        }
    };

    public static void start(Context context) {
        Intent intent = new Intent(context, ScanQRActivity.class);
        context.startActivity(intent);
    }
}
