/*
 * Shows the second-phone recents list, a Realm-backed list of out-call conversations with a header
 * card and a lazily built empty view. From it the user can open a conversation, delete one, or
 * place a call. onViewCreated builds RecentAdapter over the query results, attaches the header and
 * listeners, and registers a Realm change listener; onDestroyView removes that listener. The
 * adapter gives every row this fragment as its touch listener, so the last ACTION_DOWN is recorded
 * and later used to place the long-press popup. Both call paths first pick the calling line with
 * getToPhoneCallFromPhone, then ask for the voice-call permission, then hand off to
 * MtcCallDelegate.callCyvaBexOut.
 */
package com.zenrimex.cyvabex.secondphone

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.content.ContextCompat
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseFragmentKt
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.calllog.OutCallConversation
import com.zenrimex.cyvabex.calllog.OutLogManager
import com.zenrimex.cyvabex.calllog.getConversationByUidOrUri
import com.zenrimex.cyvabex.calllog.recomputeConversationCallLogInTransaction
import com.zenrimex.cyvabex.contact.Utils
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.exception.MtcException
import unnamed.ServerFriendUtils
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.popup.RxPopupListView
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxIntent
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.utils.DrawableUtils
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.view.AvatarView
import com.zenrimex.cyvabex.view.DrawableSpan
import com.zenrimex.cyvabex.vip.RxOutCallVip
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSecondPhoneCallBinding
import com.cyvabex.databinding.HeaderSecondPhoneCallBinding
import com.cyvabex.databinding.LayoutSecondPhoneRecentsEmptyBinding
import com.cyvabex.ui.MtcCallDelegate
import io.reactivex.Observable
import io.reactivex.exceptions.Exceptions
import io.realm.RealmResults
import io.realm.Sort
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty
import java.util.regex.Pattern
import com.zenrimex.cyvabex.secondphone.phone

/**
 * The fragment implements the adapter's click interfaces and the row touch listener itself, so
 * every row event comes back to the overrides below.
 */
class SecondPhoneCallFragment : BaseFragmentKt(R.layout.fragment_second_phone_call), BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener, BaseQuickAdapter.OnItemChildClickListener, View.OnTouchListener {

    companion object

    /** Where the last ACTION_DOWN on a row landed, for the long-press popup. */
    private class TouchDownEvent(val touchX: Float, val touchY: Float, val rawX: Float, val rawY: Float)
    private val binding by FragmentViewDataBindingProperty<FragmentSecondPhoneCallBinding>()
    /**
     * Stays null until the first ACTION_DOWN on a row. While it is null, a long press shows no
     * popup but is still consumed.
     */
    private var touchDownEvent: TouchDownEvent? = null
    /**
     * Assigned in onViewCreated. onDestroyView reads it, so that read relies on onViewCreated
     * having run first.
     */
    private lateinit var conversations: RealmResults<OutCallConversation>
    private lateinit var adapter: RecentAdapter

    override fun getTrackFrom(): String {
        return "secondPhoneRecents"
    }

    override fun realmRequest(): Boolean {
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        conversations = OutLogManager.getAllOutCallConversationsAsync(realm)
        adapter = RecentAdapter(conversations, this)
        val headerRoot = DataBindingUtil.inflate<HeaderSecondPhoneCallBinding>(layoutInflater, R.layout.header_second_phone_call, null, false).root
        adapter.addHeaderView(headerRoot)
        // The header layout's first child is the root inflated above. The cast on the next line
        // depends on the header layout handing its children LinearLayout.LayoutParams.
        val cardView = adapter.headerLayout.getChildAt(0)
        val layoutParams = cardView.layoutParams as LinearLayout.LayoutParams
        layoutParams.leftMargin = requireContext().resources.getDimensionPixelSize(R.dimen.item_common_simple_margin)
        layoutParams.rightMargin = requireContext().resources.getDimensionPixelSize(R.dimen.item_common_simple_margin)
        layoutParams.topMargin = dp2px(8f)
        layoutParams.bottomMargin = dp2px(16f)
        cardView.layoutParams = layoutParams
        cardView.setOnClickListener {
            (requireParentFragment().requireParentFragment().requireParentFragment() as SecondPhoneNavHostSupportFragment).let { activity ->
                val trackFrom = trackFrom
                RxOutCallVip(activity, trackFrom).request().subscribe()
            }
        }
        // Keeps the header card visible while the empty view is showing.
        adapter.setHeaderAndEmpty(true)
        adapter.bindToRecyclerView(binding.recyclerView)
        adapter.onItemClickListener = this
        adapter.setOnItemLongClickListener(this)
        adapter.onItemChildClickListener = this
        conversations.addChangeListener(object : RealmAdapterListener<OutCallConversation>(adapter, 1) {
            override fun onDataCountChanged(i: Int, flag: Boolean) {
                // The empty view is built only the first time the count reaches zero and is reused
                // afterwards.
                if (i == 0) {
                    if (this@SecondPhoneCallFragment.adapter.emptyView == null) {
                        this@SecondPhoneCallFragment.adapter.setEmptyView(createEmptyView())
                    }
                }
            }
        })
        // Throttling drops rapid repeat taps so that only one pick-and-call flow starts. The
        // stream ends when the view is destroyed.
        JTRxView.throttleClicks(binding.ivStartCall).doOnNext {
            onPickPhoneAndStartCall()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    override fun onDestroyView() {
        // Detaching before super stops Realm updates from reaching the adapter once its view is
        // gone.
        conversations.removeAllChangeListeners()
        super.onDestroyView()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_DOWN) {
            touchDownEvent = TouchDownEvent(event.x, event.y, event.rawX, event.rawY)
        }
        // Returning false only observes the touch, so the row still receives its normal click and
        // long-click handling.
        return false
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val outCallConversation = adapter.getItem(position) as OutCallConversation
        (parentFragment as SecondPhoneMainNavFragment).navigate(
            R.id.action_second_phone_main_to_second_phone_conversation,
            OutChatNavFragment.newBundle(Person.create(outCallConversation), "MinCall").apply {
                // Passes this screen's track path on to the conversation screen under the
                // arg_def_from_path key.
                putString("arg_def_from_path", trackFromPath)
            }
        )
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int): Boolean {
        // The row's uid is read at the long press: the list may reorder while the popup and the
        // confirm dialog are open, and position would then name another conversation.
        val outCallConversation = adapter.getItem(position) as OutCallConversation
        val uid = outCallConversation.uid
        touchDownEvent?.run {
            // The popup has a single Delete entry. Choosing it opens the confirm dialog, and only
            // a true answer (OK) passes the filter.
            RxPopupListView(view, rawX, rawY, touchX, touchY, mutableListOf<String>(getString(R.string.Delete))).flatMap {
                RxBasicConfirmDialog.Builder(this@SecondPhoneCallFragment)
                    .setMessage(getString(R.string.Delete_from_list))
                    .setPositiveButtonText(getString(R.string.OK))
                    .setNegativeButtonText(getString(R.string.Cancel))
                    .build().request()
            }.filter {
                it
            }.doOnNext {
                // Runs on Realm's background transaction and looks rows up by the captured uid.
                // The steps are: delete the conversation row, check whether the newest call log
                // for the uid is a MinCall one, delete all MinCall logs, and recompute the
                // conversation only when that newest log was among them.
                RealmHelper.getInstance().executeTransactionAsync { realm ->
                    realm.where(OutCallConversation::class.java).equalTo("uid", uid).findFirst()?.deleteFromRealm()
                    // The conversation only needs recomputing when its latest call log is one of the deleted ones
                    val callLogResults = realm.where(CallLog::class.java).equalTo("uid", uid).sort("timestamp", Sort.DESCENDING)
                    // This must run before the delete below, which would otherwise hide those
                    // rows. Example: with a MinCall log at t=300 and another log at t=200, both
                    // queries find the t=300 row, so the result is true and a recompute follows.
                    // With the MinCall log at t=100 instead, the queries differ and no recompute
                    // happens. If the uid has no logs at all, both sides are null and the
                    // recompute still runs.
                    val deleteCallLogIsCarriedConversationLastCallLog = callLogResults.findFirst() == realm.where(CallLog::class.java).equalTo("uid", uid).equalTo("type", "MinCall").sort("timestamp", Sort.DESCENDING).findFirst()
                    realm.where(CallLog::class.java).equalTo("uid", uid).equalTo("type", "MinCall").findAll().deleteAllFromRealm()
                    if (deleteCallLogIsCarriedConversationLastCallLog) {
                        realm.recomputeConversationCallLogInTransaction(realm.getConversationByUidOrUri(uid))
                    }
                }
            }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
        }
        // Returning true consumes the long press, whether or not a popup was shown.
        return true
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The person is read at the tap, before the number and permission dialogs.
        val person = Person.create(adapter.getItem(position) as OutCallConversation)
        // If voice-call permission is denied, the filter emits nothing and no call is placed. The
        // from-line chosen first is carried through to the call.
        getToPhoneCallFromPhone(this).flatMap { fromPhone ->
            JTPermissions.requestForVoiceCall(this).filter { permission ->
                permission.granted
            }.map {
                fromPhone
            }
        }.doOnNext { fromPhone ->
            MtcCallDelegate.callCyvaBexOut(context, person, trackFrom, "recents", "toPhone", fromPhone)
        }.subscribe()
    }

    private fun createEmptyView(): View {
        // Builds the empty-state text by putting a tinted icon over every "##" in the string.
        // Example: in "Tap ## to call" the span covers characters 4 to 6.
        val layoutEmptyBinding = DataBindingUtil.bind<LayoutSecondPhoneRecentsEmptyBinding>(View.inflate(requireContext(), R.layout.layout_second_phone_recents_empty, null))!!
        val tvEmpty = layoutEmptyBinding.tvEmpty
        val text = getString(R.string.No_second_phone_calls_description_format)
        val builder = SpannableStringBuilder(text)
        val pattern =
            Pattern.compile("##")
        val matcher = pattern.matcher(text)
        val iconSize = dp2px(24f)
        while (matcher.find()) {
            // A new drawable is created for each match, so each span gets its own instance with
            // its own bounds.
            val drawable =
                DrawableUtils.tintColor(AppCompatResources.getDrawable(requireContext(), R.drawable.ic_second_phone_solid)!!, ContextCompat.getColor(requireContext(), R.color.text_color_secondary))!!
            // Without bounds the drawable would have zero size and the span would not show.
            drawable.setBounds(0, 0, iconSize, iconSize)
            val imageSpan = DrawableSpan(drawable)
            builder.setSpan(imageSpan, matcher.start(), matcher.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tvEmpty.text = builder
        return layoutEmptyBinding.root
    }

    private fun onPickPhoneAndStartCall() {
        // Chains several steps: choose the from-line, pick a contact through an activity result,
        // read its info, get voice permission, then call. A cancelled pick emits nothing, so the
        // flow ends quietly.
        getToPhoneCallFromPhone(this).flatMap { fromPhone ->
            RxIntent.startActivityForResult(this, getContactInfoIntent()).filter {
                it.resultCode == Activity.RESULT_OK
            }.map {
                // If RESULT_OK arrives with null data, this throws, and the error ends in the log
                // handler below.
                it.data!!
            }.flatMap { intent ->
                Observable.just(intent).map {
                    // When getContactInfo returns null the step errors, and the retryWhen below
                    // gets one chance to ask for the contacts permission.
                    getContactInfo(requireContext(), intent)
                        ?: throw Exceptions.propagate(MtcException("getContactInfo fail"))
                }.retryWhen { attempt ->
                    // Retry once after asking for the contacts permission if it is missing
                    var flag = false
                    attempt.flatMap {
                        // The permission is requested only if it is missing and not asked for yet.
                        // Otherwise the original error passes through and ends the flow.
                        if (!flag && !JTPermissions.checkSelfPermission(requireContext(), Manifest.permission.READ_CONTACTS)) {
                            JTPermissions.requestForCallContacts(this).map { permission ->
                                if (!permission.granted) {
                                    throw Exceptions.propagate(MtcException("contact permission is not allowed"))
                                }
                                // Emitting true resubscribes the just(intent) source, so
                                // getContactInfo is read again with the new permission. A denial
                                // throws instead and ends the flow.
                                true
                            }.doOnSubscribe {
                                flag = true
                            }
                        } else {
                            Observable.error<Boolean>(it)
                        }
                    }
                }
            }.flatMap { contactInfo ->
                JTPermissions.requestForVoiceCall(this).filter {
                    it.granted
                }.doOnNext {
                    val number = Utils.formatNumber(requireContext(), contactInfo.phone)
                    // The Realm instance is closed by use once the call has been handed off.
                    RealmHelper.getInstance().use { realm ->
                        val person = Person.create(null, number, contactInfo.name).setPhone(number)
                        val friend = ServerFriendUtils.findOrCreateServerFriend(realm, person, false)
                        // A matching server friend replaces the ad hoc person; otherwise the call
                        // goes to the picked name and formatted number.
                        val person1 = if (friend != null) Person.create(friend) else person
                        MtcCallDelegate.callCyvaBexOut(context, person1, trackFrom, "contacts", "toPhone", fromPhone)
                    }
                }
            }
        }.doOnError {
            // Errors are logged and then swapped for an empty stream, so a failure ends the flow
            // without reaching subscribe.
            LogUtils.e("SecondPhoneCallFragment", "call fail", it)
        }.onErrorResumeNext(Observable.empty()).compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    /**
     * Binds each conversation to a row and wires the row touch and call-button events back to the
     * fragment.
     */
    internal class RecentAdapter(realmResults: RealmResults<OutCallConversation>, val onTouchListener: View.OnTouchListener) : BaseQuickAdapter<OutCallConversation, BaseViewHolder>(R.layout.row_item_tab_out_calls, realmResults) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val viewHolder = super.onCreateViewHolder(parent, viewType)
            // Every row shares the fragment's touch listener, which is what fills touchDownEvent
            // for long presses.
            viewHolder.itemView.setOnTouchListener(onTouchListener)
            return viewHolder
        }

        override fun convert(helper: BaseViewHolder, item: OutCallConversation) {
            helper.getView<AvatarView>(R.id.avatar).load(item)
            // The name colour follows the call state. The call icon is registered as a child click
            // so that tapping it reaches onItemChildClick instead of onItemClick.
            helper.setText(R.id.tv_name, item.name).setTextColor(R.id.tv_name, CallLogUtils.getTextColor(mContext, item.state)).setText(R.id.tv_date, CallLogUtils.getTimeStringX(mContext, item.timestamp, false)).setText(R.id.tv_phone, item.phone).setImageDrawable(R.id.iv_call_out, DrawableUtils.tintColor(AppCompatResources.getDrawable(mContext, R.drawable.ic_second_phone_circle), ContextCompat.getColor(mContext, R.color.second_phone_choose_phone_btn_bg_color))).addOnClickListener(R.id.iv_call_out)
        }

    }

}
