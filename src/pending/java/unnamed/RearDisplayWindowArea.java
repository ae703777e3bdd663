/*
 * Window-area backend for the rear display, built on the window extensions WindowAreaComponent.
 * onStatusChanged maps each extension status to an AreaStatus, stores it in areaState, and records
 * it with fresh display metrics in a session object kept in sessionsByType under the rear-display
 * key. presentContentOnWindowArea accepts only a rear-display token and starts a presentation
 * session only while areaState is AVAILABLE, setting rearDisplayActive first.
 */
package unnamed;

import android.os.Binder;
import android.util.DisplayMetrics;

import androidx.window.extensions.area.ExtensionWindowAreaStatus;
import androidx.window.extensions.area.WindowAreaComponent;
import androidx.window.extensions.core.util.function.Consumer;

import java.util.HashMap;
import java.util.concurrent.Executor;

public final class RearDisplayWindowArea extends WindowAreaBackend {

    public final WindowAreaComponent component;
    public AreaStatus areaState;
    public final HashMap sessionsByType;
    public boolean rearDisplayActive;

    /**
     * Area metrics use the rear display's size and density with origin 0,0; a ClassCastException
     * from the extension falls back to a fresh DisplayMetrics.
     */
    public static final WindowMetrics2 createAreaInfo(WindowAreaComponent component) {
        DisplayMetrics displayMetrics;
        try {
            displayMetrics = component.getRearDisplayMetrics();
        } catch (ClassCastException e) {
            displayMetrics = new DisplayMetrics();
        }
        displayMetrics.getClass();
        MetricsCalculator.INSTANCE.getClass();
        AreaBounds bounds = new AreaBounds(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        return new WindowMetrics2(bounds, displayMetrics.density);
    }


    public RearDisplayWindowArea(WindowAreaComponent extensionInterface) {
        this.component = extensionInterface;
        this.areaState = AreaStatus.UNKNOWN;
        this.sessionsByType = new HashMap();
    }

    @Override
    public final BaseEvent windowAreaInfos() {
        return r6g.d(new RearDisplayListenerCoroutine(this));
    }

    @Override
    public final void presentContentOnWindowArea(Binder areaToken, BaseActivity activity, Executor executor, MeteringPoint callback) {
        executor.getClass();
        callback.getClass();
        // A token whose interface descriptor is not the rear-display key is rejected by running a
        // ResetRunnable for the callback on the executor.
        if (!py4.a(areaToken.getInterfaceDescriptor(), "WINDOW_AREA_REAR_DISPLAY")) {
            executor.execute(new ResetRunnable(callback, 20));
            return;
        }
        startRearDisplaySession(activity, executor, callback);
    }

    public final void startRearDisplaySession(BaseActivity activity, Executor executor, MeteringPoint callback) {
        // Outside AVAILABLE, onSessionEnded runs at once on the calling thread rather than on the
        // executor.
        if (this.areaState != AreaStatus.AVAILABLE) {
            new IllegalStateException("The WindowArea feature is currently not available to be entered");
            callback.onSessionEnded();
            return;
        }
        // Set before the session starts, so that status 1 maps to ACTIVE instead of UNAVAILABLE on
        // vendor API level 3 or lower.
        this.rearDisplayActive = true;
        this.component.startRearDisplayPresentationSession(activity,
                (Consumer) new RearDisplaySessionConsumer(this, executor, callback, this.component));
    }

    public static final String TAG = ClassNameResolver.of(RearDisplayWindowArea.class).getSimpleName();


    public final void onStatusChanged(ExtensionWindowAreaStatus status) {
        int windowAreaStatus = status.getWindowAreaStatus();
        boolean active = rearDisplayActive;

        AreaStatus newState;
        // 0 and unrecognized codes give UNSUPPORTED, 2 gives AVAILABLE and 3 gives ACTIVE. Code 1
        // gives UNAVAILABLE, except on vendor API level 3 or lower while rearDisplayActive is set,
        // where it gives ACTIVE.
        if (EmbeddingVersionProvider.getVendorApiLevel2() <= 3) {
            if (windowAreaStatus == 0) {
                newState = AreaStatus.UNSUPPORTED;
            } else if (windowAreaStatus != 1) {
                if (windowAreaStatus == 2) {
                    newState = AreaStatus.AVAILABLE;
                } else if (windowAreaStatus != 3) {
                    newState = AreaStatus.UNSUPPORTED;
                } else {
                    newState = AreaStatus.ACTIVE;
                }
            } else if (active) {
                newState = AreaStatus.ACTIVE;
            } else {
                newState = AreaStatus.UNAVAILABLE;
            }
        } else if (windowAreaStatus == 0) {
            newState = AreaStatus.UNSUPPORTED;
        } else if (windowAreaStatus != 1) {
            if (windowAreaStatus == 2) {
                newState = AreaStatus.AVAILABLE;
            } else if (windowAreaStatus != 3) {
                newState = AreaStatus.UNSUPPORTED;
            } else {
                newState = AreaStatus.ACTIVE;
            }
        } else {
            newState = AreaStatus.UNAVAILABLE;
        }

        areaState = newState;
        WindowMetrics2 areaInfo = createAreaInfo(component);
        updateSession(StateLevel.PRESENT_ON_AREA, areaState, areaInfo);
    }

    /**
     * A supported state creates the session on first use, records the state for this mode and
     * replaces its metrics. An UNSUPPORTED state records the new state for the mode only if some
     * existing entry is not UNSUPPORTED; otherwise the session is removed.
     */
    public final void updateSession(StateLevel mode, AreaStatus state, WindowMetrics2 areaInfo) {
        Object key = "WINDOW_AREA_REAR_DISPLAY";
        HashMap map = sessionsByType;
        p1c session = (p1c) map.get(key);
        if (state != AreaStatus.UNSUPPORTED) {
            if (session == null) {
                session = new p1c(areaInfo, WindowAreaTokens.rearDisplayToken(), component);
            }
            ContextEntry newStatus = new ContextEntry(mode, state);
            session.c.put(mode, newStatus);
            session.a = areaInfo;
            map.put(key, session);
        } else if (session != null) {
            HashMap capabilities = session.c;
            for (Object status : capabilities.values()) {
                ((ContextEntry) status).getClass();
                if (((ContextEntry) status).status != AreaStatus.UNSUPPORTED) {
                    capabilities.put(mode, new ContextEntry(mode, state));
                    return;
                }
            }
            map.remove(key);
        }
    }
}
