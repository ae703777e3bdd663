/*
 * Resolves encrypted content URIs to plain values through an API call, and normalizes loose
 * strings into loadable URLs. decryptOSS checks decryptMap first: a non-blank entry is returned at
 * once, and a blank one fails with 2041 without a request. On a miss, subscribers for the same URI
 * are merged in decryptTaskMap. Only the first one starts the request, and the result or error is
 * pushed to every waiting emitter before the entry is removed. guessHttp and guessUrl pass
 * encrypted, android.resource and network URIs through unchanged, and otherwise hand the string to
 * URLUtil.guessUrl.
 */
package com.zenrimex.cyvabex.oss

import android.webkit.URLUtil
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.loader.isValidEncryptedUri
import com.zenrimex.cyvabex.loader.parseEncryptedContentUri
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.regex.Pattern

/**
 * Decrypted values keyed by the encrypted URI; an empty string records a 2041 failure so later
 * calls fail fast.
 */
val decryptMap = ConcurrentHashMap<String, String>()
/**
 * Emitters waiting on the one in-flight request for each URI, in subscription order.
 */
val decryptTaskMap = ConcurrentHashMap<String, MutableCollection<ObservableEmitter<String>>>()

fun decryptOSS(encryptedUri: String): Observable<String> {
    val has = decryptMap[encryptedUri]
    // A non-null but blank value can only be the empty marker written on a 2041 error.
    if (has?.isNotBlank() == true) {
        return Observable.just(has)
    } else if (has != null) {
        return Observable.error(MtcException(2041, "file expired"))
    }
    return Observable.just(encryptedUri)
        .flatMap {
            Observable.create<String> { e ->
                // Only the first subscriber for a uri starts the request; later ones wait for its result
                synchronized(decryptTaskMap) {
                    (decryptTaskMap[encryptedUri]?.apply { add(e) } ?: arrayListOf(e)).let {
                        decryptTaskMap[encryptedUri] = it
                        if (it.size > 1) {
                            // Later subscribers return without emitting; they are completed or
                            // failed when the first request walks the list.
                            return@create
                        }
                    }
                }
                // The request is subscribed on its own, and all emitters, including e, get the
                // value by iteration. Errors are forwarded and then swallowed, and doFinally
                // clears the entry so the next call reads the cache.
                ApiClientHelper.INSTANCE.decryptOSS(encryptedUri.parseEncryptedContentUri())
                    .doOnNext { value -> decryptMap[encryptedUri] = value }
                    .doOnNext { value ->
                        decryptTaskMap[encryptedUri]?.forEach {
                            it.onNext(value)
                            it.onComplete()
                        }
                    }
                    .doOnError { error ->
                        if ((error as MtcException).reason == 2041) {
                            // Only code 2041 is cached as the empty marker; other errors leave the
                            // URI retryable.
                            decryptMap[encryptedUri] = ""
                        }
                    }
                    .doOnError { error ->
                        decryptTaskMap[encryptedUri]?.forEach {
                            // Skipping disposed emitters keeps RxJava 2 from routing the error to
                            // the global error handler.
                            if (!it.isDisposed) {
                                it.onError(error)
                            }
                        }
                    }
                    .onErrorResumeNext(Observable.empty())
                    .doFinally { decryptTaskMap.remove(encryptedUri) }
                    .subscribe()
            }
        }
}

/**
 * Blank input or the literal "null" in any case becomes ""; any other unmatched string gets a
 * scheme from URLUtil.guessUrl.
 */
fun String?.guessHttp() = when {
    isNullOrBlank() -> ""
    "null".equals(this, ignoreCase = true) -> ""
    isValidEncryptedUri() -> this
    this.lowercase(Locale.getDefault()).startsWith("android.resource") -> this
    URLUtil.isNetworkUrl(this) -> this
    else -> URLUtil.guessUrl(this)
}

fun String?.guessUrl(): String {
    return when {
        isNullOrEmpty() -> ""
        isValidEncryptedUri() -> this
        this.lowercase(Locale.getDefault()).startsWith("android.resource") -> this
        URLUtil.isNetworkUrl(this) -> this
        (this?.split("/")?.size ?: 0) > 1 && Pattern.compile("[^:]+justalk[^:]+").matcher(this?.split("/")?.get(0) ?: "").matches() -> {
            "https://$this"
        } else -> URLUtil.guessUrl(this)
    }
}
