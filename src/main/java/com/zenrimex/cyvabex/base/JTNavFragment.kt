package com.zenrimex.cyvabex.base

/** A page of a navigation graph that handles the back press itself. */
interface JTNavFragment {

    /** True when the page handled the back press. */
    fun onBackPressedNav(): Boolean
}
