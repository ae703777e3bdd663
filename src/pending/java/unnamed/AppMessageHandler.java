/*
 * One Handler class serves several unrelated jobs; the handlerType fixed at construction selects
 * the branch of handleMessage, and msg.what or msg.arg1 then selects the action. Type 1 delivers
 * image-crop results, and type 2 may move the app into its background state. Types 3 to 5 show or
 * hide a view, type 6 handles network changes and relogin, type 7 notifies an unread conference
 * log from Realm, and types 9 and 10 refresh statistics text. Any other type gets only the base
 * Handler behaviour. The constructors differ in which looper and callback they pass to Handler.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.Statistics;
import com.zenrimex.cyvabex.avatar.ImageCropActivity;
import com.zenrimex.cyvabex.calllog.CallLog;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.realm.CallTypeMapper;
import com.zenrimex.cyvabex.realm.media.ROMediaFile;
import com.zenrimex.cyvabex.view.CropImageView;
import com.zenrimex.cyvabex.view.StatisticsConf;

import io.realm.RealmQuery;

import java.io.File;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;
import kotlin.jvm.internal.Intrinsics;
import io.realm.Case;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import io.realm.Realm;

public class AppMessageHandler extends Handler {

    /**
     * The selector for handleMessage; values with no case, such as 8 or 17, reach the default
     * branch.
     */
    public final int handlerType;
    public AppMessageHandler(@NonNull Looper looper, int type, boolean flag) {
        super(looper);
        handlerType = type;
    }

    public AppMessageHandler(@NonNull Looper looper, int type) {
        super(looper);
        handlerType = type;
        Looper.getMainLooper();
    }

    public AppMessageHandler(@NonNull Looper looper, @Nullable Callback callback, int type) {
        super(looper, callback);
        handlerType = type;
    }

    /**
     * With no looper given, Handler binds to the calling thread's looper and throws if that thread
     * has none.
     */
    public AppMessageHandler(int type) {
        handlerType = type;
    }

    public AppMessageHandler(@Nullable Looper looper, @Nullable Callback callback) {
        super(looper, callback);
        // Type 17 matches no case, so handleMessage does only the base Handler's default; the
        // given callback still sees each message first through dispatchMessage.
        handlerType = 17;
        Looper.getMainLooper();
    }

    /**
     * Reports through CaseDispatcher.throwAssertion whenever it is called from a thread other than
     * this handler's looper thread.
     */
    public void assertAudioThread() {
        if (!Intrinsics.areEqual(Looper.myLooper(), this.getLooper())) CaseDispatcher.throwAssertion("Must run on audio handler thread.");
    }

    @Override
    public void handleMessage(@NonNull Message message) {
        Message msg = message;
        switch (handlerType) {
            case 1: {
                // For type 1, msg.obj is the cropped temporary file. what 1001 writes the file's
                // URI into the crop activity's media, returns that media as the "media" extra and
                // finishes the activity. That step casts the registered callback to
                // ImageCropActivity. what 1002 only checks the callback for null.
                File tmpFile = (File) msg.obj;
                switch (msg.what) {
                    case 1001: {
                        CropCallback cb = CropImageView.cropCallback;
                        if (cb != null) {
                            ImageCropActivity act = (ImageCropActivity) cb;
                            act.getClass();
                            Intent data = new Intent();
                            ROMediaFile rom = act.media;
                            String tmpUri = Uri.fromFile(tmpFile).toString();
                            rom.setUriString(tmpUri);
                            data.putExtra("media", rom);
                            // -1 is Activity.RESULT_OK.
                            act.setResult(-1, data);
                            act.finish();
                        }
                        break;
                    }
                    case 1002: {
                        CropCallback cb = CropImageView.cropCallback;
                        if (cb != null) {
                            cb.getClass();
                        }
                        break;
                    }
                    default:
                        break;
                }
                return;
            }
            case 2: {
                super.handleMessage(msg);
                final int what = msg.what;
                // For type 2, the backgrounding step runs only for what 1 or 2, and only when all
                // of these hold: the app is not in the foreground, an auto-login value exists, the
                // delegate is ready, no session is active and no keep-wake hit is held. The wait
                // before suspending is read from config, defaulting to 30000 ms.
                if (!(what == 1 || what == 2) || JApplication.appInForeground || AppPrefs.getAutoLogin().isEmpty() || !MtcDelegate.ready || JTGlobalManager.isSessionActive(null) || KeepWakeUpManager.hitCount.get() > 0)
                    return;
                MtcExtUtils.wakeUp2("didEnterBackground", ConfigReader.read(30000, "WaitMsBeforeSuspend"), false);
                ChatMessageHelper.imRefreshing = false;
                break;
            }
            case 3: {
                msg.getClass();

                // Hiding tests msg.what but showing tests msg.arg1, so a message with what -101
                // hides the view whatever arg1 holds. Types 4 and 5 follow the same pattern with
                // 101 and 100.
                if (msg.what == -101) {
                    ((View) msg.obj).setVisibility(View.GONE);
                } else if (msg.arg1 == -100) {
                    ((View) msg.obj).setVisibility(View.VISIBLE);
                }
                break;
            }
            case 4: {
                msg.getClass();

                if (msg.what == 101) {
                    ((View) msg.obj).setVisibility(View.GONE);
                } else if (msg.arg1 == 100) {
                    ((View) msg.obj).setVisibility(View.VISIBLE);
                }
                break;
            }
            case 5: {
                msg.getClass();

                if (msg.what == 101) {
                    ((View) msg.obj).setVisibility(View.GONE);
                } else if (msg.arg1 == 100) {
                    ((View) msg.obj).setVisibility(View.VISIBLE);
                }
                break;
            }
            case 6:
                switch (msg.what) {
                    case 8:
                        // For what 8, msg.obj is the new network type as an Integer. It is stored
                        // before comparing, so the delegate always holds the latest type. Only a
                        // real change cancels the previous coroutine in GlobalHolder.instance and
                        // launches a new one, so at most one network-change job is kept there.
                        int newNetworkType = (Integer) msg.obj;
                        final int prevNetwork = MtcDelegate.networkState;
                        MtcDelegate.networkState = newNetworkType;
                        if (newNetworkType != prevNetwork) {
                            CancellableJob existingJob = GlobalHolder.instance;
                            if (existingJob != null) {
                                existingJob.cancel(null);
                            }
                            GlobalHolder.instance = BuildersKt.launch(ApplicationScopes.appScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new NetworkChangeCoroutine(newNetworkType, null, 1));
                        }
                        if (MtcDelegate.networkState != -1) {
                            AlertShower.appendAndLog(new StringBuilder("netChanged ").append(MtcDelegate.networkTypeName(prevNetwork)).append("->").append(MtcDelegate.networkTypeName(MtcDelegate.networkState)).append(" state:"), "MtcDelegate", MtcDelegate.state, 3);
                            final int checkState = MtcDelegate.networkState;
                            // A type of -2 cancels any pending relogin even when it equals the
                            // previous type; any other type cancels it only on a change.
                            if (checkState == -2 || checkState != prevNetwork) {
                                MtcDelegate.cancelRelogin();
                            }
                            final int currentNetwork = MtcDelegate.networkState;
                            if (currentNetwork != prevNetwork) {
                                // Listeners receive (new, previous); iterating a
                                // CopyOnWriteArrayList walks a snapshot, so a listener may add or
                                // remove listeners during its callback.
                                for (NetworkListener cb : (CopyOnWriteArrayList<NetworkListener>) MtcDelegate.callbacks) {
                                    cb.onNetworkChanged(currentNetwork, prevNetwork);
                                }
                            }
                        }
                        break;
                    case 12:
                        Context context = (Context) msg.obj;
                        LogUtils.printLog(3, "MtcDelegate", "relogin");
                        // Relogin is skipped while a network-change message (what 8) is still
                        // queued on the main handler, or when the delegate state is anything but
                        // 17. Context comes from msg.obj.
                        if (MtcDelegate.mainHandler.hasMessages(8) || MtcDelegate.state != 17) {
                            return;
                        }
                        MtcDelegate.login(context, 0);
                        break;
                }
                return;
            case 7: {
                // For type 7, msg.obj carries the task and its data. what 2 does nothing. what 1
                // checks that the task was not cancelled and the conference from data[0] is
                // active, then looks up a matching conference log, and finally marks the task
                // FINISHED. FINISHED is set only on what 1.
                TaskResult msgObj = (TaskResult) msg.obj;
                switch (msg.what) {
                    case 2: {
                        BackgroundTask handler = msgObj.task;
                        return;
                    }
                    case 1: {
                        BackgroundTask handler = msgObj.task;
                        Object eventObj = msgObj.data[0];
                        if (!((AtomicBoolean) handler.cancelled).get() && ConfInfo.isActive(((ConfInfo) eventObj).status)) {
                            // The Realm is closed on both the normal and the throwing path. A
                            // failure while closing is attached to the original exception as
                            // suppressed instead of replacing it.
                            Realm realm = CallTypeMapper.getRealm();
                            try {
                                RealmQuery<CallLog> query = realm.where(CallLog.class);
                                String uid = ((ConfInfo) eventObj).uid;
                                Case casing = Case.SENSITIVE;
                                query.l("uid", uid, casing);
                                query.l("type", "Conf", casing);
                                query.z(2, "readState");
                                query.M("timestamp", SortOrder.DESCENDING);
                                CallLog unreadLog = (CallLog) query.o();
                                // When the query finds a log, a copy is made while the Realm is
                                // still open and is passed to the notification with false.
                                if (unreadLog != null) {
                                    CallLog managed = (CallLog) realm.copyObject(unreadLog);
                                    managed.getClass();
                                    ToastUtil.notifyCallLog(managed, false);
                                }
                            } catch (Throwable t) {
                                if (realm != null) {
                                    try {
                                        realm.close();
                                    } catch (Throwable t2) {
                                        t.addSuppressed(t2);
                                    }
                                }
                                throw t;
                            }
                            realm.close();
                        }
                        BackgroundTask handler2 = msgObj.task;
                        handler2.status = TaskStatus.FINISHED;
                        break;
                    }
                }
                break;
            }
            case 9:
                // For type 9, what picks the statistic: 1 participants, 2 config, 3 network, 4
                // mdm. Any other value leaves the text unchanged.
                TextView tv = (TextView) msg.obj;
                switch (msg.what) {
                    case 2:
                        tv.setText(Statistics.getConfigStat());
                        break;
                    case 3:
                        tv.setText(Statistics.getNetworkStat());
                        break;
                    case 1:
                        tv.setText(Statistics.getParticipantsStat());
                        break;
                    case 4:
                        tv.setText(Statistics.getMdmStat());
                        break;
                }
                break;
            case 10:
                // Type 10 uses the same what mapping for a StatisticsConf view, with 4 reading
                // transport statistics; each value is read from the view and written back to it.
                StatisticsConf view = (StatisticsConf) msg.obj;
                switch (msg.what) {
                    case 2:
                        StatisticsConf.applyStatisticsText(view, StatisticsConf.readConfigStat(view));
                        break;
                    case 3:
                        String netStat = StatisticsConf.readNetworkStat(view);
                        StatisticsConf.applyStatisticsText(view, netStat);
                        break;
                    case 1:
                        StatisticsConf.applyStatisticsText(view, StatisticsConf.readParticipantsStat(view));
                        break;
                    case 4:
                        StatisticsConf.applyStatisticsText(view, StatisticsConf.readTransportStat(view));
                        break;
                }
                break;
            default:
                super.handleMessage(msg);
                break;
        }
    }
}
