/*
 * Error callback that shows a connection-failure toast on the fragment's context, whatever the
 * throwable is.
 */
package com.zenrimex.cyvabex.livelocation

import com.cyvabex.R
import qg.ToastUtils

class ShareLocationErrorHandler(private val fragment: JTLiveLocationSupportFragment) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        ToastUtils.show(fragment.context, R.string.err_connect_failure)
    }
}
