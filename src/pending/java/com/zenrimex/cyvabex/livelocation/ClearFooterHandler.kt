/*
 * Removes every footer view from the fragment's adapter, whatever Boolean value arrives.
 */
package com.zenrimex.cyvabex.livelocation

/**
 * 更新成功流水线节点：清理 footer 状态。
 */
class ClearFooterHandler(
    private val fragment: JTLiveLocationSupportFragment,
) : Function1<Boolean?, Unit> {


    override fun invoke(isLocationEnabled: Boolean?) {
        fragment.adapter!!.removeAllFooterView()
    }
}
