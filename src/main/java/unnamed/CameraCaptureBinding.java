/*
 * Binds a camera capture layout to typed fields. The static id table tells mapBindings which slot
 * in its 9-slot array each view lands in. The constructor casts those slots into the public
 * fields, wraps the view stub in a ViewStubProxy and tags the root with this binding. The layout
 * has no variables, so pendingFlags only records whether a rebind is outstanding. invalidateAll
 * sets it and requests a rebind; executeBindings clears it and forwards the pass to the stub's
 * binding once one exists.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.camera.view.PreviewView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.ui.camera.JTCameraLayout;
import com.zenrimex.cyvabex.ui.camera.JTCaptureControlView;
import com.zenrimex.cyvabex.ui.camera.JTFocusImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import com.cyvabex.R;

public final class CameraCaptureBinding extends ViewDataBinding {

    /**
     * Maps view ids to array slots 1 to 8; slot 0 is left for the root view, which is why
     * mapBindings is asked for 9 slots.
     */
    public static final SparseIntArray sViewsWithIds;


    public final JTCameraLayout cameraLayout;

    public final JTCaptureControlView captureControlView;

    public final ViewStubProxy viewStubHolder;

    public final JTFocusImageView focusImage;

    public final AppCompatImageView topButton;

    public final AppCompatImageView bottomButton;

    public final PreviewView previewView;

    public final MaterialToolbar toolbar;

    public long pendingFlags;

    static {
        SparseIntArray array = new SparseIntArray();
        sViewsWithIds = array;
        array.put(R.id.premium_option_12_months, 1);
        array.put(R.id.camera_view, 2);
        array.put(R.id.camera_focus_view, 3);
        array.put(R.id.capture_control_view, 4);
        array.put(R.id.m_toolbar, 5);
        array.put(R.id.camera_top_button, 6);
        array.put(R.id.camera_bottom_button, 7);
        array.put(R.id.camera_capture_binding_3, 8);
    }

    public CameraCaptureBinding(View view) {
        super((DataBindingComponent) null, view, 0);
        // Each view whose id is in sViewsWithIds is placed at its mapped index, and the root at 0,
        // where it is cast to ConstraintLayout below.
        Object[] views = mapBindings((DataBindingComponent) null, view, 9, null, sViewsWithIds);
        JTCameraLayout layout = (JTCameraLayout) views[2];
        JTCaptureControlView captureControlView = (JTCaptureControlView) views[4];
        // The stub is wrapped so its inflated layout and binding can be reached later through the
        // proxy.
        ViewStubProxy stubProxy = new ViewStubProxy((ViewStub) views[8]);
        JTFocusImageView focusImage = (JTFocusImageView) views[3];
        AppCompatImageView topButton = (AppCompatImageView) views[6];
        AppCompatImageView bottomButton = (AppCompatImageView) views[7];
        PreviewView previewView = (PreviewView) views[1];
        MaterialToolbar materialToolbar = (MaterialToolbar) views[5];
        cameraLayout = layout;
        this.captureControlView = captureControlView;
        viewStubHolder = stubProxy;
        this.focusImage = focusImage;
        this.topButton = topButton;
        this.bottomButton = bottomButton;
        this.previewView = previewView;
        toolbar = materialToolbar;
        // All bits set means hasPendingBindings reports true before the first pass; invalidateAll
        // then narrows the value to 1.
        this.pendingFlags = -1;
        // Lets the proxy link the stub's future binding to this one.
        viewStubHolder.setContainingBinding(this);
        ((ConstraintLayout) views[0]).setTag(null);
        // Tags the root so a later binding lookup on this view returns this instance.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    protected final void executeBindings() {
        // The flags are cleared under the lock before work starts, so an invalidation that arrives
        // during the pass is kept for the next one.
        synchronized (this) {
            pendingFlags = 0;
        }
        // Stays null until the stub is inflated with a binding; until then nothing is forwarded.
        ViewDataBinding c = viewStubHolder.getBinding();
        if (c != null) {
            c.executePendingBindings();
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        boolean pending;
        synchronized (this) {
            pending = pendingFlags != 0;
        }

        return pending;
    }


    @Override
    public final void invalidateAll() {
        synchronized (this) {
            pendingFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // The layout declares no variables, so every id is rejected with false.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
