/*
 * Request body carrying a single flag; toString reports it under a different class label.
 */
package com.zenrimex.cyvabex.http.model.moment

/**
 * 动态广场业务
 */
class MomentSquareConfigBody(
        /**
         * * 打开/关闭动态广场业务
         */
        val enable: Boolean
) {
    override fun toString(): String {
        return "MomentSquareConfigBean(enable=$enable)"
    }

}
