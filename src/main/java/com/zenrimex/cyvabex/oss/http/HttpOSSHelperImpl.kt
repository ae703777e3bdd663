/*
 * Adds tracking to HttpOSSHelper downloads by reporting a start on subscribe, a success with the
 * start time on completion, and a failure whose reason text is mapped from MtcException.reason.
 */
package com.zenrimex.cyvabex.oss.http

import android.os.SystemClock
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.oss.OSSResponse
import com.zenrimex.cyvabex.oss.OSSTracker
import io.reactivex.Observable

class HttpOSSHelperImpl {
    companion object {
        fun download(url: String, filePath: String, from: String): Observable<OSSResponse> {
            // This is read when download() is called, not on subscribe, so the elapsed time that
            // is reported includes any wait before subscription.
            val start = SystemClock.elapsedRealtime()
            return HttpOSSHelper.instance.getObject(url, filePath)
                .doOnSubscribe { OSSTracker.downloadStart("http", url, filePath, from) }
                .doOnComplete { OSSTracker.downloadOk("http", url, start, filePath, from) }
                .doOnError {
                    val mtcException = it as MtcException
                    // For -103 the reason is taken from the exception message, -102 maps to
                    // "invokeFail", and any other code maps to "not_connected".
                    val res = when (mtcException.reason) {
                        -103 -> OSSTracker.getMtcFailReason(mtcException.message)
                        -102 -> "invokeFail"
                        else -> "not_connected"
                    }
                    OSSTracker.downloadFail("http", url, res, start, filePath, from)
                }
        }
    }
}
