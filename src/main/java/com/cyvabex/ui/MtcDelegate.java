/*
 * Wraps a native calling and messaging client engine behind static methods and static state, so
 * the rest of the app can drive it from anywhere. The expected order is loadLibrary, then init,
 * then initCallbacks, then cliOpen or openLast to pick the account profile, then login. init
 * creates the data and log folders, configures logging and registers a connectivity receiver, and
 * login runs cliStart and the native login. Engine results arrive as local broadcasts whose
 * receivers call loginOk, loginFail, logoutActive or logoutPassive, and these drive setState. Each
 * state, connection and network change goes to registered Callback listeners and out as RxBus
 * events, while a main-looper handler debounces network changes and schedules relogin attempts
 * with growing delays.
 */
package com.cyvabex.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Base64;

import androidx.core.net.ConnectivityManagerCompat;
import androidx.core.os.EnvironmentCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.getkeepsafe.relinker.MissingLibraryException;
import com.getkeepsafe.relinker.ReLinker;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.config.ConfigManager;
import com.zenrimex.cyvabex.crash.CrashlyticsHelper;
import com.zenrimex.cyvabex.event.ConnectFailEvent;
import com.zenrimex.cyvabex.event.ConnectOkEvent;
import com.zenrimex.cyvabex.event.ConnectOutEvent;
import com.zenrimex.cyvabex.event.ConnectingEvent;
import com.zenrimex.cyvabex.event.IMRefreshCompleteEvent;
import com.zenrimex.cyvabex.event.IMRefreshingEvent;
import com.zenrimex.cyvabex.event.InitOkEvent;
import com.zenrimex.cyvabex.events.Tracker;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.model.CountryManager;
import com.zenrimex.cyvabex.notify.NotifyNet;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxMtcUe;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity;
import com.zenrimex.cyvabex.settings.EnvironmentActivity;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.R;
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
import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.cloud.zmf.Zmf;

import io.reactivex.Observable;

import java.io.File;
import java.io.StringWriter;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MtcDelegate {
    /**
     * Listener for state changes, using the values in sState's list, and for network changes,
     * using ANET_* codes or a connected type shifted left by eight; each call carries either the
     * value it replaced or a status code.
     */
    public interface Callback {
        void mtcDelegateStateChanged(int state, int statCode);

        void mtcDelegateNetChanged(int net, int fromNet);
    }

    /**
     * Copy-on-write, so a listener may register or unregister from inside a callback; the notify
     * loops walk a snapshot and never throw ConcurrentModificationException.
     */
    public static final List<Callback> sCallbacks = new CopyOnWriteArrayList<>();
    private static final String TAG = "MtcDelegate";

    public static void registerCallback(Callback callback) {
        // The contains check keeps a listener from being added twice, and so from hearing each
        // event twice.
        if (!sCallbacks.contains(callback)) {
            sCallbacks.add(callback);
        }
    }

    public static void unregisterCallback(Callback callback) {
        sCallbacks.remove(callback);
    }

    /**
     * Runs each listener synchronously on the calling thread; setState is its only caller here.
     */
    public static void notifyStateChanged(int state, int statCode) {
        for (Callback callback : sCallbacks) {
            callback.mtcDelegateStateChanged(state, statCode);
        }
    }

    /**
     * 网络连接状态
     */
    public static final int CONNECTING = 1;
    public static final int CONNECT_FAIL = 2;
    public static final int CONNECT_OK = 3;

    public static int getConnectStatus() {
        return sConnectStatus;
    }

    /**
     * Stores the status, then posts one RxBus event for it. Only CONNECT_FAIL and CONNECTING have
     * their own events; CONNECT_OK and any other value fall to the default branch and post
     * ConnectOkEvent. statCode travels only in the fail event.
     */
    public static void setConnectStatus(int state, int statCode) {
        sConnectStatus = state;
        Object event;
        switch (sConnectStatus) {
            case CONNECT_FAIL:
                event = new ConnectFailEvent(statCode);
                break;
            case CONNECTING:
                event = new ConnectingEvent();
                break;
            default:
                event = new ConnectOkEvent();
                break;
        }
        RxBus.getInstance().post(event);
    }


    /**
     * im刷新状态
     */
    public static final int IM_REFRESHING = 4;
    public static final int IM_REFRESH_COMPLETE = 5;

    public static int getIMRefreshStatus() {
        return sImRefreshStatus;
    }

    /**
     * Any status other than IM_REFRESHING, including an unknown one, posts the completion event.
     */
    public static void setIMRefreshStatus(int status) {
        sImRefreshStatus = status;
        RxBus.getInstance().post(sImRefreshStatus == IM_REFRESHING ? new IMRefreshingEvent() : new IMRefreshCompleteEvent());
    }

    /**
     * Starts as CONNECTING until a login result or loginOk changes it.
     */
    public static int sConnectStatus = CONNECTING;
    public static int sImRefreshStatus = IM_REFRESH_COMPLETE;


    /**
     * 0 未初始化
     * -1 初始化出错
     * -2 加载库出错
     * 1 初始化完成
     * 15 开始login
     * 16 已登录
     * 17 登录出错
     * 18 主动登出
     * 19 被动登出，被踢
     */
    public static int sState = 0;

    public static int getState() {
        return sState;
    }

    /**
     * True for 1 and for the login states 15 to 19, false for 0, -1 and -2; cliOpen and cliStart
     * refuse to run until this holds.
     */
    public static boolean isReady() {
        return sState >= 1;
    }

    /**
     * A repeated state is a no-op, so neither listeners nor connection events fire twice. For
     * example, a second loginFail while already in 17 is dropped along with its new statCode.
     * Reaching 16 marks the connection OK, and reaching 17 marks it failed with the code, before
     * listeners hear of the state.
     */
    public static void setState(int state, int statCode) {
        LogUtils.d("MtcDelegate", "setState:" + state + " statCode:" + statCode + " sState:" + sState);
        if (sState == state) {
            return;
        }
        sState = state;
        if (state == 16) {
            setConnectStatus(CONNECT_OK, 0);
        } else if (state == 17) {
            setConnectStatus(CONNECT_FAIL, statCode);
        }
        notifyStateChanged(state, statCode);
    }

    public static boolean isLogined() {
        return sState == 16;
    }

    /**
     * The client user string last passed to Mtc_CliOpen by cliOpen or openLast. When it changes,
     * sClientProvisionOk is reset to false.
     */
    public static String sClientUser;
    public static boolean sClientProvisionOk;

    /**
     * Passing null for both clears the stored login, which makes the next openLast return false at
     * once.
     */
    public static void setLoginedUser(String username, String uid) {
        LogUtils.d(TAG, "setLoginedUser: user=" + username + ", uid=" + uid);
        MMKVUtils.setLoggedUser(username, uid);
        // The account's stored profile (its uid, for the server requests that carry it), as the
        // start loads it for an account already stored (SessionManager.start).
        ProfileManager.getInstance().refreshLocal();
    }

    /**
     * zmf is loaded before mtc; if zmf fails, mtc is not tried.
     */
    public static boolean loadLibrary(Context context) {
        try {
            ReLinker.loadLibrary(context, "zmf");
            ReLinker.loadLibrary(context, "mtc");
        } catch (UnsatisfiedLinkError | MissingLibraryException e) {
            // An engine already initialised (state 1 and up) has its libraries: the in-memory engine
            // of this build (stubs/com/cyvabex/cloud/lemon) has none to load.
            if (isReady()) {
                return true;
            }
            // -2 keeps isReady false; init itself does not check this value.
            sState = -2;
            LogUtils.e(TAG, "load cloud library fail", e);
            return false;
        }
        return true;
    }

    /**
     * Returns false and sets sState to -1 when the native init fails. The receiver registration
     * below is reached only after a successful init.
     */
    public static boolean init(Context context) {
        final String dataDir = getDataDir(context);
        final File dataDirFile = new File(dataDir);
        // Failures creating the data folder or its .nomedia marker are swallowed, so a missing
        // folder shows up only as a Mtc_CliInit failure.
        try {
            if (!dataDirFile.exists()) {
                dataDirFile.mkdirs();
            }
            File nomedia = new File(dataDir, ".nomedia");
            if (!nomedia.exists()) {
                nomedia.createNewFile();
            }
        } catch (Exception ignored) {
        }
        // This profiles folder under the data folder is the one passed to Mtc_CliInit.
        final String dir = dataDir + "/profiles";
        File pfile = new File(dir);
        if (!pfile.exists()) {
            pfile.mkdirs();
        }
        final String logDir = getLogDir(context);
        // getLogDir has already created the log folder, so only its crash subfolder is made here.
        File logDirFile = new File(getCrashDir(context));
        if (!logDirFile.exists()) {
            logDirFile.mkdirs();
        }
        // Log Cfg.
        MtcCliCfg.Mtc_CliCfgSetLogDir(logDir);
        // Logging options reach the engine before Mtc_CliInit. The buffer is 1024*100 = 102400
        // bytes and the alert size is 1024*4 = 4096 bytes.
        MtcCliCfg.Mtc_CliCfgSetContext(context);
        ZpandTimer.init(context, getAppName(context));
        ZpandTimer.setWakeup(false);
        MtcCliCfg.Mtc_CliCfgSetLogAsyncInit(true);
        MtcCliCfg.Mtc_CliCfgSetLogTaskSupt(true);
        MtcCliCfg.Mtc_CliCfgSetLogBufSize(1024 * 100);
        MtcCliCfg.Mtc_CliCfgSetLogTaskCycleTimeLen(10000);
        MtcCliCfg.Mtc_CliCfgSetLogTaskAlertTimeLen(150);
        MtcCliCfg.Mtc_CliCfgSetLogAlertSize(1024 * 4);
        MtcCliCfg.Mtc_CliCfgSetLogSize(10, 1024 * 1024 * 2);
        // Log printing is on only in test mode.
        MtcCliCfg.Mtc_CliCfgSetLogPrint(AdvancedSettingsActivity.isTestMode());
        if (MtcCli.Mtc_CliInit(dir, (String) null) != MtcConstants.ZOK) {
            sState = -1;
            LogUtils.e(TAG, "init fail, Mtc_CliInit error, the \"Version expired\" problem, " + EnvironmentCompat.getStorageState(new File(dir)) + ", " + dir);
            return false;
        }
        MtcProvDb.Mtc_ProvDbSetTempDir(MtcUtils.getCacheDir(context));
        // sState becomes 1 before InitOkEvent is posted, so subscribers to that event already see
        // isReady as true.
        sState = 1;
        RxBus.getInstance().post(new InitOkEvent());
        // The null guard keeps a second init call from registering the receiver twice; the
        // receiver is never unregistered here.
        if (sConnectivityChangeReceiver == null) {
            sConnectivityChangeReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Encodes the active connected network as its ConnectivityManager type shifted
                    // left by eight. For example, TYPE_WIFI (1) gives 256 = ANET_WIFI and
                    // TYPE_MOBILE (0) gives 0 = ANET_MOBILE; with no connected network the code is
                    // ANET_UNAVAILABLE.
                    NetworkInfo networkInfo = ServiceUtilKt.getConnectivityManager(context).getActiveNetworkInfo();
                    int net = ANET_UNAVAILABLE;
                    if (networkInfo != null && networkInfo.isConnected()) {
                        net = networkInfo.getType() << 8;
                    }
                    LogUtils.d(TAG, "netChange onReceive sNet:" + MtcDelegate.toNetName(sNet) + " net:" + MtcDelegate.toNetName(net) + " state:" + getState());
                    // Every broadcast is posted as NotifyNet with the new and previous codes, even
                    // when the change is debounced below.
                    RxBus.getInstance().post(new NotifyNet(net, sNet));
                    // The first broadcast after start only records the current network, with no
                    // listener notification.
                    if (sNet == ANET_UNKNOWN) {
                        sNet = net;
                        return;
                    }
                    // Any pending debounced change is dropped, so only the newest broadcast
                    // decides.
                    sHandler.removeMessages(MSG_NET_CHANGED);
                    // A switch to a different available network is applied at once, while a loss,
                    // or a broadcast for the same network, is deferred 3000 ms through
                    // MSG_NET_CHANGED. Example: Wi-Fi (256) drops, so netChanged(-2) is queued. If
                    // mobile (0) arrives within 3 s, the queued message is removed and listeners
                    // get (0, 256) at once. If Wi-Fi returns instead, netChanged(256) is queued
                    // and, while logged in, ends with no notification.
                    if (net != ANET_UNAVAILABLE && sNet != net) {
                        int lastNet = sNet;
                        sNet = net;
                        // A relogin scheduled for the old network is cancelled before listeners
                        // hear of the new one.
                        cancelRelogin();
                        notifyNetChanged(net, lastNet);
                    } else {
                        sHandler.sendMessageDelayed(sHandler.obtainMessage(MSG_NET_CHANGED, net), 3000);
                    }
                }
            };
            // 设置需要接收哪些广播
            IntentFilter filter = new IntentFilter();
            // The action string joins into the platform connectivity-change broadcast, registered
            // on the given context.
            String cnt = "android.net.conn.";
            filter.addAction(cnt + "CONNECTIVITY_CHANGE");
            context.registerReceiver(sConnectivityChangeReceiver, filter);
        }
        return true;
    }

    /**
     * Called by cliStart just before Mtc_CliStart, so these settings are in place when the client
     * starts.
     */
    public static void doSthBeforeCliStart(Context context) {
        MtcImDb.Mtc_ImDbSetAutoRecv(true);
        MtcCallDb.Mtc_CallDbSetAutoNotifyEnable(true);
        MtcCallDb.Mtc_CallDbSetEpRqstTimeout(6);
        MtcConfDb.Mtc_ConfDbSetUseUid(true);
        MtcCliDb.Mtc_CliDbSetAgentCallLevel(4);

        // One config flag switches the statistics options for client, login, call and conference
        // together.
        boolean enableDataCenter = ConfigManager.getInstance().isDbSetStsEnabled();
        MtcCliDb.Mtc_CliDbSetStsEnable(enableDataCenter);
        MtcCliDb.Mtc_CliDbSetStsUploadType(1);
        MtcCliDb.Mtc_CliDbSetStsLoginEnable(enableDataCenter);
        MtcCallDb.Mtc_CallDbSetStsEnable(enableDataCenter);
        MtcConfDb.Mtc_ConfDbSetStsEnable(enableDataCenter);

        // The root certificate is installed only when a router TLS setting exists. The whole asset
        // is read into a buffer sized by available() and passed Base64-encoded without line
        // breaks. Any failure is swallowed and the start goes on without it.
        boolean enableCert = !TextUtils.isEmpty(ConfigManager.getInstance().getRouterTls());
        if (enableCert) {
            try {
                AssetFileDescriptor.AutoCloseInputStream stream = new AssetFileDescriptor.AutoCloseInputStream(context.getAssets().openFd("Root.crt.der"));
                byte[] b = new byte[stream.available()];
                stream.read(b);
                String cert = Base64.encodeToString(b, Base64.NO_WRAP);
                MtcCliDb.Mtc_CliDbSetTrustCert("root", cert);
            } catch (Throwable ignored) {
            }
        }

        // Reports whether the TLS setting is present, independent of whether the certificate
        // loaded.
        Tracker.setUserProperties("tls", Boolean.toString(enableCert));
        CrashlyticsHelper.setUserId(JTProfileManager.getInstance().getAccountType() + ":" + JTProfileManager.getInstance().getAccountId());
    }

    /**
     * HEVC counts as supported when Zmf has the builtin H265 encoder class.
     */
    public static boolean isHEVCSupport() {
        return Zmf.codecGetClass("zmf.builtin.H265.encoder") != null;
    }

    /**
     * HEVC counts as on only when H265 holds codec priority 0.
     */
    public static boolean isHEVCOn() {
        String codec = MtcCallDb.Mtc_CallDbGetVideoCodecByPriority((short) 0);
        return "H265".equals(codec);
    }

    /**
     * Turning HEVC on registers the builtin encoder and moves H265 to priority 0. Turning it off
     * unregisters the encoder and drops H265 to priority 2. Either way the provision is saved, so
     * cliStart's isHEVCOn check sees the choice next time.
     */
    public static void setHEVC(boolean isOn) {
        if (isOn) {
            Zmf.codecRegister("H265.encoder", Zmf.codecGetClass("zmf.builtin.H265.encoder"));
            MtcCallDb.Mtc_CallDbSetVideoCodecByPriority("H265", (short) 0);
        } else {
            Zmf.codecRegister("H265.encoder", null);
            MtcCallDb.Mtc_CallDbSetVideoCodecByPriority("H265", (short) 2);
        }
        MtcProf.Mtc_ProfSaveProvision();
    }

    /**
     * Reopens the last stored account without new credentials. Returns true only when the open
     * succeeds and the profile holds both an id and a password. Each failure clears the stored
     * user, so later calls return false straight away.
     */
    public static boolean openLast() {
        String lastUser = MMKVUtils.getLoggedUser();

        LogUtils.d(TAG, "openLast:" + lastUser);
        if (TextUtils.isEmpty(lastUser)) {
            return false;
        }

        if (MtcCli.Mtc_CliOpen(lastUser) != MtcConstants.ZOK) {
            LogUtils.e(TAG, "cliOpen fail, clientUser=" + lastUser);
            setLoginedUser(null, null);
            return false;
        }

        LogUtils.d(TAG, "cliOpen ok, clientUser=" + lastUser + ", sClientUser=" + sClientUser);
        if (!lastUser.equals(sClientUser)) {
            sClientUser = lastUser;
            MtcDelegate.sClientProvisionOk = false;
        }

        // id
        String id = MtcUeDb.Mtc_UeDbGetId();
        if (TextUtils.isEmpty(id)) {
            LogUtils.d(TAG, "openLast failed, empty UeDbId");
            setLoginedUser(null, null);
            return false;
        }
        // password
        String idType = MtcUeDb.Mtc_UeDbGetIdTypeX();
        // Only the presence of a password is checked; idType is read just for the log.
        String password = MtcUeDb.Mtc_UeDbGetPassword();
        if (TextUtils.isEmpty(password)) {
            LogUtils.d(TAG, "openLast failed, empty UeDbPassword for id type " + idType);
            setLoginedUser(null, null);
            return false;
        }

        return true;
    }

    /**
     * Builds the profile name from the id. A phone id is used as is, and any other type becomes
     * type + ")" + id, so "username" and "bob" give "username)bob"; an empty id gives "". Returns
     * null if the engine is not ready or the open fails, otherwise the name.
     */
    public static String cliOpen(Context context, String idType, String id) {
        String clientUser = TextUtils.isEmpty(id) ? "" : ("phone".equals(idType) ? id : idType + ")" + id);
        if (!isReady() || MtcCli.Mtc_CliOpen(clientUser) != MtcConstants.ZOK) {
            LogUtils.e(TAG, "cliOpen fail, clientUser=" + clientUser);
            return null;
        }

        LogUtils.d(TAG, "cliOpen ok, clientUser=" + clientUser + ", sClientUser=" + sClientUser);
        if (!clientUser.equals(sClientUser)) {
            sClientUser = clientUser;
            MtcDelegate.sClientProvisionOk = false;
        }

        // Provisioning is reset before the identity is written and saved at the end, so only the
        // fields set below are written for this login.
        MtcProf.Mtc_ProfResetProvision();
        MtcUeDb.Mtc_UeDbSetIdTypeX(idType);
        // Each known type writes its own field, while a type not listed here only records idType.
        // A phone also sets the auth and profile country code derived from the number.
        if ("phone".equals(idType)) {
            MtcUeDb.Mtc_UeDbSetPhone(id);
            String countryCode = CountryManager.getCountryCodeByNumberUseSdk(id);
            MtcUeDb.Mtc_UeDbSetAuthCountryCode(countryCode);
            MtcProfDb.Mtc_ProfDbSetCountryCode(countryCode);
        } else if ("facebook".equals(idType)) {
            MtcUeDb.Mtc_UeDbSetFacebook(id);
        } else if ("username".equals(idType)) {
            MtcUeDb.Mtc_UeDbSetUserName(id);
        } else if ("google".equals(idType)) {
            MtcUeDb.Mtc_UeDbSetGoogle(id);
        } else if ("huawei".equals(idType)) {
            MtcUeDb.Mtc_UeDbSetHuawei(id);
        }else if ("parentPhone".equals(idType)) {
            try {
                JSONObject obj = new JSONObject();
                obj.put(idType, id);
                MtcUeDb.Mtc_UeDbSetUdids(obj.toString());
            } catch (JSONException ignored) {
            }
        }
        MtcProfDb.Mtc_ProfDbSetAppVer(String.valueOf(JTUtilsKt.getVersionCode(context)));
        MtcProf.Mtc_ProfSaveProvision();

        return clientUser;
    }

    public static int cliStart(Context context) {
        // Uses the router chosen in the environment settings.
        final String router = EnvironmentActivity.EnvironmentFragment.getCurrentRouter(context);
        return cliStart(context, router);
    }

    /**
     * Returns 1 when init has not completed, -8 when Mtc_CliStart fails, and otherwise the ZOK
     * result.
     */
    public static int cliStart(Context context, String router) {
        if (!isReady()) {
            return 1;
        }

        // Pushes the app key, router and access entry from the environment settings, then the
        // device id and the device details set below.
        MtcUeDb.Mtc_UeDbSetAppKey(EnvironmentActivity.EnvironmentFragment.getCurrentAppKey(context));
        Tracker.setUserProperties("router", "");
        MtcUeDb.Mtc_UeDbSetNetwork(router);
        LogUtils.d(TAG, "DeviceInfo.ROUTER:" + router);
        MtcUeDb.Mtc_UeDbSetEntry(EnvironmentActivity.EnvironmentFragment.getCurrentAccessEntry(context));
        final String dev = JTUtilsKt.getDeviceId();
        MtcCli.Mtc_CliApplyDevId(dev);
        LogUtils.d(TAG, "DeviceInfo.DEVICE_ID:" + dev);

        final String lang = Locale.getDefault().toString();
        MtcCli.Mtc_CliSetDevInfo("DeviceInfo.LANG", lang);
        LogUtils.d(TAG, "DeviceInfo.LANG:" + Locale.getDefault());

        final String swver = Build.VERSION.RELEASE;
        MtcCli.Mtc_CliSetDevInfo("DeviceInfo.TERMINAL_SW_VERSION", swver);
        LogUtils.d(TAG, "DeviceInfo.TERMINAL_SW_VERSION:" + swver);

        final String model = Build.MODEL;
        MtcCli.Mtc_CliSetDevInfo("DeviceInfo.TERMINAL_MODEL", model);
        LogUtils.d(TAG, "DeviceInfo.TERMINAL_MODEL:" + model);

        final String vendor = Build.MANUFACTURER;
        MtcCli.Mtc_CliSetDevInfo("DeviceInfo.TERMINAL_VENDOR", vendor);
        LogUtils.d(TAG, "DeviceInfo.TERMINAL_VENDOR:" + vendor);

        final String ver = String.valueOf(JTUtilsKt.getVersionCode(context));
        MtcCli.Mtc_CliSetDevInfo("DeviceInfo.CLIENT_VERSION", ver);
        LogUtils.d(TAG, "DeviceInfo.CLIENT_VERSION:" + ver);

        MtcCliCfg.Mtc_CliCfgSetAppVer(ver);
        MtcCli.Mtc_CliSetDevInfo("DeviceInfo.CLIENT_VENDOR", ChannelHelper.getStoreChannel());
        LogUtils.d(TAG, "DeviceInfo.CLIENT_VENDOR:" + ChannelHelper.getStoreChannel());

        // Connection type, async DNS and path algorithm come from remote config on each start.
        MtcCliDb.Mtc_CliDbSetFirstConnType(ConfigManager.getInstance().getFirstConnType());
        MtcCliDb.Mtc_CliDbSetAsyncDns(ConfigManager.getInstance().getAsyncDns());
        MtcCliDb.Mtc_CliDbSetPathAlgoType(ConfigManager.getInstance().getPathAlgoType());

        MtcCallDb.Mtc_CallDbSetDirectConnectEnable(false);

        MtcCallDb.Mtc_CallDbSetVideoMtuSize(1236);
        MtcCallDb.Mtc_CallDbSetVdcSend(true);
        MtcCallDb.Mtc_CallDbSetVdcRecv(true);

        // When HEVC was saved as on, the encoder registration is repeated here for this run.
        // Otherwise H265 stays enabled, but at priority 2.
        if (isHEVCOn()) {
            Zmf.codecRegister("H265.encoder", Zmf.codecGetClass("zmf.builtin.H265.encoder"));
        } else {
            MtcCallDb.Mtc_CallDbSetVideoCodecEnable("H265", true);
            MtcCallDb.Mtc_CallDbSetVideoCodecByPriority("H265", (short) 2);
        }

        doSthBeforeCliStart(context);

        // cliStart
        int err = MtcCli.Mtc_CliStart();
        if (err != MtcConstants.ZOK) {
            // Any native start error is folded into -8, which login passes on to loginFail.
            err = -8;
        }
        return err;
    }

    /**
     * Starts the client and requests login. Any failure code, -8 from the start or -1 from the
     * login call, reaches loginFail through the handler rather than directly. State 15 is set in
     * all cases; a successful login is reported later by broadcast.
     */
    public static void login(Context context, int regid) {
        LogUtils.d(TAG, "login:" + regid);
        int err = cliStart(context);
        if (err == MtcConstants.ZOK) {
            // cliLogin
            err = MtcCli.Mtc_CliLogin(regid, "0.0.0.0");
            if (err != MtcConstants.ZOK) {
                err = -1;
            }
        }
        if (err != MtcConstants.ZOK) {
            // loginFail
            int errCopy = err;
            // When login runs on the main thread, the posted loginFail runs only after
            // setState(15) below. So a relogin starting from state 17 goes 17, 15, 17, and the
            // failure is not dropped by setState's same-state check.
            sHandler.post(() -> {
                loginFail(errCopy);
            });
        }
        setState(15, 0);
    }

    /**
     * Asks the engine to refresh; no state here changes.
     */
    public static void refresh() {
        MtcCli.Mtc_CliRefresh();
    }

    /**
     * On success nothing changes here; local clearing is left to the did-logout receiver, which
     * calls logoutActive. If the request itself fails, logoutActive is posted so local state is
     * still cleared.
     */
    public static void logout() {
        LogUtils.d(TAG, "logout");
        int err = MtcCli.Mtc_CliLogout();
        if (err != MtcConstants.ZOK) {
            sHandler.post(MtcDelegate::logoutActive);
        }
    }

    /**
     * Points native notifications at the notified method of com/cyvabex/ui/MtcNotify, then
     * registers four local broadcast receivers, each only once thanks to the null checks.
     */
    public static void initCallbacks(Context context) {
        MtcCli.Mtc_CliSetJavaNotify("com/cyvabex/ui/MtcNotify", "notified");
        LocalBroadcastManager instance = LocalBroadcastManager.getInstance(context);
        if (sMtcCliServerLoginOkReceiver == null) {
            sMtcCliServerLoginOkReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    loginOk();
                }
            };
            instance.registerReceiver(sMtcCliServerLoginOkReceiver, new IntentFilter("MtcCliServerLoginOkNotification"));
        }
        if (sMtcCliServerLoginDidFailReceiver == null) {
            sMtcCliServerLoginDidFailReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // -1001 is kept when the info cannot be parsed; if the info parses but has no
                    // status key, optInt yields 0.
                    int stat = -1001;
                    try {
                        String info = intent.getStringExtra("info");
                        JSONObject obj = (JSONObject) new JSONTokener(info).nextValue();
                        stat = obj.optInt("MtcCliStatusCodeKey");
                    } catch (Exception ignored) {
                    }

                    // For these three status codes, when a login is stored, the failure becomes a
                    // passive logout that clears the stored user, instead of a plain failure that
                    // leaves it in place.
                    if (stat == 57612 || stat == 57603 || stat == 57604) {
                        String loggedUser = MMKVUtils.getLoggedUser();
                        if (!TextUtils.isEmpty(loggedUser)) {
                            logoutPassive("loginDidFail", stat);
                            return;
                        }
                    }
                    loginFail(stat);
                }
            };
            instance.registerReceiver(sMtcCliServerLoginDidFailReceiver, new IntentFilter("MtcCliServerLoginDidFailNotification"));
        }
        if (sMtcCliServerDidLogoutReceiver == null) {
            sMtcCliServerDidLogoutReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    logoutActive();
                }
            };
            instance.registerReceiver(sMtcCliServerDidLogoutReceiver, new IntentFilter("MtcCliServerDidLogoutNotification"));
        }
        if (sMtcCliServerLogoutedReceiver == null) {
            sMtcCliServerLogoutedReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    // Defaults hold when parsing fails: status -1001, a null reason, and a
                    // feedback report with the raw info.
                    int stat = -1001;
                    String info = null;
                    String reason = null;
                    // label passed along with the feedback report
                    String feedbackReason = null;
                    boolean dump = true;
                    boolean feedback = true;
                    try {
                        info = intent.getStringExtra("info");
                        JSONObject obj = (JSONObject) new JSONTokener(info).nextValue();
                        stat = obj.optInt("MtcCliStatusCodeKey");
                        reason = obj.optString("MtcCliReasonKey");
                        // Same-device logins, and same-session logins whose reason names this
                        // device's id, get the device id, brand, model and OS version added before
                        // the feedback report. optString returns an empty string for a missing
                        // key, so reason is never null here.
                        if (reason.contains("ReasonSameDeviceLogin")) {
                            obj.put("deviceId", ZpandDevice.getId());
                            obj.put("vendor", Build.BRAND);
                            obj.put("modal", Build.MODEL);
                            obj.put("os", Build.VERSION.RELEASE);
                            info = obj.toString();
                            feedbackReason = "ReasonSameDeviceLogin";
                        } else if (reason.contains("ReasonSameSessionLogin")) {
                            if (reason.contains(JTUtilsKt.getDeviceId())) {
                                obj.put("deviceId", ZpandDevice.getId());
                                obj.put("vendor", Build.BRAND);
                                obj.put("modal", Build.MODEL);
                                obj.put("os", Build.VERSION.RELEASE);
                                info = obj.toString();
                                feedbackReason = "ReasonSameSessionLogin";
                            } else {
                                feedback = false;
                            }
                        } else if (reason.contains("ReasonAnotherDeviceLogined") || reason.equals("ReasonServerKickOff:user_deleted")) {
                            feedback = false;
                        }
                        // Reached only when parsing finished, so the dump branch runs only after
                        // an exception.
                        dump = false;
                    } catch (Exception ignored) {
                    }
                    if (dump) {
                        StringWriter writer = new StringWriter();
                        LogUtils.d(TAG, writer.toString());
                        info += writer;
                    }
                    // feedbackReason stays null unless one of the same-login cases matched.
                    if (feedback) {
                        LogUtils.feedback("logouted:" + info, feedbackReason);
                    }
                    // Runs whatever the parse result; the reason may be null when the info could
                    // not be read.
                    logoutPassive(reason, stat);
                }
            };
            instance.registerReceiver(sMtcCliServerLogoutedReceiver, new IntentFilter("MtcCliServerLogoutedNotification"));
        }
    }

    /**
     * The current relogin delay; 0 means no backoff is under way.
     */
    public static long sReloginTimeoutMilliseconds = 0;
    public static BroadcastReceiver sConnectivityChangeReceiver;
    public static BroadcastReceiver sMtcCliServerLoginOkReceiver;
    public static BroadcastReceiver sMtcCliServerLoginDidFailReceiver;
    public static BroadcastReceiver sMtcCliServerDidLogoutReceiver;
    public static BroadcastReceiver sMtcCliServerLogoutedReceiver;
    /**
     * Message codes for sHandler: MSG_RELOGIN carries a Context and MSG_NET_CHANGED a boxed
     * network code.
     */
    private static final int MSG_RELOGIN = 12;
    private static final int MSG_NET_CHANGED = 8;


    /**
     * Bound to the main looper, so debounced network changes and relogins run on the main thread
     * whichever thread scheduled them.
     */
    public static class MyHandler extends Handler {

        public MyHandler() {
            super(Looper.getMainLooper());
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case MSG_NET_CHANGED:
                    netChanged((Integer) msg.obj);
                    break;
                case MSG_RELOGIN:
                    relogin((Context) msg.obj);
                    break;
            }
        }
    }

    /**
     * Runs on the login-ok broadcast. Stores the current user and uid, cancels a pending relogin
     * and enters state 16, which posts CONNECT_OK. If the engine is still reconnecting, CONNECTING
     * is posted afterwards, so it follows that OK.
     */
    public static void loginOk() {
        LogUtils.d(TAG, "loginOk");
        String user = MtcProf.Mtc_ProfGetCurUser();
        String uid = MtcUe.Mtc_UeGetUid();
        setLoginedUser(user, uid);
        cancelRelogin();
        setState(16, 0);
        if (MtcCli.Mtc_CliIsReconning()) {
            setConnectStatus(CONNECTING, 0);
        }
    }

    /**
     * Goes through setState, so repeats while already in 17 are dropped.
     */
    public static void loginFail(int statCode) {
        LogUtils.d(TAG, "login fail: statCode=" + statCode);
        setState(17, statCode);
    }

    /**
     * Clears the stored login before state 18, so listeners already see the account cleared.
     */
    public static void logoutActive() {
        LogUtils.d(TAG, "logout active");
        setLoginedUser(null, null);
        setState(18, 0);
        RxBus.getInstance().post(new ConnectOutEvent(18));
    }

    /**
     * Same as logoutActive but with state 19, which carries the status code, plus a tracking event
     * with the reason and code.
     */
    public static void logoutPassive(String reason, int statCode) {
        LogUtils.d(TAG, "logout passive: reason=" + reason + ", statCode=" + statCode);
        setLoginedUser(null, null);
        setState(19, statCode);
        RxBus.getInstance().post(new ConnectOutEvent(19));
        Tracker.track("logouted", "reason", reason, "error", String.valueOf(statCode));
    }

    /**
     * Retries only when no network change is waiting to settle and the last login failed;
     * otherwise the scheduled attempt does nothing.
     */
    public static void relogin(Context context) {
        LogUtils.d(TAG, "relogin");
        if (!netChanging() && getState() == 17) {
            login(context, 0);
        }
    }

    /**
     * Doubles the delay from 2000 ms up to a cap: 2000, 4000, 8000, 16000, 32000, 64000, then
     * 128000, which fails the < 128000 test and stays. cancelRelogin resets the sequence.
     */
    public static void startAutoRelogin(Context context) {
        if (sReloginTimeoutMilliseconds == 0) {
            sReloginTimeoutMilliseconds = 2000;
        } else if (sReloginTimeoutMilliseconds < 128000) {
            sReloginTimeoutMilliseconds *= 2;
        }
        LogUtils.d(TAG, "sReloginTimeoutMilliseconds:" + sReloginTimeoutMilliseconds);
        sHandler.sendMessageDelayed(sHandler.obtainMessage(MSG_RELOGIN, context), sReloginTimeoutMilliseconds);
    }

    /**
     * The delay is reset only when an attempt is pending, so after a relogin message has already
     * run, the next startAutoRelogin keeps doubling.
     */
    public static void cancelRelogin() {
        if (sHandler.hasMessages(MSG_RELOGIN)) {
            LogUtils.d(TAG, "cancelRelogin:" + sReloginTimeoutMilliseconds);
            sHandler.removeMessages(MSG_RELOGIN);
            sReloginTimeoutMilliseconds = 0;
        }
    }

    /**
     * Throwable is caught, so a native linkage error also ends here; it is logged and reported,
     * not rethrown.
     */
    public static void registerServerMessage() {
        try {
            MtcCli.Mtc_CliSubServerMessage("JtSms", 0);
        } catch (Throwable e) {
            LogUtils.e(TAG, "registerServerMessage fail", e);
            LogUtils.post(e);
        }
    }

    // 网络变化
    public static final int ANET_UNKNOWN = -1;
    /**
     * ANET_MOBILE is 0 and ANET_WIFI is 256, since TYPE_MOBILE is 0 and TYPE_WIFI is 1 before the
     * shift.
     */
    public static final int ANET_UNAVAILABLE = -2;
    public static final int ANET_MOBILE = ConnectivityManager.TYPE_MOBILE << 8;
    public static final int ANET_WIFI = ConnectivityManager.TYPE_WIFI << 8;

    /**
     * Stays ANET_UNKNOWN until the first connectivity broadcast.
     */
    public static int sNet = ANET_UNKNOWN;


    public static int getNet() {
        return sNet;
    }

    /**
     * ANET_UNKNOWN also counts as available; only a recorded loss returns false.
     */
    public static boolean checkNet() {
        return sNet != ANET_UNAVAILABLE;
    }

    /**
     * Reads the platform's metered flag, not sNet, so a metered Wi-Fi network also returns true.
     */
    public static boolean netIsCellular() {
        return ConnectivityManagerCompat.isActiveNetworkMetered(ServiceUtilKt.getConnectivityManager(JApplication.instance));
    }

    /**
     * True while a debounced change is queued, that is, during the 3 s after a loss or a repeat
     * broadcast.
     */
    public static boolean netChanging() {
        return sHandler.hasMessages(MSG_NET_CHANGED);
    }

    /**
     * Applied when the debounce message fires. Listeners hear of it when the network is gone,
     * differs from before, or no login holds; a repeat of the same network while logged in is
     * silent. Returns whether the code changed.
     */
    public static boolean netChanged(int net) {
        int lastNet = sNet;
        sNet = net;
        LogUtils.d(TAG, "netChanged previousNet:" + toNetName(lastNet) + " sNet:" + toNetName(sNet) + " state:" + getState());
        if (sNet == ANET_UNAVAILABLE || sNet != lastNet || !isLogined()) {
            cancelRelogin();
            notifyNetChanged(sNet, lastNet);
        }
        return net != lastNet;
    }

    public static String toNetName(int net) {
        switch (net) {
            case ANET_UNKNOWN:
                return "ANET_UNKNOWN";
            case ANET_UNAVAILABLE:
                return "ANET_UNAVAILABLE";
            case ANET_MOBILE:
                return "ANET_MOBILE";
            case ANET_WIFI:
                return "ANET_WIFI";
            default:
                // Codes from 1 to 255 are named as mobile variants, and other unmatched codes by
                // their number; type 9 shifted gives 2304 and "ANET_2304".
                if (net > 0 && net < ANET_WIFI) {
                    return "ANET_MOBILE_" + net;
                }
                return "ANET_" + net;
        }
    }

    public static void notifyNetChanged(int net, int lastNet) {
        for (Callback callback : sCallbacks) {
            callback.mtcDelegateNetChanged(net, lastNet);
        }
    }

    public static String sLogDir;

    /**
     * The engine data folder plus the app name; init creates it with a .nomedia marker.
     */
    public static String getDataDir(Context context) {
        return MtcUtils.getDataDir(context) + File.separatorChar + getAppName(context);
    }

    /**
     * Computed once and cached, so the first caller's context fixes the path under its files
     * folder. Errors creating the folder and its .nomedia marker are ignored.
     */
    public static String getLogDir(Context context) {
        if (sLogDir == null) {
            sLogDir = context.getFilesDir().getAbsolutePath() + File.separatorChar + getAppName(context) + "/log";
            try {
                File dir = new File(sLogDir);
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                File nomedia = new File(dir, ".nomedia");
                if (!nomedia.exists()) {
                    nomedia.createNewFile();
                }
            } catch (Exception ignored) {
            }
        }
        return sLogDir;
    }

    public static String getCrashDir(Context context) {
        return getLogDir(context) + "/crash";
    }

    /**
     * Created with the main looper given explicitly, so the class can be loaded on any thread.
     */
    public static Handler sHandler = new MyHandler();

    /** The same main-looper handler under the name most callers read it by. */
    public static final Handler mainHandler = sHandler;

    public static String getAppName(Context context) {
        return context.getString(R.string.app_name);
    }

    /**
     * Handles a server result saying an identity was unlinked from the account. The type from
     * MtcUeIdTypeKey has its field cleared both in the engine profile and in JTProfileManager. A
     * type not listed clears nothing, but the provision is still saved, and invalid JSON is only
     * logged.
     */
    public static void handleRelationshipReleased(String result) {
        try {
            final JSONObject jsonObject = new JSONObject(result);
            String paramY = jsonObject.optString("MtcUeIdTypeKey");
            // Captured before any clearing, for the comparison at the end of the chain.
            final String accountType = JTProfileManager.getInstance().getAccountType();
            switch (paramY) {
                case "phone":
                    MtcUeDb.Mtc_UeDbSetPhone("");
                    MtcUeDb.Mtc_UeDbSetAuthCountryCode("");
                    MtcProfDb.Mtc_ProfDbSetCountryCode("");
                    JTProfileManager.getInstance().setPhone("");
                    JTProfileManager.getInstance().setCountryCode("");
                    break;
                case "facebook":
                    MtcUeDb.Mtc_UeDbSetFacebook("");
                    JTProfileManager.getInstance().setFacebook("");
                    break;
                case "google":
                    MtcUeDb.Mtc_UeDbSetGoogle("");
                    JTProfileManager.getInstance().setGoogle("");
                    break;
                case "huawei":
                    MtcUeDb.Mtc_UeDbSetHuawei("");
                    JTProfileManager.getInstance().setHuawei("");
                    break;
            }
            MtcProf.Mtc_ProfSaveProvision();
            Observable.just(new RxSource<>(accountType, paramY))
                    .flatMap(v -> {
                        // For a phone with a stored MD5, the phonemd5 link is also removed, and
                        // the MD5 is cleared on success. zipWith forwards the original item, and
                        // onErrorReturnItem keeps the chain going if the unbind fails.
                        if ("phone".equals(v.getParamY()) && !TextUtils.isEmpty(JTProfileManager.getInstance().getPhoneMD5())) {
                            return RxMtcUe.Mtc_UeUnbindRelationshipX("phonemd5", JTProfileManager.getInstance().getPhoneMD5()).doOnNext(res -> {
                                JTProfileManager.getInstance().setPhoneMD5(null);
                            }).zipWith(Observable.just(v), (aBoolean, rxSource) -> rxSource).onErrorReturnItem(v);
                        } else {
                            return Observable.just(v);
                        }
                    })
                    .doOnNext(v -> {
                        //清除登录状态
                        if (TextUtils.equals(v.getParamX(), v.getParamY())) {
                            // Runs when the two values the RxSource was built with, the account
                            // type and the released type, are equal, so the unlinked identity is
                            // the account's own type.
                            MtcDelegate.logout();
                        }
                    })
                    .subscribe();

        } catch (JSONException e) {
            LogUtils.e("MtcNotify", "handle relationship released fail");
        }
    }

}
