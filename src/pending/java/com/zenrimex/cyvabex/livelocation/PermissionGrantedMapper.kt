/*
 * Maps a permission result to its granted flag, so later steps see only whether the permission was
 * granted.
 */
package com.zenrimex.cyvabex.livelocation

import qg.PermissionManager

object PermissionGrantedMapper : Function1<PermissionManager.PermissionResult, Boolean> {
    private fun getPermissionGranted(permission: PermissionManager.PermissionResult): Boolean {
        return permission.granted
    }

    override fun invoke(permission: PermissionManager.PermissionResult): Boolean {
        return getPermissionGranted(permission)
    }
}
