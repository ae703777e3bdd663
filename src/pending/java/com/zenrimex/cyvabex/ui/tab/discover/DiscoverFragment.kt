/*
 * Shows the discover tab as a list of entry rows and keeps the first row, moments, live from two
 * Realm queries. initViews builds the rows from feature flags, binds them through DiscoverAdapter,
 * then attaches listeners that change the item at index 0 and post moment events on RxBus;
 * onDestroyView detaches those listeners again. A tap goes through onItemClick to the tapped
 * item's own onClick, which records an analytics click and opens the matching screen. The
 * adapter's bindItem then decides from each item's person and count whether the row shows an
 * avatar, a dot or a numeric badge.
 */
package com.zenrimex.cyvabex.ui.tab.discover

import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.MainActivity
import com.zenrimex.cyvabex.analytics.Analytics3
import com.zenrimex.cyvabex.base.BaseTabFragment
import com.zenrimex.cyvabex.base.BaseWebViewActivity
import com.zenrimex.cyvabex.conf.ConfActivity
import com.zenrimex.cyvabex.conf.quick.ConfChoiceActivity
import com.zenrimex.cyvabex.conference.ConfManager
import com.zenrimex.cyvabex.event.MomentsCountEvent
import com.zenrimex.cyvabex.event.MomentsUnreadEvent
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.moment.MomentQueries
import com.zenrimex.cyvabex.moment.db.MomentLog
import com.zenrimex.cyvabex.moment.ui.MomentListNavActivity
import com.zenrimex.cyvabex.realm.RealmResultsListener
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.ui.web.BridgeWebViewActivity
import com.zenrimex.cyvabex.utils.FeatureFlags
import com.zenrimex.cyvabex.view.AvatarView
import com.zenrimex.cyvabex.view.BadgeView
import com.cyvabex.R
import com.cyvabex.ui.NetworkUtils
import io.realm.RealmResults

class DiscoverFragment : BaseTabFragment<Any>() {
    companion object

    /**
     * Bound by ButterKnife from R.layout.fragment_discover; as a lateinit it must be bound before
     * initViews or getRecyclerView reads it, or the access throws.
     */
    @BindView(R.id.recyclerView)
    lateinit var mRecyclerView: RecyclerView

    /**
     * Assigned only in initViews, and both Realm listeners read it, so they must not fire before
     * initViews has run.
     */
    private lateinit var discoverAdapter: DiscoverAdapter

    /**
     * Both results are kept so onDestroyView can detach their listeners; they stay null until
     * initViews, and the safe calls in onDestroyView cover that case.
     */
    private var momentsListResults: RealmResults<MomentLog>? = null
    private var momentsCountResults: RealmResults<MomentLog>? = null

    override fun getLayoutId(): Int {
        return R.layout.fragment_discover
    }

    override fun getTitle(): String? {
        return getString(R.string.Discover)
    }

    override fun getTabIndex(): Int {
        return MainActivity.TAB_DISCOVER
    }

    override fun getRecyclerView(): RecyclerView {
        return mRecyclerView
    }

    /**
     * Zero is never a valid Android resource id, so these three return no menu, FAB icon or FAB
     * text resource for this tab.
     */
    override fun getMenuRes(): Int {
        return 0
    }

    override fun getFabIconRes(): Int {
        return 0
    }

    override fun getFabTextRes(): Int {
        return 0
    }

    override fun showsToolbar(): Boolean {
        return true
    }

    override fun getTrackName(): String {
        return "discover"
    }

    /**
     * Show and click events both pass imTrackFrom, so they share one source tag.
     */
    override fun trackShow(context: Context) {
        Analytics3.trackTabShow(context, imTrackFrom)
    }

    override fun trackClick(context: Context, action: String) {
        Analytics3.trackTabClick(context, imTrackFrom, action)
    }

    override fun initViews() {
        super.initViews()
        discoverAdapter = DiscoverAdapter(buildItems())
        // The fragment itself is the click listener; its onItemClick forwards to the tapped
        // DiscoverItem.
        discoverAdapter.setOnItemClickListener(this)
        // With no item animator, the frequent notifyItemChanged(0) calls from the Realm listeners
        // redraw the row in place without a change animation.
        mRecyclerView.itemAnimator = null
        mRecyclerView.layoutManager = FixLinearLayoutManager(requireContext())
        discoverAdapter.bindToRecyclerView(mRecyclerView)

        // The adapter is filled before the queries are attached, since their listeners index
        // discoverAdapter.data as soon as a change arrives.
        momentsListResults = MomentQueries.getNewMomentLogs(realm, true).apply {
            addChangeListener(object : RealmResultsListener<MomentLog>() {
                override fun onChange(t: RealmResults<MomentLog>) {
                    // Index 0 is the moments item in every list buildItems returns, so both
                    // listeners update that entry.
                    val item = discoverAdapter.data[0]
                    // With no new logs this yields null, which clears the avatar person on the
                    // moments item.
                    val log = t.first(null)
                    item.setPerson(log?.let { Person.fromMomentLog(log) })
                    discoverAdapter.notifyItemChanged(0)
                }

                override fun onCount(count: Int) {
                    // Posts whether any new moment log exists, not how many there are.
                    RxBus.getInstance().post(MomentsUnreadEvent(1, count > 0))
                }
            })
        }

        // The unread count drives the badge on the moments item and is also posted on the bus.
        momentsCountResults = MomentQueries.getUnreadMomentLogs(realm, true).apply {
            addChangeListener(object : RealmResultsListener<MomentLog>() {
                override fun onCount(count: Int) {
                    RxBus.getInstance().post(MomentsCountEvent(5, count))
                    // For example, with 3 unread logs the moments item gets count 3, so after
                    // notifyItemChanged(0) bindItem shows badge 3 and hides the avatar; when the
                    // count falls to 0 the badge hides and the avatar returns if a person is set.
                    discoverAdapter.data[0].setCount(count)
                    discoverAdapter.notifyItemChanged(0)
                }
            })
        }
    }

    override fun onDestroyView() {
        // Listeners are removed before the view goes away, because they touch discoverAdapter and
        // the RecyclerView.
        momentsListResults?.removeAllChangeListeners()
        momentsCountResults?.removeAllChangeListeners()
        super.onDestroyView()
    }

    /**
     * getItem can yield null, hence the nullable cast and safe call; a tap on a null item does
     * nothing.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (adapter.getItem(position) as DiscoverItem?)?.onClick()
    }

    /**
     * Builds one of three item lists from feature flags: moments only, moments and meetings with
     * the shop hidden, or moments, shop and meetings. Moments is always first.
     */
    fun buildItems(): ArrayList<out DiscoverItem> {
        // isMomentsOnly is checked first, so it wins over isShopHidden when both flags are set.
        return if (FeatureFlags.isMomentsOnly()) { // Moments only
            arrayListOf<DiscoverItem>(
                object : DiscoverItem(
                    1,
                    R.drawable.ic_discover_moments,
                    R.string.Moments,
                    getString(R.string.Moments_summary)
                ) {
                    override fun onClick() {
                        // requireContext throws if the fragment is not attached; the context it
                        // returns is used for the analytics call.
                        requireContext().let {
                            Analytics3.trackTabClick(it, imTrackFrom, "moments")
                            // In this list the moments entry goes through
                            // ProHelper.clickMomentEntrance, while the other two lists start
                            // MomentListNavActivity directly.
                            ProHelper.getInstance().clickMomentEntrance(this@DiscoverFragment)
                        }
                    }
                })
        } else if (FeatureFlags.isShopHidden()) { // Moments + Meetings
            arrayListOf<DiscoverItem>(
                object : DiscoverItem(
                    1,
                    R.drawable.ic_discover_moments,
                    R.string.Moments,
                    getString(R.string.Moments_summary)
                ) {
                    override fun onClick() {
                        requireContext().let {
                            Analytics3.trackTabClick(it, imTrackFrom, "moments")
                            startActivity(Intent(context, MomentListNavActivity::class.java))
                        }
                    }
                },
                object : DiscoverItem(
                    3,
                    R.drawable.ic_discover_meetings,
                    R.string.discover_conf,
                    getString(R.string.discover_conf_summary)
                ) {
                    override fun onClick() {
                        requireContext().let {
                            Analytics3.trackTabClick(it, imTrackFrom, "meetings")
                            val confManager = ConfManager.getInstance()
                            // With an active conference, the tap reopens its session. Otherwise it
                            // opens the conference choice screen.
                            if (!confManager.hasActiveConf(true)) {
                                ConfChoiceActivity.start(requireActivity())
                            } else {
                                val session = confManager.getCurrentSession()
                                ConfActivity.show(requireContext(), session)
                            }
                        }
                    }
                })
        } else {
            // The full list has three entries in the order moments, shop, meetings, so index 0 is
            // still moments for the listeners.
            arrayListOf<DiscoverItem>(
                object : DiscoverItem(
                    1,
                    R.drawable.ic_discover_moments,
                    R.string.Moments,
                    getString(R.string.Moments_summary)
                ) {
                    override fun onClick() {
                        requireContext().let {
                            Analytics3.trackTabClick(it, imTrackFrom, "moments")
                            startActivity(Intent(context, MomentListNavActivity::class.java))
                        }
                    }
                },
                object : DiscoverItem(
                    2,
                    R.drawable.ic_discover_shop,
                    R.string.discover_shop,
                    getString(R.string.discover_shop_summary, NetworkUtils.getAppName(context))
                ) {
                    override fun onClick() {
                        requireContext().let {
                            Analytics3.trackTabClick(it, imTrackFrom, "shop")
                            // Opens the URL from BaseWebViewActivity.getShopUrl in
                            // BridgeWebViewActivity; the shop summary above is formatted with the
                            // app name from NetworkUtils.getAppName.
                            BridgeWebViewActivity.start(
                                context,
                                BaseWebViewActivity.getShopUrl()
                            )
                        }
                    }
                },
                object : DiscoverItem(
                    3,
                    R.drawable.ic_discover_meetings,
                    R.string.discover_conf,
                    getString(R.string.discover_conf_summary)
                ) {
                    override fun onClick() {
                        requireContext().let {
                            Analytics3.trackTabClick(it, imTrackFrom, "meetings")
                            val confManager = ConfManager.getInstance()
                            // Same rule as the meetings entry in the shop-hidden list: an active
                            // conference reopens its session, otherwise the choice screen opens.
                            if (!confManager.hasActiveConf(true)) {
                                ConfChoiceActivity.start(requireActivity())
                            } else {
                                val session = confManager.getCurrentSession()
                                ConfActivity.show(requireContext(), session)
                            }
                        }
                    }
                })
        }
    }

    /**
     * Uses one R.layout.item_discover row per DiscoverItem, and convert hands every row to
     * bindItem, so all visibility rules live in one place.
     */
    class DiscoverAdapter(data: List<DiscoverItem>) :
        BaseQuickAdapter<DiscoverItem, BaseViewHolder>(R.layout.item_discover, data) {
        override fun convert(helper: BaseViewHolder, item: DiscoverItem) {
            bindItem(helper, item)
        }

        /**
         * The avatar shows only when a person is set and the count is 0. The dot is set visible in
         * the same case, because the avatar's visibility is read after the previous setGone call
         * has applied it. The badge shows only for a positive count.
         */
        protected fun bindItem(helper: BaseViewHolder, item: DiscoverItem) {
            // setGone shows a view when its flag is true and hides it otherwise. Person set with
            // count 0 gives avatar and dot visible and badge gone; count 2 gives avatar and dot
            // gone and the badge showing 2.
            helper.setText(R.id.title, item.getTitleRes())
                .setText(R.id.summary, item.getSummary())
                .setImageResource(R.id.icon, item.getIconRes())
                .setGone(R.id.avatarNewFeature, item.getPerson() != null && item.getCount() == 0L)
                .setGone(R.id.avatarNewFeatureDot, helper.getView<View>(R.id.avatarNewFeature).visibility == View.VISIBLE)
                .setGone(R.id.badge, item.getCount() > 0)
            // The badge count is set even when the badge is gone, so a count of 0 is still passed
            // in.
            helper.getView<BadgeView>(R.id.badge).setBadgeCount(item.getCount())
            // The person is bound only when no count is shown, matching the avatar visibility rule
            // above.
            if (item.getCount() == 0L) {
                // With a null person and count 0 the avatar view is not rebound, but it is already
                // gone through the visibility rule above.
                item.getPerson()?.let {
                    helper.getView<AvatarView>(R.id.avatarNewFeature).setPerson(it)
                }
            }
        }
    }


}
