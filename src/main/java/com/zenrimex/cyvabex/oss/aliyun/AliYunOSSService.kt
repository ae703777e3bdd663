/*
 * Holds one shared client configuration and caches OSSClient instances by a hash of endpoint and
 * credentials, so uploads with the same STS values reuse a client. The configuration uses
 * 30-second timeouts, up to 5 concurrent requests and up to 2 SDK-level retries, on top of the
 * retry in AliYunOSSHelperImpl.
 */
package com.zenrimex.cyvabex.oss.aliyun

import android.util.SparseArray
import com.alibaba.sdk.android.oss.ClientConfiguration
import com.alibaba.sdk.android.oss.OSSClient
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider
import com.zenrimex.cyvabex.JApplication

object AliYunOSSService {
    val configuration = ClientConfiguration().apply {
        connectionTimeout = 30 * 1000
        socketTimeout = 30 * 1000
        maxConcurrentRequest = 5
        maxErrorRetry = 2
    }

    val OSSClientMap = SparseArray<OSSClient>()

    fun getOSSClient(endPoint: String, accessKeyId: String, secretKeyId: String, securityToken: String): OSSClient {
        val map = OSSClientMap
        val mapKeyCode = getMapKeyCode(endPoint, accessKeyId, secretKeyId, securityToken)
        var ossClient: OSSClient? = map.get(mapKeyCode)
        // On a miss, a client is built with the application context and the shared configuration,
        // then stored.
        if (ossClient == null) {
            ossClient = OSSClient(JApplication.instance, endPoint, OSSStsTokenCredentialProvider(accessKeyId, secretKeyId, securityToken), configuration)
            map.put(mapKeyCode, ossClient)
        }
        return ossClient
    }

    /**
     * All four values feed the key, so a refreshed security token yields a new client instead of
     * reusing the old one.
     */
    fun getMapKeyCode(endPoint: String, keyId: String, secretKey: String, token: String) = (endPoint + keyId + secretKey + token).hashCode()
}
