/*
 * Hosts a password-setting navigation graph in a full-screen activity without a toolbar; the graph
 * id comes from the ProHelper singleton, and callers launch it for a result, passing where they
 * came from.
 */
package com.zenrimex.cyvabex.ui.password

import android.app.Activity
import android.content.Intent
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.BaseNoToolbarNavActivity
import com.zenrimex.cyvabex.helpers.ProHelper

class SetPasswordActivity : BaseNoToolbarNavActivity(){
    companion object {
        /**
         * Passes the caller's origin as the "arg_from" extra. The result comes back to the calling
         * activity's onActivityResult under requestCode.
         */
        fun startForResult(activity: Activity, from: String, requestCode: Int) {
            val intent = Intent()
                .setClass(activity, SetPasswordActivity::class.java)
                .putExtras(bundleOf("arg_from" to from))
            activity.startActivityForResult(intent, requestCode)
        }
    }

    override fun getNavGraphId(): Int {
        return ProHelper.getInstance().getSetPasswordGraphResId()
    }

    override fun getTrackFrom(): String {
        return "setPassword"
    }

    // The program's BaseNavActivity has no screen name or secure-screen hook (another version's base): kept, not overriding.
    fun getScreenName(): String {
        return "SetPasswordActivity"
    }

    fun isSecureScreen(): Boolean {
        return true
    }

    override fun isFullScreen(): Boolean {
        return true
    }
}
