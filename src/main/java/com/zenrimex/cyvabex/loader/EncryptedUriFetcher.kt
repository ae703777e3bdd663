/*
 * Glide data fetcher that turns an encrypted model string into a network image stream. loadData
 * maps the uri through decryptOSS and ioTransformer, appends a snapshot query for .mp4 URLs, then
 * enqueues an OkHttp call and hands the response body stream to Glide's callback. Errors reach the
 * callback wrapped in MtcException and are then swallowed, so the subscription ends quietly.
 * cancel stops both the Rx chain and the HTTP call, while cleanup closes the stream and body that
 * onResponse stored.
 */
package com.zenrimex.cyvabex.loader

import com.bumptech.glide.Priority
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.HttpException
import com.bumptech.glide.load.data.DataFetcher
import com.bumptech.glide.util.ContentLengthInputStream
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.oss.decryptOSS
import com.zenrimex.cyvabex.rx.ioTransformer
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.disposables.Disposable
import java.io.IOException
import java.io.InputStream
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody

class EncryptedUriFetcher(private val client: Call.Factory, private val uri: String) : DataFetcher<InputStream> {

    private var call: Call? = null
    private var stream: InputStream? = null
    private var responseBody: ResponseBody? = null
    private var callback: DataFetcher.DataCallback<in InputStream>? = null
    /**
     * Subscription to the loadData chain, disposed by cancel.
     */
    private var disposable: Disposable? = null

    override fun loadData(priority: Priority, callback: DataFetcher.DataCallback<in InputStream>) {
        disposable = decryptOSS(uri)
            .compose(ioTransformer())
            .map {
                // The match ignores case, so both a.mp4 and a.MP4 get the video snapshot query
                // (f_jpg), which asks for one still frame rather than the video file.
                if (it.endsWith(".mp4", ignoreCase = true)) {
                    "$it?x-oss-process=video/snapshot,t_1000,f_jpg,m_fast,ar_auto"
                } else it
            }
            .flatMap { url ->
                Observable.create<InputStream> { emitter ->
                    val request = Request.Builder().url(url).build()
                    // Kept in the field so cancel can abort it; it is set only once the decrypted
                    // URL arrives, so a cancel before that only disposes the chain.
                    call = client.newCall(request)
                    call!!.enqueue(object : Callback {
                        override fun onResponse(call: Call, response: Response) {
                            // The body is stored for any response, successful or not, so cleanup
                            // can close it either way.
                            responseBody = response.body
                            if (response.isSuccessful) {
                                val contentLength = responseBody!!.contentLength()
                                // The stream is stored only on success and is closed later by
                                // cleanup, after Glide has read it.
                                stream = ContentLengthInputStream.obtain(responseBody!!.byteStream(), contentLength)
                                emitter.onNext(stream!!)
                            } else {
                                // Errors are emitted only while the emitter is live, because
                                // RxJava sends an error from a disposed emitter to its global
                                // error handler instead.
                                if (!emitter.isDisposed) {
                                    emitter.onError(HttpException(response.message, response.code))
                                }
                            }
                        }

                        override fun onFailure(call: Call, e: IOException) {
                            if (!emitter.isDisposed) {
                                emitter.onError(e)
                            }
                        }
                    })
                }
            }
            .doOnNext(callback::onDataReady)
            .doOnError { callback.onLoadFailed(MtcException(it)) }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }

    /**
     * Closes whatever onResponse stored; if no response came, both fields are null and nothing is
     * closed.
     */
    override fun cleanup() {
        if (stream != null) {
            stream!!.close()
        }
        responseBody?.close()
        this.callback = null
        disposable = null
    }

    /**
     * Disposing first keeps a late result out of the callback chain, and then the OkHttp call
     * itself is aborted.
     */
    override fun cancel() {
        disposable?.dispose()
        call?.cancel()
    }

    override fun getDataClass(): Class<InputStream> {
        return InputStream::class.java
    }

    override fun getDataSource(): DataSource {
        return DataSource.REMOTE
    }
}
