@file:JvmName("Rx2RequestHandlerKt")

package unnamed

import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.rx.rpcExceptionTransformer
import io.reactivex.Observable

// ApiRequests' request layer. Rx2RequestHandler.kt exists in no form: its three steps
// are written from ApiRequests' calls, in the form http.ApiClientHelper gives its own requests.

/**
 * The chain's seed, sent once the server clock is synced (ApiTimestamp.transformer, as
 * ApiClientHelper's requests start). No caller shows what [flag] changes (only requestWithPair
 * passes BuildFlags.enabled, all others false): it selects nothing here.
 */
fun <T : Any> prepareRequest(flag: Boolean, seed: Observable<T>): Observable<T> =
    seed.compose(ApiTimestamp.transformer())

/** A failed request reaches the caller as MtcException (rpcExceptionTransformer, as ApiClientHelper's). */
fun <T : Any> handleResponse(request: Observable<T>): Observable<T> =
    request.compose(rpcExceptionTransformer<T>())

/** No caller shows a step of its own after handleResponse: the request goes on as it is. */
fun <T : Any> handleGenerateRequest(request: Observable<T>): Observable<T> = request
