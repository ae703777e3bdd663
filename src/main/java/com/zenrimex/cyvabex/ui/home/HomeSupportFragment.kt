/*
 * Hosts the home screen as a primary child fragment plus a secondary child that takes navigation,
 * and ties start-up prompts and post-login work to its lifecycle. When the layout has a
 * SlidingPaneLayout the secondary is its own HomeSecondarySupportFragment; otherwise the primary
 * fragment also serves as the secondary. Navigation bundles are held in navArgs until the
 * secondary child's view exists, then getNavigation starts the named fragment inside the secondary
 * stack. On first visibility a short-circuit chain of prompts runs, where each show* method
 * returns true when it displayed something and so stops the rest. MtcDelegate state 16 triggers
 * onLoginOk, which restores purchases, refreshes VIP and family data, loads the offer and resends
 * or recalls pending call-log messages.
 */
package com.zenrimex.cyvabex.ui.home

import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.app.NotificationManagerCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.slidingpanelayout.widget.SlidingPaneLayout
import butterknife.BindView
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseSupportFragment
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.event.LoginOkToRefreshFinishedEvent
import com.zenrimex.cyvabex.event.MsgFromStrangerEvent
import com.zenrimex.cyvabex.event.ServerFriendRefreshedEvent
import com.zenrimex.cyvabex.events.getFromForMain
import com.zenrimex.cyvabex.events.getFromPageForFriends
import com.zenrimex.cyvabex.events.getTrackParam
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.family.ServerFamilyManager
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.http.model.EnquireEventResponse
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.mmkv.MMKVUtils
import com.zenrimex.cyvabex.offer.EventDetailsManager
import com.zenrimex.cyvabex.offer.event.OfferDataBeanEvent
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.purchase.PurchaseManagerExecutor
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.risk.isHighRisk
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.ioTransformer
import com.zenrimex.cyvabex.rx.realmTransformer
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.settings.NotificationsEnabledUtils
import com.zenrimex.cyvabex.ui.isPrivacyPolicyNewUpgrade
import com.zenrimex.cyvabex.ui.showPrivacyNewUpgradeDialog
import com.zenrimex.cyvabex.ui.account.ChangePasswordNavFragment
import com.zenrimex.cyvabex.ui.password.SetPasswordNavHostSupportFragment
import com.zenrimex.cyvabex.ui.settings.PrivacyNavHostSupportFragment
import com.zenrimex.cyvabex.ui.settings.NotificationsNavHostSupportFragment
import com.zenrimex.cyvabex.utils.ChannelHelper
import com.zenrimex.cyvabex.utils.px2dp
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.vip.restore
import com.zenrimex.cyvabex.vip.VipManager
import com.zenrimex.cyvabex.vip.isMembership
import com.zenrimex.cyvabex.vip.premium.RxPremiumSupportPurchase
import unnamed.HomePrimaryFragment
import com.cyvabex.R
import com.cyvabex.ui.MtcDelegate
import com.cyvabex.ui.MtcUtils
import com.cyvabex.ui.NotificationHelper
import io.reactivex.Observable
import me.yokeyword.fragmentation.ISupportFragment
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The child back stack drives the sliding pane through onBackStackChanged, and the MtcDelegate
 * callbacks deliver state and network changes; both listeners are added in onViewCreatedSupport
 * and removed in onDestroyView.
 */
class HomeSupportFragment : BaseSupportFragment(), FragmentManager.OnBackStackChangedListener, MtcDelegate.Callback {
    /**
     * Null when the layout from ProHelper.getHomeLayoutId has no sliding_pane_layout; that null
     * check picks the single-pane branch in initFragmentation and isPrimaryFragmentVisible.
     */
    @JvmField
    @BindView(R.id.sliding_pane_layout)
    var slidingPaneLayout: SlidingPaneLayout? = null
    var primaryFragment: HomePrimaryFragment? = null
        private set
    /**
     * In the single-pane layout this is the same object as primaryFragment, so getNavigation and
     * secondaryStart then push onto the primary's stack.
     */
    var secondaryFragment: JTSupportFragment? = null
        private set
    /**
     * Makes the start-up prompt chain in onSupportVisible run once per instance, even when it
     * returns early.
     */
    private var isFirstVisible = true
    /**
     * A navigation request that arrived before navReady; it is consumed by the lifecycle callback
     * and then cleared.
     */
    private var navArgs: Bundle? = null
    private var navReady = false
    /**
     * True only from subscription to termination of a purchase flow started by showVipPurchase,
     * and only when that flow was opened with highRisk set; getNavigation reads it to keep this
     * fragment on the stack.
     */
    private var isHighRiskControl = false

    /**
     * Set only when enquireEventDetails emits, so a failed reload leaves the previous value in
     * place.
     */
    var offerDataBean: EnquireEventResponse.DataBean? = null
        private set
    /**
     * Becomes true after every rxOffer result, success or failure; onProfileChanged ignores
     * due-date changes until then.
     */
    var isOfferLoaded = false
        private set

    var isOfferFirstShow = true

    /**
     * The chosen layout decides whether slidingPaneLayout gets bound, and that choice fixes the
     * one-pane or two-pane structure.
     */
    override fun getLayoutId(): Int {
        return ProHelper.getInstance().getHomeLayoutId(requireContext())
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // The callback is registered before initFragmentation adds the children, so it sees the
        // secondary child's view being created; false limits it to direct children.
        childFragmentManager.addOnBackStackChangedListener(this)
        childFragmentManager.registerFragmentLifecycleCallbacks(object : FragmentManager.FragmentLifecycleCallbacks() {
            override fun onFragmentViewCreated(fm: FragmentManager, f: Fragment, v: View, savedInstanceState: Bundle?) {
                super.onFragmentViewCreated(fm, f, v, savedInstanceState)
                // In the single-pane case secondaryFragment is the primary fragment, so the
                // primary's view creation is the trigger.
                if (f == secondaryFragment) {
                    // The callback removes itself on the first match, so the pending navigation
                    // runs only once per view.
                    fm.unregisterFragmentLifecycleCallbacks(this)
                    navReady = true
                    // With nothing queued, the fragment's own arguments are used, so an
                    // arg_nav_class passed to newInstance opens its page at start-up.
                    getNavigation(navArgs ?: requireArguments())
                    navArgs = null
                }
            }
        }, false)
        initFragmentation()
        initSlidingPaneLayout()
        MtcDelegate.registerCallback(this)
        EventBus.getDefault().register(this)
        // The state may already be 16 before registerCallback, which would then report no change,
        // so it is checked once here; afterwards mtcDelegateStateChanged covers it.
        if (MtcDelegate.getState() == 16) {
            onLoginOk()
        }
    }

    override fun onSupportVisible() {
        super.onSupportVisible()
        // Order matters: the privacy upgrade dialog preempts everything. High-risk users see the
        // guide flow first and get password prompts only when no guide appeared. Other users get
        // password prompts first and the guide flow only when the password is set and strong.
        // Because the flag is cleared first, an early return still skips the chain on later
        // visits.
        if (isFirstVisible) {
            isFirstVisible = false
            if (showPrivacyPolicyNewUpgrade()) return
            if (isHighRisk()) {
                if (!showGuideFlow(true)) {
                    if (ChangePasswordNavFragment.isPasswordNotSet()) {
                        showSetPassword()
                    } else if (ChangePasswordNavFragment.isPasswordWeak()) {
                        showWeakPassword()
                    }
                }
            } else {
                if (ChangePasswordNavFragment.isPasswordNotSet()) {
                    showSetPassword()
                } else if (ChangePasswordNavFragment.isPasswordWeak()) {
                    showWeakPassword()
                } else {
                    showGuideFlow(false)
                }
            }
        }
    }

    override fun onDestroyView() {
        childFragmentManager.removeOnBackStackChangedListener(this)
        MtcDelegate.unregisterCallback(this)
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun onFragmentResult(requestCode: Int, resultCode: Int, data: Bundle?) {
        super.onFragmentResult(requestCode, resultCode, data)
        // Request code 1 comes from showSetPassword's startForResult, so the guide flow follows
        // the set-password screen whatever its result code.
        if (requestCode == 1) {
            showGuideFlow(false)
        }
    }

    fun initFragmentation() {
        // Falls back to MainSupportActivity.TAB_DEFAULT when extra_tab is absent.
        val selectedTab = requireArguments().getInt("extra_tab", MainSupportActivity.TAB_DEFAULT)
        if (slidingPaneLayout != null) {
            LogUtils.d(getClassName(), "slidingPaneLayout is not null")
            val pxWidth: Int = MtcUtils.getScreenWidth(requireContext())
            val pxHeight: Int = MtcUtils.getScreenHeight(requireContext())
            LogUtils.d(getClassName(), "screen size:px=" + pxWidth + "x" + pxHeight + ", dp=" + px2dp(pxWidth.toFloat()) + "x" + px2dp(pxHeight.toFloat()))
            // Children restored by the FragmentManager after re-creation are found and reused
            // instead of being added a second time.
            primaryFragment = findChildFragment(HomePrimaryFragment::class.java)
            if (primaryFragment == null) {
                primaryFragment = HomePrimaryFragment()
                primaryFragment?.also {
                    // requireArguments returns this fragment's own Bundle, so the tab and tracking
                    // keys are written into it as well as handed to the child.
                    val arguments: Bundle = requireArguments()
                    arguments.putInt("extra_tab", selectedTab)
                    arguments.putAll(getOpenTabTrackParam(selectedTab))
                    it.setArguments(arguments)
                    childFragmentManager.beginTransaction().replace(R.id.fragment_home_primary, it).commitAllowingStateLoss()
                }
            }
            // The secondary child becomes the root of Fragmentation's stack in its container,
            // while the primary was added with a plain replace transaction.
            secondaryFragment = findChildFragment(HomeSecondarySupportFragment::class.java)
            if (secondaryFragment == null) {
                secondaryFragment = HomeSecondarySupportFragment()
                loadRootFragment(R.id.fragment_home_secondary, secondaryFragment!!)
            }
        } else {
            LogUtils.d(getClassName(), "slidingPaneLayout is null")
            primaryFragment = findChildFragment(HomePrimaryFragment::class.java)
            if (primaryFragment == null) {
                primaryFragment = HomePrimaryFragment()
                primaryFragment?.also {
                    val arguments: Bundle = requireArguments()
                    arguments.putInt("extra_tab", selectedTab)
                    arguments.putAll(getOpenTabTrackParam(selectedTab))
                    it.setArguments(arguments)
                    loadRootFragment(R.id.fragment_home_primary, it)
                }
            }
            // Single-pane: navigation and secondaryStart operate on the primary fragment.
            secondaryFragment = primaryFragment
        }
    }

    /**
     * Runs the navigation at once when the secondary view exists; otherwise it keeps only the
     * latest request, replacing any earlier one.
     */
    fun setNavigation(navArgs: Bundle) {
        if (navReady) {
            getNavigation(navArgs)
        } else {
            this.navArgs = navArgs
        }
    }

    /**
     * Example: arg_nav_class = X and arg_nav_data = D create X through its no-arg constructor,
     * give it D both as new bundle and as arguments, and start it SINGLETASK in the secondary
     * stack. With no class, the secondary stack is popped back to its root. Any throwable, such as
     * a class without a no-arg constructor or one that is not an ISupportFragment, is only logged.
     */
    fun getNavigation(navArgs: Bundle) {
        val navClass: Class<*>? = navArgs.getSerializable("arg_nav_class") as Class<*>?
        try {
            if (navClass != null) {
                val fragment: ISupportFragment = navClass.newInstance() as ISupportFragment
                val navDataArgs: Bundle? = navArgs.getBundle("arg_nav_data")
                navDataArgs?.let {
                    fragment.putNewBundle(it)
                    (fragment as Fragment).setArguments(it)
                }
                secondaryFragment!!.start(fragment, ISupportFragment.SINGLETASK)
                // Otherwise anything stacked above this fragment is popped, with this fragment
                // kept, so the secondary content is visible.
                if (!isHighRiskControl && getTopFragment() !== this) {
                    // 高风险流程控制后进入secondary，不需要pop掉主页
                    popTo(HomeSupportFragment::class.java, false, null, 0)
                }
            } else {
                secondaryFragment!!.popTo(secondaryFragment!!.javaClass, false, null, 0)
            }
        } catch (e: Throwable) {
            LogUtils.e(getClassName(), "getNavigation fail", e)
        } finally {
            // The keys are removed even after failure, so the same Bundle, possibly this
            // fragment's arguments, cannot trigger the navigation again.
            navArgs.remove("arg_nav_class")
            navArgs.remove("arg_nav_data")
        }
    }

    /**
     * Example: if getFromForMain returns "none" and the tab is not TAB_FRIENDS, both tracking
     * values become "launch"; only the friends tab derives a separate page value.
     */
    fun getOpenTabTrackParam(selectedTab: Int): Bundle {
        val trackFrom: String = getTrackFromPath()
        var fromForMain = getFromForMain(trackFrom)
        if (fromForMain == "none") {
            fromForMain = "launch"
        }
        val fromPageForFriends = if (selectedTab == MainSupportActivity.TAB_FRIENDS) {
            getFromPageForFriends(fromForMain, getTrackFromPath())
        } else {
            fromForMain
        }
        return getTrackParam(fromForMain, fromPageForFriends)
    }

    /**
     * Locked means the pane moves only through openPane and closePane in updateSlidingPaneLayout;
     * both edges use the same shadow drawable.
     */
    @SuppressLint("WrongConstant")
    fun initSlidingPaneLayout() {
        slidingPaneLayout?.apply {
            lockMode = SlidingPaneLayout.LOCK_MODE_LOCKED // 禁止拖拽
            setShadowResourceLeft(R.drawable.main_sliding_center_shadow)
            setShadowResourceRight(R.drawable.main_sliding_center_shadow)
        }
    }

    fun updateSlidingPaneLayout() {
        slidingPaneLayout?.apply {
            // Example: 0 or 1 child back-stack entries close the pane, 2 or more open it.
            if (childFragmentManager.backStackEntryCount <= 1) {
                closePane()
            } else {
                openPane()
            }
        }
    }

    override fun mtcDelegateStateChanged(code: Int, value: Int) {
        if (code == 16) {
            onLoginOk()
        }
    }

    override fun mtcDelegateNetChanged(netType: Int, netQuality: Int) {
        // A toast is shown only for netType -2, while state is 16 and the top fragment is visible;
        // getTopFragment is asserted non-null.
        if (netType == -2 && MtcDelegate.getState() == 16 && getTopFragment()!!.isSupportVisible) {
            ToastUtils.fail(requireContext(), R.string.Network_unavailable, R.drawable.ic_custom_toast_net_error)
        }
    }

    override fun onBackPressedSupport(): Boolean {
        // Returning false does not consume the back press here.
        return false
    }

    override fun onBackStackChanged() {
        updateSlidingPaneLayout()
    }

    fun showSetPassword() {
        // At most one set-password screen is started; its result returns to onFragmentResult with
        // request code 1.
        if (findFragment(SetPasswordNavHostSupportFragment::class.java) == null) {
            val f: SetPasswordNavHostSupportFragment = SetPasswordNavHostSupportFragment()
            f?.also {
                it.setArguments(bundleOf(
                        "arg_from" to it.getTrackFrom()
                ))
                extraTransaction()
                        .setCustomAnimations(
                                R.anim.v_fragment_enter,
                                R.anim.v_fragment_pop_exit,
                                R.anim.v_fragment_pop_enter,
                                R.anim.v_fragment_exit
                        )
                        .startForResult(f, 1)

            }
        }
    }

    fun showWeakPassword() {
        // Not cancellable, and only a confirming (true) answer gets through the filter to open the
        // set-password screen.
        RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(R.string.password_strength_is_low))
                .setCancelable(false)
                .setPositiveButtonText(getString(R.string.Confirm))
                .build()
                .request()
                .filter { it }
                .doOnNext {
                    showSetPassword()
                }
                .subscribe()
    }

    fun showPrivacyPolicyNewUpgrade(): Boolean {
        // Returns true so that onSupportVisible stops its chain; this applies only on the isCnPro
        // channel.
        if (ChannelHelper.isCnPro() && isPrivacyPolicyNewUpgrade()) {
            showPrivacyNewUpgradeDialog(this)
            return true
        }
        return false
    }

    fun showGuideFlow(highRisk: Boolean): Boolean {
        // The || chain stops at the first prompt that shows. showNewFeatureGuide returns false, so
        // it never ends the chain. High risk puts the purchase first.
        return if (highRisk) {
            showVipPurchase(true) || showNewFeatureGuide() || showNotificationGuide()
        } else {
            showNewFeatureGuide() || showVipPurchase(false) || showNotificationGuide()
        }
    }

    fun showNewFeatureGuide(): Boolean {
        return false
    }

    fun showVipPurchase(highRisk: Boolean): Boolean {
        // Kids channel: non-members see it when high risk, or when isKidsVipShowed is false. Other
        // channels: only high-risk non-members see it. True is returned once the flow starts, not
        // when it ends.
        if (ChannelHelper.isKids()) {
            if (!isMembership() && (highRisk || !(JTProfileManager.getInstance()).isKidsVipShowed)) {
                ProHelper.getInstance().launchRxKidsSupportPurchase(this, "appLaunch", true, !highRisk)
                        .doOnSubscribe { isHighRiskControl = highRisk }
                        .doFinally { isHighRiskControl = false }
                        .subscribe()
                return true
            }
        } else {
            if (highRisk && !isMembership()) {
                RxPremiumSupportPurchase(this, getTrackFrom(), 0, false, false)
                        .request()
                        .doOnSubscribe { isHighRiskControl = true }
                        .doFinally { isHighRiskControl = false }
                        .subscribe()
                return true
            }
        }
        return false
    }

    fun showNotificationGuide(): Boolean {
        // The first tier checks that notifications are enabled for both values 0 and 2; if either
        // is off, this dialog is shown and the second tier is skipped.
        if (!(NotificationHelper.isNotificationEnabled(getContext(), 0)
                        && NotificationHelper.isNotificationEnabled(getContext(), 2))) {
            RxBasicConfirmDialog.Builder(this)
                    .setTitle(getString(R.string.Notifications_disabled))
                    .setMessage(getString(R.string.Settings_notifications_hint))
                    .setPositiveButtonText(getString(R.string.Settings))
                    .setNegativeButtonText(getString(R.string.Cancel))
                    .build()
                    .request()
                    .filter { it }
                    .doOnNext {
                        // If app notifications are off system-wide, system settings open;
                        // otherwise the app's own notifications screen opens.
                        if (!NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
                            (NotificationsEnabledUtils.startNotificationsSettings(requireContext()))
                        } else {
                            (startNotifications())
                        }
                    }
                    .subscribe()
            return true
        }
        // Once the user picks "Don't show again" below, this flag ends the check and returns
        // false.
        if (!MMKVUtils.shouldShowNotificationNoticeableDialog()) {
            return false
        }
        if (!(NotificationHelper.isNotificationNoticeable(getContext(), 0)
                        && NotificationHelper.isNotificationNoticeable(getContext(), 2))) {
            RxBasicConfirmDialog.Builder(this)
                    .setTitle(getString(R.string.Dont_miss_calls_and_messages))
                    .setMessage(getString(R.string.Please_enable_sound_vibration_and_allow_popup_notifications_or_set_Importance_to_Emergency))
                    .setPositiveButtonText(getString(R.string.Settings))
                    .setNegativeButtonText(getString(R.string.Dont_show_again))
                    .build()
                    .request()
                    .doOnNext {
                        if (it) {
                            startNotifications()
                        } else {
                            MMKVUtils.setNotificationNoticeableDialogNeverShow()
                        }
                    }
                    .subscribe()
            return true
        }
        return false
    }

    fun startNotifications() {
        // Skips the start if a notifications screen is already in the stack.
        if (findFragment(NotificationsNavHostSupportFragment::class.java) == null) {
            val f: NotificationsNavHostSupportFragment = NotificationsNavHostSupportFragment()
            f?.also {
                start(f)
            }
        }
    }

    /**
     * Each access builds a new, cold Observable, so nothing loads until it is subscribed. An error
     * becomes false, and both outcomes mark the offer loaded and post OfferDataBeanEvent carrying
     * true or false.
     */
    val rxOffer: Observable<Boolean>
        get() = EventDetailsManager.enquireEventDetails()
                .doOnNext { offerDataBean = it }
                .map { true }
                .onErrorReturnItem(false)
                .doOnNext {
                    isOfferLoaded = true
                    RxBus.getInstance().post(OfferDataBeanEvent(it))
                }

    fun onLoginOk() {
        // Runs two independent chains: purchase restore and refresh, then the pending call-log
        // resend.
        PurchaseManagerExecutor()
                .apply {
                    val context: Context = requireContext()
                    val platformList: Collection<String> = this.platformList
                    // Each platform gets setup and then restore. Family restore is skipped on
                    // kids. A failing platform is logged and becomes false, so the other platforms
                    // still complete.
                    Observable.fromArray(*platformList.toTypedArray())
                            .flatMap { platform ->
                                setup(context, platform)
                                        .compose(ioTransformer())
                                        .flatMap {
                                            Observable.merge(
                                                    restore(context, this, platform),
                                                    if (ChannelHelper.isKids()) Observable.just(true) else ServerFamilyManager.restorePurchase(context, this, platform)
                                            )
                                        }
                                        .doOnError { LogUtils.e("JusVip", "restore fail:" + MtcException.getErrorMsg(it) + ", platform:" + platform) }
                                        .onErrorReturnItem(false)
                            }
                            .lastElement()
                            .toObservable()
                            .flatMap {
                                // When the login refresh has not finished, this waits for the
                                // first LoginOkToRefreshFinishedEvent.
                                if (sLoginRefreshOk) {
                                    Observable.just(true)
                                } else {
                                    RxBus.getInstance().toObservable(LoginOkToRefreshFinishedEvent::class.java).take(1).map { true }
                                }
                            }
                            .flatMap {
                                // Family refresh, VIP info and second phone (skipped on kids) run
                                // in parallel, and lastElement waits for all of them before the
                                // offer loads on the main thread.
                                Observable.merge(
                                        ServerFamilyManager.getRxRefresh(context).onErrorReturnItem(false),
                                        VipManager.getVipInfos().subscribeOn(RxSchedulers.ioThread()),
                                        if (ChannelHelper.isKids()) Observable.just(true) else VipManager.getSecondPhone().subscribeOn(RxSchedulers.ioThread())
                                ).lastElement().toObservable()
                            }
                            .observeOn(RxSchedulers.mainThread())
                            .flatMap {
                                rxOffer
                            }
                            .onErrorResumeNext(Observable.empty())
                            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                            .doFinally { destroy() }
                            .subscribe()
                }

        // Selects rows with (state 111 and msgId > -1) or (type "React" and state 109).
        // copyFromRealm detaches them so they stay readable after use closes the Realm instance.
        Observable.just(true)
                .map {
                    RealmHelper.getInstance().use {
                        it.copyFromRealm(
                                it.where(CallLog::class.java)
                                        .beginGroup()
                                        .equalTo("state", 111)
                                        .greaterThan("msgId", -1)
                                        .endGroup()
                                        .or()
                                        .beginGroup()
                                        .equalTo("type", "React")
                                        .equalTo("state", 109)
                                        .endGroup()
                                        .findAll()
                        )
                    }
                }
                .compose(realmTransformer())
                .flatMap { Observable.fromArray(*it.toTypedArray()) }
                .doOnNext {
                    // Example: a "React" row in state 109 is resent; a state 111 row is recalled.
                    if (it.state == 109) {
                        MtcUserManager.resendImInfo(it)
                    } else {
                        MtcUserManager.recallIm(it)
                    }
                }
                .subscribe()
    }

    /**
     * Every stranger message reaches the dialog method, which then shows the tip at most once.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onStrangerChatReceived(event: MsgFromStrangerEvent) {
        showTipsBlockStrangersDialog()
    }

    /**
     * Body lost (RealmBlockUtils.showTipsBlockStrangersDialog, a name that exists nowhere), written
     * from its site: once per install (the flag the Java copy's handler keeps), the stranger
     * reminder's tip (calllog.guide.StrangerReminderGuideImpl's title, text and button), whose
     * button opens the privacy settings, where strangers are blocked.
     */
    private fun showTipsBlockStrangersDialog() {
        // The flag is stored before the dialog opens, so Cancel or repeated events never bring it
        // back; confirming opens the privacy settings.
        if (MMKVUtils.getBoolean("key_block_strangers_tip_showed")) return
        MMKVUtils.setBoolean("key_block_strangers_tip_showed", true)
        RxBasicConfirmDialog.Builder(this)
                .setTitle(getString(R.string.Tips))
                .setMessage(getString(R.string.Stranger_dialog_message))
                .setPositiveButtonText(getString(R.string.block_strangers_text))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .filter { it }
                .doOnNext { start(PrivacyNavHostSupportFragment()) }
                .subscribe()
    }

    /**
     * Sticky delivery means a refresh posted before registration is still received when the view
     * registers.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    fun onServerFriendRefreshed(event: ServerFriendRefreshedEvent) {
        if (ChannelHelper.isKids()) return
        // The tell-registered flag is passed to one fetch and then cleared, so later refreshes
        // send false.
        MtcUserManager.fetchSuggestedContacts("serverFriendRefresh", JTProfileManager.getInstance().shouldTellImRegistered())
        JTProfileManager.getInstance().setTellImRegistered(false)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChanged(event: JTProfileManager.ProfileChangedEvent) {
        // Reloads only after a previous load has finished.
        if (!isOfferLoaded) return
        if (event.data.has("familyDue")
                || event.data.has("myFamilyDue")
                || event.data.has("premiumDue")
                || event.data.has("plusDue")
                || event.data.has("kidsVipDue")
                || event.data.has("educationDue")) {
            // Clearing the flag first means further due-date events are ignored until the reload
            // has emitted.
            isOfferLoaded = false
            rxOffer.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        }
    }

    fun secondaryStart(toFragment: ISupportFragment) {
        // Does nothing without a secondary fragment.
        val secondaryFragment = this.secondaryFragment ?: return
        // If the target type is not in the secondary stack and the secondary is not the top child,
        // the secondary stack is popped to its root, which is kept, before starting. Otherwise it
        // starts as SINGLETASK, reusing an existing instance.
        if (secondaryFragment.findFragment(toFragment.javaClass) == null &&
            getTopChildFragment() != secondaryFragment) {
            secondaryFragment.startWithPopTo(toFragment, secondaryFragment.javaClass, false)
        } else {
            secondaryFragment.start(toFragment, ISupportFragment.SINGLETASK)
        }
    }

    fun isLayoutSW600(): Boolean {
        // Set by newInstance; false when the key is absent.
        return requireArguments().getBoolean(ARG_SW600)
    }

    override fun getTrackFrom(): String {
        return "main"
    }

    override fun getSupportToolbar(): Toolbar? {
        return null
    }

    override fun realmRequest(): Boolean {
        return false
    }

    override fun getClassName(): String {
        return "HomeSupportFragment"
    }

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    fun isPrimaryFragmentVisible(): Boolean {
        try {
            // Two-pane landscape always counts as visible. Two-pane portrait is true when the
            // secondary is the top child, and single-pane when the primary is. An
            // IllegalStateException, such as from requireContext while detached, gives false.
            return if (slidingPaneLayout != null) {
                if (!MtcUtils.isPortrait(requireContext())) {
                    true
                } else {
                    getTopChildFragment() == secondaryFragment
                }
            } else {
                getTopChildFragment() == primaryFragment
            }
        } catch (e: IllegalStateException) {
            return false
        }
    }

    companion object {
        /**
         * Shared by all instances; when false, onLoginOk waits for LoginOkToRefreshFinishedEvent
         * before refreshing.
         */
        var sLoginRefreshOk = true
        fun newInstance(tab: Int, isSW600: Boolean, args: Bundle?): HomeSupportFragment {
            val root = bundleOf(
                    "extra_tab" to tab,
                    ARG_SW600 to isSW600
            )
            // Caller args are merged last, so their extra_tab or arg_sw600 replace the given
            // values; an arg_nav_class among them is opened by getNavigation at start-up.
            args?.let {
                root.putAll(it)
            }
            val hsf = HomeSupportFragment()
            hsf.setArguments(root)
            return hsf
        }

        private const val ARG_SW600 = "arg_sw600"
    }
}
