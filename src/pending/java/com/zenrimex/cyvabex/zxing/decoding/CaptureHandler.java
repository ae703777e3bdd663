/*
 * Drives barcode capture as a three-state machine on the capture side. In PREVIEW with canDecode
 * set, one RxBus preview frame goes to the DecodeThread and canDecode is cleared, so at most one
 * frame is pending. decode_succeeded moves to SUCCESS and passes the result to IZxingCapture,
 * while decode_failed reopens the gate. restartDecode resumes after a success.
 */
package com.zenrimex.cyvabex.zxing.decoding;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.zxing.Result;
import com.zenrimex.cyvabex.jtcamera.JtCameraPreview;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.zxing.camera.IZxingCapture;
import com.zenrimex.cyvabex.zxing.view.ViewfinderResultPointCallback;
import com.cyvabex.R;

import java.util.concurrent.TimeUnit;

/**
 * This class handles all the messaging which comprises the state machine for capture.
 */
public final class CaptureHandler extends Handler {

    public final IZxingCapture uiCapture;
    public final DecodeThread decodeThread;
    public State state;
    public boolean canDecode;

    public enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    public CaptureHandler(IZxingCapture uiCapture) {
        this.uiCapture = uiCapture;
        decodeThread = new DecodeThread(uiCapture, new ViewfinderResultPointCallback(uiCapture.getViewfinderView()));
        decodeThread.start();
        // Starting in SUCCESS lets the restartDecode call below take effect, since it acts only
        // from that state.
        state = State.SUCCESS;

        // Start ourselves capturing previews and decoding.
        restartDecode();

        // Subscribe preview callback
        RxUtilsKt.addSubscribe(this, RxBus.getInstance()
                .toObservable(JtCameraPreview.class)
                .filter(jtCameraPreview -> state == State.PREVIEW && canDecode)
                .throttleFirst(200, TimeUnit.MILLISECONDS)
                .compose(RxUtilsKt.ioTransformer())
                .doOnNext(jtCameraPreview -> canDecode = false)
                .doOnNext(jtCameraPreview -> {
                    // arg1 and arg2 carry the width and height and obj carries the frame bytes.
                    // The orientation travels in the bundle under decode_orientation, the key
                    // DecodeHandler reads.
                    Message message = decodeThread.getHandler().obtainMessage(R.id.decode, jtCameraPreview.getWidth(), jtCameraPreview.getHeight(), jtCameraPreview.getDataBuffer().array());
                    Bundle bundle = new Bundle();
                    bundle.putInt("decode_orientation", jtCameraPreview.getOrientation());
                    message.setData(bundle);
                    message.sendToTarget();
                })
                .subscribe());
    }

    public void setCanDecode(boolean canDecode) {
        this.canDecode = canDecode;
    }

    @Override
    public void handleMessage(Message message) {
        int msgId = message.what;
        if (msgId == R.id.decode_succeeded) {
            state = State.SUCCESS;
            Bundle bundle = message.getData();
            Bitmap barcode = bundle == null ? null : (Bitmap) bundle.getParcelable("barcode_bitmap");
            uiCapture.handleDecode((Result) message.obj, barcode);
        } else if (msgId == R.id.decode_failed) {
            // We're decoding as fast as possible, so when one decode fails,
            // start another.
            state = State.PREVIEW;
            // Only a failure sets canDecode again; after a success, frames stay blocked until
            // restartDecode is called.
            canDecode = true;
        }
    }

    public void quitSynchronously() {
        // DONE stops the filter from passing frames, and the subscription is then removed. join
        // below blocks the caller until the decode thread ends, unless the wait is interrupted.
        state = State.DONE;
        RxUtilsKt.unSubscribe(this);
        Message quit = Message.obtain(decodeThread.getHandler(), R.id.quit);
        quit.sendToTarget();
        try {
            // Wait for the decode thread to finish
            decodeThread.join();
        } catch (InterruptedException e) {
            // continue
        }

        // Be absolutely sure we don't send any queued up messages
        removeMessages(R.id.decode_succeeded);
        // Replies already queued here are removed so uiCapture is not called after shutdown.
        removeMessages(R.id.decode_failed);
    }

    /**
     * Send a decode request for realtime barcode.
     */
    public void restartDecode() {
        // Does nothing in PREVIEW or DONE, so it cannot restart decoding after quitSynchronously.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            canDecode = true;
            // Draw the viewfinder.
            uiCapture.drawViewfinder();
        }
    }

}
