/*
 * Removes all footer views from the fragment's adapter on any error; the Throwable itself is not
 * inspected.
 */
package com.zenrimex.cyvabex.livelocation

/**
 * 更新失败流水线节点：清理 footer 状态。
 */
class ErrorFooterClearHandler(
    private val fragment: JTLiveLocationSupportFragment,
) : Function1<Throwable?, Unit> {


    override fun invoke(throwable: Throwable?) {
        fragment.adapter!!.removeAllFooterView()
    }
}
