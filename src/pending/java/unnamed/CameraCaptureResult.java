/*
 * Wraps a camera2 capture request and the session that produced it, together with several metadata
 * maps and a timestamp. get resolves a key by checking those maps in a fixed precedence order, and
 * getOrDefault builds on it. unwrap hands back the underlying platform request or session for a
 * requested class token. Every field is final and is set once in the constructor.
 */
package unnamed;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraExtensionSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Build;
import android.util.ArrayMap;

import java.util.Map;

public final class CameraCaptureResult implements CameraCaptureSession3 {
    public final Map extraMap;
    public final ResultMetadata frameMetadata;
    public final Map partialMap;
    public final ArrayMap physicalMap;
    public final boolean reprocessing;
    public final CameraCaptureSession2 session;
    public final Map resultMap;
    public final CaptureRequest request;
    public final long timestampNanos;

    public CameraCaptureResult(CameraCaptureSession2 cameraCaptureSession2, CaptureRequest captureRequest, Map<MetadataKey, ? extends Object> map, Map<MetadataKey, ? extends Object> map2, Map<MetadataKey, ? extends Object> map3, ArrayMap arrayMap, boolean z, ResultMetadata resultMetadata, long j) {
        // Each getClass call makes a null argument fail right away with NullPointerException; the
        // physical map and the frame metadata are not checked this way.
        cameraCaptureSession2.getClass();
        captureRequest.getClass();
        map.getClass();
        map2.getClass();
        map3.getClass();
        this.session = cameraCaptureSession2;
        this.request = captureRequest;
        this.resultMap = map;
        this.partialMap = map2;
        this.extraMap = map3;
        this.physicalMap = arrayMap;
        this.reprocessing = z;
        this.frameMetadata = resultMetadata;
        this.timestampNanos = j;
    }

    @Override
    public final long getTimestamp() {
        return this.timestampNanos;
    }

    @Override
    public final Object unwrap(me1 kClass) {
        // The request is returned directly, session types are delegated to the wrapped session,
        // and any other type yields null.
        if (kClass.equals(wb9.a(CaptureRequest.class))) {
            CaptureRequest captureRequest = this.request;
            captureRequest.getClass();
            return captureRequest;
        } else if (kClass.equals(wb9.a(CameraCaptureSession.class))) {
            return this.session.unwrapSession(wb9.a(CameraCaptureSession.class));
        } else {
            if (!kClass.equals(wb9.a(CameraExtensionSession.class))) {
                return null;
            }
            // CameraExtensionSession exists only from API 31, so on older devices the check fails
            // through Logger4.fail and null is returned.
            if (Build.VERSION.SDK_INT < 31) {
                Logger4.fail("Check failed.");
                return null;
            }
            return this.session.unwrapSession(wb9.a(CameraExtensionSession.class));
        }
    }

    @Override
    public final Map getPhysicalMetadata() {
        return this.physicalMap;
    }

    @Override
    public final boolean isReprocessing() {
        return this.reprocessing;
    }

    @Override
    public final Object get(MetadataKey key) {
        // The lookup order is extra map, then frame metadata, then partial map, then result map.
        // containsKey is used, so a key stored with a null value in an earlier map still wins. For
        // example, a key present in both the partial and the result map returns the partial value.
        Map map = this.frameMetadata.metadata;
        key.getClass();
        if (this.extraMap.containsKey(key)) {
            return this.extraMap.get(key);
        }
        if (map.containsKey(key)) {
            return map.get(key);
        }
        if (this.partialMap.containsKey(key)) {
            return this.partialMap.get(key);
        }
        return this.resultMap.get(key);
    }

    @Override
    public final ResultMetadata getMetadata() {
        return this.frameMetadata;
    }

    @Override
    public final Object getOrDefault(MetadataKey key, FallbackValue defaultValue) {
        key.getClass();
        Object value = get(key);
        // A null from get, whether the key is missing or was stored as null, is replaced by the
        // fallback.
        return value == null ? defaultValue : value;
    }
}
