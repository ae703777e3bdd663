/*
 * Maps any Boolean input to false, ignoring the value it receives.
 */
package com.zenrimex.cyvabex.livelocation

object FalseMapper : Function1<Boolean, Boolean> {
    private fun toFalse(source: Boolean): Boolean {
        return false
    }

    override fun invoke(source: Boolean): Boolean {
        return toFalse(source)
    }
}
