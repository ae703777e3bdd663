/*
 * Hosts a single PremiumFragment built from intent extras and reports the purchase outcome back to
 * the launching caller as the activity result. The fragment calls onPurchaseResult, which stores
 * the code and sets RESULT_OK with a JTPurchase extra. It then calls onPurchaseFinish to close the
 * activity. A back press sets the same result with the last stored code.
 */
package com.zenrimex.cyvabex.vip.premium

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.vip.JTPurchase
import com.cyvabex.R
import com.cyvabex.databinding.LayoutSingleFragmentBinding

class PremiumActivity : BaseActivityKt<LayoutSingleFragmentBinding>(),
    PremiumFragment.OnPurchaseListener {

    /**
     * Last code reported by the fragment. It stays 0 until a result arrives, so a back press
     * before any purchase returns JTPurchase(0).
     */
    private var purchaseResult: Int = 0

    override fun getClassName(): String = "PremiumActivity"

    override fun getLayoutId(): Int = R.layout.layout_single_fragment

    override fun getTrackFrom(): String = "payPremium"

    override fun getTitleStr(): String? {
        return ""
    }

    override fun realmRequest() = false

    override fun onDidCreate(savedInstanceState: Bundle?) {
        super.onDidCreate(savedInstanceState)
        // "arg_from" is force-unwrapped, so launching without it throws. A missing router path
        // falls back to 1 and auto-exit to true.
        supportFragmentManager.beginTransaction()
            .replace(
                R.id.fragment_container, PremiumFragment.newInstance(
                    intent.getStringExtra("arg_from")!!,
                    intent.getIntExtra("arg_router_path",1),
                    intent.getBooleanExtra("arg_auto_exit_after_purchased", true)
                ).also {
                    // The listener is attached before the commit so the fragment can report
                    // results from its first callback.
                    it.onPurchaseResultListener = this
                }
            )
            .commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        // The result is rebuilt on back so the caller always gets an extra, even when
        // onPurchaseResult never ran.
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra("extra_purchase_result", JTPurchase(purchaseResult))
        )
        super.onBackPressed()
    }

    override fun onPurchaseResult(purchaseResult: Int) {
        this.purchaseResult = purchaseResult
        setResult(
            Activity.RESULT_OK,
            Intent().putExtra(
                "extra_purchase_result",
                JTPurchase(purchaseResult)
            )
        )
    }

    override fun onPurchaseFinish() {
        finish()
    }

    override fun finish() {
        super.finish()
        // Applied after every finish, including the one triggered by onPurchaseFinish, so closing
        // always plays the same exit animation.
        overridePendingTransition(0, R.anim.v_fragment_exit)
    }

}
