/*
 * Watches the proximity sensor while any caller holds a start code, and tells listeners when the
 * reading flips between far and near. The base class counts the codes. The first start resets the
 * state to far and registers this object for sensor events, and the last stop unregisters it.
 * onSensorChanged compares each reading with the sensor's maximum range and notifies only on a
 * change, so repeated readings on the same side are dropped.
 */
package com.zenrimex.cyvabex.manager;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.utils.LogUtils;
import com.zenrimex.cyvabex.utils.ServiceUtilKt;
import com.cyvabex.ui.MtcProximity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class DistanceSensorManager extends CounterManager implements SensorEventListener {
    private static final String LOG_TAG = "DistanceSensorManager";

    public SensorManager sensorManager;
    public Sensor sensor;
    public List<OnDistanceSensorListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * The last side reported. Because it starts as far, a first far reading after start produces
     * no notification.
     */
    public boolean longDistance = true;

    private DistanceSensorManager() {
        sensorManager = ServiceUtilKt.getSensorManager(JApplication.instance);
        sensor = sensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
    }

    public static class SingletonHolder {
        public static final DistanceSensorManager INSTANCE = new DistanceSensorManager();
    }

    public static DistanceSensorManager getInstance() {
        return DistanceSensorManager.SingletonHolder.INSTANCE;
    }

    public void addOnDistanceSensorListener(OnDistanceSensorListener l) {
        // Duplicate registrations are ignored, so each listener is notified once per change.
        if (listeners.contains(l)) return;
        listeners.add(l);
    }

    public void removeOnDistanceSensorListener(OnDistanceSensorListener l) {
        listeners.remove(l);
    }

    public final void notifyDistanceSensorChanged(boolean isLongDistance) {
        for (OnDistanceSensorListener l : listeners) {
            l.onDistanceSensorChanged(isLongDistance);
        }
    }

    @Override
    public boolean start(Integer code) {
        if (super.start(code)) {
            // Reset on each fresh start so that a first near reading is always reported, even if
            // near was the last state before the previous stop.
            longDistance = true;
            MtcProximity.start(LOG_TAG);
            sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
            LogUtils.d(LOG_TAG, "start");
        }
        return true;
    }

    @Override
    public boolean stop(Integer code) {
        if (super.stop(code)) {
            MtcProximity.stop(LOG_TAG);
            sensorManager.unregisterListener(this);
            LogUtils.d(LOG_TAG, "stop");
        }
        return true;
    }

    // The object is considered far only when the reading equals the sensor's maximum range.
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        // For example, a sensor with maximum range 5.0 that reports 5.0 counts as far, and any
        // smaller value such as 0.0 counts as near.
        boolean isLongDistance = sensorEvent.values[0] == sensor.getMaximumRange();
        if (longDistance != isLongDistance) {
            longDistance = isLongDistance;
            notifyDistanceSensorChanged(isLongDistance);
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    public interface OnDistanceSensorListener {
        void onDistanceSensorChanged(boolean isLongDistance);
    }

}
