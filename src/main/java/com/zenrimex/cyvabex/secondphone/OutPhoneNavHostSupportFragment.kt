/*
 * Hosts the nav_second_phone graph, starting second-phone VIP users on the number screen and
 * everyone else on country selection.
 */
package com.zenrimex.cyvabex.secondphone

import com.zenrimex.cyvabex.base.BaseNavHostSupportFragment
import com.zenrimex.cyvabex.vip.isSecondPhoneVip
import com.cyvabex.R

class OutPhoneNavHostSupportFragment : BaseNavHostSupportFragment() {

    override fun getGraphResId(): Int = R.navigation.nav_second_phone

    /**
     * isSecondPhoneVip is read at each call rather than cached here.
     */
    override fun redirectStartDestId(): Int {
        return if (isSecondPhoneVip) {
            R.id.nav_second_phone_cyvabex_number
        } else {
            R.id.nav_second_phone_select_country
        }
    }

    override fun getClassName() = "OutPhoneNavHostSupportFragment"

    override fun getTrackFrom() = "secondPhoneMain"
}
