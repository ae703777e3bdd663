/*
 * Gathers many unrelated one-argument callbacks into a single Function1 whose behaviour is chosen
 * by an integer kind fixed at construction and applied to one captured target. invoke casts the
 * target and the argument to the types its branch expects, then either mutates the target (UI
 * views, adapters, players, config objects) or builds and returns a value such as an Rx source, a
 * boolean or the target itself. Most branches return Unit.INSTANCE. A target or argument of the
 * wrong type for the kind fails with ClassCastException. The instance holds no state of its own
 * beyond its two final fields, so all effects land on the target or on static holders.
 */
package unnamed;

import com.zenrimex.cyvabex.oss.OSSResponse;


import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.gms.location.LocationResult;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.zenrimex.cyvabex.bean.ImSystemInfo;
import com.zenrimex.cyvabex.db.ROFileUrl;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocation;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationToUser;
import com.zenrimex.cyvabex.im.JTRetentionSysMsgWorker;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordTimeView;
import com.zenrimex.cyvabex.im.view.JTIMVoiceRecordView;
import com.zenrimex.cyvabex.imageviewer.chat.JTChatOverlayView;
import com.zenrimex.cyvabex.location.JTLiveLocationService;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.settings.SettingsEnvironment;
import com.zenrimex.cyvabex.settings.ringtone.model.RORingtone;
import com.zenrimex.cyvabex.settings.ringtone.ui.fragment.adapter.JTPickRingtoneAdapter;
import com.zenrimex.cyvabex.ui.group.JTGroupMemberListSupportFragment;
import com.zenrimex.cyvabex.ui.group.UiGroupDialogs;
import com.zenrimex.cyvabex.vip.view.JTSyncHorizontalScrollView;
import com.zenrimex.cyvabex.vip.view.JTVipBenefitDetailMovieView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.Executor;
import java.util.concurrent.ThreadPoolExecutor;

import androidx.work.Data;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.Unit;
import io.reactivex.internal.functions.Functions;

public final class ActionFunction4
implements Function1<Object, Object> {
    /**
     * Selects the branch in invoke: 0 to 28 have their own cases, and every other value, negative
     * ones included, falls to the default pager-scroll branch.
     */
    public final int kind;
    /**
     * Captured receiver, cast differently by each branch; it is never null-checked before use.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order.
     */
    public ActionFunction4(Object object, int n2) {
        this.kind = n2;
        this.target = object;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.kind) {
            case 0: {
                AppIconSupportFragment fragment = (AppIconSupportFragment) this.target;
                IconState iconState = (IconState) object;
                ((MutableStateHolder) fragment.selectedIcon).setValue(iconState);
                fragment.invalidateOptionsMenuSupport();
                return Unit.INSTANCE;
            }
            case 1: {
                CallLogAudioPlayer callLogAudioPlayer = (CallLogAudioPlayer) this.target;
                PlayRequest request = (PlayRequest) object;
                // The path is recorded before playback starts and is cleared again below if play
                // reports failure.
                callLogAudioPlayer.currentPath = request.path;
                MediaPlayerWrapper player = callLogAudioPlayer.player;
                // TalkieHelper.isActive overrides the player's configured playbackMode with the
                // fixed stream type 3; otherwise playbackMode is used as is.
                player.setStreamType(!TalkieHelper.isActive ? callLogAudioPlayer.playbackMode : 3);
                // Any non-zero result from play is treated as failure, so currentPath is reset to
                // the empty string and no track is reported as current.
                if (player.play(request.position, request.loop) != 0) {
                    callLogAudioPlayer.currentPath = "";
                }
                return Unit.INSTANCE;
            }
            case 2: {
                ExecutorDispatcher executorDispatcher = (ExecutorDispatcher) this.target;
                Throwable throwable = (Throwable) object;
                // The throwable is ignored: any error closes the dispatcher the same way.
                executorDispatcher.close();
                return Unit.INSTANCE;
            }
            case 3: {
                HostSupportFragment fragment = (HostSupportFragment) this.target;
                View view = (View) object;
                TypedSupportFragment typedFragment = new TypedSupportFragment();
                Integer key = 1;
                // Opens the typed screen with arg_type 1 and request code 1, so the result comes
                // back to this fragment's result handler under code 1.
                typedFragment.setArguments(Bundles.of(new KeyValuePair("arg_type", key)));
                fragment.navigator.startForResult(typedFragment, 1);
                return Unit.INSTANCE;
            }
            case 4: {
                Executor executor = (Executor) this.target;
                Runnable runnable = (Runnable) object;
                ThreadPoolExecutor threadPoolExecutor;
                // Only a ThreadPoolExecutor can withdraw a queued task; for any other executor, or
                // a null target, this branch does nothing.
                if (executor instanceof ThreadPoolExecutor) {
                    threadPoolExecutor = (ThreadPoolExecutor) executor;
                } else {
                    threadPoolExecutor = null;
                }
                if (threadPoolExecutor != null) {
                    // ThreadPoolExecutor.remove drops the task only if it is still waiting in the
                    // queue; a task already running is not interrupted.
                    threadPoolExecutor.remove(runnable);
                }
                return Unit.INSTANCE;
            }
            case 5: {
                JTGroupMemberListSupportFragment fragment = (JTGroupMemberListSupportFragment) this.target;
                View view = (View) object;
                // Returns whatever loadGroupMembers yields rather than Unit, so the caller
                // receives that result.
                return UiGroupDialogs.loadGroupMembers(fragment, fragment.getGroup());
            }
            case 6: {
                JTIMVoiceRecordTimeView jTIMVoiceRecordTimeView = (JTIMVoiceRecordTimeView) this.target;
                long elapsed = (Long) object;
                jTIMVoiceRecordTimeView.tvRecordingTime.setText(TimeFormat.formatMinutesSeconds(elapsed));
                return Unit.INSTANCE;
            }
            case 7: {
                JTIMVoiceRecordView jTIMVoiceRecordView = (JTIMVoiceRecordView) this.target;
                long elapsed = (Long) object;
                // Integer division truncates to whole seconds: elapsed 50500 ms gives 50, so
                // remaining is 10 and the countdown shows; 49999 ms gives 49 and remaining 11, so
                // nothing changes.
                long remaining = 60L - elapsed / 1000L;
                // only the last ten seconds are shown as a countdown
                if (remaining <= 10L) {
                    AppCompatTextView hintText = jTIMVoiceRecordView.hintText;
                    // textLocked makes the colour change happen once per view, on the first tick
                    // inside the last ten seconds.
                    if (!jTIMVoiceRecordView.textLocked) {
                        jTIMVoiceRecordView.textLocked = true;
                        Context context = jTIMVoiceRecordView.getContext();
                        hintText.setTextColor(ThemeUtils.resolveThemeInt(context, 2130969396));
                    }
                    String text = jTIMVoiceRecordView.getContext().getString(2132018139, Long.valueOf(remaining));
                    // setText is skipped when the text is already equal, which avoids redundant
                    // updates on ticks that land within the same second.
                    if (!Intrinsics.areEqual(hintText.getText(), text)) {
                        hintText.setText(text);
                    }
                }
                return Unit.INSTANCE;
            }
            case 8: {
                JTChatOverlayView jTChatOverlayView = (JTChatOverlayView) this.target;
                View view = (View) object;
                jTChatOverlayView.setLeftVisible(true);
                return Unit.INSTANCE;
            }
            case 9: {
                MarkerDelegate markerDelegate = (MarkerDelegate) this.target;
                float rotation = (Float) object;
                MapMarker pinMarker = markerDelegate.pinMarker;
                // Once the pin marker exists, later calls only rotate it; the bitmap and marker
                // are built just once.
                if (pinMarker != null) {
                    pinMarker.setRotation(rotation);
                } else {
                    // The marker is built from the first sharing's recipient location; with no
                    // sharing, recipient or location nothing is drawn, and a later call tries
                    // again.
                    JTLiveLocationSharing sharing = (JTLiveLocationSharing) CollectionUtils.firstOrNull(markerDelegate.sharings);
                    if (sharing != null) {
                        JTLiveLocationToUser toUser = sharing.getToUser();
                        if (toUser != null) {
                            JTLiveLocation location = toUser.getLocation();
                            if (location != null) {
                                MapController map = markerDelegate.map;
                                if (map == null) {
                                    // map is a lateinit-style property, so using it before
                                    // assignment throws instead of drawing.
                                    Intrinsics.throwUninitializedPropertyAccessException("map");
                                    throw null;
                                }
                                MarkerOptions markerOptions = new MarkerOptions();
                                // Converts 46 by 120 dp to pixels with rounding: at density 2.0
                                // this gives 92 by 240 px.
                                int width = (int) (46.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                                int height = (int) (120.0f * Resources.getSystem().getDisplayMetrics().density + 0.5f);
                                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                                Canvas canvas = new Canvas(bitmap);
                                // downward-pointing triangle, fading out from its tip
                                Path path = new Path();
                                path.moveTo(0.0f, 0.0f);
                                float widthF = width;
                                path.lineTo(widthF, 0.0f);
                                float centerX = widthF / 2.0f;
                                float heightF = height;
                                path.lineTo(centerX, heightF);
                                path.close();
                                Paint paint = new Paint();
                                paint.setAntiAlias(true);
                                paint.setStyle(Paint.Style.FILL);
                                // The gradient runs from the apex at the bottom centre up to the
                                // top edge, going from the theme colour at half alpha to fully
                                // transparent.
                                paint.setShader(new LinearGradient(centerX, heightF, centerX, 0.0f,
                                        new int[]{ColorHelper.applyAlpha(0.5f, ThemeUtils.resolveThemeInt(markerDelegate.context, 2130970965)), 0}, null,
                                        Shader.TileMode.CLAMP));
                                canvas.drawPath(path, paint);
                                markerOptions.i = MarkerIcons.fromBitmap(bitmap);
                                markerOptions.f = new LatLng(location.getLatitude(), location.getLongitude());
                                markerOptions.o = rotation;
                                markerOptions.s = 1.0f;
                                // The result of addMarker is stored even when null, in which case
                                // the next rotation call rebuilds the marker.
                                MapMarker marker = map.addMarker(markerOptions);
                                if (marker != null) {
                                    marker.showInfoWindow();
                                }
                                markerDelegate.pinMarker = marker;
                            }
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 10: {
                JTLiveLocationService service = (JTLiveLocationService) this.target;
                LocationResult result = (LocationResult) object;
                // The location result is handed to a coroutine on the service's lifecycle scope in
                // the background context, so processing stops with that scope and runs off the
                // calling thread.
                Coroutines.launch(LifecycleScopes.of(service), BackgroundContext.INSTANCE, null, new CoroutineBlock(service, result, null, 12), 2);
                return Unit.INSTANCE;
            }
            case 11: {
                JTLiveLocationSharing jTLiveLocationSharing = (JTLiveLocationSharing) this.target;
                // The boolean argument is ignored; every call sends the stop request.
                Boolean stopped = (Boolean) object;
                // getToUser() is not null-checked here, unlike in the marker branch, so a sharing
                // without a recipient throws.
                SingleSource request = ApiRequests.updateLiveLocationStatus(jTLiveLocationSharing.getToUser().getUid(), "stop");
                Scheduler2 scheduler = LazyConstants.scheduler;
                // The status request runs on the shared lazy scheduler and is followed by an empty
                // completable.
                return request.subscribeOn(scheduler).andThen(EmptyCompletable.INSTANCE);
            }
            case 12: {
                PickUserFragment pickUserFragment = (PickUserFragment) this.target;
                SubscriptionToken token = (SubscriptionToken) object;
                // Shows the confirm spinner as soon as a subscription token arrives.
                pickUserFragment.showConfirmLoading();
                return Unit.INSTANCE;
            }
            case 13: {
                DownloadStateCallback callback = (DownloadStateCallback) this.target;
                DownloadState downloadState = (DownloadState) object;
                // Forwards each state to the wrapped callback unchanged.
                callback.invoke(downloadState);
                return Unit.INSTANCE;
            }
            case 14: {
                File file = (File) this.target;
                String rawUrl = (String) object;
                // The URL is normalised first, so the verification step, the download step and
                // both listeners all see the same string.
                String url = UrlNormalizer.normalize(rawUrl);
                String path = file.getAbsolutePath();
                // A single start timestamp is shared by the success and failure listeners, along
                // with the URL and absolute path.
                long startTime = SystemClock.elapsedRealtime();
                VerificationHandler verificationHandler = new VerificationHandler(url, path, 1);
                DeferredSingle deferredSingle = new DeferredSingle(verificationHandler, 6);
                TaskDispatcher2 taskDispatcher = new TaskDispatcher2(url, path, 1);
                CallbackDispatcher2 sourceCallback = new CallbackDispatcher2(taskDispatcher, 18);
                ConsumerCallback disposer = Functions.emptyConsumer();
                SingleSource download = new ReactiveSourceSubscription(deferredSingle, sourceCallback, disposer, 2)
                        .onSuccess(new DownloadSuccessListener(startTime, url, path));
                DownloadFailListener failListener = new DownloadFailListener(startTime, url, path);
                // The composed download source is returned to the caller with its failure listener
                // attached.
                return download.onError(new CallbackDispatcher2(failListener, 19));
            }
            case 15: {
                ROFileUrl fileUrl = (ROFileUrl) this.target;
                Throwable throwable = (Throwable) object;
                // fall back to the encrypted URL when the server reports error -111
                if (throwable instanceof ApiException && ((ApiException) throwable).errorCode == -111) {
                    String encryptedUrl = fileUrl.getEncryptedUrl();
                    // A null or empty encrypted URL disables the fallback and the original error
                    // is re-emitted.
                    if (encryptedUrl != null && encryptedUrl.length() != 0) {
                        return SingleSource.just(new OSSResponse(fileUrl.getEncryptedUrl()));
                    }
                }
                // The error is passed on unchanged, so downstream handlers still see the original
                // throwable.
                return SingleSource.error(throwable);
            }
            case 16: {
                JTPickRingtoneAdapter jTPickRingtoneAdapter = (JTPickRingtoneAdapter) this.target;
                Set set = (Set) object;
                Set previousKeys = jTPickRingtoneAdapter.selectedKeys;
                ArrayList list = new ArrayList<>();
                // keep only the keys that still match a ringtone of the adapter
                for (Object item : (Iterable) set) {
                    String key = (String) item;
                    List<RORingtone> data = jTPickRingtoneAdapter.getData();
                    Iterable<RORingtone> ringtones = (Iterable) data;
                    // With no ringtone data every incoming key is dropped, so the selection
                    // becomes empty.
                    if (ringtones instanceof Collection && ((Collection) ringtones).isEmpty()) {
                        continue;
                    }
                    for (RORingtone ringtone : ringtones) {
                        if (Intrinsics.areEqual(ringtone.getRingtoneKey(), key)) {
                            list.add(item);
                            break;
                        }
                    }
                }
                // Converting to a set collapses duplicate keys from the input.
                Set currentKeys = CollectionUtils.toSet(list);
                // The new selection is stored before rows are refreshed, so rebinding rows read
                // the updated keys.
                jTPickRingtoneAdapter.selectedKeys = currentKeys;
                // refresh every row whose selection state changed
                for (String key : (LinkedHashSet<String>) SetUtil.plus(SetUtil.minus(previousKeys, (Iterable) currentKeys),
                        (Iterable) SetUtil.minus(currentKeys, (Iterable) previousKeys))) {
                    List<RORingtone> data = jTPickRingtoneAdapter.getData();
                    int index = -1;
                    int position = 0;
                    for (RORingtone ringtone : data) {
                        if (Intrinsics.areEqual(ringtone.getRingtoneKey(), key)) {
                            index = position;
                            break;
                        }
                        position++;
                    }
                    // Keys with no matching ringtone keep index -1 and trigger no refresh.
                    if (index >= 0) {
                        jTPickRingtoneAdapter.notifyItemChanged(index);
                    }
                }
                return Unit.INSTANCE;
            }
            case 17: {
                RateLimitConfig rateLimitConfig = (RateLimitConfig) this.target;
                Long amount = (Long) object;
                long offset = rateLimitConfig.offset;
                // Adds the amount in place and returns the same object, so calls accumulate:
                // offset 100 plus 20 gives 120. A null amount fails on unboxing.
                rateLimitConfig.offset = amount + offset;
                return rateLimitConfig;
            }
            case 18: {
                BaseWorker worker = (JTRetentionSysMsgWorker) this.target;
                Boolean ready = (Boolean) object;
                Data inputData = worker.params.inputData;
                // The system info, imdnId and activityId all come from the worker's input data.
                RetentionMessage message = VipSystemInfoHelper.readRetentionMessage(inputData, "JTRetentionSysMsgHelper");
                ImSystemInfo systemInfo = message.systemInfo;
                String imdnId = message.imdnId;
                String activityId = message.activityId;
                // An activityId already recorded aborts with a wrapped ApiException, so the same
                // activity's message is never posted twice through this path.
                if (ProfileManager.getInstance().getRetentionSentActivityIds().contains(activityId)) {
                    throw ExceptionUtils.wrapRuntime(new ApiException(TextJoiner.join("already sent, activityId=", activityId, ", imdnId=", imdnId)));
                }
                // The message is posted before its id is recorded; if posting throws, the id stays
                // unrecorded and a retry may post again.
                VipSystemInfoHelper.postSystemInfo(systemInfo, imdnId);
                ProfileManager profileManager = ProfileManager.getInstance();
                HashSet set = profileManager.getRetentionSentActivityIds();
                set.add(activityId);
                // The updated id set is persisted as a JSON list under retentionSentActivityIds,
                // so the duplicate check survives restarts.
                profileManager.putString(JsonHelper.toJson(new ArrayList<>(set)), "retentionSentActivityIds");
                LogUtils.printLog(3, "JTRetentionSysMsgHelper",
                        TextJoiner.join("retention message sent, activityId=", activityId, ", imdnId=", imdnId));
                return Unit.INSTANCE;
            }
            case 19: {
                ArrayListSupplier arrayListSupplier = (ArrayListSupplier) this.target;
                MotionEvent motionEvent = (MotionEvent) object;
                // The motion event is ignored; the answer depends only on expectedSize being at
                // least 3.
                return arrayListSupplier.expectedSize >= 3;
            }
            case 20: {
                View view = (View) this.target;
                MotionEvent motionEvent = (MotionEvent) object;
                // Returns the captured view regardless of the event.
                return view;
            }
            case 21: {
                androidx.fragment.app.m fragment = (SearchFragment) this.target;
                View view = (View) object;
                Context context = fragment.requireContext();
                String host = WebHosts.h5Host;
                // The host is resolved once from the test-server flag and cached in
                // WebHosts.h5Host, so a later change of the flag is not reflected.
                if (host == null) {
                    if (SettingsEnvironment.isTestServer()) {
                        host = "test.h5.app.example";
                    } else {
                        host = "h5.app.example";
                    }
                    WebHosts.h5Host = host;
                }
                WebPageLauncher.open(context, TextConcat.concat("https://", host, "/stickers/"), "myStickers", null, "store", null, 104);
                return Unit.INSTANCE;
            }
            case 22: {
                TalkiePodsScanFragment talkiePodsScanFragment = (TalkiePodsScanFragment) this.target;
                Session2 session = (Session2) object;
                BluetoothDevice device = session.device;
                // Only the session's Bluetooth device is passed on.
                talkiePodsScanFragment.onDeviceSelected(device);
                return Unit.INSTANCE;
            }
            case 23: {
                EffectOption effectOption = (EffectOption) this.target;
                ConfigEntry configEntry = (ConfigEntry) object;
                // Copies the effect option's id into the entry's id field.
                configEntry.id = effectOption.getId();
                return Unit.INSTANCE;
            }
            case 24: {
                FilterType filterType = (FilterType) this.target;
                ConfigEntry configEntry = (ConfigEntry) object;
                // Unlike the neighbouring branches, the filter id is written into path rather than
                // id.
                configEntry.path = filterType.getId();
                return Unit.INSTANCE;
            }
            case 25: {
                HalloweenSticker halloweenSticker = (HalloweenSticker) this.target;
                ConfigEntry configEntry = (ConfigEntry) object;
                // Copies the sticker's id into the entry's id field.
                configEntry.id = halloweenSticker.getId();
                return Unit.INSTANCE;
            }
            case 26: {
                androidx.fragment.app.g fragment = (VideoEffectsFragment) this.target;
                EffectEvent event = (EffectEvent) object;
                // Both static holders are cleared before the fragment method runs, so it sees no
                // current effect state and no custom background key.
                VideoEffectManager.currentState = null;
                CustomBackgroundStore.customBackgroundKey = null;
                fragment.Z();
                return Unit.INSTANCE;
            }
            case 27:
                // Delegates to the view's static handler, passing the view as its first argument.
                JTVipBenefitDetailMovieView.handlePlayEvent((JTVipBenefitDetailMovieView) this.target, (MoviePlayEvent) object);
                return Unit.INSTANCE;
            case 28: {
                JTSyncHorizontalScrollView scrollView = (JTSyncHorizontalScrollView) this.target;
                int scrollX = (Integer) object;
                // flag the scroll as synced so it is not propagated back
                scrollView.syncing = true;
                scrollView.scrollTo(scrollX, 0);
                // The flag is cleared right after scrollTo, so it covers only this one call and
                // later scrolls are handled normally.
                scrollView.syncing = false;
                return Unit.INSTANCE;
            }
            default: {
                // Reached by every kind outside 0 to 28, not only by the intended one.
                MoviePagerHelper pagerHelper = (MoviePagerHelper) this.target;
                int position = (Integer) object;
                // Scrolls the pager to the given position.
                pagerHelper.pager.scrollToPosition(position);
                return Unit.INSTANCE;
            }
        }
    }
}
