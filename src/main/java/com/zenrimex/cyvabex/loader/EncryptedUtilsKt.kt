@file:JvmName("EncryptedUtilsKt")

package com.zenrimex.cyvabex.loader

fun String.getEncryptedContentUri() = "encrypted://$this"

fun String.parseEncryptedContentUri() = substring(12)

fun String.isValidEncryptedUri() = startsWith("encrypted://")
