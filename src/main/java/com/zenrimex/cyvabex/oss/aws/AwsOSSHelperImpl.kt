/*
 * Adds one conditional retry and upload tracking around AwsOSSHelper. The upload stream is built
 * inside flatMap, and retryWhen may resubscribe it once. The tracker hooks sit outside that retry,
 * so start, ok and fail are each reported once per subscription to the returned stream.
 */
package com.zenrimex.cyvabex.oss.aws

import android.os.SystemClock

import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.oss.OSSResponse
import com.zenrimex.cyvabex.oss.OSSTracker
import com.zenrimex.cyvabex.utils.LogUtils
import com.cyvabex.ui.MtcDelegate

import io.reactivex.Observable

class AwsOSSHelperImpl {

    companion object {

        fun upload(filePath: String, endPoint: String, accessKeyId: String, secretKeyId: String, securityToken: String,
                   bucketName: String, absolutePath: String, from: String): Observable<OSSResponse> {
            // Taken when upload is called rather than on subscription, so the reported durations
            // count from this point.
            val start = SystemClock.elapsedRealtime()
            return Observable.just(AwsOSSHelper())
                .flatMap { ossHelper ->
                    ossHelper
                        .uploadObject(filePath, endPoint, accessKeyId, secretKeyId, securityToken, bucketName, absolutePath)
                        .retryWhen { observable ->
                            var retryCount = 0
                            // Retry once when the network is available and the failure reason is -199
                            observable.flatMap {
                                if (retryCount++ < 1 && MtcDelegate.checkNet()
                                    && (it as MtcException).reason == -199) {
                                    Observable.just(it).doOnNext {
                                        LogUtils.d("JusOSSTracker", "uploadRetry, type=aws, filePath=$filePath, reason=${(it as MtcException).message}")
                                    }
                                } else {
                                    Observable.error(it)
                                }
                            }
                        }
                }
                .doOnSubscribe { OSSTracker.uploadStart("aws", filePath, from) }
                .doOnComplete { OSSTracker.uploadOk("aws", start, filePath, from) }
                .doOnError { OSSTracker.uploadFail("aws", it.message, start, filePath, from) }
        }
    }
}
