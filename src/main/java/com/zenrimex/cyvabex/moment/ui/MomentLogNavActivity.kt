/*
 * Hosts the moment log navigation graph in a toolbar-less activity, supplying its class and page
 * names.
 */
package com.zenrimex.cyvabex.moment.ui

import com.zenrimex.cyvabex.base.BaseNoToolbarNavActivity
import com.cyvabex.R

class MomentLogNavActivity : BaseNoToolbarNavActivity() {
  override fun getNavGraphId() = R.navigation.nav_moment_log

  override fun getClassName(): String = "MomentLogNavActivity"

  override fun getPageName(): String = "momentLog"
}
