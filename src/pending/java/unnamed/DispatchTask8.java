/*
 * Runs one small deferred action, chosen by an integer task id fixed at construction, against two
 * untyped arguments that each branch casts to the types it expects. A call to run() makes one
 * switch on the id and returns from inside the chosen branch, so no branch runs into another. The
 * branches cover ad impression checks, notifications built from a Realm lookup, audio route state,
 * a purchase confirmation dialog, bitmap frame loading and media metrics reporting, among others.
 * Ids outside 0 to 28, negative ones included, reach the default branch. Any throwable from a
 * branch leaves run() unwrapped through a generic rethrow, so run() can keep the plain Runnable
 * signature.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.JTPermissions;

import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.app.Application;
import android.app.PendingIntent;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.os.Trace;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.core.graphics.drawable.IconCompat;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.material.button.MaterialButton;
import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.bean.GroupRefreshInfo;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.notification.JTConfForegroundService;
import com.zenrimex.cyvabex.db.ROFriendRequest;
import com.zenrimex.cyvabex.db.ROFriendRequestInfo;
import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.location.JTLiveLocationFocusView;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.moment.db.MomentLog;
import com.zenrimex.cyvabex.vip.view.JTSyncHorizontalScrollView;
import com.tp.adx.open.TPInnerAdListener;
import com.tp.adx.sdk.InnerNativeMgr;
import com.tp.adx.sdk.InnerSplashMgr;
import com.tp.adx.sdk.bean.TPNativeInfo;
import com.tp.adx.sdk.common.InnerTaskManager;
import com.tp.adx.sdk.event.InnerSendEventMessage;
import com.tp.common.InnerImpressionUtils;
import com.tp.vast.VastManager;
import com.tp.vast.VastVideoConfig;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay;
import kotlin.jvm.internal.Intrinsics;
import io.reactivex.internal.functions.Functions;
import io.realm.Realm;

/**
 * Pairs a branch selector with two arguments whose meaning depends entirely on taskId; a pairing
 * the branch does not expect shows up as a ClassCastException only when run() executes.
 */
public final class DispatchTask8 implements Runnable {

    /**
     * Selects the switch branch in run(); any value other than 0 to 28 is handled as a playback
     * error report.
     */
    private final int taskId;
    /**
     * Cast to a different type in each branch; branch 21 tests it for null before use.
     */
    private final Object first;
    /**
     * Cast per branch like first; branch 2 treats a null here as nothing to release.
     */
    private final Object second;

    /**
     * Stores the arguments without any checks, so mistakes surface only in run().
     */
    public DispatchTask8(int taskId, Object first, Object second) {
        this.taskId = taskId;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        try {
            // Each case returns on every path, so there is no fall-through between branches.
            switch (taskId) {
                case 0: {
                    TransitionHost transitionHost = (TransitionHost) first;
                    TransitionArgs transitionArgs = (TransitionArgs) second;
                    TransitionHolder holder = transitionHost.holder;
                    Uri uri = transitionArgs.uri;
                    // Looks up the entry registered under the argument's URI in the target's
                    // registry; a URI with no entry is skipped and nothing is loaded.
                    TransitionEntry entry = (TransitionEntry) ((TransitionTarget) holder.target).registry.entries.get(uri);
                    if (entry != null) {
                        TransitionEntry.load(entry, uri, true);
                    }
                    return;
                }
                case 1: {
                    // Hands the stored code and message pair to the purchase callback through the
                    // Google Play manager's static dispatcher.
                    IAPManagerGooglePlay.dispatchResult((IapResultCallback) first, (CodeMessage) second);
                    return;
                }
                case 2: {
                    Releasable releasable1 = (Releasable) first;
                    Releasable releasable2 = (Releasable) second;
                    // The first argument is released unconditionally and before the second, which
                    // is released only when present.
                    releasable1.release();
                    if (releasable2 != null) {
                        releasable2.release();
                    }
                    return;
                }
                case 3: {
                    ResultSupplier resultSupplier = (ResultSupplier) first;
                    TaskCompletionSource taskCompletionSource = (TaskCompletionSource) second;
                    // Evaluates the supplier on the thread running this task and completes the
                    // task with its value; an Exception from get() becomes the task's failure
                    // rather than reaching run()'s caller, while an Error is not caught here.
                    try {
                        taskCompletionSource.setResult(resultSupplier.get());
                    } catch (Exception e) {
                        taskCompletionSource.setException(e);
                    }
                    return;
                }
                case 4: {
                    InnerNativeMgr innerNativeMgr = (InnerNativeMgr) first;
                    ViewGroup viewGroup = (ViewGroup) second;
                    TPNativeInfo tPNativeInfo = innerNativeMgr.p;
                    TPNativeInfo.Asset.Img img;
                    // Prefer the image of asset 201, fall back to the image of asset 203
                    findImg:
                    {
                        // A null native info skips both scans and leaves img null, so isCover
                        // receives a width and height of 0.
                        if (tPNativeInfo != null) {
                            ArrayList<TPNativeInfo.Asset> arrayList = tPNativeInfo.getAssets();
                            int size = arrayList.size();
                            int i = 0;
                            while (i < size) {
                                Object obj = arrayList.get(i);
                                i++;
                                TPNativeInfo.Asset asset = (TPNativeInfo.Asset) obj;
                                // Only an asset with id 201 that carries an image stops this pass.
                                // For assets listed as [203 with image, 201 with image], this pass
                                // skips the 203 and stops on the 201, so 201 wins even though 203
                                // comes first.
                                if (201 != asset.getId() || asset.getImg() == null) {
                                    continue;
                                }
                                img = asset.getImg();
                                if (img != null) {
                                    break findImg;
                                }
                                break;
                            }
                            // Runs only when the first pass found no asset 201 with an image; the
                            // first asset 203 that has an image is taken.
                            int size2 = arrayList.size();
                            int i2 = 0;
                            while (i2 < size2) {
                                Object obj2 = arrayList.get(i2);
                                i2++;
                                TPNativeInfo.Asset asset2 = (TPNativeInfo.Asset) obj2;
                                if (203 == asset2.getId() && asset2.getImg() != null) {
                                    img = asset2.getImg();
                                    break findImg;
                                }
                            }
                        }
                        // Reached only when neither pass found an image, or when there was no
                        // native info at all.
                        img = null;
                    }
                    // The check fails when the config in l needs visibility and a(View) returns
                    // false, or when isCover reports the container covered for the chosen image
                    // size. On failure a(viewGroup) is called and x is left unchanged.
                    if ((InnerImpressionUtils.needViewVisible(innerNativeMgr.l) && !innerNativeMgr.a((View) viewGroup)) || InnerImpressionUtils.isCover(viewGroup, innerNativeMgr.l, img == null ? 0 : img.getW(), img == null ? 0 : img.getH())) {
                        innerNativeMgr.a(viewGroup);
                        return;
                    }
                    // Every passing check adds one to x. The impression path runs once x reaches
                    // getValidCount(l): with a valid count of 3, the first two passing runs end in
                    // the final a(viewGroup) call, and the third run, or any later one with x at 3
                    // or more, takes the impression path.
                    int i3 = innerNativeMgr.x + 1;
                    innerNativeMgr.x = i3;
                    int validCount = InnerImpressionUtils.getValidCount(innerNativeMgr.l);
                    if (i3 >= validCount) {
                        // Stores the container in w before the main-thread task with code 18 is
                        // posted and before any event or listener call.
                        innerNativeMgr.w = viewGroup;
                        InnerTaskManager.getInstance().runOnMainThread(new RefreshRunnable(innerNativeMgr, 18));
                        InnerSendEventMessage innerSendEventMessage = innerNativeMgr.m;
                        if (innerSendEventMessage != null) {
                            // The show-end event with argument 1 is sent only when an event sender
                            // is present.
                            innerSendEventMessage.sendShowEndAd(1);
                        }
                        VastConfigHolder instance = VastConfigHolder.getInstance();
                        VastVideoConfig vastVideoConfig = innerNativeMgr.o.getVastVideoConfig();
                        // getClass() forces a null check on the holder instance before the config
                        // is stored through the static setter.
                        instance.getClass();
                        VastConfigHolder.setConfig(vastVideoConfig);
                        // Tracking gets n, the event sender m, and the media URL read from the
                        // same VAST config just stored.
                        VastTracker.track(innerNativeMgr.n, innerNativeMgr.m, VastManager.getVastNetworkMediaUrl(innerNativeMgr.o.getVastVideoConfig()));
                        Log.i("InnerSDK", "onShown");
                        TPInnerAdListener tPInnerAdListener = innerNativeMgr.e;
                        if (tPInnerAdListener != null) {
                            // The listener hears onAdImpression last, after the event and tracking
                            // calls have been made.
                            tPInnerAdListener.onAdImpression();
                            return;
                        }
                        return;
                    }
                    // The check passed, but the count is still below the threshold.
                    innerNativeMgr.a(viewGroup);
                    return;
                }
                case 5: {
                    // Follows the same impression flow as the native branch over the splash
                    // manager's q, m, C and B fields, and adds an ad-session start and finish pair
                    // before the events are sent.
                    InnerSplashMgr innerSplashMgr = (InnerSplashMgr) first;
                    ViewGroup viewGroup2 = (ViewGroup) second;
                    TPNativeInfo tPNativeInfo2 = innerSplashMgr.q;
                    TPNativeInfo.Asset.Img img2;
                    // Prefer the image of asset 201, fall back to the image of asset 203
                    findImg2:
                    {
                        // The image lookup matches the native branch: the first asset 201 with an
                        // image is preferred, then the first 203 with an image, else null with a 0
                        // by 0 size.
                        if (tPNativeInfo2 != null) {
                            ArrayList<TPNativeInfo.Asset> arrayList2 = tPNativeInfo2.getAssets();
                            int size3 = arrayList2.size();
                            int i4 = 0;
                            while (i4 < size3) {
                                Object obj3 = arrayList2.get(i4);
                                i4++;
                                TPNativeInfo.Asset asset3 = (TPNativeInfo.Asset) obj3;
                                if (201 != asset3.getId() || asset3.getImg() == null) {
                                    continue;
                                }
                                img2 = asset3.getImg();
                                if (img2 != null) {
                                    break findImg2;
                                }
                                break;
                            }
                            int size4 = arrayList2.size();
                            int i5 = 0;
                            while (i5 < size4) {
                                Object obj4 = arrayList2.get(i5);
                                i5++;
                                TPNativeInfo.Asset asset4 = (TPNativeInfo.Asset) obj4;
                                if (203 == asset4.getId() && asset4.getImg() != null) {
                                    img2 = asset4.getImg();
                                    break findImg2;
                                }
                            }
                        }
                        img2 = null;
                    }
                    // On a failed visibility or cover check, a(viewGroup2) is called and C is not
                    // incremented.
                    if ((InnerImpressionUtils.needViewVisible(innerSplashMgr.m) && !innerSplashMgr.a((View) viewGroup2)) || InnerImpressionUtils.isCover(viewGroup2, innerSplashMgr.m, img2 == null ? 0 : img2.getW(), img2 == null ? 0 : img2.getH())) {
                        innerSplashMgr.a(viewGroup2);
                        return;
                    }
                    // C counts passing checks against getValidCount(m), using the same threshold
                    // rule as x in the native branch.
                    int i6 = innerSplashMgr.C + 1;
                    innerSplashMgr.C = i6;
                    int validCount2 = InnerImpressionUtils.getValidCount(innerSplashMgr.m);
                    if (i6 >= validCount2) {
                        innerSplashMgr.B = viewGroup2;
                        AdSessionBase adSessionBase = innerSplashMgr.k;
                        if (adSessionBase != null) {
                            // Exceptions from wrapping, starting or finishing the session are
                            // swallowed, so a session failure cannot stop the event, tracking and
                            // listener calls that follow.
                            try {
                                AdSessionWrapper wrap = AdSessionWrapper.wrap(adSessionBase);
                                wrap.start();
                                wrap.finish();
                            } catch (Exception ignored) {
                            }
                        }
                        InnerSendEventMessage innerSendEventMessage2 = innerSplashMgr.n;
                        if (innerSendEventMessage2 != null) {
                            innerSendEventMessage2.sendShowEndAd(1);
                        }
                        VastConfigHolder instance2 = VastConfigHolder.getInstance();
                        // d() is called once for the holder and again for the media URL passed to
                        // tracking.
                        VastVideoConfig d2 = innerSplashMgr.d();
                        instance2.getClass();
                        VastConfigHolder.setConfig(d2);
                        VastTracker.track(innerSplashMgr.o, innerSplashMgr.n, VastManager.getVastNetworkMediaUrl(innerSplashMgr.d()));
                        Log.i("InnerSDK", "onShown");
                        TPInnerAdListener tPInnerAdListener2 = innerSplashMgr.e;
                        if (tPInnerAdListener2 != null) {
                            tPInnerAdListener2.onAdImpression();
                            return;
                        }
                        return;
                    }
                    innerSplashMgr.a(viewGroup2);
                    return;
                }
                case 6: {
                    AudioDevice audioDevice = (AudioDevice) first;
                    Set<? extends AudioDevice> set = (Set) second;
                    // The selected device is written before the available set is replaced. Then
                    // every registered listener receives the new device and the incoming set, not
                    // the stored copy.
                    AudioRouteManager.selectedDevice = audioDevice;
                    Set<AudioDevice> set2 = AudioRouteManager.availableDevices;
                    // Clearing and refilling keeps the same set object in place; an empty incoming
                    // set leaves the available devices empty.
                    set2.clear();
                    set2.addAll(set);
                    for (AudioDeviceListener listener : AudioRouteManager.registeredListeners) {
                        listener.onDeviceChanged(audioDevice, set);
                    }
                    return;
                }
                case 7: {
                    CaptureHolder captureHolder = (CaptureHolder) first;
                    // Casts the holder down to CaptureController and passes it the byte array
                    // without copying it here; a holder of another type fails the cast.
                    byte[] bArr = (byte[]) second;
                    ((CaptureController) captureHolder).submitBytes(bArr);
                    return;
                }
                case 8: {
                    Function1 function1 = (Function1) first;
                    // Passes the event to the Kotlin lambda; whatever the lambda returns is
                    // discarded.
                    function1.invoke((ChangeEvent) second);
                    return;
                }
                case 9: {
                    ConfInfo conf = (ConfInfo) first;
                    Context context = (Context) second;
                    String str = JTConfForegroundService.confNumber;
                    ConfInfo confInfo;
                    int i7;
                    // With a conference present, a call log is filled from its uid, and the
                    // display name is chosen by isNineNineDashId: a failing uid gets the
                    // conference number with dashes inserted, a passing one gets the conference
                    // name. The mode value becomes 2.
                    if (conf != null) {
                        CallLog callLog = new CallLog();
                        if (!MtcExtUtils.isNineNineDashId(callLog.uid = conf.uid)) {
                            callLog.displayName = NumberFormatter.insertDashes(conf.confNumber);
                        } else {
                            callLog.displayName = conf.name;
                        }
                        confInfo = conf;
                        i7 = 2;
                    } else {
                        confInfo = null;
                        i7 = 0;
                    }
                    // In mode 2 the notification title is the conference name.
                    String str2 = i7 == 1 ? FriendName.format(((JTCall) null).peer) : confInfo.name;
                    // A uid that fails isNineNineDashId selects one text resource; a passing uid
                    // lets useAltText choose between two others.
                    String string = context.getString(!MtcExtUtils.isNineNineDashId(conf.uid) ? 2132018907 : conf.useAltText ? 2132017605 : 2132017593);
                    Intent intent;
                    if (i7 == 1) {
                        intent = BaseActivity.buildIntent(context, null);
                    } else if (CallStats.instance.getCall(confInfo.callId) == null) {
                        Uri uri2 = MainSupportActivity.pendingUri;
                        intent = FieldLabel.buildIntent(2131363106, 12, context, null).addFlags(268435456);
                    } else {
                        intent = BaseActivity.buildIntent(context, confInfo);
                    }
                    // This branch uses request code 0 for its PendingIntent on every call.
                    PendingIntent activity = PendingIntent.getActivity(context, 0, intent, 201326592);
                    // The builder gets type 3, the title, the chosen text and the current time.
                    // Flag 2 is then turned on and flag 16 off, and the "call" category and
                    // priority 1 are set.
                    NotificationBuilder createCallNotification = CallNotificationHelper.createCallNotification(context, 3, str2, string, System.currentTimeMillis());
                    createCallNotification.setContentTitle(str2);
                    createCallNotification.setFlag(2, true);
                    createCallNotification.setFlag(16, false);
                    createCallNotification.contentIntent = activity;
                    createCallNotification.category = "call";
                    createCallNotification.priority = 1;
                    LogUtils.printLog(3, "JTConfForegroundService", "startService confNumber:" + conf.confNumber);
                    // When isAtLeast(30) holds and the camera permission is not granted, the
                    // service starts with 128 as its last argument; every other case passes -1.
                    if (BuildVersion.isAtLeast(30)) {
                        if (!JTPermissions.Companion.checkSelfPermission(context, "android.permission.CAMERA")) {
                            ForegroundStarter.start(context, JTConfForegroundService.class, new Intent(), createCallNotification.build(), 128);
                            return;
                        }
                    }
                    ForegroundStarter.start(context, JTConfForegroundService.class, new Intent(), createCallNotification.build(), -1);
                    return;
                }
                case 10: {
                    String str3 = (String) first;
                    RangeTracker rangeTracker = (RangeTracker) second;
                    // Passes both the key and the tracker to remove, so the removal is tied to
                    // this pair rather than to the key alone.
                    RangeRegistry.records.remove(str3, rangeTracker);
                    return;
                }
                case 11: {
                    JTLiveLocationSupportFragment jTLiveLocationSupportFragment = (JTLiveLocationSupportFragment) first;
                    View jTLiveLocationFocusView = (JTLiveLocationFocusView) second;
                    PlatformHelper platformHelper = JTLiveLocationSupportFragment.liveLocationEvent;
                    // The panel height is the bottom of the child view plus 8 dp converted with
                    // rounding through the system display metrics. At a density of 2.75, 8 × 2.75
                    // + 0.5 = 22.5, truncated to 22 px, so a child bottom of 400 gives 422.
                    jTLiveLocationSupportFragment.applyPanelHeight(jTLiveLocationFocusView.findViewById(2131364269).getBottom()
                            + (int) (8.0F * Resources.getSystem().getDisplayMetrics().density + 0.5F));
                    return;
                }
                case 12: {
                    Application application = (Application) first;
                    ROFriendRequest rOFriendRequest = (ROFriendRequest) second;
                    int i9 = CallNotificationHelper.notificationCount;
                    // The person, icon and person info are built before the database opens; the
                    // same icon feeds both the messaging style and the large icon.
                    Person fromServerFriend = Person.fromServerFriend(rOFriendRequest.getServerFriend());
                    IconCompat personIcon = CallNotificationHelper.getPersonIcon(application, fromServerFriend);
                    CorePerson buildPersonInfo = CallNotificationHelper.buildPersonInfo(application, fromServerFriend, personIcon);
                    // The Realm opened here is closed on both paths: after the try on success, and
                    // in the catch before rethrowing, where a failure to close is attached to the
                    // original throwable as suppressed.
                    Realm open = com.zenrimex.cyvabex.realm.CallTypeMapper.open();
                    try {
                        open.beginTransaction();
                        String uid = fromServerFriend.uid;
                        uid.getClass();
                        // Queries stored requests for the sender's uid with 8; an empty result
                        // means no notification is sent.
                        RealmResultList queryByUid = GroupRequestQueries.queryByUid(open, uid, 8);
                        if (!queryByUid.isEmpty()) {
                            // The first result supplies the text, the timestamp, the notification
                            // tag and the extra carried by the tap intent.
                            ROFriendRequestInfo first2 = (ROFriendRequestInfo) queryByUid.first();
                            Objects.requireNonNull(first2);
                            String str4 = fromServerFriend.name;
                            String displayName = FriendRequestFormatter.getDisplayName(first2, application);
                            ChatStyle messagingStyle2 = new ChatStyle(buildPersonInfo);
                            messagingStyle2.addMessage(new ChatMessage(displayName, first2.getCreateTime(), buildPersonInfo));
                            // While the app is active, the messaging style is dropped and any
                            // count moves into the title. With 3 matching requests the title
                            // becomes the name followed by the formatted count string; with 1 it
                            // stays the bare name.
                            if (AppStateChecker.isAppActive()) {
                                str4 = queryByUid.size() > 1 ? str4 + application.getString(2132018775, Integer.toString(queryByUid.size())) : str4;
                                messagingStyle2 = null;
                            }
                            NotificationBuilder createCallNotification2 = CallNotificationHelper.createCallNotification(application, 0, str4, displayName, first2.getCreateTime());
                            createCallNotification2.category = "msg";
                            createCallNotification2.setStyle(messagingStyle2);
                            // The badge number is set only while the style is kept and more than
                            // one request exists. The active-app path has already cleared the
                            // style, so it never gets a number.
                            createCallNotification2.number = NotificationBuilder.formatCount(messagingStyle2 != null && queryByUid.size() > 1 ? Integer.toString(queryByUid.size()) : null);
                            // A fresh counter value as the request code keeps each notification's
                            // PendingIntent distinct, so every tap carries its own request extra.
                            int incrementAndGet = CallNotificationHelper.notificationIdCounter.incrementAndGet();
                            int i10 = IntermediateJumpEmptyActivity.DEFAULT_INT;
                            createCallNotification2.contentIntent = PendingIntent.getActivity(application, incrementAndGet,
                                    new Intent(application, IntermediateJumpEmptyActivity.class)
                                            .setAction("com.zenrimex.cyvabex.ACTION_OPEN")
                                            .putExtra("extra_friend_request_info", first2), 201326592);
                            createCallNotification2.setFlag(8, false);
                            createCallNotification2.setLargeIcon(personIcon.j(application));
                            // Posted under the request's notification tag with id 190738, distinct
                            // from the 190739 used by the moment branch.
                            NotificationSender.send(new SendCallback(application), first2.getNotificationTag(), 190738, createCallNotification2.build());
                            LogUtils.printLog(3, "JTNotification.FriendRequest", "notify " + first2.getRequestId() + " ok");
                        }
                    } catch (Throwable th) {
                        if (open != null) {
                            try {
                                open.close();
                            } catch (Throwable th2) {
                                th.addSuppressed(th2);
                            }
                        }
                        throw th;
                    }
                    open.close();
                    return;
                }
                case 13: {
                    Application application2 = (Application) first;
                    MomentLog momentLog = (MomentLog) second;
                    int i11 = CallNotificationHelper.notificationCount;
                    // When the log has no server friend, a Person is built from the log's uid and
                    // name instead.
                    Person fromServerFriend2 = momentLog.getServerFriend() != null ? Person.fromServerFriend(momentLog.getServerFriend()) : Person.create(null, momentLog.getUid(), momentLog.getName());
                    IconCompat personIcon2 = CallNotificationHelper.getPersonIcon(application2, fromServerFriend2);
                    CorePerson buildPersonInfo2 = CallNotificationHelper.buildPersonInfo(application2, fromServerFriend2, personIcon2);
                    Realm open2 = com.zenrimex.cyvabex.realm.CallTypeMapper.open();
                    try {
                        open2.beginTransaction();
                        // Re-reads the log by id within the database; a missing log or one already
                        // marked read sends nothing.
                        MomentLog findMomentLogById = MomentRealmHelper.findMomentLogById(open2, momentLog.getLogId());
                        if (findMomentLogById != null && !findMomentLogById.isRead()) {
                            String buildTitle = MomentInfoValidator.buildTitle(findMomentLogById);
                            String str6;
                            // Type "Moment.Like" selects one message string, and every other type
                            // selects another.
                            if (Intrinsics.areEqual(findMomentLogById.realmGet$type(), "Moment.Like")) {
                                str6 = application2.getString(2132019365);
                                str6.getClass();
                            } else {
                                str6 = application2.getString(2132019697);
                                str6.getClass();
                            }
                            ChatStyle messagingStyle4 = new ChatStyle(buildPersonInfo2);
                            messagingStyle4.addMessage(new ChatMessage(str6, findMomentLogById.getUpdateTime(), buildPersonInfo2));
                            ChatStyle messagingStyle = null;
                            // Unlike the friend-request branch, the title stays unchanged while
                            // the app is active; only the messaging style is dropped.
                            if (!AppStateChecker.isAppActive()) {
                                messagingStyle = messagingStyle4;
                            }
                            NotificationBuilder createCallNotification3 = CallNotificationHelper.createCallNotification(application2, 0, buildTitle, str6, findMomentLogById.getUpdateTime());
                            createCallNotification3.category = "msg";
                            createCallNotification3.setStyle(messagingStyle);
                            int incrementAndGet2 = CallNotificationHelper.notificationIdCounter.incrementAndGet();
                            int i12 = IntermediateJumpEmptyActivity.DEFAULT_INT;
                            createCallNotification3.contentIntent = PendingIntent.getActivity(application2, incrementAndGet2,
                                    new Intent(application2, IntermediateJumpEmptyActivity.class)
                                            .setAction("com.zenrimex.cyvabex.ACTION_OPEN")
                                            .putExtra("extra_moment_log", findMomentLogById), 201326592);
                            createCallNotification3.setFlag(8, false);
                            createCallNotification3.setLargeIcon(personIcon2.j(application2));
                            // The notification is tagged with the incoming log's id and posted
                            // with id 190739.
                            NotificationSender.send(new SendCallback(application2), momentLog.getLogId(), 190739, createCallNotification3.build());
                            LogUtils.printLog(3, "JTNotification.Moment", "notify " + findMomentLogById.getLogId() + " ok");
                        }
                    } catch (Throwable th4) {
                        // The close and rethrow handling matches the friend-request branch, so the
                        // Realm is released on failure as well.
                        if (open2 != null) {
                            try {
                                open2.close();
                            } catch (Throwable th5) {
                                th4.addSuppressed(th5);
                            }
                        }
                        throw th4;
                    }
                    open2.close();
                    return;
                }
                case 14: {
                    GroupRefreshInfo groupRefreshInfo = (GroupRefreshInfo) first;
                    Collection<? extends ServerGroup> serverGroups = (ArrayList) second;
                    // The stored time defaults to -1 when absent, so any non-negative update time
                    // is saved the first time. After that only a newer time overwrites it: a
                    // stored 500 and an incoming 400 leave 500 in place.
                    if (groupRefreshInfo.getUpdateTime() > com.zenrimex.cyvabex.profile.ProfileManager.getInstance().data.optLong("serverGroupUpdateTime", -1L)) {
                        LogUtils.printLog(3, "JTServerGroup", "JTProfileManager.setServerGroupUpdateTime=" + groupRefreshInfo.getUpdateTime());
                        com.zenrimex.cyvabex.profile.ProfileManager.getInstance().putLong(groupRefreshInfo.getUpdateTime(), "serverGroupUpdateTime");
                    }
                    if (!serverGroups.isEmpty()) {
                        // Non-empty groups are copied into an array and streamed, each one
                        // flat-mapped through ResultMapper with selector 9; the subscription is
                        // started without keeping a handle.
                        ServerGroup[] groups = serverGroups.toArray(new ServerGroup[0]);
                        RxStream s = RxStream.fromArray(Arrays.copyOf(groups, groups.length));
                        SelectorFunction selectorFunction = new SelectorFunction(9);
                        s.flatMap(new ResultMapper(5, selectorFunction)).subscribe();
                    }
                    return;
                }
                case 15: {
                    JTSyncHorizontalScrollView jTSyncHorizontalScrollView = (JTSyncHorizontalScrollView) first;
                    int i13 = ((SyncScrollAdapter) second).state.scrollX;
                    // isSyncScrolling is true only for the duration of scrollTo, so any scroll
                    // callback run synchronously by that call sees it set. The vertical position
                    // is fixed at 0.
                    jTSyncHorizontalScrollView.isSyncScrolling = true;
                    jTSyncHorizontalScrollView.scrollTo(i13, 0);
                    jTSyncHorizontalScrollView.isSyncScrolling = false;
                    return;
                }
                case 16: {
                    VipPurchaseSupportFragment vipPurchaseSupportFragment = (VipPurchaseSupportFragment) first;
                    PendingOrder pendingOrder = (PendingOrder) second;
                    PendingOrder currentOrder = vipPurchaseSupportFragment.pendingOrder;
                    // Goes on only when the fragment's current pending order has the same id as
                    // this one; with no current order, null is compared against the id, which
                    // matches only a null id.
                    if (!Intrinsics.areEqual(currentOrder != null ? currentOrder.orderId : null, pendingOrder.orderId)) {
                        return;
                    }
                    // Builds a dialog that the user cannot cancel, with its tag, title, message
                    // and positive label taken from string resources.
                    AlertBuilder alertBuilder = new AlertBuilder(vipPurchaseSupportFragment);
                    alertBuilder.tag = "JTVipStripePaymentConfirmDialog";
                    alertBuilder.title = vipPurchaseSupportFragment.getString(2132019952);
                    alertBuilder.message = vipPurchaseSupportFragment.getString(2132019951);
                    alertBuilder.positiveLabel = vipPurchaseSupportFragment.getString(2132019953);
                    alertBuilder.cancelable = false;
                    RxStream convertToStream = AbstractKey.convertToStream(alertBuilder);
                    VipPurchaseAction vipPurchaseAction = new VipPurchaseAction(vipPurchaseSupportFragment, pendingOrder, 0);
                    ActionWrapper actionWrapper = new ActionWrapper(9, vipPurchaseAction);
                    // The subscription is bound to DESTROY_VIEW, so it is disposed when the
                    // fragment's view is destroyed; errors go to the default handler and
                    // completion does nothing.
                    new IntersectIterator(convertToStream, actionWrapper, RxDefaults.errorHandler, Functions.EMPTY_ACTION).compose(vipPurchaseSupportFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                    return;
                }
                case 17: {
                    String str9 = (String) first;
                    UploadCallback uploadCallback = (UploadCallback) second;
                    // Logs the upload key before the callback runs.
                    UploadLogger.log("JavaUploadDataSinkBase#executeOnExecutor " + str9 + " running callback");
                    // Trace.endSection runs on both the normal and the failure path. On failure an
                    // endSection error is added as suppressed and the callback's throwable is
                    // rethrown.
                    try {
                        uploadCallback.run();
                    } catch (Throwable th8) {
                        try {
                            Trace.endSection();
                        } catch (Throwable th9) {
                            th8.addSuppressed(th9);
                        }
                        throw th8;
                    }
                    Trace.endSection();
                    return;
                }
                case 18: {
                    RedirectHandler redirectHandler = (RedirectHandler) first;
                    RedirectResponse redirectResponse = (RedirectResponse) second;
                    RedirectDispatcher redirectDispatcher = redirectHandler.dispatcher;
                    String str10 = redirectHandler.tag;
                    redirectDispatcher.getClass();
                    // Queues a ReleaseCallback carrying the response and the handler's tag on the
                    // dispatcher, labelled onRedirectReceived; getClass() beforehand forces a null
                    // check on the dispatcher.
                    redirectDispatcher.execute(new ReleaseCallback(redirectDispatcher, redirectResponse, str10, 23), "onRedirectReceived");
                    return;
                }
                case 19: {
                    RedirectHandler redirectHandler2 = (RedirectHandler) first;
                    CheckedRunnable multiTaskHandler3 = (CheckedRunnable) second;
                    // Wraps the runnable in an UploadCallback bound to this handler and enqueues
                    // it under the label "read".
                    redirectHandler2.enqueue("read", new UploadCallback(redirectHandler2, multiTaskHandler3, 2));
                    return;
                }
                case 20: {
                    JobService jobInfoSchedulerService = (JobInfoSchedulerService) first;
                    JobParameters jobParameters = (JobParameters) second;
                    // Reports the job finished with wantsReschedule set to false, so the scheduler
                    // does not reschedule this run.
                    jobInfoSchedulerService.jobFinished(jobParameters, false);
                    return;
                }
                case 21: {
                    MultiHandler handler = (MultiHandler) first;
                    PendingUpdate pendingUpdate = (PendingUpdate) second;
                    HashSet<Object> hashSet = new HashSet<>();
                    // A null handler leaves the set empty.
                    if (handler != null) {
                        LinkedHashSet linkedHashSet = (LinkedHashSet) handler.payload;
                        hashSet.addAll(linkedHashSet);
                    }
                    ((PayloadValidator) pendingUpdate.target).getClass();
                    return;
                }
                case 22: {
                    MultiTypeHolder multiTypeHolder = (MultiTypeHolder) first;
                    FutureCompleter2 futureCompleter = (FutureCompleter2) second;
                    LiveValue liveValue = (LiveValue) ((DeferredValue2) multiTypeHolder.primary).getValue();
                    // Completes the future from the current live value; before any value exists it
                    // fails at once with IllegalStateException instead of waiting.
                    if (liveValue == null) {
                        futureCompleter.setException(new IllegalStateException("Observable has not yet been initialized with a value."));
                    } else {
                        futureCompleter.set(liveValue.value);
                    }
                    return;
                }
                case 23: {
                    Map.Entry entry2 = (Map.Entry) first;
                    LiveValue liveValue2 = (LiveValue) second;
                    ResultCallback9 resultCallback9 = (ResultCallback9) entry2.getKey();
                    // getClass() forces a null check on the value holder before the callback reads
                    // its value.
                    liveValue2.getClass();
                    resultCallback9.onResult(liveValue2.value);
                    return;
                }
                case 24: {
                    MultiTypeHolder multiTypeHolder2 = (MultiTypeHolder) first;
                    ResultCallback9 resultCallback92 = (ResultCallback9) second;
                    LiveValue liveValue3 = (LiveValue) ((DeferredValue2) multiTypeHolder2.primary).getValue();
                    // When no value exists yet, the callback is not invoked.
                    if (liveValue3 != null) {
                        resultCallback92.onResult(liveValue3.value);
                        return;
                    }
                    return;
                }
                case 25: {
                    MaterialButton materialButton = (MaterialButton) first;
                    Runnable runnable = (Runnable) second;
                    // The runnable runs first. Then any layout params held in D are applied and
                    // cleared and A is reset, and a layout pass is requested whether or not D was
                    // set.
                    runnable.run();
                    LinearLayout.LayoutParams layoutParams = materialButton.D;
                    if (layoutParams != null) {
                        materialButton.setLayoutParams(layoutParams);
                        materialButton.D = null;
                        materialButton.A = -2.1474836E9F;
                    }
                    materialButton.requestLayout();
                    return;
                }
                case 26: {
                    BufferPool bufferPool = (BufferPool) first;
                    Media3QueuedInput media3QueuedInput = (Media3QueuedInput) second;
                    InputFrame inputFrame = media3QueuedInput.inputFrame;
                    BufferKey bufferKey = media3QueuedInput.bufferKey;
                    Releasable2 releasable2 = media3QueuedInput.releasable;
                    // A frame is processed only while the pool is open and the input's key equals
                    // the pool's current key. Otherwise the loading flag is cleared, the frame
                    // goes back through its own releasable and idle listeners are notified.
                    if (!bufferPool.closed.get() && Intrinsics.areEqual(bufferPool.key, bufferKey)) {
                        Bitmap bitmap2 = null;
                        FrameRequest frameRequest = null;
                        try {
                            // Space is reserved at the key's size before decoding, and decoding
                            // obtains its bitmap through obtainInputBitmap passed as a method
                            // reference.
                            bufferPool.reserve(inputFrame, bufferKey.size);
                            bitmap2 = BitmapLoader.load(inputFrame,
                                    new MethodRef(2, bufferPool, BufferPool.class, "obtainInputBitmap",
                                            "obtainInputBitmap(II)Landroid/graphics/Bitmap;", 0, 8));
                            frameRequest = new FrameRequest(inputFrame, bufferKey, releasable2);
                            // The pending frame and bitmap are published together under the lock,
                            // so code that reads them under the same lock sees a matching pair.
                            synchronized (bufferPool.lock) {
                                bufferPool.pendingFrame = frameRequest;
                                bufferPool.pendingBitmap = bitmap2;
                            }
                            BitmapAvailability bitmapAvailability = bufferPool.availability;
                            if (bitmapAvailability == null) {
                                throw new IllegalStateException("Required value was null.");
                            }
                            // The deadline is the frame timestamp converted from microseconds to
                            // milliseconds: 40,000,000 µs becomes 40,000 ms.
                            if (!bitmapAvailability.accept(bitmap2, new Deadline(inputFrame.timestampUs / 1000L))) {
                                // Not accepted: release the frame; the bitmap is recycled below
                                FrameRequest findFrame = bufferPool.findFrame(bitmap2);
                                // Releases the frame recorded for this bitmap, or the new request
                                // when none is found.
                                BufferPool.release(findFrame == null ? frameRequest : findFrame);
                                bufferPool.isLoading.set(false);
                                bufferPool.notifyIdle();
                            } else {
                                // An accepted bitmap is set to null, so the recycle call after the
                                // try receives null instead of the bitmap just handed over.
                                bitmap2 = null;
                                bufferPool.retry(frameRequest, bufferPool.listener);
                            }
                        } catch (Throwable th11) {
                            // On any failure the loading flag is cleared and the error reported.
                            // Then one frame is released: the one returned by createFrame, else
                            // the request built before the failure, else a new one built from the
                            // input. The bitmap is recycled even if this cleanup throws.
                            try {
                                FrameRequest findFrame2 = bufferPool.createFrame();
                                bufferPool.isLoading.set(false);
                                bufferPool.handleError(th11);
                                if (findFrame2 != null) {
                                    frameRequest = findFrame2;
                                } else if (frameRequest == null) {
                                    frameRequest = new FrameRequest(inputFrame, bufferKey, releasable2);
                                }
                                BufferPool.release(frameRequest);
                                bufferPool.notifyIdle();
                            } finally {
                                bufferPool.recycle(bitmap2);
                            }
                            return;
                        }
                        bufferPool.recycle(bitmap2);
                        return;
                    }
                    bufferPool.isLoading.set(false);
                    releasable2.release(inputFrame);
                    bufferPool.notifyIdle();
                    return;
                }
                case 27: {
                    ReporterHolder reporterHolder = (ReporterHolder) first;
                    TrackChangeEvent trackChangeEvent = (TrackChangeEvent) second;
                    // Forwards the track change to the reporter's playback session.
                    reporterHolder.playbackSession.reportTrackChangeEvent(trackChangeEvent);
                    return;
                }
                case 28: {
                    ReporterHolder reporterHolder2 = (ReporterHolder) first;
                    NetworkEvent networkEvent = (NetworkEvent) second;
                    // Forwards the network event to the same playback session.
                    reporterHolder2.playbackSession.reportNetworkEvent(networkEvent);
                    return;
                }
                // Every id other than 0 to 28 lands here and is treated as a playback error
                // report.
                default: {
                    ReporterHolder reporterHolder3 = (ReporterHolder) first;
                    PlaybackErrorEvent playbackErrorEvent = (PlaybackErrorEvent) second;
                    reporterHolder3.playbackSession.reportPlaybackErrorEvent(playbackErrorEvent);
                    return;
                }
            }
        } catch (Throwable thrown) {
            // The throwable is not wrapped: checked or unchecked, it leaves run() as the same
            // object.
            throw rethrow(thrown);
        }
    }

    // Rethrows any throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the erased cast does no runtime
        // check, so a checked exception passes through unwrapped. The RuntimeException return type
        // only lets the caller write a throw statement.
        throw (T) thrown;
    }
}
