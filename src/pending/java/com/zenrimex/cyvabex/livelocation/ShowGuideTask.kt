/*
 * Initializes the fragment, then chains the guide's result through StartSharingMapper via Z and
 * PopOnDeniedHandler via M. It applies r with the fragment's DESTROY_VIEW value and ends the chain
 * with O0.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.helpers.ProHelper

/**
 * 权限引导任务：触发专属引导页并续接共享权限申请流程。
 */
class ShowGuideTask(
    private val fragment: JTLiveLocationSupportFragment,
) : Function0<Unit> {

    /**
     * 显示引导，并在用户确认后继续权限申请。
     */
    private fun showGuide() {
        fragment.initialize()
        ProHelper.getInstance().showLiveLocationGuide(fragment)
            .Z(StartSharingMapper(fragment))
            .M(PopOnDeniedHandler(fragment))
            .r(fragment.p1(ef.b_2.DESTROY_VIEW))
            .O0()
    }

    override fun invoke() {
        showGuide()
    }
}
