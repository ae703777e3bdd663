/*
 * Gives fragments their layout through the constructor and helps tell embedded pages from
 * secondary ones.
 */
package com.zenrimex.cyvabex.base

import android.view.MenuItem
import androidx.annotation.LayoutRes
import com.zenrimex.cyvabex.ui.login.LoginNavActivity
import com.zenrimex.cyvabex.ui.signup.SignUpNavActivity

abstract class BaseFragmentKt(@LayoutRes layoutId: Int) : BaseFragment(layoutId) {
    /**
     * Final and fixed to 0, so subclasses can set their layout only through the constructor
     * argument.
     */
    final override fun getLayoutId() = 0
    final override fun onOptionsItemSelected(item: MenuItem) = super.onOptionsItemSelected(item)

    companion object {

        fun isSecondaryPage(fragmentKt: BaseFragmentKt): Boolean {
            return with(fragmentKt.activity) {
                // Also returns true when the fragment has no activity, because null passes both
                // !is checks.
                this !is SignUpNavActivity && this !is LoginNavActivity
            }
        }

    }
}
