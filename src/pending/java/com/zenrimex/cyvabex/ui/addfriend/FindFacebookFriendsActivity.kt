/*
 * Lists Facebook contacts who have a name and pass FriendManager.isFriend, with search, add-friend
 * and invite actions. initView wires the adapter and starts loadFriends, which fetches contacts,
 * fills in their names, checks each one and collects the passing uids into uidList.
 * updateFriendList and filterFriends then query ServerFriend rows from Realm by those uids and
 * hand the live results to the adapter. Whenever friendResults is replaced, the Realm change
 * listener is first removed from the old results and then added to the new ones.
 */
package com.zenrimex.cyvabex.ui.addfriend

import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.LinearLayout
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.common.collect.Lists
import com.cyvabex.R
import com.cyvabex.ui.DeviceUtils
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.dialog.DialogHelper
import com.zenrimex.cyvabex.dialog.rx.InviteDialogHelper
import com.zenrimex.cyvabex.dialog.rx.InviteDialogHelper.RxDialog
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.friend.FriendManager
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent
import com.zenrimex.cyvabex.rx.FacebookNameFetcher
import com.zenrimex.cyvabex.sns.facebook.FacebookFriendsFetcher
import com.zenrimex.cyvabex.sns.facebook.FacebookPermissionRequester
import com.zenrimex.cyvabex.permission.PermissionRequests
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareContent
import com.zenrimex.cyvabex.ui.friends.FriendRequests
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.ColorUtils
import com.zenrimex.cyvabex.utils.LocaleUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.utils.ViewUtils
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.databinding.ActivityFacebookFriendsBinding
import com.cyvabex.databinding.ItemEmptyFriendsBinding
import com.cyvabex.databinding.ItemInviteFooterBinding
import io.realm.Case
import io.realm.RealmResults
import io.reactivex.Observable
import io.reactivex.functions.Function

class FindFacebookFriendsActivity : BaseActivityKt<ActivityFacebookFriendsBinding>(),
        androidx.appcompat.widget.SearchView.OnQueryTextListener, SearchView.OnCloseListener,
        BaseQuickAdapter.OnItemChildClickListener, BaseQuickAdapter.OnItemClickListener {
    override val layoutId: Int = R.layout.activity_facebook_friends

    /**
     * Set inside the apply block in initView, so it must not be read before initView runs.
     */
    private lateinit var adapter: FacebookFriendAdapter
    /**
     * Live Realm results shown by the adapter; null until the first load finishes, so listener
     * calls use safe access.
     */
    private var friendResults: RealmResults<ServerFriend>? = null
    /**
     * Forwards Realm change notifications on friendResults to the adapter; it is built around the
     * same adapter instance.
     */
    private lateinit var realmListener: RealmAdapterListener<ServerFriend>
    /**
     * Drives the search menu item's visibility in onPrepareOptionsMenu; true once at least one uid
     * was collected.
     */
    private var hasUids = false
    /**
     * Uids that passed FriendManager.isFriend during loading; nothing clears it, so it feeds every
     * later Realm query.
     */
    private val uidList = Lists.newArrayList<String>()

    /**
     * Last search text passed to filterFriends; empty means no filter.
     */
    private var query: String = ""

    /**
     * The adapter and Realm listener are created before loadFriends, because the load's result
     * handler uses both.
     */
    override fun initView(savedInstanceState: Bundle?) {
        super.initView(savedInstanceState)
        val recyclerView = binding.recyclerView
        recyclerView.adapter = FacebookFriendAdapter().apply {
            setOnItemChildClickListener(this@FindFacebookFriendsActivity)
            setOnItemClickListener(this@FindFacebookFriendsActivity)
            adapter = this
            realmListener = RealmAdapterListener(this)
        }

        loadFriends()
    }

    /**
     * Detaches Realm notifications before the activity's teardown so the adapter is not updated
     * afterwards.
     */
    override fun onDestroy() {
        removeRealmListener()
        super.onDestroy()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_search, menu)

        val toolbar = binding.toolbar
        // Captured before expansion so collapse can restore the original inset after expand sets
        // it to zero.
        val insetStart = toolbar.contentInsetStartWithNavigation

        val item = menu.findItem(R.id.action_search)
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(menuItem: MenuItem): Boolean {
                val toolbar = binding.toolbar
                // Zero inset lets the expanded search field start right after the navigation icon.
                toolbar.setContentInsetStartWithNavigation(0)
                return true
            }

            override fun onMenuItemActionCollapse(menuItem: MenuItem): Boolean {
                val toolbar = binding.toolbar
                toolbar.setContentInsetStartWithNavigation(insetStart)
                return true
            }
        })

        val searchView = item.actionView as androidx.appcompat.widget.SearchView
        searchView.setOnQueryTextListener(this)
        searchView.setOnCloseListener(this)

        searchView.queryHint = searchView.resources.getString(R.string.search_hint)
        ViewCompat.setBackground(searchView.findViewById<View>(R.id.search_plate), null)
        // Walks the SearchView's internal children by fixed indexes (0, then 2, then 1, then 0) to
        // reach its text field, so this depends on that exact layout.
        val linearLayout = searchView.getChildAt(0) as LinearLayout
        val linearLayout1 = linearLayout.getChildAt(2) as LinearLayout
        val linearLayout2 = linearLayout1.getChildAt(1) as LinearLayout
        val autoComplete = linearLayout2.getChildAt(0) as AutoCompleteTextView
        autoComplete.setHintTextColor(ContextCompat.getColor(this, R.color.search_hint_text))
        autoComplete.setTextColor(ContextCompat.getColor(this, R.color.search_text))
        autoComplete.setHint(R.string.search_hint)

        // In right-to-left locales the text aligns to the view's start side.
        if (LocaleUtils.isRtl()) {
            autoComplete.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        }
        return super.onCreateOptionsMenu(menu)
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // Search stays hidden until some uids exist; updateFriendList calls invalidateOptionsMenu
        // so this runs again after loading.
        DeviceUtils.setMenuItemVisible(menu, R.id.action_search, hasUids)
        return super.onPrepareOptionsMenu(menu)
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        // Returning false keeps the SearchView's default submit handling; filtering already
        // happens as the text changes.
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        filterFriends(newText)
        return false
    }

    override fun onClose(): Boolean {
        // The default empty query restores the unfiltered list, shows the footer again and
        // re-enables the empty view.
        filterFriends()
        return false
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Items are ServerFriend rows from friendResults, so the cast matches the adapter's data.
        val friend = adapter.getItem(position) as ServerFriend
        val person = Person.create(friend)
                .withPlatform("Facebook")
        InfoActivity.launch(this, person)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // tvHeader is also registered as a child click in bindFriend, but only tvAction starts a
        // request.
        if (view.id == R.id.tvAction) {
            val friend = adapter.getItem(position) as ServerFriend
            addFriend(friend)
        }
    }

    private fun loadFriends() {
        // Fetch, then name lookup, then friend check, then a Realm-backed list; each stage runs
        // inside the previous stage's flatMap.
        FacebookFriendsFetcher.fetch(this)
                .retryWhen { ob ->
                    ob.flatMap { throwable ->
                        throwable as MtcException

                        // On error -139, request the permission and retry
                        if (throwable.code == -139) {
                            // Emitting any item from this inner stream makes retryWhen resubscribe
                            // to the fetch, and a failed permission request becomes false instead
                            // of an error, so the fetch is retried either way.
                            FacebookPermissionRequester(this)
                                    .request()
                                    .flatMap {
                                        PermissionRequests.requestPermission(this, it, false).onErrorReturnItem(false)
                                    }
                        } else {
                            Observable.error<Boolean>(throwable)
                        }
                    }
                }
                .flatMap { friends ->
                    val uidList = Lists.newArrayList<String>()
                    // This local uidList holds every fetched contact for the name lookup; the
                    // activity's field of the same name is reached through the qualified this
                    // below.
                    for (person in friends) {
                        uidList.add(person.uid)
                    }
                    FacebookNameFetcher.fetch(uidList)
                            .doOnNext {
                                for (person in friends) {
                                    // Uids missing from the returned map leave name null, and the
                                    // blank-name filter below drops them.
                                    person.name = it[person.uid]
                                }
                            }
                            .flatMap { Observable.fromArray(*friends.toTypedArray()) }
                            .filter { !it.name.isNullOrBlank() }
                            .flatMap { p ->
                                FriendManager.isFriend(p)
                                        .filter { it }
                                        .doOnNext { this@FindFacebookFriendsActivity.uidList.add(p.uid) }
                            }
                            .lastOrError()
                            .toObservable()
                            .onErrorResumeNext(Function { t: Throwable ->
                                if (t is NoSuchElementException) {
                                    // lastOrError reports NoSuchElementException when no contact
                                    // passed the friend check; that becomes false so the list
                                    // still refreshes, only empty.
                                    Observable.just(false)
                                } else {
                                    Observable.error<Boolean>(t)
                                }
                            })
                }
                .onErrorResumeNext(Function { t: Throwable ->
                    t as MtcException

                    // Error -112 ends the load without failing
                    if (t.code == -112) {
                        Observable.just(false)
                    } else {
                        Observable.error<Boolean>(t)
                    }
                })
                .doOnNext { updateFriendList() }
                .doOnNext { binding.refreshLayout.isRefreshing = false }
                .doOnError {
                    // Any remaining error shows the load-failed toast and closes the screen; the
                    // empty resume below keeps the error from reaching subscribe.
                    ToastUtils.showToast(this, getString(R.string.load_failed_format, getString(R.string.facebook_friends)))
                }
                .doOnError { finish() }
                .onErrorResumeNext(Observable.empty())
                .doOnSubscribe { binding.refreshLayout.isRefreshing = true }
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe()
    }

    private fun registerRealmListener() {
        // Null-safe because loading may not have produced results yet.
        friendResults?.addChangeListener(realmListener)
    }

    private fun removeRealmListener() {
        // Must run before friendResults is reassigned, or the old results would keep notifying the
        // adapter.
        friendResults?.removeAllChangeListeners()
    }

    private fun updateFriendList() {
        hasUids = uidList.isNotEmpty()
        // Rows are matched only by uid membership; uids with no stored ServerFriend row simply do
        // not appear.
        friendResults = realm.where(ServerFriend::class.java)
                .`in`("uid", uidList.toTypedArray())
                .findAll()
        invalidateOptionsMenu()
        adapter.setNewData(friendResults)
        registerRealmListener()
        // An empty result gets an empty view with an invite button; otherwise the invite button
        // lives in a footer below the list.
        if (friendResults!!.isEmpty()) {
            val emptyBinding = DataBindingUtil.inflate<ItemEmptyFriendsBinding>(layoutInflater,
                    R.layout.item_empty_friends, null, false)
            emptyBinding.inviteButton.setOnClickListener { inviteFriend() }
            adapter.emptyView = emptyBinding.root
        } else {
            val inviteFooterBinding = DataBindingUtil.inflate<ItemInviteFooterBinding>(
                    layoutInflater, R.layout.item_invite_footer, null, false)
            inviteFooterBinding.inviteButton.setOnClickListener { inviteFriend() }
            adapter.addFooterView(inviteFooterBinding.root)
        }
    }

    private fun filterFriends(query: String = "") {
        // The old results lose their listener before being replaced in the steps below.
        removeRealmListener()

        this@FindFacebookFriendsActivity.query = query
        val hasQuery = query.isNotEmpty()

        // While a query is active, no empty view is shown and the invite footer is hidden, so a
        // search with no matches shows a bare list.
        adapter.isUseEmpty(!hasQuery)
        if (adapter.footerLayoutCount > 0) {
            adapter.footerLayout.visibility = if (hasQuery) View.GONE else View.VISIBLE
        }

        friendResults = if (!hasQuery) {
            realm.where(ServerFriend::class.java)
                    .`in`("uid", uidList.toTypedArray())
                    .findAll()
        } else {
            // A row matches when the query appears in either sortKey or name, ignoring case; for
            // example "an" matches the name "Dana".
            realm.where(ServerFriend::class.java)
                    .`in`("uid", uidList.toTypedArray())
                    .and().beginGroup()
                    .contains("sortKey", this@FindFacebookFriendsActivity.query,
                            Case.INSENSITIVE).or()
                    .contains("name", this@FindFacebookFriendsActivity.query,
                            Case.INSENSITIVE)
                    .endGroup()
                    .findAll()

        }
        // The new live results replace the adapter data, then the listener is attached to them.
        adapter.setNewData(friendResults)
        registerRealmListener()
    }

    private fun addFriend(friend: ServerFriend) {
        val person = Person.create(friend).withPlatform("Facebook")
        val friendRequests = FriendRequests.Config.Builder(this)
                .build()
        // A progress dialog shows on subscribe and is dismissed on the first result; the stream is
        // cut when the activity is destroyed.
        friendRequests.sendRequest(person, this)
                .doOnNext { DialogHelper.dismiss(this) }
                .compose(FriendRequests.track(this, person))
                .doOnSubscribe { DialogHelper.show(this) }
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe()
    }

    private fun inviteFriend() {
        // Builds an invite dialog with the default share title and description under the
        // "addFacebookButton" key.
        val rxDialog = RxDialog(this, getString(R.string.Invite), SnsShareConfig.Builder(
                2,
                "addFacebookButton", SnsShareContent.Builder(
                        SnsShareContent.defaultTitle(),
                        SnsShareContent.defaultDescription()
                ).build()
        ).build())
        // The dialog's result stream is handed to InviteDialogHelper.bind, which handles the
        // outcome.
        rxDialog.show().result()
                .compose(InviteDialogHelper.bind(this))
                .subscribe()
    }

    override fun getPageName(): String = "FindFacebookFriendsActivity"
    override fun getPageId(): String? = "facebookList"
    /**
     * The title is blank so the toolbar shows only navigation and search.
     */
    override fun getTitleText(): String = ""
    override fun isHomeAsUpEnabled(): Boolean = true

    /**
     * Binds each ServerFriend to item_facebook_friend, showing either an add button or a status
     * label.
     */
    class FacebookFriendAdapter : BaseQuickAdapter<ServerFriend, BaseViewHolder>(R.layout.item_facebook_friend) {
        override fun convert(helper: BaseViewHolder, item: ServerFriend) {
            bindFriend(helper, item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            // Fixed view types such as header, footer and empty views have no tvAction, so the
            // ripple is applied only to friend rows.
            if (!isFixedViewType(viewType)) {
                ViewUtils.setRipple(holder.getView<View>(R.id.tvAction),
                        ColorUtils.getColor(mContext, R.attr.rippleColor), 2f)
            }
            return holder
        }

        protected fun bindFriend(helper: BaseViewHolder, friend: ServerFriend) {
            helper.getView<AvatarView>(R.id.avatar).setFriend(friend)
            // The header text is shown only on the row at adapter position 0 and gone on every
            // other row.
            helper.setText(R.id.tvHeader, R.string.friends_header)
                    .setGone(R.id.tvHeader, helper.adapterPosition == 0)
                    .setVisible(R.id.tvAction, !(friend.isFriend || friend.isRequested))
                    .setText(R.id.tvAction, R.string.add_friend)
                    .setVisible(R.id.tvStatus, helper.getView<View>(R.id.tvAction).visibility != View.VISIBLE)
                    .setText(R.id.tvStatus, if (friend.isFriend) R.string.status_friend else R.string.status_requested)
                    .setText(R.id.tvName, friend.displayName)
                    .setGone(R.id.tvDescription, false)
                    .addOnClickListener(R.id.tvAction)
                    .addOnClickListener(R.id.tvHeader)
        }
    }
}
