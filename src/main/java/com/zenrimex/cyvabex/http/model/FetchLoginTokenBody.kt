/*
 * Builds the login-token request body and encrypts the password in the constructor with an
 * embedded RSA public key, so only the Base64 ciphertext is kept. Relation and device details sit
 * in nested data classes.
 */
package com.zenrimex.cyvabex.http.model

import android.util.Base64

import java.security.KeyFactory
import java.security.interfaces.RSAPublicKey
import java.security.spec.X509EncodedKeySpec

import javax.crypto.Cipher

class FetchLoginTokenBody(
    relationId: String, relationType: String, password: String, verified: Boolean
) : BaseBody() {

    companion object {
        /**
         * These match the 0 and 1 values that init writes into DeviceBean.verified.
         */
        const val DEVICE_NOT_VERIFIED = 0
        const val DEVICE_VERIFIED = 1
        private const val PUBLIC_KEY =
            "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC52MBSrnC/1O0NlMOZAe1uk7" +
                "GsjDRXH9NuaVpSM+ZeQ0Lx6fsBns3Ct5b9pu7/jkVhhYXErTcJArXWzsvrcxQiIS" +
                "9wVHxZqV//YkYccBfjPrSygKOpEu7NLUANvcgVFCKRXN0s4Y3P1pBgN2035Nt759" +
                "X4wWPj/+sHoh/1QwoK0QIDAQAB"
    }

    val relation: RelationBean = RelationBean(relationId, relationType)
    val pwd: String
    val device: DeviceBean

    data class RelationBean(val relationId: String, val relationType: String)

    data class DeviceBean(val deviceId: String, val verified: Int)

    init {
        // 获取public key
        val pubKey = Base64.decode(PUBLIC_KEY, 0);
        val keyFactory = KeyFactory.getInstance("RSA")
        /**
         * generatePublic throws if the decoded bytes are not an X.509 SubjectPublicKeyInfo RSA
         * key.
         */
        val rsaPubKey = keyFactory.generatePublic(X509EncodedKeySpec(pubKey)) as RSAPublicKey

        // 对用户密码进行公钥加密
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, rsaPubKey)
        /**
         * PKCS#1 padding is randomized, so pwd differs on each construction. A UTF-8 password
         * longer than the modulus length minus 11 bytes makes doFinal throw, and Base64 flag 0
         * wraps the output into lines.
         */
        pwd = Base64.encodeToString(cipher.doFinal(password.toByteArray(Charsets.UTF_8)), 0)

        device = DeviceBean(deviceId, if (verified) 1 else 0)
    }

    override fun toString(): String {
        return "FetchLoginTokenBody{" +
            "relation=" + relation +
            ", pwd=" + pwd +
            ", device=" + device +
            '}'
    }
}
