/*
 * Holds a preview size fixed at construction, which camera back ends read when choosing a preview
 * size, plus a callback whose interface declares no methods.
 */
package com.zenrimex.cyvabex.jtcamera;

public class SurfaceViewPreview {

    public Callback mCallback;

    public Size mSize;

    public SurfaceViewPreview(Size size) {
        mSize = size;
    }

    public void setCallback(Callback callback) {
        this.mCallback = callback;
    }

    public interface Callback {


    }

    public Size getSize() {
        return mSize;
    }

}
