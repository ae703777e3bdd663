/*
 * Hosts the second-phone screen: a bottom navigation bar whose menu items each map to a child
 * fragment. All the child fragments are added once to one container and then switched by hide and
 * show, not replaced. menuItemIds and tabFragments are parallel lists in menu order, so the index
 * of an item id picks its fragment. The selected tab lives in a view model scoped to the
 * secondPhoneMain graph and seeded from arg_tab. A posted task applies that tab and refreshes the
 * unread badge, and it reruns on each badge event until the view is destroyed.
 */
package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.get
import androidx.navigation.navGraphViewModels
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavSecondPhoneMainBinding
import com.zenrimex.cyvabex.calllog.OutLogManager
import com.zenrimex.cyvabex.event.SecondPhoneTabBadgeNumberEvent
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class SecondPhoneMainNavFragment :
    BaseNavFragment(R.layout.fragment_nav_second_phone_main) {
    
    companion object {
        val FIRST_TAB_ID = R.id.iv_second_phone
        val DEFAULT_TAB_ID = R.id.iv_dialer
        val SECOND_TAB_ID = R.id.iv_calls
    }
    
    private val binding: FragmentNavSecondPhoneMainBinding by FragmentViewDataBindingProperty()
    
    /**
     * requireArguments() throws if the fragment has no arguments; arg_tab only matters when the
     * view model is first created for this graph, and later the tab comes from onTabSelected.
     */
    private val viewModel by navGraphViewModels<SecondPhoneViewModel>(R.id.secondPhoneMain) {
        // 从arguments获取要跳转的tab，如果没有则默认拨打tab
        val targetTab = requireArguments().getInt("arg_tab", DEFAULT_TAB_ID)
        SecondPhoneViewModel.SecondPhoneViewModelFactory(targetTab)
    }
    
    private val menuItemIds = ArrayList<Int>()
    private val tabFragments = ArrayList<BaseFragmentKt>()
    
    override fun getPageName(): String = "SecondPhoneMainNavFragment"

    override fun getClassName(): String = "SecondPhoneMainNavFragment"

    override fun getTrackFrom(): String {
        return "secondPhoneMain"
    }

    override fun getNavToolbar(): Toolbar = binding.toolbar
    
    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)
        setupTabs()
    }
    
    /**
     * Runs on every view creation; the child fragment manager may still hold the tab fragments of
     * an earlier view, and then they are reused instead of added again.
     */
    private fun setupTabs() {
        val menu = binding.navigationView.menu
        val menuItemIds = menuItemIds
        menuItemIds.clear()
        for (i in 0 until menu.size()) {
            menuItemIds.add(menu[i].itemId)
        }
        
        val tabFragments = tabFragments
        tabFragments.clear()
        
        val menuToCheck = binding.navigationView.menu
        
        // The dialer fragment's presence stands for all tabs existing; if it is absent, one new
        // fragment is made per menu item.
        if (findTabFragment(DEFAULT_TAB_ID) == null) {
            // Init tabs
            for (i in 0 until menuToCheck.size()) {
                val itemId = menuToCheck[i].itemId
                // Any id other than the first and default tab ids, SECOND_TAB_ID included, gets a
                // SecondPhoneMeFragment.
                val fragment = when (itemId) {
                    FIRST_TAB_ID -> SecondPhoneSmsFragment()  // Second phone tab
                    DEFAULT_TAB_ID -> SecondPhoneCallFragment()   // Dialer tab
                    else -> SecondPhoneMeFragment() // My tab
                }
                tabFragments.add(fragment)
            }
            childFragmentManager.beginTransaction()
                .apply {
                    for (i in tabFragments.indices) {
                        val fragment = tabFragments[i]
                        add(R.id.fragment_container_view, fragment)
                        // Everything except the stored tab starts hidden; e.g. with tab =
                        // DEFAULT_TAB_ID, only the call fragment is visible.
                        if (viewModel.tab != menuItemIds[i]) hide(fragment)
                    }
                }
                .commitAllowingStateLoss()
        } else {
            // Tabs are existed
            for (i in 0 until menuToCheck.size()) {
                val menuItem = menuToCheck[i]
                tabFragments.add(findTabFragment(menuItem.itemId)!!)
            }
        }
        binding.navigationView.setOnItemSelectedListener { item -> onTabSelected(item) }
        binding.navigationView.setOnItemReselectedListener { onTabReselected(it) }
        // Posted so the selection and badge are applied after the view is laid out; the same task
        // reruns on every SecondPhoneTabBadgeNumberEvent.
        binding.navigationView.post(updateTabTask)
        
        // Disposed at DESTROY_VIEW, so events stop posting to a binding that is gone.
        RxBus.getInstance().toObservable(SecondPhoneTabBadgeNumberEvent::class.java)
            .doOnNext { binding.navigationView.post(updateTabTask) }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }
    
    /**
     * Scans child fragments from newest to oldest and returns the first exact class match, so
     * subclasses do not count, or null if there is none.
     */
    private fun findTabFragment(tabId: Int): BaseFragmentKt? {
        val cls = when (tabId) {
            FIRST_TAB_ID -> SecondPhoneSmsFragment::class.java  // Second phone tab
            DEFAULT_TAB_ID -> SecondPhoneCallFragment::class.java   // Dialer tab
            else -> SecondPhoneMeFragment::class.java // My tab
        }
        childFragmentManager.fragments.let {
            for (i in it.indices.reversed()) {
                val fragment = it[i]
                if (fragment.javaClass == cls) {
                    return fragment as BaseFragmentKt
                }
            }
        }
        return null
    }

    override fun onDestroyView() {
        // Pending runs are removed first because the task reads the binding.
        binding.navigationView.removeCallbacks(updateTabTask)
        super.onDestroyView()
    }

    /**
     * The listeners are already set, so selecting a different item here runs onTabSelected and
     * shows the stored tab; use closes the Realm after the count is read.
     */
    private val updateTabTask = Runnable {
        binding.navigationView.selectedItemId = viewModel.tab
        RealmHelper.getInstance().use { realm ->
            updateBadge(OutLogManager.getUnreadSmsCallLogCount(realm).toInt())
        }
    }
    
    private fun onTabSelected(item: MenuItem): Boolean {
        // Inside the listener, selectedItemId still holds the previous item, so this is the
        // fragment being left; an id missing from menuItemIds gives indexOf -1 and the lookup
        // throws.
        val fragment = tabFragments[
                menuItemIds.indexOf(binding.navigationView.selectedItemId)
        ]
        val nextFragment = tabFragments[
                menuItemIds.indexOf(item.itemId)
        ]
        childFragmentManager.beginTransaction()
            .hide(fragment)
            .show(nextFragment)
            .commitAllowingStateLoss()
        // Storing the id keeps the choice for the next view, and returning true lets the bar mark
        // the item selected.
        viewModel.tab = item.itemId
        return true
    }
    
    private fun onTabReselected(item: MenuItem) {
        // Ignore
    }
    
    private fun updateBadge(count: Int) {
        // A zero count removes the badge rather than showing 0.
        if (count == 0) {
            binding.navigationView.removeBadge(FIRST_TAB_ID)
        } else {
            binding.navigationView.getOrCreateBadge(FIRST_TAB_ID).number = count
        }
    }
}
