/*
 * Pushes a new focus sharing to the fragment. An existing focus view is refreshed with the
 * adapter's data and the target user's uid; otherwise a focus view is shown for this sharing.
 */
package com.zenrimex.cyvabex.livelocation

import com.zenrimex.cyvabex.http.model.livelocation.JTLiveLocationSharing

/**
 * 共享流水线节点：将最新的焦点共享映射回外层承接逻辑。
 */
class FocusUpdateHandler(
    private val fragment: JTLiveLocationSupportFragment,
) : Function1<JTLiveLocationSharing, Unit> {


    override fun invoke(newFocusSharing: JTLiveLocationSharing) {
        if (fragment.focusView != null) {
            fragment.focusView!!.onSharingUpdated(fragment.adapter!!.getData(), newFocusSharing.toUser.uid)
        } else {
            fragment.showFocusView(newFocusSharing)
        }
    }
}
