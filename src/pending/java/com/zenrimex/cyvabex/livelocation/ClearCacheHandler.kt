/*
 * Clears the shared location cache each time it is invoked; the b_2 argument passed in is ignored.
 */
package com.zenrimex.cyvabex.livelocation

import wj.b_2

/**
 * 缓存清理入口：订阅时清空位置缓存。
 */
object ClearCacheHandler : Function1<b_2?, Unit> {
    /**
     * 清空位置缓存。
     */
    private fun clearCache(disposable: b_2?) {
        LocationCache.instance.clear()
    }

    override fun invoke(disposable: b_2?) {
        clearCache(disposable)
    }
}
