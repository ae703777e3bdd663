/*
 * Top-level RxJava helpers. They keep a registry of Disposables per owner object, so that one
 * unSubscribe call disposes everything added with addSubscribe for that same object. They also
 * provide ObservableTransformers that choose the schedulers, or that hold each item until an RxBus
 * event signals a client state: provisioned, connected, initialized or in the foreground. Further
 * helpers map errors to MtcException and build countdown timers.
 */
package com.zenrimex.cyvabex.rx

import com.beust.jcommander.internal.Lists
import com.beust.jcommander.internal.Maps
import com.zenrimex.cyvabex.JApplication
import com.zenrimex.cyvabex.event.AppStartEvent
import com.zenrimex.cyvabex.event.ConnectOkEvent
import com.zenrimex.cyvabex.event.ConnectOutEvent
import com.zenrimex.cyvabex.event.InitOkEvent
import com.zenrimex.cyvabex.event.ProvisionOkEvent
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.manager.KeepWakeUpManager
import com.cyvabex.cloud.lemon.MtcCli
import com.cyvabex.ui.MtcDelegate
import io.reactivex.Observable
import io.reactivex.ObservableTransformer
import io.reactivex.disposables.Disposable
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Consumer
import io.reactivex.functions.Function
import java.util.concurrent.TimeUnit

/**
 * Shared HashMap from owner key to that owner's Disposables. An entry stays until unSubscribe is
 * called for the owner, so the owner must call it to release the list.
 */
val disposableMap: MutableMap<String, MutableList<Disposable>> = Maps.newHashMap()

/**
 * Gives a key such as "com.x.Foo@1b6d3586". Two objects of the same class with equal hashCode
 * values get the same key and share one list.
 */
fun getUniqueKey(any: Any): String {
    return any.javaClass.name + "@" + Integer.toHexString(any.hashCode())
}

fun addSubscribe(any: Any, disposable: Disposable) {
    val key = getUniqueKey(any)
    // The first Disposable for a key creates a new list, and later ones are appended.
    if (disposableMap[key] != null) {
        disposableMap[key]!!.add(disposable)
    } else {
        disposableMap[key] = Lists.newArrayList(disposable)
    }
}

fun unSubscribe(any: Any) {
    val key = getUniqueKey(any)
    // An owner that was never registered returns at once. Because the entry is removed afterwards,
    // a second call does nothing.
    val disposables = disposableMap[key] ?: return
    for (disposable in disposables) {
        if (!disposable.isDisposed) {
            disposable.dispose()
        }
    }
    disposableMap.remove(key)
}

/**
 * Subscription work runs on the io scheduler and items arrive on the main thread. The audio,
 * realm, video and image transformers below follow the same pattern with their own schedulers.
 */
fun <T> ioTransformer(): ObservableTransformer<T, T> {
    return ObservableTransformer<T, T> { tObservable ->
        tObservable.subscribeOn(RxSchedulers.ioThread()).observeOn(RxSchedulers.mainThread())
    }
}

fun <T> audioTransformer(): ObservableTransformer<T, T> {
    return ObservableTransformer<T, T> { tObservable ->
        tObservable.subscribeOn(RxSchedulers.audioThread()).observeOn(RxSchedulers.mainThread())
    }
}

fun <T> realmTransformer(): ObservableTransformer<T, T> {
    return ObservableTransformer<T, T> { tObservable ->
        tObservable.subscribeOn(RxSchedulers.realmThread()).observeOn(RxSchedulers.mainThread())
    }
}

fun <T> provisionOkTransformer(): ObservableTransformer<T, T> {
    return io.reactivex.ObservableTransformer<T, T> { tObservable ->
        return@ObservableTransformer tObservable.flatMap { t ->
            return@flatMap if (MtcDelegate.sClientProvisionOk) {
                // When already provisioned the item passes at once. Otherwise it is emitted after
                // the first ProvisionOkEvent, with no timeout, so it can wait indefinitely.
                Observable.just(t)
            } else RxBus.getInstance().toObservable(ProvisionOkEvent::class.java).firstElement().toObservable().map { t }
        }
    }
}

@JvmOverloads
fun <T> connectTransformer(timeoutMs: Long = 30000L): ObservableTransformer<T, T> {
    return io.reactivex.ObservableTransformer<T, T> { tObservable ->
        return@ObservableTransformer tObservable
                .flatMap { t ->
                    return@flatMap if (MtcDelegate.isLogined() && !MtcCli.Mtc_CliIsReconning()) {
                        // Passes through only when logged in and not reconnecting. Otherwise it
                        // waits for a ConnectOkEvent, and timeout errors the stream if none
                        // arrives within timeoutMs (30000 by default). zipWith against the single
                        // item emits once and then completes.
                        Observable.just(t)
                    } else RxBus.getInstance()
                            .toObservable(ConnectOkEvent::class.java)
                            .map { true }
                            .timeout(timeoutMs, TimeUnit.MILLISECONDS)
                            .map {
                                if (!it) {
                                    throw Exceptions.propagate(MtcException(-121, "not connected"))
                                }
                                true
                            }
                            .zipWith(Observable.just(t), BiFunction<Boolean, T, T> { _, u -> u })
                }
                .observeOn(RxSchedulers.mainThread())
    }
}

/**
 * Cuts the upstream off on the first ConnectOutEvent, completing it rather than erroring.
 */
fun <T> loginLifecycleTransformer(): ObservableTransformer<T, T> {
    return ObservableTransformer { tObservable ->
        tObservable.takeUntil(
                RxBus.getInstance().toObservable(
                        ConnectOutEvent::class.java)
        )
    }
}

fun <T> initTransformer(): ObservableTransformer<T, T> {
    return io.reactivex.ObservableTransformer<T, T> { tObservable ->
        tObservable.flatMap { t ->
            if (MtcDelegate.isReady()) {
                return@flatMap Observable.just(t)
            }
            // Waits up to 5 s for InitOkEvent. On timeout, onErrorResumeNext yields false, which
            // the map turns into MtcException -159. The result is an error, not a hang.
            RxBus.getInstance().toObservable(InitOkEvent::class.java).map { true }
                    .timeout(5, TimeUnit.SECONDS)
                    .onErrorResumeNext(Function<Throwable, Observable<Boolean>> {
                        Observable.just(false).observeOn(RxSchedulers.mainThread())
                    })
                    .map {
                        if (!it) {
                            throw Exceptions.propagate(MtcException(-159, "not init"))
                        }
                        true
                    }
                    .zipWith(Observable.just(t), BiFunction<Boolean, T, T> { _, u -> u })

        }
    }
}

fun <T> keepWakeUpTransformer(methodName: String): ObservableTransformer<T, T> {
    return ObservableTransformer<T, T> { tObservable ->
        tObservable
                .doOnSubscribe {
                    // doFinally runs on complete, error or dispose, so every hitStart for a
                    // subscription is matched by one hitStop with the same name.
                    KeepWakeUpManager.hitStart(methodName)
                }
                .doFinally {
                    KeepWakeUpManager.hitStop(methodName)
                }
    }
}

fun <T> rpcExceptionTransformer(): ObservableTransformer<T, T> {
    return ObservableTransformer { tObservable ->
        tObservable.onErrorResumeNext(Function<Throwable, Observable<T>> {
            // Downstream only ever sees MtcException: other throwables are wrapped as code -152
            // and keep their message.
            if (it is MtcException) {
                return@Function Observable.error(it)
            } else {
                return@Function Observable.error(MtcException(-152, it.message))
            }
        })
    }
}

fun <T> appStartTransformer(): ObservableTransformer<T, T> {
    return io.reactivex.ObservableTransformer<T, T> { tObservable ->
        tObservable.flatMap { t ->
            Observable.merge(
                    Observable.just(JApplication.isForeground()),
                    RxBus.getInstance().toObservable(AppStartEvent::class.java)
                            .map { true }
            ).filter { it }.zipWith(Observable.just(t), BiFunction<Boolean, T, T> { _, t1 -> t1 })
        }
    }
}

fun <T> videoRetrieverTransformer(): ObservableTransformer<T, T> {
    return io.reactivex.ObservableTransformer<T, T> { tObservable ->
        return@ObservableTransformer tObservable.subscribeOn(RxSchedulers.videoThread())
                .observeOn(RxSchedulers.mainThread())
    }
}

fun <T> imageCompressTransformer(): ObservableTransformer<T, T> {
    return ObservableTransformer<T, T> { tObservable ->
        tObservable.subscribeOn(RxSchedulers.imageThread()).observeOn(RxSchedulers.mainThread())
    }
}

// Emits the remaining time every interval, from time down to 0.
fun countDown(interval: Long, time: Long): Observable<Long> {
    // For example, countDown(1000, 3000) ticks 0..3, yielding 3000, 2000, 1000, 0 with take(4).
    // With time 2500, take(3) yields 2500, 1500, 500. interval must be nonzero because it is a
    // divisor.
    return Observable.interval(0, interval, TimeUnit.MILLISECONDS)
            .map { time - it * interval }
            .take(time / interval + 1)
}

fun <T : Any> runDelayInMainThread(delay: Long, any: T, onNext: Consumer<T>) {
    // countDown(delay, delay) emits delay at once and 0 after delay ms. skip(1) drops the first,
    // so onNext receives any once, after delay, on the main thread. The returned Disposable is not
    // kept, so the call cannot be cancelled.
    countDown(delay, delay).skip(1).observeOn(RxSchedulers.mainThread())
            .zipWith(Observable.just(any), BiFunction<Long, T, T> { _, b -> b })
            .doOnNext(onNext)
            .subscribe()
}
