/*
 * Shows which of the user's Facebook friends have an account here, and lets the user open a
 * profile, send a friend request, search the list or share an invite. After the view is created,
 * startSync fetches the Facebook friends, maps their URIs to uids, makes sure each one with a uid
 * has a ServerFriend row, and collects those uids in uidList. onFriendRefreshComplete then queries
 * ServerFriend rows by uidList and gives the live results to the adapter, and searchKeyword
 * re-queries the same uids filtered by text. The Realm change listener is moved onto each new
 * result set so the list follows database updates, and it is removed in onDestroyView.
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
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import com.beust.jcommander.internal.Lists
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.auth.facebook.FacebookAuthUtils
import com.zenrimex.cyvabex.auth.facebook.RxFacebookAuth
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.RxUidManager
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig
import com.zenrimex.cyvabex.social.SocialUserManager
import com.zenrimex.cyvabex.ui.friends.RxAddFriend
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.databinding.FooterFindFacebookInviteBinding
import com.cyvabex.databinding.FragmentSupportFindFriendsBinding
import com.cyvabex.databinding.LayoutEmptyFindFacebookBinding
import com.cyvabex.ui.MtcUtils
import io.reactivex.Observable
import io.realm.Case
import io.realm.RealmResults
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import unnamed.ServerFriendUtils

class FindFBFriendsSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_find_friends),
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener,
    SearchView.OnQueryTextListener, SearchView.OnCloseListener {

    private val binding by FragmentViewDataBindingProperty<FragmentSupportFindFriendsBinding>()

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun getSupportHideSoftInput(): Boolean = false

    /**
     * Set in onViewCreatedSupport before startSync runs, so every callback below can use it.
     */
    private lateinit var adapter: FacebookFriendAdapter
    /**
     * Keeps the adapter in step with whichever RealmResults serverFriendResults currently holds.
     */
    private lateinit var realmListener: RealmAdapterListener<ServerFriend>
    private var searchKey: String = ""
    /**
     * Becomes true only after a refresh finds at least one uid. onPrepareOptionsMenuSupport reads
     * it to show or hide the search item.
     */
    private var showSearchMenu = false
    /**
     * Grows as rows are confirmed during startSync. Both result queries match ServerFriend.uid
     * against this list.
     */
    private val uidList = Lists.newArrayList<String>()

    /**
     * The adapter and listener must exist before startSync, because its completion handler passes
     * results to them.
     */
    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        binding.isFindContact = false
        val recyclerView = binding.recyclerView
        adapter = FacebookFriendAdapter().apply {
            onItemChildClickListener = this@FindFBFriendsSupportFragment
            onItemClickListener = this@FindFBFriendsSupportFragment
        }
        realmListener = RealmAdapterListener(adapter)
        recyclerView.adapter = adapter
        startSync()
    }

    /**
     * Detaches the listener from the current results before the view goes away, so Realm no longer
     * calls into a dead adapter.
     */
    override fun onDestroyView() {
        removeRealmChangeListener()
        super.onDestroyView()
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        val toolbar = binding.toolbar
        toolbar.inflateMenu(R.menu.menu_find_contacts)
        // Saved here so the collapse handler can restore the inset that expanding set to 0.
        val menuInsetStart = toolbar.contentInsetStartWithNavigation
        val searchItem = menu.findItem(R.id.search)
        searchItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                // A zero inset lets the expanded search field start right after the navigation
                // icon. Returning true allows the expand to go ahead.
                toolbar.contentInsetStartWithNavigation = 0
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                toolbar.contentInsetStartWithNavigation = menuInsetStart
                return true
            }
        })
        val searchView = searchItem.actionView as SearchView
        searchView.setOnQueryTextListener(this)
        searchView.setOnCloseListener(this)
        searchView.queryHint = searchView.resources.getString(R.string.Search)

        // Clearing the plate background removes the default underline behind the query text.
        val searchPlate = searchView.findViewById<View>(R.id.search_plate)
        ViewCompat.setBackground(searchPlate, null)

        // Walk the SearchView's internal layout down to its text field
        val searchEditFrame = (searchView.getChildAt(0) as LinearLayout).run {
            getChildAt(2) as LinearLayout
        }.run { getChildAt(1) as LinearLayout }
        // Takes child 0 of that frame as the text field, after following child 0, then child 2,
        // then child 1 from the SearchView.
        val searchSrcText = searchEditFrame.getChildAt(0) as AutoCompleteTextView
        searchSrcText.setHintTextColor(ContextCompat.getColor(requireContext(),
            R.color.text_color_secondary))
        searchSrcText.setTextColor(ContextCompat.getColor(requireContext(),
            R.color.text_color_primary))
        searchSrcText.setHint(R.string.Search)
        // View-start alignment keeps the hint and text on the leading side in right-to-left
        // layouts.
        searchSrcText.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        super.onCreateOptionsMenuSupport(menu)
    }

    override fun onPrepareOptionsMenuSupport(menu: Menu) {
        // Reapplied whenever onFriendRefreshComplete invalidates the menu.
        MtcUtils.setMenuVisibleSafely(menu, R.id.search, showSearchMenu)
    }


    /**
     * Each keystroke re-queries. Clearing the field passes "" and restores the unfiltered list.
     */
    override fun onQueryTextChange(newText: String): Boolean {
        searchKeyword(newText)
        return false
    }

    /**
     * Returning false leaves submit to the SearchView's default handling; filtering already
     * happened as the text changed.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    /**
     * Resets the list to all friends. Returning false lets the SearchView clear and collapse as
     * usual.
     */
    override fun onClose(): Boolean {
        searchKeyword()

        return false
    }


    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Tags the person as added from Facebook before opening the info screen.
        val person = Person.create(adapter.getItem(position) as ServerFriend).putUserInfoAddFrom("Facebook")
        InfoActivity.launchUser(this, person)
    }

    /**
     * tvHeader also has a click listener, but only tvAction leads to an action here.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        when (view.id) {
            R.id.tvAction -> {
                addFriend(adapter.getItem(position) as ServerFriend)
            }
        }
    }

    private fun startSync() {
        FacebookAuthUtils.rxFacebookGetFriends()
                // On error -139, authorize with Facebook again, bind the account and retry
                .retryWhen {
                    it.flatMap { throwable ->
                        val error: MtcException = throwable as MtcException
                        // Any item from this inner observable makes retryWhen resubscribe, so a
                        // failed bind, turned into false, still retries. An error from the auth
                        // request itself ends the chain.
                        if (error.reason == -139) {
                            RxFacebookAuth(this).request().flatMap { task ->
                                SocialUserManager.rxBindUserInfo(requireContext(), task, false)
                                        .onErrorReturnItem(false)
                            }
                        } else {
                            Observable.error<Any>(error)
                        }
                    }
                }
                .flatMap { facebookFriends ->
                    val uriList = Lists.newArrayList<String>()
                    facebookFriends.forEach {
                        uriList.add(it.uri)
                    }
                    // Fills each friend's uid from the URI-to-uid map. A URI missing from the map
                    // leaves uid null.
                    RxUidManager.queryImpl(uriList).doOnNext { map ->
                        for (info in facebookFriends) {
                            val uid = map[info.uri]
                            info.uid = uid
                        }
                    }.flatMap {
                        Observable.fromArray(*facebookFriends.toTypedArray())
                    }.filter {
                        // For example, friend A maps to uid 5 and friend B has no entry: only A
                        // goes on, and only A's uid can enter uidList.
                        !it.uid.isNullOrBlank()
                    }.flatMap { person ->
                        getFriendObservable(person)
                                .filter {
                                    // Keeps only persons whose row was found or created, so
                                    // uidList holds only uids that have a ServerFriend row.
                                    it
                                }.doOnNext {
                            uidList.add(person.uid)
                        }
                    }.lastOrError().toObservable().onErrorResumeNext { t: Throwable ->
                        if (t is NoSuchElementException) {
                            Observable.just(false)
                        } else {
                            Observable.error(t)
                        }
                    }
                }
                // Error -112 still completes the refresh
                .onErrorResumeNext { t: Throwable ->
                    if ((t as MtcException).reason == -112) {
                        // false passes through doOnNext like a success, so the list is built from
                        // whatever uidList holds.
                        Observable.just(false)
                    } else {
                        Observable.error(t)
                    }
                }
                .doOnNext { onFriendRefreshComplete() }
                .doOnNext { binding.refreshLayout.isRefreshing = false }
                .doOnError {
                    // For other errors the user sees a failure toast and the screen is popped.
                    ToastUtils.fail(requireContext(), getString(R.string.Contacts_refresh_failed_format, getString(R.string.Facebook)))
                }.doOnError {
                    pop()
                }.onErrorResumeNext { it: Throwable ->
                    Observable.empty()
                }.doOnSubscribe {
                    // The spinner shows from subscription until the first result arrives.
                    // bindUntilEvent ends the chain when the view is destroyed.
                    binding.refreshLayout.isRefreshing = true
                }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    /** ServerFriendManager.getFriendObservable: true once the person has a friend row (made when missing). */
    private fun getFriendObservable(person: Person): Observable<Boolean> = Observable.fromCallable {
        RealmHelper.getInstance().use { ServerFriendUtils.findOrCreateServerFriend(it, person, true) != null }
    }

    private fun onFriendRefreshComplete() {
        // Computed before the menu is invalidated, so onPrepareOptionsMenuSupport sees the new
        // value.
        showSearchMenu = uidList.isNotEmpty()
        serverFriendResults = realm.where(ServerFriend::class.java).`in`("uid", uidList.toTypedArray()).findAll()
        invalidateOptionsMenuSupport()
        adapter.setNewData(serverFriendResults)
        addRealmChangeListener()

        // An empty result gets the empty view with an invite button. Otherwise the invite appears
        // as a footer under the list.
        if (serverFriendResults!!.isEmpty()) {
            val emptyView = DataBindingUtil.inflate<LayoutEmptyFindFacebookBinding>(
                    layoutInflater, R.layout.layout_empty_find_facebook,
                    null,
                    false
            )
            emptyView.tvInvite.setOnClickListener {
                inviteFriend()
            }
            adapter.setEmptyView(emptyView.root)
        } else {
            val footer = DataBindingUtil.inflate<FooterFindFacebookInviteBinding>(
                    layoutInflater, R.layout.footer_find_facebook_invite,
                    null,
                    false
            )
            footer.tvInvite.setOnClickListener {
                inviteFriend()
            }
            adapter.addFooterView(footer.root)
        }

    }


    /**
     * Live Realm results shown by the adapter. Replaced by each refresh or search, and the target
     * of the change listener.
     */
    private var serverFriendResults: RealmResults<ServerFriend>? = null

    /**
     * The listener comes off the old results first, so only the set just queried notifies the
     * adapter.
     */
    private fun searchKeyword(searchKey: String = "") {
        removeRealmChangeListener()
        this.searchKey = searchKey
        val isSearch = this.searchKey.isNotEmpty()
        // While searching, the empty view is turned off so no matches shows a blank list rather
        // than the invite prompt.
        adapter.isUseEmpty(!isSearch)
        // The footer exists only after a non-empty refresh, hence the count check. It is hidden
        // during a search.
        if (adapter.footerLayoutCount > 0) {
            adapter.footerLayout.visibility = if (isSearch) View.GONE else View.VISIBLE
        }
        serverFriendResults = if (!isSearch) {
            realm.where(ServerFriend::class.java).`in`("uid", uidList.toTypedArray())
                    .findAll()
        } else {
            // Matches case-insensitively on sortKey or name, within the Facebook uids. For
            // example, "an" matches a name "Ann" or a sortKey "DAN".
            realm.where(ServerFriend::class.java).`in`("uid", uidList.toTypedArray()).and().beginGroup().contains("sortKey", this.searchKey, Case.INSENSITIVE)
                    .or().contains("name", this.searchKey, Case.INSENSITIVE)
                    .endGroup().findAll()
        }


        adapter.setNewData(serverFriendResults)
        addRealmChangeListener()
    }

    private fun addRealmChangeListener() = serverFriendResults?.addChangeListener(realmListener)

    /**
     * Removes every listener on the current results, not only realmListener.
     */
    private fun removeRealmChangeListener() = serverFriendResults?.removeAllChangeListeners()

    /**
     * The two lambdas show and hide the progress dialog around the add-friend request.
     */
    private fun addFriend(friend: ServerFriend) {
        val person = Person.create(friend).putUserInfoAddFrom("Facebook")
        RxAddFriend(this).addFriend(person, this, {
            ProgressDialogFragment.show(this)
        }, {
            ProgressDialogFragment.hide(this)
        }).subscribe()
    }

    /**
     * Builds a share dialog with the invite title and URL, then applies the share transformer
     * bound to the activity.
     */
    private fun inviteFriend() {
        val title = getString(R.string.Invite)
        val inviteTitle = SnsShareContentConfig.getInviteTitle()
        val inviteUrl = SnsShareContentConfig.getInviteUrl()
        val contentConfig = SnsShareContentConfig.Builder(inviteTitle, inviteUrl).build()
        val config = SnsShareConfig.Builder(2, contentConfig).build()
        RxSnsShareDialog.Builder(this, title, config).build().request()
            .compose(RxSnsShareDialog.snsShareTransformer(requireActivity())).subscribe()
    }

    override fun realmRequest(): Boolean {
        return true
    }

    override fun getClassName(): String {
        return "FindFBFriendsSupportFragment"
    }

    override fun getTrackFrom() = "facebookList"

    /**
     * Each row shows avatar, name and either an Add button or a status label. Header and footer
     * views use fixed view types.
     */
    class FacebookFriendAdapter : BaseQuickAdapter<ServerFriend, BaseViewHolder>(R.layout.row_item_find_common) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)

            // Fixed view types such as header, footer and empty views have no tvAction, so only
            // item rows get the themed 2-pixel rounded stroke.
            if (!isFixedViewType(viewType)) {
                TintUtils.drawStrokeRoundView(holder.getView(R.id.tvAction), mContext.getAttrColor(R.attr.themeColor), 2f)
            }

            return holder
        }

        override fun convert(helper: BaseViewHolder, serverFriend: ServerFriend) {
            val avatarView = helper.getView<AvatarView>(R.id.avatar)
            avatarView.load(serverFriend)

            // tvHeader shows only on the row at adapter position 0. tvAction shows only for people
            // who are neither friends nor blocked. textResult reads tvAction's visibility as just
            // set, so this order matters: it appears exactly when Add is hidden and reads Added
            // for friends, otherwise blocked.
            helper.setText(R.id.tvHeader, R.string.Friend_on_CyvaBex)
                    .setGone(R.id.tvHeader, helper.adapterPosition == 0)
                    .setVisible(R.id.tvAction, !serverFriend.isFriendPeople && !serverFriend.isBlockedPeople)
                    .setText(R.id.tvAction, R.string.Add)
                    .setVisible(R.id.textResult, helper.getView<View>(R.id.tvAction).visibility != View.VISIBLE)
                    .setText(R.id.textResult, if (serverFriend.isFriendPeople) R.string.Added else R.string.blocked)
                    .setText(R.id.tvName, serverFriend.displayName)
                    .setGone(R.id.tvIDorPhone, false)
                    .addOnClickListener(R.id.tvAction)
                    .addOnClickListener(R.id.tvHeader)

        }
    }

}
