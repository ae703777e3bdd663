/*
 * Shows the visible server groups in a searchable, pull-to-refresh list backed by live Realm
 * results, with a header row and an empty view that depends on whether a search is active.
 * onViewCreated builds the adapter and attaches one change listener to groupList.
 * onQueryTextChange swaps groupList for a filtered query and moves that listener onto it, and
 * onDestroyView detaches it and drops the cached empty views. Tapping a row opens group info, the
 * menu offers search and group creation, and onResume may show a one-time invite prompt once
 * enough outgoing calls are logged.
 */
package com.zenrimex.cyvabex.ui.group

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.chad.library.adapter.base.BaseQuickAdapter
import com.zenrimex.cyvabex.base.BaseBindingFragment
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.im.ChatHistoryPickSupportActivity
import com.zenrimex.cyvabex.invitation.InvitationUtils
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig
import com.zenrimex.cyvabex.utils.CyvaBexIdUtils
import com.zenrimex.cyvabex.utils.getAttrBool
import com.zenrimex.cyvabex.view.DrawableSpan
import com.cyvabex.R
import com.cyvabex.databinding.GroupListNavBinding
import com.cyvabex.databinding.LayoutGroupListEmptySearchViewBinding
import com.cyvabex.databinding.LayoutGroupListEmptyViewBinding
import unnamed.AbstractKey
import unnamed.AppPrefs
import io.reactivex.functions.Predicate
import io.realm.Case
import io.realm.RealmResults
import java.util.regex.Pattern

class GroupListNavFragment : BaseBindingFragment<GroupListNavBinding>(R.layout.group_list_nav),
        SearchView.OnQueryTextListener, BaseQuickAdapter.OnItemClickListener {

    private lateinit var adapter: GroupListAdapter
    /**
     * These are the live results the adapter shows. They are replaced on each new search text, so
     * changeListener must stay attached to whichever results this field holds.
     */
    private lateinit var groupList: RealmResults<ServerGroup>
    private lateinit var changeListener: RealmAdapterListener<ServerGroup>
    /**
     * Holds the last search text seen, and stays null until the first change. Non-empty text makes
     * createEmptyView pick the search placeholder.
     */
    private var queryText: String? = null
    /**
     * These empty views are inflated lazily by createEmptyView, reused, and cleared in
     * onDestroyView.
     */
    private var searchPlaceholder: View? = null
    private var emptyView: View? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        groupList = ServerGroupHelpers.getAllVisibleGroups(realm)
        adapter = GroupListAdapter(groupList)
        val header = View.inflate(context, R.layout.group_list_header, null)
        adapter.addHeaderView(header)
        adapter.bindToRecyclerView(getBinding().rv)
        adapter.onItemClickListener = this

        // Count changes reported by this listener refresh the empty view, so it follows groups
        // being added or removed while the view is shown.
        changeListener = object : RealmAdapterListener<ServerGroup>(adapter, 1) {
            override fun onDataCountChanged(count: Int, initial: Boolean) {
                updateEmptyView()
            }
        }
        // Called once directly, because the listener is only attached on the next line and the
        // first state must show without waiting for a change.
        updateEmptyView()
        groupList.addChangeListener(changeListener)
        // Pull-to-refresh asks the server for the group list, and RefreshAction clears the spinner
        // afterwards.
        getBinding().srl.setOnRefreshListener(RefreshAction(getBinding().srl, this))
    }

    override fun onResume() {
        super.onResume()
        showInvitePrompt()
    }

    override fun onDestroyView() {
        // The Realm results outlive the view, so the listeners are removed here rather than left
        // updating an adapter bound to a destroyed RecyclerView.
        groupList.removeAllChangeListeners()
        // The cached empty views belong to the old view hierarchy; clearing them makes
        // createEmptyView inflate fresh ones for the next view.
        emptyView = null
        searchPlaceholder = null
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode != Activity.RESULT_OK) {
            return
        }
        // An OK result must carry the picked group under "extra_server_group"; if the intent or
        // its extras are missing, the !! throws.
        val group = data!!.extras!!.get("extra_server_group") as ServerGroup
        val person = Person.fromServerGroup(group)
        // MessageActivity exists nowhere: the program's chat in its own activity (ChatHistoryPickSupportActivity, "arg_person").
        startActivity(Intent(context, ChatHistoryPickSupportActivity::class.java).putExtra("arg_person", person))
    }

    override fun hasToolbar(): Boolean {
        return true
    }

    override fun getPageName(): String {
        return "groups"
    }

    override fun realmRequest(): Boolean {
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.group_list, menu)
        // SearchViewUtils.setup exists nowhere; written from its site as GroupListSupportFragment sets up its
        // search item: the item's search view reports here, with its hint.
        val searchItem = menu.findItem(R.id.search)
        // A new SearchView is made each time the menu is created and set as the search item's
        // action view, reporting text changes to this fragment.
        val searchView = SearchView(requireContext())
        searchItem.actionView = searchView
        searchView.setOnQueryTextListener(this)
        searchView.queryHint = getString(R.string.group_im_search_hint)
        // Returning true marks the click as handled, and the pick flow's subscription ends when
        // the view is destroyed.
        menu.findItem(R.id.createGroup).setOnMenuItemClickListener {
            UiGroupHelper.pickUserForCreate(this, null)
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe()
            true
        }
        // The superclass menu setup runs only when the tablet_min_width attribute resolves to
        // false.
        if (!getAttrBool(R.attr.tablet_min_width)) {
            super.onCreateOptionsMenu(menu, inflater)
        }
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onQueryTextChange(newText: String): Boolean {
        // Repeated identical text is ignored so the same query is not rebuilt. Returning false
        // here and below leaves the SearchView's default handling in place.
        if (queryText == newText) {
            return false
        }
        queryText = newText
        // Each search starts from all visible groups, not from the current filtered results. The
        // text is wrapped in * wildcards and matched case-insensitively against name or sortKey,
        // so typing "ab" matches a group named "Lab Team".
        val query = ServerGroupHelpers.getAllVisibleGroups(realm).where()
                .like("name", "*$newText*", Case.INSENSITIVE).or()
                .like("sortKey", "*$newText*", Case.INSENSITIVE).findAll()
        // The listener is taken off the old results before the swap, so only the results the
        // adapter shows can trigger updates. The empty view is refreshed for the new data before
        // change events resume.
        groupList.removeChangeListener(changeListener)
        groupList = query
        adapter.setNewData(query)
        updateEmptyView()
        groupList.addChangeListener(changeListener)
        return false
    }

    private fun updateEmptyView() {
        // Acts only when there are no rows, and skips reassigning when the adapter already holds
        // the chosen view.
        if (adapter.data.isEmpty()) {
            val emptyView = createEmptyView()
            if (adapter.emptyView != emptyView) {
                adapter.emptyView = emptyView
            }
        }
    }

    private fun createEmptyView(): View {
        var resultEmptyView: View?
        if (!queryText.isNullOrEmpty()) {
            if (searchPlaceholder == null) {
                val binding = DataBindingUtil.inflate<LayoutGroupListEmptySearchViewBinding>(layoutInflater,
                        R.layout.layout_group_list_empty_search_view, null, false)
                searchPlaceholder = binding.root
                resultEmptyView = searchPlaceholder
            } else {
                resultEmptyView = searchPlaceholder
            }
        } else {
            if (emptyView == null) {
                val binding = DataBindingUtil.inflate<LayoutGroupListEmptyViewBinding>(layoutInflater,
                        R.layout.layout_group_list_empty_view, null, false)
                val text = getString(R.string.prompt_no_group)
                val ssb = SpannableStringBuilder(text)
                val slashSlashPattern = "##"
                // Every "##" in the prompt text gets its own tinted plus-icon span over those two
                // characters. For "Tap ## to add", the span covers indices 4 to 6.
                val matcher = Pattern.compile(slashSlashPattern).matcher(text)
                while (matcher.find()) {
                    val drawable = AppCompatResources.getDrawable(requireContext(), R.drawable.ic_plus_accent)
                    // mutate() keeps the tint from reaching other users of the same drawable.
                    // setBounds gives the icon its intrinsic size, since a drawable's bounds start
                    // empty.
                    drawable!!.mutate().setTint(ContextCompat.getColor(requireContext(), R.color.colorAccent))
                    drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
                    val what = DrawableSpan(drawable)
                    ssb.setSpan(what, matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
                binding.textView.text = ssb
                emptyView = binding.root
                resultEmptyView = emptyView
            } else {
                resultEmptyView = emptyView
            }
        }
        // Both branches assign a non-null view to resultEmptyView, so this !! cannot fail.
        return resultEmptyView!!
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The tapped item is cast to ServerGroup and wrapped as a Person for GroupInfoActivity.
        val person = Person.create(adapter.getItem(position) as ServerGroup)
        GroupInfoActivity.launch(this, person)
    }

    private fun showInvitePrompt() {
        // Once this flag key exists, the prompt is never shown again.
        if (AppPrefs.containsKey("showed_share_dialog_after_10_messages_im_group")) {
            return
        }
        // The prompt is held back until there are at least 10 calls.
        // CallLogUtils.getCallCount exists nowhere: the calls counted as GroupListSupportFragment counts them.
        if (realm.where(CallLog::class.java).like("uid", "9999-*", Case.SENSITIVE).equalTo("incoming", false).findAll().size < 10) {
            return
        }
        // The flag is written before the dialog appears, so the prompt shows at most once even if
        // it is dismissed or declined.
        AppPrefs.putBoolean("showed_share_dialog_after_10_messages_im_group", true)
        val builder = RxBasicConfirmDialog.Builder(this)
        builder.message = getString(R.string.new_groups_invite_title)
        builder.confirmText = getString(R.string.Invite)
        builder.cancelText = getString(R.string.cyvabex_not_now)
        // Only a confirmed result reaches flatMap, which builds the share text and opens the
        // invite share. The chain ends with the view.
        AbstractKey.convertToStream(builder)
                .filter(GroupConfirmFilter)
                .flatMap {
                    val myAccount = JTProfileManager.getInstance().getCyvaBexId()
                    val code = CyvaBexIdUtils.checkCyvaBexIdStandard(context, myAccount, false)
                    // A check result of 0 picks the message that names the user's own id; any
                    // other code picks the generic invite text.
                    val msg = if (code == 0) {
                        getString(R.string.new_groups_invite_message_customized, myAccount)
                    } else {
                        getString(R.string.invite_to_group)
                    }
                    val content = SnsShareContentConfig.Builder(msg, SnsShareContentConfig.getInviteUrl()).build()
                    val config = SnsShareConfig.Builder(2, content).build()
                    // InviteDialogHelper exists nowhere: the program's invite share (InvitationUtils.onShare).
                    InvitationUtils.onShare(requireContext(), config)
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    /**
     * Holds the layout and the fragment explicitly instead of being an inner class. The fragment
     * reference binds the refresh to the fragment's view lifetime.
     */
    private class RefreshAction(
            private val layout: SwipeRefreshLayout,
            private val fragment: GroupListNavFragment
    ) : SwipeRefreshLayout.OnRefreshListener {

        override fun onRefresh() {
            // doFinally stops the spinner whether the refresh completes, fails or is disposed when
            // the view is destroyed.
            MtcGroupManager.refreshGroupList(-1L)
                    .doFinally {
                        layout.isRefreshing = false
                    }.compose(fragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe()
        }
    }

    // Lets only confirmed dialog results pass.
    private object GroupConfirmFilter : Predicate<Boolean> {

        override fun test(it: Boolean): Boolean = it
    }

    companion object
}
