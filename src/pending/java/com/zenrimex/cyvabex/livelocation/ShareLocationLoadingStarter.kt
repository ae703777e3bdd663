/*
 * Subscribe callback that shows the given loading indicator, whatever disposable it receives.
 */
package com.zenrimex.cyvabex.livelocation

import dg.LoadingController
import wj.Disposable

class ShareLocationLoadingStarter(private val loading: LoadingController) : Function1<Disposable, Unit> {

    override fun invoke(disposable: Disposable) {
        loading.show()
    }

}
