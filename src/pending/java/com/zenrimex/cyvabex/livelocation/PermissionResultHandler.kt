/*
 * Handles a permission result. Only a granted result goes on, and a result that was already
 * granted goes on only when forceRequest is set. It then starts the controller and, with the
 * feature flag open, starts tracking for the fragment's lifecycle owner.
 */
package com.zenrimex.cyvabex.livelocation

import me.PermissionHelper
import qg.FeatureFlags
import qg.PermissionManager

/**
 * 权限结果流水线节点：处理权限请求结果。
 */
class PermissionResultHandler(
    private val forceRequest: Boolean,
    private val fragment: JTLiveLocationSupportFragment,
) : Function1<PermissionManager.PermissionResult, Unit> {


    override fun invoke(permissionResult: PermissionManager.PermissionResult) {
        if (!permissionResult.granted) {
            return
        }
        if (!forceRequest && permissionResult.isAlreadyGranted()) {
            return
        }
        // Only a fresh grant resets the adapter and passes its data to the focus view, if one
        // exists.
        if (!permissionResult.isAlreadyGranted()) {
            fragment.adapter?.apply {
                resetAdapter()
                fragment.focusView?.onSelfSharingsChanged(getData())
            }
        }
        fragment.controller.start()
        // The flag is read once, so the track and stop checks below agree.
        val isLiveLocationFeatureOpen = FeatureFlags.FeatureFlagsStore.isOpen()
        if (isLiveLocationFeatureOpen) {
            LiveLocationTracker.instance.track(fragment.lifecycleOwner)
        }
        // Tracking is stopped only when the feature is open but location services are off or
        // PermissionHelper does not report the permission.
        if (isLiveLocationFeatureOpen &&
            (!LocationHelper.utils.isLocationEnabled(fragment.requireContext()) ||
                !PermissionHelper.hasPermission(fragment.requireContext(), 1))
        ) {
            LiveLocationTracker.instance.stop()
        }
    }
}
