/*
 * Tracks the phone's call state by registering one listener with the system TelephonyManager,
 * shared across callers that each hold an operation id through the inherited addId/removeId. On
 * API 31 and later, initialize registers a TelephonyCallback on a single-thread executor, but only
 * when READ_PHONE_STATE is granted; on older versions it registers a PhoneStateListener. When
 * removeId succeeds, release undoes whichever registration exists and resets the shared static
 * fields. Listeners are kept as weak references in a lazily created list. getCallState returns the
 * cached callState while registered and otherwise asks the system directly.
 */
package unnamed;

import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.os.Handler;
import android.telephony.TelephonyManager;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import kotlin.jvm.internal.Intrinsics;

public final class JTPhoneCallManager extends ConnectedState {
    public static final JTPhoneCallManager INSTANCE = new JTPhoneCallManager(3, false);
    public static final LazyValue listeners$delegate;
    public static final LazyValue mainHandler$delegate;
    /**
     * Non-null exactly while a registration is held, so initialize and getCallState use it as the
     * "registered" flag.
     */
    public static TelephonyManager telephonyManager;
    public static ExecutorService executor;
    public static PhoneStateListenerImpl phoneStateListener;
    public static CallStateCallback telephonyCallback;
    /**
     * Cached call state returned by getCallState while registered; release resets it to 0.
     */
    public static int callState;

    static {
        listeners$delegate = new LazyValue(new CnameManager$$ExternalSyntheticLambda1(16));
        mainHandler$delegate = new LazyValue(new CnameManager$$ExternalSyntheticLambda1(17));
    }

    public JTPhoneCallManager(int type, boolean flag) {
        super(type, flag);
    }

    /**
     * A listener already present (compared by areEqual on each referent) is not added twice; the
     * WeakReference keeps the list from holding the listener alive.
     */
    public static void addListener(CallStateListener listener) {
        Iterator it = ((List) listeners$delegate.getValue()).iterator();
        while (it.hasNext()) {
            if (Intrinsics.areEqual(((WeakReference) it.next()).get(), listener)) {
                return;
            }
        }
        ((List) listeners$delegate.getValue()).add(new WeakReference(listener));
    }

    /**
     * While unregistered this queries the system on every call instead of using the cache.
     */
    public static int getCallState() {
        if (telephonyManager != null) {
            return callState;
        }
        // Android 12+ needs READ_PHONE_STATE to query the call state
        if (BuildVersion.isAtLeast(31)) {
            if (JTPermissions.Companion.checkSelfPermission(ActivityThreadHelper.getApplication(), "android.permission.READ_PHONE_STATE")) {
                try {
                    // Any failure, including a SecurityException, is reported as state 0.
                    return TelephonyUtils.getTelephonyManager(ActivityThreadHelper.getApplication()).getCallStateForSubscription();
                } catch (Throwable th) {
                    return 0;
                }
            }
            return 0;
        }
        // Below API 31 the older getCallState is used, with no permission check.
        return TelephonyUtils.getTelephonyManager(ActivityThreadHelper.getApplication()).getCallState();
    }

    /**
     * Returns addId's result even when registration below fails; that failure path gives the id
     * back through removeId.
     */
    public final boolean initialize(int operation) {
        boolean addId = addId(operation);
        if (addId) {
            JTPhoneCallManager jTPhoneCallManager = INSTANCE;
            // Only the first successful initialize registers; later callers just add their id to
            // the shared registration.
            if (telephonyManager == null) {
                if (BuildVersion.isAtLeast(31)) {
                    if (JTPermissions.Companion.checkSelfPermission(ActivityThreadHelper.getApplication(), "android.permission.READ_PHONE_STATE")) {
                        TelephonyManager telephonyManager2 = TelephonyUtils.getTelephonyManager(ActivityThreadHelper.getApplication());
                        CallStateCallback callStateCallback = new CallStateCallback();
                        ExecutorService newSingleThreadExecutor = Executors.newSingleThreadExecutor();
                        try {
                            // The fields are assigned only after registration succeeds, so a throw
                            // leaves telephonyManager null and a later initialize tries again.
                            telephonyManager2.registerTelephonyCallback(newSingleThreadExecutor, callStateCallback);
                            telephonyManager = telephonyManager2;
                            telephonyCallback = callStateCallback;
                            executor = newSingleThreadExecutor;
                            LogUtils.printLog(3, "JTPhoneCallManager", "initialize");
                            return addId;
                        } catch (Throwable th) {
                            // Stops the executor that was created for the failed registration.
                            newSingleThreadExecutor.shutdownNow();
                            LogUtils.e("JTPhoneCallManager", "register telephony callback fail", th);
                        }
                    }
                    // Reached both when the permission is missing and when registration threw.
                    jTPhoneCallManager.removeId(operation);
                    LogUtils.e("JTPhoneCallManager", "initialize fail");
                    return addId;
                }
                telephonyManager = TelephonyUtils.getTelephonyManager(ActivityThreadHelper.getApplication());
                phoneStateListener = new PhoneStateListenerImpl();
                // 32 is PhoneStateListener.LISTEN_CALL_STATE, so only call-state changes are
                // delivered.
                telephonyManager.listen(phoneStateListener, 32);
            }
            LogUtils.printLog(3, "JTPhoneCallManager", "initialize");
        }
        return addId;
    }

    /**
     * Removes only the first entry whose referent equals the listener, and returns at once so
     * iteration never continues over the modified list.
     */
    public static void removeListener(CallStateListener listener) {
        Iterator it = ((List) listeners$delegate.getValue()).iterator();
        while (it.hasNext()) {
            WeakReference weakReference = (WeakReference) it.next();
            if (Intrinsics.areEqual(weakReference.get(), listener)) {
                ((List) listeners$delegate.getValue()).remove(weakReference);
                return;
            }
        }
    }

    public final boolean release(int operation) {
        boolean removeId = removeId(operation);
        if (removeId) {
            LogUtils.printLog(3, "JTPhoneCallManager", "release");
            TelephonyManager telephonyManager3 = telephonyManager;
            if (telephonyManager3 != null) {
                PhoneStateListenerImpl phoneStateListener2 = phoneStateListener;
                if (phoneStateListener2 != null) {
                    // Passing 0 (LISTEN_NONE) stops all updates to the legacy listener.
                    telephonyManager3.listen(phoneStateListener2, 0);
                    phoneStateListener = null;
                }
                CallStateCallback callStateCallback = telephonyCallback;
                if (callStateCallback != null) {
                    telephonyManager.unregisterTelephonyCallback(callStateCallback);
                    telephonyCallback = null;
                }
                ExecutorService executorService = executor;
                if (executorService != null) {
                    executorService.shutdown();
                }
                executor = null;
                ((Handler) mainHandler$delegate.getValue()).removeCallbacksAndMessages(null);
                callState = 0;
                // Clearing this makes getCallState query the system again and lets the next
                // initialize register afresh.
                telephonyManager = null;
            }
        }
        return removeId;
    }
}
