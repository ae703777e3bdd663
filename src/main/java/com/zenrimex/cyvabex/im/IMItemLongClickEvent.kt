/*
 * Event object pairing a call log entry with the view that was long-pressed.
 */
package com.zenrimex.cyvabex.im

import android.view.View
import com.zenrimex.cyvabex.calllog.CallLog

class IMItemLongClickEvent(val callLog: CallLog, val view: View) {
}
