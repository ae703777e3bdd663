package com.zenrimex.cyvabex.jtcamera;

/**
 * A preview size of the app's camera (Constants' _480P/_720P/_1080P, JtCamera's preview size):
 * JtCamera1 sets it to the size the camera settled on.
 */
public class Size {
    /**
     * Width and height can change after construction, but a size held in a SizeMap must keep them,
     * since that set is ordered by area.
     */
    private int width;
    private int height;

    public Size(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
