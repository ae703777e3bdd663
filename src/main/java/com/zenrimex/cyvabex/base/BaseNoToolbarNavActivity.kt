/*
 * Base for nav-graph screens without a toolbar: it supplies its own layout, fixes the toolbar off
 * with an empty title, and after the parent's content setup loads the subclass's graph.
 */
package com.zenrimex.cyvabex.base

import android.os.Bundle
import com.cyvabex.R
import com.cyvabex.databinding.ActivityNavBaseNoToolbarBinding

abstract class BaseNoToolbarNavActivity : BaseNavActivity<ActivityNavBaseNoToolbarBinding>() {

    override fun getLayoutId(): Int {
        return R.layout.activity_nav_base_no_toolbar
    }

    /**
     * @return nav graph xml R.navigation.*
     */
    abstract fun getNavGraphId(): Int

    fun getIntentExtras(): Bundle? {
        return intent.extras
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        // The launching intent's extras become the graph's start arguments, so keys put on the
        // intent reach the first page.
        getNavController().setGraph(getNavGraphId(), getIntentExtras())
    }

    final override fun hasToolbar(): Boolean {
        return false
    }

    final override fun getTitleText(): String {
        return ""
    }
}
