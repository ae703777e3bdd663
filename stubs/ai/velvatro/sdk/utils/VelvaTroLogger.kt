/* Stand-in for the VelvaTro campaign SDK's logger (see ai.velvatro.sdk.VelvaTro): writes to the Android log. */
package ai.velvatro.sdk.utils

import android.util.Log

object VelvaTroLogger {
    @JvmStatic
    fun w(message: String) {
        Log.w("VelvaTro", message)
    }
}
