/*
 * Shows a list of outbound-call subscription plans, each with an icon, title and monthly price,
 * with a header of the user's active plans and a footer of legal and coverage links. onCreate
 * builds the plan list first. It starts from a built-in table, which remote configuration can trim
 * or rewrite, and then asks the purchase manager for live prices that overwrite the built-in ones.
 * A tap on a row runs a subscription purchase through the first available platform and records the
 * outcome in purchaseResult. When the view is destroyed, that outcome goes out once to the
 * optional publishSubject and the listener. Profile events that touch the out-call list rebuild
 * the header while the view exists.
 */
package com.zenrimex.cyvabex.vip

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.WebViewActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.base.BaseWebViewActivity
import com.zenrimex.cyvabex.config.ConfigManager
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.fix.FixLinkMovementMethod
import com.zenrimex.cyvabex.http.model.OutCallBean
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor
import com.zenrimex.cyvabex.secondphone.isActive
import com.zenrimex.cyvabex.settings.AdvancedSettingsActivity
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.cyvabex.R
import com.cyvabex.databinding.FooterSecondPhonePurchaseBinding
import com.cyvabex.databinding.FragmentSupportOutCallVipBinding
import com.cyvabex.databinding.HeaderSecondPhonePurchaseBinding
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import io.reactivex.subjects.PublishSubject
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

/**
 * Implements the adapter's item-click listener itself, so each row tap arrives in onItemClick and
 * goes straight to purchase with the tapped position.
 */
class OutCallVipSupportFragment :
    BaseSupportFragmentKt(R.layout.fragment_support_out_call_vip),
    BaseQuickAdapter.OnItemClickListener {

    /**
     * Argument keys shared by newInstance, which writes them, and onCreate, which reads them back.
     */
    companion object {
        private const val ARG_FROM = "arg_from"
        private const val ARG_FROM_PAGE = "arg_from_page"
        private const val ARG_CLOSE_WHEN_OK = "arg_close_when_purchase_ok"

        /**
         * Stores the three values as fragment arguments rather than fields, so they survive the
         * fragment being recreated. onCreate reads both strings with !!, so callers must go
         * through this factory or supply the same keys.
         */
        fun newInstance(
            from: String, fromPage: String,
            closeWhenPurchaseOk: Boolean
        ): OutCallVipSupportFragment {
            val fragment = OutCallVipSupportFragment()
            fragment.arguments = bundleOf(
                ARG_FROM to from,
                ARG_FROM_PAGE to fromPage,
                ARG_CLOSE_WHEN_OK to closeWhenPurchaseOk
            )
            return fragment
        }
    }

    /**
     * Backs the toolbar and the recycler view that the lazy adapter binds to, so it is used only
     * from view-time callbacks.
     */
    private val binding: FragmentSupportOutCallVipBinding by FragmentViewDataBindingProperty()
    /**
     * Created with the fragment, set up in queryProductDetail during onCreate, and released only
     * in onDestroy, so it outlives any single view.
     */
    private val purchaseManager = PurchaseManagerExecutor()
    private lateinit var from: String
    private lateinit var fromPage: String
    private var closeWhenPurchaseOk: Boolean = false
    /**
     * Holds the outcome of the most recent purchase attempt. It starts false, so leaving the page
     * without buying reports false in onDestroyView.
     */
    private var purchaseResult: Boolean = false
    /**
     * After getSubsProductIds, entry i is the product id of toPhoneItems[i]. It is rebuilt from
     * the items whenever remote config changes them, so the price query asks for exactly the
     * listed products.
     */
    private lateinit var skuSubsProducts: MutableList<String>
    private lateinit var toPhoneItems: MutableList<ToPhoneProductItem>
    /**
     * Receives a single value and then completes in setResult. Assign it before the view is
     * destroyed, or that subject never gets a result.
     */
    var publishSubject: PublishSubject<Boolean>? = null

    /**
     * Emits and then completes, so a given subject sees at most one result. The listener, if set,
     * is called on every invocation.
     */
    private fun setResult(result: Boolean) {
        publishSubject?.apply {
            onNext(result)
            onComplete()
        }

        onPurchaseResultListener?.setPurchaseResult(result)
    }

    /**
     * The first access builds the adapter, attaches the footer and binds it to the recycler view.
     * It wraps the same toPhoneItems list that getSubsProductIds filled, so price changes made to
     * those items appear after notifyDataSetChanged.
     */
    private val adapter: ToPhoneAdapter by lazy {
        ToPhoneAdapter(toPhoneItems).apply {
            setOnItemClickListener(this@OutCallVipSupportFragment)
            addFooterView(getFooterView())
            bindToRecyclerView(binding.recyclerView)
        }
    }
    /**
     * Assigned only when updateHeaderView first adds a header. The else branch that uses it runs
     * only while a header is present, so it is always initialised there.
     */
    private lateinit var headerAdapter: OutCallVipInfoAdapter

    override fun getClassName(): String {
        return "OutCallVipSupportFragment"
    }

    override fun getSupportToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    /**
     * The order matters. The arguments feed the tracking call, and getSubsProductIds must fill
     * skuSubsProducts and toPhoneItems before queryProductDetail reads them.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val arguments = requireArguments()
        // Throws if the argument is absent. newInstance always writes both strings.
        from = arguments.getString(ARG_FROM)!!
        fromPage = arguments.getString(ARG_FROM_PAGE)!!
        closeWhenPurchaseOk = arguments.getBoolean(ARG_CLOSE_WHEN_OK)
        PurchaseTracker.newSubscriptionsPage(from, fromPage)
        // Also applies remote config, which can shrink the list, before any prices are requested.
        getSubsProductIds()
        queryProductDetail()
    }

    /**
     * Builds the header from the current profile before subscribing to profile events, so the
     * later events only refresh what is already shown.
     */
    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        updateHeaderView()
        EventBus.getDefault().register(this)
    }

    /**
     * Reports the result before unregistering, so the subject and listener hear it even when no
     * purchase was attempted; in that case the value is false.
     */
    override fun onDestroyView() {
        setResult(purchaseResult)
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onDestroy() {
        // The manager belongs to the fragment rather than the view, so it is released here and not
        // in onDestroyView.
        purchaseManager.destroy()
        super.onDestroy()
    }

    override fun getTrackFrom() = ""

    override fun realmRequest() = false

    /**
     * When this fragment is hosted by its own activity, back closes that whole activity. Anywhere
     * else, the base class decides.
     */
    override fun onBackPressedSupport(): Boolean {
        return if (activity is OutCallVipSupportActivity) {
            requireActivity().finish()
            true
        } else {
            super.onBackPressedSupport()
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        purchase(position)
    }

    /**
     * Runs one purchase for the row at position. Subscribing shows a progress dialog and tracks
     * the action. Success tracks ok, shows a toast, sets purchaseResult and optionally pops.
     * Errors are tracked as cancel or fail and then swallowed, and doFinally hides the dialog on
     * every path.
     */
    private fun purchase(position: Int) {
        // platformList is read once, when purchase is called, not when the stream is subscribed.
        Observable.just(purchaseManager.platformList)
            .flatMap {
                if (it.isEmpty()) {
                    // An empty platform list becomes an error, which doOnError tracks as a failure
                    // and shows the fail toast unless its reason is 4.
                    throw Exceptions.propagate(MtcException(-128, "No platform support"))
                }

                // Only the first platform in the list is ever used for purchasing.
                val platform = it[0]
                RxH5VipPay.launchHttpPurchase(
                    requireActivity(),
                    purchaseManager,
                    platform,
                    "sub",
                    toPhoneItems[position].skuSubs,
                    from,
                    ""
                )
            }
            .doOnNext {
                // toPhoneItems[position] is read again at emission time, so the item list must not
                // be reordered while a purchase is running.
                PurchaseTracker.newSubscriptionsResult(
                    from, fromPage, toPhoneItems[position].trackAction, "ok"
                )
                ToastUtils.success(requireContext(), R.string.Subscribe_successfully)
                // Picked up by onDestroyView, which reports it through setResult.
                purchaseResult = true
                if (closeWhenPurchaseOk) {
                    // Closing here destroys the view, which sends the true result out right away.
                    pop()
                }
            }
            .doOnError {
                val mtcException = it as MtcException
                // Reason 4 means the user cancelled the purchase
                if (mtcException.reason == 4) {
                    PurchaseTracker.newSubscriptionsResult(
                        from, fromPage, toPhoneItems[position].trackAction, "cancel"
                    )
                } else {
                    PurchaseTracker.newSubscriptionsResult(
                        from, fromPage, toPhoneItems[position].trackAction, "fail"
                    )
                    ToastUtils.fail(requireContext(), R.string.Subscribe_failed)
                }
                // A failure or cancel resets any earlier success, so only the latest attempt is
                // reported. For example, buying one plan and then cancelling another reports
                // false.
                purchaseResult = false
            }
            .doOnSubscribe {
                // Paired with hide in doFinally, so the dialog is always dismissed whether the
                // flow succeeds, fails or is disposed.
                ProgressDialogFragment.show(this)
                PurchaseTracker.newSubscriptionsAction(
                    from, fromPage, toPhoneItems[position].trackAction
                )
            }
            .onErrorResumeNext(Observable.empty())
            .doFinally {
                ProgressDialogFragment.hide(this)
            }
            .subscribe()
    }

    /**
     * Delivered on the main thread, so updateHeaderView can touch views directly. Only events
     * whose data carries the out-call list trigger a rebuild.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileRefreshedEvent(event: JTProfileManager.ProfileRefreshedEvent) {
        if (checkPropToRefresh(event.data)) {
            updateHeaderView()
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        if (checkPropToRefresh(event.data)) {
            updateHeaderView()
        }
    }

    /**
     * Sets up the purchase manager, then queries details for skuSubsProducts on the default
     * platform. Each returned price is copied onto the item with the matching product id. Any
     * error is swallowed, so the built-in or remote price strings stay on screen.
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun queryProductDetail() {
        purchaseManager
            .setup(requireContext())
            .flatMap {
                purchaseManager.queryProductDetail(
                    requireContext(),
                    true, skuSubsProducts, purchaseManager.defaultPlatform
                )
            }
            .doOnNext {
                for (item in toPhoneItems) {
                    // Items whose product id is missing from the result map keep the price they
                    // already had.
                    val subs = it[item.skuSubs]
                    if (null != subs) item.priceSubs = subs.price
                }
                // This may be the first access to the lazy adapter, which then creates it and
                // binds it to the recycler view.
                adapter.notifyDataSetChanged()
            }
            .onErrorResumeNext(Observable.empty())
            .subscribe()
    }

    /**
     * Takes element [2] of each id list returned for a vip type. The order here must match the
     * index used by each item below. For example, entry 3 comes from outCall30_ye and feeds
     * toPhoneItems[3], whose vipType is also outCall30_ye. To add a plan, update both lists in
     * step.
     */
    private fun getSubsProductIds() {
        skuSubsProducts = mutableListOf(
            purchaseManager.getSubsProductIdsForPurchase(
                "outCall500", purchaseManager.defaultPlatform
            )[2],
            purchaseManager.getSubsProductIdsForPurchase(
                "outCall500_us", purchaseManager.defaultPlatform
            )[2],
            purchaseManager.getSubsProductIdsForPurchase(
                "outCall400_in", purchaseManager.defaultPlatform
            )[2],
            purchaseManager.getSubsProductIdsForPurchase(
                "outCall30_ye", purchaseManager.defaultPlatform
            )[2],
            purchaseManager.getSubsProductIdsForPurchase(
                "outCall30_eg", purchaseManager.defaultPlatform
            )[2],
            purchaseManager.getSubsProductIdsForPurchase(
                "outCall100_sa", purchaseManager.defaultPlatform
            )[2],
            purchaseManager.getSubsProductIdsForPurchase(
                "outCall30_ss", purchaseManager.defaultPlatform
            )[2],
            purchaseManager.getSubsProductIdsForPurchase(
                "outCall200_gb", purchaseManager.defaultPlatform
            )[2],
            purchaseManager.getSubsProductIdsForPurchase(
                "outCall60_ma", purchaseManager.defaultPlatform
            )[2],
            purchaseManager.getSubsProductIdsForPurchase(
                "outCall60_np", purchaseManager.defaultPlatform
            )[2],
            purchaseManager.getSubsProductIdsForPurchase(
                "outCall60_ph", purchaseManager.defaultPlatform
            )[2], purchaseManager.getSubsProductIdsForPurchase(
                "outCall60_sy", purchaseManager.defaultPlatform
            )[2],
            purchaseManager.getSubsProductIdsForPurchase(
                "outCall60_ae", purchaseManager.defaultPlatform
            )[2], purchaseManager.getSubsProductIdsForPurchase(
                "outCall60_ru", purchaseManager.defaultPlatform
            )[2],
            purchaseManager.getSubsProductIdsForPurchase(
                "outCall30_es", purchaseManager.defaultPlatform
            )[2]
        )
        // Built-in plans whose price strings are shown until the price query or remote config
        // replaces them. The row order here is the order on screen.
        toPhoneItems = mutableListOf(
            ToPhoneProductItem(
                R.drawable.ic_world,
                getString(R.string.World_500_mins),
                skuSubsProducts[0],
                "$19.99",
                "outCall500"
            ),
            ToPhoneProductItem(
                R.drawable.ic_us,
                getString(R.string.US_Unlimited_mins),
                skuSubsProducts[1],
                "$4.99",
                "outCall500_us",
            ),
            ToPhoneProductItem(
                R.drawable.ic_in,
                getString(R.string.India_400_mins),
                skuSubsProducts[2],
                "$9.99",
                "outCall400_in"
            ),
            ToPhoneProductItem(
                R.drawable.ic_ye,
                getString(R.string.Yemen_30_mins),
                skuSubsProducts[3],
                "$4.99",
                "outCall30_ye"
            ),
            ToPhoneProductItem(
                R.drawable.ic_eg,
                getString(R.string.Egypt_30_mins),
                skuSubsProducts[4],
                "$2.99",
                "outCall30_eg"
            ),
            ToPhoneProductItem(
                R.drawable.ic_sa,
                getString(R.string.Saudi_Arabia_100_mins),
                skuSubsProducts[5],
                "$6.99",
                "outCall100_sa"
            ),
            ToPhoneProductItem(
                R.drawable.ic_ss,
                getString(R.string.South_Sudan_30_mins),
                skuSubsProducts[6],
                "$14.99",
                "outCall30_ss"
            ),
            ToPhoneProductItem(
                R.drawable.ic_gb,
                getString(R.string.United_Kingdom_200_mins),
                skuSubsProducts[7],
                "$3.99",
                "outCall200_gb"
            ),
            ToPhoneProductItem(
                R.drawable.ic_ma,
                getString(R.string.Morocco_60_mins),
                skuSubsProducts[8],
                "$20.99",
                "outCall60_ma"
            ),
            ToPhoneProductItem(
                R.drawable.ic_np,
                getString(R.string.Nepal_60_mins),
                skuSubsProducts[9],
                "$7.99",
                "outCall60_np"
            ),
            ToPhoneProductItem(
                R.drawable.ic_ph,
                getString(R.string.Philippines_60_mins),
                skuSubsProducts[10],
                "$7.99",
                "outCall60_ph"
            ),
            ToPhoneProductItem(
                R.drawable.ic_sy,
                getString(R.string.Syria_60_mins),
                skuSubsProducts[11],
                "$19.99",
                "outCall60_sy"
            ),
            ToPhoneProductItem(
                R.drawable.ic_ae,
                getString(R.string.UAE_60_mins),
                skuSubsProducts[12],
                "$7.99",
                "outCall60_ae"
            ),
            ToPhoneProductItem(
                R.drawable.ic_ru,
                getString(R.string.Russia_60_mins),
                skuSubsProducts[13],
                "$3.99",
                "outCall60_ru"
            ),
            ToPhoneProductItem(
                R.drawable.ic_es,
                getString(R.string.Spain_30_mins),
                skuSubsProducts[14],
                "$2.99",
                "outCall30_es"
            )
        )

        // Outside test mode, a remote list decides which plans appear. Each built-in item with a
        // matching vipType takes the remote product id and price, and unmatched items are dropped.
        // For example, a remote list holding outCall60_ru and outCall500 leaves two rows, World
        // then Russia, in built-in order. Remote entries with no built-in vipType are ignored, and
        // a non-null empty remote list removes every row.
        if (!AdvancedSettingsActivity.isTestMode()) {
            val remoteList = ConfigManager.getInstance().remoteSecondPhoneVipItemList
            if (null != remoteList) {
                val temp = mutableListOf<ToPhoneProductItem>()
                for (sp in toPhoneItems) {
                    val item = remoteList.find { sp.vipType == it.vipType }
                    if (null != item) {
                        sp.skuSubs = item.productId
                        sp.priceSubs = item.price
                    } else {
                        temp.add(sp)
                    }
                }
                // Unmatched items are collected first and removed after the loop, because removing
                // them while iterating toPhoneItems would throw ConcurrentModificationException.
                toPhoneItems.removeAll(temp)
                // Rebuilt so the price query asks for the remote product ids and the index pairing
                // with toPhoneItems still holds.
                skuSubsProducts = toPhoneItems.map { it.skuSubs }.toMutableList()
            }
        }
    }

    /**
     * The first non-empty list inflates and adds a header with its own adapter. Later non-empty
     * lists only replace its data. An empty list removes the header, so the next non-empty list
     * inflates a fresh one.
     */
    private fun updateHeaderView() {
        val list = getOutCallVipInfoList()
        if (list.isNotEmpty()) {
            if (adapter.headerLayoutCount == 0) {
                val headerBinding = DataBindingUtil
                    .inflate<HeaderSecondPhonePurchaseBinding>(
                        layoutInflater, R.layout.header_second_phone_purchase, null, false
                    )
                headerAdapter = OutCallVipInfoAdapter(list)
                headerBinding.rvSubs.adapter = headerAdapter
                adapter.addHeaderView(headerBinding.root)
            } else {
                headerAdapter.setNewData(list)
            }
        } else {
            adapter.removeAllHeaderView()
        }
    }

    /**
     * Inflated with no parent because the adapter attaches it. Each clickable span is placed where
     * the inserted terms or privacy text first appears in the formatted sentence. For example, if
     * terms has length 5 and starts at index 30, the span covers 30 to 35.
     */
    private fun getFooterView(): View {
        val footerBinding = DataBindingUtil
            .inflate<FooterSecondPhonePurchaseBinding>(
                layoutInflater, R.layout.footer_second_phone_purchase, null, false
            )
        val terms = getString(R.string.Terms)
        val privacy = getString(R.string.Privacy_policy)
        // The channel picks which localized sentence is used. Both sentences take the same two
        // arguments.
        val description = if (ChannelHelper.isAmazon()) {
            getString(R.string.By_tapping_Continue_Amazon, terms, privacy)
        } else {
            getString(R.string.By_tapping_Continue_Google, terms, privacy)
        }

        val ssb = SpannableStringBuilder(description)
        // indexOf finds the first occurrence, so this relies on the terms text appearing in the
        // sentence only where it was inserted.
        val termsIndex = description.indexOf(terms)
        val termsEndIndex = termsIndex + terms.length
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.launch(
                        requireContext(), getString(R.string.terms_url), getString(R.string.Terms)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Drawn bold and without an underline, instead of the default link underline.
                    ds.isUnderlineText = false
                    ds.typeface = Typeface.create(null as String?, Typeface.BOLD)
                }
            },
            termsIndex, termsEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        val policyIndex = description.indexOf(privacy)
        val policyEndIndex = policyIndex + privacy.length
        ssb.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebViewActivity.launch(
                        requireContext(), getString(R.string.privacy_url),
                        getString(R.string.Privacy_policy)
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    ds.isUnderlineText = false
                    ds.typeface = Typeface.create(null as String?, Typeface.BOLD)
                }
            },
            policyIndex, policyEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // Without a link movement method, the text view would not pass taps to the ClickableSpans.
        footerBinding.tvDescription.movementMethod = FixLinkMovementMethod.getInstance()
        footerBinding.tvDescription.text = ssb

        // The coverage phrase is inserted into the sentence and then located again with indexOf,
        // so only that phrase opens the country page.
        val worldPlanDescription = getString(
            R.string.World_plan_is_available_for_most_countries_regions,
            getString(R.string.most_countries_regions)
        )
        val most = getString(R.string.most_countries_regions)
        val mostCountriesRegionsIndex = worldPlanDescription.indexOf(most)
        val mostCountriesRegionsEndIndex = mostCountriesRegionsIndex + most.length
        val worldSpannableBuilder = SpannableStringBuilder(worldPlanDescription)
        worldSpannableBuilder.setSpan(
            object : ClickableSpan() {

                override fun onClick(widget: View) {
                    BridgeWebViewActivity.launch(
                        requireContext(),
                        BaseWebViewActivity.getSecondPhoneCountry()
                    )
                }

                override fun updateDrawState(ds: TextPaint) {
                    // This span keeps the default typeface and only forces an underline.
                    ds.isUnderlineText = true
                }
            },
            mostCountriesRegionsIndex, mostCountriesRegionsEndIndex,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        footerBinding.tvWorldPlan.movementMethod = FixLinkMovementMethod.getInstance()
        footerBinding.tvWorldPlan.text = worldSpannableBuilder

        return footerBinding.root
    }

    /**
     * Only payloads that contain the outCallList key cause the header to rebuild.
     */
    private fun checkPropToRefresh(properties: JSONObject): Boolean {
        return properties.has("outCallList")
    }

    /**
     * Keeps only active entries, in the profile's order, and maps each known vipType to an icon
     * and name. Unknown types are skipped. The list also covers the free-time type, which is not
     * sold in the row list.
     */
    private fun getOutCallVipInfoList(): List<OutCallVipInfo> {
        val list = mutableListOf<OutCallVipInfo>()
        val info = JTProfileManager.getInstance().outCallList
        val active = info.filter { it.isActive }

        for (type in active) {
            when (type.vipType) {
                "outCallFreeTime" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_out_call_free_time,
                        getString(R.string.Free_call)
                    )
                )
                "outCall100_sa" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_sa,
                        getString(R.string.Saudi_Arabia_100_mins)
                    )
                )
                "outCall200_gb" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_gb,
                        getString(R.string.United_Kingdom_200_mins)
                    )
                )
                "outCall400_in" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_in,
                        getString(R.string.India_400_mins)
                    )
                )
                "outCall500_us" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_us,
                        getString(R.string.US_Unlimited_mins)
                    )
                )
                "outCall500" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_world,
                        getString(R.string.World_500_mins)
                    )
                )
                "outCall30_eg" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_eg,
                        getString(R.string.Egypt_30_mins)
                    )
                )
                "outCall30_es" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_es,
                        getString(R.string.Spain_30_mins)
                    )
                )
                "outCall30_ss" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_ss,
                        getString(R.string.South_Sudan_30_mins)
                    )
                )
                "outCall30_ye" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_ye,
                        getString(R.string.Yemen_30_mins)
                    )
                )
                "outCall60_ae" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_ae,
                        getString(R.string.UAE_60_mins)
                    )
                )
                "outCall60_ma" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_ma,
                        getString(R.string.Morocco_60_mins)
                    )
                )
                "outCall60_np" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_np,
                        getString(R.string.Nepal_60_mins)
                    )
                )
                "outCall60_ph" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_ph,
                        getString(R.string.Philippines_60_mins)
                    )
                )
                "outCall60_ru" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_ru,
                        getString(R.string.Russia_60_mins)
                    )
                )
                "outCall60_sy" -> list.add(
                    OutCallVipInfo(
                        type, R.drawable.ic_sy,
                        getString(R.string.Syria_60_mins)
                    )
                )
            }
        }

        return list
    }

    /**
     * Pairs a profile out-call entry with the icon and name used to draw it in the header.
     */
    class OutCallVipInfo(
        val outCall: OutCallBean, val iconRes: Int, val vipName: String
    )

    /**
     * skuSubs and priceSubs are mutable because remote config and the live price query overwrite
     * the built-in values in place.
     */
    class ToPhoneProductItem(
        val icon: Int,
        val title: String,
        var skuSubs: String,
        var priceSubs: String,
        val vipType: String
    ) {

        /**
         * Maps vipType to the label sent with each purchase tracking event. Any type not listed is
         * tracked as "others".
         */
        val trackAction: String
            get() {
                return when (vipType) {
                    "outCall500" -> "world500"
                    "outCall400_in" -> "india400"
                    "outCall500_us" -> "usUnlimited"
                    "outCall30_ye" -> "yemen30"
                    "outCall30_eg" -> "egypt30"
                    "outCall100_sa" -> "saudiArabia100"
                    "outCall30_ss" -> "southSudan30"
                    "outCall200_gb" -> "unitedKingdom200"
                    "outCall60_ma" -> "morocco60"
                    "outCall60_np" -> "nepal60"
                    "outCall60_ph" -> "philippines60"
                    "outCall60_sy" -> "syria60"
                    "outCall60_ae" -> "uae60"
                    "outCall60_ru" -> "russia60"
                    "outCall30_es" -> "spain30"
                    else -> "others"
                }
            }
    }

    /**
     * Draws one purchasable plan per row with its monthly price. Each bind also refills the
     * continue button's rounded background with the price colour.
     */
    private class ToPhoneAdapter : BaseQuickAdapter<ToPhoneProductItem, BaseViewHolder> {

        constructor(data: MutableList<ToPhoneProductItem>) : super(
            R.layout.row_item_second_phone_purchase, data
        )

        override fun convert(helper: BaseViewHolder, item: ToPhoneProductItem) {
            helper
                .setImageResource(R.id.ivIcon, item.icon)
                .setText(R.id.tvTitle, item.title)
                .setText(R.id.tvPrice, mContext.getString(R.string.per_month, item.priceSubs))

            TintUtils.drawFillRoundView(
                helper.getView(R.id.tvContinue),
                ContextCompat.getColor(mContext, R.color.second_phone_price_color)
            )
        }
    }

    private class OutCallVipInfoAdapter(data: List<OutCallVipInfo>) : BaseQuickAdapter<
            OutCallVipInfo, BaseViewHolder>(R.layout.item_out_call_vip_info, data) {

        /**
         * The US locale keeps the date digits and separators the same on every device locale. The
         * fields are read in the device's default time zone.
         */
        private val dateFormat = SimpleDateFormat("yyyy.MM.dd", Locale.US)

        /**
         * expireTime is passed to Date as milliseconds since the epoch.
         */
        override fun convert(helper: BaseViewHolder, item: OutCallVipInfo) {
            helper.setImageResource(R.id.ivIcon, item.iconRes)
                .setText(R.id.tvVipName, item.vipName)
                .setText(
                    R.id.tvExpireTime,
                    mContext.getString(
                        R.string.Valid_until_format, dateFormat.format(Date(item.outCall.expireTime))
                    )
                )
                .setText(
                    R.id.tvRemaining,
                    if (item.outCall.vipType == "outCall500_us") {
                        mContext.getString(R.string.Used_unlimited_format, item.outCall.usedTime)
                    } else {
                        mContext.getString(
                            R.string.Used_format, item.outCall.usedTime, item.outCall.totalTime
                        )
                    }
                )
        }
    }

    /**
     * Called from setResult each time it runs, alongside the publishSubject.
     */
    private var onPurchaseResultListener: OnPurchaseResultListener? = null

    /**
     * Set before the fragment's view is destroyed, or the result is lost for that subject.
     */
    // Same as assigning the property; its JVM name keeps it apart from the property's setter.
    @JvmName("setPublishSubjectValue")
    fun setPublishSubject(publishSubject: PublishSubject<Boolean>?) {
        this.publishSubject = publishSubject
    }

    /**
     * Passing null stops the result from being delivered to any listener.
     */
    fun setOnPurchaseResultListener(onPurchaseResultListener: OnPurchaseResultListener?) {
        this.onPurchaseResultListener = onPurchaseResultListener
    }

    /**
     * Receives true if the last purchase attempt succeeded, and false otherwise or when nothing
     * was bought.
     */
    interface OnPurchaseResultListener {
        fun setPurchaseResult(result: Boolean)
    }
}
