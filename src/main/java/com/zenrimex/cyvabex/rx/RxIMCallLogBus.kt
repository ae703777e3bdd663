/*
 * Posts call-log events through the shared RxBus and remembers the latest one per call type. A
 * later subscriber to that type also receives a sticky copy of the remembered event.
 */
package com.zenrimex.cyvabex.rx

import android.util.SparseArray
import com.zenrimex.cyvabex.im.IMCallLogEvent
import io.reactivex.Observable

object RxIMCallLogBus {

    /**
     * Each call type keeps only its most recent event, and put replaces the previous one.
     */
    private val stickyEvents = SparseArray<IMCallLogEvent>()

    fun post(callType: Int, event: IMCallLogEvent) {
        synchronized(stickyEvents) {
            stickyEvents.put(callType, event)
        }
        RxBus.getInstance().post(event)
    }

    fun toObservable(callType: Int): Observable<IMCallLogEvent> {
        synchronized(stickyEvents) {
            val event = RxBus.getInstance().toObservable(IMCallLogEvent::class.java)
                .filter { it.callLogId == callType }
            val o = stickyEvents.get(callType)
            return if (o == null) {
                event
            } else {
                // The sticky copy is merged with live events, so a new subscriber sees the last
                // posted event plus later ones.
                event.mergeWith(Observable.just(o.stickyCopy))
            }
        }
    }
}
