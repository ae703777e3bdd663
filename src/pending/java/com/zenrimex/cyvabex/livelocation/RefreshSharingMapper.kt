/*
 * Ignores the Boolean it receives and returns the fragment's requestShareLocation result.
 */
package com.zenrimex.cyvabex.livelocation

import sj.l_2

class RefreshSharingMapper(
    private val fragment: JTLiveLocationSupportFragment,
) : Function1<Boolean, l_2<*>> {


    override fun invoke(permissionGranted: Boolean): l_2<*> {
        return fragment.requestShareLocation()
    }
}
