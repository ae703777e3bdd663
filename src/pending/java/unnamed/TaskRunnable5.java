/*
 * Packs one deferred action into a Runnable. The constructor stores a target object and a task id,
 * and run() switches on that id, casts the target to the type that branch expects and performs one
 * action on it. Ids 0 through 28 select explicit cases, and every other id falls to the default
 * branch, which finishes a purchase activity. The instance keeps no state of its own between runs;
 * branches act on the target or on static fields elsewhere, most of all the audio-input branch,
 * which rewrites AudioInputMonitor's statics.
 */
package unnamed;

import com.cyvabex.databinding.TalkieFloatBinding;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ShortcutInfo;
import android.content.pm.ShortcutManager;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.CountDownTimer;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.zenrimex.cyvabex.call.video.JTOuterDisplayPreviewView;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.gamewebview.GameWebViewLayout;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.talkiepods.ui.activity.JTTalkiePodsSupportActivity;
import com.zenrimex.cyvabex.ui.camera.JTFocusImageView;
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;
import com.cyvabex.cloud.zmf.ZmfAudio;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.ui.views.InnerSecondEndCardView;
import com.tradplus.ads.mgr.interstitial.InterstitialMgr;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.TimeoutException;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPLifecycleObserverRegistry;
import kotlin.jvm.internal.Intrinsics;

public final class TaskRunnable5 implements Runnable {
    /**
     * Selects the branch in run(). It is fixed at construction, so every run of one instance
     * repeats the same action.
     */
    public final int taskId;

    /**
     * Must be of the type the chosen branch casts it to, or run() throws ClassCastException.
     * Branches 10 and 22 also accept null.
     */
    public final Object target;

    /**
     * Arguments come as target first and id second, the reverse of the field order.
     */
    public TaskRunnable5(Object object, int i) {
        this.taskId = i;
        this.target = object;
    }

    @Override
    public final void run() {
        int i2 = this.taskId;
        // Each case returns straight after its action, so no case falls through into the next.
        switch (i2) {
            case 0: {
                FrameReader frameReader = (FrameReader) this.target;
                // compareAndSet lets only the caller that flips done from false to true act. If
                // the flag is already set, the reader is left alone and no timeout error is
                // raised.
                if (frameReader.done.compareAndSet(false, true)) {
                    frameReader.fail(new TimeoutException("Foreground overlay GL init exceeded 3000ms"));
                }
                return;
            }
            // Drops the delegate's cached value. Branch 16 needs that same value to be a non-null
            // View, so it cannot usefully follow this one on the same delegate.
            case 1:
                ((ViewBindingDelegate) this.target).value = null;
                return;
            case 2: {
                GameWebViewLayout layout = (GameWebViewLayout) this.target;
                int defaultValue = GameWebViewLayout.DEFAULT_VALUE;
                layout.reportLoadEnd("timeout");
                return;
            }
            case 3:
                ((TimeoutHandler) this.target).onTimeout();
                return;
            case 4:
                ((DeferredUpdater) this.target).update();
                return;
            case 5:
                IAPLifecycleObserverRegistry.clearRegistry((IAPLifecycleObserverRegistry) this.target);
                return;
            case 6: {
                FrameProcessor processor = (FrameProcessor) this.target;
                // The lock guards both pendingTask and pendingFrame, so clearing the task and
                // taking the frame happen as one step and a queued frame is consumed at most once.
                // processFrame also runs while the lock is still held.
                synchronized (processor.lock) {
                    processor.pendingTask = null;
                    QueuedFrame queuedFrame = processor.pendingFrame;
                    // If no frame was queued, only pendingTask is reset and nothing is processed.
                    if (queuedFrame != null) {
                        processor.pendingFrame = null;
                        processor.processFrame(queuedFrame);
                    }
                }
                return;
            }
            case 7:
                ((BaseDialog) this.target).dismiss();
                return;
            case 8: {
                InnerSecondEndCardView endCardView = (InnerSecondEndCardView) this.target;
                int i3 = InnerSecondEndCardView.h;
                // Does no work on the view directly; it hands a new DispatchRunnable built on the
                // view to the main thread through InnerTaskManager.
                InnerTaskManager.getInstance().runOnMainThread(new DispatchRunnable(endCardView, 14));
                return;
            }
            case 9:
                InterstitialMgr.a((InterstitialMgr) this.target);
                return;
            case 10: {
                // The callback may be null. When present, it receives TRUE if a start call
                // returned 0 and FALSE otherwise.
                Function1 callback = (Function1) this.target;
                String[] strArr = AudioInputHelper.inputSources;
                // The default passed to getIntOr is the array's length. A value at or above the
                // length therefore counts as not fixed in the checks below.
                AudioInputMonitor.audioSource = AppPrefs.getIntOr("key_audio_input_source_strategy", strArr.length);
                int[] iArr = AudioInputHelper.sampleRates;
                AudioInputMonitor.channelMask = AppPrefs.getIntOr("key_audio_sampling_strategy", iArr.length);
                int length = strArr.length;
                int length2 = iArr.length;
                int i4 = AudioInputMonitor.audioSource;
                // Number of attempts: only the strategies not fixed by a saved preference are tried
                if (i4 < length && AudioInputMonitor.channelMask < length2) {
                    // Example with 3 sources and 4 rates: nothing saved gives 3*4 = 12 attempts, a
                    // saved source alone gives 4, a saved rate alone leaves 3, and both saved give
                    // 1.
                    length = 1;
                } else if (i4 < length) {
                    length = length2;
                } else if (AudioInputMonitor.channelMask >= length2) {
                    length *= length2;
                }
                // The attempt limit goes into AudioInputMonitor.encoding, and sampleRateHz is
                // reset to 0 to serve as the attempt counter. Both are static, so a later run of
                // this branch overwrites them.
                AudioInputMonitor.encoding = length;
                AudioInputMonitor.sampleRateHz = 0;
                // A fresh error callback with an empty lastError is published as inputState and
                // registered with ZmfAudio before the first start attempt.
                AudioErrorCallback errorCallback = new AudioErrorCallback();
                errorCallback.lastError = "";
                AudioInputMonitor.inputState = errorCallback;
                ZmfAudio.addCallback(errorCallback);
                // Starting at -1 makes the outcome a failure when no start call succeeds. This
                // covers a limit of 0 and an exception on the very first attempt.
                int result = -1;
                while (true) {
                    int attempt = AudioInputMonitor.sampleRateHz;
                    if (attempt >= AudioInputMonitor.encoding) {
                        break;
                    }
                    // Only retries take this path. The previous input is stopped and the session
                    // id and recording flag are cleared, so each retry begins from reset state.
                    if (attempt > 0) {
                        LogFormat.logInt("attempt inputStart:", attempt, 3, "JTAudio.Input");
                        AudioInputMonitor.bufferSize = 0;
                        AudioInputMonitor.recordingActive = false;
                        AudioInputHelper.stopAllAudioInputs();
                    }
                    try {
                        // The current attempt index is passed together with the saved source and
                        // rate settings. Only a return of 0 counts as success.
                        result = AudioInputHelper.startAudioInput(AudioInputMonitor.sampleRateHz, AudioInputMonitor.audioSource, AudioInputMonitor.channelMask);
                    } catch (IllegalStateException e) {
                        LogUtils.e("JTAudio.Input", "inputStart fail", e);
                        // An IllegalStateException ends all attempts at once. result keeps the
                        // previous attempt's code, or -1 if this was the first attempt.
                        break;
                    }
                    if (result == 0) {
                        int inputGetAudioSessionId = ZmfAudio.inputGetAudioSessionId();
                        // On success, the ZmfAudio input session id is kept in bufferSize, and the
                        // loop stops without advancing the counter.
                        AudioInputMonitor.bufferSize = inputGetAudioSessionId;
                        LogFormat.logInt("audioSessionId:", inputGetAudioSessionId, 3, "JTAudio.Input");
                        break;
                    }
                    AudioInputMonitor.sampleRateHz++;
                }
                // Any nonzero result, including -1, sends FALSE to the callback and reports the
                // code, for example "audio_start_fail:-1".
                if (result != 0) {
                    if (callback != null) {
                        callback.invoke(Boolean.FALSE);
                    }
                    DiagnosticsHandler.report("audio_start_fail:" + result, "audio_start_fail", false);
                } else if (callback != null) {
                    callback.invoke(Boolean.TRUE);
                }
                return;
            }
            // Visibility 0 is View.VISIBLE, so this shows the progress bar.
            case 11:
                ((ProgressBar) this.target).setVisibility(0);
                return;
            case 12: {
                // The target is typed as a BleConnection, but it must be a BleConnectionSession,
                // since the close goes through that subtype's closeWithError.
                BleConnection connection = (BleConnection) this.target;
                IllegalStateException error = new IllegalStateException("BLE connection lost");
                ((BleConnectionSession) connection).closeWithError(error);
                return;
            }
            case 13: {
                LoggingService service = (LoggingService) this.target;
                // The service's hash code is logged with stopSelf so the log line names which
                // instance stopped.
                LogUtils.printLog(3, service.getLogTag(), "stopSelf:" + service.hashCode());
                service.stopSelf();
                return;
            }
            case 14: {
                ActivityController controller = (ActivityController) this.target;
                // The activity finishes only when the session state equals 10 and finishOnEnd is
                // set. In every other case this branch does nothing.
                if (controller.session.state == 10 && controller.finishOnEnd) {
                    controller.activity.finish();
                }
                return;
            }
            // Visibility 8 is View.GONE. The focus view's parent must be a View, or the cast
            // throws.
            case 15: {
                int i6 = JTFocusImageView.DEFAULT_MODE;
                ((View) ((JTFocusImageView) this.target).getParent()).setVisibility(8);
                return;
            }
            // The delegate's value must be a non-null View here; it is hidden with View.GONE.
            case 16:
                ((View) ((ViewBindingDelegate) this.target).value).setVisibility(8);
                return;
            case 17: {
                int i7 = CallNotificationHelper.DEFAULT_VALUE;
                // Builds a NotificationHelper on the application and cancels all notifications
                // through its manager.
                new NotificationHelper((Application) this.target).notificationManager.cancelAll();
                return;
            }
            case 18: {
                JTOuterDisplayPreviewView jTOuterDisplayPreviewView = (JTOuterDisplayPreviewView) this.target;
                View mainView = jTOuterDisplayPreviewView.mainView;
                PreviewLayout previewLayout = null;
                // Margins are computed only when frameRes is nonzero. The calculator's result is
                // kept only if it reports itself valid; otherwise previewLayout stays null.
                if (jTOuterDisplayPreviewView.frameRes != 0) {
                    int width = jTOuterDisplayPreviewView.getWidth();
                    int height = jTOuterDisplayPreviewView.getHeight();
                    Context context = jTOuterDisplayPreviewView.getContext();
                    // The fixed dp amounts are converted to pixels with the view's own dpToPx
                    // before they reach the calculator.
                    PreviewLayout layout = PreviewLayoutCalculator.calculate(width, height, true, ThemeUtils.isTabletPortrait(context), jTOuterDisplayPreviewView.dpToPx(20), 0, jTOuterDisplayPreviewView.dpToPx(94), jTOuterDisplayPreviewView.dpToPx(88), jTOuterDisplayPreviewView.dpToPx(50));
                    if (layout.valid) {
                        previewLayout = layout;
                    }
                }
                // With no usable layout, mainView keeps its current margins. layoutPreview below
                // runs either way.
                if (previewLayout != null) {
                    ViewGroup.LayoutParams layoutParams = mainView.getLayoutParams();
                    // mainView must sit in a FrameLayout, because its layout params are cast to
                    // FrameLayout.LayoutParams.
                    FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
                    layoutParams2.setMargins(previewLayout.left, previewLayout.top, previewLayout.right, previewLayout.bottom);
                    // Setting the params again is what makes the view apply the changed margins.
                    mainView.setLayoutParams(layoutParams2);
                }
                jTOuterDisplayPreviewView.layoutPreview();
                return;
            }
            case 19: {
                ProfileManager profileManager = (ProfileManager) this.target;
                ProfileState profileState = profileManager.profileState;
                // Takes a fresh snapshot from the profile store and sets it on profileState's
                // flow.
                ProfileInfo profileInfo = profileManager.getProfileStore().toProfileInfo();
                FlowUtils.set(profileState.flow, profileInfo);
                return;
            }
            case 20: {
                SoundPlayer soundPlayer = (SoundPlayer) this.target;
                MediaPlayer mediaPlayer = soundPlayer.mediaPlayer;
                // A null player means teardown already happened, so only the listener is cleared.
                if (mediaPlayer != null) {
                    // Listeners are detached before stop, reset and release, so no completion or
                    // error callback reaches this object during teardown.
                    mediaPlayer.setOnCompletionListener(null);
                    soundPlayer.mediaPlayer.setOnErrorListener(null);
                    soundPlayer.mediaPlayer.stop();
                    soundPlayer.mediaPlayer.reset();
                    soundPlayer.mediaPlayer.release();
                    // Nulling the field makes a later run skip teardown instead of touching a
                    // released player.
                    soundPlayer.mediaPlayer = null;
                }
                soundPlayer.listener = null;
                return;
            }
            case 21:
                ((ScreenCapture) this.target).rotateDisplay();
                return;
            case 22: {
                // The target is a list of shortcut ids. Null or empty means remove everything;
                // otherwise only the listed ids are removed.
                List list = (List) this.target;
                Collection collection = (Collection) list;
                if (collection == null || collection.isEmpty()) {
                    // From API 30, checked through the isAtLeast helper, shortcuts that pass the
                    // prefix check are removed as long-lived before the dynamic ones go.
                    if (BuildVersion.isAtLeast(30)) {
                        Application application = ActivityThreadHelper.getApplication();
                        List<ShortcutInfoItem> list2;
                        // Dynamic shortcuts are read through ShortcutManager only from API 25.
                        // Below that, the list is empty whether or not the try throws.
                        if (Build.VERSION.SDK_INT >= 25) {
                            List<ShortcutInfo> dynamicShortcuts = application.getSystemService(ShortcutManager.class).getDynamicShortcuts();
                            list2 = new ArrayList<>(dynamicShortcuts.size());
                            for (ShortcutInfo shortcutInfo : dynamicShortcuts) {
                                list2.add(new SessionRunner(application, shortcutInfo).build());
                            }
                        } else {
                            try {
                                ShortcutHelper.getSaver(application).getClass();
                                list2 = new ArrayList<>();
                            } catch (Exception e3) {
                                list2 = new ArrayList<>();
                            }
                        }
                        ArrayList<String> arrayList = new ArrayList<>(CollectionUtils.sizeOrDefault(list2, 10));
                        for (ShortcutInfoItem shortcutInfoItem : list2) {
                            arrayList.add(shortcutInfoItem.id);
                        }
                        Iterable<String> iterable = arrayList;
                        ArrayList arrayList2 = new ArrayList();
                        for (String str2 : iterable) {
                            // Only ids that pass the prefix check against
                            // "shortcut_manager_id_search" go to removeLongLivedShortcuts. Other
                            // dynamic shortcuts are handled only by the removal below.
                            if (LongParser.startsWith(str2, "shortcut_manager_id_search", false)) {
                                arrayList2.add(str2);
                            }
                        }
                        ShortcutHelper.removeLongLivedShortcuts(ActivityThreadHelper.getApplication(), arrayList2);
                    }
                    Application application2 = ActivityThreadHelper.getApplication();
                    if (Build.VERSION.SDK_INT >= 25) {
                        // Removes every dynamic shortcut, and only from API 25, where
                        // ShortcutManager exists.
                        application2.getSystemService(ShortcutManager.class).removeAllDynamicShortcuts();
                    }
                    ShortcutHelper.getSaver(application2).getClass();
                    // getListeners must return an ArrayList, as its result is cast to one before
                    // iterating.
                    Iterator iterator = ((ArrayList) ShortcutHelper.getListeners(application2)).iterator();
                    // No listener is expected here; any element is reported as an error
                    if (iterator.hasNext()) {
                        throw IteratorErrors.unexpectedElement(iterator);
                    }
                } else {
                    if (BuildVersion.isAtLeast(30)) {
                        // Each element of the target list must be a String, since the list is
                        // iterated as strings.
                        Iterable<String> iterable2 = list;
                        ArrayList arrayList3 = new ArrayList();
                        for (String str3 : iterable2) {
                            if (LongParser.startsWith(str3, "shortcut_manager_id_search", false)) {
                                arrayList3.add(str3);
                            }
                        }
                        ShortcutHelper.removeLongLivedShortcuts(ActivityThreadHelper.getApplication(), arrayList3);
                    }
                    // The full list, not just the prefixed ids, goes to removeDynamicShortcuts on
                    // every API level.
                    ShortcutHelper.removeDynamicShortcuts(ActivityThreadHelper.getApplication(), list);
                }
                return;
            }
            case 23:
                ((TalkieContinuousMediaPlayer) this.target).removeFinishedTask();
                return;
            case 24:
                ((DeferredAction) this.target).invoke();
                return;
            case 25: {
                TalkieFloatWindow talkieFloatWindow = (TalkieFloatWindow) this.target;
                Context context2 = talkieFloatWindow.context;
                // Nothing is updated while the window is not showing.
                if (talkieFloatWindow.isShowing) {
                    MediaRecordFile recordFile = MediaRecorderManager.INSTANCE.getRecordFile(talkieFloatWindow.recordFile.getFilePath());
                    PlayTask playTask = talkieFloatWindow.talkieInfo;
                    int i = 0;
                    // i becomes 1 only when talkieInfo exists and its play state is PLAYING. It
                    // marks playback for the rest of this branch.
                    if ((playTask != null ? playTask.playState : null) == PlayState.PLAYING) {
                        i = 1;
                    }
                    // Branches are checked in order: an active recording, then playback or an
                    // existing record file, then a voice call log, and finally the idle look.
                    if (recordFile == null || !recordFile.isRecording()) {
                        // No recording is active here, but playback runs or a record file exists.
                        // Mode 1 is chosen when the file exists, and mode 0 for playback alone.
                        if (i != 0 || recordFile != null) {
                            if (recordFile != null) {
                                talkieFloatWindow.setMode(1);
                            } else {
                                talkieFloatWindow.setMode(0);
                            }
                            TalkieFloatBinding talkieFloatBinding = talkieFloatWindow.binding;
                            if (talkieFloatBinding != null) {
                                View view = talkieFloatBinding.loadingView;
                                // getClass() on each view throws NullPointerException if that
                                // binding field is null. A null binding itself is reported as an
                                // uninitialized "binding" property throughout this branch.
                                view.getClass();
                                view.setVisibility(8);
                                TalkieFloatBinding talkieFloatBinding2 = talkieFloatWindow.binding;
                                if (talkieFloatBinding2 != null) {
                                    View view2 = talkieFloatBinding2.callIcon;
                                    view2.getClass();
                                    view2.setVisibility(8);
                                    // During playback, the status text comes from the task's call
                                    // log when it has one, otherwise from a fixed string resource.
                                    if (i != 0) {
                                        PlayTask playTask2 = talkieFloatWindow.talkieInfo;
                                        boolean a3 = PlayTaskUtils.hasCallLog(playTask2);
                                        TalkieFloatBinding talkieFloatBinding3 = talkieFloatWindow.binding;
                                        if (a3) {
                                            if (talkieFloatBinding3 != null) {
                                                TextView textView = talkieFloatBinding3.statusText;
                                                PlayTask playTask3 = talkieFloatWindow.talkieInfo;
                                                textView.setText(CallLogTextFormatter2.getCallLogDescription(context2, playTask3.callLog, false, true));
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else if (talkieFloatBinding3 != null) {
                                            talkieFloatBinding3.statusText.setText(context2.getString(2132018426));
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        // Playback is off here, so the outer condition guarantees
                                        // recordFile is non-null. Its status 3 picks a different
                                        // string from every other status.
                                        boolean z2 = recordFile.status == 3;
                                        TalkieFloatBinding talkieFloatBinding4 = talkieFloatWindow.binding;
                                        if (z2) {
                                            if (talkieFloatBinding4 != null) {
                                                talkieFloatBinding4.statusText.setText(context2.getString(2132018140));
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else if (talkieFloatBinding4 != null) {
                                            talkieFloatBinding4.statusText.setText(context2.getString(2132018419));
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else if (talkieFloatWindow.getVoiceCallLog() != null) {
                            CallLog voiceCallLog = talkieFloatWindow.getVoiceCallLog();
                            int state = voiceCallLog.getState();
                            if (state != 100) {
                                if (state != 109) {
                                    // Any state other than 100 and 109 uses mode 0, hides the
                                    // loading view and shows an inactive call icon.
                                    talkieFloatWindow.setMode(0);
                                    TalkieFloatBinding talkieFloatBinding5 = talkieFloatWindow.binding;
                                    if (talkieFloatBinding5 != null) {
                                        View view3 = talkieFloatBinding5.loadingView;
                                        view3.getClass();
                                        view3.setVisibility(8);
                                        TalkieFloatBinding talkieFloatBinding6 = talkieFloatWindow.binding;
                                        if (talkieFloatBinding6 != null) {
                                            View view4 = talkieFloatBinding6.callIcon;
                                            view4.getClass();
                                            view4.setVisibility(0);
                                            TalkieFloatBinding talkieFloatBinding7 = talkieFloatWindow.binding;
                                            if (talkieFloatBinding7 != null) {
                                                talkieFloatBinding7.callIcon.setActivated(false);
                                                TalkieFloatBinding talkieFloatBinding8 = talkieFloatWindow.binding;
                                                if (talkieFloatBinding8 != null) {
                                                    View view5 = talkieFloatBinding8.callIcon;
                                                    CallLog voiceCallLog2 = talkieFloatWindow.getVoiceCallLog();
                                                    // The call icon is selected only when the call log
                                                    // state is 106.
                                                    view5.setSelected(voiceCallLog2.getState() == 106);
                                                    TalkieFloatBinding talkieFloatBinding9 = talkieFloatWindow.binding;
                                                    if (talkieFloatBinding9 != null) {
                                                        talkieFloatBinding9.statusText.setText(context2.getString(2132019271));
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    // State 109 uses mode 2 and shows the call icon activated but
                                    // not selected.
                                    talkieFloatWindow.setMode(2);
                                    TalkieFloatBinding talkieFloatBinding10 = talkieFloatWindow.binding;
                                    if (talkieFloatBinding10 != null) {
                                        View view6 = talkieFloatBinding10.loadingView;
                                        view6.getClass();
                                        view6.setVisibility(8);
                                        TalkieFloatBinding talkieFloatBinding11 = talkieFloatWindow.binding;
                                        if (talkieFloatBinding11 != null) {
                                            View view7 = talkieFloatBinding11.callIcon;
                                            view7.getClass();
                                            view7.setVisibility(0);
                                            TalkieFloatBinding talkieFloatBinding12 = talkieFloatWindow.binding;
                                            if (talkieFloatBinding12 != null) {
                                                talkieFloatBinding12.callIcon.setActivated(true);
                                                TalkieFloatBinding talkieFloatBinding13 = talkieFloatWindow.binding;
                                                if (talkieFloatBinding13 != null) {
                                                    talkieFloatBinding13.callIcon.setSelected(false);
                                                    TalkieFloatBinding talkieFloatBinding14 = talkieFloatWindow.binding;
                                                    if (talkieFloatBinding14 != null) {
                                                        talkieFloatBinding14.statusText.setText(context2.getString(2132018418));
                                                    } else {
                                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                        throw null;
                                                    }
                                                } else {
                                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                    throw null;
                                                }
                                            } else {
                                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                                throw null;
                                            }
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                }
                            } else {
                                // State 100 uses mode 0, shows the loading view and hides the call
                                // icon.
                                talkieFloatWindow.setMode(0);
                                TalkieFloatBinding talkieFloatBinding15 = talkieFloatWindow.binding;
                                if (talkieFloatBinding15 != null) {
                                    View view8 = talkieFloatBinding15.loadingView;
                                    view8.getClass();
                                    view8.setVisibility(0);
                                    TalkieFloatBinding talkieFloatBinding16 = talkieFloatWindow.binding;
                                    if (talkieFloatBinding16 != null) {
                                        View view9 = talkieFloatBinding16.callIcon;
                                        view9.getClass();
                                        view9.setVisibility(8);
                                        TalkieFloatBinding talkieFloatBinding17 = talkieFloatWindow.binding;
                                        if (talkieFloatBinding17 != null) {
                                            talkieFloatBinding17.statusText.setText(context2.getString(2132018420));
                                        } else {
                                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                                            throw null;
                                        }
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            }
                        } else {
                            // Idle look: no recording, playback, record file or call log, so both
                            // the loading view and the call icon are hidden.
                            talkieFloatWindow.setMode(0);
                            TalkieFloatBinding talkieFloatBinding18 = talkieFloatWindow.binding;
                            if (talkieFloatBinding18 != null) {
                                View view10 = talkieFloatBinding18.loadingView;
                                view10.getClass();
                                view10.setVisibility(8);
                                TalkieFloatBinding talkieFloatBinding19 = talkieFloatWindow.binding;
                                if (talkieFloatBinding19 != null) {
                                    View view11 = talkieFloatBinding19.callIcon;
                                    view11.getClass();
                                    view11.setVisibility(8);
                                    TalkieFloatBinding talkieFloatBinding20 = talkieFloatWindow.binding;
                                    if (talkieFloatBinding20 != null) {
                                        talkieFloatBinding20.statusText.setText(context2.getString(2132018423));
                                    } else {
                                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                                        throw null;
                                    }
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        }
                    } else {
                        // Recording is active: mode 1 with both icons hidden. The text depends on
                        // recordReady being exactly TRUE; null or FALSE picks the other string.
                        talkieFloatWindow.setMode(1);
                        TalkieFloatBinding talkieFloatBinding21 = talkieFloatWindow.binding;
                        if (talkieFloatBinding21 != null) {
                            View view12 = talkieFloatBinding21.loadingView;
                            view12.getClass();
                            view12.setVisibility(8);
                            TalkieFloatBinding talkieFloatBinding22 = talkieFloatWindow.binding;
                            if (talkieFloatBinding22 != null) {
                                View view13 = talkieFloatBinding22.callIcon;
                                view13.getClass();
                                view13.setVisibility(8);
                                TalkieFloatBinding talkieFloatBinding23 = talkieFloatWindow.binding;
                                if (talkieFloatBinding23 != null) {
                                    talkieFloatBinding23.statusText.setText(Intrinsics.areEqual(talkieFloatWindow.recordReady, Boolean.TRUE) ? context2.getString(2132018417) : context2.getString(2132018138));
                                } else {
                                    Intrinsics.throwUninitializedPropertyAccessException("binding");
                                    throw null;
                                }
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("binding");
                                throw null;
                            }
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("binding");
                            throw null;
                        }
                    }
                    // The theme colour is resolved once because both the status text and the
                    // countdown timer use it.
                    int resolveThemeInt = ThemeUtils.resolveThemeInt(context2, 2130969396);
                    TalkieFloatBinding talkieFloatBinding24 = talkieFloatWindow.binding;
                    if (talkieFloatBinding24 != null) {
                        // The themed colour applies only when nothing is playing and the record
                        // file has status 3. Every other case uses the platform's secondary text
                        // colour.
                        talkieFloatBinding24.statusText.setTextColor(i == 0 && recordFile != null && recordFile.status == 3 ? resolveThemeInt : ThemeUtils.resolveThemeInt(context2, android.R.attr.textColorSecondary));
                        // The countdown exists only while recording. It is cancelled and dropped
                        // otherwise, and created only when recording is active and no timer exists
                        // yet.
                        if (recordFile == null || !recordFile.isRecording()) {
                            CountDownTimer countDownTimer = talkieFloatWindow.hideTimer;
                            if (countDownTimer != null) {
                                countDownTimer.cancel();
                            }
                            talkieFloatWindow.hideTimer = null;
                        } else if (talkieFloatWindow.hideTimer == null) {
                            long sampleLength = recordFile.getSampleLength();
                            // Remaining time is 60000 ms minus the sample length rounded down to
                            // whole thousands. A length of 12345 becomes 12000, so the timer runs
                            // for 48000 ms.
                            talkieFloatWindow.hideTimer = new RecordCountDownTimer(60000L - ((sampleLength / 1000L) * 1000L), talkieFloatWindow, resolveThemeInt).start();
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("binding");
                        throw null;
                    }
                }
                return;
            }
            case 26: {
                JTTalkiePodsSupportActivity jTTalkiePodsSupportActivity = (JTTalkiePodsSupportActivity) this.target;
                int i8 = JTTalkiePodsSupportActivity.UNSET_VALUE;
                // A new details fragment is created on every run and shown by the host's
                // controller in the container id found by findContainerId.
                TalkiePodsDetailsFragment detailsFragment = new TalkiePodsDetailsFragment();
                NavigationHost navigationHost = jTTalkiePodsSupportActivity.navigationHost;
                // The navigation host's controller and activity fields must be a
                // BluetoothController and a BaseSupportActivity, or these casts throw.
                BluetoothController controller = (BluetoothController) navigationHost.controller;
                BaseSupportActivity activity = (BaseSupportActivity) navigationHost.activity;
                controller.showFragment(activity.getSupportFragmentManager(), FragmentUtils.findContainerId(0, activity.getSupportFragmentManager()), detailsFragment, 0, 1, 0);
                return;
            }
            case 27: {
                DebugLogger debugLogger = VipBenefitDetailDialogFragment.CREATOR;
                CallState callState = EventBus2.bus;
                String str4 = ((JTVipBenefitDetailDialogInfo) this.target).videoUrl;
                // A null videoUrl is posted as an empty string, so the event never carries null.
                callState.post(new VipBenefitVideoEvent(str4 == null ? "" : str4));
                return;
            }
            case 28: {
                DebugLogger debugLogger2 = VipBenefitDetailDialogFragment.CREATOR;
                ((VipBenefitDetailDialogFragment) this.target).Z();
                return;
            }
            // Handles every id outside 0 to 28, negative ids included.
            default: {
                JTVipPurchaseSupportActivity jTVipPurchaseSupportActivity = (JTVipPurchaseSupportActivity) this.target;
                int i9 = JTVipPurchaseSupportActivity.DEFAULT_VALUE;
                VipPurchaseSupportFragment vipPurchaseSupportFragment = (VipPurchaseSupportFragment) FragmentUtils.findFragment(jTVipPurchaseSupportActivity.getSupportFragmentManager(), VipPurchaseSupportFragment.class);
                // A missing fragment counts as result code 0. Only -1, Activity.RESULT_OK, skips
                // the rest and leaves the activity open.
                if ((vipPurchaseSupportFragment != null ? vipPurchaseSupportFragment.resultCode : 0) != -1) {
                    // The toast is shown before the result is set and the activity finishes.
                    ToastHelper.show(2132018740);
                    Intent intent = new Intent();
                    PlatinumFamilyCompanion companion = PlatinumFamilyManager.Companion;
                    String vipType = null;
                    // The first matching check decides the type: US locale with Platinum Family
                    // available, then an own family plan not yet expired by server time, premium,
                    // kids premium, Platinum Family membership, and finally a shared family plan.
                    // If none match, the extra is null.
                    if ("US".equalsIgnoreCase(LocaleUtils.getCurrentLocale().getCountry()) && PlatinumFamilyManager.isAvailable()) {
                        vipType = VipType.PlatinumFamily.getValue();
                    } else if (ProfileManager.getInstance().hasFamilyPlan() && ProfileManager.getInstance().getFamilyExpiry() > ServerClock.now()) {
                        vipType = VipType.Family.getValue();
                    } else if (VipConfig.isPremiumEnabled() && PremiumStatus.isActive()) {
                        vipType = VipType.Premium.getValue();
                    } else if (VipConfig.kidsEnabled && KidsPremiumStatus.isActive()) {
                        vipType = VipType.KidsPremium.getValue();
                    } else if (PlatinumFamilyManager.isMember()) {
                        vipType = VipType.PlatinumFamily.getValue();
                    } else if (ProfileManager.getInstance().getSharedFamilyExpiry() > ServerClock.now()) {
                        vipType = VipType.Family.getValue();
                    }
                    // On this path the activity always reports RESULT_OK with the chosen type,
                    // even when that type is null, and then finishes.
                    jTVipPurchaseSupportActivity.setResult(-1, intent.putExtra("arg_purchased_vip_type", vipType));
                    jTVipPurchaseSupportActivity.finish();
                }
                return;
            }
        }
    }
}
