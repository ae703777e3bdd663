/*
 * Closes the page when a guide is required and the permission was not granted; any other result is
 * ignored.
 */
package com.zenrimex.cyvabex.livelocation

import qg.GuideStateChecker
import qg.PermissionManager

/**
 * 引导页结果流水线节点：在权限被拒绝时关闭位置页面。
 */
class PopOnDeniedHandler(
    private val fragment: JTLiveLocationSupportFragment,
) : Function1<PermissionManager.PermissionResult, Unit> {


    override fun invoke(permissionResult: PermissionManager.PermissionResult) {
        if (GuideStateChecker.isGuideRequired() && !permissionResult.granted) {
            fragment.pop()
        }
    }

}
