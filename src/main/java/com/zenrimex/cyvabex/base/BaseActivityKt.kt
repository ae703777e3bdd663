package com.zenrimex.cyvabex.base

import androidx.databinding.ViewDataBinding

/** The base of the Kotlin screens: a BaseActivity on a data-binding layout, titled by getTitleStr. */
abstract class BaseActivityKt<B : ViewDataBinding> : BaseActivity<B>() {

    open fun getTitleStr(): String? = null

    /**
     * Kotlin screens give their title through getTitleStr; this routes it to BaseActivity's
     * getTitleText.
     */
    override fun getTitleText(): String? = getTitleStr()
}
