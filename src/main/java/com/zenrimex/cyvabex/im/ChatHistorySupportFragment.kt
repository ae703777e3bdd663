/*
 * Shows a read-only chat history that was forwarded as a message, one pushed fragment per history
 * opened. The companion stores each history's JSON array in a shared static list and passes only
 * the array's index to the new fragment as "key_index". On view creation the fragment reads its
 * array back by that index, converts it to call-log items and binds them to a reverse-layout list,
 * with ChatListListener handling taps. Nested histories append to the same list, so indices stay
 * valid until clearNewChatHistory empties it.
 */
package com.zenrimex.cyvabex.im

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.calllog.toCallLogChatList
import com.zenrimex.cyvabex.fix.FixLinearLayoutManager
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChatHistoryBinding
import org.json.JSONArray
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import kotlin.math.min

class ChatHistorySupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_chat_history) {
    companion object {
        /**
         * Shared by every open history fragment; a fragment's "key_index" argument is its array's
         * position here.
         */
        val chatHistoryList: MutableList<JSONArray> = mutableListOf()

        /**
         * The sensitive chat record the open history came from (its log id and imdnId; R8 had moved
         * them into BackgroundPickerFragment): the history's photo and sticker taps are checked
         * under that record (ChatItemClickHandler).
         */
        @JvmField
        var recordLogId: Int? = null

        @JvmField
        var recordImdnId: String? = null

        fun clearNewChatHistory() {
            chatHistoryList.clear()
        }

        /**
         * The index is read before the append, so it names the new array's slot: with two arrays
         * stored, the fragment gets key_index 2 and the array lands at position 2.
         */
        fun startNewChatHistory(fragment: JTSupportFragment, chatListJSONArray: JSONArray) {
            val newFragment = ChatHistorySupportFragment().apply {
                arguments = bundleOf("key_index" to chatHistoryList.size)
            }
            chatHistoryList += chatListJSONArray
            fragment.start(newFragment, 0)
        }

        /**
         * When the list cannot scroll either way and has children, it shifts the list up by the
         * top of the last child so short content is not left at the bottom by the reverse layout.
         * For example, a top of 120 gives translationY -120, and a negative top gives 0.
         */
        private fun setListVerticalTranslation(view: RecyclerView) {
            // Scrollable or empty lists keep no offset and use normal overscroll.
            if (view.canScrollVertically(1) || view.canScrollVertically(-1) || view.childCount == 0) {
                view.translationY = 0F
                view.overScrollMode = View.OVER_SCROLL_IF_CONTENT_SCROLLS
            } else {
                view.translationY = min(0, -view.getChildAt(view.childCount - 1).top).toFloat()
                view.overScrollMode = View.OVER_SCROLL_NEVER
            }
        }
    }

    override fun getClassName(): String = "ChatHistorySupportFragment"

    val binding by FragmentViewDataBindingProperty<FragmentSupportChatHistoryBinding>()

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun getTrackFrom(): String = "im"

    override fun onViewCreatedSupport(view: View, bundle: Bundle?) {
        super.onViewCreatedSupport(view, bundle)

        binding.recyclerView.let { recyclerView ->
            val layoutManager = FixLinearLayoutManager(requireContext(), RecyclerView.VERTICAL, true)
            recyclerView.layoutManager = layoutManager
            // Child positions change on every layout and on each attach or detach, so the offset
            // is recomputed from all three events.
            recyclerView.addOnLayoutChangeListener { _, _, _, _, _, _, _, _, _ ->
                setListVerticalTranslation(recyclerView)
            }
            recyclerView.addOnChildAttachStateChangeListener(object : RecyclerView.OnChildAttachStateChangeListener {
                override fun onChildViewAttachedToWindow(view: View) {
                    setListVerticalTranslation(recyclerView)
                }

                override fun onChildViewDetachedFromWindow(view: View) {
                    setListVerticalTranslation(recyclerView)
                }
            })

            val index = requireArguments().getInt("key_index")
            // If the shared list was cleared after this fragment was pushed, the index is out of
            // range and an empty history is shown.
            val chatList = if (index in chatHistoryList.indices) {
                chatHistoryList[index].toCallLogChatList()
            } else {
                mutableListOf()
            }.reversed()

            val adapter = ChatListAdapter(chatList, realm, true, false).also { adapter ->
                ChatListListener(this).also {
                    adapter.setOnItemChildClickListener(it)
                    adapter.onVoiceEventListener = it
                }
                adapter.bindToRecyclerView(binding.recyclerView)
            }
        }
    }

    override fun realmRequest(): Boolean = true

    override fun getSupportHideSoftInput(): Boolean = true
}
