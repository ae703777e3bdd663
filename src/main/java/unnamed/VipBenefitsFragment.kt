/*
 * Shows the plans and benefits that a purchase screen offers, lets the user switch plans and open
 * benefit details, and starts the purchase flow, passing its outcome back to the host activity.
 * VipBenefitsFragment reads its setup from the arguments and keeps the current plan in trace.type.
 * It redraws through renderBenefitList and updatePurchaseButton whenever that plan or the VIP
 * profile changes. The notification guide and the purchase screen are started with request code 1,
 * and their results are handled in onFragmentResult, which records the activity result and can
 * reveal the skip item. A 3-second Rx ticker turns the carousel while the page is visible, and
 * RoundTabIndicator draws the selected-tab pill once the tab bar has been measured.
 */
package unnamed


import androidx.databinding.DataBindingUtil
import com.cyvabex.databinding.FragmentVipBenefitsBinding
import com.cyvabex.databinding.LayoutVipBenefitTabItemBinding
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.cyvabex.R
import android.app.Activity
import android.content.Intent
import android.content.res.Resources
import android.graphics.Paint
import android.graphics.drawable.Drawable
import android.graphics.drawable.LayerDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.core.app.NotificationManagerCompat
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.color.MaterialColors
import com.google.android.material.tabs.TabLayout
import com.zenrimex.cyvabex.events.PurchaseTracker
import com.zenrimex.cyvabex.utils.ChannelHelper
import androidx.appcompat.widget.Toolbar

import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.parental.parentalcontrols.manager.JTKidsParentControlManager.JTKidsParentControlFrom
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogFragmentInfo
import com.zenrimex.cyvabex.vip.model.JTVipBenefitDetailDialogInfo
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.internal.functions.Functions
import io.reactivex.schedulers.Schedulers
import com.zenrimex.cyvabex.profile.ProfileManager.ProfileChangedEvent
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent

class VipBenefitsFragment : BaseSupportFragmentKt(R.layout.fragment_vip_benefits) {

    companion object

    val binding: FragmentVipBenefitsBinding by ViewBindingDelegate(7)
    // The trace the purchase activity puts into the arguments ("arg_trace").
    val trace: JTVipPurchaseTrace by lazy { requireArguments().getParcelable<JTVipPurchaseTrace>("arg_trace") as JTVipPurchaseTrace }
    // Bodies lost: the launchers' extras that the page's uses match. Not cancelable
    // (sign-up/login pass false): no back icon, back is held until a purchase.
    val isVipFlow: Boolean by lazy { requireArguments().getBoolean("arg_cancelable", true) }
    /**
     * Lazy, so it compares trace.type only on first access; later tab changes, which rewrite
     * trace.type, do not change the cached value.
     */
    val isPremiumFlow: Boolean by lazy { trace.type == VipType.Premium.value }
    // The purchase activity's "arg_signup" extra, handed on in the arguments.
    val isSignUpFlow: Boolean by lazy { requireArguments().getBoolean("arg_signup", false) }
    // The login launch's "arg_login" (the sign-up one passes "arg_signup").
    val hasVipShown: Boolean by lazy { requireArguments().getBoolean("arg_login", false) }
    // A page that can't be closed offers the skip item once a purchase screen has returned.
    val canShowSkip: Boolean by lazy { !isVipFlow }
    /**
     * Passed as the source to every PurchaseTracker call on this page; it falls back to an empty
     * string when the argument is absent.
     */
    val trackingSource: String by lazy { requireArguments().getString("arg_from_page").orEmpty() }
    // The plans the launcher offers ("filterVipTypes", every plan when absent).
    @Suppress("UNCHECKED_CAST")
    val benefitGroups: List<VipBenefitInfo> by lazy {
        VipBenefitUtils.buildVipBenefitInfos(requireContext(), requireArguments().getStringArray("filterVipTypes")?.toList()) as List<VipBenefitInfo>
    }
    /**
     * Starts from "arg_show_skip" in onCreate and is switched on at most once more in
     * onFragmentResult; onPrepareOptionsMenuSupport reads it for menu item 2.
     */
    var showSkipButton = false
    /**
     * Changed only through setActivityResult; onBackPressedSupport compares it with RESULT_OK to
     * decide whether back is held.
     */
    var resultCode = 0
    // Written only through setBenefitFrom (its own JVM setter would clash with that function).
    var benefitFrom: String? = null
        private set
    /**
     * Also filled by setBenefitFrom: it holds each id after the first, so it keeps only the latest
     * one. Both ids go to VipPurchaseSupportFragment.newInstance.
     */
    var benefitFromSecondary: String? = null
    /**
     * Comes from the saved state first, then from the arguments; onViewCreatedSupport opens the
     * matching benefit's dialog if the id is in the current plan.
     */
    var launchBenefitId: String? = null
    /**
     * Holds at most one running carousel ticker; every starter disposes the old one first, and it
     * is cleared on invisibility and view destruction.
     */
    var refreshDisposable: Disposable? = null
    // Bodies lost: a selected tab makes its plan the trace's type and redraws the list.
    val tabSelectedListener = object : TabLayout.OnTabSelectedListener {
        // Writing trace.type is what moves selectedTab, the purchase button and the purchase trace
        // to the new plan, so it must happen before the list is redrawn.
        override fun onTabSelected(tab: TabLayout.Tab) {
            val plan = benefitGroups[tab.position]
            trace.type = plan.vipType
            tab.customView?.let { applyTabTextColor(it, plan, true) }
            renderBenefitList()
        }

        // Only the text colour changes here; the list is redrawn by the newly selected tab's
        // onTabSelected.
        override fun onTabUnselected(tab: TabLayout.Tab) {
            tab.customView?.let { applyTabTextColor(it, benefitGroups[tab.position], false) }
        }

        override fun onTabReselected(tab: TabLayout.Tab) {}
    }
    // A page the user turned restarts the carousel's 3-second ticker.
    val pageChangeListener = object : ViewPager2.OnPageChangeCallback() {
        // The isSupportVisible check keeps a hidden page from restarting the ticker that
        // onSupportInvisible stopped.
        override fun onPageSelected(position: Int) {
            if (isSupportVisible) startAutoRefresh()
        }
    }

    /**
     * Every condition must hold. The Realm query for kids comes last, so thanks to &&
     * short-circuiting it runs only when the cheaper checks have already passed.
     */
    fun shouldShowKidsTip(): Boolean {
        return BuildFlags.proEnabled
                && trace.type == VipType.Family.value
                && !ChannelHelper.isKids()
                && !VipStatusHelper.isFamilyOrPlatinum()
                && !ServerFriendUtils.queryKids(RealmHelper.getInstance()).isEmpty()
    }

    /**
     * Requires trace.type to match one of benefitGroups; first throws NoSuchElementException
     * otherwise. Callers such as renderBenefitList and showBenefitDetailDialog rely on this.
     */
    val selectedTab: VipBenefitInfo
        get() = benefitGroups.first { it.vipType == trace.type }

    override fun getClassName(): String = "JTVipBenefitsSupportFragment"
    override fun getSupportHideSoftInput(): Boolean = false
    override fun getSupportToolbar(): Toolbar = binding.toolbar
    override fun getTrackFrom(): String = "vipBenefits"

    /**
     * There are three paths. Sign-up under the new launch UI hands over to SignUpHelper. Sign-up
     * or login shows the notification guide once, or closes the activity. Any other entry shows
     * the guide only for an "appLaunch" trace with isVipFlow set, and finishes otherwise.
     */
    fun onPrimaryButtonClick() {
        if (isSignUpFlow && BuildFlags.newLaunchUi) {
            SignUpHelper.launchSignUp(this)
        } else if (hasVipShown || isSignUpFlow) {
            // The guide is shown only while NotificationGuideFragment.shown is false and the
            // system reports notifications as disabled for this app.
            if (!NotificationGuideFragment.shown && !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                val guide = NotificationGuideFragment.newInstance(
                    !VipStatusHelper.hasVipAccess(),
                    if (isSignUpFlow) "signup" else "login"
                )
                // Request code 1 falls into onFragmentResult's else branch, so the guide's result
                // is stored through setActivityResult like a purchase result.
                delegate.startForResult(guide, 1)
            } else {
                (activity as JTVipPurchaseSupportActivity).finishWithDefaultAnimation()
            }
        } else {
            // Unlike the branch above, this one does not check NotificationGuideFragment.shown; it
            // relies on the trace origin instead.
            if (trace.from == "appLaunch" && isVipFlow && !NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                val guide = NotificationGuideFragment.newInstance(!VipStatusHelper.hasVipAccess(), null)
                delegate.startForResult(guide, 1)
            } else {
                activity?.finish()
            }
        }
    }

    /**
     * info.title is used as the benefit id. It is matched against the plan's dialog infos and
     * stored through setBenefitFrom for the purchase trace.
     */
    fun showBenefitDetailDialog(info: JTVipBenefitDetailDialogInfo) {
        val benefitId = info.title
        // Family benefits opened from the premium plan switch to the second tab instead.
        if (trace.type == VipType.Premium.value
            && (benefitId == "parentAccount" || benefitId == "family" || benefitId == "sensitive"
                    || benefitId == "location" || benefitId == "parentPhone")
        ) {
            // Selecting tab 1 with the listener attached fires onTabSelected, which sets
            // trace.type to that plan and redraws the list; no dialog opens here.
            binding.indicatorPager.selectTab(binding.indicatorPager.getTabAt(1), true)
            return
        }
        setBenefitFrom(benefitId)
        // The dialog pages through the plan's benefits, opened at this one.
        @Suppress("UNCHECKED_CAST")
        val dialogInfos = ArrayList((selectedTab.groupList as List<BenefitSection>).flatMap { it.benefits }.map { it.dialogInfo })
        // The start page is the benefit's position in the flattened list; an id that is not found
        // gives -1, which maxOf turns into 0, so the dialog opens at the first benefit.
        val fragmentInfo = JTVipBenefitDetailDialogFragmentInfo(selectedTab.vipType, selectedTab.vipTabTitleResId,
            selectedTab.btnTitleColorResId, maxOf(dialogInfos.indexOfFirst { it.title == benefitId }, 0), dialogInfos)
        // The flag passed on is !showPurchase. It is true only when isVipFlow holds and
        // Helpers.currentLength() is non-zero.
        val showPurchase = !(isVipFlow && Helpers.currentLength() != 0)
        // Body lost: the action the sheet got once shown (BenefitDetailAction#23) exists in
        // no form, so the sheet is shown without one.
        BenefitDetailDialogObservable(childFragmentManager, fragmentInfo, !showPurchase).subscribe()
    }

    // Once RESULT_OK has been stored, later results are ignored.
    fun setActivityResult(resultCode: Int, vipType: String?) {
        if (this.resultCode == Activity.RESULT_OK) return
        this.resultCode = resultCode
        // The extra carries vipType even when it is null; a later call can still overwrite this
        // result until one of them is RESULT_OK.
        activity?.setResult(resultCode, Intent().putExtra("arg_purchased_vip_type", vipType))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored "arg_type" overrides the plan from the arguments, so a recreated page reopens
        // on the tab the user last had selected.
        trace.type = savedInstanceState?.getString("arg_type") ?: trace.type
        showSkipButton = requireArguments().getBoolean("arg_show_skip", false)
        // A non-null id from the saved state wins over the arguments' id, so the saved value
        // decides what a recreated page does.
        launchBenefitId = savedInstanceState?.getString("launchDialogBenefitId")
            ?: requireArguments().getString("launchDialogBenefitId")
        PurchaseTracker.newSubscriptionsPage(trace.from, trackingSource)
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        // Item id 2 is the skip item added in onCreateOptionsMenuSupport; it stays hidden until
        // showSkipButton is true.
        menu.findItem(2).isVisible = showSkipButton
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning true consumes back. It is held only while no RESULT_OK is stored and isVipFlow
        // is false; otherwise the close is tracked and back goes through.
        val shouldBlock = resultCode != Activity.RESULT_OK && !isVipFlow
        if (shouldBlock.not()) PurchaseTracker.newSubscriptionsAction(trace.from, trackingSource, "close")
        return shouldBlock
    }

    override fun onHomeUpPressedSupport() {
        // The up arrow always tracks a close and finishes the activity, with no check on the
        // result.
        PurchaseTracker.newSubscriptionsAction(trace.from, trackingSource, "close")
        requireActivity().finish()
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        // Group 0, id 2, order 0; the id must stay equal to the one looked up in
        // onPrepareOptionsMenuSupport.
        menu.add(0, 2, 0, R.string.negative_text_bind_social_account_nav_fragment).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            // Body lost: the skip item leaves the page like its close.
            setOnMenuItemClickListener {
                PurchaseTracker.newSubscriptionsAction(trace.from, trackingSource, "skip")
                requireActivity().finish()
                true
            }
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, args: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, args)
        when (requestCode) {
            // Request code 2 leads on to naming the family when its screen returns RESULT_OK.
            2 -> {
                if (resultCode == Activity.RESULT_OK) {
                    delegate.start(FamilySetFamilyNameFragment(), 0)
                }
            }

            else -> {
                // Every other request code, including 1 from the purchase screen and the
                // notification guide, is treated as a purchase outcome.
                setActivityResult(resultCode, args?.getString("arg_purchased_vip_type"))
                // The skip item appears only on pages where canShowSkip holds, and only the first
                // time a screen returns; the menu is then refreshed.
                if (!showSkipButton && canShowSkip) {
                    showSkipButton = true
                    invalidateOptionsMenuSupport()
                }
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Undoes the registration made in onViewCreatedSupport, so events stop reaching a fragment
        // whose binding is gone.
        EventBus.getDefault().unregister(this)
        with(binding) {
            indicatorPager.removeOnTabSelectedListener(tabSelectedListener)
            carouselSwimmingPool.unregisterOnPageChangeCallback(pageChangeListener)
        }
        // The ticker touches binding, so it must not outlive the view.
        refreshDisposable?.dispose()
        refreshDisposable = null
    }

    fun startAutoRefresh() {
        // Disposing first keeps a single ticker running; calling this again restarts the 3-second
        // wait from zero.
        refreshDisposable?.dispose()
        refreshDisposable = null
        // The first tick comes 3 seconds after the start, then one every 3 seconds. Ticks are
        // counted on the computation scheduler and delivered on the main thread, where the pager
        // is touched.
        val ticks = Observable.interval(3L, 3L, TimeUnit.SECONDS, Schedulers.computation())
            .observeOn(AndroidSchedulers.mainThread())
        // Body lost: each tick turns the carousel one page on.
        refreshDisposable = ticks.doOnNext {
            val pager = binding.carouselSwimmingPool
            val count = pager.adapter?.itemCount ?: 0
            // The page wraps around: with 5 pages and current item 4, (4 + 1) % 5 = 0. An empty
            // adapter is skipped.
            if (count > 0) pager.setCurrentItem((pager.currentItem + 1) % count, true)
        }.subscribe()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: ProfileChangedEvent) {
        // Only events that VipStatusHelper.hasVipDueInfo accepts refresh the label and the
        // purchase button; other profile changes are ignored.
        if (VipStatusHelper.hasVipDueInfo(event)) {
            binding.hintText.text = VipStatusHelper.getVipLabel(requireContext())
            updatePurchaseButton()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        delegate.onSaveInstanceState(outState)
        // Saves the current plan so onCreate can restore it through the same "arg_type" key.
        outState.putString("arg_type", trace.type)
        // This key is what onCreate reads first, so on a restore the stored value takes the place
        // of the arguments' id.
        outState.putString("launchDialogBenefitId", "")
    }

    override fun onSupportInvisible() {
        super.onSupportInvisible()
        // Stops the carousel while the page is hidden; onSupportVisible starts it again.
        refreshDisposable?.dispose()
        refreshDisposable = null
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // The ticker starts only if the carousel has pages.
        if ((binding.carouselSwimmingPool.adapter?.itemCount ?: 0) > 0) {
            startAutoRefresh()
        }
    }

    fun checkParentalControl(entrance: String?) {
        // The entrance is recorded on the trace before either path opens the purchase screen.
        trace.payShowFrom = entrance
        // The Pro family plan must pass the parental-control request first. filter drops a false
        // result, so nothing opens then. The chain is bound to DESTROY_VIEW, so it ends together
        // with the view.
        if ((BuildFlags.proEnabled && trace.type == VipType.Family.value)) {
            // Bodies lost: a passed check opens the purchase screen as below.
            ProHelper.getInstance()
                .requestParentalControl(this, JTKidsParentControlFrom.ParentAccount)
                .filter { it }
                .doOnSuccess {
                    // The activity's intent extras must be non-null here, or !! throws. The result
                    // returns under request code 1.
                    delegate.startForResult(VipPurchaseSupportFragment.newInstance(requireActivity().intent.extras!!,
                        trace, benefitFrom, benefitFromSecondary), 1)
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        } else {
            // Every other plan opens the purchase screen directly, with the same arguments and
            // request code as the path above.
            val args = VipPurchaseSupportFragment.newInstance(requireActivity().intent.extras!!,
                trace,
                benefitFrom,
                benefitFromSecondary)
            delegate.startForResult(args, 1)
        }
    }

    /**
     * Views are reused rather than rebuilt. Section i reuses svMain's child i, row j reuses the
     * section's child j + 1, and any leftover children are removed, so switching plans only
     * rebinds the existing views.
     */
    fun renderBenefitList() {
        // With one plan the page has no tabs, keeps its own background and uses the single-plan
        // spacing.
        val singleProduct = benefitGroups.size == 1
        val benefitGroup = selectedTab
        if (!singleProduct) {
            binding.rootEditText.setBackgroundResource(benefitGroup.bgResId)
        }
        @Suppress("UNCHECKED_CAST")
        val sections = benefitGroup.groupList as List<BenefitSection>
        with(binding.cardView) {
            setBackgroundResource(benefitGroup.btnBgResId)
            setTextColor(requireContext().getColor(benefitGroup.btnTitleColorResId))
        }
        binding.headerLayout.setBackgroundColor(requireContext().getColor(benefitGroup.btnMaskColorResId))
        if (BuildFlags.proEnabled) {
            binding.cardView.text = getString(
                if (trace.type == VipType.Family.value) R.string.arg_type_vip_benefit_detail_dialog_fragment else R.string.height_add_friend_guide_dialog_fragment_6
            )
        }
        // Runs after the Pro text above, so for the family plan updatePurchaseButton's label
        // replaces it.
        updatePurchaseButton()

        val firstSectionGap = resources.getDimensionPixelSize(
            if (singleProduct) R.dimen.jt_message_listv2_destroyed_v1 else R.dimen.dimen_purchase_button
        )
        // Pixel sizes are dp × density rounded up from .5. For example, at density 2.75, 12 dp
        // gives (33 + 0.5).toInt() = 33 px.
        val sectionGap = if (singleProduct) {
            0
        } else {
            (12.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }
        val spaceSectionTitleToBenefit = (8.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

        sections.forEachIndexed { sectionPos, section ->
            val sectionView = binding.svMain.getChildAt(sectionPos)
                ?: layoutInflater.inflate(
                    R.layout.jt_vip_privileges_module,
                    binding.svMain,
                    false
                ).also { view ->
                    val sectionParams = LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    ).apply {
                        // Margins are set only on freshly inflated sections; reused sections keep
                        // the gap they were first given.
                        topMargin = if (sectionPos == 0) firstSectionGap else sectionGap
                    }
                    binding.svMain.addView(view, sectionParams)
                }

            (sectionView as ViewGroup).apply {
                val benefits = section.benefits
                // Reset on every pass because a reused section keeps whatever state it had before.
                setBackgroundResource(R.drawable.bg_transparent_c4c4)
                findViewById<TextView>(R.id.tv_benefit_title).apply {
                    setText(section.title)
                    setTextColor(MaterialColors.getColor(this, android.R.attr.textColorPrimary))
                }
                // Index 0 of the section is left for what comes before the rows, so the rows start
                // at child pos + 1.
                benefits.forEachIndexed { pos, benefit ->
                    val benefitView =
                        getChildAt(pos + 1) ?: layoutInflater.inflate(
                            R.layout.jt_vip_privilege_carousel_autoplay_list_item,
                            this,
                            false
                        ).also { view ->
                            addView(view, LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
                                // Only the first row of a new section gets the 8 dp gap below the
                                // title.
                                if (pos == 0) topMargin = spaceSectionTitleToBenefit
                            })

                        }
                    benefitView.apply {
                        findViewById<ImageView>(R.id.iv_ic_benefit_vip_plan)
                            .setImageResource(benefit.iconResId)
                        findViewById<TextView>(R.id.tv_benefit_message)
                            .setText(benefit.nameResId)
                        findViewById<TextView>(R.id.tv_benefit_description).apply {
                            visibility = View.GONE
                        }
                        // Body lost: a benefit row opens its detail dialog.
                        setOnClickListener { showBenefitDetailDialog(benefit.dialogInfo) }
                    }
                }
                // For example, 2 benefits leave 3 kept children; a section with 5 children drops
                // 2, starting at index 3.
                if (childCount > benefits.size + 1) {
                    removeViews(benefits.size + 1, childCount - (benefits.size + 1))
                }
            }
        }
        // For example, going from 3 sections to 2 removes 1 view, starting at index 2.
        if (binding.svMain.childCount > sections.size) {
            binding.svMain.removeViews(sections.size, binding.svMain.childCount - sections.size)
        }
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        // A page that can't be cancelled loses its up arrow. Sign-up on the family plan takes the
        // theme's homeAsUpIndicator, and the styled attributes are recycled once the drawable has
        // been read.
        if (!isVipFlow) {
            binding.toolbar.navigationIcon = null
        } else if (isSignUpFlow && trace.type == VipType.Family.value) {
            binding.toolbar.navigationIcon = requireContext().obtainStyledAttributes(intArrayOf(R.attr.homeAsUpIndicator)).run { getDrawable(0).also { recycle() } }
            binding.toolbar.setNavigationContentDescription(R.string.view_created_support_vip_benefits_fragment)
        }
        binding.toolbar.applyInsetsPadding(bottom = false)
        binding.headerLayout.applyInsetsPadding(top = false)
        // One plan: the tab bar stays as it was and the carousel is hidden, and the plan's title
        // is shown in textMessage instead.
        if (benefitGroups.size == 1) {
            with(binding) {
                loadingProgressBar.visibility = View.VISIBLE
                textMessage.visibility = View.VISIBLE
                carouselSwimmingPool.visibility = View.GONE
                rightInset.visibility = View.VISIBLE

                loadingProgressBar.setBackgroundResource(-1)
                textMessage.setTextColor(requireContext().getColor(benefitGroups[0].vipTabTitleColorResId))
                textMessage.setText(benefitGroups[0].vipTabTitleResId)
                textMessage.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                val mainSectionParams = mainSection.layoutParams as ViewGroup.MarginLayoutParams
                mainSectionParams.topMargin = resources.getDimensionPixelSize(R.dimen.jt_message_listv2_destroyed)
                mainSection.layoutParams = mainSectionParams
                svContent.setPadding(
                    svContent.paddingLeft,
                    resources.getDimensionPixelSize(R.dimen.jt_message_listv2_destroyed_v2),
                    svContent.paddingRight,
                    (8.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                )
                val indicatorSidePadding = (16.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                svMain.setPadding(
                    indicatorSidePadding,
                    svMain.paddingTop,
                    indicatorSidePadding,
                    svMain.paddingBottom
                )
            }
        } else {
            with(binding) {
                indicatorPager.visibility = View.VISIBLE
                // Radius, inset and height are set before setup, so setup keeps them: at density 3
                // the height is (159 + 0.5).toInt() = 159 px and the radius 42 px.
                val indicator = RoundTabIndicator()
                indicator.tabLayout = indicatorPager
                indicator.cornerRadius = (14.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                indicator.inset = (3.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                indicator.height = (53.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                val indicatorColor = requireContext().getColor(R.color.colorFillLightSecondary)
                indicator.tabLayout?.setSelectedTabIndicatorColor(indicatorColor)
                val indicatorTabs = indicator.tabLayout
                if (indicatorTabs != null) {
                    // The indicator drawable needs the measured tab size; before layout the setup
                    // is deferred to a layout listener.
                    // The pill needs the measured tab size; before layout the setup waits for it.
                    if (indicatorTabs.isLaidOut && !indicatorTabs.isLayoutRequested) {
                        indicator.setup()
                    } else {
                        // The listener removes itself before running setup, so the pill is built
                        // once, on the first layout.
                        indicatorTabs.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                            override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int,
                                                        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                                v.removeOnLayoutChangeListener(this)
                                indicator.setup()
                            }
                        })
                    }
                }

                // Each plan gets a custom tab view. The tab whose vipType equals trace.type is
                // coloured as selected.
                benefitGroups.forEach { tab ->
                    val newTab = indicatorPager.newTab()
                    val tabBinding = DataBindingUtil.inflate<LayoutVipBenefitTabItemBinding>(layoutInflater,
                        R.layout.layout_vip_benefit_tab_item,
                        newTab.view,
                        false) as LayoutVipBenefitTabItemBinding
                    val tabView = tabBinding.root
                    tabBinding.tvPlanTitle.setText(tab.vipTabTitleResId)
                    tabBinding.tvPlanSubtitle.setText(tab.tabSummaryResId)
                    applyTabTextColor(tabView, tab, tab.vipType == trace.type)
                    newTab.customView = tabView
                    if (tab.vipType == trace.type) newTab.select()
                    // The second argument selects the first tab added. Tab events reach no handler
                    // yet, because tabSelectedListener is attached only after the loop.
                    indicatorPager.addTab(newTab, indicatorPager.tabCount == 0)
                }
                indicatorPager.addOnTabSelectedListener(tabSelectedListener)
            }
        }
        binding.hintText.text = VipStatusHelper.getVipLabel(requireContext())
        // Draws the list for the starting plan explicitly, since attaching the listener late means
        // no selection event did so.
        renderBenefitList()
        // Registration here is paired with unregister in onDestroyView.
        EventBus.getDefault().register(this)
        // Only benefits of the plan shown at start are searched; an id from another plan opens no
        // dialog.
        @Suppress("UNCHECKED_CAST")
        (selectedTab.groupList as List<BenefitSection>).flatMap { it.benefits }
            .firstOrNull { it.benefitId == launchBenefitId }?.let { showBenefitDetailDialog(it.dialogInfo) }
        val purchaseCard = binding.purchaseCard
        // Throttled clicks record "continue" through setBenefitFrom and open the purchase flow.
        // The subscription is bound to DESTROY_VIEW, so it ends with the view.
        val clicks = JTRxView.throttleClicks(purchaseCard)
        clicks.doOnNext {
            // Body lost: the purchase card does what the paged page's purchase button does.
            setBenefitFrom("continue")
            checkParentalControl("button.next")
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Purchase stays enabled unless the Pro family plan is selected and the user is already family
     * or platinum. Non-family plans keep the text set in renderBenefitList.
     */
    fun updatePurchaseButton() {
        val isFamilyProduct =
            BuildFlags.proEnabled && trace.type == VipType.Family.value
        val shouldDisableFamilyPurchase = isFamilyProduct && VipStatusHelper.isFamilyOrPlatinum()
        val purchaseEnabled = shouldDisableFamilyPurchase.not()
        binding.purchaseCard.isEnabled = purchaseEnabled
        binding.cardView.isEnabled = purchaseEnabled
        if (isFamilyProduct.not()) return
        // The first match wins: an existing family purchase record, then family or platinum
        // status, then the kids tip, then the default label.
        binding.cardView.text = when {
            VipPurchaseManager.findPurchaseRecord(VipType.Family.value, false) != null -> getString(R.string.purchase_button_vip_benefits_fragment_2, getString(R.string.label_text_profile_card_binding))

            VipStatusHelper.isFamilyOrPlatinum() -> getString(R.string.purchase_button_vip_benefits_fragment_2, getString(R.string.label_text_jt_chats_list_adapter))

            shouldShowKidsTip() -> getString(R.string.purchase_button_vip_benefits_fragment)
            else -> getString(R.string.arg_type_vip_benefit_detail_dialog_fragment)
        }
    }

    /**
     * A selected tab uses its plan's title colour; an unselected one uses R.color.color_change.
     * The same colour goes to both text views.
     */
    fun applyTabTextColor(view: View, plan: VipBenefitInfo, selected: Boolean) {
        val color = requireContext().getColor(if (selected) plan.vipTabTitleColorResId else R.color.color_change)
        view.findViewById<AppCompatTextView>(R.id.tvTitle).setTextColor(color)
        view.findViewById<AppCompatTextView>(R.id.item_summary).setTextColor(color)
    }

    /**
     * On the Pro family plan nothing is recorded. Otherwise the first id goes to benefitFrom and
     * every later one overwrites benefitFromSecondary: tapping "location" and then purchasing
     * stores "location" and "continue".
     */
    fun setBenefitFrom(benefitId: String) {
        if (BuildFlags.proEnabled && trace.type == VipType.Family.value) {
            return
        }
        if (benefitFrom == null) {
            benefitFrom = benefitId
            return
        }
        benefitFromSecondary = benefitId
    }

}

/**
 * The benefits tab bar's rounded selection pill: corner radius, inset and height in pixels, set
 * up once the tabs are measured (its own class is lost; the fragment's lines are its setup).
 */
private class RoundTabIndicator {
    var tabLayout: TabLayout? = null
    var cornerRadius = 0
    var inset = 0
    /**
     * -1 means the pill's height is taken from the tab bar when setup runs.
     */
    var height = -1

    // The pill is the tab's width less the inset on both sides.
    fun indicatorWidth(tabWidth: Int): Int = maxOf(tabWidth - 2 * inset, 0)

    /**
     * Must run after the tab bar has been measured, since it reads the tab bar height and the
     * first tab's width; tabLayout and the first tab must be non-null.
     */
    fun setup() {
        if (height == -1) {
            height = tabLayout?.height!!
        }
        if (cornerRadius <= 0) {
            val height = height
            // With no radius given, the corners are half the height, which makes round ends; a
            // zero height falls back to 100.
            cornerRadius = if (height == 0) 100 else height / 2
        }
        val radius = cornerRadius.toFloat()
        val radii = floatArrayOf(radius, radius, radius, radius, radius, radius, radius, radius)
        val shape = RoundRectShape(radii, null, null)
        val drawable = ShapeDrawable()
        drawable.shape = shape
        drawable.paint.style = Paint.Style.FILL
        // A zero height gives up the sized layer: the bare shape becomes the indicator, 3 dp high.
        if (height == 0) {
            tabLayout?.setSelectedTabIndicator(drawable)
        } else {
            val layerDrawable = LayerDrawable(arrayOf<Drawable>(drawable))
            layerDrawable.setLayerHeight(0, height)
            // The width starts at 0, since indicatorWidth(0) is 0; the real width is set further
            // down from the first tab.
            layerDrawable.setLayerWidth(0, indicatorWidth(0))
            layerDrawable.setLayerGravity(0, 17)
            tabLayout?.setSelectedTabIndicator(layerDrawable)
        }
        tabLayout?.let {
            val height = height
            it.setSelectedTabIndicatorHeight(
                if (height == 0) {
                    (3.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                } else {
                    height
                }
            )
        }
        val selectedIndicator = tabLayout?.tabSelectedIndicator
        // The width is resized only when the indicator is the LayerDrawable built above; the tab
        // bar's own listener then keeps the pill matched to each newly selected tab's width.
        if (selectedIndicator is LayerDrawable) {
            val firstTab = tabLayout?.getTabAt(0)
            selectedIndicator.setLayerWidth(0,
                indicatorWidth(firstTab!!.view.width))
            tabLayout?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabSelected(tab: TabLayout.Tab) {
                    selectedIndicator.setLayerWidth(0, indicatorWidth(tab.view.width))
                }

                override fun onTabUnselected(tab: TabLayout.Tab) {}

                override fun onTabReselected(tab: TabLayout.Tab) {}
            })
        }
    }
}
