/*
 * Shows one available second-phone number for the country passed in the arguments, lets the user
 * cycle or retry it, and on Continue claims it, buying a store subscription first when no active,
 * still-unassigned one of the same type exists. Per-country number lists live in a view model
 * shared across the navigation graph, so `getCurrentPhone` and `getNextPhone` read cached data and
 * the server is asked only when the cache has nothing. A bought subscription is checked with the
 * store helper, then verified on the server with a retry dialog, and only then is the number
 * requested and saved to the profile. Once a purchase succeeds, the `purchased` flag changes how
 * Back leaves the screen, and navigation goes on to the purchased screen.
 */
package com.zenrimex.cyvabex.secondphone

import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import androidx.navigation.navGraphViewModels
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.http.ApiClientHelper
import com.zenrimex.cyvabex.http.model.SecondPhoneBean
import com.zenrimex.cyvabex.model.CountryManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.WebViewActivity
import com.zenrimex.cyvabex.contact.Utils
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.fix.FixLinkMovementMethod
import com.zenrimex.cyvabex.purchase.PurchaseHelper
import com.zenrimex.cyvabex.purchase.PurchaseHost
import com.zenrimex.cyvabex.vip.VipManager
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavSecondPhonePurchaseNumberBinding
import org.cyvabex.inapppurchase.IAPManager
import org.cyvabex.inapppurchase.IAPProductInfo
import org.cyvabex.inapppurchase.IAPProductType
import org.cyvabex.inapppurchase.IAPPurchaseInfo
import org.json.JSONObject
import com.jakewharton.rxbinding2.view.RxView
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.ioTransformer
import unnamed.BuildFlags
import unnamed.IAPHelper
import unnamed.PendingPurchase
import unnamed.PurchaseFlowFactory
import unnamed.PurchaseUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import java.util.Locale
import java.util.concurrent.TimeUnit

class SecondPhonePurchaseNumberNavFragment :
    BaseNavFragment(R.layout.fragment_nav_second_phone_purchase_number), PurchaseHost {
    override fun getFragment(): SecondPhonePurchaseNumberNavFragment {
        return this
    }
    /**
     * Store product details from the purchase-host callback follow the same path as the result of
     * `loadProductInfo`'s own query.
     */
    override fun onProductDetailsLoaded(map: Map<String, IAPProductInfo>) {
        updateProductPrice(map)
    }

    /**
     * Hands the purchase code the view's lifecycle rather than the fragment's.
     */
    override fun getHostLifecycleOwner(): LifecycleOwner = viewLifecycleOwner

    override fun getHostActivity(): FragmentActivity = requireActivity()

    /**
     * Starting and verifying both show the same modal progress dialog, and `close` hides it again.
     */
    override fun onPurchaseStarted() {
        showLoading(true)
    }

    override fun onPurchaseVerifying() {
        showLoading(true)
    }

    override fun close() {
        showLoading(false)
    }

    /**
     * Scoped to the `secondPhoneMain` graph entry, so the cached number lists outlive this screen
     * while the graph stays on the back stack.
     */
    private val viewModel: SecondPhoneViewModel by navGraphViewModels(R.id.secondPhoneMain) {
        // The graph's view model (SecondPhoneMainNavFragment makes it first, with its tab).
        SecondPhoneViewModel.SecondPhoneViewModelFactory(SecondPhoneMainNavFragment.DEFAULT_TAB_ID)
    }
    private val binding: FragmentNavSecondPhonePurchaseNumberBinding by FragmentViewDataBindingProperty()
    /**
     * Must be passed as "arg_country", or the first access throws; it is lazy so it is read only
     * after the arguments are attached.
     */
    private val country by lazy {
        requireArguments().getParcelable<CountryManager.Country>("arg_country")!!
    }
    private val productInfo by lazy {
        // The product type is derived from the country, e.g. ISO "US" gives "cyvabexNumber_us";
        // first() throws if no configured product has that type.
        val type = "cyvabexNumber_" + country.mCountryIso.lowercase(Locale.US)
        IAPHelper.getConfig().products.first { it.type == type }
    }
    /**
     * Holds the pending available-number request, so a second tap does not start a second request
     * while one is still running.
     */
    private var availabilityDisposable: Disposable? = null
    /**
     * Keeps the last posted size runnable so `onDestroyView` can cancel it.
     */
    private var sizeRunnable: Runnable? = null

    override fun getNavToolbar(): Toolbar = binding.toolbar

    override fun getClassName(): String = "SecondPhonePurchaseNumberNavFragment"

    /**
     * While the Continue button shows its spinner, Back is consumed and ignored. After a purchase,
     * the screen leaves toward the start destination or "arg_back_destination_id". For example,
     * with no back destination and a start destination other than `second_phone_main`, needNav is
     * true and false is returned. With a back destination set, destId equals it, so needNav is
     * false and Back is reported as handled.
     */
    override fun onBackPressedNav(): Boolean {
        if (binding.plbContinue.isLoading()) return true
        if (purchased) {
            val backToTab = requireArguments().getInt("arg_back_to_tab", 0)
            if (backToTab != 0) viewModel.tab = backToTab
            val backDestId = requireArguments().getInt("arg_back_destination_id", 0)
            val destId = if (backDestId == 0) findNavController().graph.startDestination else backDestId
            val needNav = destId != R.id.second_phone_main && destId != backDestId
            navigateBack(destId, needNav)
            return !needNav
        }
        return super.onBackPressedNav()
    }

    /**
     * Cancels the posted runnable before the binding goes away, so it cannot touch a detached
     * view.
     */
    override fun onDestroyView() {
        binding.tvNumber.removeCallbacks(sizeRunnable)
        sizeRunnable = null
        super.onDestroyView()
    }

    /**
     * Passes forceRefresh = false so that returning to this screen shows the current cached number
     * instead of moving on to the next one.
     */
    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)
        setupTexts()
        loadAvailableNumbers(forceRefresh = false)
    }

    /**
     * Builds a description with two bold, non-underlined links, each opening its own page in
     * `WebViewActivity`, and wires the three buttons.
     */
    private fun setupTexts() {
        val s1 = getString(R.string.link_title_first)
        val s2 = getString(R.string.link_title_second)
        val formatStr = if (!BuildFlags.kids && !BuildFlags.familyBuild) R.string.description_format_default else R.string.description_format_other
        val text = getString(formatStr, s1, s2)
        val spanText = SpannableStringBuilder(text)
        // Finds each link title by its first occurrence in the formatted text, and the span covers
        // exactly that title's length.
        val tpStart = text.indexOf(s1)
        val tpEnd = tpStart + s1.length
        spanText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.launch(
                    requireContext(),
                    getString(R.string.link_url_first),
                    getString(R.string.link_title_first)
                )
            }

            // Overrides the default link look: no underline and a bold default typeface, and it
            // keeps the paint's colour.
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.typeface = Typeface.create(null as String?, Typeface.BOLD)
            }
        }, tpStart, tpEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        val msStart = text.indexOf(s2)
        val msEnd = msStart + s2.length
        spanText.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                WebViewActivity.launch(
                    requireContext(),
                    getString(R.string.link_url_second),
                    getString(R.string.link_title_second)
                )
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.typeface = Typeface.create(null as String?, Typeface.BOLD)
            }
        }, msStart, msEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // Without a link movement method, the `ClickableSpan`s would draw but never receive taps.
        binding.tvDescription2.movementMethod = FixLinkMovementMethod.getInstance()
        binding.tvDescription2.text = spanText

        binding.ivFlag.setImageResource(country.mFlagResId)
        // Shows the configured price at once; `loadProductInfo` may replace it with the store's
        // price later.
        binding.tvPrice.text = getString(R.string.price_format, productInfo.price)
        loadProductInfo()

        // Every click subscription is disposed when the view is destroyed, so recreating the view
        // does not stack up handlers.
        RxView.clicks(binding.ivRefresh).doOnNext { loadAvailableNumbers() }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        RxView.clicks(binding.tvTryAgain).doOnNext { loadAvailableNumbers() }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        RxView.clicks(binding.plbContinue).doOnNext { onContinueClicked() }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    /**
     * Set only after a purchase passes verification; it switches `onBackPressedNav` into its
     * leave-the-flow branch.
     */
    private var purchased = false

    /**
     * With no purchase manager available, the configured price stays on screen.
     */
    private fun loadProductInfo() {
        val purchaseManager = IAPHelper.getManager() ?: return
        purchaseManager.queryProduct(
            IAPProductType.Subs,
            listOf(productInfo.productId),
            viewLifecycleOwner
        ) { results ->
            updateProductPrice(results.productInfos)
        }
    }

    /**
     * Ignores results that do not contain this product's id. Otherwise it syncs the store data
     * into `productInfo` and redraws the price from it.
     */
    private fun updateProductPrice(map: Map<String, IAPProductInfo>) {
        val product = map[productInfo.productId]
        if (product != null) {
            PurchaseUtils.syncProductInfo(productInfo, product)
            binding.tvPrice.text = getString(R.string.price_format, productInfo.price)
        }
    }

    fun getPageKey() = "secondPhonePurchaseNumber"

    override fun getPageName(): String = "SecondPhonePurchaseNumberNavFragment"

    private fun showLoading(loading: Boolean) {
        if (loading) {
            ProgressDialogFragment.show(
                this,
                getString(R.string.loading)
            )
        } else {
            ProgressDialogFragment.hide(this)
        }
    }

    /**
     * State 0 shows only the spinner, state 1 shows the number, descriptions and Continue, and
     * state 2 shows only the error group with Try again.
     */
    private fun showState(state: Int, number: String? = null) {
        when (state) {
            0 -> {
                binding.pwLoading.visibility = View.VISIBLE
                binding.groupShowNumber.visibility = View.GONE
                binding.groupError.visibility = View.GONE
                binding.plbContinue.visibility = View.GONE
                binding.tvDescription1.visibility = View.GONE
                binding.tvDescription2.visibility = View.GONE
                binding.tvDescription3.visibility = View.GONE
            }
            1 -> {
                binding.groupShowNumber.visibility = View.VISIBLE
                binding.tvNumber.text = Utils.formatNumber(context, number)
                // Posting runs the runnable after the new text has been laid out. Each call
                // replaces the stored reference.
                binding.tvNumber.post(SizeRunnable(binding.tvNumber).also { sizeRunnable = it })
                binding.plbContinue.visibility = View.VISIBLE
                binding.tvDescription1.visibility = View.VISIBLE
                binding.tvDescription2.visibility = View.VISIBLE
                binding.tvDescription3.visibility = View.VISIBLE
                binding.pwLoading.visibility = View.GONE
                binding.groupError.visibility = View.GONE
            }
            2 -> {
                binding.groupError.visibility = View.VISIBLE
                binding.pwLoading.visibility = View.GONE
                binding.groupShowNumber.visibility = View.GONE
                binding.plbContinue.visibility = View.GONE
                binding.tvDescription1.visibility = View.GONE
                binding.tvDescription2.visibility = View.GONE
                binding.tvDescription3.visibility = View.GONE
            }
        }
    }

    /**
     * The Refresh and Try-again buttons use the default true, which moves to the next cached
     * number. The first load uses false and keeps the current one. The server is asked only when
     * the cache gives null.
     */
    private fun loadAvailableNumbers(forceRefresh: Boolean = true) {
        val cachedNumber = if (forceRefresh) {
            viewModel.getNextPhone(country.mCountryIso)
        } else {
            viewModel.getCurrentPhone(country.mCountryIso)
        }
        if (cachedNumber != null) {
            showState(1, cachedNumber)
        } else {
            // A request is already running, so this call waits for its result.
            if (availabilityDisposable?.isDisposed == false) return
            availabilityDisposable =
                ApiClientHelper.INSTANCE.getSecondPhoneAvailablePhone(country.mCountryIso)
                    .compose(ioTransformer()).doOnNext { phoneList ->
                        viewModel.updatePhoneList(country.mCountryIso, phoneList!!)
                    }.map {
                        true
                    }.onErrorReturnItem(viewModel.getCurrentPhone(country.mCountryIso) != null).doOnNext {
                        val phone = viewModel.getCurrentPhone(country.mCountryIso)
                        if (it && phone != null) {
                            showState(1, phone)
                        } else {
                            showState(2)
                        }
                    }.doOnSubscribe {
                        // When a number is already on screen, it stays visible during a refresh
                        // instead of being swapped for the spinner.
                        if (viewModel.getCurrentPhone(country.mCountryIso) == null) showState(0)
                    }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        }
    }

    private fun onContinueClicked() {
        // Continue is visible only in state 1, which always has a current number for this country.
        val number = viewModel.getCurrentPhone(country.mCountryIso)!!
        var vipType: String? = null
        // Each outcome passes a Boolean to `navigateBackToTab`. A claimed number passes false. A
        // 5016 conflict passes the dialog's answer, and when that answer is true the country's
        // cached list is dropped first. The Continue spinner runs for the whole flow, and errors
        // end it quietly after their toasts.
        Observable.just(true)
            .flatMap {
                // Reuse an active subscription that has no number yet, otherwise buy a new one.
                val bean = JTProfileManager.getInstance().secondPhoneList.firstOrNull {
                    it!!.isActive &&
                        it.phoneNumber.isNullOrBlank() &&
                        it.vipType == productInfo.type
                }
                bean?.let { Observable.just(it.vipType) } ?: purchaseNumberSubscription().map { productInfo.type }
            }
            .flatMap { type ->
                vipType = type
                // `vipType` is captured so that `obtainNumber` gets the reused subscription's type
                // or the purchased product's type.
                Observable.just(number)
                    .flatMap { obtainNumber(vipType, number) }
                    .map { false }
                    .onErrorResumeNext(io.reactivex.functions.Function<Throwable, Observable<Boolean>> { throwable ->
                        if ((throwable as MtcException).reason == 5016) {
                            // The confirm dialog's Boolean result replaces the error as the value
                            // that is emitted.
                            RxBasicConfirmDialog.Builder(this)
                                .setMessage(getString(R.string.number_conflict_message))
                                .setPositiveButtonText(getString(R.string.number_conflict_confirm))
                                .setBtnColor(ContextCompat.getColor(requireContext(), R.color.dialog_positive))
                                .build()
                                .request()
                                .doOnNext { if (it) viewModel.removePhoneList(country.mCountryIso) }
                        } else {
                            // The failure toast is shown when the error is re-emitted, and the
                            // error then ends the flow.
                            Observable.error<Boolean>(throwable).doOnSubscribe { ToastUtils.fail(context, R.string.get_number_failed) }
                        }
                    })
            }
            .doOnNext { navigateBackToTab(it) }
            .doOnSubscribe { showPurchaseProgress() }
            .doFinally { hidePurchaseProgress() }
            .onErrorResumeNext(Observable.empty())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Deferred with `flatMap` so the manager lookup and the payload happen at subscription time.
     * For example, ISO "US" gives the payload {"country":"us"}.
     */
    private fun purchaseNumberSubscription(): Observable<IAPPurchaseInfo> {
        return Observable.just(true).flatMap {
            val body = JSONObject()
            body.put("country", country.mCountryIso.lowercase(Locale.US))
            purchase(IAPHelper.getManager(), productInfo, body.toString())
        }
    }

    private fun purchase(
        purchaseManager: IAPManager?,
        productInfo: JTIAPProductInfo,
        payload: String
    ): Observable<IAPPurchaseInfo> {
        // Runs the store purchase, then server verification using the product's price in micros
        // and its currency, then logs the result. Only a verified purchase sets `purchased`.
        return Observable.just(true)
            .flatMap {
                PurchaseHelper.purchase(purchaseManager, this, productInfo, "secondPhone")
            }
            .flatMap {
                verifyPurchase(
                    purchaseManager,
                    it,
                    PurchaseUtils.getPriceMicros(productInfo),
                    PurchaseUtils.getPriceCurrency(productInfo),
                    payload
                )
            }
            .doOnNext {
                logPurchaseSuccess(productInfo)
            }
            .doOnError { throwable ->
                logPurchaseFailure(productInfo, throwable)
            }
            .doOnNext {
                purchased = true
            }
            .doOnError {
                // Runs after the failure log, and for any error from the store step or the
                // verification step.
                handlePurchaseCheckError(it)
            }
            .doOnSubscribe {
                // Blocks all touches on the activity window for the whole purchase. `doFinally`
                // clears the flag on completion, on error and on disposal.
                requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
            .doFinally {
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
            }
    }

    private fun verifyPurchase(
        purchaseManager: IAPManager?,
        purchase: IAPPurchaseInfo,
        priceMicros: Long,
        currencyCode: String,
        payload: String
    ): Observable<IAPPurchaseInfo> {
        // Each server attempt shows the loading dialog. When an attempt fails, the failure dialog
        // appears, and whatever the dialog emits first starts a new attempt, including its
        // one-second delay. If the dialog completes without emitting, `firstOrError` fails and the
        // retrying stops.
        return Observable.just(true)
            .flatMap {
                verifyOnServer(purchaseManager, purchase, priceMicros, currencyCode, payload)
                    .doOnSubscribe { showLoading(true) }
                    .doFinally { showLoading(false) }
            }
            .retryWhen { throwableObservable ->
                throwableObservable.flatMap {
                    VipManager.showPurchaseToServerFailDialog(requireContext(), getString(R.string.purchase_retry_message)).firstOrError().toObservable()
                }
            }
    }

    private fun verifyOnServer(
        purchaseManager: IAPManager?,
        purchase: IAPPurchaseInfo,
        priceMicros: Long,
        currencyCode: String,
        payload: String
    ): Observable<IAPPurchaseInfo> {
        // Waits one second, then switches back to the main thread before building the trace and
        // the purchase flow.
        return Observable.just(purchase)
            .delay(1L, TimeUnit.SECONDS)
            .observeOn(RxSchedulers.mainThread())
            .flatMap {
                // The page key is sent with the verification so the server knows which screen made
                // the purchase.
                // The server's purchase record (PurchaseFlowFactory, the app's store-purchase check): the
                // event type "others", the action and this page, with the payload, price and currency.
                val trace = JTVipPurchaseTrace(getPageKey(), "others", mapOf("payload" to payload,
                    "priceMicros" to priceMicros.toString(), "currencyCode" to currencyCode), null, null, 248)
                PurchaseFlowFactory.buildPurchaseFlow(PendingPurchase(it, trace, "purchase"), purchaseManager)
            }
            .map {
                // Every item from the flow is mapped back to the original purchase, so callers
                // always get the store purchase info.
                purchase
            }
    }

    private fun obtainNumber(vipType: String?, number: String): Observable<Boolean> {
        return Observable.just(true)
            .flatMap {
                // A null type is sent as an empty string through `orEmpty`.
                ApiClientHelper.INSTANCE.getSecondPhoneCyvaBexNumber(vipType.orEmpty(), number)
                    .compose(ioTransformer())
            }
            .doOnNext {
                // Each returned bean is stored in the profile before the result is mapped to true.
                saveSecondPhone(it)
            }
            .map {
                true
            }
    }

    private fun saveSecondPhone(bean: SecondPhoneBean) {
        JTProfileManager.getInstance().addOrUpdateSecondPhone(bean)
    }

    private fun handlePurchaseCheckError(throwable: Throwable) {
        // Errors with reason -157 are left without a toast, and every other reason shows the
        // purchase-failed toast. The error still moves on downstream.
        if ((throwable as MtcException).reason != -157) ToastUtils.fail(context, R.string.purchase_failed)
    }

    private fun logPurchaseSuccess(productInfo: JTIAPProductInfo) {
        LogUtils.d(
            getPageName(),
            "purchase success:" + productInfo.productId
        )
    }

    private fun logPurchaseFailure(productInfo: JTIAPProductInfo, throwable: Throwable) {
        LogUtils.e(
            getPageName(),
            "purchase fail:" + productInfo.productId + ", error:" + throwable
        )
    }

    /**
     * Disables Refresh while the purchase flow runs, so the shown number cannot change under it.
     */
    private fun showPurchaseProgress() {
        binding.ivRefresh.isEnabled = false
        binding.plbContinue.startLoading()
    }

    private fun hidePurchaseProgress() {
        binding.ivRefresh.isEnabled = true
        binding.plbContinue.stopLoading()
    }

    /**
     * Opens the purchased screen with the return tab and, only when passCountry is true, the
     * country ISO.
     */
    private fun navigateBackToTab(passCountry: Boolean): Unit {
        val bundle = bundleOf(
            "arg_back_to_tab" to requireArguments().getInt("arg_back_to_tab"),
            "arg_country_iso" to if (passCountry) country.mCountryIso else null
        )
        val args = requireArguments()
        val backDestId = args.getInt("arg_back_destination_id", 0)
        val destId = if (backDestId == 0) findNavController().graph.startDestination else backDestId
        // Uses the same destination rule as `onBackPressedNav`. For example, with no back
        // destination and a start destination other than `second_phone_main`, the start
        // destination is popped inclusively. With a back destination set, the stack pops down to
        // it and keeps it.
        val needNav = destId != R.id.second_phone_main && destId != backDestId
        navigate(
            R.id.second_phone_purchased,
            bundle,
            NavOptions.Builder().setPopUpTo(destId, needNav).setEnterAnim(R.anim.nav_enter).setExitAnim(R.anim.nav_exit).setPopEnterAnim(
                R.anim.nav_pop_enter).setPopExitAnim(R.anim.nav_pop_exit).build()
        )
    }

    /**
     * Fixes the number view at the size it was first laid out with, by writing its current
     * measured width and height back as explicit values.
     */
    private class SizeRunnable(private val tvNumber: TextView) : Runnable {
        override fun run() {
            tvNumber.width = tvNumber.width
            tvNumber.height = tvNumber.height
        }
    }

    companion object
}
