/*
 * Drives the lifecycle of a native communication client through static state that every method
 * shares. initSdk runs once to set up logging, the profile directory, the native notify class and
 * connectivity monitoring. configureEnvironment chooses the app key, router and access entry for
 * the selected environment, pushes device properties and codec settings, then starts the client;
 * login calls it every time before Mtc_CliLogin. Logouts and kicks lead into setState and
 * changeState, which record state and netType, run the side effects for that state, and post a
 * LoginResult on EventBus2.callState.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import com.cyvabex.R;
import ai.velvatro.sdk.VelvaTro;

import android.app.Activity;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.analytics.aliyun.JTAliyunSLSAgent$JTFeedbackCategory;
import com.zenrimex.cyvabex.call.bean.JTCall;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.initializer.JTSyncInitializerKt;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.settings.EnvironmentActivity;
import com.zenrimex.cyvabex.ui.settings.TrafficModeNavFragment;
import com.cyvabex.cloud.avatar.ZpandDevice;
import com.cyvabex.cloud.avatar.ZpandTimer;
import com.cyvabex.cloud.lemon.MtcCallDb;
import com.cyvabex.cloud.lemon.MtcCli;
import com.cyvabex.cloud.lemon.MtcCliCfg;
import com.cyvabex.cloud.lemon.MtcCliDb;
import com.cyvabex.cloud.lemon.MtcConfDb;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcImDb;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcProfDb;
import com.cyvabex.cloud.lemon.MtcProvDb;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.ui.MtcNotify;

import java.io.File;
import java.io.StringWriter;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedList;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

/**
 * Holds only static members, so it works as a process-wide holder of client state; none of the
 * shown code creates an instance.
 */
public abstract class MainThreadHandler {
    /**
     * Sentinel compared against networkState; networkTypeName reports -2 as "ANET_UNAVAILABLE".
     */
    public static final int NET_NONE = -2;

    /**
     * Listeners added by registerCallback, which skips duplicates; the copy-on-write list lets
     * readers iterate while other threads add.
     */
    public static final CopyOnWriteArrayList<LoginCallback> callbacks;
    /**
     * Last key handed to Mtc_CliOpen; needProvision is cleared only when a different key arrives.
     */
    public static String cliOpenKey;
    public static final Handler handler;
    public static final AppMessageHandler mainHandler;
    /**
     * Set true only at the end of initSdk, and checked first so later calls return at once;
     * volatile so other threads see the write.
     */
    public static volatile boolean ready;
    public static String baseDir;
    public static String logDir;
    /**
     * Initial value is 1; setState sets it to 1, 2 or 3 depending on the new state.
     */
    public static int netType;
    public static int networkState;
    public static boolean needProvision;
    /**
     * Current relogin backoff in milliseconds; 0 means the next entry into state 17 starts again
     * at 2000.
     */
    public static long reloginDelayMillis;
    /**
     * Starts at 5 and is reset to 5 by onLogouted; setStage treats 4 as provisioned.
     */
    public static int stage;
    /**
     * Login state: login sets 15, 16 counts as logged in, 17 schedules a relogin and 18 runs the
     * logout teardown in changeState.
     */
    public static int state;

    static {
        // The thread must be started before getLooper, which returns null for a thread that is not
        // alive.
        HandlerThread t = new HandlerThread("JTHandlerThread");
        t.start();
        handler = new Handler(t.getLooper());
        mainHandler = new AppMessageHandler(Looper.getMainLooper(), 6, false);
        callbacks = new CopyOnWriteArrayList();
        netType = 1;
        state = 0;
        stage = 5;
        reloginDelayMillis = 0L;
        needProvision = false;
        networkState = -1;
    }

    /**
     * Acts only while a message 12 (the delayed relogin) is pending; it removes it and resets the
     * backoff. With nothing pending, reloginDelayMillis is left unchanged.
     */
    public static void cancelRelogin() {
        AppMessageHandler m = mainHandler;
        if (m.hasMessages(12)) {
            StringBuilder sb = new StringBuilder();
            sb.append("cancelRelogin:");
            long j = reloginDelayMillis;
            sb.append(j);
            LogUtils.printLog(3, "MtcDelegate", sb.toString());
            m.removeMessages(12);
            reloginDelayMillis = 0L;
        }
    }

    /**
     * True for every value except -2, including the initial -1.
     */
    public static boolean isNetworkAvailable() {
        return networkState != NET_NONE;
    }

    /**
     * Builds the open key: an empty value gives "", type "phone" uses the value as is, and any
     * other type passes type, ")" and value to StringUtils3.concatThree.
     */
    public static void cliOpen2(final Context ctx, String type, String value) {
        String open;
        if (TextUtils.isEmpty(value)) {
            open = "";
        } else {
            open = "phone".equals(type) ? value : StringUtils3.concatThree(type, ")", value);
        }
        int r = MtcCli.Mtc_CliOpen(open);
        LogUtils.printLog(3, "MtcDelegate", MediaUtils.concatWithTrailingInt("cliOpen(", open, "):", r));
        // Reopening with the same key keeps needProvision; only a changed key resets it.
        if (!open.equals(cliOpenKey)) {
            cliOpenKey = open;
            needProvision = false;
        }
        // Provisioning is reset, then the identity and app version are written, and the result is
        // saved last so the save holds the new values.
        MtcProf.Mtc_ProfResetProvision();
        setIdentity(type, value);
        MtcProfDb.Mtc_ProfDbSetAppVer(String.valueOf(AppInfo.getVersionCode(ctx)));
        MtcProf.Mtc_ProfSaveProvision();
    }

    /**
     * Each of the three settings follows the same lookup: a stored override for the current
     * environment type, otherwise a credential key chosen by type (1 development, 2 lab, 3 test,
     * anything else production).
     */
    public static void configureEnvironment(Context ctx) {
        String value;
        int envType = EnvironmentActivity.EnvironmentFragment.getEnvironmentType(ctx);
        value = EnvironmentActivity.EnvironmentFragment.getStoredValue(envType, "environment_app_key");
        if (TextUtils.isEmpty(value)) {
            if (envType != 1) {
                if (envType != 2) {
                    if (envType != 3) {
                        value = JTSyncInitializerKt.getSCredential().optString("production_app_key");
                    } else {
                        value = JTSyncInitializerKt.getSCredential().optString("test_app_key");
                    }
                } else {
                    value = JTSyncInitializerKt.getSCredential().optString("lab_app_key");
                }
            } else {
                value = JTSyncInitializerKt.getSCredential().optString("development_app_key");
            }
        }
        MtcUeDb.Mtc_UeDbSetAppKey(value);
        // The environment type is read again before each lookup instead of reusing the first
        // result.
        envType = EnvironmentActivity.EnvironmentFragment.getEnvironmentType(ctx);
        value = EnvironmentActivity.EnvironmentFragment.getStoredValue(envType, "environment_router");
        if (TextUtils.isEmpty(value)) {
            if (envType != 1) {
                if (envType != 2) {
                    if (envType != 3) {
                        // In production a non-empty routerTls config wins outright. Otherwise a
                        // country is resolved and the chosen credential router gets the routerIpv6
                        // config value appended.
                        if (!TextUtils.isEmpty(ConfigReader.getString("routerTls"))) {
                            value = ConfigReader.getString("routerTls");
                        } else {
                            // Country lookup order: the profile country code, used only when an
                            // auto-login value is stored, then ScreenUtils.getCountryIso, then the
                            // system locale country.
                            String iso = AppPrefs.getAutoLogin().isEmpty() ? "" : ProfileManager.getInstance().getCountryCode();
                            if (TextUtils.isEmpty(iso)) {
                                iso = ScreenUtils.getCountryIso(ctx);
                            }
                            if (TextUtils.isEmpty(iso)) {
                                iso = ContactLocaleUtils.getSystemLocale().getCountry();
                            }
                            TextUtils.isEmpty(iso);
                            // Users in China get the China router
                            value = AppendHelper.newBuilder(!TextUtils.isEmpty(iso)
                                    && ("86".equals(iso) || "CN".equals(iso.toUpperCase(Locale.US)))
                                    ? JTSyncInitializerKt.getSCredential().optString("production_router_china")
                                    : JTSyncInitializerKt.getSCredential().optString("production_router"))
                                    .append(ConfigReader.getString("routerIpv6")).toString();
                        }
                    } else {
                        value = JTSyncInitializerKt.getSCredential().optString("test_router");
                    }
                } else {
                    value = JTSyncInitializerKt.getSCredential().optString("lab_router");
                }
            } else {
                value = JTSyncInitializerKt.getSCredential().optString("development_router");
            }
        }
        MtcUeDb.Mtc_UeDbSetNetwork(value);
        envType = EnvironmentActivity.EnvironmentFragment.getEnvironmentType(ctx);
        value = EnvironmentActivity.EnvironmentFragment.getStoredValue(envType, "environment_access_entry");
        if (TextUtils.isEmpty(value)) {
            if (envType != 1) {
                if (envType != 2) {
                    if (envType != 3) {
                        // The China access entry is chosen only from the stored login plus a
                        // profile country code of "86"; unlike the router, there is no ISO or
                        // locale fallback and "CN" is not checked.
                        if (!AppPrefs.getAutoLogin().isEmpty()
                            && "86".equals(ProfileManager.getInstance().getCountryCode())) {
                            value = JTSyncInitializerKt.getSCredential()
                                .optString("production_access_entry_china");
                        } else {
                            value = JTSyncInitializerKt.getSCredential()
                                .optString("production_access_entry");
                        }
                    } else {
                        value = JTSyncInitializerKt.getSCredential().optString("test_access_entry");
                    }
                } else {
                    value = JTSyncInitializerKt.getSCredential()
                        .optString("lab_access_entry");
                }
            } else {
                value = JTSyncInitializerKt.getSCredential().optString("development_access_entry");
            }
        }
        MtcUeDb.Mtc_UeDbSetEntry(value);
        // Every DeviceInfo property is set before Mtc_CliStart further down, and the same local
        // values are reused for the start log.
        String deviceId = AppInfo.getDeviceId(ctx);
        MtcCli.Mtc_CliApplyDevId(deviceId);
        String lang = ContactLocaleUtils.getSystemLocale().toString();
        MtcCli.Mtc_CliSetProperty("DeviceInfo.LANG", lang);
        String osVersion = Build.VERSION.RELEASE;
        MtcCli.Mtc_CliSetProperty("DeviceInfo.TERMINAL_SW_VERSION", osVersion);
        String model = Build.MODEL;
        MtcCli.Mtc_CliSetProperty("DeviceInfo.TERMINAL_MODEL", model);
        String sManufacturer = Build.MANUFACTURER;
        MtcCli.Mtc_CliSetProperty("DeviceInfo.TERMINAL_VENDOR", sManufacturer);
        String versionCode = String.valueOf(AppInfo.getVersionCode(ctx));
        MtcCliCfg.Mtc_CliCfgSetAppVer(versionCode);
        MtcCli.Mtc_CliSetProperty("DeviceInfo.CLIENT_VERSION", versionCode);
        MtcCli.Mtc_CliSetProperty("DeviceInfo.CLIENT_VENDOR", BuildFlags.clientVendor);
        String platform = ProHelper.getInstance().getPlatform();
        MtcCli.Mtc_CliSetProperty("DeviceInfo.APP_PLATFORM", platform);
        String product = ProHelper.getInstance().getProduct();
        MtcCli.Mtc_CliSetProperty("DeviceInfo.APP_PRODUCT", product);
        MtcCli.Mtc_CliSetProperty("DeviceInfo.APP_PACKAGE", AppInfo.getPackageName(ctx));
        MtcCli.Mtc_CliSetProperty("DeviceInfo.APP_SERIES", ProHelper.getInstance().getAppSeries());
        // Uses the same test as tlsEnabled below: a non-empty routerTls forces type 1, otherwise
        // the firstConnType config is used with 0 as default.
        int firstConnType = 0;
        if (!TextUtils.isEmpty(ConfigReader.getString("routerTls"))) {
            firstConnType = 1;
        } else {
            firstConnType = ConfigReader.getIntOr(0, "firstConnType");
        }
        MtcCliDb.Mtc_CliDbSetFirstConnType(firstConnType);
        MtcCliDb.Mtc_CliDbSetAsyncDns(ConfigReader.getBoolean("asyncDns", true));
        MtcCliDb.Mtc_CliDbSetPathAlgoType(ConfigReader.getIntOr(1, "pathAlgoType"));
        MtcCallDb.Mtc_CallDbSetDirectConnectEnable(true);
        MtcCallDb.Mtc_CallDbSetVideoMtuSize(1236L);
        MtcCallDb.Mtc_CallDbSetVdcSend(true);
        MtcCallDb.Mtc_CallDbSetVdcRecv(true);
        boolean av1Enabled;
        // The call_video_codec preference overrides config: 1 turns AV1 off, 2 turns it on, and
        // any other value (default 0) follows callAV1Enabled with true as default.
        int videoCodec = AppPrefs.getIntOr("call_video_codec", 0);
        if (videoCodec != 1) {
            if (videoCodec != 2) {
                av1Enabled = ConfigReader.getBoolean("callAV1Enabled", true);
            } else {
                av1Enabled = true;
            }
        } else {
            av1Enabled = false;
        }
        String av1Codec = "AV1";
        // AV1 counts as enabled when it holds priority 0. Settings change only when the wish
        // differs: enabling also moves AV1 to priority 0 with fallback type 1, while disabling
        // sets fallback 0 and leaves the order alone.
        boolean av1Enable = "AV1".equals(MtcCallDb.Mtc_CallDbGetVideoCodecByPriority((short)0));
        if (av1Enabled != av1Enable) {
            if (av1Enabled) {
                MtcCallDb.Mtc_CallDbSetVideoCodecEnable(av1Codec, true);
                MtcCallDb.Mtc_CallDbSetVideoCodecByPriority(av1Codec, (short)0);
                MtcCallDb.Mtc_CallDbSetVideoFallbackType(1L);
            } else {
                MtcCallDb.Mtc_CallDbSetVideoCodecEnable(av1Codec, false);
                MtcCallDb.Mtc_CallDbSetVideoFallbackType(0L);
            }
        }
        MtcImDb.Mtc_ImDbSetAutoRecv(true);
        MtcCallDb.Mtc_CallDbSetAutoNotifyEnable(true);
        MtcCallDb.Mtc_CallDbSetEpRqstTimeout(6);
        MtcConfDb.Mtc_ConfDbSetUseUid(true);
        MtcCliDb.Mtc_CliDbSetAgentCallLevel(4L);
        MtcCliDb.Mtc_CliDbSetStsEnable(ConfigReader.getBoolean("dbSetStsEnabled", false));
        // The trust certificate is installed only when routerTls is configured; the "tls" event
        // records "true" or "false" either way.
        boolean tlsEnabled = !TextUtils.isEmpty(ConfigReader.getString("routerTls"));
        if (tlsEnabled) {
            MtcCliDb.Mtc_CliDbSetTrustCert(
                "root",
                "MIID3DCCAsSgAwIBAgIBATANBgkqhkiG9w0BAQsFADBcMSQwIgYDVQQKDBtqdXBob29uLmNvbSBTZWN1cml0eSBEb21haW4xEzARBgNVBAsMCnBraS10b21jYXQxHzAdBgNVBAMMFkNBIFNpZ25pbmcgQ2VydGlmaWNhdGUwHhcNMTkxMTIxMTAxMjE0WhcNMzkxMTIxMTAxMjE0WjBcMSQwIgYDVQQKDBtqdXBob29uLmNvbSBTZWN1cml0eSBEb21haW4xEzARBgNVBAsMCnBraS10b21jYXQxHzAdBgNVBAMMFkNBIFNpZ25pbmcgQ2VydGlmaWNhdGUwggEiMA0GCSqGSIb3DQEBAQUAA4IBDwAwggEKAoIBAQC6KXHc4UPKZB7+3d/oViCzixEvCDzNQdK6dmGqjthRE4X+Z1OmAmY1IR6UncCgd9Oh7Z9QS+jRQzWLGrHYmqSZwVfPfpi26b/BkYgFYKjwuOQHQznDL3KwD6Dj0SLkhVGV13T8/QpD8ll/b8Ew4+0URFCb9hVryFgV4LB3wiVGwYEbGBRP8/OaKZ4ZTbS8s1azzB7B+qRGNeGQt13IcTOdnl25Wpl3JSz7fpdxT9NsZpM2pXidxb/bRrsphIrwxFLMlNi9ArgKTpqleQDF/ch12CEFGvzDG03UDUYU64J6uGtLwZiFZrp6x5zpoTnvbe6d6gEXG5ajqqMoCDMm5aPRAgMBAAGjgagwgaUwHwYDVR0jBBgwFoAUAiJH4qZ39qrRUOgiStoofQwrigMwDwYDVR0TAQH/BAUwAwEB/zAOBgNVHQ8BAf8EBAMCAcYwHQYDVR0OBBYEFAIiR+Kmd/aq0VDoIkraKH0MK4oDMEIGCCsGAQUFBwEBBDYwNDAyBggrBgEFBQcwAYYmaHR0cDovL2RvZ3RhZy5qdXBob29uLmNvbTo4MDgwL2NhL29jc3AwDQYJKoZIhvcNAQELBQADggEBAKIf8C3LkVcADC8sUwwcQa0PhIIiWVFlVfhvB0TQ8YlOWGpJ9qd5NA8g7xl5AVYKaOxQlv8xtlo2wzVsB8iez2BDHOJIcSdD5TJzAEPU1T/a0Q33pJ0PwHUMZKzglRreXOcdpPM+KBdgMSxmxp5J2euBwMmggqx78r3apcjGMY/qKLaL4JOUz1jtRtFZbLtdWNn6dbkgEcnbtCQscms4oPdY0s/3BENr+RBfoWKVW4ps477sREfLUx+qMfrZ97lQM9JGzIdcHdpiNxRUxsL6Id9YG+rbVt1NCso0jH2KihzogLNgkLdLBU6BeTM6i0UpBHWnBqhgawHft6yDIx9+4OQ=");
        }
        EventTracker.track("tls", Boolean.toString(tlsEnabled));
        // Starts the client after all configuration above; its result code goes at the end of the
        // device info log.
        int r = MtcCli.Mtc_CliStart();
        StringBuilder devInfo = StringUtils3.createLabeledBuilder(
            "DeviceInfo.ROUTER:", value, "\nDeviceInfo.DEVICE_ID:",
            deviceId, "\nDeviceInfo.LANG:"
        );
        AppendHelper.appendPairs(
            devInfo, lang, "\nDeviceInfo.TERMINAL_SW_VERSION:",
            osVersion, "\nDeviceInfo.TERMINAL_MODEL:"
        );
        AppendHelper.appendPairs(
            devInfo, model, "\nDeviceInfo.TERMINAL_VENDOR:",
            sManufacturer, "\nDeviceInfo.CLIENT_VERSION:"
        );
        devInfo.append(versionCode).append("\nDeviceInfo.CLIENT_VENDOR:");
        AppendHelper.appendPairs(
            devInfo, BuildFlags.clientVendor,
            "\nDeviceInfo.APP_PLATFORM:", platform, "\nDeviceInfo.APP_PRODUCT:"
        );
        devInfo.append(product).append("\nDeviceInfo.APP_PACKAGE:")
            .append(AppInfo.getPackageName(ctx)).append("\ncliStart:");
        AlertShower.logBuilder(devInfo, "MtcDelegate", r, 3);
    }

    /**
     * Computed once from the first context's files directory plus the app_name_lowercase string,
     * then cached; later calls ignore their context.
     */
    public static String getProfilesDir(Context ctx) {
        if (baseDir == null) {
            StringBuilder sb = new StringBuilder();
            sb.append(ctx.getFilesDir().getAbsolutePath());
            sb.append(File.separatorChar);
            sb.append(ctx.getString(R.string.app_name_lowercase));
            baseDir = sb.toString();
        }
        return baseDir;
    }

    /**
     * Derived from the profiles directory with "/log" appended and cached the same way.
     */
    public static String getLogDir(Context ctx) {
        if (logDir == null) {
            logDir = getProfilesDir(ctx).concat("/log");
        }
        return logDir;
    }

    public static void initSdk(Context ctx) {
        String tag = "MtcDelegate";
        if (ready) {
            return;
        }
        StringBuilder sb = new StringBuilder();
        sb.append("SDK init start, thread=");
        sb.append(Thread.currentThread().getName());
        LogUtils.printLog(3, tag, sb.toString());
        // The log directory and context are set before Mtc_CliInit, which gets the "/profiles"
        // subfolder of the profiles directory.
        MtcCliCfg.Mtc_CliCfgSetLogDir(getLogDir(ctx));
        int r = MtcCliCfg.Mtc_CliCfgSetContext(ctx);
        Helpers.logWithCode("SDK set context result=", r, 3, tag);
        ZpandTimer.init(ctx, ctx.getString(R.string.app_name_lowercase));
        ZpandTimer.setWakeup(false);
        MtcCliCfg.Mtc_CliCfgSetLogAsyncInit(true);
        MtcCliCfg.Mtc_CliCfgSetLogTaskSupt(true);
        MtcCliCfg.Mtc_CliCfgSetLogBufSize(102400L);
        MtcCliCfg.Mtc_CliCfgSetLogTaskCycleTimeLen(10000L);
        MtcCliCfg.Mtc_CliCfgSetLogTaskAlertTimeLen(150L);
        MtcCliCfg.Mtc_CliCfgSetLogAlertSize(4096L);
        int type = AdvancedSettingsActivity.NO_VALUE;
        // Native log printing depends only on whether the preference key
        // "version_advanced_test_mode" exists, not on its value.
        MtcCliCfg.Mtc_CliCfgSetLogPrint(AppPrefs.containsKey("version_advanced_test_mode"));
        r = MtcCli.Mtc_CliInit(getProfilesDir(ctx) + "/profiles", null);
        Helpers.logWithCode("SDK client init result=", r, 3, tag);
        MtcCliCfg.Mtc_CliCfgSetInternalLogUpload(ConfigReader.getBoolean("internalLogUploadEnabled", false));
        MtcCliCfg.Mtc_CliCfgSetLogSize(10L, 0x200000L);
        MtcProvDb.Mtc_ProvDbSetTempDir(ctx.getCacheDir().getAbsolutePath());
        // The native side expects the notify class in slash form, so "com.cyvabex.ui.MtcNotify"
        // becomes "com/cyvabex/ui/MtcNotify", with "notified" as the callback name.
        MtcCli.Mtc_CliSetJavaNotify(MtcNotify.class.getName().replace('.', '/'), "notified");
        ConnectivityHolder holder = ConnectivityHolderStore.INSTANCE;
        MomentFunction2 listener = new MomentFunction2(8);
        ArrayList listeners = (ArrayList) holder.listeners;
        // The listener is added only if no equal one is already in holder.listeners; the list size
        // then decides whether monitoring must be started.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
            if (listeners.size() > 1) {
                // Monitoring already runs; report the current state right away
                listener.invoke(holder.currentState);
            } else {
                // The first listener starts monitoring on its own thread, so connectivity
                // callbacks are delivered to connectivityHandler rather than the main thread.
                HandlerThread thread = new HandlerThread("JTConnectivityThread");
                thread.start();
                Looper looper = thread.getLooper();
                Handler connectivityHandler = new Handler(looper);
                // Below API 26 a CONNECTIVITY_CHANGE broadcast receiver is used; from 26 on the
                // default network callback is registered with the handler overload, which needs
                // that API level.
                if (!SdkUtils.isAtLeast(26)) {
                    ActivityThreadHelper.getApplication().registerReceiver(
                            (ConnectivityReceiver) ((LazyValue) holder.receiver).getValue(),
                            new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"), null, connectivityHandler);
                } else {
                    ConnectivityAction onRegistered = new ConnectivityAction(holder, 2);
                    try {
                        ((ConnectivityManager) ((LazyValue) holder.connectivityManager).getValue())
                                .registerDefaultNetworkCallback(
                                        (DefaultNetworkCallback) ((LazyValue) holder.networkCallback).getValue(),
                                        connectivityHandler);
                    } catch (SecurityException e) {
                        // A SecurityException is rethrown on every API level except 30. There,
                        // registration is retried by RetryRunnable after 2000 ms, which receives
                        // onRegistered, and init still finishes as ready.
                        if (Build.VERSION.SDK_INT != 30) {
                            throw e;
                        }
                        // On API 30 the registration is retried after a delay
                        mainHandler.postDelayed(new RetryRunnable(holder, connectivityHandler, onRegistered, 1), 2000L);
                        ready = true;
                        LogUtils.printLog(3, tag, "SDK init complete, ready=true");
                        return;
                    }
                    // Runs only after the default network callback registered without an
                    // exception.
                    onRegistered.invoke();
                }
            }
        }
        ready = true;
        LogUtils.printLog(3, tag, "SDK init complete, ready=true");
    }

    public static boolean isLoggedIn() {
        return state == 16;
    }

    public static void login(Context ctx, int isGuest) {
        configureEnvironment(ctx);
        int r = MtcCli.Mtc_CliLogin(isGuest, "0.0.0.0");
        LogUtils.printLog(3, "MtcDelegate", StringUtils3.formatCliLogin("cliLogin(", isGuest, r, "):"));
        setState(15, 0, null);
    }

    public static void logout() {
        LogUtils.printLog(3, "MtcDelegate", "logout");
        // Only a result other than ZOK posts DispatchTask4(23) to the main handler; on ZOK nothing
        // further happens here.
        if (MtcCli.Mtc_CliLogout() != MtcConstants.ZOK) {
            DispatchTask4 t = new DispatchTask4(23);
            mainHandler.post(t);
        }
    }

    /**
     * Resets stage to 5, tracks a "logouted" event only for non-active logouts, forgets the saved
     * login and enters state 18, which runs the teardown in changeState.
     */
    public static void onLogouted(String reason, int statusCode, boolean active) {
        AlertShower.logMessage(
            new StringBuilder("logouted: active=").append(active)
                .append(", statCode=").append(statusCode)
                .append(", reason="),
            reason, 3, "MtcDelegate"
        );
        stage = 5;
        if (!active) {
            EventTracker.trackWithParams(
                "logouted", "reason", reason,
                "error", String.valueOf(statusCode)
            );
        }
        setLoginedUser(null, null);
        setState(18, statusCode, null);
    }

    public static boolean isNetworkMetered() {
        try {
            ConnectivityManager cm = SystemServices.getConnectivityManager(ActivityThreadHelper.getApplication());
            return cm.isActiveNetworkMetered();
        } catch (Throwable t) {
            return false;
        }
    }

    /**
     * Defaults are kept when parsing fails: statusCode -1001, reasonStr null, no diagnosis,
     * reporting on. Input that is not a JSON object fails the cast at the first step and lands in
     * the catch.
     */
    public static void handleKickReason(String reason) {
        int statusCode = -1001;
        String reasonStr = null;
        String diagnosis = null;
        boolean report = true;

        try {
            JSONObject obj = (JSONObject) new JSONTokener(reason).nextValue();
            statusCode = obj.optInt("MtcCliStatusCodeKey");
            reasonStr = obj.optString("MtcCliReasonKey");

            // For a same-device login the reason JSON is enriched with device ID, brand, model and
            // OS release, and the rewritten JSON replaces the reason text that gets reported.
            if (reasonStr.contains("ReasonSameDeviceLogin")) {
                obj.put("deviceId", ZpandDevice.getId());
                obj.put("vendor", Build.BRAND);
                obj.put("modal", Build.MODEL);
                obj.put("os", Build.VERSION.RELEASE);
                reason = obj.toString();
                diagnosis = "ReasonSameDeviceLogin";
            } else if (reasonStr.contains("ReasonSameSessionLogin")) {
                String sessionKey = AppInfo.getSessionKey();
                // A same-session kick is reported only when the reason contains this app's session
                // key; otherwise reporting is turned off.
                if (reasonStr.contains(sessionKey)) {
                    obj.put("deviceId", ZpandDevice.getId());
                    obj.put("vendor", Build.BRAND);
                    obj.put("modal", Build.MODEL);
                    obj.put("os", Build.VERSION.RELEASE);
                    reason = obj.toString();
                    diagnosis = "ReasonSameSessionLogin";
                } else {
                    report = false;
                }
            } else if (reasonStr.contains("ReasonAnotherDeviceLogined")
                    || reasonStr.equals("ReasonServerKickOff:account-deleted-error")
                    || reasonStr.equals("ReasonServerKickOff:account-banned-error")
                    || reasonStr.equals("ReasonServerKickOff:user_deleted")) {
                report = false;
            }
        } catch (Exception e) {
            String trace = new StringWriter().toString();
            LogUtils.printLog(3, "MtcDelegate", trace);
            reason = StringUtils3.appendStackTrace(reason, trace);
        }

        if (report) {
            DiagnosticsHandler.logDiagnostics("logouted:" + reason, diagnosis, false);
        }
        // Always passes active=false, so every kick is tracked as a "logouted" event and leads to
        // state 18.
        onLogouted(reasonStr, statusCode, false);
    }

    /**
     * A null callback is logged with its source and dropped; a callback already in the list (by
     * equals) is not added again.
     */
    public static void registerCallback(LoginCallback cb, String source) {
        if (cb == null) {
            LogUploader.logEvent(
                JTAliyunSLSAgent$JTFeedbackCategory.Other.getValue(),
                null, "register_null_MtcDelegate_Callback:".concat(source)
            );
            return;
        }
        if (!callbacks.contains(cb)) {
            callbacks.add(cb);
        }
    }

    /**
     * The ID type is stored first. "phone" also derives a country code and writes it to both the
     * UE and profile stores; an unknown type is stored as JSON, so type "x" with value "y" becomes
     * {"x":"y"}. A JSONException is ignored.
     */
    public static void setIdentity(String type, String value) {
        String uri;
        MtcUeDb.Mtc_UeDbSetIdTypeX(type);
        if ("phone".equals(type)) {
            MtcUeDb.Mtc_UeDbSetPhone(value);
            uri = PhoneUtils.getCountryCode(value);
            MtcUeDb.Mtc_UeDbSetAuthCountryCode(uri);
            MtcProfDb.Mtc_ProfDbSetCountryCode(uri);
        } else if ("facebook".equals(type)) {
            MtcUeDb.Mtc_UeDbSetFacebook(value);
        } else if ("username".equals(type)) {
            MtcUeDb.Mtc_UeDbSetUserName(value);
        } else if ("google".equals(type)) {
            MtcUeDb.Mtc_UeDbSetGoogle(value);
        } else if ("email".equals(type)) {
            MtcUeDb.Mtc_UeDbSetEmail(value);
        } else if ("huawei".equals(type)) {
            MtcUeDb.Mtc_UeDbSetHuawei(value);
        } else {
            try {
                JSONObject obj = new JSONObject();
                obj.put(type, value);
                uri = obj.toString();
                MtcUeDb.Mtc_UeDbSetUdids(uri);
            } catch (JSONException e) {
            }
        }
    }

    /**
     * Posts ProvisionedEvent when the new stage is 4 and StageEvent for any other value.
     */
    public static void setStage(int newStage) {
        stage = newStage;
        StageDetector ev = EventBus2.callState;
        Object p = (stage == 4) ? new ProvisionedEvent() : new StageEvent();
        EventBus2.callState.post(p);
    }

    /**
     * A non-empty value saves both auto_login and key_login_uid; null or empty removes both. The
     * rest of the code treats a stored auto_login as "has a saved login".
     */
    public static void setLoginedUser(String value, String uid) {
        LogUtils.printLog(3, "MtcDelegate",
                MediaUtils.concatFour("setLoginedUser:", value, ", ", uid));
        if (!TextUtils.isEmpty(value)) {
            AppPrefs.putString("auto_login", value);
            AppPrefs.putString("key_login_uid", uid);
        } else {
            AppPrefs.remove("auto_login");
            AppPrefs.remove("key_login_uid");
        }
    }

    /**
     * Maps the state to a netType: 15 gives 1, 16 gives 1 while the client is reconnecting and 3
     * otherwise, 17 and 18 give 2, and any other state keeps the current netType.
     */
    public static void setState(int newState, int statCode, String name) {
        StringBuilder sb = StringUtils3.formatStateBuilder(
                newState, "setState:", statCode, " statCode:", " sState:");
        AlertShower.logBuilder(sb, "MtcDelegate", state, 3);

        int newNet = netType;
        switch (newState) {
            case 15:
                newNet = 1;
                break;
            case 16:
                newNet = MtcCli.Mtc_CliIsReconning() ? 1 : 3;
                break;
            case 17:
            case 18:
                newNet = 2;
                break;
        }
        changeState(newState, newNet, statCode, name);
    }

    /**
     * Values other than the four named ones get a prefix: 5 uses "ANET_MOBILE_", while 300 or -7
     * use "ANET_", before StringUtils3.formatNetworkName.
     */
    public static String networkTypeName(int type) {
        if (type == -2)  return "ANET_UNAVAILABLE";
        if (type == -1)  return "ANET_UNKNOWN";
        if (type == 0)   return "ANET_MOBILE";
        if (type == 256) return "ANET_WIFI";
        String prefix = (type > 0 && type < 256) ? "ANET_MOBILE_" : "ANET_";
        return StringUtils3.formatNetworkName(type, prefix);
    }

    /**
     * Does nothing when both state and netType are unchanged, not even the LoginResult post. A
     * change of netType alone skips the side effects but still posts.
     */
    public static void changeState(int newState, int newNet, int statCode, String reason) {
        int oldState = state;
        int oldNet = netType;
        if (newState == oldState && newNet == oldNet) return;
        state = newState;
        netType = newNet;

        if (newState != oldState) {
            int sz = JApplication.minTouchSizePx;
            switch (newState) {
                case 16:
                    JApplication.updateUserSession();
                    break;

                case 17:
                    // A relogin is scheduled only with a saved login and a network state other
                    // than -2.
                    if (!AppPrefs.getAutoLogin().isEmpty() && isNetworkAvailable()) {
                        // Relogin backoff: start at 2 s, double while below 128 s
                        long delay = reloginDelayMillis;
                        // Backoff trace: 0 becomes 2000, then 4000, 8000 and so on up to 64000 and
                        // then 128000; from then on it stays at 128000 because it is no longer
                        // below the limit.
                        if (delay == 0L) {
                            reloginDelayMillis = 2000L;
                        } else if (delay < 128000L) {
                            reloginDelayMillis = delay * 2L;
                        }
                        StringBuilder logSb = new StringBuilder();
                        logSb.append("sReloginTimeoutMilliseconds:");
                        logSb.append(reloginDelayMillis);
                        LogUtils.printLog(3, "MtcDelegate", logSb.toString());

                        AppMessageHandler h = mainHandler;
                        Context app = ActivityThreadHelper.getApplication();
                        // Message 12 carries the application context; cancelRelogin removes it.
                        // Each new entry into state 17 sends another one without removing an
                        // earlier one.
                        Message m = h.obtainMessage(12, app);
                        h.sendMessageDelayed(m, reloginDelayMillis);
                    }
                    break;

                case 18:
                    Context app2 = ActivityThreadHelper.getApplication();

                    // Pending speech-to-text requests are cancelled only on API 26 and above.
                    // Under the lock each request reports "cancel" with reason "logout", then the
                    // maps are cleared and requestGeneration is increased.
                    if (SdkUtils.isAtLeast(26)) {
                        ServerFriendManager mgr = ServerFriendManager.INSTANCE;
                        if (mgr != null) {
                            PendingFlow pf;
                            synchronized (mgr.lock) {
                                for (JTSpeechToTextRequest req : (Collection<JTSpeechToTextRequest>) mgr.pendingRequests.values()) {
                                    StatisticsReporter stats = req.statistics;
                                    if (stats != null) {
                                        Map<String, String> params =
                                                Collections.singletonMap("reason", "logout");
                                        stats.report("cancel", params);
                                    }
                                }
                                mgr.pendingRequests.clear();
                                mgr.requestGeneration += 1L;
                                mgr.pendingKeys.clear();
                                pf = mgr.pendingFlow;
                            }
                            // The pending flow is launched after the lock is released.
                            // UNDISPATCHED runs the coroutine at once on this thread until its
                            // first suspension.
                            if (pf != null) {
                                BuildersKt.launch(
                                    mgr.scope, null,
                                    CoroutineStart.UNDISPATCHED,
                                    new ActionSuspendLambda(pf, null, 26));
                            }
                        }
                    }

                    // Blanks the identity fields and country codes that setIdentity and cliOpen2
                    // fill in.
                    MtcUeDb.Mtc_UeDbSetUserName("");
                    MtcUeDb.Mtc_UeDbSetFacebook("");
                    MtcUeDb.Mtc_UeDbSetGoogle("");
                    MtcUeDb.Mtc_UeDbSetHuawei("");
                    MtcUeDb.Mtc_UeDbSetEmail("");
                    MtcUeDb.Mtc_UeDbSetPhone("");
                    MtcUeDb.Mtc_UeDbSetAuthCountryCode("");
                    MtcProfDb.Mtc_ProfDbSetCountryCode("");

                    CallManager2 cm = CallManager.INSTANCE;
                    // Each call whose state JTCall.isTerminable accepts is ended with reason 1001
                    // if incoming and 1000 otherwise, tagged "auto".
                    for (JTCall call : (LinkedList<JTCall>) cm.calls) {
                        int callSt = call.state;
                        if (!JTCall.isTerminable(callSt)) continue;
                        int reason2 = call.isIncoming() ? 1001 : 1000;
                        cm.terminateCall(call, reason2, "auto");
                    }

                    // Push is stopped and provisioning saved before the client itself is stopped.
                    JusHelper.getInstance().stopPush(app2, true);
                    MtcProf.Mtc_ProfSaveProvision();
                    MtcCli.Mtc_CliStop();
                    CounterStore.counters.clear();

                    String themeKey = ThemeManager.DEFAULT_THEME_KEY;
                    ThemeManagerHolder.DEFAULT.shutdown();
                    CallLogRealm.pendingReadInfos.clear();
                    // Clears all callbacks and messages (null token) on JApplication's handler,
                    // which is separate from this class's mainHandler.
                    JApplication.mainHandler.removeCallbacksAndMessages(null);

                    EventBus2.stickyEvents.remove(PendingSyncEvent.class);
                    CallLogUtils.setBadgeCount(app2, 0);
                    ToastUtil.showDefault(null);
                    WorkManagers.getInstance(app2).cancelUniqueWork("parental-control-nudge");

                    // Only a registered observer is unregistered and released; nulling it
                    // afterwards makes a repeated teardown skip this block.
                    ObservedContent holder2 = ExecutorHolder2.INSTANCE;
                    if (holder2.observer != null) {
                        app2.getApplicationContext().getContentResolver()
                                .unregisterContentObserver(holder2.observer);
                        holder2.release(holder2.uri);
                        holder2.observer = null;
                    }

                    // The ProfileManager singleton's runnable is removed from this class's
                    // mainHandler, its disposable disposed, and the instance set to null.
                    ProfileManager pm = ProfileManager.instance;
                    if (pm != null) {
                        mainHandler.removeCallbacks(pm.runnable);
                        ProfileManager.instance.disposable.dispose();
                        ProfileManager.instance = null;
                    }

                    MomentRealmHelper.commentTextCache.clear();

                    LiveLocationMonitor lm = LiveLocationMonitor.INSTANCE;
                    LiveLocationMonitor.unregisterUserActivity();
                    TalkieHelper.stopTalkie(true);

                    VipPurchaseManager.hasPendingBind = false;
                    SessionCache.entries.clear();

                    // The FriendChatHelper job is cancelled before each key of sequenceByKey is
                    // passed to its invalidate through InstallationFunction.
                    ActiveCheck.cancel(FriendChatHelper.scope.job);
                    Set sessions = ((AbstractMap) FriendChatHelper.sequenceByKey).keySet();
                    InstallationFunction remover = new InstallationFunction(
                            1,
                            FriendChatHelper.INSTANCE,
                            FriendChatHelper.class,
                            "invalidate",
                            "invalidate(Ljava/lang/String;)V",
                            0, 20
                    );
                    for (Object key : (Iterable) sessions) {
                        remover.invoke(key);
                    }
                    FriendChatHelper.pendingChats.clear();
                    FriendChatHelper.pendingFriends.clear();

                    NotificationHandlerHolder.NOTIFICATION_HANDLER
                            .post(new TaskRunnable5(null, 22));

                    ImSendManager.readProgress.clear();
                    ImSendManager.pendingReadMarks.clear();
                    ImSendManager.inFlightReadMarks.clear();
                    LogUploader.extraTags.clear();

                    BleConnectionManager bm = BleConnectionManager.INSTANCE;
                    BleConnectionManager.disconnect(null);

                    VipPurchaseManager vm = VipPurchaseManager.INSTANCE;
                    VipPurchaseManager.purchaseRecords.clear();
                    // Every pending purchase job is cancelled by index before the list is cleared,
                    // and then the product ID and the three sync queues are dropped.
                    ArrayList<CancellableJob> jobs = VipPurchaseManager.pendingJobs;
                    for (int i = 0, n = jobs.size(); i < n; i++) {
                        jobs.get(i).cancel(null);
                    }
                    jobs.clear();
                    VipPurchaseManager.pendingProductId = null;
                    VipPurchaseManager.platinumSyncQueue = null;
                    VipPurchaseManager.amazonSyncQueue = null;
                    VipPurchaseManager.googlePlaySyncQueue = null;

                    SysMsgTracker.sessions.clear();

                    // The nudge helper is unregistered from the default ToastQueue only in
                    // non-debug builds and only when the queue reports it is registered.
                    if (!BuildFlags.debugEnabled) {
                        ToastQueue tq = ToastQueue.getDefault();
                        ParentalControlNudgeHelper ns = ParentalControlNudgeHelper.INSTANCE;
                        if (tq.isRegistered()) {
                            ToastQueue.getDefault().unregister(ns);
                        }
                    }

                    WorkManagers.getInstance(app2).cancelUniqueWork("tag_retention_message_work_request");
                    WorkManagers.getInstance(app2).cancelUniqueWork("tag_system_info_message_work_request");
                    // -1 marks no current traffic mode after logout.
                    TrafficModeNavFragment.currentTrafficMode = -1;

                    Activity act = JApplication.getCurrentActivity();
                    // The VelvaTro logout is sent only when a current activity exists and
                    // VelvaTro is ready.
                    if (act != null && VelvaTroManager.velvaTroReady) {
                        VelvaTro.DefaultEvent.logout(act).build(new VelvaTroLogoutCallback());
                    }
                    break;
            }
        }

        // Posted after all side effects, so subscribers see the new state and netType already
        // stored together with the previous pair.
        LoginResult result = new LoginResult(newState, oldState, newNet, oldNet, statCode, reason);
        EventBus2.callState.post(result);
    }
}
