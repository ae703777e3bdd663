/*
 * Forwards video capture, pixel conversion, snapshot and render calls to ZmfVideo and returns its
 * results unchanged. The constructor keeps only the application context and initializes ZmfVideo
 * with it. The SurfaceView and TextureView factories build their views from that same context.
 * getInstance returns the stored instance or builds one under a class lock; once one exists, the
 * context passed to later calls is not used.
 */
package com.zenrimex.cyvabex.audio;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;

import com.cyvabex.cloud.zmf.ZmfVideo;

import java.nio.ByteBuffer;

/**
 * Zmf音视频接口，音视频相关的功能开始和运行视频接口时都需要通过此接口操作。
 */
public class MtcZmfVideoManager {

    /**
     * Instance stored by getInstance; null until the first call.
     */
    public static MtcZmfVideoManager sInstance;

    public final Context mContext;

    public MtcZmfVideoManager(Context context) {
        // 保存ApplicationContext, 防止内存泄漏
        mContext = context.getApplicationContext();
        // Each construction initializes ZmfVideo, and the constructor is public as well as used by
        // getInstance.
        ZmfVideo.initialize(mContext);
    }

    public void onCaptureDidStop(String device) {
        ZmfVideo.onCaptureDidStop(device);
    }

    /**
     * This overload uses one width and height for both sides; the next takes separate source and
     * destination sizes plus a rect array, all passed straight to ZmfVideo.
     */
    public int convertToI420(ByteBuffer src_rgb, int src_stride_rgb, ByteBuffer dst_i420,
                             int dst_stride_i420, int width, int height) {
        return ZmfVideo.convertToI420(src_rgb,src_stride_rgb,dst_i420,dst_stride_i420,width,height);
    }

    public int convertToI420(ByteBuffer src_rgb, int src_stride_rgb, ByteBuffer dst_i420,
                             int dst_stride_i420, int width_src, int height_src, int width_dst,
                             int height_dst, int[] rect) {
        return ZmfVideo.convertToI420(src_rgb,src_stride_rgb,dst_i420,dst_stride_i420,width_src
                ,height_src,width_dst,height_dst,rect);
    }

    /**
     * This frame overload takes one stride with width and height; the next takes a stride array
     * and a size instead.
     */
    public void onCapture(String device, int format, int width, int height, int rotation, int stride,
                          ByteBuffer buf) {
        ZmfVideo.onCapture(device,format,width,height,rotation,stride,buf);
    }

    public void onCapture(String device, int format, int size, int rotation, int[] stride,
                          ByteBuffer buf) {
        ZmfVideo.onCapture(device, format, size, rotation, stride, buf);
    }

    public int snapshot(String device, int width, int height, String filePath) {
        return ZmfVideo.snapshot(device,width,height,filePath);
    }

    public SurfaceView surfaceView() {
        // 传入ApplicationContext用于创建SurfaceView不会产生内存泄漏，反而传入Activity可能会导致内存泄漏
        return ZmfVideo.surfaceView(mContext);
    }

    public TextureView textureView(Bitmap.Config config) {
        // 传入ApplicationContext用于创建TextureView不会产生内存泄漏，反而传入Activity可能会导致内存泄漏
        return ZmfVideo.textureView(mContext, config);
    }

    public int renderStart(View view) {
        return ZmfVideo.renderStart(view);
    }

    public int renderAdd(Object view, String device, int pipLeft, int pipBottom) {
        return ZmfVideo.renderAdd(view,device,pipLeft,pipBottom);
    }

    public int renderRemoveAll(View view) {
        return ZmfVideo.renderRemoveAll(view);
    }

    public int renderStop(View view) {
        return ZmfVideo.renderStop(view);
    }

    public int renderReplace(View view, String device, String newDevice) {
        return ZmfVideo.renderReplace(view,device,newDevice);
    }

    public int renderRemove(View view, String device) {
        return ZmfVideo.renderRemove(view,device);
    }

    public int renderRotate(View view, int rotation) {
        return ZmfVideo.renderRotate(view,rotation);
    }

    public int renderAddCallback(ZmfVideo.RenderCallback callback) {
        return ZmfVideo.renderAddCallback(callback);
    }

    public int renderRemoveCallback(int cookie) {
        return ZmfVideo.renderRemoveCallback(cookie);
    }

    public int renderFreeze(View view, String device, boolean fz) {
        return ZmfVideo.renderFreeze(view,device,fz);
    }

    public int renderEffect(View view, String device, int id, String name, Object[] value) {
        return ZmfVideo.renderEffect(view,device,id,name,value);
    }

    public int renderMirror(View view, String device, int index) {
        return ZmfVideo.renderMirror(view,device,index);
    }

    /**
     * CaptureFront and CaptureBack call ZmfVideo methods, while CaptureScreen returns the
     * ZmfVideo.CaptureScreen field.
     */
    public String CaptureFront() {
        return ZmfVideo.CaptureFront();
    }

    public String CaptureBack() {
        return ZmfVideo.CaptureBack();
    }

    public String CaptureScreen() {
        return ZmfVideo.CaptureScreen;
    }

    /**
     * sInstance is read once without locking. Only when it is null is it read again under the
     * class lock and, if still null, built there. The result is written to sInstance at the
     * return, after the lock is released.
     */
    public static MtcZmfVideoManager getInstance(Context context) {
        MtcZmfVideoManager manager = sInstance;
        if (manager == null) {
            synchronized (MtcZmfVideoManager.class) {
                manager = sInstance;
                if (manager == null) {
                    // 传入ApplicationContext用于创建MtcZmfVideoManager不会产生内存泄漏，
                    // 反而传入Activity可能会导致内存泄漏
                    manager = new MtcZmfVideoManager(context);
                }
            }
        }
        return sInstance = manager;
    }
}
