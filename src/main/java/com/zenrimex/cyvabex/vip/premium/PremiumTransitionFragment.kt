/*
 * A headless fragment that starts PremiumActivity for a result. It forwards the returned
 * JTPurchase to publishSubject and then completes the subject.
 */
package com.zenrimex.cyvabex.vip.premium

import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.vip.JTPurchase
import com.cyvabex.R
import io.reactivex.subjects.PublishSubject

/**
 * launch [PremiumActivity] and handle purchase result.
 */
class PremiumTransitionFragment : Fragment() {

    /**
     * RxPremiumPurchase installs a fresh subject here before each launch.
     */
    var publishSubject: PublishSubject<JTPurchase>? = null

    fun launchPurchaseFlow(bundle: Bundle) {
        BaseActivity.launch(
            this,
            Intent(requireContext(), PremiumActivity::class.java).putExtras(bundle),
            RESULT_PURCHASE
        )
        // Called on the host activity right after starting PremiumActivity, so the enter
        // transition uses these animations.
        requireActivity().overridePendingTransition(R.anim.v_fragment_enter, R.anim.v_fragment_pop_exit)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps this instance and its subject across configuration changes while PremiumActivity
        // is in front.
        retainInstance = true
    }

    /**
     * Neither requestCode nor resultCode is checked, so any result delivered here is forwarded.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // A missing intent or extra becomes a default JTPurchase() rather than an error.
        val purchaseResult = intent?.getParcelableExtra<JTPurchase>("extra_purchase_result")
            ?: JTPurchase()
        publishSubject?.onNext(purchaseResult)
        publishSubject?.onComplete()
    }

    companion object {
        private const val RESULT_PURCHASE = 1
    }

}
