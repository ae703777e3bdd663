/*
 * Supplies one fixed set of session credentials (access key, secret and security token) to the S3
 * client; refresh does nothing, so the same credentials are returned for the provider's whole
 * lifetime.
 */
package com.zenrimex.cyvabex.oss.aws

import com.amazonaws.auth.AWSCredentials
import com.amazonaws.auth.AWSCredentialsProvider
import com.amazonaws.auth.BasicSessionCredentials

class AwsOSSCredentialsProvider(accessKeyId: String, secretKeyId: String, securityToken: String) : AWSCredentialsProvider {

    private val credentials: BasicSessionCredentials =
        BasicSessionCredentials(accessKeyId, secretKeyId, securityToken)

    override fun getCredentials(): AWSCredentials {
        return credentials
    }

    override fun refresh() {
    }
}
