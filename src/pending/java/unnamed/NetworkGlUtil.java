/*
 * Static helpers in two groups. The first reads network and telephony state, checking the needed
 * permission first and returning -1 or 0 when it is missing. The second checks GL and EGL error
 * codes, compiles shaders and creates GL objects, returning 0 and logging when something fails.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.opengl.EGL14;
import android.opengl.GLES20;
import android.os.Build;
import android.telephony.TelephonyManager;

import kotlin.jvm.functions.Function3;

public abstract class NetworkGlUtil {
    public static final int getNetworkDetailedState(Context context) {
        context.getClass();
        // Returns -1 without the network-state permission or when there is no active network;
        // otherwise returns the ordinal of the active network's detailed state.
        if (!hasPermission(context, "android.permission.ACCESS_NETWORK_STATE")) {
            return -1;
        }
        NetworkInfo activeNetworkInfo = context.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        return activeNetworkInfo == null ? -1 : activeNetworkInfo.getDetailedState().ordinal();
    }

    public static final int getNetworkType(Context context, NetworkCapabilities networkCapabilities) {
        context.getClass();
        if (hasPermission(context, "android.permission.ACCESS_NETWORK_STATE") && networkCapabilities != null) {
            // Transports are checked in a fixed order, so a network with more than one transport
            // gets the first match; -1 means no permission, null capabilities or none of the three
            // transports.
            return networkCapabilities.hasTransport(3) ? 9 : networkCapabilities.hasTransport(1) ? 1 : networkCapabilities.hasTransport(0) ? 0 : -1;
        }
        return -1;
    }

    /**
     * Compares the result of checkSelfPermission with 0 for the named permission.
     */
    public static final boolean hasPermission(Context context, String permission) {
        context.getClass();
        return context.checkSelfPermission(permission) == 0;
    }

    public static final void checkGlError(String operation) {
        int iGlGetError = GLES20.glGetError();
        // A zero error code is ignored; any other is logged in hex, so error 1280 is logged as
        // "<operation> failed with GL error 0x500".
        if (iGlGetError != 0) {
            RadixUtil.checkRadix(16);
            String hexString = Integer.toString(iGlGetError, 16);
            hexString.getClass();
            LoggingImpl.logError(StringJoin.concat(operation, " failed with GL error 0x", hexString));
        }
    }

    /**
     * Reads the current EGL error and returns the message without logging it, leaving the caller
     * to decide how to report it.
     */
    public static final String eglErrorMessage(String operation) {
        int eglError = EGL14.eglGetError();
        RadixUtil.checkRadix(16);
        String hexString = Integer.toString(eglError, 16);
        hexString.getClass();
        return StringJoin.concat(operation, " failed with EGL error 0x", hexString);
    }

    public static final int getCellularNetworkType(Context context) {
        context.getClass();
        // Reads the data network type if either phone-state permission is granted, the basic one
        // counting only on API 33 and above; returns 0 otherwise.
        return (hasPermission(context, "android.permission.READ_PHONE_STATE") || (Build.VERSION.SDK_INT >= 33 && hasPermission(context, "android.permission.READ_BASIC_PHONE_STATE"))) ? context.getSystemService(TelephonyManager.class).getDataNetworkType() : 0;
    }

    /**
     * Returns the shader id only when the compile status equals 1. When compilation fails, it logs
     * the info log, deletes the shader and returns 0; 0 is also returned when the shader cannot be
     * created.
     */
    public static final int compileShader(int shaderType, String source) {
        int iGlCreateShader = GLES20.glCreateShader(shaderType);
        if (iGlCreateShader == 0) {
            LoggingImpl.logWarning("Could not create foreground GL shader");
            return 0;
        }
        GLES20.glShaderSource(iGlCreateShader, source);
        GLES20.glCompileShader(iGlCreateShader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(iGlCreateShader, 35713, status, 0);
        if (status[0] == 1) {
            return iGlCreateShader;
        }
        String shaderInfoLog = GLES20.glGetShaderInfoLog(iGlCreateShader);
        GLES20.glDeleteShader(iGlCreateShader);
        ErrorLog.logWithPrefix(shaderInfoLog, "Could not compile foreground GL shader: ");
        return 0;
    }

    /**
     * Calls the given generator with a count of 1 and a one-slot array, and returns the id it
     * wrote; 0 means nothing was created and is logged as a warning.
     */
    public static final int createGlObject(Function3 function3) {
        int[] ids = new int[1];
        function3.invoke(1, ids, 0);
        int i = ids[0];
        if (i != 0) {
            return i;
        }
        LoggingImpl.logWarning("Could not create GL object");
        return 0;
    }
}
