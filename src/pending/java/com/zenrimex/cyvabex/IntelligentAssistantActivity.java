/*
 * Runs a simulated call screen with an assistant: it starts in voice or camera mode, steps itself
 * from calling to ringing to in-call on a timer, and swaps overlay layers (call controls, image
 * share, doodle, game, robot hint) through one AssistantController. Listener callbacks from each
 * layer turn string events into controller show/hide calls and into updateState, which changes the
 * robot hint and records the furthest doodle step. The mode, frontCamera and recording fields are
 * shared by the camera-switching, capture and recording code, and robotHint.state decides when
 * page taps may toggle the call controls. Media, audio and the observer are released in finish, or
 * in onDestroy when the activity is destroyed without finishing.
 */
package com.zenrimex.cyvabex;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.ToneGenerator;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenrimex.cyvabex.analytics.EventParams;
import com.zenrimex.cyvabex.assistant.AssistantController;
import com.zenrimex.cyvabex.assistant.CallControlLayer;
import com.zenrimex.cyvabex.assistant.DoodleLayer;
import com.zenrimex.cyvabex.assistant.GameLayer;
import com.zenrimex.cyvabex.assistant.ImageShareLayer;
import com.zenrimex.cyvabex.assistant.RobotHint;
import com.zenrimex.cyvabex.avatar.MediaPickActivity;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.zenrimex.cyvabex.doodle.DoodleLayout;
import com.zenrimex.cyvabex.doodle.MediaFiles;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.tracking.EventTracker;
import com.cyvabex.R;
import com.cyvabex.cloud.lemon.MtcMdm;
import com.cyvabex.cloud.lemon.MtcMedia;
import com.cyvabex.cloud.lemon.MtcNumber;
import com.cyvabex.cloud.zmf.Zmf;
import com.cyvabex.cloud.zmf.ZmfAudio;
import com.cyvabex.cloud.zmf.ZmfObserver;
import com.cyvabex.cloud.zmf.ZmfVideo;
import com.cyvabex.ui.ActionBarHelper;
import com.cyvabex.ui.ThemeUtils;
import com.tencent.bugly.crashreport.CrashReport;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also a ZmfObserver, registered in onCreate, so handleNotification can end the call UI and stop
 * recording.
 */
public class IntelligentAssistantActivity extends BaseActionBarActivity implements ZmfObserver {

    /**
     * Held weakly so finishInstance can reach the live screen without the static field keeping a
     * closed activity in memory; cleared in onDestroy.
     */
    private static WeakReference<IntelligentAssistantActivity> currentInstance;
    private static final String KEY_MODE = "mode";

    private static final int GET_IMAGE_FOR_SHARE = 4;
    private static final int GET_IMAGE_CHANGE = 5;

    ViewGroup mainView;
    SurfaceView renderView;

    CallControlLayer callLayer = new CallControlLayer(this);
    DoodleLayer doodleLayer = new DoodleLayer(this);
    GameLayer gameLayer = new GameLayer(this);
    RobotHint robotHint = new RobotHint();
    ImageShareLayer imageShareLayer = new ImageShareLayer(this);

    AssistantController controller;

    AudioManager audioManager;
    private ToneGenerator toneGenerator;
    /**
     * One of the Mode constants; the Mode.VOICE default is replaced in onCreate by the intent
     * extra, or by defaultMode() when the extra is absent.
     */
    int mode = Mode.VOICE;
    /**
     * Last chosen camera. It survives a switch to OFF or VOICE, because setMode only changes it
     * for FRONT and REAR, so camera_on and currentCameraId can go back to the same camera.
     */
    boolean frontCamera = defaultMode() == Mode.FRONT;
    /**
     * True from the start of a video recording until stopRecording; stopRecording checks it, so
     * calling stopRecording twice or with no recording does nothing.
     */
    boolean recording;

    /**
     * Delivers the delayed UPDATE_STATE messages that move the call from calling to ringing to in
     * call.
     */
    private Handler handler = new MessageHandler(this);

    /**
     * Opens the screen in the camera mode from defaultMode(): front if a front camera id exists,
     * otherwise rear.
     */
    public static void start(Context from) {
        Intent i = new Intent(from, IntelligentAssistantActivity.class);
        i.putExtra(KEY_MODE, defaultMode());
        from.startActivity(i);
    }

    /**
     * Opens the screen with no camera capture; onCreate hides the render view for this mode.
     */
    public static void startVoice(Context from) {
        Intent i = new Intent(from, IntelligentAssistantActivity.class);
        i.putExtra(KEY_MODE, Mode.VOICE);
        from.startActivity(i);
    }

    /**
     * Closes the current screen if one is alive. Does nothing when none was created or the
     * instance has been collected or destroyed.
     */
    public static void finishInstance() {
        IntelligentAssistantActivity ins = currentInstance != null ? currentInstance.get() : null;
        if (ins != null) {
            ins.finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Stored before anything else so finishInstance can reach this screen for the whole of its
        // life.
        currentInstance = new WeakReference<IntelligentAssistantActivity>(this);
        // 此部分夹在super.onCreate()之前
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // Keep screen on, show when locked and turn screen on let the call screen appear over the
        // lock screen and stay lit; the two layout flags let content extend under the system bars.
        lp.flags |= WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON;
        lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;
        lp.flags |= WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        lp.flags |= WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED;
        lp.flags |= WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON;
        window.setAttributes(lp);

        // Starts with the system bars visible but laid out over, which is the state used while the
        // call controls are showing.
        enterImmersive();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intelligent_assistant);
        // Read after setContentView but before any layer setup, because setMode, setVideoOption
        // and the capture choice below all depend on it.
        mode = getIntent().getIntExtra(KEY_MODE, defaultMode());
        mainView = (ViewGroup) findViewById(R.id.main_view);
        // Taps toggle the call controls only in a camera mode (FRONT, REAR or OFF) and only once
        // the hint state has reached 2 (in call), so the controls can't be hidden while calling or
        // ringing.
        mainView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isVideoMode() && robotHint.state >= 2) {
                    if (callLayer.isShowing()) {
                        controller.hide(callLayer);
                    } else {
                        controller.show(callLayer);
                    }
                }
            }
        });
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The camera preview surface, added at index 0 so every other child of mainView draws
        // above it; setZOrderMediaOverlay puts its surface above other surface views but still
        // behind the window.
        renderView = ZmfVideo.renderNew(getApplicationContext());
        ZmfVideo.renderStart(renderView);
        renderView.setLayoutParams(params);
        renderView.setSoundEffectsEnabled(false);
        renderView.setZOrderMediaOverlay(true);
        mainView.addView(renderView, 0);

        // fix status view.
        if (Build.VERSION.SDK_INT >= 19) {
            // On API 19 and up the layout runs under the navigation bar, so the bottom inset is
            // added as padding to keep the controls clear of it.
            int statusHeight = ActionBarHelper.getBottomInset(this);
            findViewById(R.id.operation_layer).setPadding(0, 0, 0, statusHeight);
        }

        // robot hint
        robotHint.container = mainView;
        // The robot hint shares mainView as its container and takes its text, image and view from
        // it.
        robotHint.hintText = (TextView) robotHint.container.findViewById(R.id.robot_hint);
        robotHint.robotView = robotHint.container.findViewById(R.id.robot_view);
        robotHint.robotImage = (ImageView) robotHint.container.findViewById(R.id.robot);

        // doodle layer
        doodleLayer.container = (ViewGroup) findViewById(R.id.doodle_layer);
        doodleLayer.doodleMask = mainView;
        // The snapshot is the bitmap the doodle is drawn on: the shared image when one is showing,
        // otherwise the theme background drawn at mainView's size.
        doodleLayer.setDoodleListener(new DoodleLayout.Listener() {
            @Override
            public Bitmap createSnapshot() {
                // Falls through to the background when the image share layer is showing but has no
                // bitmap yet.
                if (imageShareLayer.isShowing()) {
                    Bitmap shot = imageShareLayer.getBitmap();
                    if (shot != null) {
                        return shot;
                    }
                }
                Bitmap bg = null;
                try {
                    Drawable d = ThemeUtils.getBackgroundDrawable();
                    int w = mainView.getWidth();
                    int h = mainView.getHeight();
                    // RGB_565 uses 2 bytes per pixel, half of ARGB_8888; a 1080 by 1920 view needs
                    // about 4 MB per bitmap here.
                    bg = Bitmap.createBitmap(w, h, Bitmap.Config.RGB_565);
                    Canvas c = new Canvas(bg);
                    d.setBounds(0, 0, w, h);
                    d.draw(c);
                    // 画板图片需要手动销毁
                    Bitmap ret = bg.copy(Bitmap.Config.RGB_565, true);
                    return ret;
                } catch (OutOfMemoryError oom) {
                    return null;
                } finally {
                    if (bg != null) {
                        bg.recycle();
                    }
                }
            }
        });
        // Maps doodle events to hint states: shown gives 6, drawing by the other side gives 7,
        // saved or shared gives 8, and hidden goes back to 5 only if an image is still being
        // shared.
        doodleLayer.listener = new DoodleLayer.Listener() {
            @Override
            public void onEvent(String event, String... args) {
                if ("shown".equals(event)) {
                    // The image share tools are hidden while the doodle is on top and shown again
                    // when it closes, so the two layers' buttons never show together.
                    imageShareLayer.hideTools();
                    updateState(6);
                } else if ("hidden".equals(event)) {
                    imageShareLayer.showTools();
                    if (imageShareLayer.isShowing()) {
                        updateState(5);
                    }
                } else if ("request_hide".equals(event)) {
                    controller.hide(doodleLayer);
                } else if ("data_changed".equals(event)) {
                    // Only a first argument that parses to 2 moves to state 7; other numbers are
                    // ignored and non-numeric text is logged and dropped.
                    if (args != null && args.length > 0) {
                        try {
                            int i = Integer.parseInt(args[0]);
                            if (i == 2) {
                                updateState(7);
                            }
                        } catch (NumberFormatException e) {
                            e.printStackTrace();
                        }
                    }
                } else if ("saved_or_shared".equals(event)) {
                    updateState(8);
                }
            }
        };

        // image share layer
        imageShareLayer.container = (ViewGroup) findViewById(R.id.image_share_layer);
        // Handles the image share layer's requests: show it, hide it, pick a new image, open the
        // doodle over it, or hide the system bars.
        imageShareLayer.listener = new ImageShareLayer.Listener() {
            @Override
            public void onEvent(String event) {
                if ("shown".equals(event)) {
                    updateState(5);
                } else if ("request_show".equals(event)) {
                    // A game on screen blocks the share layer from opening.
                    if (!gameLayer.isShowing()) {
                        controller.show(imageShareLayer);
                        exitImmersive();
                    }
                } else if ("request_hide".equals(event)) {
                    controller.hide(imageShareLayer);
                } else if ("change_image".equals(event)) {
                    Intent intent = new Intent(IntelligentAssistantActivity.this, MediaPickActivity.class);
                    // Puts the camera first in the picker only in VOICE mode, since every other
                    // mode is a video mode.
                    intent.putExtra("use_camera_as_first", !isVideoMode());
                    intent.putExtra("post_action", "compress_1");
                    startActivityForResult(intent, GET_IMAGE_CHANGE);
                } else if ("doodle".equals(event)) {
                    controller.show(doodleLayer);
                    imageShareLayer.hideTools();
                } else if ("request_hide_system_ui".equals(event)) {
                    exitImmersive();
                }
            }
        };

        // game layer
        gameLayer.container = mainView;
        // The game view may not exist yet, so loading is allowed both on the layer flag and on the
        // view when it is present.
        if (gameLayer.gameView != null) {
            gameLayer.gameView.setAllowLoading(true);
        }
        gameLayer.allowLoading = true;
        gameLayer.listener = new GameLayer.Listener() {
            @Override
            public void onEvent(String event, String... args) {
                if ("request_hide".equals(event)) {
                    controller.hide(gameLayer);
                }
            }
        };

        // call layer
        callLayer.listener = new CallControlLayer.Listener() {
            @Override
            public void onEvent(String event, String... args) {
                // Showing the controls shows the system bars and, once in call, sets hint 3;
                // hiding them hides the bars and moves 3 to 4, so hint 3 belongs to the controls
                // being visible.
                if ("shown".equals(event)) {
                    enterImmersive();
                    if (robotHint.state >= 2) {
                        updateState(3);
                    }
                } else if ("hidden".equals(event)) {
                    exitImmersive();
                    if (robotHint.state == 3) {
                        updateState(4);
                    }
                } else if ("camera_on".equals(event)) {
                    // Turns the camera back on with the camera from before it was turned off,
                    // taken from frontCamera.
                    if (frontCamera) {
                        switchToFront();
                    } else {
                        switchToRear();
                    }
                } else if ("camera_off".equals(event)) {
                    // Only FRONT or REAR can turn off. Capture keeps running and only the preview
                    // is hidden, which is why switching back from OFF does not start capture
                    // again.
                    if (mode < Mode.OFF) {
                        renderView.setVisibility(View.GONE);
                        setMode(Mode.OFF);
                    }
                } else if ("switch_front_rear".equals(event)) {
                    if (frontCamera) {
                        switchToRear();
                    } else {
                        switchToFront();
                    }
                } else if ("page_clicked".equals(event)) {
                    // Same rule as the mainView click listener: a camera mode and hint state 2 or
                    // above.
                    if (isVideoMode() && robotHint.state >= 2) {
                        if (callLayer.isShowing()) {
                            controller.hide(callLayer);
                        } else {
                            controller.show(callLayer);
                        }
                    }
                } else if ("end".equals(event)) {
                    finish();
                } else if ("image_share".equals(event)) {
                    Intent intent = new Intent(IntelligentAssistantActivity.this, MediaPickActivity.class);
                    intent.putExtra("use_camera_as_first", !isVideoMode());
                    intent.putExtra("post_action", "compress_1");
                    startActivityForResult(intent, GET_IMAGE_FOR_SHARE);
                } else if ("doodle".equals(event)) {
                    controller.show(doodleLayer);
                } else if ("game".equals(event)) {
                    if (args != null && args.length > 0) {
                        String json = args[0];
                        gameLayer.loadGame(json);
                        controller.show(gameLayer);
                    }
                } else if ("video_record".equals(event)) {
                    // A second press stops the recording and moves the hint back from 9 to 3.
                    if (recording) {
                        updateState(3);
                        stopRecording();
                    } else {
                        recording = true;
                        JSONObject param = new JSONObject();
                        try {
                            // A JSONException is only logged; the recording still starts with
                            // whatever keys were set.
                            param.put("MtcMediaFileTypeKey", 12);
                            param.put("MtcMediaVideoRecordOptionKey", 4);
                            param.put("MtcMediaVideoQualityKey", 2);
                            param.put("MtcMediaVideoFillModeKey", 0);
                            param.put("MtcMediaVideoFrameRateKey", 30);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // Prepares the media file folder before the path from getVideoFile is
                        // passed to the recorder, which records the camera from currentCameraId at
                        // 640 by 480.
                        MediaFiles.prepare();
                        MtcMedia.Mtc_MediaFileRecordVideo(MediaFiles.getVideoFile().getAbsolutePath(), currentCameraId(),
                                640, 480, param.toString());
                        callLayer.setRecording(true);
                        updateState(9);
                    }
                } else if ("audio".equals(event)) {
                    // Toggles speakerphone from the call layer's icon state rather than from
                    // AudioManager, and keeps the icon matching the route it sets.
                    if (callLayer.isSpeakerOn()) {
                        audioManager.setSpeakerphoneOn(false);
                        callLayer.setSpeakerOn(false);
                    } else {
                        audioManager.setSpeakerphoneOn(true);
                        callLayer.setSpeakerOn(true);
                    }
                } else if ("mute".equals(event)) {
                    // nothing to do for mute
                }
                // Every call layer event is tracked by name, including events with no handler.
                trackEvent("call_assist_operation", new EventParams().put("type", event).params);
            }
        };
        // Set before attach, and the buttons are set up after attach; mute is disabled to match
        // the empty mute branch.
        callLayer.type = 1;
        callLayer.attach(mainView);
        callLayer.setTitle(getString(R.string.Intelligent_assistant));
        callLayer.setMuteEnabled(false);
        // VOICE gets option 2 and every camera mode gets 1; setMode below sets the same value
        // again.
        callLayer.setVideoOption(mode == Mode.VOICE ? 2 : 1);
        callLayer.setSpeakerIcon(R.drawable.call_speaker_state);

        // controller
        controller = new AssistantController(callLayer, imageShareLayer, doodleLayer, gameLayer, robotHint);
        // The call controls and robot hint are the two layers visible at start.
        controller.show(callLayer);
        controller.show(robotHint);

        // Runs after the call layer and robot hint are wired, because it writes the mode into
        // both.
        setMode(mode);

        // Removed again in finish or onDestroy; notifications arrive through handleNotification.
        Zmf.addObserver(this);

        // We start the call.
        updateState(0);

        // audio
        int streamVoiceCall = ZmfAudio.outputGetStreamType("STREAM_VOICE_CALL");
        // Takes audio focus on the voice call stream with no focus listener, so focus changes are
        // ignored until finish gives it up.
        audioManager = (AudioManager) getApplication().getSystemService(Context.AUDIO_SERVICE);
        audioManager.requestAudioFocus(null, streamVoiceCall, AudioManager.AUDIOFOCUS_GAIN);
        // The maximum index of the music stream is used as the voice call stream volume.
        audioManager.setStreamVolume(streamVoiceCall, audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC),
                0);

        String type;
        // VOICE mode never captures and hides the preview; every other starting mode starts its
        // camera now.
        if (mode == Mode.VOICE) {
            renderView.setVisibility(View.GONE);
            type = "voice";
        } else {
            startCapture();
            type = "video";
        }
        trackEvent("call_assist_call", new EventParams().put("call_video_type", type).params);
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        // Any recording is stopped and saved when the screen leaves the foreground; stopRecording
        // does nothing when no recording is running.
        super.onStop();
        stopRecording();
    }

    @Override
    public void finish() {
        super.finish();
        // Cleanup runs in finish rather than onDestroy, so the tone, camera, observer and audio
        // mode are released as soon as the page is closed. A system-destroyed activity releases
        // the tone, camera, render and observer in onDestroy.
        stopTone();
        // Speakerphone is switched off here because the audio event may have left it on for the
        // whole system.
        if (audioManager.isSpeakerphoneOn()) {
            audioManager.setSpeakerphoneOn(false);
        }
        ZmfVideo.captureStopAll();
        if (renderView != null) {
            ZmfVideo.renderRemoveAll(renderView);
            ZmfVideo.renderStop(renderView);
        }
        Zmf.removeObserver(this);
        audioManager.abandonAudioFocus(null);
        // Mode changes are wrapped and any failure is reported to the crash reporter, so closing
        // the screen can't crash here.
        try {
            if (audioManager.getMode() != AudioManager.MODE_NORMAL) {
                audioManager.setMode(AudioManager.MODE_NORMAL);
            }
        } catch (Exception e) {
            CrashReport.postCatchedException(e);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // isFinishing is true when finish ran and already released everything, so this branch
        // skips a second release; the audio settings are not reset on this path.
        if (!isFinishing()) {
            stopTone();
            ZmfVideo.captureStopAll();
            if (renderView != null) {
                ZmfVideo.renderRemoveAll(renderView);
                ZmfVideo.renderStop(renderView);
            }
            Zmf.removeObserver(this);
        }
        currentInstance = null;
    }

    @Override
    public void onBackPressed() {
        // Back closes the top layer first, doodle before image share; only with neither showing
        // does it leave, which then runs finish.
        if (doodleLayer.isShowing()) {
            controller.hide(doodleLayer);
        } else if (imageShareLayer.isShowing()) {
            controller.hide(imageShareLayer);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        String path;
        // Both picker requests read the chosen path from the image_path extra; other request codes
        // are ignored.
        switch (requestCode) {
            case GET_IMAGE_FOR_SHARE:
                if (resultCode != RESULT_OK) {
                    return;
                }
                // A picture to share opens the layer only when one was actually picked; a cancel
                // leaves the screen as it was.
                controller.show(imageShareLayer);
                exitImmersive();
                path = data.getStringExtra("image_path");
                imageShareLayer.setImage(path);
                break;
            case GET_IMAGE_CHANGE:
                // On return from the picker the system bars are hidden again whenever the share
                // layer is up, even after a cancel.
                if (imageShareLayer.isShowing()) {
                    exitImmersive();
                }
                if (resultCode != RESULT_OK) {
                    return;
                }
                path = data.getStringExtra("image_path");
                imageShareLayer.setImage(path);
                break;
        }
    }

    @Override
    public void handleNotification(int what, JSONObject object) {
        switch (what) {
            // Notification 22 marks the call layer as ended and stops a running recording; every
            // other code is ignored.
            case 22: {
                callLayer.setCallEnded(true);
                if (recording) {
                    stopRecording();
                }
                break;
            }
            default:
                break;
        }
    }

    void switchToFront() {
        // Only a REAR camera is stopped first. From OFF the running capture is kept and just made
        // visible again, and from VOICE the branch falls through to a fresh capture.
        int oldMode = mode;
        switch (mode) {
            case Mode.REAR:
                ZmfVideo.renderRemoveAll(renderView);
                ZmfVideo.captureStopAll();
                break;
            case Mode.OFF:
                renderView.setVisibility(View.VISIBLE);
                break;
        }
        setMode(Mode.FRONT);
        // E.g. REAR to FRONT stops capture, then starts it on the front camera; OFF to FRONT only
        // shows the preview again.
        if (oldMode != Mode.OFF) {
            startCapture();
        }
    }

    void switchToRear() {
        // Mirror of switchToFront, with FRONT stopped first and the rear camera started.
        int oldMode = mode;
        switch (mode) {
            case Mode.FRONT:
                ZmfVideo.renderRemoveAll(renderView);
                ZmfVideo.captureStopAll();
                break;
            case Mode.OFF:
                renderView.setVisibility(View.VISIBLE);
                break;
        }
        setMode(Mode.REAR);
        if (oldMode != Mode.OFF) {
            startCapture();
        }
    }

    /**
     * Keeps mode, frontCamera, the call layer's camera and video option, and robotHint.mode in
     * step; all mode changes go through here.
     */
    private void setMode(int mode) {
        this.mode = mode;
        switch (mode) {
            case Mode.FRONT:
                frontCamera = true;
                break;
            case Mode.REAR:
                frontCamera = false;
                break;
        }
        callLayer.setCameraMode(mode);
        if (isVideoMode()) {
            callLayer.setVideoOption(1);
        } else {
            callLayer.setVideoOption(2);
        }
        robotHint.mode = this.mode;
    }

    /**
     * Also used in the frontCamera field initializer, so it runs while the activity is being
     * built.
     */
    private static int defaultMode() {
        if (ZmfVideo.CaptureFront() != null) {
            return Mode.FRONT;
        }
        return Mode.REAR;
    }

    /**
     * Stops the recorder on the id from currentCameraId, so the id depends on the mode at the time
     * of stopping.
     */
    void stopRecording() {
        if (recording) {
            recording = false;
            MtcMedia.Mtc_MediaFileStopRecord(currentCameraId());
            callLayer.setRecording(false);
            Toast.makeText(this, R.string.Save_successfully, Toast.LENGTH_SHORT).show();
        }
    }

    private void startCapture() {
        String cameraId;
        // OFF and VOICE return without capturing, and so does a camera with no id.
        switch (mode) {
            case Mode.FRONT:
                cameraId = ZmfVideo.CaptureFront();
                break;
            case Mode.REAR:
                cameraId = ZmfVideo.CaptureBack();
                break;
            default:
                return;
        }
        if (TextUtils.isEmpty(cameraId)) {
            return;
        }

        MtcNumber w = new MtcNumber();
        MtcNumber h = new MtcNumber();
        MtcNumber f = new MtcNumber();
        // Reads the capture size and frame rate into the MtcNumber holders.
        MtcMdm.Mtc_MdmGetCaptureParms(w, h, f);
        int width = w.getValue();
        int height = h.getValue();
        int fps = f.getValue();
        // Sizes from 1280 wide or 720 high upward fall back to 640 by 480 at 30 fps unless HD
        // video is enabled; e.g. 1920 by 1080 with HD off becomes 640 by 480, and 960 by 540
        // stays.
        if ((width >= 1280 || height >= 720) && !AdvancedSettingsActivity.isHdVideoEnabled(this)) {
            width = 640;
            height = 480;
            fps = 30;
        }

        // We start our cameras.
        ZmfVideo.captureStart(cameraId, width, height, fps);
        // The preview is shown again here because OFF and VOICE may have hidden it.
        renderView.setVisibility(View.VISIBLE);
        ZmfVideo.renderAdd(renderView, cameraId, 0, 0);
    }

    /**
     * Gives the camera id for the mode; OFF gives the last chosen camera from frontCamera and
     * VOICE gives null.
     */
    final String currentCameraId() {
        String cameraId = null;
        switch (mode) {
            case Mode.FRONT:
                cameraId = ZmfVideo.CaptureFront();
                break;
            case Mode.REAR:
                cameraId = ZmfVideo.CaptureBack();
                break;
            case Mode.OFF:
                cameraId = frontCamera ? ZmfVideo.CaptureFront() : ZmfVideo.CaptureBack();
                break;
        }
        return cameraId;
    }

    /**
     * Lays content out under the status and navigation bars but leaves the bars visible, then
     * tells ActionBarHelper the screen is not full screen.
     */
    void enterImmersive() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        ActionBarHelper.setFullScreen(this, false);
    }

    /**
     * Hides the status and navigation bars as well; with IMMERSIVE they stay hidden until the user
     * swipes from the edge.
     */
    void exitImmersive() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                            | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                            | View.SYSTEM_UI_FLAG_FULLSCREEN
                            | View.SYSTEM_UI_FLAG_IMMERSIVE);
        }
        ActionBarHelper.setFullScreen(this, true);
    }

    // States 0, 1 and 2 are calling, ringing and in call; higher ones only change the robot hint.
    private void updateState(int state) {
        // The call step chain: 0 posts 1 after 1500 ms and 1 posts 2 after 1500 ms, so the call
        // shows as started about 3 seconds after onCreate.
        switch (state) {
            case 0:
                callLayer.setStatus(getString(R.string.Calling), true);
                handler.sendMessageDelayed(
                        Message.obtain(handler, MessageHandler.UPDATE_STATE, 1, 0),
                        1500);
                stopTone();
                try {
                    // Any earlier tone was released just above, so only one ToneGenerator exists
                    // at a time; 100 is the top of its volume range, and a failure to create it is
                    // logged with no tone played.
                    toneGenerator = new ToneGenerator(ZmfAudio.outputGetStreamType("STREAM_VOICE_CALL"), 100);
                    toneGenerator.startTone(ToneGenerator.TONE_SUP_RINGTONE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:
                callLayer.setStatus(getString(R.string.Ringing), true);
                handler.sendMessageDelayed(
                        Message.obtain(handler, MessageHandler.UPDATE_STATE, 2, 0),
                        1500);
                break;
            // The timer starts from elapsedRealtime, so a change of wall clock time does not shift
            // it.
            case 2:
                callLayer.setStartTime(SystemClock.elapsedRealtime());
                callLayer.startTimer();
                callLayer.showInCallViews();
                callLayer.enableButtons();
                // Video mode hides the controls so the camera view fills the screen; voice mode
                // goes straight to state 3.
                if (isVideoMode()) {
                    controller.hide(callLayer);
                } else {
                    // Posted instead of called directly so this call can finish and set
                    // robotHint.state to 2 before state 3 runs.
                    handler.sendMessage(Message.obtain(handler, MessageHandler.UPDATE_STATE, 3, 0));
                }
                stopTone();
                break;
        }

        // doodle states never fall back to a lower one
        int hintState;
        // For 6, 7 and 8 the fall-through into default records the new doodle step as hintState;
        // e.g. after saving (8) a later draw event (7) keeps the hint at 8.
        switch (state) {
            case 6:
            case 7:
            case 8:
                if (robotHint.doodleState > state) {
                    hintState = robotHint.doodleState;
                    break;
                }
                robotHint.doodleState = state;
            default:
                hintState = state;
                break;
        }
        // Chooses the robot picture and text for the hint state; 5 changes neither and only hides
        // the text below, and 8 keeps the previous text.
        switch (hintState) {
            case 0:
                robotHint.robotImage.setImageResource(R.drawable.robot_front);
                robotHint.hintText.setText(R.string.Intelligent_assistant_hint1);
                break;
            case 1:
                robotHint.robotImage.setImageResource(R.drawable.robot_front);
                robotHint.hintText.setText(R.string.Intelligent_assistant_hint1);
                break;
            case 2:
                robotHint.robotImage.setImageResource(R.drawable.robot_front);
                // When shouldShowHint is false, state 2 keeps the earlier text, while state 3 uses
                // a different text.
                if (robotHint.shouldShowHint()) {
                    robotHint.hintText.setText(R.string.Intelligent_assistant_hint2);
                }
                break;
            case 3:
                robotHint.robotImage.setImageResource(R.drawable.robot_right);
                if (robotHint.shouldShowHint()) {
                    robotHint.hintText.setText(R.string.Intelligent_assistant_hint3);
                    break;
                }
                robotHint.hintText.setText(R.string.Intelligent_assistant_hint6);
                break;
            case 4:
                robotHint.robotImage.setImageResource(R.drawable.robot_front);
                robotHint.hintText.setText(R.string.Intelligent_assistant_hint7);
                break;
            case 6:
                robotHint.robotImage.setImageResource(R.drawable.robot_front);
                robotHint.hintText.setText(R.string.Intelligent_assistant_hint5);
                break;
            case 7: {
                robotHint.robotImage.setImageResource(R.drawable.robot_front);
                Resources resources = robotHint.hintText.getContext().getResources();
                String me = resources.getString(R.string.Me);
                robotHint.hintText.setText(resources.getString(R.string.Intelligent_assistant_hint8, me));
                break;
            }
            case 8:
                robotHint.robotImage.setImageResource(R.drawable.robot_front);
                break;
            case 9: {
                robotHint.robotImage.setImageResource(R.drawable.robot_right);
                Resources resources = robotHint.hintText.getContext().getResources();
                String me = resources.getString(R.string.Me);
                robotHint.hintText.setText(resources.getString(R.string.Intelligent_assistant_hint4, me));
                break;
            }
            default:
                break;
        }
        // Hides the text for 5 and 8 and for doodle states once a save or share has happened;
        // every other state shows it.
        switch (hintState) {
            case 5:
            case 8:
                robotHint.hintText.setVisibility(View.GONE);
                break;
            case 6:
            case 7:
                if (robotHint.doodleState == 8) {
                    robotHint.hintText.setVisibility(View.GONE);
                    break;
                }
                robotHint.hintText.setVisibility(View.VISIBLE);
                break;
            default:
                robotHint.hintText.setVisibility(View.VISIBLE);
                break;
        }
        // Stores hintState, which can be higher than the requested state, while both trackers
        // below get the requested state's name.
        robotHint.state = hintState;
        trackEvent("intelligent_assistant_state", new EventParams().put("state", RobotHint.stateName(state)).params);
        EventTracker.track(this, "intelligent_assistant_state", RobotHint.stateName(state));
    }

    /**
     * Mode order matters: FRONT, REAR and OFF are below VOICE, so they all count as video modes.
     */
    boolean isVideoMode() {
        return mode < Mode.VOICE;
    }

    /**
     * Static with a weak reference so the 1500 ms delayed messages do not keep a closed activity
     * alive.
     */
    private static final class MessageHandler extends Handler {

        private static final int UPDATE_STATE = 999;
        private WeakReference<IntelligentAssistantActivity> activityRef;

        public MessageHandler(IntelligentAssistantActivity r) {
            activityRef = new WeakReference<IntelligentAssistantActivity>(r);
        }

        @Override
        public void handleMessage(Message msg) {
            // A message whose activity has been collected is dropped.
            IntelligentAssistantActivity r = activityRef.get();
            if (r != null) {
                switch (msg.what) {
                    case UPDATE_STATE:
                        r.updateState(msg.arg1);
                        break;
                }
            }
        }
    }

    /**
     * Safe to call repeatedly: it releases the tone once and clears the field, so later calls do
     * nothing.
     */
    private void stopTone() {
        if (toneGenerator != null) {
            toneGenerator.stopTone();
            toneGenerator.release();
            toneGenerator = null;
        }
    }

    /**
     * Order is used in comparisons: camera_off needs mode below OFF, and isVideoMode needs mode
     * below VOICE.
     */
    private static class Mode {

        static final int FRONT = 0;
        static final int REAR = 1;
        static final int OFF = 2;
        static final int VOICE = 3;
    }

}
