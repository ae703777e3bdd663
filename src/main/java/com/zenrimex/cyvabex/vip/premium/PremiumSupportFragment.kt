/*
 * A Fragmentation-based counterpart to PremiumActivity. It hosts PremiumFragment as a child and
 * records the purchase code reported to it. When its view is destroyed, it emits that code once on
 * publishSubject and completes the subject. If "arg_cancelable" is false, back presses are
 * swallowed until the code is 1. onPurchaseFinish goes through the same back logic, so a
 * non-cancelable page without a result of 1 stays open.
 */
package com.zenrimex.cyvabex.vip.premium

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.vip.JTPurchase
import com.cyvabex.R
import io.reactivex.subjects.PublishSubject
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator

class PremiumSupportFragment : BaseSupportFragmentKt(R.layout.layout_single_fragment),
    PremiumFragment.OnPurchaseListener {

    /**
     * Assigned by RxPremiumSupportPurchase.request. If it is still null when the view is
     * destroyed, the result is dropped.
     */
    var publishSubject: PublishSubject<JTPurchase>? = null

    private var purchaseResult: Int = 0

    /**
     * Read lazily on first access, so it requires arguments to be set by then. An absent key
     * counts as cancelable.
     */
    val cancelable: Boolean by lazy {
        requireArguments().getBoolean("arg_cancelable", true)
    }

    override fun getClassName(): String = "PremiumSupportFragment"

    override fun getTrackFrom(): String = "payPremium"

    override fun getSupportToolbar(): Toolbar? = null

    override fun getSupportHideSoftInput(): Boolean = false

    override fun realmRequest() = false

    override fun onCreateFragmentAnimator(): DefaultVerticalAnimator {
        return DefaultVerticalAnimator()
    }

    override fun onBackPressedSupport(): Boolean {
        // A result of 1 unlocks back even when the page is not cancelable. Returning true below
        // consumes the event, so the page stays.
        if (purchaseResult == 1 || cancelable) {
            return super.onBackPressedSupport()
        }
        return true
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // After re-creation the existing child is reused instead of adding a second one. Absent
        // keys read here as 0 and false, unlike PremiumActivity's defaults of 1 and true.
        val premiumFragment = childFragmentManager.findFragmentById(R.id.fragment_container)
                as PremiumFragment? ?: PremiumFragment.newInstance(
            requireArguments().getString("arg_from")!!,
            requireArguments().getInt("arg_router_path"),
            requireArguments().getBoolean("arg_auto_exit_after_purchased")
        ).also {
            childFragmentManager.beginTransaction()
                .replace(R.id.fragment_container, it)
                .commitAllowingStateLoss()
        }
        // Set in both branches, because a reused child needs the listener attached again.
        premiumFragment.onPurchaseResultListener = this
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The subject is completed right after, so a later onNext on the same subject delivers
        // nothing.
        publishSubject?.onNext(JTPurchase(purchaseResult))
        publishSubject?.onComplete()
    }

    override fun onPurchaseResult(purchaseResult: Int) {
        this.purchaseResult = purchaseResult
    }

    override fun onPurchaseFinish() {
        onBackPressedSupport()
    }

}
