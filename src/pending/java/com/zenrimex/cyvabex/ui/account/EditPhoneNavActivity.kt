/*
 * Hosts the phone-editing flow by giving the base no-toolbar navigation activity its navigation
 * graph, tracking path and screen name.
 */
package com.zenrimex.cyvabex.ui.account

import com.zenrimex.cyvabex.base.BaseNoToolbarNavActivity
import com.cyvabex.R

class EditPhoneNavActivity : BaseNoToolbarNavActivity() {

    override fun getNavGraphId(): Int = R.navigation.nav_edit_phone
    override fun getTrackPath(): String = "editPhone"
    override fun getScreenName(): String = "EditPhoneActivity"

}
