/*
 * Static logging helpers that send non-empty messages to the Android log under one fixed tag, plus
 * an integer bit-mixing function.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Log;

public abstract class ProxyCacheLog {
    public static void logError(String paramString, Exception paramException) {
        if (!TextUtils.isEmpty(paramString)) {
            Log.e("HttpProxyCacheDebuger", paramString);
        }
        // The stack trace prints even when the message is empty, and a null exception throws
        // NullPointerException here.
        paramException.printStackTrace();
    }

    public static void logInfo(String paramString) {
        if (!TextUtils.isEmpty(paramString)) {
            Log.i("HttpProxyCacheDebuger", paramString);
        }
    }

    public static int mixHash(int paramInt) {
        // Multiplies by a constant, rotates the low 32 bits left by 15, then multiplies by a
        // second constant and keeps the low 32 bits; for example, an input of 0 maps to 0.
        return (int) (Integer.rotateLeft((int) (paramInt * -862048943L), 15) * 461845907L);
    }
}
