/*
 * Camera request helpers. applyRequestSettings resolves the settings through a permission helper,
 * prepares the builder, and applies defaults or resets it. It then writes mode, settings map,
 * default, settings and a timestamp-derived hash, and commits. pickCameraId returns the id of a
 * camera to skip for a requested lens facing, or null when none applies.
 */
package unnamed;

import android.hardware.camera2.CameraCharacteristics;
import android.util.Log;

public abstract class CameraIdUtil {
    public static final void applyRequestSettings(RequestBuilder requestBuilder, RequestSettings settings) {
        long timestamp = requestBuilder.timestamp;
        // Folds the 64-bit timestamp into an int by XORing its high and low halves, the same
        // formula as Long.hashCode; the result is stored under HASH_KEY below.
        int n = (int)(timestamp ^ timestamp >>> 32);
        settings = PermissionHelper.resolve(requestBuilder, settings);
        final SettingsMap settingsMap = requestBuilder.getSettingsMap();
        ResourceDefaults.DEFAULT_CONFIG.getClass();
        final LocalDefaults defaults = CaptureKeys.DEFAULTS;
        // prepare() always runs first; after it, defaultsEnabled chooses between applying the
        // shared defaults and a plain reset.
        requestBuilder.prepare();
        if (requestBuilder.defaultsEnabled) {
            requestBuilder.applyDefaults(defaults);
        }
        else {
            requestBuilder.reset();
        }
        SettingsWriter.set(CaptureKeys.MODE_KEY, requestBuilder, DefaultMode.INSTANCE);
        SettingsWriter.set(CaptureKeys.SETTINGS_MAP_KEY, requestBuilder, settingsMap);
        SettingsWriter.setDefault(requestBuilder, CaptureKeys.DEFAULT_KEY);
        SettingsWriter.set(CaptureKeys.SETTINGS_KEY, requestBuilder, settings);
        SettingsWriter.set(CaptureKeys.HASH_KEY, requestBuilder, n);
        requestBuilder.commit(true);
    }

    public static String pickCameraId(CameraManagerCompat manager, Integer fromFacing) {
        // A null facing skips every lookup and returns null.
        if (fromFacing != null) {
            try {
                // Facing 1 inspects camera "0": if it also reports facing 1, "1" is returned. For
                // example, fromFacing 1 with camera "0" at 1 gives "1", while a null or different
                // facing falls through to null.
                if (fromFacing == 1) {
                    StringUtils4.log("0");
                    final CameraInfo cameraInfo = CameraUtils.getCameraInfo(manager, "0");
                    final CameraCharacteristics.Key<Integer> lens_FACING = CameraCharacteristics.LENS_FACING;
                    lens_FACING.getClass();
                    final Integer facing = (Integer)((CharacteristicsAccess)cameraInfo).get(lens_FACING);
                    if (facing != null && facing == 1) {
                        return "1";
                    }
                }
                else if (fromFacing == 0) {
                    StringUtils4.log("1");
                    final CameraInfo cameraInfo2 = CameraUtils.getCameraInfo(manager, "1");
                    final CameraCharacteristics.Key<Integer> lens_FACING2 = CameraCharacteristics.LENS_FACING;
                    lens_FACING2.getClass();
                    final Integer facing2 = (Integer)((CharacteristicsAccess)cameraInfo2).get(lens_FACING2);
                    if (facing2 != null && facing2 == 0) {
                        return "0";
                    }
                }
            }
            catch (DoNotDisturbException ex) {
                if (DoNotDisturbUtils.isDoNotDisturbOn()) {
                    Log.e("CXCP", "Received Do Not Disturb exception while deciding camera id to skip. Please turn off Do Not Disturb mode");
                }
            }
        }
        return null;
    }
}
