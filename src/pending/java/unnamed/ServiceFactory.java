/*
 * One class serves three interfaces, and the integer type picks the behavior. create builds a
 * database helper and ignores type. get returns a per-type service object. addListener queues a
 * result listener and starts a one-time background initialization. type is fixed at construction,
 * so one instance always takes the same branch.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;

public final class ServiceFactory implements EmitterSource, Provider3, DatabaseOpenHelperFactory {
    public final int type;
    public final Context context;

    public ServiceFactory(Context context, int type) {
        this.type = type;
        this.context = context;
    }

    /**
     * Reads the database name from checkedIds and the callback from owner, casting both.
     */
    @Override
    public DatabaseOpenHelper create(ChipSelectionController configuration) {
        String name = (String) configuration.checkedIds;
        AbstractLayoutHelper callback = (AbstractLayoutHelper) configuration.owner;
        // A null or empty name is rejected through CaseDispatcher.throwIllegalArgument instead of
        // building a helper.
        if (name != null && name.length() != 0) {
            return new PlatformDatabaseOpenHelper(this.context, name, callback, true, true);
        } else {
            CaseDispatcher.throwIllegalArgument("Must set a non-null database name to a configuration that uses the no backup directory.");
            return null;
        }
    }

    @Override
    public Object get() {
        switch (this.type) {
            case 1:
                return ContextScopedFactory.fromContext(this.context);
            // Builds and returns a new PermissionHelper2 on every call, so callers never share
            // one.
            case 2: {
                new ComponentFactory();
                new ViewBindingDelegate(13);
                this.context.getApplicationContext();
                PermissionHelper2 helper = new PermissionHelper2(17);
                HashMap firstMap = new HashMap();
                HashMap secondMap = new HashMap();
                firstMap.clear();
                secondMap.clear();
                return helper;
            }
            case 3:
                return new ContextBackedService(this.context);
            default: {
                // Creates the shared SharedBandwidthMeter lazily under the class lock. After the
                // first call, every caller gets that same instance.
                ChannelMaskSet defaults = SharedBandwidthMeter.initialEstimates;
                SharedBandwidthMeter meter;
                synchronized (SharedBandwidthMeter.class) {
                    if (SharedBandwidthMeter.instance == null) {
                        Long unset = -9223372036854775807L;
                        // A null context is allowed and passes a null application context to the
                        // meter.
                        Context appContext = this.context == null ? null : this.context.getApplicationContext();
                        HashMap estimates = new HashMap(8);
                        // Key 0 gets a concrete initial estimate. The other seven keys get the
                        // same sentinel value.
                        estimates.put(0, 1000000L);
                        estimates.put(2, unset);
                        estimates.put(3, unset);
                        estimates.put(4, unset);
                        estimates.put(5, unset);
                        estimates.put(10, unset);
                        estimates.put(9, unset);
                        estimates.put(7, unset);
                        SharedBandwidthMeter.instance = new SharedBandwidthMeter(appContext, estimates);
                    }

                    meter = SharedBandwidthMeter.instance;
                }
                return meter;
            }
        }
    }

    /**
     * The pending-listener lists are static, so queued listeners are shared across every
     * ServiceFactory instance.
     */
    @Override
    public void addListener(ResultEmitter resultEmitter) throws PackageManager.NameNotFoundException {
        switch (this.type) {
            case 0: {
                ArrayList listeners = AdsInitState.pendingListeners;
                listeners.add(resultEmitter);
                // Only the first pending listener starts the initialization.
                if (listeners.size() <= 1) {
                    Context appContext = this.context;
                    // Flag 128 is PackageManager.GET_META_DATA. It is needed for metaData to be
                    // populated before the application id is read.
                    String appId = appContext.getPackageManager().getApplicationInfo(appContext.getPackageName(), 128).metaData.getString("com.google.android.gms.ads.APPLICATION_ID");
                    TypedHolder2 holder = new TypedHolder2(appId);
                    holder.active = true;
                    // The start time is taken from the monotonic clock and passed into the task
                    // together with the context and holder.
                    long startTime = SystemClock.elapsedRealtime();
                    CoroutineLaunchers.launch(CoroutineScopes.background(), null, null, new AdsInitTask(appContext, holder, startTime, null), 3);
                }

                return;
            }
            default: {
                ArrayList listeners = SdkInitState.pendingListeners;
                listeners.add(resultEmitter);
                // The same rule applies here: later calls only queue their listener behind the
                // running SDK initialization.
                if (listeners.size() <= 1) {
                    long startTime = SystemClock.elapsedRealtime();
                    CoroutineLaunchers.launch(CoroutineScopes.background(), null, null, new SdkInitTask(this.context, startTime, null), 3);
                }

                return;
            }
        }
    }

}
