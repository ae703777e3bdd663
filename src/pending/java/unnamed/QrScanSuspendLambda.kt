/*
 * Both helpers pass a scanned code to the scan activity; the second beeps first and acts only
 * before any result is handled.
 */
package unnamed

import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity

private suspend fun scanCode(activity: JTScanQRActivity, code: String) {
    activity.handleBarcode(code)
}

private suspend fun scanCodeIfIdle(activity: JTScanQRActivity, code: String) {
    // After a result is handled, later codes get neither beep nor handling.
    if (!activity.isResultHandled) {
        activity.playBeepAndVibrate()
        activity.handleBarcode(code)
    }
}
