/*
 * Turns one S3 upload into an RxJava stream. Each subscription fetches a matching transfer utility
 * from AwsOSSService, starts the upload and forwards listener callbacks to the emitter. Progress
 * arrives as integer percentages, success as one URL response followed by onComplete, and failures
 * as OSSException errors. The URL comes from the companion function, not from S3.
 */
package com.zenrimex.cyvabex.oss.aws

import com.amazonaws.AmazonServiceException
import com.amazonaws.mobileconnectors.s3.transferutility.TransferListener
import com.amazonaws.mobileconnectors.s3.transferutility.TransferState
import com.amazonaws.services.s3.model.CannedAccessControlList
import com.amazonaws.services.s3.model.ObjectMetadata
import com.zenrimex.cyvabex.oss.OSSException
import com.zenrimex.cyvabex.oss.OSSHelper
import com.zenrimex.cyvabex.oss.OSSResponse

import io.reactivex.Observable

import java.io.File

/**
 * Uploads files to AWS S3 and reports progress and the resulting URL
 * as OSSResponse events.
 */
class AwsOSSHelper : OSSHelper() {

    fun uploadObject(filePath: String, endPoint: String, accessKeyId: String, secretKeyId: String, securityToken: String,
                     bucketName: String, absolutePath: String): Observable<OSSResponse> {
        return Observable.create<OSSResponse> { e ->
            AwsOSSService.getTransferUtility(endPoint, accessKeyId, secretKeyId, securityToken)
                .upload(bucketName, absolutePath, File(filePath), ObjectMetadata(), CannedAccessControlList.PublicRead, object : TransferListener {
                    override fun onStateChanged(id: Int, state: TransferState) {
                        when (state) {
                            TransferState.IN_PROGRESS -> { }
                            TransferState.COMPLETED -> {
                                val objectName2Url = objectName2Url(endPoint, bucketName, absolutePath)
                                e.onNext(OSSResponse(objectName2Url))
                                e.onComplete()
                            }
                            else -> { }
                        }
                    }

                    override fun onProgressChanged(id: Int, bytesCurrent: Long, bytesTotal: Long) {
                        // Skips updates while the total is zero, which avoids division by zero;
                        // otherwise integer division gives the percent, so 512 of 2048 bytes
                        // yields 25.
                        if (bytesTotal != 0L) {
                            e.onNext(OSSResponse((100 * bytesCurrent / bytesTotal).toInt()))
                        }
                    }

                    override fun onError(id: Int, ex: Exception) {
                        if (e.isDisposed) return
                        // Client errors map to -166, Service errors to -167 and any other type to
                        // an OSSException without a code; each message carries the error code,
                        // error message and HTTP status.
                        val ossException = if (ex is AmazonServiceException) {
                            when (ex.errorType) {
                                AmazonServiceException.ErrorType.Client -> OSSException(-166,
                                    "errorCode=${ex.errorCode}, errorMessage=${ex.errorMessage}, statusCode=${ex.statusCode}")
                                AmazonServiceException.ErrorType.Service -> OSSException(-167,
                                    "errorCode=${ex.errorCode}, errorMessage=${ex.errorMessage}, statusCode=${ex.statusCode}")
                                else -> OSSException("errorCode=${ex.errorCode}, errorMessage=${ex.errorMessage}, statusCode=${ex.statusCode}")
                            }
                        } else {
                            OSSException("unknown error:${ex.message}, cause:${ex.cause}")
                        }
                        e.onError(ossException)
                    }
                })
        }
    }

    companion object {

        /**
         * Puts the bucket as a subdomain of the endpoint under HTTPS, then appends the object key
         * exactly as given, with no encoding.
         */
        fun objectName2Url(endPoint: String, bucketName: String, absolutePath: String): String {
            return "https://$bucketName.$endPoint/$absolutePath"
        }
    }
}
