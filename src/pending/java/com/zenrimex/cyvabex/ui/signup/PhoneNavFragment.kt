/*
 * Provides an abstract phone-number entry screen that subclasses complete with title texts and a
 * didContinue step. onCreate seeds the country fields from the device's phone info, and
 * onViewCreatedNav reads them, so onCreate must run first. The text watcher keeps `phone` in step
 * with the edit field. The country list result updates the country fields and the field's country.
 * On continue, the number is checked through getPropPhone before didContinue runs. The dialog and
 * loading helpers share the binding, and the loading state also gates back navigation.
 */
package com.zenrimex.cyvabex.ui.signup

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.contact.Utils
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.model.CountryManager
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.ui.account.CountryListNavActivity
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.getPropPhone
import com.zenrimex.cyvabex.utils.readPhoneNumberInfo
import com.zenrimex.cyvabex.utils.SoftKeyUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavPhoneNumberBinding
import io.reactivex.Observable
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

abstract class PhoneNavFragment : BaseNavFragment(R.layout.fragment_nav_phone_number), TextWatcher {

    /**
     * Only usable while the view exists, which is why onDestroyView reaches it before calling
     * super.
     */
    val binding: FragmentNavPhoneNumberBinding by FragmentViewDataBindingProperty()
    /**
     * These four fields are lateinit and assigned in onCreate; reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var countryIso: String
    lateinit var country: String
    lateinit var countryCode: String
    lateinit var phone: String

    abstract val titleText: String
    abstract val subTitleText: String

    /**
     * Set only by onContinueClick when verification is not skipped; otherwise it keeps its
     * previous value, initially empty.
     */
    var inputPhone = ""

    /**
     * 是否只允许中国手机号登录
     */
    fun onlySupport86() = ChannelHelper.isCnPro()

    override fun getNavToolbar(): Toolbar = binding.toolbar

    override fun realmRequest() = false

    /**
     * The country code is followed by a space and then the number as formatted by
     * Utils.formatNumber for countryIso.
     */
    fun getDisplayPhoneNumber() =
        "${countryCode} ${Utils.formatNumber(countryIso, phone)}"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val phoneNumberInfo = requireContext().readPhoneNumberInfo(onlySupport86())
        countryIso = phoneNumberInfo.countryIso
        country = phoneNumberInfo.country
        // For example, a device code "86" becomes "+86", while an empty code stays empty rather
        // than becoming a bare "+".
        countryCode = if (phoneNumberInfo.countryCode.isNotEmpty()) "+${phoneNumberInfo.countryCode}" else ""
        // Cleared only here, so a number typed before the view is destroyed is restored into the
        // field when the view is recreated.
        phone = ""
    }

    @SuppressLint("CheckResult")
    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)
        binding.titleText = titleText
        binding.subTitleText = subTitleText
        binding.tvCountryCode.text = getString(R.string.country_code_format, country, countryCode)
        // When only the restricted region is allowed, the country label gets no click handler and
        // cannot be changed.
        if (!onlySupport86()) {
            JTRxView.throttleClicks(binding.tvCountryCode).doOnNext {
                pickCountryCode()
            }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        }

        binding.etPhoneNumber.setCountryIso(countryIso)
        // The listener is attached before setText, so restoring the text also fires
        // afterTextChanged and re-reads `phone` from the field.
        binding.etPhoneNumber.addTextChangedListener(this)
        binding.etPhoneNumber.setText(phone)

        JTRxView.throttleClicks(binding.tvContinue).doOnNext {
            SoftKeyUtils.hide(context)
            onContinueClick()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    override fun onDestroyView() {
        // Detached before super so the binding is still reachable and later text changes no longer
        // reach this fragment.
        binding.etPhoneNumber.removeTextChangedListener(this)
        super.onDestroyView()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // A cancelled or failed pick leaves the current country untouched.
        if (resultCode != Activity.RESULT_OK) return
        when (requestCode) {
            // Matches the request code passed by pickCountryCode.
            1 -> {
                // Both the intent and its "arg_country" extra are assumed present; a missing one
                // throws a NullPointerException.
                val country = data!!.getParcelableExtra<CountryManager.Country>("arg_country")
                countryIso = country!!.mCountryIso
                countryCode = country.mCountryCode
                this.country = country.mCountryName

                binding.tvCountryCode.text = getString(R.string.country_code_format, country.mCountryName, country.mCountryCode)
                binding.etPhoneNumber.setCountryIso(country.mCountryIso)
            }
        }
    }

    fun pickCountryCode() {
        BaseActivity.launch(this, CountryListNavActivity::class.java, 1)
    }

    open fun onContinueClick() {
        // With skipVerifyPhone set, the number is not validated and inputPhone is not updated
        // before didContinue.
        if (!binding.skipVerifyPhone) {
            try {
                inputPhone = getPropPhone(countryCode, phone)
            } catch (e: MtcException) {
                ToastUtils.fail(context, R.string.Phone_number_is_invalid)
                return
            }
        }
        didContinue()
    }

    abstract fun didContinue()

    override fun onBackPressedNav(): Boolean {
        // Back is consumed while the continue button is loading, so the screen cannot be left
        // mid-request.
        if (binding.tvContinue.isLoading) {
            return true
        }
        return super.onBackPressedNav()
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

    }

    override fun afterTextChanged(s: Editable?) {
        // Reads the field's phoneNumber property rather than the raw editable text.
        phone = binding.etPhoneNumber.phoneNumber
    }

    /**
     * Each emitted value calls onConfirmed when true and onCanceled when false; the caller must
     * subscribe to the returned Observable for these callbacks to run.
     */
    fun rxShowConfirmVerifyDialog(
        displayPhoneNumber: String, properties: ConfirmDialogButtonClickFunction? = null,
        onConfirmed: () -> Unit, onCanceled: () -> Unit
    ): Observable<Boolean> {
        return RxBasicConfirmDialog.Builder(this)
            .setTitle(getString(R.string.Phone_number_verification))
            .setMessage(getString(R.string.Phone_number_login_confirm_description, displayPhoneNumber))
            .setPositiveButtonText(getString(R.string.OK))
            .setNegativeButtonText(getString(R.string.Change_number))
            .setButtonClickFunction(properties)
            .build()
            .request().doOnNext {
                if (it) onConfirmed() else onCanceled()
            }
    }

    /**
     * Subscribes itself and ignores the result; `fragment` only chooses the dialog's host, while
     * the OK text still comes from this fragment.
     */
    fun showFailDialog(message: String, fragment: Fragment = this) {
        RxBasicConfirmDialog.Builder(fragment)
            .setMessage(message)
            .setPositiveButtonText(getString(R.string.OK))
            .build()
            .request()
            .subscribe()
    }

    /**
     * Disables input and puts the continue button into loading, which also makes onBackPressedNav
     * block back; stopLoading undoes both.
     */
    fun startLoading() {
        binding.etPhoneNumber.isEnabled = false
        binding.tvContinue.startLoading()
    }

    fun stopLoading() {
        binding.etPhoneNumber.isEnabled = true
        binding.tvContinue.stopLoading()
    }

    companion object
}
