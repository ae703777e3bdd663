/*
 * Callback contract reporting a finished image load's data source, or its failure, whose exception
 * may be null.
 */
package com.zenrimex.cyvabex.loader

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException

interface ImageRequestListener {

    fun onLoadOk(dataSource: DataSource)

    fun onLoadFail(e: GlideException?)

}
