package com.zenrimex.cyvabex.livelocation

import ah.StringIds
import qg.ToastUtils

class ShareLocationErrorHandler(private val fragment: JTLiveLocationSupportFragment) : Function1<Throwable, Unit> {

    override fun invoke(e: Throwable) {
        // Every share error, whatever the cause, shows the same connection-failure toast.
        ToastUtils.show(fragment.context, StringIds.err_connect_failure)
    }
}
