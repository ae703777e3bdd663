package com.zenrimex.cyvabex.talkie

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.view.ViewGroup
import android.widget.TextView

import androidx.appcompat.widget.AppCompatImageView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.view.AvatarView
import com.zenrimex.cyvabex.view.VectorCompatTextView

import chat.Conversation
import chat.ConversationUtils

import com.cyvabex.R
import util.BadgeUtils
import util.ResUtils

class JTTalkieRelationAdapter(
    data: List<Conversation>?,
    selectedId: String?
) : BaseQuickAdapter<Conversation, BaseViewHolder>(R.layout.item_talkie_relation, data) {

    companion object {

        fun bindConversationItem(
            context: Context,
            helper: BaseViewHolder,
            conversation: Conversation,
            isSelected: Boolean,
        ) {
            helper.getView<AvatarView>(R.id.avatar_view).setConversation(conversation)
            val textTalkieName = helper.getView<VectorCompatTextView>(R.id.tv_talkie_name)
            if (conversation.isGroup) {
                textTalkieName.setVectorDrawableStart(ResUtils.getAttrDrawable(context, R.attr.talkieGroupIcon))
            } else {
                // 清除VectorDrawableCompat
                textTalkieName.setDrawableStart(null)
            }
            BadgeUtils.setCount(helper.getView<TextView>(R.id.tv_unread_count), conversation.unreadCount)
            val isUnRead = conversation.unreadCount > 0 && !isSelected
            helper.setText(R.id.tv_talkie_name, ConversationUtils.getDisplayName(conversation))
                .setGone(R.id.tv_unread_count, isUnRead)
                .setEnabled(R.id.tv_unread_count, !conversation.isMuted)
                .setGone(R.id.iv_talkie_muted, !isUnRead && conversation.isMuted)
        }
    }

    private var selectedConversationId: String? = selectedId

    override fun convert(helper: BaseViewHolder, conversation: Conversation) {
        val isSelected = conversation.id == selectedConversationId
        bindConversationItem(mContext, helper, conversation, isSelected)
    }

    fun setSelectedConversationId(conversationId: String?) {
        if (selectedConversationId != conversationId) {
            val oldConversationId = selectedConversationId
            selectedConversationId = conversationId
            
            // 刷新旧选中的item，更新未读角标
            val oldSelectedPosition = if (oldConversationId != null) {
                mData.indexOfFirst { it.id == oldConversationId }
            } else {
                -1
            }
            if (oldSelectedPosition >= 0) {
                notifyItemChanged(oldSelectedPosition + 1)
            }
            
            val newSelectedPosition = if (conversationId != null) {
                mData.indexOfFirst { it.id == conversationId }
            } else {
                -1
            }
            
            // 刷新新选中的item，隐藏未读角标
            if (newSelectedPosition >= 0) {
                notifyItemChanged(newSelectedPosition + 1)
            }
        }
    }

    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        if (!ResUtils.isLightTheme(mContext)) {
            holder.getView<AppCompatImageView>(R.id.iv_talkie_muted)
                .imageTintList = ColorStateList.valueOf(Color.WHITE)
            val textTalkieName = holder.getView<VectorCompatTextView>(R.id.tv_talkie_name)
            textTalkieName.setIconColor(
                ResUtils.getAttrColor(mContext, android.R.attr.textColorSecondary)
            )
        }
        return holder
    }
}
