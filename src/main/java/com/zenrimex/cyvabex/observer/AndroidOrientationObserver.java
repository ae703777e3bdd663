/*
 * Tracks device orientation and pushes each change of display rotation to the video and
 * screen-capture managers. enable and disable are made idempotent by mEnable. enable seeds
 * mRotation from the current display rotation and then starts sensor callbacks. Each sensor angle
 * is mapped to a rotation index, and setRotation forwards only real changes, converting the index
 * to degrees.
 */
package com.zenrimex.cyvabex.observer;

import android.content.Context;
import android.view.OrientationEventListener;

import com.zenrimex.cyvabex.jtcamera.DisplayOrientationDetector;
import com.zenrimex.cyvabex.jtcamera.screen.MtcScreenCaptureManager;
import com.zenrimex.cyvabex.manager.MtcVideoManager;
import com.zenrimex.cyvabex.utils.ContextUtils;
import com.zenrimex.cyvabex.utils.LogUtils;

public class AndroidOrientationObserver extends OrientationEventListener {
    public final Context mContext;

    public boolean mEnable = false;

    public int mRotation;

    public AndroidOrientationObserver(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public void enable() {
        if (mEnable) {
            return;
        }
        // Seeding before super.enable() makes the managers match the screen before the first
        // sensor reading. Because mRotation starts at 0, a current rotation of 0 forwards nothing.
        setRotation(ContextUtils.getRotation(mContext));
        mEnable = true;
        super.enable();
    }

    @Override
    public void disable() {
        if (!mEnable) {
            return;
        }
        mEnable = false;
        super.disable();
    }

    @Override
    public void onOrientationChanged(int orientation) {
        int newRotation = DisplayOrientationDetector.orientation2Rotation(orientation);
        if (newRotation == -1 || newRotation == mRotation) {
            return;
        }
        LogUtils.d("MtcOrientation", "onOrientationChanged:" + newRotation);
        setRotation(newRotation);
    }

    public final void setRotation(int rotation) {
        if (mRotation == rotation) {
            return;
        }
        mRotation = rotation;
        // The rotation index times 90 gives degrees, so an index of 3 becomes 270.
        MtcVideoManager.getInstance().setDisplayOrientation(mRotation * 90);
        MtcScreenCaptureManager.getInstance().updateCaptureRotation();
    }

    public int getRotation() {
        return mRotation;
    }
}
