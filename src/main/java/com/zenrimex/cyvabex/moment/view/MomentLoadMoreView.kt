/*
 * Supplies the layout and the ids of the loading, failed and end views that the adapter library's
 * load-more footer switches between as loading progresses.
 */
package com.zenrimex.cyvabex.moment.view

import com.chad.library.adapter.base.loadmore.LoadMoreView
import com.cyvabex.R

class MomentLoadMoreView : LoadMoreView() {
    override fun getLayoutId(): Int = R.layout.layout_moment_load_more_view

    override fun getLoadingViewId(): Int {
        return R.id.load_more_loading_view
    }

    override fun getLoadFailViewId(): Int {
        return R.id.load_more_load_fail_view
    }

    override fun getLoadEndViewId(): Int {
        return R.id.load_more_load_end_view
    }
}
