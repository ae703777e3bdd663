package com.zenrimex.cyvabex.utils

import java.security.MessageDigest

/**
 * The MD5 digest of a string's UTF-8 bytes as 32 lowercase hex digits (the media cache's file
 * names, MediaUtils; the hashed contact numbers, RxUploadContactManager). Exists in no form:
 * written from its callers.
 */
fun md5(text: String): String {
    val digest = MessageDigest.getInstance("MD5").digest(text.toByteArray(Charsets.UTF_8))
    val sb = StringBuilder(digest.size * 2)
    for (b in digest) {
        // The mask turns a byte into 0..255, so -1 prints as "ff" and every byte takes exactly two
        // digits.
        sb.append(String.format("%02x", b.toInt() and 0xff))
    }
    return sb.toString()
}
