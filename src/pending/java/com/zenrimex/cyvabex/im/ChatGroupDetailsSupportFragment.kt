/*
 * Builds the details screen for a group chat: a grid of members with add and remove cells, the
 * group name, the user's alias, mute and sticky switches, and actions to share, manage, change the
 * background, clear history or leave. The Person argument fills a placeholder group, and a Realm
 * query by its uid supplies the live record. The group getter returns the live record when the
 * query has a row and the placeholder otherwise. An ObservableGroup built from it is bound to the
 * layout. After the first layout with a non-zero width, the member grid is sized, the member query
 * and adapter are created, and Realm listeners keep both the bound group and the grid in step.
 * onDestroyView removes the listeners and writes any switch changes back.
 */
package com.zenrimex.cyvabex.im

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.MainSupportActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.createOrUpdateConversation
import com.zenrimex.cyvabex.calllog.updateMute
import com.zenrimex.cyvabex.db.ServerGroup
import com.zenrimex.cyvabex.db.ServerGroupHelpers
import com.zenrimex.cyvabex.db.ServerMember
import com.zenrimex.cyvabex.dialog.BasicConfirmDialogFragment
import com.zenrimex.cyvabex.dialog.rx.ConfirmDialogButtonClickFunction
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.ImTracker
import com.zenrimex.cyvabex.events.newIMDetailAction
import com.zenrimex.cyvabex.events.newIMDetailPage
import com.zenrimex.cyvabex.fix.FixGridLayoutManager
import com.zenrimex.cyvabex.fix.FixInnerItemDecoration
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.manager.MtcGroupManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.notification.NotificationManager
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxMtcGroup
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.ui.background.ChatBackgroundSupportFragment
import com.zenrimex.cyvabex.ui.group.GroupMemberListActivity
import com.zenrimex.cyvabex.ui.group.UiGroupHelper
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.ui.pick.RxPickUser
import com.zenrimex.cyvabex.utils.getAttrDp
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.InfoGroupCallLogUtils
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.secondaryPopToRoot
import com.zenrimex.cyvabex.utils.ToastUtils
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.BR
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChatGroupDetailsBinding

import io.reactivex.Observable
import io.realm.OrderedCollectionChangeSet
import io.realm.OrderedRealmCollectionChangeListener
import io.realm.RealmResults
import io.realm.Sort

import kotlin.properties.Delegates

import org.json.JSONObject
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

/**
 * Listens for child clicks on member cells through the adapter, and for changes to the one-group
 * Realm query through onChange at the bottom of the class.
 */
@Suppress("LocalVariableName")
@SuppressLint("CheckResult")
class ChatGroupDetailsSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_chat_group_details),
    BaseQuickAdapter.OnItemChildClickListener,
    OrderedRealmCollectionChangeListener<RealmResults<ServerGroup>> {

    companion object {
        private const val TAG = "GroupChatDetailsSupportFragment"
        private const val ARG_PERSON = "arg_person"
        /**
         * When ManageGroupActivity returns RESULT_OK for this code, onActivityResult pops this
         * fragment.
         */
        private const val REQUEST_CODE_MANAGE_GROUP = 1

        /**
         * Copies the members and appends an add cell with id "-1", then a delete cell with id "-2"
         * only when show is true. For example, three members with show true give [m1, m2, m3, -1,
         * -2], and an empty list gives [-1] or [-1, -2]. The adapter's convert and
         * onItemChildClick both match on these two ids.
         */
        fun getUIListData(
            list: RealmResults<ServerMember>,
            show: Boolean
        ): ArrayList<ServerMember> {
            val uiList = arrayListOf<ServerMember>()
            uiList.addAll(list)
            // The sentinel cells are plain new ServerMember objects that carry only an id, so no
            // name is set on them.
            val add = ServerMember().apply {
                id = "-1"
            }
            uiList.add(add)
            if (show) {
                val delete = ServerMember().apply {
                    id = "-2"
                }
                uiList.add(delete)
            }
            return uiList
        }
    }

    private val binding by FragmentViewDataBindingProperty<FragmentSupportChatGroupDetailsBinding>()

    /**
     * Throws if the ARG_PERSON argument is missing, because of the non-null assertion.
     */
    private val person by lazy { requireArguments().getParcelable<Person>(ARG_PERSON)!! }

    /**
     * Takes its id and name from the Person in initData, and stands in for the group while the
     * Realm query has no rows.
     */
    private val _group = ServerGroup()

    /**
     * Assigned in initData, so reading the group getter before initData runs throws.
     */
    private lateinit var groupList: RealmResults<ServerGroup>

    /**
     * Created on first access, which is the binding assignment in initData, after groupList is
     * set; it snapshots whichever group the getter returns at that moment.
     */
    private val observableGroup by lazy { ObservableGroup(group) }

    /**
     * Stays null until the first measured layout runs updateMemberListData, and is replaced by
     * every requery.
     */
    private var memberList: RealmResults<ServerMember>? = null

    /**
     * Holds the cells shown by the adapter; the Realm listener and the owner-change path clear and
     * refill it in place before notifying the adapter.
     */
    private lateinit var memberListData: MutableList<ServerMember>

    private lateinit var memberAdapter: MemberAdapter

    private lateinit var realmAdapterListener: RealmAdapterListener<ServerMember>

    /**
     * Caps how many real members the grid query returns; it is recomputed from the width and then
     * moved by one when ownership changes.
     */
    private var limitMemberNum: Long = 0

    /**
     * Kept so the previous decoration can be removed before a new one is added; otherwise each
     * recompute would stack spacing.
     */
    private var itemDecoration: FixInnerItemDecoration? = null

    override fun getSupportToolbar(): Toolbar? {
        return binding.toolbar
    }

    override fun getClassName(): String {
        return "ChatGroupDetailsSupportFragment"
    }

    override fun getTrackFrom() = "messageDetails"

    override fun getSupportHideSoftInput(): Boolean {
        return false
    }

    override fun realmRequest(): Boolean {
        return true
    }

    /**
     * Returns the first row of the live query, or the placeholder when that query is empty.
     */
    private val group: ServerGroup
        get() = if (groupList.size > 0) groupList[0]!! else _group

    /**
     * Records the page view for this conversation once per fragment creation.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val conversationValue = ImTracker.person2value(person)
        newIMDetailPage(conversationValue)
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        initData()
        initViews()
    }

    /**
     * Fills the placeholder, runs the group query and binds the observable group. If the self user
     * owns the group and its permission type is member, it sets Permission 2 on the server and
     * then locally. Errors are logged and swallowed, and the chain is disposed with the view.
     */
    private fun initData() {
        _group.id = person.uid
        _group.name = person.displayName
        groupList = ServerGroupHelpers.getGroupResultsById(realm, person.uid)
        binding.group = observableGroup
        // 更新群成员权限
        if (group.isPermissionTypeMember && group.isSelfOwner) {
            Observable.just(JSONObject().put("Permission", 2))
                .flatMap {
                    RxMtcGroup.Mtc_GroupSetProperties(
                        _group.id,
                        it.toString()
                    )
                }
                .flatMap { ServerGroupHelpers.updatePermission(_group.id, 2) }
                .doOnError { LogUtils.e(TAG, "change group permission failed:", it) }
                .onErrorResumeNext(Observable.empty())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        }
    }

    @SuppressLint("ResourceType")
    private fun initViews() {
        // The grid needs the view's width, so setup waits for a global layout pass.
        requireView().viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // A zero width means the view has not been measured yet; the listener stays
                // attached for the next pass.
                if (requireView().width == 0) return
                // Removed at once so setup runs once and not on every later layout pass.
                requireView().viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 获取列表初始数据
                updateMemberListData()
                // 初始化ListAdapter
                memberAdapter = MemberAdapter(memberListData)
                memberAdapter.onItemChildClickListener = this@ChatGroupDetailsSupportFragment
                // The adapter must exist before doRegister, because the Realm adapter listener is
                // constructed around it.
                memberAdapter.bindToRecyclerView(binding.rvMembers)
                // 注册change listener
                doRegister()
            }

        })
        // Each click stream is throttled and disposed when the view is destroyed.
        JTRxView.throttleClicks(binding.llGroupInfo)
            .doOnNext {
                GroupMemberListActivity.launch(requireContext(), group.id)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        JTRxView.throttleClicks(binding.llGroupName)
            .doOnNext { onClickGroupName() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        JTRxView.throttleClicks(binding.llMyAlias)
            .doOnNext { onClickMyAlias() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        JTRxView.throttleClicks(binding.tvShareGroup)
            .doOnNext { onClickShareGroup() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        JTRxView.throttleClicks(binding.tvManageGroup)
            .doOnNext { onClickManageGroup() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        JTRxView.throttleClicks(binding.tvSetBackground)
            .doOnNext {
                newIMDetailAction("group", "background")
                // The background screen receives the same Person under the same argument key.
                val backgroundFragment = ChatBackgroundSupportFragment()
                backgroundFragment.arguments = bundleOf(
                    Pair(ARG_PERSON, person)
                )
                start(backgroundFragment)
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        JTRxView.throttleClicks(binding.tvClearHistory)
            .doOnNext { onClickClearHistory() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        JTRxView.throttleClicks(binding.tvLeaveGroup)
            .doOnNext { onClickLeaveGroup() }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    // 按页面宽度计算每行成员数，并重新查询成员列表数据
    private fun updateMemberListData() {
        // Worked example: containerWidth 1000, item width 100 and minimum space 20 give
        // (1000-100)/(100+20) = 7.5, truncated to 7, plus 1 = 8 columns. That uses 8*100 + 7*20 =
        // 940 of the 1000. When the container is narrower than one item the quotient is between -1
        // and 0, truncates to 0, and still yields one column.
        val item_width = resources.getDimension(R.dimen.im_message_detail_item_width)
        // Sums three horizontal inset attributes; the end inset is taken to be equal to the start.
        val paddingStart =
            getAttrDp(this, R.attr.imDetailMarginHorizontal) + getAttrDp(
                this,
                R.attr.imDetailHeaderPaddingHorizontal
            ) + getAttrDp(
                this,
                R.attr.imDetailHeaderListMarginHorizontal
            )
        val paddingEnd = paddingStart

        val containerWidth =
            (requireView().width - paddingStart.toInt() - paddingEnd.toInt())

        val spaceMin = resources.getDimension(R.dimen.im_message_detail_item_min_span)
        val spanCount =
            ((containerWidth - item_width) / (item_width + spaceMin)).toInt() + 1
        // 成员最多显示两排
        // limitMember【非群主】 2 * spanCount - 1 添加图标
        // limitMember【群主】 2 * spanCount - 2 添加图标 删除图标
        limitMemberNum = (spanCount * 2 - (if (!group.isSelfOwner) 1 else 2)).toLong()

        // A fresh grid manager with the new span count replaces the old one on every recompute.
        binding.rvMembers.layoutManager = FixGridLayoutManager(requireContext(), spanCount)
        if (itemDecoration != null) {
            binding.rvMembers.removeItemDecoration(itemDecoration!!)
        }
        itemDecoration = FixInnerItemDecoration(containerWidth, item_width.toInt(), spanCount)
        binding.rvMembers.addItemDecoration(itemDecoration!!)


        // Sorted ascending by relationType and capped at limitMemberNum; onChange inspects the
        // first row of these results to decide ownership.
        memberList = ServerGroupHelpers.getServerMemberList(realm, group.id)
            .where().sort("relationType", Sort.ASCENDING)
            .limit(limitMemberNum).findAll()

        // Adds the delete cell only when the self user owns the group, matching the limit that
        // reserves one or two cells.
        memberListData = getUIListData(memberList!!, group.isSelfOwner).toMutableList()
    }

    /**
     * Drops the listeners on the current member query because a requery will replace it, then
     * recomputes after the next measured layout. This relies on the first layout having already
     * created the adapter and realmAdapterListener. Listeners on the group query are left in
     * place.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        memberList?.removeAllChangeListeners()
        requireView().viewTreeObserver.addOnGlobalLayoutListener(object :
            ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                if (requireView().width == 0) return
                requireView().viewTreeObserver.removeOnGlobalLayoutListener(this)
                // 更新列表数据
                updateMemberListData()
                // The existing listener is reattached to the new results, so later changes still
                // refill memberListData.
                memberList!!.addChangeListener(realmAdapterListener)
                // memberListData is a new list after the requery, so it is handed to the adapter
                // again.
                memberAdapter.setNewData(memberListData)
            }

        })
    }

    /**
     * Wraps the adapter in a member listener. On each change it treats the user as owner only when
     * the first result is marked owner and its uid matches the current profile. If that differs
     * from the bound owner flag, the grid is rebuilt with a new limit. Otherwise the cells are
     * refilled and the base class applies the change set to the adapter.
     */
    private fun doRegister() {
        realmAdapterListener = object : RealmAdapterListener<ServerMember>(memberAdapter) {
            override fun onChange(
                results: RealmResults<ServerMember>,
                changeSet: OrderedCollectionChangeSet
            ) {
                // first(null) yields null on an empty result, so an empty group counts as not
                // owned.
                val first = results.first(null)
                val owner = first != null && first.isOwner &&
                        first.uid == JTProfileManager.getInstance().ueUid
                if (owner != observableGroup.owner) {
                    observableGroup.owner = owner
                    refreshMemberListByOwnerChanged()
                } else {
                    memberListData.clear()
                    memberListData.addAll(getUIListData(results, owner))
                    super.onChange(results, changeSet)
                }
            }
        }
        // The fragment itself listens to the group query, so renames, member counts and removal
        // reach onChange.
        memberList!!.addChangeListener(realmAdapterListener)
        groupList.addChangeListener(this)
    }

    /**
     * Called from onDestroyView so that no Realm callback touches views after they are gone.
     */
    private fun doUnRegister() {
        if (memberList != null) {
            memberList!!.removeAllChangeListeners()
        }
        groupList.removeAllChangeListeners()
    }

    private fun onClickGroupName() {
        newIMDetailAction("group", "editGroupName")
        // The rename helper gets a detached copy of the group, not the live Realm object.
        UiGroupHelper.renameGroup(requireActivity(), realm.copyFromRealm(group))
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun onClickMyAlias() {
        newIMDetailAction("group", "editMyAlias")
        // Does nothing when the group has no self member.
        val self = group.self ?: return
        UiGroupHelper.renameGroupAlias(requireActivity(), group.id, self)
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Runs the parental-control check first. If the group's permission type is not no-control, it
     * only shows an OK dialog whose text depends on ownership. Otherwise it lets the user pick
     * recipients and sends each one a GroupShare text. That text carries user data built from a
     * detached copy of the group with its members attached.
     */
    private fun onClickShareGroup() {
        newIMDetailAction("group", "shareGroup")
        ProHelper.getInstance().requestParentalControl(this)
            .map { group.isPermissionTypeNoControl }
            .flatMap {
                if (!it) {
                    RxBasicConfirmDialog.Builder(this)
                        .setMessage(
                            if (group.isSelfOwner)
                                getString(
                                    R.string.admin_share_group_failed_due_to_permission_denied_message,
                                    getString(R.string.Invitation_approval),
                                    getString(R.string.Add_members)
                                )
                            else
                                getString(R.string.member_share_group_failed_due_to_permission_denied_message)

                        )
                        .setPositiveButtonText(getString(R.string.OK))
                        .build().request()
                } else {
                    RxPickUser.Builder(requireActivity(), "type_share_group")
                        .setGroupId(group.id)
                        .build().request()
                        .doOnNext {
                            // The invite info is built once and the same userData is attached to
                            // every recipient's call log.
                            val userData = InfoGroupCallLogUtils.generateGroupShareUserData(
                                ServerGroupInviteInfo(
                                    realm.copyFromRealm(group)
                                        .setUnManagedServerMembers(realm.copyFromRealm(group.serverMembers))
                                )
                            )
                            // The summary wraps the localized share text in square brackets.
                            val summary = "[${getString(R.string.group_share_summary, group.name)}]"
                            it.forEach { person ->
                                MtcUserManager.sendText(
                                    CallLog.newOutCallLog(
                                        person,
                                        "GroupShare",
                                        summary
                                    ).apply { this.userData = userData }
                                )
                            }
                        }
                }
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    private fun onClickManageGroup() {
        newIMDetailAction("group", "manageGroup")
        ManageGroupActivity.launch(this, REQUEST_CODE_MANAGE_GROUP, group.id)
    }

    private fun onClickClearHistory() {
        newIMDetailAction("group", "clearHistory")
        // Clears only after a positive answer; this chain is not bound to the view lifecycle.
        RxBasicConfirmDialog.Builder(this)
            .setMessage(getString(R.string.Are_you_sure_clear_chat_history))
            .setPositiveButtonText(getString(R.string.Clear))
            .setNegativeButtonText(getString(R.string.Cancel))
            .build().request()
            .filter { it }
            .doOnNext { clearChats(realm, group.id, true) }
            .subscribe()
    }

    private fun onClickLeaveGroup() {
        newIMDetailAction("group", "leaveGroup")
        // The custom button function runs the leave request inside the dialog. It shows loading
        // and makes the dialog non-cancelable. On success it cancels missed-message notifications
        // and returns to the chats tab.
        RxBasicConfirmDialog.Builder(this)
            .setMessage(getString(R.string.Are_you_sure_leave_group))
            .setPositiveButtonText(getString(R.string.leave_group))
            .setNegativeButtonText(getString(R.string.Cancel))
            .setButtonClickFunction(object : ConfirmDialogButtonClickFunction() {
                override fun apply(dialogFragment: BasicConfirmDialogFragment): Observable<Boolean> {
                    return Observable.just(dialogFragment)
                        .doOnNext { it.startLoading() }
                        .doOnNext { it.isCancelable = false }
                        .flatMap { MtcGroupManager.leaveGroup(group) }
                        .doOnNext { NotificationManager.cancelMissedIm(dialogFragment.context, it) }
                        .doOnNext { finishAfterDropOutGroup() }
                        .map { true }
                        .doOnError {
                            ToastUtils.fail(
                                dialogFragment.context,
                                R.string.leave_group_failed
                            )
                        }
                        .onErrorReturnItem(true)
                }

            })
            .build().request()
            .subscribe()
    }

    // 离开群聊后，跳转到消息页面
    private fun finishAfterDropOutGroup() {
        // Returns to the root screen with the chats tab selected; the group query's onChange also
        // calls this when the group disappears.
        secondaryPopToRoot(this, MainSupportActivity.TAB_CHATS)
    }

    /**
     * Compares the bound switch values with the stored group and writes any changes. For example,
     * mute switched on while the stored mute is 0 gives muteNew 1 and muteChanged true. It skips
     * the placeholder, which is not managed.
     */
    private fun checkSwitchChanged() {
        if (!group.isManaged) return
        // sticky和mute的信息更新
        val muteNew = if (observableGroup.mute) 1 else 0
        val stickyNew = if (observableGroup.sticky) 1 else 0
        val muteChanged = if (muteNew != group.mute) {
            newIMDetailAction("group", "muteNotification")
            true
        } else {
            false
        }
        val stickyChanged = if (stickyNew != group.sticky) {
            newIMDetailAction("group", "stickyOnTop")
            true
        } else {
            false
        }

        // Plain values are read now, so the asynchronous steps below do not go back to the Realm
        // group.
        val account = person.uid
        val displayName = group.name
        if (muteChanged || stickyChanged) {
            // Saves a detached copy carrying the new flags. If mute changed, it then sends the
            // push setting with enabled equal to muteNew == 0 and records the mute locally. A
            // failed push resumes as empty, so nothing is emitted and the sticky step below is
            // also skipped.
            MtcGroupManager.updateGroup(
                realm.copyFromRealm(group)
                    .setMute(muteNew)
                    .setSticky(stickyNew)
            ).flatMap {
                if (muteChanged) {
                    RxMtcGroup.Mtc_GroupImPush(
                        account,
                        muteNew == 0
                    )
                        .compose(
                            MtcGroupManager.serverMemberTimeTransformer(
                                account
                            ) { Observable.just(it) }
                        )
                        .onErrorResumeNext(Observable.empty())
                        .doOnNext {
                            updateMute(account, muteNew)
                        }
                } else {
                    Observable.just(it)
                }
            }.flatMap {
                if (stickyChanged) {
                    // Sticky is written through its own Realm instance on the Realm thread; use
                    // closes it afterwards.
                    Observable.just(it).doOnNext {
                        RealmHelper.getInstance().use { realm ->
                            realm.createOrUpdateConversation(
                                account,
                                displayName,
                                stickyNew
                            )
                        }
                    }.subscribeOn(RxSchedulers.realmThread())
                } else {
                    Observable.just(it)
                }
            }.subscribe({}, { LogUtils.e(TAG, "update group switches failed:", it) })
        }
    }

    /**
     * Each observable setter notifies on every assignment, even with an equal value, so only
     * differing fields are assigned.
     */
    private fun refreshObservableGroup() {
        if (observableGroup.name != group.name) {
            observableGroup.name = group.name
        }
        if (observableGroup.memberCount != group.serverMembers.size.toString()) {
            observableGroup.memberCount = group.serverMembers.size.toString()
        }
        if (observableGroup.myAlias != group.self.displayName) {
            observableGroup.myAlias = group.self.displayName
        }
    }

    /**
     * Keeps the grid at two rows when ownership flips. With 5 columns a non-owner sees 9 members
     * plus add, and an owner sees 8 members plus add and delete, 10 cells either way. Gaining
     * ownership while the last cell is add lowers the limit by one and appends delete. Losing it
     * while the last cell is delete raises the limit by one.
     */
    private fun refreshMemberListByOwnerChanged() {
        val owner = observableGroup.owner
        if (owner) {
            if (memberListData.last().id == "-1") {
                memberList!!.removeAllChangeListeners()
                // Adding 1 * -1 lowers the limit by one.
                limitMemberNum += 1 * -1
                memberList = ServerGroupHelpers.getServerMemberList(realm, group.id)
                    .where().sort("relationType", Sort.ASCENDING)
                    .limit(limitMemberNum).findAll()
                memberList!!.addChangeListener(realmAdapterListener)
                memberListData.clear()
                memberListData.addAll(getUIListData(memberList!!, true))
                memberAdapter.notifyDataSetChanged()
            }
        }
        if (!observableGroup.owner) {
            // This branch reads the last cell from the adapter's data, while the owner branch
            // reads memberListData.
            if (memberAdapter.data.last().id == "-2") {
                limitMemberNum += 1
                memberList!!.removeAllChangeListeners()
                memberList = ServerGroupHelpers.getServerMemberList(realm, group.id)
                    .where().sort("relationType", Sort.ASCENDING)
                    .limit(limitMemberNum).findAll()
                memberList!!.addChangeListener(realmAdapterListener)
                memberListData.clear()
                memberListData.addAll(getUIListData(memberList!!, false))
                memberAdapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * Listeners are removed first, and the switch values are written before the base class tears
     * down the view.
     */
    override fun onDestroyView() {
        doUnRegister()
        checkSwitchChanged()
        super.onDestroyView()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only RESULT_OK for the manage request pops this fragment; other results are ignored.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                REQUEST_CODE_MANAGE_GROUP -> {
                    pop()
                }
            }
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val member = adapter.getItem(position) as ServerMember
        // The ids "-1" and "-2" are the sentinel cells from getUIListData; any other id is a real
        // member.
        when (member.id) {
            "-1" -> {
                UiGroupHelper.pickUserForAddMember(group, requireActivity())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe()
            }
            "-2" -> {
                UiGroupHelper.pickUserForDelete(group, requireActivity())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .subscribe()
            }
            else -> {
                // Tracked as "detail" for friends and "addFriendDetail" otherwise, then opens the
                // member's info page with the group and the self user's name as context.
                val memberPerson = Person.create(member)
                val value = ImTracker.person2value(memberPerson)
                newIMDetailAction(
                    value,
                    if (memberPerson.isFriendPeople) "detail" else "addFriendDetail"
                )
                InfoActivity.launchUser(
                    requireContext(),
                    memberPerson
                        .putUserInfoAddFrom("Group")
                        .putUserInfoFromPage("groupMembers")
                        .putUserInfoPreviousPage("chats")
                        .putUserInfoGroupName(group.name)
                        .putUserInfoMemberName(group.self.name),
                    memberPerson.uid
                )
            }
        }
    }

    /**
     * An empty query or a missing self member means the user is no longer in the group, so it
     * returns to the chats list; otherwise it refreshes the bound fields.
     */
    override fun onChange(element: RealmResults<ServerGroup>, changeSet: OrderedCollectionChangeSet) {
        if (element.size == 0 || group.self == null) {
            finishAfterDropOutGroup()
        } else {
            refreshObservableGroup()
        }
    }

    /**
     * Takes its initial values from the group at construction. Every assignment calls
     * notifyPropertyChanged with the property's BR id. mute and sticky are read back in
     * checkSwitchChanged when the view is destroyed.
     */
    class ObservableGroup(group: ServerGroup) : BaseObservable() {
        @get:Bindable
        var name: String? by Delegates.observable(group.name) { _, _, _ ->
            notifyPropertyChanged(BR.name)
        }
        @get:Bindable
        var memberCount: String by Delegates.observable(group.serverMembers.size.toString()) { _, _, _ ->
            notifyPropertyChanged(BR.memberCount)
        }
        @get:Bindable
        var owner: Boolean by Delegates.observable(group.isSelfOwner) { _, _, _ ->
            notifyPropertyChanged(BR.owner)
        }
        @get:Bindable
        var myAlias: String by Delegates.observable(group.self.displayName) { _, _, _ ->
            notifyPropertyChanged(BR.myAlias)
        }
        @get:Bindable
        var mute: Boolean by Delegates.observable(group.isMute) { _, _, _ ->
            notifyPropertyChanged(BR.mute)
        }
        @get:Bindable
        var sticky: Boolean by Delegates.observable(group.isSticky) { _, _, _ ->
            notifyPropertyChanged(BR.sticky)
        }
    }

    /**
     * The two sentinel ids get the add and delete icons with their descriptions; every other cell
     * loads the member's avatar.
     */
    class MemberAdapter(data: List<ServerMember>) :
        BaseQuickAdapter<ServerMember, BaseViewHolder>(R.layout.row_item_im_details_member, data) {
        override fun convert(helper: BaseViewHolder, item: ServerMember) {
            val avatar = helper.getView<AvatarView>(R.id.avatarView)
            when (item.id) {
                "-1" -> {
                    avatar.loadImpl(item.id, getAttrResId(mContext, R.attr.icIMDetailsAddMember))
                    avatar.contentDescription = mContext.getString(R.string.title_group_add_members)
                }
                "-2" -> {
                    avatar.loadImpl(item.id, getAttrResId(mContext, R.attr.icIMDetailsDeleteMember))
                    avatar.contentDescription = mContext.getString(R.string.title_group_delete_members)
                }
                else -> {
                    avatar.load(item)
                }
            }

            // Sentinel cells show their unset name; the avatar click is registered as a child
            // click, which the fragment handles in onItemChildClick.
            helper
                .setText(R.id.tvName, item.name)
                .addOnClickListener(R.id.avatarView)
        }
    }
}
