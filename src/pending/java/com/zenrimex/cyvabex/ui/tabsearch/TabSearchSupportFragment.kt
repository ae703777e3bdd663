/*
 * Runs the search screen: each query change is posted as a TabSearchKey on RxBus, and a pipeline
 * built in onViewCreatedSupport debounces it, queries Realm case-insensitively for conversations,
 * friends, groups and members, and hands the result to the adapter on the main thread. Changes to
 * the friend list re-post the current keyword so the shown results refresh. Row taps are routed by
 * the home fragment's selected tab to a chat, a video call or conference, an invite share, or an
 * info screen. Dragging the list hides the keyboard while it is up, and both the pipeline and the
 * friend listener end with the view.
 */
package com.zenrimex.cyvabex.ui.tabsearch

import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.AutoCompleteTextView

import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.fix.FixAndroidBug5497Workaround
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig
import com.zenrimex.cyvabex.ui.group.GroupInfoActivity
import com.zenrimex.cyvabex.ui.group.UiGroupHelper
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.initSearchMenu
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportTabSearchBinding
import com.cyvabex.ui.MtcCallDelegate
import com.cyvabex.ui.MtcDelegate

import io.reactivex.Observable
import io.realm.Case
import io.realm.RealmResults

import java.util.concurrent.TimeUnit

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class TabSearchSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_tab_search), SearchView.OnQueryTextListener,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, FixAndroidBug5497Workaround.KeyboardListener {

    val binding: FragmentSupportTabSearchBinding by FragmentViewDataBindingProperty()
    /**
     * Created in onViewCreatedSupport with an empty keyword and no data; setSearchData fills it.
     */
    private lateinit var adapter: TabSearchAdapter
    /**
     * Kept as a field so its change listener can be removed in onDestroyView.
     */
    private lateinit var serverFriends: RealmResults<ServerFriend>
    /**
     * Set only in onCreateOptionsMenuSupport; onKeyboardPopsUp reads it, so the menu must have
     * been created before that callback runs.
     */
    private lateinit var autoCompleteTextView: AutoCompleteTextView
    /**
     * Last query text, kept so the friend-list listener can re-run the same search.
     */
    private var keyword: String = ""
    /**
     * Starts true, so a drag before any keyboard report still hides the soft input.
     */
    private var isKeyboardPopUp = true

    override fun getSupportToolbar(): Toolbar? {
        return binding.toolbar
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        adapter = TabSearchAdapter("", null)
        adapter.onItemClickListener = this
        adapter.onItemChildClickListener = this
        adapter.bindToRecyclerView(binding.recyclerView)
        // Only a key that stays unchanged for 500 ms reaches the query, and switchMap keeps just
        // the latest key's results. The result is delivered on the main thread because
        // setSearchData touches views, and the subscription ends at DESTROY_VIEW.
        RxBus.getInstance().toObservable(TabSearchKey::class.java)
            .debounce(500, TimeUnit.MILLISECONDS)
            .map { it.keyword }
            .switchMap { key: String ->
                if (TextUtils.isEmpty(key)) {
                    // An empty keyword skips Realm and yields the empty result that setSearchData
                    // shows without a no-results view.
                    Observable.just(TabSearchRet.newEmptyInstance())
                } else {
                    // Matching ignores case, so "ann" also matches "Ann".
                    val cases = Case.INSENSITIVE
                    // A Realm instance is opened for this key and closed by use when the block
                    // ends; all four queries share the key and case setting.
                    RealmHelper.getInstance().use { instance ->
                        Observable.just(
                            TabSearchRet.newFilterInstance(
                                instance, key,
                                TabSearchUtils.getConversationList(instance, key, cases),
                                TabSearchUtils.getServerFriendList(instance, key, cases),
                                TabSearchUtils.getServerGroupList(instance, key, cases),
                                TabSearchUtils.getServerMemberList(instance, key, cases)
                            )
                        )
                    }
                }
            }
            .map { ret: TabSearchRet ->
                TabSearchData(ret)
            }
            .observeOn(RxSchedulers.mainThread())
            .doOnNext { searchData: TabSearchData ->
                setSearchData(searchData)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        // Any change to the friend list re-posts the current keyword, so the refresh goes through
        // the same debounced pipeline.
        serverFriends = ServerFriendManager.getFriendList(realm).also {
            it.addChangeListener {
                RxBus.getInstance().post(TabSearchKey(keyword))
            }
        }
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Only the start of a drag hides the keyboard; settling or a programmatic scroll
                // does not.
                if (isKeyboardPopUp && newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    hideSoftInput()
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
    }

    override fun onCreateOptionsMenuSupport(menu: Menu) {
        binding.toolbar.run {
            inflateMenu(R.menu.menu_tab_search)
            val menuItem = menu.findItem(R.id.search)
            menuItem.initSearchMenu(requireContext(), this@TabSearchSupportFragment, R.string.Search, binding.toolbar)
            // Expanded at once so the search field is open as soon as the screen shows.
            menuItem.expandActionView()
            // The SearchView's text field is kept so the keyboard callback can clear its focus.
            autoCompleteTextView = menuItem.actionView.findViewById<View>(R.id.search_src_text) as AutoCompleteTextView
            menuItem.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
                override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                    return true
                }

                // Collapsing the search closes this screen, and returning false keeps the action
                // view from collapsing.
                override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                    pop()
                    return false
                }

            })
        }
        super.onCreateOptionsMenuSupport(menu)
    }

    /**
     * Submit is left to the default handling; results already follow each text change.
     */
    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // The text is stored for friend-list refreshes before being posted, and the pipeline's
        // debounce limits how often Realm is queried.
        keyword = newText
        RxBus.getInstance().post(TabSearchKey(newText))
        return false
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position) as TabSearchItem<*>
        // Rows that are not data rows do nothing, and data rows without a Person return as well.
        if (item.isDataType.not()) {
            return
        }
        val data = item.newPerson ?: return
        // The action depends on the home fragment's selected tab, and that primary fragment must
        // exist at this point.
        val homeFragment = (requireActivity() as MainSupportActivity).homeFragment.primaryFragment!!
        when (homeFragment.selectedTab) {
            MainSupportActivity.TAB_CALLS, MainSupportActivity.TAB_CHATS -> {
                // On the calls or chats tab, a banned contact gets only a suspended-account
                // notice.
                if (data.isBanned()) {
                    RxBasicConfirmDialog.Builder(this)
                        .setMessage(getString(R.string.contact_suspended_account, MtcDelegate.getAppName(requireContext())))
                        .setPositiveButtonText(getString(R.string.OK))
                        .build()
                        .request()
                        .subscribe()
                } else {
                    if (homeFragment.selectedTab == MainSupportActivity.TAB_CHATS) {
                        start(ChatSupportFragment.newInstance(data), 2)
                    } else {
                        // On the calls tab, a valid group id starts a conference, a valid user uid
                        // starts a direct video call, and any other id offers an invite.
                        if (MtcExtUtils.Mtc_GroupIsValidGroupId(data.uid)) {
                            startVideoConf(data)
                        } else {
                            if (MtcExtUtils.Mtc_UserIsValidUid(data.uid)) {
                                startVideoCall(data)
                            } else {
                                val dialog = RxBasicConfirmDialog.Builder(this)
                                    .setMessage(getString(R.string.title_invite_friend_for_video_call, data.getDisplayName()))
                                    .setPositiveButtonText(getString(R.string.Invite))
                                    .setNegativeButtonText(getString(R.string.Cancel))
                                    .build()
                                // The share flow continues only when the user confirms Invite.
                                dialog.request().filter { aBoolean: Boolean -> aBoolean }
                                    .flatMap {
                                        // A blank phone is replaced by one derived from the uri,
                                        // and a null phone gives an empty string.
                                        val phone = data.getPhone()?.run { if (isBlank()) MtcExtUtils.uri2Phone(data.uri) else data.phone } ?: ""
                                        val shareTitle = getString(R.string.Invite) + " " + data.getDisplayName()
                                        val contentInfo = SnsShareContentConfig.Builder(
                                            SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getInviteUrl()
                                        ).build()
                                        val shareInfo = SnsShareConfig.Builder(2, contentInfo).setPhone(phone).build()
                                        val observable = RxSnsShareDialog.Builder(this, shareTitle, shareInfo).build().request()
                                        // The share dialog's result goes through the SNS share
                                        // transformer bound to the host activity.
                                        observable.compose(
                                            RxSnsShareDialog.snsShareTransformer(
                                                requireActivity()
                                            )
                                        )
                                    }.subscribe()
                            }
                        }
                    }
                }
            }
            else -> {
                // On other tabs a tap opens the group info screen for a valid group id, otherwise
                // the user info screen.
                if (MtcExtUtils.Mtc_GroupIsValidGroupId(data.uid)) {
                    GroupInfoActivity.launch(this, data)
                } else {
                    InfoActivity.launchUser(this, data)
                }
            }
        }
    }


    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only a tap on a data row's avatar reacts, using the same group-or-user routing as row
        // taps on other tabs.
        val item = adapter.getItem(position) as TabSearchItem<*>? ?: return
        if (item.isDataType && view.id == R.id.avatarView) {
            val data = item.newPerson ?: return
            if (MtcExtUtils.Mtc_GroupIsValidGroupId(data.uid)) {
                GroupInfoActivity.launch(this, data)
            } else {
                InfoActivity.launchUser(this, data)
            }
        }
    }

    override fun getSupportHideSoftInput(): Boolean {
        return true
    }

    override fun onKeyboardPopsUp(isKeyboardPopUp: Boolean) {
        // When the keyboard closes, focus is cleared from the search field, and the state is
        // recorded for the scroll listener.
        if (!isKeyboardPopUp) autoCompleteTextView.clearFocus()
        this.isKeyboardPopUp = isKeyboardPopUp
    }

    override fun getClassName(): String = "TabSearchSupportFragment"

    override fun onDestroyView() {
        // The friend-list listener is removed here because, unlike the Rx pipeline, it is not tied
        // to DESTROY_VIEW.
        serverFriends.removeAllChangeListeners()
        super.onDestroyView()
    }

    fun startVideoConf(data: Person) {
        // Acts only once video-call permission is granted, then looks up the group in this
        // fragment's realm and lets the user pick members for the call.
        JTPermissions.requestForVideoCall(this).filter { it.granted }.doOnNext {
            val realmObject = ServerGroupHelpers.getGroupById(realm, data.uid)
            UiGroupHelper.pickUserForCall(realmObject, requireActivity(), true)
        }.subscribe()
    }

    fun startVideoCall(data: Person) {
        JTPermissions.requestForVideoCall(this).filter { it.granted }.doOnNext {
            // Places a video call to the Person, tagged with trackFrom.
            MtcCallDelegate.call(requireContext(), data, true, trackFrom)
        }.subscribe()
    }

    fun setSearchData(data: TabSearchData) {
        // A blank keyword turns the empty view off, so the idle list never shows no-results.
        if (data.keyword.isBlank()) {
            adapter.isUseEmpty(false)
            adapter.setData(data.keyword, data.data)
        } else {
            // The no-results view is inflated on the first non-blank search that finds none
            // attached, and is kept afterwards.
            if (adapter.emptyViewCount == 0) adapter.emptyView = View.inflate(requireContext(), R.layout.item_no_results, null)

            adapter.isUseEmpty(true)
            // When setData returns true, the list jumps back to its first item.
            if (adapter.setData(data.keyword, data.data)) {
                binding.recyclerView.layoutManager!!.scrollToPosition(0)
            }
        }
    }

    override fun getTrackFrom(): String {
        // Tag passed to MtcCallDelegate.call by startVideoCall.
        return "tabSearch"
    }

}
