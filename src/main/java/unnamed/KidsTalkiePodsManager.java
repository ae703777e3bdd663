package unnamed;

import com.zenrimex.cyvabex.realm.RealmHelper;

import com.zenrimex.cyvabex.talkiepods.realm.ROTalkiePods;

import io.realm.RealmQuery;
import io.realm.RealmResults;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import kotlinx.coroutines.BuildersKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;

/**
 * View model tracking talkie pods and talkie call state; the newest one is reachable through the
 * weak static instance.
 */
public final class KidsTalkiePodsManager
        extends ViewModel
        implements TalkieStateListenerInternal {

    public static WeakReference<KidsTalkiePodsManager> instance;

    public final MutableLiveData<Object> podsState = new MutableLiveData<>();
    public final MutableLiveData<Object> callState = new MutableLiveData<>();
    public final MutableLiveData<Object> syncState = new MutableLiveData<>();
    public int podCount;
    public RealmResults<ROTalkiePods> talkiePods;
    public boolean podsLoaded;
    public boolean syncStarted;

    public KidsTalkiePodsManager() {
        // Query, listeners and loading are set up only when the current length is positive;
        // otherwise pods stay null.
        if (Helpers.currentLength() > 0) {
            // The pods without a kid (R8's y/L/v: isNull, or, isEmpty, as in TalkieHelper's query).
            RealmQuery<ROTalkiePods> podsQuery = RealmHelper.getInstance().where(ROTalkiePods.class).isNull("kidsUid").or().isEmpty("kidsUid");
            this.talkiePods = podsQuery.findAll();
            // Body lost (ChangeListenerDispatch#1), written from its site and the fields it feeds: the
            // pods' count is kept and the pods count as loaded (JTTalkieForegroundService.connectBle reads it).
            this.talkiePods.addChangeListener(results -> {
                this.podCount = results.size();
                this.podsLoaded = true;
            });
            BuildersKt.launch(ViewExtensions.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> KidsTalkiePodsBlockKt.awaitFirstPodsJob(scope, this, continuation));
            callState.setValue(TalkieHelper.talkieActive);
            ArrayList listeners = TalkieHelper.listeners;
            // Guards against registering twice in the shared listener list.
            if (!listeners.contains(this)) {
                listeners.add(this);
            }
        }
        // Set even when setup was skipped, and replaced by each newer instance.
        instance = new WeakReference<>(this);
    }

    @Override
    public final void onRelationChanged(RORelation rORelation) {
    }

    @Override
    public final void onStateChanged(boolean recording) {
        callState.postValue(recording);
    }

    @Override
    public final void onTalkieStateChanged(PlayTask playTask) {
    }

    /** The manager holds no record of its own. */
    @Override
    public final boolean hasPendingRecord() {
        return false;
    }

    @Override
    public final void onCleared() {
        // Clears the static reference and detaches every listener so the model can be collected.
        instance = null;
        TalkieHelper.listeners.remove(this);
        RealmResults<ROTalkiePods> realmResults = this.talkiePods;
        if (realmResults != null) {
            realmResults.removeAllChangeListeners();
        }
    }

    /** The pods' BLE connection state, from the manager's block (KidsTalkiePodsBlock). */
    public final void onPodsConnectionChanged(boolean connected) {
        podsState.postValue(connected);
    }

    public final void checkAndSyncPods() {
        RealmResults<ROTalkiePods> realmResults = this.talkiePods;
        // Sync needs at least one pod and permission to start a foreground service.
        if (realmResults != null && !realmResults.isEmpty() && canStartForegroundService()) {
            // An existing connection means a sync is already in hand, so nothing new starts.
            if (BleConnectionManager.connection != null) {
                return;
            }
            // Body lost (SyncTalkiePodsCoroutine), written from its site and the service's twin
            // (JTTalkieForegroundService.connectBle): the first pod is connected over BLE, on the main thread.
            BuildersKt.launch(ViewExtensions.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> {
                ROTalkiePods pods = realmResults.first(null);
                if (pods != null && pods.getBluetoothMac() != null && pods.getBluetoothMac().length() > 0) {
                    this.syncStarted = true;
                    BleConnectionManager.connect(pods.getBluetoothMac());
                }
                return kotlin.Unit.INSTANCE;
            });
        }
    }

    /** As TalkieHelper's check (R8's ForegroundServiceGate): before Android 12 always, else only while the app is started. */
    private static boolean canStartForegroundService() {
        return android.os.Build.VERSION.SDK_INT < 31 || androidx.lifecycle.ProcessLifecycleOwner.get().getLifecycle().getCurrentState().isAtLeast(androidx.lifecycle.Lifecycle.State.STARTED);
    }
}
