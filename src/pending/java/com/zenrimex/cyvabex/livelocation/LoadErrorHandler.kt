/*
 * On any load error, asks the fragment to refresh its sharing list; the Throwable is ignored.
 */
package com.zenrimex.cyvabex.livelocation

class LoadErrorHandler(
    private val fragment: JTLiveLocationSupportFragment,
) : Function1<Throwable?, Unit> {


    override fun invoke(throwable: Throwable?) {
        fragment.handleRefreshSharingList()
    }
}
