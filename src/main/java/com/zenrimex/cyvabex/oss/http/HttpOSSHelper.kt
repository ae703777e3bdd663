/*
 * Downloads a URL into a local file and reports it as an RxJava Observable that emits a progress
 * percentage for each chunk, then the file path, then completes. getObject wraps an asynchronous
 * OkHttp call in Observable.create, and the request is only sent once something subscribes. Every
 * download goes through the one instance reached via instance and shares its OkHttpClient. Network
 * failures, non-success statuses and read or write errors become MtcException errors, which are
 * sent only while the subscriber is still attached.
 */
package com.zenrimex.cyvabex.oss.http

import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.http.getOkHttpBuilder
import com.zenrimex.cyvabex.oss.OSSHelper
import com.zenrimex.cyvabex.oss.OSSResponse
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/**
 * The constructor is private, so the only instance is Holder.holder, which is created when Holder
 * is first accessed.
 */
class HttpOSSHelper private constructor() : OSSHelper() {
    object Holder {
        val holder = HttpOSSHelper()
    }

    companion object {
        val instance: HttpOSSHelper = Holder.holder
    }

    /**
     * Built once for the instance, so all downloads share this client's connection pool and the
     * settings from getOkHttpBuilder.
     */
    private val httpClient: OkHttpClient = getOkHttpBuilder().build()

    fun getObject(
        url: String,
        filePath: String
    ): Observable<OSSResponse> {
        // Each subscription runs this block again, so subscribing twice downloads the file twice.
        return Observable.create { emitter: ObservableEmitter<OSSResponse> ->
            val request = Request.Builder().url(url).build()
            httpClient.newCall(request).enqueue(object : Callback {
                override fun onFailure(call: Call, ex: IOException) {
                    if (!emitter.isDisposed) {
                        emitter.onError(MtcException(ex))
                    }
                }

                override fun onResponse(call: Call, response: Response) {
                    // On a non-success status the body is never read and the stream fails with the
                    // HTTP status message.
                    if (!response.isSuccessful) {
                        if (!emitter.isDisposed) {
                            emitter.onError(MtcException(response.message))
                        }
                        return
                    }
                    val buf = ByteArray(2048)
                    var len: Int
                    var sum = 0
                    var inputStream: InputStream? = null
                    var fos: FileOutputStream? = null
                    try {
                        val body = response.body
                        val total = body!!.contentLength()
                        inputStream = body.byteStream()
                        fos = FileOutputStream(filePath)

                        len = inputStream!!.read(buf)
                        while (len != -1) {
                            fos!!.write(buf, 0, len)
                            // Worked example: with total 4096, the first 2048-byte chunk gives
                            // progress 50 and the second gives 100.
                            sum += len
                            // Percentage of the body written so far
                            val progress = (sum * 1.0f / total * 100).toInt()
                            emitter.onNext(OSSResponse(progress))
                            len = inputStream!!.read(buf)
                        }
                        fos!!.flush()
                        // The path is emitted only after the flush, so a subscriber that receives
                        // it finds the whole file written.
                        emitter.onNext(OSSResponse(filePath))
                        emitter.onComplete()
                    } catch (e: Throwable) {
                        if (!emitter.isDisposed) {
                            emitter.onError(MtcException(e))
                        }
                    } finally {
                        // Each stream is closed in its own runCatching, so a failing close neither
                        // skips the other close nor throws out of the callback.
                        runCatching { inputStream?.close() }
                        runCatching { fos?.close() }
                    }
                }
            })
        }
    }
}
