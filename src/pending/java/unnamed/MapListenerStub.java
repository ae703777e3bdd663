/*
 * Receives map events over Binder and routes them to app callbacks. Each constructor binds one
 * listener interface descriptor and records a kind that dispatchTransaction switches on: 0 for
 * marker clicks sent to a LiveLocationMapController, 1 for camera-move-started sent to a
 * TabSelectionListener, 2 for camera moves and 3 for camera idle. Only transaction code 1 is
 * handled for every kind; any other code returns false as unhandled.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing;
import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationToUser;

import java.util.Iterator;
import kotlin.jvm.internal.Intrinsics;

public final class MapListenerStub extends BinderStub {
    /**
     * Set by the constructor and fixed for the object's life; target holds the callback whose type
     * matches that kind and is cast back to it in dispatchTransaction.
     */
    public final int kind;
    public final Object target;

    public MapListenerStub(ViewBindingDelegate viewBindingDelegate, LiveLocationMapController liveLocationMapController) {
        super("com.google.android.gms.maps.internal.IOnMarkerClickListener", 9);
        this.kind = 0;
        this.target = liveLocationMapController;
    }

    public MapListenerStub(ViewBindingDelegate viewBindingDelegate, DoneCallback doneCallback) {
        super("com.google.android.gms.maps.internal.IOnCameraIdleListener", 9);
        this.kind = 3;
        this.target = doneCallback;
    }

    public MapListenerStub(ViewBindingDelegate viewBindingDelegate, CameraMoveListener cameraMoveListener) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveListener", 9);
        this.kind = 2;
        this.target = cameraMoveListener;
    }

    public MapListenerStub(ViewBindingDelegate viewBindingDelegate, TabSelectionListener tabSelectionListener) {
        super("com.google.android.gms.maps.internal.IOnCameraMoveStartedListener", 9);
        this.kind = 1;
        this.target = tabSelectionListener;
    }

    @Override
    public final boolean dispatchTransaction(int code, Parcel data, Parcel parcelReply) {
        switch (this.kind) {
            case 0:
                if (code == 1) {
                    RemoteMarkerProxy iMarkerDelegate;
                    IBinder readStrongBinder = data.readStrongBinder();
                    // A null binder yields a null marker delegate; otherwise an object from the
                    // same process is used directly and a remote one is wrapped in a
                    // ParcelableCallImpl proxy for the marker interface.
                    if (readStrongBinder == null) {
                        iMarkerDelegate = null;
                    } else {
                        IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.maps.model.internal.IMarkerDelegate");
                        iMarkerDelegate = queryLocalInterface instanceof RemoteMarkerProxy ? (RemoteMarkerProxy) queryLocalInterface : new ParcelableCallImpl(readStrongBinder, "com.google.android.gms.maps.model.internal.IMarkerDelegate", 7);
                    }
                    // Checks that the whole parcel was consumed before any callback runs.
                    ParcelUtils.enforceNoDataAvail(data);
                    MarkerDelegate marker = new MarkerDelegate(iMarkerDelegate);
                    LiveLocationMapController controller = (LiveLocationMapController) this.target;
                    // Only String tags are looked up; a marker with any other tag, or none, is
                    // still reported as handled below without touching the controller.
                    if (marker.getTag() instanceof String) {
                        Iterator iterator = ((Iterable) controller.sharings).iterator();
                        JTLiveLocationSharing sharing;
                        // Linear search for the first sharing whose recipient uid equals the tag;
                        // sharing ends as null if none match. For example, tag u1 over sharings
                        // with uids u0 and u1 picks the second.
                        do {
                            if (!iterator.hasNext()) { sharing = null; break; }
                            sharing = (JTLiveLocationSharing) iterator.next();
                            if (Intrinsics.areEqual(sharing.getToUser().getUid(), marker.getTag())) break;
                        } while (true);
                        if (sharing != null) {
                            JTLiveLocationSharing sharing2 = sharing;
                            String destinationUid = sharing2.getToUser().getUid();
                            JTLiveLocationSharing sharing3 = controller.currentSharing;
                            // The current recipient uid stays null when there is no current
                            // sharing or it has no recipient, so a matched sharing then counts as
                            // a new selection.
                            String currentDestinationUid = null;
                            if (sharing3 != null) {
                                JTLiveLocationToUser user = sharing3.getToUser();
                                if (user != null) {
                                    currentDestinationUid = user.getUid();
                                }
                            }
                            // Clicking the marker of the sharing already selected only moves to
                            // it; a different one becomes current first and is then passed to the
                            // controller's callback, in that order.
                            if (Intrinsics.areEqual(destinationUid, currentDestinationUid)) {
                                controller.moveToCurrentSharing();
                            } else {
                                controller.updateCurrentSharing(sharing2);
                                controller.callback.invoke(sharing2);
                            }
                        }
                    }
                    // Writes the no-exception status and then 1, the listener's true result,
                    // whether or not a sharing matched.
                    parcelReply.writeNoException();
                    parcelReply.writeInt(1);
                    return true;
                }
                return false;
            case 1:
                if (code == 1) {
                    // The int argument is read and the parcel checked for leftovers before the
                    // value is passed to onTabSelected.
                    int value = data.readInt();
                    ParcelUtils.enforceNoDataAvail(data);
                    TabSelectionListener tabSelectionListener = (TabSelectionListener) this.target;
                    tabSelectionListener.onTabSelected(value);
                    parcelReply.writeNoException();
                    return true;
                }
                return false;
            // Camera move and camera idle carry no arguments, so only the reply status is written.
            case 2:
                if (code == 1) {
                    CameraMoveListener cameraMoveListener = (CameraMoveListener) this.target;
                    cameraMoveListener.onCameraMove();
                    parcelReply.writeNoException();
                    return true;
                }
                return false;
            default:
                if (code == 1) {
                    DoneCallback doneCallback = (DoneCallback) this.target;
                    doneCallback.onDone();
                    parcelReply.writeNoException();
                    return true;
                }
                return false;
        }
    }
}
