package com.cyvabex.cloud.zmf;

/**
 * Stand-in for the media engine's video (native ZmfVideo functions); the cameras and the renderer
 * can't be had here. It keeps which renders each view shows, which cameras capture and which
 * render callbacks are registered, so the app's video code runs; no frame is captured, drawn or
 * converted, so snapshots and conversions report failure (-1).
 */

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class ZmfVideo {

    /** Gets the frames of a render. No frames come here. */
    public interface RenderCallback {
        boolean onFrame(String name, int id, int width, int height, int format, int angle, ByteBuffer buffer, int length);
    }

    /** The capture names of the device's cameras and of the screen. */
    public static final String CaptureScreen = "Screen";
    private static final String FRONT = "Front";
    private static final String BACK = "Back";

    static Context context;
    /** The engine's ChromeOS check (YuvBuffer); the stand-in runs on no ChromeOS device. */
    static boolean isChromeOS;
    static final Map<View, Set<String>> renders = new HashMap<>();
    static final Set<View> started = new LinkedHashSet<>();
    static final Map<String, int[]> captures = new HashMap<>();
    static final Map<Integer, RenderCallback> renderCallbacks = new HashMap<>();
    private static int nextCallbackId = 1;

    public static void initialize(Context context) {
        ZmfVideo.context = context.getApplicationContext();
    }

    public static String CaptureFront() {
        return FRONT;
    }

    public static String CaptureBack() {
        return BACK;
    }

    public static SurfaceView renderNew(Context context) {
        return new SurfaceView(context);
    }

    public static SurfaceView surfaceView(Context context) {
        return new SurfaceView(context);
    }

    public static TextureView textureView(Context context, Bitmap.Config config) {
        return new TextureView(context);
    }

    public static int captureStart(String camera, int width, int height, int fps) {
        if (camera == null || width <= 0 || height <= 0) {
            return -1;
        }
        captures.put(camera, new int[]{width, height, fps});
        return 0;
    }

    public static int captureStopAll() {
        captures.clear();
        return 0;
    }

    /** A frame the app captured itself (the screen, its own camera) for the engine to send. */
    public static void onCapture(String capture, int format, int width, int height, int rotation, int stride,
                                 ByteBuffer buffer) {
        captures.put(capture, new int[]{width, height, 0});
    }

    public static void onCapture(String capture, int format, int angle, int rotation, int[] size, ByteBuffer buffer) {
        captures.put(capture, new int[]{size[0], size[1], 0});
    }

    public static void onCaptureDidStop(String capture) {
        captures.remove(capture);
    }

    public static int convertToI420(ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int width, int height) {
        return -1;
    }

    public static int convertToI420(ByteBuffer src, int srcStride, ByteBuffer dst, int dstStride, int srcWidth,
                                    int srcHeight, int dstWidth, int dstHeight, int[] rect) {
        return -1;
    }

    public static int snapshot(String render, int width, int height, String path) {
        return -1;
    }

    public static int renderStart(View view) {
        started.add(view);
        return 0;
    }

    public static int renderStop(View view) {
        started.remove(view);
        return 0;
    }

    public static int renderAdd(Object view, String render, int x, int y) {
        if (!(view instanceof View) || render == null) {
            return -1;
        }
        Set<String> set = renders.get(view);
        if (set == null) {
            set = new LinkedHashSet<>();
            renders.put((View) view, set);
        }
        set.add(render);
        return 0;
    }

    public static int renderRemove(View view, String render) {
        Set<String> set = renders.get(view);
        return set != null && set.remove(render) ? 0 : -1;
    }

    public static int renderRemoveAll(View view) {
        renders.remove(view);
        return 0;
    }

    public static int renderReplace(View view, String render, String newRender) {
        Set<String> set = renders.get(view);
        if (set == null || !set.remove(render)) {
            return -1;
        }
        set.add(newRender);
        return 0;
    }

    public static int renderRotate(View view, int rotation) {
        return renders.containsKey(view) ? 0 : -1;
    }

    public static int renderMirror(View view, String render, int mirror) {
        return hasRender(view, render) ? 0 : -1;
    }

    public static int renderFreeze(View view, String render, boolean freeze) {
        return hasRender(view, render) ? 0 : -1;
    }

    public static int renderEffect(View view, String render, int id, String name, Object[] value) {
        return hasRender(view, render) ? 0 : -1;
    }

    private static boolean hasRender(View view, String render) {
        Set<String> set = renders.get(view);
        return set != null && set.contains(render);
    }

    public static int renderAddCallback(RenderCallback callback) {
        int id = nextCallbackId++;
        renderCallbacks.put(id, callback);
        return id;
    }

    public static int renderRemoveCallback(int id) {
        return renderCallbacks.remove(id) != null ? 0 : -1;
    }

    /** The engine's log line (YuvBuffer); here it goes to logcat. */
    static void logError(String msg) {
        android.util.Log.e("ZmfVideo", msg);
    }
}
