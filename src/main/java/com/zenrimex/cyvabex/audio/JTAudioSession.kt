/*
 * Starts and stops the audio pipeline of a call or conference session in a fixed order.
 * rxStartAudioSession joins the steps with concat, so each one starts only after the previous one
 * completes. stopAudioSession releases them in reverse order.
 */
package com.zenrimex.cyvabex.audio

import androidx.annotation.CheckResult
import com.zenrimex.cyvabex.call.bean.CallItem
import com.zenrimex.cyvabex.conf.bean.ConfInfo
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.manager.SessionStartEndManager
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.session.SessionInfo
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import java.util.concurrent.TimeUnit

/**
 * - 启动 AndroidAudioManager
 * - 500ms 后启动 SessionStartEndManager
 * - 启动 output
 * - 启动 input
 */
@CheckResult
fun rxStartAudioSession(sessionInfo: SessionInfo): Observable<Boolean> {
    // Any false from a step turns into an MtcException(-163) error, and lastElement lets only the
    // final true through.
    return Observable.concat(
        Observable.just(true).doOnNext {
            // Video mode comes from CallItem.isVideoCall or ConfInfo.isVideo and is false for any
            // other session type. The Boolean returned by start is ignored here.
            AndroidAudioManager.instance.start(sessionInfo.id,
                if (sessionInfo is CallItem) sessionInfo.isVideoCall
                else if (sessionInfo is ConfInfo) sessionInfo.isVideo else false
            )
        }.flatMap {
            // SessionStartEndManager starts on the scheduler from RxSchedulers.mainThread() once
            // the 500 ms timer fires.
            Observable.timer(500, TimeUnit.MILLISECONDS)
                .observeOn(RxSchedulers.mainThread())
        }.doOnNext {
            SessionStartEndManager.getInstance().start(sessionInfo.id)
        }.map { true },
        MtcAudioOutputManager.getInstance().startObservable(sessionInfo.id),
        MtcAudioInputManager.getInstance().startObservable(sessionInfo.id),
    ).map {
        if (!it) {
            throw Exceptions.propagate(MtcException(-163, "start session audio fail"))
        }
        true
    }.lastElement().toObservable()
}

/**
 * Inputs stop first and AndroidAudioManager last, which reverses the start order.
 */
fun stopAudioSession(sessionInfo: SessionInfo) {
    val id = sessionInfo.id
    MtcAudioInputManager.getInstance().stop(id)
    MtcAudioOutputManager.getInstance().stop(id)
    SessionStartEndManager.getInstance().stop(id)
    AndroidAudioManager.instance.stop(id)
}
