/*
 * Privacy settings host: it loads nav_privacy and reports under the "privacy" tracking source.
 */
package com.zenrimex.cyvabex.ui.settings

import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.cyvabex.R

class PrivacyNavHostSupportFragment : BaseNavHostSupportFragment() {

    override fun getGraphResId(): Int {
        return R.navigation.nav_privacy
    }

    override fun getClassName(): String {
        return "PrivacyNavHostSupportFragment"
    }

    override fun getTrackFrom(): String {
        return "privacy"
    }
}
