/*
 * Turns accelerometer readings into one of four display orientations in degrees and reports each
 * change through the abstract onSensorChanged. enable registers the inner listener and at once
 * reports the display's current rotation. After that, the listener dispatches only when the
 * snapped rotation differs from the last one it dispatched. disable unregisters the listener and
 * clears that memory, so after the next enable the first valid reading is reported again.
 */
package com.zenrimex.cyvabex.jtcamera;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.util.SparseIntArray;
import android.view.Display;
import android.view.Surface;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.utils.ServiceUtilKt;

/**
 * Detects the device orientation from the accelerometer.
 */
public abstract class DisplayOrientationDetector {
    public static final SparseIntArray DISPLAY_ORIENTATIONS = new SparseIntArray();
    static {
        DISPLAY_ORIENTATIONS.put(Surface.ROTATION_0, 0);
        DISPLAY_ORIENTATIONS.put(Surface.ROTATION_90, 90);
        DISPLAY_ORIENTATIONS.put(Surface.ROTATION_180, 180);
        DISPLAY_ORIENTATIONS.put(Surface.ROTATION_270, 270);
    }

    /**
     * Degrees of the latest report, whether it came from the display at enable time or from the
     * sensor.
     */
    public int mLastKnownSensorOrientation = 0;
    public final CustomSensorEventListener mSensorEventListener;
    public final SensorManager mSensorManager;

    public DisplayOrientationDetector(Context context) {
        mSensorManager = ServiceUtilKt.getSensorManager(context);
        mSensorEventListener = new CustomSensorEventListener();
    }

    public void enable(@Nullable Display display) {
        // A null display is treated as unrotated, so enable still reports 0 degrees.
        final int displayRotation = display != null ? display.getRotation() : Surface.ROTATION_0;

        mSensorManager.registerListener(mSensorEventListener,
                mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_UI);

        dispatchOnSensorChanged(DISPLAY_ORIENTATIONS.get(displayRotation));
    }

    public void disable() {
        mSensorManager.unregisterListener(mSensorEventListener);
        // Clearing the listener's rotation makes the first valid reading after a later enable
        // dispatch even if the rotation did not change.
        mSensorEventListener.reset();
    }

    public final void dispatchOnSensorChanged(int orientation) {
        // Recorded before the subclass callback runs, so the callback already sees the new value
        // here.
        mLastKnownSensorOrientation = orientation;
        onSensorChanged(orientation);
    }

    /**
     * Called when display orientation is changed.
     *
     * @param displayOrientation One of 0, 90, 180, and 270.
     */
    public abstract void onSensorChanged(int displayOrientation);

    public class CustomSensorEventListener implements SensorEventListener {

        /**
         * Surface rotation last dispatched by this listener, or ROTATION_UNKNOWN after creation or
         * reset.
         */
        public int lastKnownRotation = ROTATION_UNKNOWN;

        private CustomSensorEventListener() {
        }

        public void reset() {
            lastKnownRotation = ROTATION_UNKNOWN;
        }

        @Override
        public void onSensorChanged(SensorEvent event) {
            final float[] values = event.values;
            int orientation = ROTATION_UNKNOWN;

            final float x = -values[0];
            final float y = -values[1];
            final float z = -values[2];
            // Squared length of gravity in the screen plane; it is compared with z squared below
            // so that readings taken while the device lies nearly flat leave orientation at -1.
            final float magnitude = x * x + y * y;
            // Don't trust the angle if the magnitude is small compared to the z value
            if (magnitude * 4 >= z * z) {
                final float oneEightyOverPi = 57.29578f;
                final float angle = (float) Math.atan2(-y, x) * oneEightyOverPi;
                // Example: values (-9.8, 0, 0) give x = 9.8, y = 0, angle 0 and orientation 90,
                // which maps to ROTATION_270; values (0, 9.8, 0) give angle 90 and orientation 0,
                // which maps to ROTATION_0.
                orientation = 90 - Math.round(angle);
                // normalize to 0 - 359 range
                while (orientation >= 360) {
                    orientation -= 360;
                }
                while (orientation < 0) {
                    orientation += 360;
                }
            }

            // Both the flat case and an angle between snap bands yield -1 and return early, so the
            // last rotation is kept.
            int currentRotation = orientation2Rotation(orientation);
            if (currentRotation == -1) {
                return;
            }
            if (lastKnownRotation != currentRotation) {
                lastKnownRotation = currentRotation;
                dispatchOnSensorChanged(DISPLAY_ORIENTATIONS.get(lastKnownRotation));
            }
        }

        @Override
        public void onAccuracyChanged(Sensor sensor, int accuracy) {

        }
    }

    private static final int ROTATION_UNKNOWN = -1;

    /**
     * Maps an angle in degrees to a Surface rotation, or -1 when it is not close to a right angle.
     */
    public static int orientation2Rotation(int orientation) {
        if (orientation < 0) {
            return ROTATION_UNKNOWN;
        }
        // Bands have exclusive ends: 81-99 gives ROTATION_270, 171-189 ROTATION_180, 261-279
        // ROTATION_90, and 0-9 or 351-359 ROTATION_0; for example 95 gives ROTATION_270 and 45
        // gives -1.
        if (orientation >= 10 && orientation <= 350) {
            if (orientation < 100 && orientation > 80) {
                return Surface.ROTATION_270;
            } else if (orientation < 190 && orientation > 170) {
                return Surface.ROTATION_180;
            } else if (orientation < 280 && orientation > 260) {
                return Surface.ROTATION_90;
            } else {
                return ROTATION_UNKNOWN;
            }
        }
        return Surface.ROTATION_0;
    }
}
