/*
 * Whatever the guide returns, asks the fragment again for location sharing, this time with
 * showGuide set to true.
 */
package com.zenrimex.cyvabex.livelocation

import sj.l_2

/**
 * 引导页确认流水线节点：在用户确认后继续申请定位权限。
 */
class StartSharingMapper(
    private val fragment: JTLiveLocationSupportFragment,
) : Function1<Boolean, l_2<*>> {


    override fun invoke(isGuideConfirmed: Boolean): l_2<*> {
        return fragment.requestShareLocation(showGuide = true)
    }

}
