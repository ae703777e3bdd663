/*
 * Uploads a local file through MtcOSSHelper and removes uploaded objects. Upload adds the same
 * start, success and failure tracking that the http download uses, with a failure-reason mapping
 * that also covers -117. Remove passes straight through without tracking.
 */
package com.zenrimex.cyvabex.oss.mtc

import android.os.SystemClock
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.oss.OSSResponse
import com.zenrimex.cyvabex.oss.OSSTracker
import io.reactivex.Observable

class MtcOSSHelperImpl {
    companion object {
        /**
         * The expire value is in seconds and defaults to 15 days, which is 1,296,000 seconds.
         */
        fun upload(filePath: String, from: String, expire: Int = 15 * 24 * 60 * 60): Observable<OSSResponse> {
            val start = SystemClock.elapsedRealtime()
            // Multiplying by 1000L makes the product a Long, so 1,296,000 becomes 1,296,000,000 ms
            // and expiries longer than about 24.8 days do not overflow Int.
            val expireMs = expire * 1000L
            // The MtcOSSHelper is created as soon as upload() is called, and the actual upload
            // starts only when flatMap runs after subscription.
            return Observable.just(MtcOSSHelper())
                .flatMap { it.uploadObject(filePath, null, expireMs) }
                .doOnSubscribe { OSSTracker.uploadStart("mtc", filePath, from) }
                .doOnComplete { OSSTracker.uploadOk("mtc", start, filePath, from) }
                .doOnError {
                    val mtcException = it as MtcException
                    val res = when (mtcException.reason) {
                        -117 -> "failJsonException"
                        -103 -> OSSTracker.getMtcFailReason(mtcException.message)
                        -102 -> "invokeFail"
                        else -> "not_connected"
                    }
                    OSSTracker.uploadFail("mtc", res, start, filePath, from)
                }
        }

        fun remove(url: String): Observable<Boolean> {
            // Each call uses a new MtcOSSHelper, and unlike upload it records no tracking events.
            return MtcOSSHelper().removeObject(url)
        }
    }
}
