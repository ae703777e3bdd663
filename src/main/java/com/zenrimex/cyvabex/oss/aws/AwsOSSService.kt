/*
 * Keeps one TransferUtility per combination of endpoint and credentials. Each is built on first
 * request with an S3 client whose region is looked up from the endpoint and whose credentials come
 * from AwsOSSCredentialsProvider.
 */
package com.zenrimex.cyvabex.oss.aws

import android.util.SparseArray

import com.amazonaws.auth.BasicAWSCredentials
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility
import com.amazonaws.regions.RegionUtils
import com.amazonaws.services.s3.AmazonS3Client
import com.zenrimex.cyvabex.JApplication

/**
 * Caches AWS S3 transfer utilities keyed by endpoint and credentials.
 */
object AwsOSSService {

    private val transferUtilityMap = SparseArray<TransferUtility>()

    fun getMapKeyCode(endPoint: String, accessKeyId: String, secretKeyId: String, securityToken: String): Int {
        // The key is the hash of the four strings joined together, so equal inputs always reuse
        // the cached utility.
        return (endPoint + accessKeyId + secretKeyId + securityToken).hashCode()
    }

    fun getTransferUtility(endPoint: String, accessKeyId: String, secretKeyId: String, securityToken: String): TransferUtility {
        val key = getMapKeyCode(endPoint, accessKeyId, secretKeyId, securityToken)
        var transferUtility = transferUtilityMap.get(key)
        // A miss builds the utility against the application context and stores it, so later calls
        // with the same key get it back.
        if (transferUtility == null) {
            transferUtility = TransferUtility.builder()
                .s3Client(AmazonS3Client(AwsOSSCredentialsProvider(accessKeyId, secretKeyId, securityToken), RegionUtils.getRegionByEndpoint(endPoint)))
                .context(JApplication.instance).build()
            transferUtilityMap.put(key, transferUtility)
        }
        return transferUtility
    }

    private val sTest3Client: AmazonS3Client by lazy {
        AmazonS3Client(BasicAWSCredentials("", ""), RegionUtils.getRegionByEndpoint(""))
    }
}
