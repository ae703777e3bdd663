/*
 * Shows the second-phone "me" page: three cards for caller ID, second number and call minutes,
 * each filled from JTProfileManager's profile. Clicks are throttled and either navigate through
 * the parent SecondPhoneMainNavFragment or start an RxOutCallVip request against the enclosing
 * SecondPhoneNavHostSupportFragment. The fragment listens on EventBus from view creation to view
 * destruction. Profile refresh and change events carry a JSONObject, and its keys decide which of
 * the three refresh methods run again.
 */
package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.contact.Utils
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.vip.RxOutCallVip
import com.zenrimex.cyvabex.vip.isSecondPhoneVip
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSecondPhoneMeBinding
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class SecondPhoneMeFragment : BaseFragmentKt(R.layout.fragment_second_phone_me) {

    val binding: FragmentSecondPhoneMeBinding by FragmentViewDataBindingProperty()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val p = JTProfileManager.getInstance()
        binding.avatar.load(p.ueUid, p.thumbnailUrl)

        // Each click stream is bound to DESTROY_VIEW, so no subscription outlives the view whose
        // cards it listens to.
        JTRxView.throttleClicks(binding.cvHeader).doOnNext {
            (parentFragment as SecondPhoneMainNavFragment).navigate(
                R.id.action_second_phone_main_to_set_caller_id,
                bundleOf("arg_def_from_path" to trackFromPath)
            )
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()

        // Users who already have second-phone VIP open their number screen; others are sent to
        // country selection to get a number.
        JTRxView.throttleClicks(binding.cvCyvaBexNumber).doOnNext {
            val parentNavFragment: BaseNavFragment = (parentFragment as SecondPhoneMainNavFragment)
            if (isSecondPhoneVip) {
                parentNavFragment.navigate(
                    R.id.action_second_phone_main_to_cyvabex_number,
                    bundleOf("arg_def_from_path" to trackFromPath)
                )
            } else {
                parentNavFragment.navigate(
                    R.id.action_second_phone_main_to_second_phone_select_country,
                    bundleOf("arg_def_from_path" to trackFromPath)
                )
            }
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()

        // flatMap starts one request per throttled click. The cast requires this fragment to sit
        // exactly three parent fragments below a SecondPhoneNavHostSupportFragment. Any other
        // nesting throws from requireParentFragment or the cast.
        JTRxView.throttleClicks(binding.cvSubscription).flatMap {
            RxOutCallVip(
                requireParentFragment().requireParentFragment().requireParentFragment() as SecondPhoneNavHostSupportFragment,
                "secondPhone",
                "getCallMinutes"
            ).request()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()

        // Must be paired with the unregister in onDestroyView, because EventBus throws if the same
        // subscriber is registered twice, for example when the view is recreated.
        EventBus.getDefault().register(this)

        // Fill the cards once now, because the events only report later profile updates.
        refreshCallerID()
        refreshCyvaBexNumber()
        refresh2ndPhoneVip()
    }

    override fun onDestroyView() {
        // Unregistering before super stops events from reaching handlers that write to the binding
        // after the view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun getTrackFrom(): String {
        return "secondPhoneMe"
    }

    override fun realmRequest(): Boolean {
        return false
    }

    /**
     * Runs on the main thread because every refresh method sets view text. Only the keys present
     * in event.data decide which cards update.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileRefreshedEvent(event: JTProfileManager.ProfileRefreshedEvent) {
        if (checkPropToRefreshCallerID(event.data)) {
            refreshCallerID()
        }
        if (checkPropToRefreshCyvaBexNumber(event.data)) {
            refreshCyvaBexNumber()
        }
        if (checkPropToRefreshVip(event.data)) {
            refresh2ndPhoneVip()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        if (checkPropToRefreshCallerID(event.data)) {
            refreshCallerID()
        }
        if (checkPropToRefreshCyvaBexNumber(event.data)) {
            refreshCyvaBexNumber()
        }
        if (checkPropToRefreshVip(event.data)) {
            refresh2ndPhoneVip()
        }
    }

    /**
     * Example: profile phone "+1555" with callerID "+1777" and active numbers ["+1666","+1777"]
     * shows "+1777". If callerID matched none of them, "+1666" would show. With no active numbers
     * the profile phone stays, and if it is empty the "set your number" prompt appears.
     */
    fun refreshCallerID() {
        var secondPhone: String? =
            JTProfileManager.getInstance().phone
        val cid =
            JTProfileManager.getInstance().callerID
        // Use an active second phone number when one is chosen as caller ID or no profile phone is set
        if (secondPhone.isNullOrEmpty() || !(cid.isEmpty() || cid == "phone" || cid == "askEveryTime")) {
            val phoneList = JTProfileManager.getInstance().secondPhoneList
                .filter { it.isActive && !it.phoneNumber.isNullOrEmpty() }
            val numbers = phoneList.map {
                it.phoneNumber
            }
            // If no active second number exists, secondPhone keeps the profile phone, even when
            // callerID names some other number.
            if (numbers.isNotEmpty()) {
                secondPhone = if (numbers.contains(cid)) {
                    cid
                } else {
                    numbers[0]
                }
            }
        }
        binding.tvCallerId.text = if (secondPhone.isNullOrEmpty())
            getString(R.string.Set_your_number)
        else
            Utils.getDisplayPhone(requireContext(), secondPhone)
    }

    /**
     * Shows the first active entry that has a non-empty number, in list order, or a prompt to get
     * one when there is none.
     */
    fun refreshCyvaBexNumber() {
        val secondPhoneList = JTProfileManager.getInstance().secondPhoneList
        val phoneList = secondPhoneList
            .filter { it.isActive && !it.phoneNumber.isNullOrEmpty() }
        binding.tvCyvaBexNumber.text =
            if (phoneList.isEmpty())
                getString(R.string.Get_a_second_phone_number)
            else
                Utils.getDisplayPhone(requireContext(), phoneList[0].phoneNumber)
    }

    /**
     * Counts the active out-call packs by vipType and keeps the label of the last pack matched in
     * list order. "outCallFreeTime" only sets a flag and does not count as a pack. Unknown
     * vipTypes are ignored.
     */
    fun refresh2ndPhoneVip() {
        val outCallList = JTProfileManager.getInstance().outCallList
            .filter { it.isActive }
        var tip: String? = ""
        var outCallPackNumber = 0
        var outCallFreeTime = false
        outCallList.forEach {
            when (it.vipType) {
                "outCallFreeTime" -> {
                    outCallFreeTime = true
                }
                "outCall30_es" -> {
                    outCallPackNumber++
                    tip = getString(R.string.Spain_30_mins)
                }
                "outCall60_ph" -> {
                    outCallPackNumber++
                    tip = getString(R.string.Philippines_60_mins)
                }
                "outCall200_gb" -> {
                    outCallPackNumber++
                    tip = getString(R.string.United_Kingdom_200_mins)
                }
                "outCall100_sa" -> {
                    outCallPackNumber++
                    tip = getString(R.string.Saudi_Arabia_100_mins)
                }
                "outCall60_ma" -> {
                    outCallPackNumber++
                    tip = getString(R.string.Morocco_60_mins)
                }
                "outCall60_sy" -> {
                    outCallPackNumber++
                    tip = getString(R.string.Syria_60_mins)
                }
                "outCall60_ru" -> {
                    outCallPackNumber++
                    tip = getString(R.string.Russia_60_mins)
                }
                "outCall60_np" -> {
                    outCallPackNumber++
                    tip = getString(R.string.Nepal_60_mins)
                }
                "outCall30_ss" -> {
                    outCallPackNumber++
                    tip = getString(R.string.South_Sudan_30_mins)
                }
                "outCall30_ye" -> {
                    outCallPackNumber++
                    tip = getString(R.string.Yemen_30_mins)
                }
                "outCall60_ae" -> {
                    outCallPackNumber++
                    tip = getString(R.string.UAE_60_mins)
                }
                "outCall30_eg" -> {
                    outCallPackNumber++
                    tip = getString(R.string.Egypt_30_mins)
                }
                "outCall500_us" -> {
                    outCallPackNumber++
                    tip = getString(R.string.US_Unlimited_mins)
                }
                "outCall500" -> {
                    outCallPackNumber++
                    tip = getString(R.string.World_500_mins)
                }
                "outCall400_in" -> {
                    outCallPackNumber++
                    tip = getString(R.string.India_400_mins)
                }
            }
        }

        // Example: two packs show the subscriptions format with 2. With one pack, that pack's own
        // label stays. With none, the text is "free call" if an active outCallFreeTime exists,
        // otherwise the prompt to get minutes.
        if (outCallPackNumber > 1) {
            tip = getString(R.string.subscriptions_format, outCallPackNumber)
        } else if (outCallPackNumber == 0) {
            tip = if (outCallFreeTime) {
                getString(R.string.Free_call)
            } else {
                getString(R.string.Get_your_call_minutes)
            }
        }

        binding.tvToPhone.text = tip
    }

    /**
     * A change to the second-phone list can change caller ID, because refreshCallerID picks from
     * that list.
     */
    fun checkPropToRefreshCallerID(obj: JSONObject): Boolean {
        return obj.has("callerID") ||
                obj.has("secondPhoneList") ||
                obj.has("phone")
    }

    fun checkPropToRefreshCyvaBexNumber(obj: JSONObject): Boolean {
        return obj.has("secondPhoneList")
    }

    fun checkPropToRefreshVip(obj: JSONObject): Boolean {
        return obj.has("outCallList")
    }
}
