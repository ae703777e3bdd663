/*
 * Shows one user's friend-request messages as bubbles, backed by a live Realm query of CallLog
 * rows of type "FriendRequestV2" for that uid, sorted by timestamp. At construction it reads the
 * newest row to fill the "added by" label from its source and group name. Attaching to a window
 * registers the uid as foreground with FriendRequestHelpers, marks it read, scrolls to the last
 * bubble and listens for query changes to stay at the bottom. Detaching clears the foreground uid
 * and removes the listeners.
 */
package com.zenrimex.cyvabex.ui.infocard

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.bean.ServerBuddyInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.FriendRequestHelpers
import unnamed.MessageHelper
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.cyvabex.R
import com.cyvabex.databinding.LayoutInfoCardApplyBubbleBinding
import io.realm.Realm
import io.realm.RealmResults

class PersonInfoRequestMessageView constructor(
    context: Context, val uid: String, val realm: Realm
) : FrameLayout(context) {

    /**
     * Live results tied to the given realm; the adapter reads them directly, so that realm must
     * stay open while this view is shown.
     */
    private val callLogs: RealmResults<CallLog>
    private val adapter: BubbleAdapter
    private val recyclerView: RecyclerView

    init {
        val binding = DataBindingUtil.inflate<LayoutInfoCardApplyBubbleBinding>(
            LayoutInflater.from(context),
            R.layout.layout_info_card_apply_bubble,
            this,
            true
        )
        callLogs = realm.where(CallLog::class.java)
            .equalTo("uid", uid)
            .equalTo("type", "FriendRequestV2")
            .sort("timestamp")
            .findAll()
        // last(null) yields null on an empty query, so with no requests the label keeps its layout
        // state.
        callLogs.last(null)?.let {
            val serverBuddyInviteInfo =
                JSONHelper.fromJson(it.content, ServerBuddyInviteInfo::class.java)
            MessageHelper.getInviteSourceLabel(
                context,
                serverBuddyInviteInfo.from,
                serverBuddyInviteInfo.groupName
            )?.let { addBy ->
                binding.tvAddBy.text = addBy
                // A blank label hides the view; a null one from getInviteSourceLabel skips this
                // block.
                binding.tvAddBy.visibility = if (addBy.isNotBlank()) VISIBLE else GONE
            }
        }
        adapter = BubbleAdapter(callLogs)
        adapter.bindToRecyclerView(binding.recyclerView)
        recyclerView = binding.recyclerView
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        FriendRequestHelpers.foregroundUid = uid
        FriendRequestHelpers.markAsRead(uid)
        // Posted so the scroll runs after the list has laid out its items.
        recyclerView.post { recyclerView.scrollToPosition(adapter.itemCount - 1) }
        callLogs.addChangeListener(object : RealmAdapterListener<CallLog>(adapter) {
            override fun onDataCountChanged(dataCount: Int, changed: Boolean) {
                // The newest request is the last item because the query sorts ascending by
                // timestamp.
                recyclerView.scrollToPosition(this@PersonInfoRequestMessageView.adapter.itemCount - 1)
            }
        })
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        FriendRequestHelpers.foregroundUid = null
        // Each attach adds a new listener, so removing them here keeps repeated attaches from
        // stacking listeners.
        callLogs.removeAllChangeListeners()
    }

    class BubbleAdapter(callLogs: RealmResults<CallLog>) :
        BaseQuickAdapter<CallLog, BaseViewHolder>(R.layout.row_item_info_card_bubble, callLogs) {

        override fun convert(helper: BaseViewHolder, callLog: CallLog) {
            val serverBuddyInviteInfo =
                JSONHelper.fromJson(callLog.content, ServerBuddyInviteInfo::class.java)
            val text =
                if (serverBuddyInviteInfo.message.isNullOrBlank())
                    mContext.getString(R.string.Requests_to_add_you_as_a_friend)
                else
                    serverBuddyInviteInfo.message
            helper.setText(R.id.tvMessage, text)
        }
    }
}
