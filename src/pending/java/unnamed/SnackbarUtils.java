package unnamed;

import com.cyvabex.R;
import android.content.Context;
import android.content.res.TypedArray;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.os.Build;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.snackbar.SnackbarContentLayout;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

abstract public class SnackbarUtils {
    /**
     * Under Robolectric this returns true without reading any camera metadata.
     */
    public static final boolean isBackwardCompatible(CameraAccess cameraManager, String cameraID) throws WrappedException4 {
        cameraID.getClass();
        cameraManager.getClass();

        if (Intrinsics.areEqual(Build.FINGERPRINT, "robolectric")) {
            if (CameraLog.isDebugEnabled("CXCP")) {
                Log.d("CXCP",
                        "isBackwardCompatible method returns true because robolectric build detected.");
            }
            return true;
        }

        try {
            if (false) {
                throw (CameraAccessException) null;
            }
            CameraIds.requireValid(cameraID);
            CameraProperties info = CameraUtils.getMetadata(cameraManager, cameraID);
            CameraCharacteristics.Key<int[]> key = CameraCharacteristics.REQUEST_AVAILABLE_CAPABILITIES;
            key.getClass();
            // When the capabilities array is null this returns false. Otherwise it checks whether
            // capability value 0 is present.
            int[] diff = (int[]) ((CameraPropertiesImpl) info).get(key);
            return diff == null
                    ? false : IntSequence4.contains(0, diff);
        } catch (CameraAccessException cae) {
            if (CameraLog.isErrorEnabled()) {
                Log.e("CXCP",
                        "Error while accessing metadata for cameraID: " + cameraID,
                        cae);
            }
            throw new WrappedException4(cae);
        }
    }


/**
 * A single snackbar is shared. Later calls only replace its text and re-show it.
 */
public static AccessibleSnackbar snackbar;

    public static void make(View view, int resId) {
        if(view == null) return;

        if(snackbar == null) {
            CharSequence text = view.getResources().getText(resId);
            final int[] SNACKBAR_ATTRS = AccessibleSnackbar.SNACKBAR_ATTRS;
            ViewGroup targetParent = null;

            // The loop walks up to the nearest CoordinatorLayout or the content frame. If neither
            // is found, it uses the outermost FrameLayout it passed.
            while (view != null) {
                if (view instanceof CoordinatorLayout) {
                    targetParent = (ViewGroup) view;
                    break;
                } else if (view instanceof FrameLayout) {
                    if (view.getId() == android.R.id.content) {
                        targetParent = (ViewGroup) view;
                        break;
                    } else {
                        targetParent = (ViewGroup) view;
                    }
                }

                if (view != null) {
                    final ViewParent parent = view.getParent();
                    view = parent instanceof View ? (View) parent : null;
                }
            }

            if (targetParent == null) {
                Checks.fail(
                        "No suitable parent found from the given view. Please provide a valid view.");
                return;
            }
            Context context = targetParent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            TypedArray ta = context.obtainStyledAttributes(SNACKBAR_ATTRS);
            final int maxInlineActionWidth = ta.getResourceId(0, -1);
            final int maxWidth = ta.getResourceId(1, -1);
            ta.recycle();

            // The Material layout is used only when both styled attributes resolve. Otherwise the
            // design layout is used.
            int layoutId =
                    maxInlineActionWidth != -1 && maxWidth != -1
                            ? R.layout.mtrl_layout_snackbar_include
                            : R.layout.design_layout_snackbar_include;
            SnackbarContentLayout content =
                    (SnackbarContentLayout)
                            inflater.inflate(layoutId, targetParent, false);
            AccessibleSnackbar s = new AccessibleSnackbar(context,targetParent,content,content);
            final TextView textView = ((SnackbarContentLayout)s.view.getChildAt(0)).getMessageView();
            textView.setText(text);
            s.duration = -1; // LENGTH_SHORT
            ConfigurableListenerStub callback = new ConfigurableListenerStub();
            if (s.callbacks == null) {
                s.callbacks = new ArrayList<>();
            }
            s.callbacks.add(callback);
            snackbar = s;
        }else{
            // update the snackbar text
            CharSequence text = snackbar.context.getText(resId);
            final TextView textView = ((SnackbarContentLayout)snackbar.view.getChildAt(0)).getMessageView();
            textView.setText(text);
        }


        AccessibleSnackbar s = snackbar;
        BluetoothController bluetoothController = BluetoothController.getInstance();
        // The accessibility timeout can only lengthen the duration on API 29 and above.
        int duration = s.duration;
        // -2 is LENGTH_INDEFINITE and is never adjusted
        if (duration != -2 && Build.VERSION.SDK_INT >= 29) {
            duration = AccessibilityApi29.getRecommendedTimeout(s.accessibilityManager, duration);
        }
        SnackbarCallback callback = s.managerCallback;
        synchronized (bluetoothController.lock) {
            // If this snackbar is already showing, its timeout is rescheduled with the new
            // duration and nothing is queued.
            if (bluetoothController.isCurrent(callback)) {
                SnackbarRecord record = (SnackbarRecord) bluetoothController.currentRecord;
                record.duration = duration;

                // If this is the record currently being shown, call
                // again so that we re-schedule it based on the
                // new duration.
                ((Handler) bluetoothController.handler).removeCallbacksAndMessages(record);
                bluetoothController.scheduleTimeout((SnackbarRecord) bluetoothController.currentRecord);
                return;
            } else {
                SnackbarRecord record =
                        (SnackbarRecord) bluetoothController.nextRecord;
                if (record != null && record.callbackRef.get() == callback) {
                    record.duration = duration;
                } else {
                    bluetoothController.nextRecord = new SnackbarRecord(duration, callback);
                }

                // Now check if we need to dismiss the currently
                // showing record (if any)
                record =
                        (SnackbarRecord) bluetoothController.currentRecord;
                // Cancelling the current record defers the new one until the dismissal completes.
                if (record != null && bluetoothController.cancel(record, 4)) {
                    // If we can dismiss the current record, return (we'll show the next one after it has
                    // been dismissed)
                    return;
                }

                // At this point we either don't have a current record, or the current one can't be dismissed,
                // so let's cancel all other records and show the new one
                bluetoothController.currentRecord = null;
                bluetoothController.showNext();
            }
        }
    }
}
