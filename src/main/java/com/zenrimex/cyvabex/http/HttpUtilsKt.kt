/*
 * Supplies a shared OkHttp builder setup with 30-second timeouts and an on-disk response cache.
 */
@file:JvmName("HttpUtilsKt")

package com.zenrimex.cyvabex.http

import android.content.Context
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.media.getHttpCacheDir
import okhttp3.Cache
import okhttp3.OkHttpClient
import java.util.concurrent.TimeUnit

/**
 * Returned unbuilt so callers can add settings; the cache holds up to 100 MiB (104857600 bytes) in
 * getHttpCacheDir.
 */
@JvmOverloads
fun getOkHttpBuilder(context: Context = JApplication.instance): OkHttpClient.Builder =
        OkHttpClient.Builder()
                .connectTimeout(30000L, TimeUnit.MILLISECONDS)
                .writeTimeout(30000L, TimeUnit.MILLISECONDS)
                .readTimeout(30000L, TimeUnit.MILLISECONDS)
                .cache(Cache(getHttpCacheDir(context), 100L * 1024 * 1024))
