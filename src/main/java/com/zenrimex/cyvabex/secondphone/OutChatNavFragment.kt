/*
 * Shows one contact's call log or SMS history as a chat-style list of outgoing and incoming
 * bubbles, read live from Realm. The Person and the log type come from arguments built by
 * newBundle; onViewCreatedNav starts an async query filtered by the person's uid and that type,
 * binds it to the adapter, and attaches a change listener that onDestroyView removes. onStart and
 * onStop record and then clear the visible uid and type in companion state. In SMS mode, onStart
 * marks the contact's messages read and row taps do nothing; otherwise a row tap starts an
 * outgoing call.
 */
package com.zenrimex.cyvabex.secondphone

import com.zenrimex.cyvabex.realm.RealmHelper

import android.os.Bundle
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.navigation.navGraphViewModels
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.view.AvatarView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.calllog.OutLogManager
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.dp2px
import com.cyvabex.databinding.FragmentNavOutChatBinding
import com.cyvabex.ui.MtcCallDelegate
import com.cyvabex.ui.MtcThemeColor
import io.realm.RealmResults
import io.realm.Sort
import com.cyvabex.R
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class OutChatNavFragment : BaseNavFragment(R.layout.fragment_nav_out_chat), BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private val binding: FragmentNavOutChatBinding by FragmentViewDataBindingProperty()
    /**
     * The non-null assertion means the fragment must be created with arguments from newBundle, or
     * the first access throws.
     */
    val person by lazy { requireArguments().getParcelable<Person>(ARG_PERSON)!! }
    /**
     * Falls back to "MinCall" when no type was passed; only "JtSms" switches the screen into SMS
     * mode through isSmsType.
     */
    val type by lazy { requireArguments().getString(ARG_TYPE, "MinCall") }
    /**
     * Assigned in onViewCreatedNav and read again in onDestroyView, so it must not be touched
     * before the view exists.
     */
    private lateinit var calllogs: RealmResults<CallLog>

    override fun getPageName(): String {
        return "OutChatNavFragment"
    }

    override fun getClassName(): String {
        return "OutChatNavFragment"
    }

    override fun getNavToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)
        binding.avatar.load(person)
        binding.tvCustomTitle.text = person.displayName
        binding.tvCustomSummary.text = person.uri

        val recyclerView = binding.recyclerView
        recyclerView.itemAnimator = null
        calllogs = queryCallLogs()
        val adapter = CallLogAdapter(calllogs)
        adapter.onItemClickListener = this
        adapter.onItemChildClickListener = this
        adapter.bindToRecyclerView(binding.recyclerView)
        // The listener wraps the adapter so it is refreshed when the async query first delivers
        // and whenever matching records change.
        calllogs.addChangeListener(RealmAdapterListener<CallLog>(adapter))
        onBindTabs()
    }

    private fun onBindTabs(): Boolean {
        // SMS conversations select FIRST_TAB_ID, and every other type selects DEFAULT_TAB_ID.
        val parentId = if (type == "JtSms") SecondPhoneMainNavFragment.FIRST_TAB_ID else SecondPhoneMainNavFragment.DEFAULT_TAB_ID
        // The view model is scoped to the secondPhoneMain graph, and the factory runs only if no
        // instance exists yet, so the tab is also set explicitly on the next line.
        val viewModel by navGraphViewModels<SecondPhoneViewModel>(R.id.secondPhoneMain) { SecondPhoneViewModel.SecondPhoneViewModelFactory(parentId) }
        viewModel.tab = parentId
        return true
    }

    override fun onDestroyView() {
        // Removed here so Realm stops pushing updates into an adapter whose RecyclerView is gone.
        calllogs.removeAllChangeListeners()
        super.onDestroyView()
    }

    /**
     * Incoming rows register a child click only on avatarView, so position is ignored and the info
     * page for this fragment's person opens. The great-great-grandparent fragment must be a
     * JTSupportFragment or the cast throws.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (requireParentFragment().requireParentFragment().requireParentFragment() as JTSupportFragment).extraTransaction()
                .setCustomAnimations(0, 0, 0, 0)
                .startDontHideSelf(OutInfoSupportFragment.newInstance(person), 1)
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (!isSmsType()) {
            // Each caller number is used once a selection has been confirmed
            getToPhoneCallFromPhone(this).flatMap { fromPhone ->
                JTPermissions.requestForVoiceCall(this)
                        .filter {
                            // A denied permission drops the event, so no call is placed.
                            it.granted
                        }.map {
                            fromPhone
                        }
            }.doOnNext {
                MtcCallDelegate.callCyvaBexOut(context, person, trackFrom, "recents.detail", "toPhone", it)
            }.subscribe()
        }
    }

    override fun onStart() {
        super.onStart()
        if (isSmsType()) {
            // Runs on every start, so messages that arrived while the screen was hidden are marked
            // read when it returns.
            OutLogManager.markSmsAsRead(RealmHelper.getInstance(), person.uid)
        }
        // Set on start and cleared on stop, so the companion getters reflect only a conversation
        // currently on screen.
        setCurrent(person.uid, type)
    }

    override fun onStop() {
        super.onStop()
        setCurrent(null, null)
    }

    override fun getTrackFrom(): String {
        return "secondPhoneConversation"
    }

    private fun queryCallLogs(): RealmResults<CallLog> {
        // Sorting newest first by timestamp, with ties broken by logId, puts the most recent entry
        // at position 0. findAllAsync returns empty results at first, and the listener fills them
        // in later.
        return RealmHelper.getInstance().where(CallLog::class.java).equalTo("uid", person.uid).equalTo("type", type).sort(arrayOf("timestamp", "logId"), arrayOf(Sort.DESCENDING, Sort.DESCENDING)).findAllAsync()
    }

    private inner class CallLogAdapter(data: RealmResults<CallLog>) : BaseMultiItemQuickAdapter<CallLog, BaseViewHolder>(data) {
        /**
         * Top padding for a row that starts a new group; other rows get itemPadding.
         */
        val headerPadding = this@OutChatNavFragment.dp2px(12f)
        val itemPadding = this@OutChatNavFragment.dp2px(2f)

        init {
            addItemType(4, R.layout.item_out_chat_outgoing)
            addItemType(5, R.layout.item_out_chat_incoming)
        }

        override fun convert(helper: BaseViewHolder, item: CallLog) {
            bindCallLog(helper, item)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            when (viewType) {
                4 -> {
                    holder.getView<View>(R.id.bubbleView).background = MtcThemeColor.getImOutgoingBubbleDrawable(mContext)
                }
                5 -> {
                    // setGone with false hides the unread indicator on every incoming bubble.
                    holder.setGone(R.id.unreadView, false)
                    holder.getView<View>(R.id.bubbleView).background = MtcThemeColor.getImIncomingBubbleDrawable(mContext)
                    holder.addOnClickListener(R.id.avatarView)
                }
            }
            return holder
        }

        fun bindCallLog(helper: BaseViewHolder, callLog: CallLog) {
            val position = helper.adapterPosition
            // Because the list is newest first, position + 1 is the older entry drawn above this
            // one. getItem returns null past the end, which marks the oldest row.
            val prevCallLog = getItem(position + 1)

            // Entries more than three minutes apart start a new time group
            val showTime = prevCallLog == null || (callLog.timestamp - prevCallLog.timestamp) > 3 * DateUtils.MINUTE_IN_MILLIS
            // A divider, meaning 12dp of top padding instead of 2dp, is added on the oldest row,
            // after a gap of more than three minutes, or when the uri changes. For example, with
            // prev at 10:00 and this at 10:02 from a different uri, the divider is shown but the
            // time is not.
            val divider = when {
                prevCallLog == null -> {
                    true
                }
                (callLog.timestamp - prevCallLog.timestamp) > 3 * DateUtils.MINUTE_IN_MILLIS -> {
                    true
                }
                !TextUtils.equals(prevCallLog.uri, callLog.uri) -> {
                    true
                }
                else -> {
                    false
                }
            }
            helper.setText(R.id.timeView, CallLogUtils.getTimeStringX(mContext, callLog.timestamp, true))
                    .setGone(R.id.timeView, showTime)
            helper.itemView.setPadding(helper.itemView.paddingLeft, if (divider) headerPadding else itemPadding, helper.itemView.paddingRight, helper.itemView.paddingBottom)

            when (helper.itemViewType) {
                4 -> {
                    helper.setImageDrawable(R.id.stateView, CallLogUtils.getCallTypeIconDrawable(mContext, callLog))
                            .setText(R.id.titleView, CallLogUtils.getContent(mContext, callLog))
                            .setTextColor(R.id.titleView, ContextCompat.getColor(mContext, R.color.callLogTitleText))
                }
                5 -> {
                    // position - 1 is the newer entry drawn below. The avatar shows only on the
                    // last bubble of a run, so a next entry 2 minutes later hides it, while one 4
                    // minutes later shows it.
                    val nextCallLog = getItem(helper.adapterPosition - 1)
                    val showAvatar = nextCallLog == null || (nextCallLog.timestamp - callLog.timestamp) > 3 * DateUtils.MINUTE_IN_MILLIS

                    if (showAvatar) {
                        helper.getView<AvatarView>(R.id.avatarView).load(Person.fromCallLog(callLog))
                    }
                    // setVisible uses INVISIBLE rather than GONE, so hidden avatars keep their
                    // space and consecutive bubbles stay aligned.
                    helper.setVisible(R.id.avatarView, showAvatar)
                            .setText(R.id.bubbleView, callLog.getDisplayName())
                }
            }
        }
    }

    fun isSmsType(): Boolean {
        return "JtSms" == type
    }

    companion object {
        private const val ARG_TYPE = "arg_type"

        private const val ARG_PERSON = "arg_person"

        /**
         * Companion state is shared by every instance of the fragment and outlives any single one.
         */
        private var currentUid: String? = null

        private var currentType: String? = null

        fun setCurrent(uid: String?, type: String?) {
            currentUid = uid
            currentType = type
        }

        fun getCurrentType(): String? {
            return currentType
        }

        fun getCurrentUid(): String? {
            return currentUid
        }

        /**
         * The Person goes in as a parcelable and the type as a string, under the keys that the
         * lazy person and type properties read.
         */
        fun newBundle(person: Person, type: String): Bundle {
            val arguments = bundleOf(ARG_PERSON to person)
            arguments.putString(ARG_TYPE, type)
            return arguments
        }
    }
}
