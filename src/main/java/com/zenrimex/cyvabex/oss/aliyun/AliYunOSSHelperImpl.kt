/*
 * Wraps AliYunOSSHelper.uploadObject with a single retry and tracking. The upload is retried once,
 * only while the network check passes, and only for reason -199 or a service error whose message
 * starts with errorCode=InvalidDigest. Any other error, or a second failure, reaches the
 * subscriber. OSSTracker records start on subscribe, success on completion and failure on error,
 * timed from when upload() was called.
 */
package com.zenrimex.cyvabex.oss.aliyun

import android.os.SystemClock
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.oss.OSSResponse
import com.zenrimex.cyvabex.oss.OSSTracker
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable

class AliYunOSSHelperImpl {

    companion object {

        fun upload(
            filePath: String,
            endPoint: String,
            accessKeyId: String,
            secretKeyId: String,
            securityToken: String,
            bucketName: String,
            absolutePath: String,
            from: String
        ): Observable<OSSResponse> {
            // Taken at call time, not at subscription, so reported durations include any delay
            // before subscribing.
            val startTime = SystemClock.elapsedRealtime()
            return Observable.just(AliYunOSSHelper())
                .flatMap {
                    it.uploadObject(filePath, endPoint, accessKeyId, secretKeyId, securityToken, bucketName, absolutePath)
                        .retryWhen { errorObservable ->
                            var times = 0
                            // times is created per retryWhen setup, so the limit of one retry
                            // applies to each subscription separately.
                            errorObservable.flatMap { throwable ->
                                // Retry once, only for -199 or an invalid digest reported by the server
                                if (times++ < 1 && MtcDelegate.checkNet()) {
                                    val exception = throwable as MtcException
                                    when (exception.reason) {
                                        -199 -> {
                                            // Emitting an item makes retryWhen resubscribe at
                                            // once, redoing the whole upload including the MD5
                                            // step.
                                            Observable.just(throwable)
                                        }
                                        -167 -> {
                                            // Matches the message format built in
                                            // AliYunOSSHelper.onFailure for service exceptions.
                                            if (throwable.message!!.startsWith("errorCode=InvalidDigest")) {
                                                Observable.just(throwable)
                                            } else {
                                                Observable.error<Throwable>(throwable)
                                            }
                                        }
                                        else -> Observable.error<Throwable>(throwable)
                                    }.doOnNext {
                                        // Logs only on the retry path, because the error branches
                                        // emit no items.
                                        LogUtils.d("JusOSSTracker", "uploadRetry, type=aliyun, filePath=" + filePath + ", reason=" + exception.message)
                                    }
                                } else {
                                    // Reached once the single retry is used up or the network
                                    // check fails.
                                    Observable.error<Throwable>(throwable)
                                }
                            }
                        }
                }
                .doOnSubscribe { OSSTracker.uploadStart("aliyun", filePath, from) }
                .doOnComplete { OSSTracker.uploadOk("aliyun", startTime, filePath, from) }
                .doOnError { throwable -> OSSTracker.uploadFail("aliyun", throwable.message, startTime, filePath, from) }
        }
    }
}
