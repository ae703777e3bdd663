package com.cyvabex.cloud.zmf;

/**
 * Stand-in for the media engine's I420 canvas (native in the engine), named by I420Image.begin/end:
 * copyFrom takes the canvas area into the image, pasteTo puts the image back. The stand-in has no
 * video frames, so both answer -1 (failed) and I420Image keeps no canvas.
 */
public class I420Canvas {

    public int copyFrom(I420Image image, int offsetX, int offsetY, int anchor, int maxWidth, int maxHeight) {
        return -1;
    }

    public int pasteTo(I420Image image, int offsetX, int offsetY, int anchor, int maxWidth, int maxHeight) {
        return -1;
    }
}
