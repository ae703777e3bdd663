/*
 * Shows the second-phone SMS conversations in a list backed by an asynchronous Realm query, with a
 * header button that opens country selection. The header is shown only when isSecondPhoneVip is
 * false and is rechecked on profile events. A row click opens the conversation and an avatar click
 * opens the contact info. The EventBus registration and the Realm change listener are set up in
 * onViewCreated and released in onDestroyView. The change listener attaches the empty view the
 * first time the result count reaches zero.
 */
package com.zenrimex.cyvabex.secondphone

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.base.JTSupportFragment
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.calllog.OutLogManager
import com.zenrimex.cyvabex.calllog.OutSMSConversation
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.view.AvatarView
import com.zenrimex.cyvabex.vip.isSecondPhoneVip
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSecondPhoneSmsBinding
import com.cyvabex.databinding.HeaderSecondPhoneSmsBinding
import com.cyvabex.databinding.LayoutEmptySecondPhoneSmsBinding
import io.realm.RealmResults
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.json.JSONObject
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class SecondPhoneSmsFragment : BaseFragmentKt(R.layout.fragment_second_phone_sms), BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {

    private val binding: FragmentSecondPhoneSmsBinding by FragmentViewDataBindingProperty()

    private lateinit var adapter: SmsConversationAdapter
    private lateinit var conversations: RealmResults<OutSMSConversation>

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        EventBus.getDefault().register(this)
        // The query result is kept in a field so that the change listener and onDestroyView can
        // reach it; an asynchronous result may still be empty when the adapter first binds.
        conversations = OutLogManager.getAllOutSMSConversationAsync(realm)
        val adapter = SmsConversationAdapter(conversations)
        val headerBinding = DataBindingUtil.inflate<HeaderSecondPhoneSmsBinding>(layoutInflater, R.layout.header_second_phone_sms, null, false)
        TintUtils.drawFillRoundViewCustomRadius(headerBinding.tvSmsHeader, ContextCompat.getColor(requireContext(), R.color.second_phone_choose_phone_btn_bg_color), dp2px(20f))
        headerBinding.tvSmsHeader.setOnClickListener {
            (parentFragment as SecondPhoneMainNavFragment).navigate(R.id.action_second_phone_main_to_second_phone_select_country, bundleOf("arg_back_to_tab" to SecondPhoneMainNavFragment.SECOND_TAB_ID, "arg_def_from_path" to trackFromPath))
        }
        // The header's visibility is set once here; later profile events update it through
        // checkPropToRefreshHeader.
        adapter.addHeaderView(headerBinding.root.apply { visibility = if (isSecondPhoneVip) View.GONE else View.VISIBLE })
        // Child 0 of headerLayout is the inflated header root; the cast assumes that headerLayout
        // lays its children out in a LinearLayout, and it throws otherwise.
        val headerChild = adapter.headerLayout.getChildAt(0)
        headerChild.layoutParams = (headerChild.layoutParams as LinearLayout.LayoutParams).apply {
            leftMargin = resources.getDimensionPixelSize(R.dimen.item_common_simple_margin)
            rightMargin = resources.getDimensionPixelSize(R.dimen.item_common_simple_margin)
            topMargin = dp2px(8f)
            bottomMargin = dp2px(16f)
        }
        // This keeps the header visible alongside the empty view, so non-VIP users can still reach
        // country selection when there are no conversations.
        adapter.setHeaderAndEmpty(true)
        adapter.bindToRecyclerView(binding.recyclerView)
        adapter.onItemClickListener = this
        adapter.onItemChildClickListener = this
        // The field is assigned before the listener is added because the listener reads the field,
        // not the local variable.
        this.adapter = adapter
        conversations.addChangeListener(object : RealmAdapterListener<OutSMSConversation>(adapter, 1) {
            override fun onDataCountChanged(count: Int, changed: Boolean) {
                // The empty view is created lazily and only once: a later drop to zero finds it
                // already set and skips inflating it again.
                if (count == 0 && this@SecondPhoneSmsFragment.adapter.emptyView == null) {
                    this@SecondPhoneSmsFragment.adapter.emptyView = createEmptyView()
                }
            }
        })
    }

    /**
     * A row tap opens the conversation; the parent must be a SecondPhoneMainNavFragment, or the
     * cast throws.
     */
    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (parentFragment as SecondPhoneMainNavFragment)
                .navigate(R.id.action_second_phone_main_to_second_phone_conversation, OutChatNavFragment.newBundle(Person.create(adapter.getItem(position) as OutSMSConversation), "JtSms").apply {
                    putString("arg_def_from_path", trackFromPath)
                })
    }

    /**
     * This is reached only through the avatar click that is registered in convert. It climbs three
     * parent levels, each of which must exist, and starts the info fragment with all animations
     * set to 0 so there is no transition.
     */
    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        (requireParentFragment().requireParentFragment().requireParentFragment() as JTSupportFragment).extraTransaction().setCustomAnimations(0, 0, 0, 0).startDontHideSelf(
                OutInfoSupportFragment.newInstance(Person.create(adapter.getItem(position) as OutSMSConversation)), 1
        )
    }

    /**
     * The listeners are dropped before super so that no Realm or EventBus callback touches the
     * adapter after the view is gone.
     */
    override fun onDestroyView() {
        conversations.removeAllChangeListeners()
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    /**
     * Both profile events carry a JSON payload and share the same header check.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileRefreshedEvent(event: JTProfileManager.ProfileRefreshedEvent) {
        checkPropToRefreshHeader(event.data)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onProfileChangedEvent(event: JTProfileManager.ProfileChangedEvent) {
        checkPropToRefreshHeader(event.data)
    }

    private fun checkPropToRefreshHeader(properties: JSONObject) {
        // The check acts only when the payload includes "secondPhoneList"; then it re-reads
        // isSecondPhoneVip and hides or shows the header to match.
        if (properties.has("secondPhoneList")) {
            adapter.headerLayout.getChildAt(0).visibility = if (isSecondPhoneVip) View.GONE else View.VISIBLE
        }
    }

    private fun createEmptyView(): View {
        return DataBindingUtil.inflate<LayoutEmptySecondPhoneSmsBinding>(layoutInflater, R.layout.layout_empty_second_phone_sms, null, false).root
    }

    /**
     * Returning true tells the base class that this fragment uses realm, which the query in
     * onViewCreated reads.
     */
    override fun realmRequest() = true
    override fun getTrackFrom(): String = "secondPhoneSms"

    class SmsConversationAdapter(data: RealmResults<OutSMSConversation>) : BaseQuickAdapter<OutSMSConversation, BaseViewHolder>(R.layout.row_item_tab_messages, data) {
        override fun convert(helper: BaseViewHolder, item: OutSMSConversation) {
            helper.getView<AvatarView>(R.id.avatar).load(item)
            // Counts above 99 are capped, so 150 shows as "99+". The badge is hidden when the
            // count is 0, and the avatar click is routed to onItemChildClick.
            helper
                    .setText(R.id.tv_name, item.getDisplayName())
                    .setText(R.id.tv_unread_count, if (item.unreadCount > 99) "99+" else item.unreadCount.toString())
                    .setGone(R.id.tv_unread_count, item.unreadCount > 0)
                    .setText(R.id.tv_date, CallLogUtils.getTimeStringX(mContext, item.timestamp, false))
                    .setText(R.id.etv_message, item.content)
                    .setTextColor(R.id.etv_message, ContextCompat.getColor(mContext, R.color.text_color_secondary))
                    .addOnClickListener(R.id.avatar)
        }

    }
}
