/*
 * Shows the members of one group in a searchable, pull-to-refresh list, with a header action for
 * adding members and per-row buttons for the info card and friend requests. onDidCreate looks the
 * group up by the id passed in launch and closes the screen if it is not found. Two Realm result
 * sets are kept: allMemberList always holds every member and its listener tracks the count and
 * closes the screen once the group object is no longer valid. memberList is the sorted, possibly
 * filtered view the adapter shows, and searchKeyword replaces it while moving changeListener from
 * the old result set to the new one. onDestroy removes the listeners from both sets.
 */
package com.zenrimex.cyvabex.ui.group

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AutoCompleteTextView
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.databinding.DataBindingUtil
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.events.newGroupMembersPage
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent
import com.zenrimex.cyvabex.ui.friends.RxAddFriend
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.databinding.ActivityGroupMemberListBinding
import com.cyvabex.databinding.HeaderGroupMemberListBinding

import io.reactivex.Observable
import io.realm.Case
import io.realm.RealmResults
import io.realm.Sort

class GroupMemberListActivity : BaseActivityKt<ActivityGroupMemberListBinding>(), BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener, SearchView.OnQueryTextListener, SearchView.OnCloseListener, SwipeRefreshLayout.OnRefreshListener {
    companion object {
        fun launch(context: Context, groupId: String) {
            context.startActivity(Intent().setClass(context, GroupMemberListActivity::class.java)
                    .putExtra("arg_group_id", groupId))
        }
    }
    /**
     * Both result sets start null and are only filled once the group is found, so early exits
     * leave them unset.
     */
    private var _allMemberList: RealmResults<ServerMember>? = null
    private var _memberList: RealmResults<ServerMember>? = null
    private var _serverGroup: ServerGroup? = null
    lateinit var adapter: GroupMemberListAdapter
    lateinit var changeListener: RealmAdapterListener<ServerMember>
    private var memberCount = 0
    private var keyword = ""
    /**
     * These getters throw IllegalStateException if read before onDidCreate assigns the fields,
     * which is why onDestroy reads the underscore fields directly.
     */
    val serverGroup get() = checkNotNull(_serverGroup)
    val memberList get() = checkNotNull(_memberList)
    val allMemberList get() = checkNotNull(_allMemberList)

    override fun getLayoutId() = R.layout.activity_group_member_list

    override fun onDidCreate(savedInstanceState: Bundle?) {
        super.onDidCreate(savedInstanceState)
        newGroupMembersPage()
        val groupId = intent.getStringExtra("arg_group_id")
        // A missing group ends the activity before any list or adapter is set up, so nothing below
        // may assume the lateinit fields exist in that case.
        val serverGroup = ServerGroupHelpers.getGroupById(realm, groupId) ?: run {
            finish()
            return
        }
        _serverGroup = serverGroup
        _allMemberList = ServerGroupHelpers.getServerMemberList(realm, groupId)
        memberCount = allMemberList.size
        binding.memberCount = memberCount
        // Runs on each Realm change; the title is only rewritten when the size really changed, so
        // edits to existing members do not touch it.
        allMemberList.addChangeListener { _, _ ->
            if (!serverGroup.isValid) {
                finish()
                return@addChangeListener
            }
            val c = allMemberList.size
            if (c != memberCount) {
                memberCount = c
                updateTitle()
            }
        }
        // The displayed list is the full list ordered by relationType ascending, the same order
        // searchKeyword restores for an empty keyword.
        _memberList = allMemberList.sort("relationType", Sort.ASCENDING)
        adapter = GroupMemberListAdapter(memberList)
        val headerBinding = DataBindingUtil.inflate<HeaderGroupMemberListBinding>(layoutInflater, R.layout.header_group_member_list, null, false)
        // Clicks on the header's add button are throttled, each one opens the member picker, and
        // the chain is disposed when the activity is destroyed.
        JTRxView.throttleClicks(headerBinding.tvAddMembers).flatMap {
            UiGroupHelper.pickUserForAddMember(serverGroup, this)
        }.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe()
        adapter.addHeaderView(headerBinding.root)
        adapter.onItemChildClickListener = this
        adapter.onItemClickListener = this
        changeListener = RealmAdapterListener(adapter, 1)
        // changeListener forwards changes of the displayed results to the adapter; searchKeyword
        // must re-register it whenever memberList is replaced.
        memberList.addChangeListener(changeListener)
        adapter.bindToRecyclerView(binding.recyclerView)
        binding.refreshLayout.setOnRefreshListener(this)
    }

    override fun getTitleStr(): String = getString(R.string.title_group_member_list)

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The start inset is saved here so collapsing the search view can restore it after
        // expanding set it to zero.
        val startInset = binding.toolbar.contentInsetStartWithNavigation
        val sv = SearchView(this)
        val closeButton = sv.findViewById<View>(R.id.search_close_btn)
        if (closeButton is ImageView) {
            closeButton.setImageDrawable(DrawableUtils.tintColor(closeButton.drawable, getAttrColor(R.attr.themeColor)))
        }
        sv.setOnQueryTextListener(this)
        sv.queryHint = sv.resources.getString(R.string.Search)
        // Clearing the search plate background leaves only the tinted text field inside the
        // toolbar.
        ViewCompat.setBackground(sv.findViewById(R.id.search_plate), null)
        // The query text field sits nested inside the SearchView's internal layouts
        val linear = sv.getChildAt(0) as LinearLayout
        // Each cast depends on SearchView's internal child order and throws ClassCastException if
        // that structure differs.
        val linear1 = linear.getChildAt(2) as LinearLayout
        val linear2 = linear1.getChildAt(1) as LinearLayout
        val autoComplete = linear2.getChildAt(0) as AutoCompleteTextView
        autoComplete.setHintTextColor(getAttrColor(android.R.attr.textColorSecondary))
        autoComplete.setTextColor(getAttrColor(android.R.attr.textColorPrimary))
        autoComplete.setHint(R.string.Name_and_number)
        autoComplete.textAlignment = View.TEXT_ALIGNMENT_VIEW_START
        val item = menu.add(0, 1, 0, getString(R.string.Search))
                .setIcon(DrawableUtils.tintColor(ContextCompat.getDrawable(this, R.drawable.ic_action_search), getAttrColor(R.attr.themeColor)))
                .setActionView(sv)
        // The icon stays in the toolbar and expands into the SearchView in place of a separate
        // search screen.
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS or MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW)
        item.setOnActionExpandListener(object : MenuItem.OnActionExpandListener {
            override fun onMenuItemActionExpand(item: MenuItem): Boolean {
                binding.toolbar.setContentInsetStartWithNavigation(0)
                return true
            }

            override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
                binding.toolbar.setContentInsetStartWithNavigation(startInset)
                return true
            }

        })
        return true
    }

    override fun onDestroy() {
        _allMemberList?.removeAllChangeListeners()
        _memberList?.removeAllChangeListeners()
        super.onDestroy()
    }

    override fun onQueryTextChange(newText: String): Boolean {
        searchKeyword(newText)
        // Returning false leaves SearchView's default behaviour in place; filtering happens on
        // every keystroke through searchKeyword.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        return false
    }

    override fun onClose(): Boolean {
        searchKeyword()
        return false
    }

    /**
     * Trims the input and does nothing if the trimmed text equals the current keyword, so typing
     * "ann " after "ann" runs no new query.
     */
    fun searchKeyword(s: String = "") {
        if (keyword == s.trim()) return
        keyword = s.trim()
        // The listener is detached from the old results first so they stop pushing changes into
        // the adapter once it shows the new set.
        memberList.removeChangeListener(changeListener)
        if (keyword.isEmpty()) {
            _memberList = allMemberList.sort("relationType", Sort.ASCENDING)
        } else {
            // Matches the keyword anywhere in name, sortKey or the linked friend's phone, ignoring
            // case; "ann" becomes the pattern "*ann*" and matches a name such as "Joanna".
            _memberList = allMemberList.where().like("name", "*$keyword*", Case.INSENSITIVE).or()
                    .like("sortKey", "*$keyword*", Case.INSENSITIVE).or()
                    .like("serverFriend.phone", "*$keyword*", Case.INSENSITIVE)
                    .sort("relationType", Sort.ASCENDING)
                    .findAll()
        }
        // The adapter is handed the new result set before the listener is attached, so later
        // changes apply to the data it shows.
        adapter.setNewData(memberList)
        memberList.addChangeListener(changeListener)
    }

    fun updateTitle() {
        this.title = getString(R.string.title_group_member_list_with_count, memberCount)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The item is read as nullable and a null item ends the handler quietly.
        val member = adapter.getItem(position) as ServerMember? ?: return
        val person = Person.create(member)
                .putUserInfoAddFrom("Group")
                .putUserInfoGroupName(member.realmServerGroup.name)
                .putUserInfoMemberName(member.realmServerGroup.self.name)
        // Uses the group reached through the member itself for the info card, while
        // onItemChildClick uses the activity's serverGroup.
        InfoActivity.launchUser(this, person, member.realmServerGroup.id)
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val member = adapter.getItem(position) as ServerMember? ?: return
        if (view.id == R.id.avatar) {
            val person = Person.create(member)
                    .putUserInfoAddFrom("Group")
                    .putUserInfoGroupName(serverGroup.name)
                    .putUserInfoMemberName(serverGroup.self.name)
            InfoActivity.launchUser(this, person, serverGroup.id)
        } else if (view.id == R.id.tvAction) {
            // A friend request is only sent when the member's uid passes the validity check;
            // otherwise the tap does nothing.
            if (MtcExtUtils.Mtc_UserIsValidUid(member.uid)) {
                val person = Person.create(member)
                        .putUserInfoAddFrom("Group")
                        .putUserInfoGroupName(serverGroup.name)
                        .putUserInfoMemberName(serverGroup.self.name)
                // The two lambdas show and hide a progress dialog around the friend request.
                RxAddFriend(this).addFriend(person,
                                this,
                                { ProgressDialogFragment.show(this) },
                                { ProgressDialogFragment.hide(this) })
                        .subscribe()
            }
        }
    }

    override fun getClassName() = "GroupMemberListActivity"

    override fun getTrackFrom() = "groupMemberList"

    override fun realmRequest() = true

    override fun onRefresh() {
        // Group properties and the member list are refreshed in parallel; new members reach the
        // screen through the Realm listeners, not through this chain.
        Observable.merge(
                MtcGroupManager.refreshGroupProperties(serverGroup.id),
                MtcGroupManager.refreshMemberList(serverGroup.id, -1L))
                .doFinally { binding.refreshLayout.isRefreshing = false }
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe()
    }

    class GroupMemberListAdapter(data: RealmResults<ServerMember>) : BaseQuickAdapter<ServerMember, BaseViewHolder>(R.layout.row_item_group_member_list_large, data) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            // Fixed view types such as the header have no tvAction, so only member rows get the
            // rounded theme-colored stroke, 2f wide.
            if (!isFixedViewType(viewType)) {
                TintUtils.drawStrokeRoundView(holder.getView(R.id.tvAction), mContext.getAttrColor(R.attr.themeColor), 2f)
            }
            return holder
        }

        override fun convert(helper: BaseViewHolder, item: ServerMember) {
            helper.getView<AvatarView>(R.id.avatar).load(item)
            // setGone takes a visibility flag: true shows the view, false hides it.
            helper.setText(R.id.tvName, item.displayName)
                    .setGone(R.id.tvAdminOrYou, item.isOwner || item.uid == JTProfileManager.getInstance().ueUid)
                    .setText(R.id.tvAdminOrYou, when {
                        // Owner label cases: the owner who is also the signed-in user gets
                        // Owner_and_you, any other owner gets Owner, and a non-owner only reaches
                        // You when the label is shown because it is the signed-in user.
                        item.isOwner && item.uid == JTProfileManager.getInstance().ueUid -> R.string.Owner_and_you
                        item.isOwner -> R.string.Owner
                        else -> R.string.You
                    })
                    .setGone(R.id.tvAction, (item.serverFriend == null || (!item.isFriend && !item.isBlocked)) && item.uid != JTProfileManager.getInstance().ueUid)
                    .setGone(R.id.tvBlocked, item.isBlocked)
                    .addOnClickListener(R.id.avatar)
                    .addOnClickListener(R.id.tvAction)
        }

    }
}
