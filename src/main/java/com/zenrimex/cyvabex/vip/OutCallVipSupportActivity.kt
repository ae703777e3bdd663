package com.zenrimex.cyvabex.vip

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import com.cyvabex.R

import me.yokeyword.fragmentation.SupportHelper
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator
import me.yokeyword.fragmentation.anim.FragmentAnimator

import unnamed.BaseSwipeFragment

/**
 * Hosts the out-call membership screen alone, for OutCallVipTransitionFragment's request: the
 * extras are the fragment's arguments, and the purchase result goes back as
 * "extra_purchase_result". The first commit holds only its callers.
 */
class OutCallVipSupportActivity : BaseSwipeFragment() {

    override fun getClassTag(): String = "OutCallVipSupportActivity"

    override fun getTrackFrom(): String = ""

    override fun getLayoutId(): Int = R.layout.layout_single_fragment

    override fun createFragmentAnimator(): FragmentAnimator = DefaultVerticalAnimator()

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        // A recreated activity keeps its restored fragment.
        var fragment = SupportHelper.findFragment(supportFragmentManager, OutCallVipSupportFragment::class.java)
        // Only a fresh start builds the fragment. A missing string extra becomes "", and the close
        // flag defaults to false.
        if (fragment == null) {
            fragment = OutCallVipSupportFragment.newInstance(
                intent.getStringExtra("arg_from") ?: "",
                intent.getStringExtra("arg_from_page") ?: "",
                intent.getBooleanExtra("arg_close_when_purchase_ok", false)
            )
            loadRootFragment(R.id.fragment_container, fragment)
        }
        // Set on every create, outside the if, so a restored fragment reports to this activity
        // instance too.
        fragment.setOnPurchaseResultListener(object : OutCallVipSupportFragment.OnPurchaseResultListener {
            override fun setPurchaseResult(result: Boolean) {
                // RESULT_OK is sent whether or not the purchase went through. The outcome is only
                // in the boolean extra.
                setResult(Activity.RESULT_OK, Intent().putExtra("extra_purchase_result", result))
            }
        })
    }
}
