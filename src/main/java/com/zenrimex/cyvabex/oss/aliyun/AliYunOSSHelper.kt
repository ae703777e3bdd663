/*
 * Uploads a local file to an OSS bucket with STS credentials, streaming progress and the final
 * object URL as OSSResponse items. Each subscription builds a put request with the file's MD5 and
 * a progress callback, then starts an async put on a cached client from AliYunOSSService. Success
 * emits the public URL and completes. Failure is turned into an OSSException, with -166 for client
 * errors and -167 for service errors.
 */
package com.zenrimex.cyvabex.oss.aliyun

import com.alibaba.sdk.android.oss.ClientException
import com.alibaba.sdk.android.oss.ServiceException
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback
import com.alibaba.sdk.android.oss.common.utils.BinaryUtil
import com.alibaba.sdk.android.oss.model.ObjectMetadata
import com.alibaba.sdk.android.oss.model.PutObjectRequest
import com.alibaba.sdk.android.oss.model.PutObjectResult
import com.zenrimex.cyvabex.oss.OSSException
import com.zenrimex.cyvabex.oss.OSSHelper
import com.zenrimex.cyvabex.oss.OSSResponse
import io.reactivex.Observable
import java.io.IOException

class AliYunOSSHelper : OSSHelper() {

    /**
     * The Observable is cold, so each subscription, including each retry by AliYunOSSHelperImpl,
     * starts a new upload.
     */
    fun uploadObject(filePath: String, endPoint: String, accessKeyId: String, secretKeyId: String, securityToken: String, bucketName: String, absolutePath: String): Observable<OSSResponse> {
        return Observable.create { e ->
            val put = PutObjectRequest(bucketName, absolutePath, filePath)
            try {
                // The Base64 MD5 lets the server check the body; if the file can't be read for
                // hashing, the upload goes ahead without metadata.
                put.metadata = ObjectMetadata().apply { contentMD5 = BinaryUtil.calculateBase64Md5(filePath) }
            } catch (e: IOException) {
                // ignore
            }
            // The percentage is computed in Long before conversion, e.g. 512 of 2048 bytes gives
            // 51200 / 2048 = 25.
            put.progressCallback = OSSProgressCallback<PutObjectRequest> { _, currentSize, totalSize ->
                e.onNext(OSSResponse((currentSize * 100 / totalSize).toInt()))
            }
            AliYunOSSService.getOSSClient(endPoint, accessKeyId, secretKeyId, securityToken).asyncPutObject(put, object : OSSCompletedCallback<PutObjectRequest, PutObjectResult> {
                override fun onSuccess(p0: PutObjectRequest?, p1: PutObjectResult?) {
                    e.onNext(OSSResponse(objectName2Url(endPoint, bucketName, absolutePath)))
                    e.onComplete()
                }

                override fun onFailure(p0: PutObjectRequest?, clientException: ClientException?, serviceException: ServiceException?) {
                    // Nothing is emitted once the subscriber has disposed.
                    if (e.isDisposed) return
                    if (clientException != null) {
                        e.onError(OSSException(-166, "message=" + clientException.message))
                    } else if (serviceException != null) {
                        // The message begins with "errorCode=", a prefix that AliYunOSSHelperImpl
                        // matches to decide on a retry.
                        e.onError(OSSException(-167, "errorCode=" + serviceException.errorCode + ", message=" + serviceException.message + ", statusCode=" + serviceException.statusCode))
                    } else {
                        e.onError(OSSException("unknown error"))
                    }
                }
            })
        }
    }

    companion object {
        fun objectName2Url(endPoint: String, bucketName: String, absolutePath: String): String = "https://$bucketName.$endPoint/$absolutePath"
    }
}
