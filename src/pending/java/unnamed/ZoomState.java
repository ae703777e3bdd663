/*
 * Reports a zoom range of exactly 1 to 1 and a crop region taken from the camera's active sensor
 * array size. Both zoom calls only check their delegate and return a completed value.
 */
package unnamed;

import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

import java.util.List;
import kotlin.Unit;

/**
 * Zoom support with a fixed ratio: min and max are both 1 and the zoom calls complete at once
 * without effect.
 */
public final class ZoomState implements ZoomCompat {
    /**
     * Names the one characteristic key that getCropSensorRegion reads.
     */
    public static final List METADATA_KEYS = ListUtils.listOf(CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE);
    public final CameraInfoAdapter cameraInfo;

    public ZoomState(CameraInfoAdapter cameraInfo) {
        this.cameraInfo = cameraInfo;
    }

    @Override
    public final float getMinZoom() {
        return 1.0F;
    }

    @Override
    public final DeferredValue resetZoom(BatchQueryDelegate batchQueryDelegate) {
        // getClass serves as a null check: a null delegate throws NullPointerException before the
        // completed value is returned.
        batchQueryDelegate.getClass();
        return RangeUtils2.just(Unit.INSTANCE);
    }

    @Override
    public final float getMaxZoom() {
        return 1.0F;
    }

    @Override
    public final Rect getCropSensorRegion() {
        CameraProperties properties = cameraInfo.properties;
        CameraCharacteristics.Key<Rect> key = CameraCharacteristics.SENSOR_INFO_ACTIVE_ARRAY_SIZE;
        MetadataStore store = (MetadataStore) properties;
        Rect rect = (Rect) store.get(key);
        // When the characteristic is absent, the method falls back to a fixed region instead of
        // returning null.
        if (rect == null) {
            // The warning is written only when warning logging is enabled; the fallback region is
            // returned either way.
            if (LogUtil.isWarnEnabled()) {
                Log.w("CXCP", "Failed to read SENSOR_INFO_ACTIVE_ARRAY_SIZE for " + CameraIds.format(store.cameraId) + "!");
            }
            // Fallback region when the sensor size cannot be read
            return new Rect(0, 0, 4000, 3000);
        }
        return rect;
    }

    @Override
    public final DeferredValue setZoomRatio(float f, BatchQueryDelegate batchQueryDelegate) {
        // The same null check as in resetZoom; the requested ratio is never read.
        batchQueryDelegate.getClass();
        return RangeUtils2.just(Unit.INSTANCE);
    }
}
