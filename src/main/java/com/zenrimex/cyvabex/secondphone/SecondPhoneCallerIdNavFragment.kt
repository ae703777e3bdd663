/*
 * Shows a screen where the user picks which of their numbers outgoing calls present as caller ID,
 * and offers routes to add a phone or a second number. loadValidNumbers reads the profile's phone
 * and active second numbers into the list fields, along with the stored caller ID.
 * updateCallerIdViews turns those lists into the subtitle, the section visibility and one row per
 * number inside the radio group. Picking a radio button writes its tag back to the profile.
 * EventBus profile events received between onViewCreatedNav and onDestroyView clear the rows and
 * repeat the load-then-render pair, in that order, because rendering reads the lateinit fields.
 */
package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil

import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.contact.Utils
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.vip.RxOutCallVip
import com.zenrimex.cyvabex.vip.isSecondPhoneVip
import com.cyvabex.ui.MtcDelegate
import com.jakewharton.rxbinding2.view.RxView
import unnamed.AbstractKey

import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavSecondPhoneCallerIdBinding
import com.cyvabex.databinding.ItemSecondPhoneCallerIdRadioBinding
import com.cyvabex.databinding.ItemSecondPhoneCallerIdTextBinding

import io.reactivex.Observable
import io.reactivex.ObservableSource

import java.util.ArrayList

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class SecondPhoneCallerIdNavFragment : BaseNavFragment(R.layout.fragment_nav_second_phone_caller_id), RadioGroup.OnCheckedChangeListener {

    private val binding: FragmentNavSecondPhoneCallerIdBinding by FragmentViewDataBindingProperty()
    /**
     * Holds "phone", a second number, "askEveryTime" or whatever the profile stored; it is set
     * from the profile in loadValidNumbers and by each radio selection.
     */
    private lateinit var currentCallerID: String
    /**
     * Ordered options: the "phone" marker first when the profile has a phone, then each active
     * second number with a non-empty value; this order matches the child order in rgNumbers and
     * the radio ids.
     */
    private lateinit var validNumbers: ArrayList<String>
    /**
     * Only the active second numbers, without the "phone" marker; its size decides the subtitle
     * and whether the add-second-number row shows.
     */
    private lateinit var validCyvaBexNumbers: ArrayList<String>

    override fun getClassName(): String {
        return "SecondPhoneCallerIdNavFragment"
    }

    override fun getNavToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)

        // Both click streams are bound to DESTROY_VIEW so they stop with the view.
        RxView.clicks(binding.tvAddPhoneNumber)
            .doOnNext {
                addPhoneNumber()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        RxView.clicks(binding.tvAddCyvaBexNumber)
            .doOnNext {
                navigateToAddCyvaBexNumber()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()

        binding.rgNumbers.setOnCheckedChangeListener(this)

        // Loading must come first because updateCallerIdViews reads the lateinit lists and
        // currentCallerID.
        loadValidNumbers()
        updateCallerIdViews()

        EventBus.getDefault().register(this)
    }

    private fun navigateToAddCyvaBexNumber() {
        // needAccountVerification returns false, so the country-selection action is taken; the
        // back destination argument points at the second-phone settings action.
        val destination = if (needAccountVerification()) R.id.action_secondPhone_callerID_to_nc_account_verification else R.id.action_secondPhone_callerID_to_nc_add_phone_select_country
        navigate(destination, bundleOf(
            "arg_back_destination_id" to R.id.action_secondPhone_callerID_to_nc_second_phone_settings
        ))
    }

    /** Body lost; written from its site (navigateToAddCyvaBexNumber): no source says when an account needs verification, so it goes on to the country. */
    private fun needAccountVerification(): Boolean = false

    /**
     * With no valid numbers the no-number hint is shown. With numbers but no profile phone, only
     * second numbers exist and the no-phone hint is shown. With a phone but no second numbers the
     * no-second-number hint is shown; otherwise the general description appears.
     */
    private fun updateCallerIdViews() {
        // Update description text
        var text = if (validNumbers.isEmpty()) {
            getString(R.string.caller_id_no_number_hint, getString(R.string.caller_id_second_number_label), MtcDelegate.getAppName(context))
        } else {
            val phone = JTProfileManager.getInstance().phone
            if (phone.isNullOrEmpty()) {
                getString(R.string.caller_id_no_phone_hint, getString(R.string.caller_id_second_number_label), getString(R.string.caller_id_phone_label))
            } else if (validCyvaBexNumbers.size == 0) {
                getString(R.string.caller_id_no_second_number_hint, getString(R.string.caller_id_phone_label), getString(R.string.caller_id_second_number_label))
            } else {
                getString(R.string.caller_id_description, getString(R.string.caller_id_phone_label))
            }
        }
        binding.tvSubTitle.text = text

        if (validNumbers.isEmpty()) {
            binding.rgNumbers.visibility = View.GONE
        } else {
            binding.rgNumbers.visibility = View.VISIBLE
        }

        if (validCyvaBexNumbers.isEmpty()) {
            binding.llAddCyvaBexNumber.visibility = View.VISIBLE
        } else {
            binding.llAddCyvaBexNumber.visibility = View.GONE
        }

        // With nothing to pick from, the group stays hidden and no rows are built.
        if (validNumbers.isEmpty()) return

        // Basic options
        // - selectable options only when there is more than one valid number
        val needAskEveryTime = validNumbers.size > 1
        // Each option's index becomes its radio id; with a phone and two second numbers the ids
        // are 0, 1 and 2, and "askEveryTime" gets 3.
        var index = 0
        for (caller in validNumbers) {
            // With a single number, rows are plain text instead of radio buttons, so nothing is
            // selectable.
            addCallerIdOption(caller, index, needAskEveryTime)
            index++
        }
        // - add "Ask me everytime"
        if (needAskEveryTime) {
            addCallerIdOption("askEveryTime", index, needAskEveryTime)
            // - set current selection
            if (binding.rgNumbers.checkedRadioButtonId == -1) {
                // Runs only while checkedRadioButtonId is -1. A non-empty stored ID selects the
                // row at the position of the first second number in validNumbers, which is 1 when
                // a phone exists. An empty one selects the first row. The listener is already set,
                // so this choice is saved to the profile through onCheckedChanged.
                if (currentCallerID.isNotEmpty()) {
                    binding.rgNumbers.check(binding.rgNumbers.getChildAt(validNumbers.indexOf(validCyvaBexNumbers[0])).id)
                } else {
                    binding.rgNumbers.check(binding.rgNumbers.getChildAt(0).id)
                }
            }
        }
    }

    private fun addPhoneNumber() {
        // Second-phone VIP users go straight on with "setPhone". Others see a confirm dialog, and
        // "subscriptions" is emitted only after a confirm followed by a true subscription result.
        // Either string reaches loadAccountForFragment, which returns an empty stream, so the
        // chain completes there.
        Observable.just(isSecondPhoneVip)
            .flatMap { isGranted ->
                if (isGranted) {
                    Observable.just("setPhone")
                } else {
                    val builder = RxBasicConfirmDialog.Builder(this)
                    builder.title = getString(R.string.caller_id_dialog_title)
                    builder.message = getString(R.string.caller_id_dialog_message)
                    builder.confirmText = getString(R.string.caller_id_dialog_positive)
                    AbstractKey.convertToStream(builder)
                        .filter { it }
                        .flatMap { loadSecondPhoneSubscription(it) }
                        .filter { it }
                        .map { "subscriptions" }
                }
            }
            .flatMap {
                loadAccountForFragment(it)
            }
            .subscribe()
    }

    /**
     * The id parameter is applied only to radio rows. Tags hold the raw option ("phone", a number
     * or "askEveryTime") for onCheckedChanged to save, while the shown text formats the profile
     * phone when the option is "phone".
     */
    private fun addCallerIdOption(callerId: String, id: Int, needAskEveryTime: Boolean) {
        val root: View = if (needAskEveryTime) {
            val itemBinding = DataBindingUtil.inflate<ItemSecondPhoneCallerIdRadioBinding>(layoutInflater, R.layout.item_second_phone_caller_id_radio, null, false)
            itemBinding.rbNumber.id = id
            itemBinding.rbNumber.tag = callerId
            itemBinding.rbNumber.text = if (callerId == "askEveryTime") {
                getString(R.string.caller_id_ask_every_time)
            } else if (callerId == "phone") {
                Utils.formatNumber(requireContext(), JTProfileManager.getInstance().phone)
            } else {
                Utils.formatNumber(requireContext(), callerId)
            }
            itemBinding.rbNumber.isChecked = callerId == currentCallerID
            itemBinding.root
        } else {
            val itemBinding = DataBindingUtil.inflate<ItemSecondPhoneCallerIdTextBinding>(layoutInflater, R.layout.item_second_phone_caller_id_text, null, false)
            itemBinding.tvNumber.tag = callerId
            itemBinding.tvNumber.text = Utils.formatNumber(requireContext(), if (callerId == "phone") JTProfileManager.getInstance().phone else callerId)
            itemBinding.root
        }
        binding.rgNumbers.addView(root, LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
    }

    override fun onCheckedChanged(group: RadioGroup?, id: Int) {
        group?.findViewById<RadioButton?>(id)?.let {
            // The tag rather than the text is stored, so the profile receives the "phone" marker
            // instead of the formatted number.
            currentCallerID = it.tag as String
            JTProfileManager.getInstance().setCallerID(currentCallerID)
        }
    }

    override fun onDestroyView() {
        // This pairs with the register at the end of onViewCreatedNav, so the event handlers stop
        // once the view is gone.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        if (containsSecondPhoneKeys(event.data)) {
            // Rows are removed first because updateCallerIdViews only appends; without this, each
            // event would duplicate every option.
            binding.rgNumbers.removeAllViews()
            loadValidNumbers()
            updateCallerIdViews()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileRefreshedEvent(event: JTProfileManager.ProfileRefreshedEvent) {
        // Same rebuild as for change events, applied to a refreshed profile.
        if (containsSecondPhoneKeys(event.data)) {
            binding.rgNumbers.removeAllViews()
            loadValidNumbers()
            updateCallerIdViews()
        }
    }

    private fun containsSecondPhoneKeys(it: JSONObject): Boolean {
        // Only payloads touching the phone or the second-phone list trigger a rebuild; other
        // profile fields leave the view as it is.
        return it.has("secondPhoneList") || it.has("phone")
    }

    private fun loadValidNumbers() {
        // Fresh lists on each call, so a rebuild never keeps entries from an earlier profile
        // state.
        validCyvaBexNumbers = ArrayList()
        validNumbers = ArrayList()
        if (!JTProfileManager.getInstance().phone.isNullOrEmpty()) {
            validNumbers.add(0, "phone")
        }
        JTProfileManager.getInstance().secondPhoneList.forEach {
            if (it.isActive && !it.phoneNumber.isNullOrEmpty()) {
                // The isNullOrEmpty check just above is what keeps these non-null assertions from
                // throwing.
                validCyvaBexNumbers.add(it.phoneNumber!!)
                validNumbers.add(it.phoneNumber!!)
            }
        }
        currentCallerID = JTProfileManager.getInstance().callerID
    }

    override fun getTrackFrom(): String {
        return "secondPhoneCallID"
    }

    @Suppress("UNUSED_PARAMETER")
    private fun loadAccountForFragment(it: String): ObservableSource<*> {
        // Body lost; written from its site: the phone-binding page (PhoneNumberBinder) exists nowhere in
        // the build, so nothing is bound and the chain ends here.
        return Observable.empty<Any>()
    }

    @Suppress("UNUSED_PARAMETER")
    private fun loadSecondPhoneSubscription(it: Boolean): ObservableSource<Boolean> {
        // The cast expects the grandparent fragment to be a SecondPhoneNavHostSupportFragment, and
        // throws ClassCastException otherwise; the Boolean argument is not read, and the request's
        // result feeds the second filter in addPhoneNumber.
        val host = requireParentFragment().requireParentFragment() as SecondPhoneNavHostSupportFragment
        // SubscriptionFlow is the program's RxOutCallVip (same host, from, page and close-on-purchase arguments).
        return RxOutCallVip(host, "secondPhone", "callID", true).request()
    }
}
