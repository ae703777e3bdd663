/*
 * Moment detail screen hosted in a nav graph, opened with a moment id under "arg_id" that reaches
 * the graph's start page as an argument. A new intent with a non-blank id switches the page
 * already shown instead of building a new one. Back opens the moment list and finishes this
 * screen.
 */
package com.zenrimex.cyvabex.moment.ui

import android.content.Context
import android.content.Intent
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.base.BaseNoToolbarNavActivity
import com.cyvabex.R
class MomentDetailNavActivity : BaseNoToolbarNavActivity() {

    override fun getNavGraphId(): Int {
        return R.navigation.nav_moment_detail
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        val id = intent.getStringExtra("arg_id")
        // Intents without a usable id are ignored, so the current moment and the stored intent
        // stay as they were.
        if (id.isNullOrBlank()) return
        // Replacing the stored intent keeps getIntentExtras in step with the moment now being
        // shown.
        setIntent(intent)
        (getCurrentFragment() as MomentDetailNavFragment).switchMoment(id)
    }

    /** Body lost; written from its site (onNewIntent): the page the nav host shows now. */
    private fun getCurrentFragment() =
        supportFragmentManager.findFragmentById(R.id.fragment_nav_host)!!.childFragmentManager.primaryNavigationFragment

    /**
     * Back does not return to a caller; it launches the moment list with a reverse transition and
     * ends this activity.
     */
    override fun onBackPressed() {
        BaseActivity.launch(this, MomentListNavActivity::class.java)
        overridePendingTransition(R.anim.back_enter, R.anim.back_exit)
        finish()
    }

    override fun getClassName(): String {
        return "MomentDetailNavActivity"
    }

    fun getPageKey(): String {
        return "momentDetail"
    }

    companion object {

        fun start(context: Context, momentId: String) {
            context.startActivity(createIntent(context, momentId))
        }

        /**
         * The id goes under "arg_id", the key onNewIntent reads, and initContent passes these
         * extras to the graph.
         */
        fun createIntent(context: Context, momentId: String): Intent {
            return Intent(context, MomentDetailNavActivity::class.java)
                    .putExtras(bundleOf("arg_id" to momentId))
        }
    }
}
