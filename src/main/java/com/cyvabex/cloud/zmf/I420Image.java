/*
 * Holds a frame buffer with its size and rotation, plus a pending placement on an I420Canvas.
 * begin passes this image to the canvas's copyFrom and, only when that returns 0, remembers the
 * canvas, offset, anchor and size limits. end hands the image to pasteTo with the same values and
 * clears the canvas. Calls must pair: end without a successful begin returns -1.
 */
package com.cyvabex.cloud.zmf;

import java.nio.ByteBuffer;

public class I420Image {

    public ByteBuffer data;
    public int width;
    public int height;
    public int angle;

    private I420Canvas mCanvas;
    private int mWidth;
    private int mHeight;
    private int mOffsetX;
    private int mOffsetY;
    private int mAnchor;

    public I420Image(ByteBuffer data, int width, int height, int angle) {
        this.data = data;
        this.width = width;
        this.height = height;
        this.angle = angle;

        mCanvas = null;
        mOffsetX = 0;
        mOffsetY = 0;
        // Starts at -1, the same value the shorter begin overloads pass as maxWidth and maxHeight.
        mWidth = -1;
        mHeight = -1;
        mAnchor = 0;
    }

    public int begin(I420Canvas canvas, int offsetX, int offsetY, int anchor, int maxWidth, int maxHeight) {
        int res = canvas.copyFrom(this, offsetX, offsetY, anchor, maxWidth, maxHeight);
        // Any nonzero result drops the canvas, so the stored placement stays unchanged and end()
        // returns -1 instead of calling pasteTo.
        if (res != 0) {
            canvas = null;
        }
        mCanvas = canvas;
        if (mCanvas != null) {
            // Offset
            mOffsetX = offsetX;
            mOffsetY = offsetY;
            mAnchor = anchor;
            // Size
            mWidth = maxWidth;
            mHeight = maxHeight;
        }
        return res;
    }

    public int begin(I420Canvas canvas, int offsetX, int offsetY, int anchor) {
        return begin(canvas, offsetX, offsetY, anchor, -1, -1);
    }

    public int begin(I420Canvas canvas, int offsetX, int offsetY) {
        return begin(canvas, offsetX, offsetY, 0);
    }

    public int end() {
        if (mCanvas == null) {
            return -1;
        }
        I420Canvas canvas = mCanvas;
        // Cleared before pasting, so a second end() returns -1 rather than pasting again, even
        // when pasteTo fails.
        mCanvas = null;
        return canvas.pasteTo(this, mOffsetX, mOffsetY, mAnchor, mWidth, mHeight);
    }

    public void reset(ByteBuffer data, int width, int height, int angle) {
        // Replaces only the frame fields; a pending begin stays active, so a later end() pastes
        // this new buffer with the old offset and size.
        this.data = data;
        this.width = width;
        this.height = height;
        this.angle = angle;
    }
}
