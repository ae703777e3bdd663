/*
 * Runs the premium purchase screen: it builds the plan list, shows it in a PremiumView, refreshes
 * prices from the store, and takes a tapped plan through payment and server registration. onCreate
 * fills mJtPremiums from built-in defaults plus remote config, and onViewCreated passes that same
 * array to the view before it starts the price query. A tap goes to onJTPremiumClick, then
 * purchaseCheck, which chains rxLaunchPurchase and rxSaveToServer into one Rx stream.
 * purchaseResult records the outcome and is reported through onPurchaseResultListener, where a
 * value of 1 can no longer be overwritten.
 */
package com.zenrimex.cyvabex.vip.premium

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.SimpleColorFilter
import com.beust.jcommander.internal.Lists
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.WebViewActivity
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.config.ConfigManager
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogGetAdapterFunction
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.purchase.HttpPurchaseBody
import com.zenrimex.cyvabex.purchase.PurchaseDetails
import com.zenrimex.cyvabex.purchase.PurchaseInfo
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.DialogUtils
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.alpha
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.color
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.vip.JTPremium
import com.zenrimex.cyvabex.vip.PremiumManager
import com.zenrimex.cyvabex.vip.RxH5Purchase
import com.zenrimex.cyvabex.vip.VipManager
import com.zenrimex.cyvabex.vip.keepbuying.KeepBuyingAdapter
import com.zenrimex.cyvabex.vip.keepbuying.KeepBuyingBean
import com.zenrimex.cyvabex.vip.purchase
import com.cyvabex.R
import com.cyvabex.databinding.FragmentPremiumBinding
import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.exceptions.Exceptions
import io.reactivex.functions.Function
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit
import kotlin.math.min
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

/**
 * Listens for both plan taps and scrolling from the PremiumView it creates, so every PremiumView
 * it builds must register this fragment for both.
 */
class PremiumFragment : BaseFragmentKt(R.layout.fragment_premium),
    PremiumView.OnJTPremiumClickListener, NestedScrollView.OnScrollChangeListener {

    val binding by FragmentViewDataBindingProperty<FragmentPremiumBinding>()

    /**
     * Defaults to true when the caller leaves the flag out. rxSaveToServer reads it to decide
     * whether to end the screen once saving stops.
     */
    val mAutoExit by lazy { requireArguments().getBoolean(ARG_AUTO_EXIT_AFTER_PURCHASED, true) }
    /**
     * Throws on first access if the arguments lack ARG_FROM. It is passed to every PurchaseTracker
     * call and to each server purchase body.
     */
    val mFrom by lazy { requireArguments().getString(ARG_FROM)!! }
    /**
     * Defaults to 1. It is only passed on to PremiumView.initAll.
     */
    val mRouterPath by lazy { requireArguments().getInt(ARG_ROUTER_PATH, 1) }
    /**
     * Created along with the fragment and released in onDestroy. Every platform query and purchase
     * in this class goes through it.
     */
    val mPurchaseManager = PurchaseManagerExecutor()
    /**
     * Set in onCreate, so onViewCreated and onConfigurationChanged can read it. The price and
     * config updates change these same objects in place, so the view sees them after
     * notifyDataChanged.
     */
    private lateinit var mJtPremiums: Array<JTPremium>
    /**
     * The toolbar blend fraction (0 to 1) last applied in onScrollChange. It is used to skip
     * recoloring when the value has not changed.
     */
    private var fraction = 0F
    /**
     * Starts at 0. updatePurchaseResult sets it to 0, 1 or 2, and the navigation click reports the
     * latest value.
     */
    private var purchaseResult = 0
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Must run before onViewCreated, because the view and the product query both read the
        // lateinit array.
        initVipItemEntries()
    }

    /**
     * Replaced on each configuration change, so code that reaches the view through this field
     * always gets the current instance.
     */
    private lateinit var premiumView: PremiumView

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns null for users who are not Google VIP, which leaves the toolbar without a
        // subtitle.
        binding.toolbar.subtitle = getExpireTimeText()
        binding.toolbar.navigationIcon = DrawableUtils.tintColor(binding.toolbar.navigationIcon, Color.WHITE)
        // Back navigation reports the current result first and then asks the host to finish.
        // Nothing here closes the fragment directly.
        binding.toolbar.setNavigationOnClickListener {
            onPurchaseResultListener?.onPurchaseResult(purchaseResult)
            onPurchaseResultListener?.onPurchaseFinish()
        }
        // The help menu item gets Menu.FIRST as its id, and onScrollChange uses that id to find it
        // and tint its icon.
        if (ChannelHelper.isCnPro()) {
            binding.toolbar.menu.add(Menu.NONE, Menu.FIRST, Menu.NONE, "").setIcon(R.drawable.ic_help)
                .apply {
                    setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                    clicksMenuItem(this) {
                        WebViewActivity.launch(
                            requireContext(),
                            "https://vendor.example/cn/membership"
                        )
                    }
                }
        }
        // Handing it mJtPremiums lets later price updates show up after notifyDataChanged without
        // building the view again.
        premiumView = PremiumView(requireContext())
            .apply {
                initAll(mRouterPath, mJtPremiums)
                onVipItemClickListener = this@PremiumFragment
                setOnScrollChangeListener(this@PremiumFragment)
            }
        // Inserting at index 0 keeps the view as the container's first child, so any later
        // children, such as a toolbar laid over it, draw on top.
        binding.container.addView(premiumView, 0)

        // Runs on every view creation. The subscription ends with DESTROY_VIEW.
        queryProductDetails()
    }

    override fun onStart() {
        super.onStart()
        // Starts and stops with the visible lifecycle, so the view's loop runs only while the
        // fragment is started.
        premiumView.startLoop()
    }

    override fun onStop() {
        premiumView.stopLoop()
        super.onStop()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Throws away the old view and builds a new one from the same array, so the prices already
        // fetched carry over without a new query.
        binding.container.removeView(premiumView)
        premiumView = PremiumView(requireContext())
            .apply {
                initAll(mRouterPath, mJtPremiums)
                onVipItemClickListener = this@PremiumFragment
                setOnScrollChangeListener(this@PremiumFragment)
            }
        binding.container.addView(premiumView, 0)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the executor only after the view-scoped streams have already ended at
        // DESTROY_VIEW.
        mPurchaseManager.destroy()
    }

    /**
     * Picks the subscription or one-time product data from the tapped plan, then either asks the
     * user to choose a payment platform or goes straight to purchaseCheck.
     */
    override fun onJTPremiumClick(jtPremium: JTPremium, isSubs: Boolean) {
        LogUtils.d(TAG, "onJTPremiumClick=${jtPremium}, isSubs=${isSubs}")

        val sku: String
        val priceAmountMicros: Long
        val priceCurrencyCode: String
        if (isSubs) {
            sku = jtPremium.subsSku
            priceAmountMicros = jtPremium.subsPriceAmountMicros
            priceCurrencyCode = jtPremium.subsPriceCurrencyCode
        } else {
            sku = jtPremium.inappSku
            priceAmountMicros = jtPremium.inappPriceAmountMicros
            priceCurrencyCode = jtPremium.inappPriceCurrencyCode
        }

        // On the CN channel, subscriptions keep only the first platform, so the chooser sheet
        // never appears for them there.
        val platformList =
            mPurchaseManager.platformList.let { if (isSubs && ChannelHelper.isCnPro()) it.take(1) else it }
        // With a single platform, the sku is used as it is. The chooser branch converts it from
        // the default platform's id first.
        if (platformList.size > 1) {
            DialogUtils.showBottomSheetDialog(requireContext(),
                R.string.Choose_a_payment_method,
                DialogUtils.getPlatformDialogBeanList(requireContext(), platformList),
                object : DialogUtils.BottomSheetDialogCallback {
                    override fun onSelected(index: Int) {
                        val platform = platformList[index]
                        // The plan skus are ids for the default platform, so they are converted
                        // before buying on the chosen platform. For example, choosing the second
                        // entry converts from defaultPlatform to platformList[1].
                        val productId = mPurchaseManager.transProductIdForPurchase(
                            sku, mPurchaseManager.defaultPlatform, platform, TRACK_PURCHASE_TYPE
                        )
                        purchaseCheck(productId, isSubs, platform, priceAmountMicros, priceCurrencyCode)
                    }

                    // Dismissing the chooser records a purchase start and a cancel together, so
                    // the tracker sees a matched pair even though no purchase ran.
                    override fun onCanceled() {
                        LogUtils.e(TAG, "purchase fail:$sku, error:user canceled")
                        PurchaseTracker.purchase(trackPurchaseType, "purchase", mFrom, sku)
                        PurchaseTracker.purchaseCancel(trackPurchaseType, "purchase", mFrom, sku)
                    }
                })
        } else {
            // Takes the first entry without checking, so this path expects platformList to have at
            // least one element.
            val platform = platformList[0]
            purchaseCheck(sku, isSubs, platform, priceAmountMicros, priceCurrencyCode)
        }
    }

    /**
     * Blends the toolbar from transparent toward its scrolled colors as the page scrolls. It is
     * fully blended once the scroll reaches half the toolbar height.
     */
    override fun onScrollChange(v: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        // Example: with a 112 px toolbar, scrollY 28 gives 56 / 112 = 0.5, and any scrollY of 56
        // or more is capped at 1.
        val dest = min(1F, scrollY * 2F / binding.toolbar.height)
        // Flings produce many callbacks with the same clamped value, for example after reaching 1.
        // This check skips repeat color work for them.
        if (fraction != dest) {
            fraction = dest
            binding.toolbar.apply {
                val scrolledBgColor = ContextCompat.getColor(requireContext(), R.color.premium_toolbar_scrolled_bg_color).alpha(dest)
                val primaryColor = ContextCompat.getColor(requireContext(), R.color.premium_toolbar_primary_color)
                    .color(dest, this@PremiumFragment.getAttrColor(android.R.attr.textColorPrimary))
                val secondaryColor = ContextCompat.getColor(requireContext(), R.color.premium_toolbar_secondary_color)
                    .color(dest, this@PremiumFragment.getAttrColor(android.R.attr.textColorSecondary))
                setBackgroundColor(scrolledBgColor)
                // Only for light color.
                if (binding.toolbar.resources.getBoolean(R.bool.isLight)) {
                    setTitleTextColor(primaryColor)
                    setSubtitleTextColor(secondaryColor)

                    val filter = SimpleColorFilter(primaryColor)
                    // Uses the same filter as the title color so the back and help icons change
                    // color together with the text.
                    navigationIcon!!.colorFilter = filter
                    menu.findItem(Menu.FIRST)?.icon?.colorFilter = filter
                }
            }
        }
    }

    /**
     * Builds the default plan list, overlays remote config entries that match by months, then
     * sorts by priority.
     */
    fun initVipItemEntries() {
        // The code reads index 0 and index 2 of both id lists, so each list must hold at least
        // three ids.
        val subsIds = mPurchaseManager.getSubsProductIdsForPurchase(TRACK_PURCHASE_TYPE, mPurchaseManager.defaultPlatform)
        val inAppIds = mPurchaseManager.getInappProductIds(TRACK_PURCHASE_TYPE, mPurchaseManager.defaultPlatform)

        // The price strings shown depend on the channel, but the numeric amounts below are fixed.
        // Micros are the price times 1,000,000, so 54990000 means 54.99 and 363000000 means
        // 363.00.
        val YEAR_STR = if (ChannelHelper.isCnPro()) "¥363.00" else "$54.99"
        val MONTH_STR = if (ChannelHelper.isCnPro()) "¥60.00" else "$9.99"

        mJtPremiums = arrayOf(// Default value, which will be used in case of querying failure for any reason.
            JTPremium(12, R.drawable.ic_premium_one_year, subsIds[0], 50, YEAR_STR, 54990000, "USD", 0, inAppIds[0],
                inappPrice = "¥363.00", inappPriceAmountMicros = 363000000, inappPriceCurrencyCode = "CNY"),
            JTPremium(1, R.drawable.ic_premium_one_month, subsIds[2], subsPrice = MONTH_STR,
                subsPriceAmountMicros = 9990000, subsPriceCurrencyCode = "USD", subsFreeTrial = 0,
                inappSku = inAppIds[2], inappPrice = "¥68.00", inappPriceAmountMicros = 68000000,
                inappPriceCurrencyCode = "CNY")
        )

        // If the config list is null, the defaults stay as they are. Config entries with no
        // matching months value are ignored.
        val premiumList = ConfigManager.getInstance().premiumList
        if (premiumList != null) {
            for (configPremium in premiumList) {
                var jtPremium: JTPremium? = null
                for (premium in mJtPremiums) {
                    // Takes the first default whose months value is equal. With the defaults
                    // shown, 12 and 1 are the only values that can match.
                    if (premium.months == configPremium.months) {
                        jtPremium = premium
                        break
                    }
                }
                if (jtPremium != null) {
                    // A config entry changes only one side of the plan. The micros and currency
                    // fields are left alone, and only the store query fills those.
                    if (configPremium.isSubscription) {
                        jtPremium.subsSku = configPremium.productId
                        jtPremium.subsDiscount = configPremium.discount
                        jtPremium.subsPrice = configPremium.price
                        jtPremium.subsFreeTrial = configPremium.trial
                    } else {
                        jtPremium.inappSku = configPremium.productId
                        jtPremium.inappDiscount = configPremium.discount
                        jtPremium.inappPrice = configPremium.price
                    }
                }
            }
        }

        // Sorts in place, highest priority first. With priorities 3 and 1, the comparator returns
        // 1 - 3 = -2, which puts the priority 3 plan first.
        mJtPremiums.sortWith(Comparator { o1, o2 -> o2.getPriority() - o1.getPriority() })
    }

    /**
     * Formats the profile's premiumDue timestamp with the default locale's date style, only when
     * the user is a Google VIP.
     */
    fun getExpireTimeText(): String? {
        return if (PremiumManager.isGoogleVip()) {
            getString(
                R.string.expire_date,
                SimpleDateFormat.getDateInstance().format(Date(JTProfileManager.getInstance().premiumDue))
            )
        } else {
            null
        }
    }

    /**
     * Serves as the title of the save-failure dialog and as the first argument of the membership
     * confirmation message.
     */
    fun getSaveToServerFailTitle(): String {
        return getString(R.string.CyvaBex_Premium)
    }

    /**
     * Sets up the executor, then runs the subscription and one-time product queries against the
     * default platform, applying each result as it arrives.
     */
    fun queryProductDetails() {
        mPurchaseManager.setup(requireContext())
            .map {
                mPurchaseManager.defaultPlatform
            }
            .flatMap { platform ->
                val subsProductIds: MutableList<String?> = ArrayList(mJtPremiums.size)
                for (i in mJtPremiums.indices) {
                    subsProductIds.add(mJtPremiums[i].subsSku)
                }
                // An error here is turned into an empty stream, so a failed subscription query
                // does not cancel the one-time query, and the other way round.
                val subsQuery = mPurchaseManager.queryProductDetail(requireContext(), true, subsProductIds, platform)
                    .onErrorResumeNext(Observable.empty<Map<String, PurchaseDetails>>())
                    .doOnNext { onProductQueryOk(it, true) }

                val inAppProductIds: MutableList<String?> = ArrayList(mJtPremiums.size)
                for (i in mJtPremiums.indices) {
                    inAppProductIds.add(mJtPremiums[i].inappSku)
                }
                val inAppQuery = mPurchaseManager.queryProductDetail(requireContext(), false, inAppProductIds, platform)
                    .onErrorResumeNext(Observable.empty<Map<String, PurchaseDetails>>())
                    .doOnNext { onProductQueryOk(it, false) }

                // Merging lets the two queries run side by side. Each result updates the plans
                // through onProductQueryOk on its own.
                Observable.merge(subsQuery, inAppQuery)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Copies store prices onto the matching plans. Plans with no entry in the map keep their
     * default or config values.
     */
    fun onProductQueryOk(skuList: Map<String, PurchaseDetails>, isSubs: Boolean) {
        for (jtPremium in mJtPremiums) {
            if (isSubs) {
                val detail = skuList[jtPremium.subsSku]
                if (detail != null) {
                    jtPremium.subsPrice = detail.price
                    // The display price is always replaced, but the amount and currency change
                    // only for a positive micros value. A zero keeps the earlier amount used for
                    // the server body.
                    if (detail.priceAmountMicros > 0) {
                        jtPremium.subsPriceAmountMicros = detail.priceAmountMicros
                        jtPremium.subsPriceCurrencyCode = detail.priceCurrencyCode
                    }
                }
            } else {
                val detail = skuList[jtPremium.inappSku]
                if (detail != null) {
                    jtPremium.inappPrice = detail.price
                    if (detail.priceAmountMicros > 0) {
                        jtPremium.inappPriceAmountMicros = detail.priceAmountMicros
                        jtPremium.inappPriceCurrencyCode = detail.priceCurrencyCode
                    }
                }
            }
        }
        // One refresh after the whole loop. It runs once per query result, so up to twice per
        // query round.
        premiumView.notifyDataChanged()
    }

    /**
     * Runs one whole purchase attempt: tracking, platform support check, store purchase, and
     * server save. It falls back to H5 payment, sets purchaseResult, and may offer to try again
     * after a cancel.
     */
    fun purchaseCheck(sku: String, isSubs: Boolean, platform: String, priceAmountMicros: Long,
                      priceCurrencyCode: String) {
        // The chain starts from Observable.just(sku), so a retry starts again here and tracks a
        // new purchase start each time.
        Observable.just(sku)
            .doOnNext { PurchaseTracker.purchase(trackPurchaseType, "purchase", mFrom, sku) }
            .flatMap { mPurchaseManager.isSupport(context, platform) }
            .flatMap { rxLaunchPurchase(sku, isSubs, platform) }
            .doOnNext { PurchaseTracker.purchaseOk(trackPurchaseType, "purchase", mFrom, it.sku, null, 0) }
            .flatMap { rxSaveToServer(it, platform, priceAmountMicros, priceCurrencyCode) }
            .map { true }
            .onErrorResumeNext { throwable: Throwable ->
                val ex = throwable as MtcException
                // Only reason -128 tries the H5 route. Every other error passes through unchanged
                // to the handlers below.
                val errCode = ex.reason
                // -128: the platform is not supported in app, fall back to H5 payment
                if (errCode != -128) {
                    return@onErrorResumeNext Observable.error<Boolean>(throwable)
                }
                // Without H5 pay info for this platform and sku, the original -128 error goes on,
                // and doOnError shows the not-supported failure.
                val h5PayInfo = mPurchaseManager.getH5PayInfo(platform, sku) ?: return@onErrorResumeNext Observable.error<Boolean>(throwable)
                // Skips the save-to-server dialogs of rxSaveToServer and posts straight to the
                // server, with no amount or currency set on the body.
                RxH5Purchase(this)
                    .launchPurchaseFlow(h5PayInfo)
                    .map {
                        // The H5 result must carry a productId, or the !! throws. The subscription
                        // flag comes from the string "true" in the pay info.
                        PurchaseInfo()
                            .setSku(it.productId!!)
                            .setOrderId(it.orderId)
                            .setPurchaseToken(it.token)
                            .setSubscription("true" == h5PayInfo.product.isSubscription)
                    }
                    .doOnNext { purchaseInfo: PurchaseInfo? ->
                        PurchaseTracker.purchaseOk(
                            trackPurchaseType,
                            "purchase",
                            mFrom,
                            sku,
                            null,
                            0
                        )
                    }
                    .flatMap { purchaseInfo ->
                        purchase(mPurchaseManager, platform, HttpPurchaseBody(purchaseInfo, trackPurchaseType, "purchase", mFrom))
                    }
                    .map { true }
            }
            .doOnError { throwable ->
                val ex = throwable as MtcException
                // Runs before retryWhen, so a cancel (reason 4) already sets the result to 0 and
                // is tracked before the keep-buying dialog appears.
                when (ex.reason) {
                    -128 -> {
                        ToastUtils.fail(requireContext(), R.string.purchase_failed)
                        PurchaseTracker.purchaseFail(trackPurchaseType, "purchase", mFrom, sku, "notSupport")
                        updatePurchaseResult(2)
                    }
                    // A cancel reports 0. updatePurchaseResult ignores it if a purchase already
                    // succeeded with 1.
                    4 -> {
                        PurchaseTracker.purchaseCancel(trackPurchaseType, "purchase", mFrom, sku)
                        updatePurchaseResult(0)
                    }
                    else -> {
                        PurchaseTracker.purchaseFail(trackPurchaseType, "purchase", mFrom, sku, MtcException.getMtcTrackerError(ex.reason, ex.message))
                        // 5: the item is already owned
                        if (ex.reason == 5) {
                            // For an already-owned item, a user who is already a Google VIP counts
                            // as a success (1) with no toast. Other users see a failure toast and
                            // get 2.
                            if (PremiumManager.isGoogleVip()) {
                                updatePurchaseResult(1)
                            } else {
                                ToastUtils.fail(requireContext(), R.string.you_have_already_purchased_this_item)
                                updatePurchaseResult(2)
                            }
                        } else {
                            ToastUtils.fail(requireContext(), R.string.purchase_failed)
                            updatePurchaseResult(2)
                        }
                    }
                }
            }
            .retryWhen { throwableObservable ->
                throwableObservable
                    .flatMap { throwable: Throwable ->
                        // 4: the user canceled, ask whether to keep buying
                        if (throwable is MtcException &&
                            throwable.reason == 4
                        ) {
                            // For a cancel, shows the keep-buying dialog. Confirming emits true,
                            // which makes retryWhen subscribe to the whole chain again. Declining
                            // re-emits the error, which ends the stream.
                            return@flatMap Observable.just(throwable)
                                .flatMap {
                                    // The dialog is built with this fragment, so it is tied to the
                                    // fragment's lifecycle.
                                    RxBasicConfirmDialog.Builder(this)
                                        .setTitle(getString(R.string.Keep_buying_title))
                                        .setTitleTextSize(20f)
                                        .setTitleMarginHorizontal(dp2px(28F))
                                        .setConfirmDialogGetAdapterFunction(object : ConfirmDialogGetAdapterFunction() {
                                            override fun getAdapter(): RecyclerView.Adapter<*> {
                                                val keepBuyingAdapter: BaseQuickAdapter<KeepBuyingBean, BaseViewHolder> =
                                                    KeepBuyingAdapter(
                                                        Lists.newArrayList(
                                                            KeepBuyingBean(
                                                                R.drawable.ic_keep_buy_hd,
                                                                getString(R.string.Keep_buying_video_calls)
                                                            ),
                                                            KeepBuyingBean(
                                                                R.drawable.ic_keep_buy_recording,
                                                                getString(R.string.Keep_buying_unlimited_recordings)
                                                            ),
                                                            KeepBuyingBean(
                                                                R.drawable.ic_keep_buy_group_call,
                                                                getString(R.string.Keep_buying_50_friends_call)
                                                            ),
                                                            KeepBuyingBean(
                                                                R.drawable.ic_keep_buy_stickers,
                                                                getString(R.string.Keep_buying_all_stickers_themes_etc)
                                                            )
                                                        )
                                                    )
                                                // The footer is inflated with no parent. The adapter
                                                // adds it below the four benefit rows.
                                                keepBuyingAdapter.addFooterView(
                                                    View.inflate(requireContext(), R.layout.footer_keep_buying, null)
                                                )
                                                return keepBuyingAdapter
                                            }
                                        })
                                        .setPositiveButtonText(getString(R.string.Keep_buying_continue))
                                        .setNegativeButtonText(getString(R.string.Cancel))
                                        .build()
                                        .request()
                                }
                                .flatMap { goon: Boolean ->
                                    if (goon) Observable.just(true) else Observable.error(
                                        throwable
                                    )
                                }
                        }
                        // Any error that is not a cancel ends the retry loop, so only reason 4 can
                        // restart a purchase.
                        Observable.error(throwable)
                    }
            }
            .doOnNext { LogUtils.d(TAG, "purchase success:$sku") }
            .doOnError { throwable ->
                LogUtils.e(TAG, "purchase fail:$sku, error:" + MtcException.getErrorMsg(throwable))
            }
            .onErrorResumeNext(Observable.empty())
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Starts the store purchase for one sku. It retries once when product details are missing and
     * recovers an owned but unacknowledged purchase.
     */
    fun rxLaunchPurchase(sku: String, isSubs: Boolean, platform: String): Observable<PurchaseInfo> {
        return Observable.just(PurchaseInfo()
            .setSubscription(isSubs)
            .setSku(sku))
            .flatMap { purchaseInfo ->
                mPurchaseManager.purchase(requireActivity(), purchaseInfo, platform)
                    .retryWhen(object : Function<Observable<Throwable>, ObservableSource<*>> {
                        // A new function object is made for each purchase subscription, so the
                        // single extra retry is counted per attempt and not for the fragment's
                        // lifetime.
                        val MAX_TRIES = 1
                        var retryCount = 0
                        override fun apply(throwableObservable: Observable<Throwable>): ObservableSource<*> {
                            // retryCount++ < MAX_TRIES compares before it adds. The first reason 9
                            // error sees 0 < 1 and retries, and the second sees 1 < 1 and fails.
                            return throwableObservable.flatMap { throwable ->
                                // 9: product details not prepared yet, query them once and retry
                                if (throwable is MtcException &&
                                    throwable.reason == 9 &&
                                    retryCount++ < MAX_TRIES
                                ) {
                                    // Each item this query emits makes retryWhen subscribe to the
                                    // purchase again. The wait screen is shown only while the
                                    // query runs.
                                    return@flatMap mPurchaseManager.queryProductDetail(
                                        requireContext(), isSubs, Lists.newArrayList(sku), platform
                                    )
                                        .doOnSubscribe { setWaitScreen(true) }
                                        .doFinally { setWaitScreen(false) }
                                }
                                Observable.error(throwable)
                            }
                        }
                    })
                    .onErrorResumeNext { throwable: Throwable ->
                        // 5: the item is already owned, reuse the unacknowledged purchase if any
                        if (throwable is MtcException && throwable.reason == 5) {
                            // A failed purchased-items query becomes an empty map, which leads to
                            // the original reason 5 error being thrown again below.
                            return@onErrorResumeNext mPurchaseManager.queryPurchased(requireContext(), platform)
                                .onErrorReturnItem(HashMap())
                                .map {
                                    // The lookup key is the converted product id for this
                                    // platform, with true passed as the third argument.
                                    val result = it[mPurchaseManager.transProductId(platform, sku, true)]
                                    // Only an unacknowledged purchase is reused, so it can still
                                    // go on to be saved to the server. An acknowledged one or a
                                    // missing one gives back the reason 5 error.
                                    return@map if (result != null && !result.isAcknowledged) {
                                        result
                                    } else {
                                        throw Exceptions.propagate(throwable)
                                    }
                                }
                        }
                        // Errors other than reason 5 pass through unchanged for purchaseCheck to
                        // handle.
                        return@onErrorResumeNext Observable.error<PurchaseInfo>(throwable)
                    }
                    .doOnNext { it.setSubscription(isSubs) }
                    .doOnNext { updatePurchaseResult(1) }
            }
    }

    /**
     * Saves the purchase to the server behind a wait screen. On each failure it asks the user
     * through the failure dialog and tries again.
     */
    fun rxSaveToServer(purchaseInfo: PurchaseInfo, platform: String, priceAmountMicros: Long, priceCurrencyCode: String): Observable<PurchaseInfo> {
        return Observable.just<Boolean>(true)
            .flatMap {
                // The just(true) source plus flatMap means every retry subscribes to
                // rxDoSaveToServer again, and so shows the wait screen again.
                rxDoSaveToServer(purchaseInfo, platform, priceAmountMicros, priceCurrencyCode)
                    .doOnSubscribe { setWaitScreen(true) }
                    .doFinally { setWaitScreen(false) }
            }
            .retryWhen { throwableObservable ->
                throwableObservable.flatMap {
                    // Any item from the dialog starts a retry, whatever its value. If the dialog
                    // ends without emitting, firstOrError fails, the retry loop stops, and
                    // onErrorResumeNext turns that into completion.
                    VipManager.showPurchaseToServerFailDialog(requireContext(), getSaveToServerFailTitle())
                        .firstOrError().toObservable()
                }
            }
            .onErrorResumeNext(Observable.empty())
            .doFinally {
                // Runs when the stream ends for any reason, including a failed save or disposal,
                // so auto-exit finishes the screen whether or not the save succeeded.
                if (mAutoExit) {
                    onPurchaseResultListener?.onPurchaseFinish()
                }
            }
    }

    /**
     * Waits one second, posts the purchase with the plan's amount and currency, refreshes the
     * expiry subtitle, and waits for the user to dismiss a confirmation.
     */
    fun rxDoSaveToServer(purchaseInfo: PurchaseInfo, platform: String, priceAmountMicros: Long, priceCurrencyCode: String): Observable<PurchaseInfo> {
        // delay moves emission off the main thread by default, so observeOn brings it back before
        // the body is built and the UI is touched.
        return Observable.just(purchaseInfo)
            .delay(1, TimeUnit.SECONDS)
            .observeOn(RxSchedulers.mainThread())
            .flatMap {
                val body = HttpPurchaseBody(it, trackPurchaseType, "purchase", mFrom)
                    .apply {
                        amountMicros = priceAmountMicros
                        currencyCode = priceCurrencyCode
                    }

                // The extension purchase(...) sends the body for this platform. Its result is not
                // used, apart from moving the chain on to the subtitle update.
                purchase(mPurchaseManager, platform, body)
            }
            .doOnNext { binding.toolbar.subtitle = getExpireTimeText() }
            .flatMap {
                // The stream waits here until the dialog emits, so rxSaveToServer's finally block,
                // and any auto-exit, runs only after the user responds.
                RxBasicConfirmDialog.Builder(this)
                    .setMessage(getString(R.string.membership_expire_format, getSaveToServerFailTitle(), getExpireTimeText()))
                    .setPositiveButtonText(getString(R.string.OK))
                    .build()
                    .request()
            }
            .map { purchaseInfo }
    }

    /**
     * Shows or hides the shared progress dialog. Calls come in pairs through doOnSubscribe and
     * doFinally, so each query or save hides it when done.
     */
    fun setWaitScreen(wait: Boolean) {
        if (wait) {
            ProgressDialogFragment.show(this, getString(R.string.Loading))
        } else {
            ProgressDialogFragment.hide(this)
        }
    }

    /**
     * 1 is final. Once set, later cancels or failures can neither replace it nor report again.
     */
    fun updatePurchaseResult(result: Int) {
        // Example: a store success sets 1, then a failed server save would report 2, but this
        // check keeps 1.
        if (purchaseResult == 1) return

        purchaseResult = result
        onPurchaseResultListener?.onPurchaseResult(result)
    }

    /**
     * Always reports false to the base class.
     */
    override fun realmRequest(): Boolean {
        return false
    }

    /**
     * Always returns the "premium" type used in every tracker call and server body.
     */
    val trackPurchaseType: String
        get() = TRACK_PURCHASE_TYPE
    override fun getTrackFrom(): String = "payPremium"

    /**
     * Optional. Every call goes through ?., so a missing listener just drops the results.
     */
    var onPurchaseResultListener: OnPurchaseListener? = null

    /**
     * onPurchaseResult gets 0, 1 or 2 from updatePurchaseResult or from the navigation click.
     * onPurchaseFinish comes from the navigation click or from auto-exit.
     */
    interface OnPurchaseListener {
        fun onPurchaseResult(result: Int)
        fun onPurchaseFinish()
    }

    companion object {
        private const val TAG = "JusVip.Premium"
        private const val TRACK_PURCHASE_TYPE = "premium"

        const val ARG_FROM = "arg_from"
        const val ARG_ROUTER_PATH = "arg_router_path"
        const val ARG_AUTO_EXIT_AFTER_PURCHASED = "arg_auto_exit_after_purchased"

        /**
         * Puts the three arguments into the bundle that the lazy fields read. Use this rather than
         * the bare constructor so that mFrom is present.
         */
        fun newInstance(from: String, routerPath: Int, autoExitAfterPurchased: Boolean): PremiumFragment {
            return PremiumFragment().apply {
                arguments = bundleOf(
                    ARG_FROM to from,
                    ARG_ROUTER_PATH to routerPath,
                    ARG_AUTO_EXIT_AFTER_PURCHASED to autoExitAfterPurchased
                )
            }
        }
    }
}
