package com.zenrimex.cyvabex.ui.settings

import com.zenrimex.cyvabex.base.BaseNoToolbarNavActivity
import com.cyvabex.R

class PrivacyNavActivity : BaseNoToolbarNavActivity(){
    override fun getNavGraphId(): Int {
        return R.navigation.privacy
    }

    override fun getTrackFrom(): String {
        return "privacy"
    }

    // The program's BaseNavActivity has no screen name (another version's base): kept, not overriding.
    fun getScreenName(): String {
        // Screen name differs from the class name; keep as is if reports already key on it.
        return "PrivacyActivity"
    }
}
