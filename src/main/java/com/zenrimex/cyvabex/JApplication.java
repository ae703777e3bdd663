/*
 * Application entry point that sets up the main process and keeps the calling client's login and
 * suspend state in step with the UI. onCreate reads the build channel, stops early in any process
 * other than the main one, then initializes storage, crash reporting, notifications and image
 * loading before initApp brings up the client and opens the last session. Client callbacks
 * (mtcDelegateStateChanged, mtcDelegateNetChanged) drive login, relogin and logout.
 * enterForeground, scheduleBackground and the delayed backgroundCheckTask share the static
 * inForeground flag to wake or suspend the client. Activity lifecycle callbacks keep separate
 * counters and a weak top-activity reference.
 */
package com.zenrimex.cyvabex;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.HandlerThread;
import android.os.Process;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.support.multidex.MultiDex;

import androidx.appcompat.app.AppCompatDelegate;
import android.text.TextUtils;
import android.view.WindowManager;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;
import com.zenrimex.conf.jccomponent.multicall.manager.MultiCallManager;
import com.zenrimex.cyvabex.accountsync.SyncManager;
import com.zenrimex.cyvabex.push.PushMessageHandler;
import com.zenrimex.cyvabex.call.CallActivity;
import com.zenrimex.cyvabex.doodle.loader.DoodleGlide;
import com.zenrimex.cyvabex.base.BaseManager;
import com.zenrimex.cyvabex.common.AppRequestHandler;
import com.zenrimex.cyvabex.config.ConfigManager;
import com.zenrimex.cyvabex.core.state.SessionCleaner;
import com.zenrimex.cyvabex.crash.CrashExtras;
import com.zenrimex.cyvabex.data.DataSyncManager;
import com.zenrimex.cyvabex.realm.RealmHelper;
import com.zenrimex.cyvabex.event.AppForegroundEvent;
import com.zenrimex.cyvabex.friend.FriendRequestHelper;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.hmspush.HmsPushManager;
import com.zenrimex.cyvabex.im.JTMessagerKt;
import com.zenrimex.cyvabex.image.ImageConfig;
import com.zenrimex.cyvabex.image.ImageMemoryCache;
import com.zenrimex.cyvabex.logging.ErrorLog;
import com.zenrimex.cyvabex.manager.ComponentManager;
import com.zenrimex.cyvabex.manager.SettingsManager;
import com.zenrimex.cyvabex.profile.ProfileStore;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.zenrimex.cyvabex.analytics.Analytics;
import com.zenrimex.cyvabex.analytics.Analytics3;
import com.zenrimex.cyvabex.analytics.EventBuilder;
import com.zenrimex.cyvabex.manager.CallManager;
import com.zenrimex.cyvabex.task.PendingTasks;
import com.zenrimex.cyvabex.events.TrackAgent;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.util.LocalPushHelper;
import com.zenrimex.cyvabex.util.StartupHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.cyvabex.cloud.lemon.MtcCallDb;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcCliCfg;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcProfDb;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.cloud.zmf.Zmf;
import com.cyvabex.ui.AutoTimeObserver;
import com.cyvabex.ui.CallSoundPlayer;
import com.cyvabex.ui.LanguageUtil;
import com.cyvabex.ui.MtcCallDelegate;
import com.cyvabex.ui.MtcDelegate;
import com.cyvabex.ui.MtcUtils;
import com.cyvabex.ui.NotificationHelper;
import com.cyvabex.ui.NotificationStyle;
import com.tencent.bugly.crashreport.CrashReport;
import com.tencent.mmkv.MMKV;

import org.greenrobot.eventbus.EventBus;

import java.lang.ref.WeakReference;
import java.io.File;
import java.io.PrintStream;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

import io.realm.Realm;
import unnamed.AppInfo;
import unnamed.AppPrefs;
import com.zenrimex.cyvabex.profile.ProfileManager;
import unnamed.ServerFriendUtils;

/**
 * Registered as its own activity lifecycle listener in onCreate and as the client delegate's
 * callback in initApp, so the overrides below receive events only after those calls.
 */
public class JApplication extends Application implements Application.ActivityLifecycleCallbacks, MtcDelegate.Callback, AutoTimeObserver.Callback {

    /**
     * Assigned in onCreate before anything else; static helpers such as getCountryCode,
     * handleMtcState and the login calls read it, so they need onCreate to have run.
     */
    public static JApplication instance;

    /** Whether the app runs on a tablet (smallest width of 600 dp or more). */
    public static boolean isPad;

    private static int CHANNEL_DEFAULT = 0;
    private static int CHANNEL_JUSTALC = 1;
    private static int CHANNEL_PRO = 2;
    private static int CHANNEL_BETA = 3;
    private static int CHANNEL_KIDS = 4;
    private static int CHANNEL_KIDS_ALT = 5;
    /**
     * Stays CHANNEL_DEFAULT unless onCreate matches the APP_CHANNEL meta value, so a missing or
     * unknown value selects the default channel.
     */
    private static int channel = CHANNEL_DEFAULT;

    public static boolean isDefaultChannel() {
        return channel == CHANNEL_DEFAULT;
    }

    /**
     * Channel 5 also counts as kids, so isJustalcChannel and isKidsChannel are both true for it.
     */
    public static boolean isJustalcChannel() {
        return channel == CHANNEL_JUSTALC || channel == CHANNEL_KIDS_ALT;
    }

    /**
     * Covers both pro and beta builds; isProOnly below excludes beta.
     */
    public static boolean isProChannel() {
        return channel == CHANNEL_PRO || channel == CHANNEL_BETA;
    }

    public static boolean isProOnly() {
        return channel == CHANNEL_PRO;
    }

    public static boolean isKidsChannel() {
        return channel == CHANNEL_KIDS || channel == CHANNEL_KIDS_ALT;
    }

    /**
     * Counts successful initApp calls in this process; the logged value is taken before the
     * increment, so the first call reports "0".
     */
    private static int appInitCount;
    /**
     * The avatar thumbnails' size (ImageLoader.applyAvatarThumbnail's override). Value lost: in no
     * source; 0 leaves Glide the target's own size.
     */
    public static int sAvatarSize;
    public int screenWidth;
    public int screenHeight;

    /**
     * Starts true and is set true again only by backgroundCheckTask. enterForeground does its
     * wake-up work only while it is true and then clears it, and enterBackground acts only while
     * it is true.
     */
    private static boolean inForeground = true;
    /**
     * Posted 30 seconds ahead by scheduleBackground and removed by enterForeground. If
     * scheduleBackground runs and enterForeground follows 10 seconds later, the task never runs;
     * with no foreground call it runs at 30 seconds, sets inForeground and lets enterBackground
     * suspend the client.
     */
    private static Runnable backgroundCheckTask = new Runnable() {
        @Override
        public void run() {
            if (!MtcDelegate.isReady()) {
                return;
            }

            inForeground = true;
            enterBackground();
        }
    };

    protected BaseManager baseManager;

    /**
     * Created on first call and kept for the life of the process; the same lazy pattern is used by
     * the getters below.
     */
    public BaseManager getBaseManager() {
        if (baseManager == null) {
            baseManager = new BaseManager();
        }
        return baseManager;
    }

    protected ComponentManager componentManager;

    public ComponentManager getComponentManager() {
        if (componentManager == null) {
            componentManager = new ComponentManager();
        }
        return componentManager;
    }

    protected DataSyncManager syncManager;

    public DataSyncManager getSyncManager() {
        if (syncManager == null) {
            syncManager = new DataSyncManager();
        }
        return syncManager;
    }

    protected CallManager callManager;

    public CallManager getCallManager() {
        if (callManager == null) {
            // CallManager is a singleton of its own; the field only caches that instance.
            callManager = CallManager.getInstance();
        }
        return callManager;
    }

    public SettingsManager getSettingsManager() {
        return SettingsManager.getInstance();
    }

    /**
     * Null or empty input leaves both stores unchanged. One leading plus is dropped, so "+86" is
     * saved as "86" in the profile database and as the auth country code.
     */
    public static void setCountryCode(String code) {
        if (TextUtils.isEmpty(code)) {
            return;
        }
        if (code.startsWith("+")) {
            code = code.substring(1);
        }
        MtcProfDb.Mtc_ProfDbSetCountryCode(code);
        MtcUeDb.Mtc_UeDbSetAuthCountryCode(code);
    }

    /**
     * The profile database's code is used only when a phone number is stored and that code is not
     * empty. Otherwise the phone country from ProfileStore, or failing that the current locale's
     * country, is mapped to a code by CountryManager.
     */
    public static String getCountryCode() {
        if (!TextUtils.isEmpty(MtcUeDb.Mtc_UeDbGetPhone())) {
            String code = MtcProfDb.Mtc_ProfDbGetCountryCode();
            if (!TextUtils.isEmpty(code)) {
                return code;
            }
        }
        String phone = ProfileStore.getInstance().getPhoneCountry();
        if (TextUtils.isEmpty(phone)) {
            phone = LanguageUtil.getCurrentLocale().getCountry();
        }
        return CountryManager.getCountryCode(instance, phone);
    }

    /**
     * Reads the client's current state rather than an argument: 15 and 18 start a login, while 16
     * cancels a pending relogin and, unless the client is reconnecting, refreshes the services
     * through stopServices.
     */
    public static void handleMtcState() {
        if (!MtcDelegate.isReady()) {
            return;
        }

        if (MtcDelegate.isReady()) {
            switch (MtcDelegate.getState()) {
                case 15:
                case 18:
                    MtcDelegate.login(instance, 0);
                    break;

                case 16:
                    MtcDelegate.cancelRelogin();
                    if (!MtcCli.Mtc_CliIsReconning()) {
                        stopServices();
                    }
                    break;
            }
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        isPad = JTUtilsKt.isPad(this);

        // Each known meta value maps to one channel constant; comparison is exact and
        // case-sensitive.
        String appChannel = MtcUtils.getMeta(instance, "APP_CHANNEL");
        if ("justalc".equals(appChannel)) {
            channel = CHANNEL_JUSTALC;
        } else if ("cyvabex_pro".equals(appChannel)) {
            channel = CHANNEL_PRO;
        } else if ("justalkbeta".equals(appChannel)) {
            channel = CHANNEL_BETA;
        } else if ("CyvaBexKids".equals(appChannel)) {
            channel = CHANNEL_KIDS;
        } else if ("JusTalcKids".equals(appChannel)) {
            channel = CHANNEL_KIDS_ALT;
        }

        String processName = MtcUtils.getProcessName(this);
        String packageName = getPackageName();
        // Secondary processes stop here, after the channel is set but before MMKV, crash
        // reporting, Realm, the lifecycle callbacks and initApp, so none of those exist in such a
        // process.
        if (!TextUtils.equals(processName, packageName)) {
            ErrorLog.log("Exception - Process name(" + processName + ") is not equals package name(" + packageName + ")");
            return;
        }

        MMKV.initialize(this);
        // AppPrefs reads and writes MMKV only once it is initialized.
        AppPrefs.ready = true;

        // Crash reporting is set up only in release builds.
        if (!BuildConfig.DEBUG) {
            CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this);
            strategy.setAppVersion(AppInfo.getVersionName(JApplication.this));
            strategy.setAppChannel(MtcUtils.getMeta(JApplication.this, "UMENG_CHANNEL"));
            strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
                @Override
                public byte[] onCrashHandleStart2GetExtraDatas(int crashType, String errorType, String errorMessage, String errorStack) {
                    return null;
                }

                @Override
                public Map<String, String> onCrashHandleStart(int crashType, String errorType, String errorMessage, String errorStack) {
                    // The crash file name is the time in yyyy_MM_dd_HH_mm_ss form, then an
                    // underscore, the version name and "_crash.txt", placed in the client's log
                    // directory.
                    String time = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss", Locale.ENGLISH).format(new Date());
                    String logPath = MtcDelegate.getLogDir(instance)
                            + File.separator
                            + time
                            + "_"
                            + AppInfo.getVersionName(JApplication.this)
                            + "_crash.txt";
                    PrintStream ps = null;
                    // A failure to write the stack is only printed; the handler still builds and
                    // returns the extra-data map.
                    try {
                        ps = new PrintStream(logPath);
                        ps.append(errorStack);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (ps != null) {
                            ps.close();
                        }
                    }
                    Map<String, String> map = new HashMap<>();
                    try {
                        // Memory class and the CrashExtras entries are added only for
                        // out-of-memory crashes; for every other crash type the map returned is
                        // empty.
                        if (OutOfMemoryError.class.getName().equals(errorType)) {
                            ActivityManager am = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
                            map.put("MemoryClass", String.valueOf(am.getMemoryClass()));
                            CrashExtras.add(map);
                        }
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    return map;
                }
            });
            CrashReport.initCrashReport(this, "", false, strategy);
        }
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        // From here on this class counts activities and tracks the top one; activities started
        // before this line are not counted.
        registerActivityLifecycleCallbacks(this);
        Realm.init(this);

        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        // Stored once from the default display; the values are not refreshed on rotation or
        // display change.
        screenWidth = windowManager.getDefaultDisplay().getWidth();
        screenHeight = windowManager.getDefaultDisplay().getHeight();

        // Local push alarms are scheduled at startup only when LocalPushHelper reports them
        // enabled; LocalPushReceiver handles them when they fire.
        if (LocalPushHelper.isEnabled(this)) {
            LocalPushHelper.schedule(this);
        }

        NotificationHelper.createChannels(this);
        // The push messages BasePush.onHandlePushMsg lets through are handled from here on.
        PushMessageHandler.start();

        // Runs after notification channels exist and push handling has started, so callbacks
        // raised during client startup can post notifications.
        initApp();
        NotificationStyle.init(this);
        // The toast library the app's toasts show through (ToastUtil); its init had no caller.
        ToastUtils.init(this);
        StartupHelper.init();
        // The process-wide doodle loader the chat's doodle rows post to; its register had no caller.
        DoodleGlide.get().register(this);

        // Third-party sdk
        Picasso.Builder builder = new Picasso.Builder(this);
        builder.downloader(new OkHttp3Downloader(ImageConfig.getInstance().httpClient));
        AppRequestHandler requestHandler = new AppRequestHandler();
        builder.addRequestHandler(requestHandler);
        ImageMemoryCache cache = ImageConfig.getInstance().memoryCache;
        builder.memoryCache(cache);
        Picasso picasso = builder.build();
        picasso.setLoggingEnabled(BuildConfig.DEBUG);
        Picasso.setSingletonInstance(picasso);

        // The camera library settings are applied on a background-priority thread, so onCreate
        // does not wait for them; the work happens once its looper is prepared.
        HandlerThread thread = new HandlerThread("Application init third-party sdk", Process.THREAD_PRIORITY_BACKGROUND) {
            @Override
            protected void onLooperPrepared() {
                com.google.android.cameraview.c_2 videoConfig = com.google.android.cameraview.c_2.a();
                videoConfig.i = new com.google.android.cameraview.c_2.b_2() {
                    @Override
                    public void a(String tag, String msg) {
                        LogUtils.d(tag, msg);
                    }

                    @Override
                    public void a(String tag, String msg, Throwable e) {
                        LogUtils.d(tag, msg + ", " + e.getMessage());
                    }

                    @Override
                    public void a(String log) {
                        ErrorLog.log(log);
                    }
                };
                videoConfig.b = MtcUtils.getSavedDir();
                videoConfig.c = 1000;
                videoConfig.d = 10000;
                videoConfig.e = -1;
                videoConfig.f = true;
                videoConfig.g = 1;
                videoConfig.a = MtcUtils.getSavedDir();
                videoConfig.h = (bitmap, view) -> {
                    view.setImageBitmap(bitmap);
                };
            }
        };
        thread.start();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installs the extra dex files before onCreate runs, as multidex requires for apps that
        // load classes from secondary dex files.
        MultiDex.install(this);
    }

    /**
     * Returns true only when MtcDelegate.init succeeds; otherwise analytics, call delegates,
     * session start and the auto-time observer are all skipped and false is returned.
     */
    public final boolean initApp() {
        boolean ok = false;
        
        String appName = getString(com.cyvabex.R.string.app_name);
        if (TextUtils.isEmpty(appName)) {
            appName = getPackageName();
        }
        
        if (MtcDelegate.init(this)) {
            TrackAgent.INSTANCE.init(this);
            Analytics.logEvent(JApplication.this, "app_init_count", String.valueOf(appInitCount++));

            MtcCallDelegate.init(this);
            MtcCallDelegate.setCallActivityClass(CallActivity.class);
            MtcDelegate.initCallbacks(this);
            MtcDelegate.registerCallback(this);
            MultiCallManager.getInstance().init(this);

            // While a startup flow is pending, the last session is not reopened; StartupHelper
            // starts only if the client is not already ready.
            if (StartupHelper.isPending()) {
                if (!MtcDelegate.isReady()) {
                    StartupHelper.start();
                }
            } else if (MtcDelegate.openLast()) {
                SessionManager.getInstance();
                SessionManager.start();

                String ver = String.valueOf(AppInfo.getVersionCode(this));
                String log = MtcProfDb.Mtc_ProfDbGetAppVer();
                // Runs on the first start after the version code changes. If the stored version is
                // "120" and the current code is 121, the previous value 120 is saved as
                // key_last_version, provisioning is reset and 121 is stored. With no stored
                // version the last-version key is not written.
                if (!TextUtils.isEmpty(ver) && !ver.equals(log)) {
                    getSharedPreferences("statistics", Context.MODE_PRIVATE).edit().putBoolean("user_activate", true).apply();
                    Analytics.logEvent(instance, "update_ok", (String[]) null);
                    if (!TextUtils.isEmpty(log)) {
                        int lastVer = Integer.valueOf(log);
                        PreferenceManager.getDefaultSharedPreferences(this).edit().putInt("key_last_version", lastVer).apply();
                    }

                    // The reset, the new version and the save are done in this order so the saved
                    // provision carries the new app version.
                    MtcProf.Mtc_ProfResetProvision();
                    MtcProfDb.Mtc_ProfDbSetAppVer(ver);
                    MtcProf.Mtc_ProfSaveProvision();
                }

                SyncManager.getInstance(this).sync();

                // The login is posted to the client handler with a 1 ms delay so it runs after
                // initApp returns rather than inside it.
                MtcDelegate.sHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MtcDelegate.login(instance, 0);
                    }
                }, 1);
            }

            // Read once here, then kept current by the observer on the system auto_time setting,
            // which calls onAutoTimeChanged.
            autoTimeSetting = getAutoTimeSetting(this);
            AutoTimeObserver autoTimeObserver = new AutoTimeObserver(MtcDelegate.sHandler);
            autoTimeObserver.setCallback(this);
            autoTimeObserver.register(getContentResolver(), "auto_time");
            
            ok = true;
        }
        
        return ok;
    }

    @Override
    public final void mtcDelegateStateChanged(int state, int sipCode) {
        LogUtils.d("JApplication", "mtcDelegateStateChanged:" + state);

        // The running service, if any, refreshes on every state change, before any login or logout
        // handling.
        if (MtcService.instance != null) {
            MtcService.instance.update();
        }

        if (state != 1) {
            if (!MtcDelegate.isReady()) {
                return;
            }

            if (MtcDelegate.isReady()) {
                switch (MtcDelegate.getState()) {
                    case 15:
                    case 18: {
                        // For states 15 and 18 a relogin starts unless the SIP code is 57612 or
                        // 57603, where the call delegate is only reset and no relogin is tried.
                        if (sipCode != 57612
                                && sipCode != 57603) {
                            MtcDelegate.relogin(instance);
                        } else {
                            MtcCallDelegate.reset();
                        }
                        break;
                    }

                    case 16: {
                        onLogin();
                        break;
                    }

                    // State 19 logs the account id type, resets calls and clears the logged-in
                    // user before logout releases push, session and client.
                    case 19: {
                        Analytics.logEvent(instance, "logouted_server", String.valueOf(MtcUeDb.Mtc_UeDbGetIdType()));
                        MtcCallDelegate.reset();
                        MtcDelegate.setLoginedUser(null, null);
                        logout();

                        break;
                    }
                }
            }
        } else {
            MtcDelegate.sHandler.post(this::logout);
        }
    }

    /**
     * Despite the name, this rechecks the call service and refreshes the IM; handleMtcState calls
     * it for state 16 when the client is not reconnecting.
     */
    public static void stopServices() {
        MtcCallDelegate.checkService();
        JTMessagerKt.imRefresh();
    }

    /** Set once the friends sync has run in this process, so that wake-ups start it at most once. */
    public static boolean backgroundTaskEnabled;

    /**
     * After the client is woken or put to sleep (utils.MtcExtUtils.wakeUp): on waking while logged
     * in and not reconnecting, the IM refreshes and, once per process, the friends changed since
     * the profile's last refresh are synced (the lines R8 inlined into unnamed.MtcExtUtils.wakeUp2).
     */
    public static void onWakeUp(boolean on) {
        if (on && MtcDelegate.isLogined() && !MtcCli.Mtc_CliIsReconning()) {
            JTMessagerKt.imRefresh();
            if (!backgroundTaskEnabled) {
                backgroundTaskEnabled = true;
                long serverFriendRefreshTime = ProfileManager.getInstance().json.optLong("serverFriendRefreshTime");
                // GroupSyncTask #2 (lost SyncFunction #22 / ResumeAction #10), written at the site: the sync
                // runs off the main thread.
                ServerFriendUtils.observeFriendsAfter(serverFriendRefreshTime).subscribeOn(io.reactivex.schedulers.Schedulers.io()).subscribe();
            }
        }
    }

    /**
     * Called for client state 16. Publishes language, version and time zone to the profile, then
     * starts sound, notifications, sync, the call service check, push and the IM refresh.
     */
    public final void onLogin() {
        String lang = LanguageUtil.getCurrentLocale().getLanguage();
        String ver = AppInfo.getVersionName(this);
        // Raw offset from UTC in seconds, ignoring daylight saving; a zone eight hours ahead gives
        // 28800000 ms and so "28800".
        String tz = String.valueOf(TimeZone.getDefault().getRawOffset() / 1000L);
        ProfileStore analytics = ProfileStore.getInstance();
        analytics.set("Basic.Lang", lang);
        analytics.set("Public.Version", "android." + ver);
        analytics.set("Public.TimeZone", tz);
        analytics.commit();

        CallSoundPlayer.init(instance);

        NotificationStyle.refresh();

        SyncManager.getInstance(JApplication.this).sync();

        MtcCallDelegate.checkService();

        // The other push channel starts when HMS registration returns true or when
        // isCrashReportDisabled is true; that method returns false here, so the HMS result decides
        // unless a subclass overrides it.
        boolean caFallback = HmsPushManager.register(instance);
        boolean cf = isCrashReportDisabled();
        if (caFallback || cf) {
            JusHelper.getInstance().startPush(instance);
        }

        JTMessagerKt.imRefresh();

        // When enterForeground has already run, pending tasks run and the session refreshes now.
        // Otherwise, with no call in progress, enterBackground sets up suspension at once.
        if (!inForeground) {
            PendingTasks.runAll();
            SessionManager.getInstance().refresh();
        }

        if (inForeground) {
            if (!CallManager.getInstance().isCalling(true)) {
                enterBackground();
            }
        }

        // Register the H265 codecs when available
        Class<?> h265Encoder = Zmf.codecGetClass("zmf.builtin.H265.encoder");
        Class<?> h265Decoder = Zmf.codecGetClass("zmf.builtin.H265.decoder");
        // H265 is registered and enabled only when both the encoder and the decoder class are
        // found; if either is missing the codec settings stay unchanged.
        if (h265Encoder != null && h265Decoder != null) {
            Zmf.codecRegister("H265.encoder", h265Encoder);
            Zmf.codecRegister("H265.decoder", h265Decoder);
            MtcCallDb.Mtc_CallDbSetVideoCodecEnable("", true);
            MtcCallDb.Mtc_CallDbSetVideoCodecByPriority("", (short) 2);
        }

        // traffic mode
        TrafficModeNavFragment.applyTrafficMode(instance);

        InetAddress va6 = MtcUtils.getLocal();
        Analytics3.report(this, new String[] {});
    }

    /**
     * Releases in order: push registration, session state, the client, then the session manager.
     * mtcDelegateStateChanged runs it for state 19 and posts it for state 1.
     */
    public void logout() {
        HmsPushManager.unregister(instance);
        SessionCleaner.clear();
        MtcCli.Mtc_CliStop();
        SessionManager.getInstance();
        SessionManager.stop();
    }

    /** The device's own properties for analytics, set once the user has agreed to the privacy policy. */
    public static void setSystemProperties() {
        Tracker.setUserProperties("lang", LanguageUtil.getCurrentLocale().getLanguage(),
                "version", AppInfo.getVersionName(instance),
                "timeZone", String.valueOf(TimeZone.getDefault().getRawOffset() / 1000L));
    }

    public static boolean isForeground() {
        return inForeground;
    }

    /**
     * StartupHelper is told of the foreground even when the client is not ready; all work after
     * the ready check needs the client.
     */
    public static void enterForeground() {
        StartupHelper.onForeground();
        if (!MtcDelegate.isReady()) {
            return;
        }

        // Removing the pending check first stops a queued backgroundCheckTask from suspending the
        // client right after it wakes.
        MtcDelegate.sHandler.removeCallbacks(backgroundCheckTask);
        if (inForeground) {
            inForeground = false;

            // A wait of 0 ms before suspend is set while in the foreground; enterBackground
            // replaces it with the configured value.
            int waitMs = 0;
            LogUtils.d("JApplication", "enterForeground Mtc_CliCfgSetWaitMsBeforeSuspend " + waitMs);
            MtcCliCfg.Mtc_CliCfgSetWaitMsBeforeSuspend(waitMs);
            MtcCli.Mtc_CliWakeup(true);

            // Any pending login or cleanup for the current client state runs before the logged-in
            // refresh and pending tasks.
            handleMtcState();
            if (MtcDelegate.isLogined()) {
                SessionManager.getInstance().refresh();
                PendingTasks.runAll();
            }

            // The Realm instance is closed in the finally block even if counting or analytics
            // throws. The long count is narrowed to int for both events.
            Realm mainRealm = RealmHelper.getInstance();
            try {
                long total = FriendRequestHelper.count(mainRealm);
                int count = (int) total;

                Analytics.track(instance, "friend_count", new EventBuilder()
                        .put("count", count)
                        .params);

                Analytics.logEvent(instance, "friend_count", String.valueOf(count));
            } finally {
                mainRealm.close();
            }
        }
    }

    /**
     * Re-posting after removal keeps only one check queued, so each call restarts the 30-second
     * delay.
     */
    public static void scheduleBackground() {
        if (!MtcDelegate.isReady()) {
            return;
        }

        MtcDelegate.sHandler.removeCallbacks(backgroundCheckTask);
        MtcDelegate.sHandler.postDelayed(backgroundCheckTask, 30 * 1000);
    }

    // Body lost; written from its sites (KeepWakeUpManager.releaseWakeUp, CallManager2, ConfManager,
    // JTNotificationReceiver, CallLogHandler; NotificationBroadcastReceiver.makeActive names it
    // doBackgroundTask): after work that woke the client, the background check is scheduled again.
    public static void scheduleBackgroundTask(boolean schedule) {
        // With false nothing happens and any queued check is left as it is.
        if (schedule) {
            scheduleBackground();
        }
    }

    /**
     * Suspends the client only while inForeground is true, a user is logged in and no call is in
     * progress; the wake flag is cleared first, then the configured wait before suspend is
     * applied.
     */
    public static void enterBackground() {
        if (inForeground) {
            if (MtcDelegate.isLogined()) {
                if (!CallManager.getInstance().isCalling(true)) {
                    MtcCli.Mtc_CliWakeup(false);
                    int waitMs = ConfigManager.getInstance().getWaitMsBeforeSuspend();
                    LogUtils.d("JApplication", "didEnterBackground Mtc_CliCfgSetWaitMsBeforeSuspend " + waitMs);
                    MtcCliCfg.Mtc_CliCfgSetWaitMsBeforeSuspend(waitMs);
                }
            }
        }
    }

    /** Whether an activity of the app is started (the app is in the foreground). */
    public static boolean appInForeground;

    /**
     * Raised by onActivityStarted and lowered by onActivityStopped; 0 to 1 and 1 to 0 post the
     * foreground events. Kept apart from inForeground, which follows the client check.
     */
    private static int startedActivityCount;
    private static int aliveActivityCount;

    /** The activities created and not yet destroyed. */
    public static int getAliveNumActivities() {
        return aliveActivityCount;
    }

    private static WeakReference<Activity> topActivity;

    /** The activity resumed last and not yet destroyed, or null. */
    public static Activity getTopActivity() {
        return topActivity != null ? topActivity.get() : null;
    }

    public static boolean isActivityStarted() {
        return startedActivityCount > 0;
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount++;
        // Only the first started activity posts the event, so moving between activities of the app
        // posts nothing.
        if (startedActivityCount == 1) {
            appInForeground = true;
            EventBus.getDefault().post(new AppForegroundEvent(true));
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount--;
        if (startedActivityCount == 0) {
            appInForeground = false;
            EventBus.getDefault().post(new AppForegroundEvent(false));
        }

    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        aliveActivityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Replaced on each resume; the weak reference lets a finished activity be collected even
        // if this field is not cleared.
        topActivity = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {}

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {}

    @Override
    public void onActivityDestroyed(Activity activity) {
        aliveActivityCount--;
        // Cleared only when the destroyed activity is the one held, so destroying a background
        // activity keeps the current top.
        if (getTopActivity() == activity) {
            topActivity = null;
        }
    }

    @Override
    public final void mtcDelegateNetChanged(int state, int fromNet) {
        if (!MtcDelegate.isReady()) {
            return;
        }

        if (state != -2) {
            int stat = MtcDelegate.getState();
            if (stat == 1
                    || stat == 15
                    || stat == 18) {
                MtcDelegate.login(instance, 0);
            }
        }
    }

    @Override
    public final void onAutoTimeChanged() {
        autoTimeSetting = getAutoTimeSetting(this);
    }

    private static int autoTimeSetting;

    public static boolean hasAutoTime() {
        // Any value above 0 for the system auto_time setting counts as automatic time.
        return autoTimeSetting > 0;
    }

    private static int getAutoTimeSetting(Context context) {
        try {
            // Any failure, including a missing setting, reads as 0, so hasAutoTime reports false.
            return Settings.System.getInt(context.getContentResolver(), "auto_time", 0);
        } catch (Throwable t) {
            return 0;
        }
    }

    public static void reserved1() {

    }

    public static void reserved2() {

    }

    public static void reserved3() {

    }

    /**
     * Read only in onLogin, where true starts the second push channel whatever HMS registration
     * returns; a subclass may override it.
     */
    protected boolean isCrashReportDisabled() {
        return false;
    }
}
