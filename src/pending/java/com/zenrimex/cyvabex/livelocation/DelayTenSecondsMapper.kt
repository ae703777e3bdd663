/*
 * Hands observable.Z a function that ignores its input and returns i_2.c1 built with ten seconds.
 */
package com.zenrimex.cyvabex.livelocation

import java.util.concurrent.TimeUnit
import sj.i_2
import sj.l_2

object DelayTenSecondsMapper : Function1<i_2<Any>, l_2<*>> {
    private fun delayTenSeconds(any: Any): l_2<*> {
        return i_2.c1(10L, TimeUnit.SECONDS)
    }

    override fun invoke(observable: i_2<Any>): l_2<*> {
        return observable.Z { any: Any -> delayTenSeconds(any) }
    }
}
