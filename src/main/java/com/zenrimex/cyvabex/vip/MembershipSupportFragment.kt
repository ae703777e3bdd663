/*
 * Shows three membership cards (premium, family and education), each with an expiry date while it
 * is active or a default description otherwise. The card text is filled once when the view is
 * created. After that it is refreshed from profile-change events on the EventBus, which the
 * fragment receives only between view creation and onDestroyView. Clicks on the cards are
 * throttled and start, respectively, a premium purchase request, the family home screen or the
 * education web page. Every click stream is disposed when the view is destroyed.
 */
package com.zenrimex.cyvabex.vip

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.base.BaseWebViewActivity
import com.zenrimex.cyvabex.http.ApiTimestamp
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.ui.family.FamilyHomeActivity
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.vip.premium.RxPremiumSupportPurchase
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportMembershipBinding

import java.text.SimpleDateFormat
import java.util.Date

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class MembershipSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_membership) {

    val binding by FragmentViewDataBindingProperty<FragmentSupportMembershipBinding>()

    override fun getClassName(): String {
        return "MembershipSupportFragment"
    }

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    override fun getSupportToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun getTrackFrom(): String {
        return "wallet"
    }

    override fun realmRequest(): Boolean {
        return false
    }

    override fun onViewCreatedSupport(v: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(v, savedInstanceState)
        // This registration is undone in onDestroyView; registering the same subscriber twice
        // makes EventBus throw, so the two calls must stay paired.
        EventBus.getDefault().register(this)

        updateMembershipCardView()

        // flatMap starts a fresh purchase request for each throttled click; the chain is
        // subscribed only for its side effects.
        JTRxView.throttleClicks(binding.vPremium)
                .flatMap { RxPremiumSupportPurchase(this, trackFrom).request() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()

        JTRxView.throttleClicks(binding.vPremiumFamily)
                .doOnNext { BaseActivity.launch(requireContext(), FamilyHomeActivity::class.java) }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()

        JTRxView.throttleClicks(binding.vPremiumEducation)
                .doOnNext {
                    LogUtils.d("JusVip.Education", "show")
                    BridgeWebViewActivity.launch(
                            requireContext(),
                            BaseWebViewActivity.getHttpEducation(),
                            null,
                            trackFrom
                    )
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    override fun onDestroyView() {
        // Unregisters before the view is torn down, so no profile event reaches the update methods
        // afterwards.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        val property = event.data
        // Only the first matching key is handled, so an event that carries both familyDue and
        // premiumDue refreshes only the family card.
        if (property.has("familyDue")) {
            updateFamilyCardView()
        } else if (property.has("premiumDue")) {
            updatePremiumCardView()
        } else if (property.has("educationDue")) {
            updateEducation()
        }
    }

    fun updateMembershipCardView() {
        updateFamilyCardView()
        updatePremiumCardView()
        updateEducation()
    }

    fun updateFamilyCardView() {
        // A negative own-family due counts as unset and falls back to the general familyDue value.
        var due = JTProfileManager.getInstance().myFamilyDue
        if (due < 0) {
            due = JTProfileManager.getInstance().familyDue
        }
        setVipSummary(requireContext(), binding.tvSummaryFamily, due, R.string.CyvaBex_Premium_Family_description)
    }

    fun updatePremiumCardView() {
        setVipSummary(requireContext(), binding.tvSummaryPremium, JTProfileManager.getInstance().premiumDue, R.string.CyvaBex_Premium_description)
    }

    fun updateEducation() {
        setVipSummary(requireContext(), binding.tvSummaryEducation, JTProfileManager.getInstance().educationDue, R.string.CyvaBex_Premium_Education_description)
    }

    fun setVipSummary(context: Context, summary: TextView, due: Long, defStr: Int) {
        // A due that is not later than ApiTimestamp.getTimestamp(), including 0, shows the default
        // text. A later due is read as epoch milliseconds and formatted with the default-locale
        // date format.
        summary.text = if (due > ApiTimestamp.getTimestamp()) {
            val date = SimpleDateFormat.getDateInstance().format(Date(due))
            context.getString(R.string.expire_date, date)
        } else {
            context.getString(defStr)
        }
    }
}
