/*
 * Wraps another ey0 and passes almost every call to it unchanged. a() and j() instead return the
 * cameraInfo given at construction, and e() and b() return an s8 built around the delegate's own
 * control. Config set through g() goes to the delegate, and f() reads it back from there, while
 * p() is ignored.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.camera.core.CameraInfo;

import java.util.ArrayList;
import java.util.Collection;

/**
 * A wrapper to a {@link ey0} that forwards its calls to it, but answers with its own camera info
 * and camera control.
 */
public final class CameraWrapper implements ey0 {
    public final ey0 delegate;
    @NonNull
    public final t8 cameraInfo;
    @NonNull
    public final s8 cameraControl;

    public CameraWrapper(
            @NonNull ey0 delegate,
            @NonNull t8 cameraInfo) {
        this.delegate = delegate;
        this.cameraInfo = cameraInfo;
        // cameraInfo.c is cast to fy7 on the next line, so it must be an fy7 or construction fails
        // with ClassCastException; the result of q0 is not kept.
        gw0 config = cameraInfo.c;
        // The delegate's control is read first, so the s8 wraps the delegate's control and not
        // this wrapper.
        qw0 delegateControl = delegate.e();
        ((fy7) config).q0();
        cameraControl = new s8(delegateControl);
    }

    @Override
    public CameraInfo a() {
        return cameraInfo;
    }

    @Override
    public qw0 e() {
        return cameraControl;
    }

    @Override
    public gw0 f() {
        return delegate.f();
    }

    @Override
    public void g(@NonNull gw0 config) {
        this.delegate.g(config);
    }

    @Override
    @NonNull
    public cy0 j() {
        return cameraInfo;
    }

    /**
     * Returns the same instance as e().
     */
    @Override
    @NonNull
    public qw0 b() {
        return cameraControl;
    }

    @Override
    public void i(@NonNull Collection useCases) {
        this.delegate.i(useCases);
    }

    @Override
    public void o(@NonNull ArrayList useCases) {
        this.delegate.o(useCases);
    }

    @Override
    public void s(boolean isInVideoMode) {
        this.delegate.s(isInVideoMode);
    }

    @Override
    public void h(boolean isExtensionsStream) {
        this.delegate.h(isExtensionsStream);
    }

    @Override
    public qu6 release() {
        return this.delegate.release();
    }

    @NonNull
    @Override
    public t48 c() {
        return this.delegate.c();
    }

    @Override
    public boolean q() {
        return this.delegate.q();
    }

    @Override
    public boolean k() {
        return this.delegate.k();
    }

    @Override
    public boolean n() {
        return this.delegate.n();
    }

    @Override
    public void l(@NonNull fkb listener) {
        this.delegate.l(listener);
    }

    @Override
    public void m(@NonNull fkb listener) {
        this.delegate.m(listener);
    }

    @Override
    public void d(@NonNull fkb listener) {
        this.delegate.d(listener);
    }

    @Override
    public void r(@NonNull fkb listener) {
        this.delegate.r(listener);
    }

    /**
     * The call is not passed on, so the delegate's p() never runs through this wrapper.
     */
    @Override
    public void p() {
        // Do nothing
    }
}
