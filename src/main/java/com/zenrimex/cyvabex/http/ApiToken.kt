/*
 * Retries a reactive call once after a token failure: transformer watches errors with reason -168
 * or -169 and passes them through refreshTokenTransformer, which waits for a token refresh and
 * then re-emits the error so retryWhen resubscribes upstream. The module-wide emitterList is
 * shared by every caller and holds those waiting on a refresh. A successful refresh stores the new
 * token and its expiry in JTProfileManager.
 */
package com.zenrimex.cyvabex.http

import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.profile.JTProfileManager
import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableTransformer

object ApiToken {

    fun <T> transformer(): ObservableTransformer<T, T> = ObservableTransformer {
        it.retryWhen { errorObservable ->
            var canRetry = true
            errorObservable.flatMap { error ->
                if (canRetry && ((error as MtcException).reason == -168
                        || error.reason == -169))
                    Observable.just(error)
                            .compose(refreshTokenTransformer(error.reason))
                            .doOnSubscribe { canRetry = false }
                else
                    Observable.error(error)
            }
        }
    }

    // Only the first waiting emitter starts a refresh; the others get its outcome.
    private val emitterList = mutableListOf<ObservableEmitter<Any>>()

    /**
     * map drops the refresh response and onErrorReturnItem covers a failed refresh, so either way
     * the original item comes back and the caller retries once.
     */
    fun <T> refreshTokenTransformer(code: Int): ObservableTransformer<T, T> = ObservableTransformer {
        it.flatMap { result ->
            Observable.create<Any> { emitter ->
                val refreshRunning = synchronized(emitterList) { emitterList.add(emitter); emitterList.size > 1 }
                // This emitter stays listed, subscribed to nothing, until the running refresh
                // drains the list and notifies it.
                if (refreshRunning) {
                    return@create
                }
                Observable.just(code)
                        .flatMap {
                            // -168 (HTTP 401): log in again; otherwise refresh the current token
                            if (it == -168) {
                                ApiClientHelper.INSTANCE.fetchLoginToken(JTProfileManager.getInstance().accountId, JTProfileManager.getInstance().accountType, JTProfileManager.getInstance().password, true)
                            } else {
                                ApiClientHelper.INSTANCE.refreshToken()
                                        .onErrorResumeNext { tr: Throwable ->
                                            if ((tr as MtcException).reason == 10) {
                                                ApiClientHelper.INSTANCE.fetchLoginToken(JTProfileManager.getInstance().accountId, JTProfileManager.getInstance().accountType, JTProfileManager.getInstance().password, true)
                                            } else {
                                                Observable.error(tr)
                                            }
                                        }
                            }
                        }
                        .doOnNext {
                            // Runs before the next doOnNext, so waiters retry only after the new
                            // token is stored.
                            JTProfileManager.getInstance().token = it.data.token
                            JTProfileManager.getInstance().tokenExpireTime = it.data.expireTime
                        }
                        .doOnNext { response ->
                            val emitterTempList = mutableListOf<ObservableEmitter<Any>>()
                            // Copy and clear under the lock, then notify outside it; an emitter
                            // added after the clear starts a new refresh.
                            synchronized(emitterList) { emitterTempList.addAll(emitterList); emitterList.clear() }
                            emitterTempList.forEach { it.onNext(response); it.onComplete() }
                        }
                        .doOnError { error ->
                            val emitterTempList = mutableListOf<ObservableEmitter<Any>>()
                            synchronized(emitterList) { emitterTempList.addAll(emitterList); emitterList.clear() }
                            emitterTempList.filter { !it.isDisposed }.forEach { it.onError(error) }
                        }
                        .onErrorResumeNext(Observable.empty())
                        .subscribe()
            }.map { result }
                    .onErrorReturnItem(result)
        }
    }
}
