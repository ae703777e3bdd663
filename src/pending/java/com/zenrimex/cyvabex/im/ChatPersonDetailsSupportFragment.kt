/*
 * Shows the chat details screen for one person: it binds an observable copy of that person to the
 * layout and wires throttled clicks for the profile, group creation, chat background and clearing
 * history. The person comes from fragment arguments and is merged with a Realm server friend
 * record when the view is created. A Realm change listener on that record then pushes name,
 * membership-date and avatar changes into the bound object. A one-shot global layout pass sizes
 * the create-group margin and runs again on configuration change. On view destruction, listeners
 * are removed and any mute or sticky value that differs from the record is sent to the server and
 * written to the local conversation.
 */
package com.zenrimex.cyvabex.im

import unnamed.ServerFriendUtils

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import android.view.ViewTreeObserver
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.BaseObservable
import androidx.databinding.Bindable
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.calllog.createOrUpdateConversationInTransaction
import com.zenrimex.cyvabex.calllog.getConversationByUidOrUri
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.ImTracker
import com.zenrimex.cyvabex.events.newIMDetailAction
import com.zenrimex.cyvabex.events.newIMDetailPage
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.friend.ServerFriendManager
import com.zenrimex.cyvabex.manager.MtcUserManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxSchedulers
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.ui.background.ChatBackgroundSupportFragment
import com.zenrimex.cyvabex.ui.group.UiGroupHelper
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.LogUtils
import com.zenrimex.cyvabex.utils.getAttrDp
import com.cyvabex.BR
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChatPersonDetailsBinding
import io.reactivex.Observable
import io.realm.RealmObjectChangeListener
import kotlin.properties.Delegates
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ChatPersonDetailsSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_chat_person_details),
    ViewTreeObserver.OnGlobalLayoutListener {

    /**
     * Each setter fires notifyPropertyChanged with its BR id. Delegates.observable calls the
     * handler on every assignment, even of an equal value, so assigning the same Person to avatar
     * still refreshes the views.
     */
    class ObservablePerson(person: Person) : BaseObservable() {
        @get:Bindable
        var avatar: Person by Delegates.observable(person) { _, _, _ -> notifyPropertyChanged(BR.avatar) }

        @get:Bindable
        var displayName: String by Delegates.observable(person.displayName) { _, _, _ -> notifyPropertyChanged(BR.displayName) }

        @get:Bindable
        var mute: Boolean by Delegates.observable(person.isMute) { _, _, _ -> notifyPropertyChanged(BR.mute) }

        @get:Bindable
        var sticky: Boolean by Delegates.observable(person.isSticky) { _, _, _ -> notifyPropertyChanged(BR.sticky) }
    }

    val binding by FragmentViewDataBindingProperty<FragmentSupportChatPersonDetailsBinding>()
    /**
     * A required argument; the !! throws if it was not supplied.
     */
    val person by lazy { requireArguments().getParcelable<Person>(ARG_PERSON)!! }
    val observablePerson by lazy { ObservablePerson(person) }
    /**
     * Resolved against realm on first access, which happens in initData once the view exists.
     */
    val serverFriend by lazy { ServerFriendUtils.findOrCreateServerFriend(realm, person, true) }

    override val supportToolbar: Toolbar
        get() = binding.toolbar

    override val supportHideSoftInput: Boolean
        get() = false

    override fun getClassName(): String = "ChatPersonDetailsSupportFragment"

    override fun realmRequest(): Boolean = true

    override fun getTrackFrom(): String = "messageDetails"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        newIMDetailPage(ImTracker.person2value(person))
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)

        // initData must run before initViews because it sets binding.person, which the click
        // handlers and layout rely on.
        initData()
        initViews()
        doRegister()
    }

    fun initData() {
        LogUtils.d(className, "$person")
        // The merge happens before observablePerson is first read on the next line, so the lazy
        // wrapper captures the merged values.
        person.merge(Person.create(serverFriend))
        binding.person = observablePerson
    }

    @SuppressLint("ResourceType")
    fun initViews() {
        // Each click stream is disposed at DESTROY_VIEW, so a recreated view does not keep
        // duplicate subscriptions.
        JTRxView.throttleClicks(binding.avatarView)
                .doOnNext {
                    // The tracked label depends on whether the person is already a friend.
                    newIMDetailAction(ImTracker.person2value(person), if (person.isFriendPeople()) "detail" else "addFriendDetail" )
                    InfoActivity.launchUser(this, person)
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        JTRxView.throttleClicks(binding.ivCreateGroup)
                .flatMap {
                    newIMDetailAction(ImTracker.person2value(person), "createGroup")
                    // flatMap follows the picker's result stream while further throttled clicks
                    // keep arriving.
                    UiGroupHelper.pickUserForCreate(this, person)
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        JTRxView.throttleClicks(binding.tvSetBackground)
                .doOnNext {
                    newIMDetailAction(ImTracker.person2value(person), "background")
                    val fragment = ChatBackgroundSupportFragment()
                    // Reuses ARG_PERSON so the background fragment reads the person under the same
                    // key.
                    fragment.arguments = bundleOf(ARG_PERSON to person)
                    start(fragment)
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        JTRxView.throttleClicks(binding.tvClearHistory)
                .doOnNext { onClickClearHistory() }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        // Width-based sizing has to wait until layout gives the view a real width.
        requireView().viewTreeObserver.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        // Removing itself first makes the calculation run once per registration.
        requireView().viewTreeObserver.removeOnGlobalLayoutListener(this)

        // Fits as many item columns as possible and spreads the leftover width as the create-group margin
        val headerW = resources.getDimension(R.dimen.im_message_detail_item_width)
        // Example: width 1080, headerW 180, three margins summing to 40 give listW = 1080 - 180 -
        // 40*2 = 820. The margin sum is truncated to Int before doubling.
        val listW = requireView().width -
                headerW -
                (getAttrDp(R.attr.imDetailMarginHorizontal) +
                        getAttrDp(R.attr.imDetailHeaderPaddingHorizontal) +
                        getAttrDp(R.attr.imDetailHeaderListMarginHorizontal)).toInt() *
                2
        // With min span 60: 820 / (180 + 60) = 3.41, truncated to 3 columns.
        val columnCont = (listW / (headerW + resources.getDimension(R.dimen.im_message_detail_item_min_span))).toInt()
        // (820 - 180*3) / 3 = 93, the leftover width split per column.
        binding.createGroupMarginStart = ((listW - headerW * columnCont) / columnCont).toInt()
    }

    override fun onDestroyView() {
        doUnRegister()
        // Called before super.onDestroyView, so the observable values are compared while the
        // binding still holds them.
        checkSwitchChanged()
        super.onDestroyView()
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        // Re-registering makes onGlobalLayout recompute columns for the new width. Removing first
        // prevents a second registration of the same listener.
        requireView().viewTreeObserver.apply {
            removeOnGlobalLayoutListener(this@ChatPersonDetailsSupportFragment)
            addOnGlobalLayoutListener(this@ChatPersonDetailsSupportFragment)
        }
    }

    fun doRegister() {
        // Any change to the record triggers a full field comparison in refreshObservablePerson.
        serverFriend.addChangeListener(RealmObjectChangeListener<ServerFriend> { _, _ -> refreshObservablePerson() })
    }

    fun doUnRegister() {
        serverFriend.removeAllChangeListeners()
        requireView().viewTreeObserver.removeOnGlobalLayoutListener(this@ChatPersonDetailsSupportFragment)
    }

    /**
     * Copies each differing server field into person. It notifies the avatar binding only when
     * something shown through the avatar's Person changed.
     */
    fun refreshObservablePerson() {
        var displayChanged = false
        var attrChanged = false
        if (person.displayName != serverFriend.displayName) {
            displayChanged = true
            person.displayName = serverFriend.displayName
            observablePerson.displayName = serverFriend.displayName
        }
        if (person.familyDate != serverFriend.familyDate) {
            attrChanged = true
            person.familyDate = serverFriend.familyDate
        }
        if (person.premiumDate != serverFriend.premiumDate) {
            attrChanged = true
            person.premiumDate = serverFriend.premiumDate
        }
        if (person.plusDate != serverFriend.plusDate) {
            attrChanged = true
            person.plusDate = serverFriend.plusDate
        }
        if (person.educationDate != serverFriend.educationDate) {
            attrChanged = true
            person.educationDate = serverFriend.educationDate
        }
        // When the thumbnail URL differs, both avatar URLs are copied. Otherwise avatar is
        // reassigned on a name change with a blank small avatar, or on any date change, so the
        // binding receives the updated Person.
        if (person.avatarSmall != serverFriend.thumbnailUrl) {
            person.avatarSmall = serverFriend.thumbnailUrl
            person.avatarLarge = serverFriend.avatarUrl
            observablePerson.avatar = person
        } else if (
                (displayChanged && person.avatarSmall.isNullOrBlank())
                ||
                attrChanged) {
            observablePerson.avatar = person
        }
    }

    fun onClickClearHistory() {
        newIMDetailAction(ImTracker.person2value(person), "clearHistory")
        // filter keeps only the confirming answer, so cancelling clears nothing.
        RxBasicConfirmDialog.Builder(this)
                .setMessage(getString(R.string.Are_you_sure_clear_chat_history))
                .setPositiveButtonText(getString(R.string.Clear))
                .setNegativeButtonText(getString(R.string.Cancel))
                .build()
                .request()
                .filter { it }
                .doOnNext {
                    clearChats(realm, person.uid, true)
                }
                .subscribe()
    }

    fun checkSwitchChanged() {
        // The booleans become 1 or 0 so they can be compared with the server friend's mute and
        // sticky fields.
        val mute = if (observablePerson.mute) 1 else 0
        val sticky = if (observablePerson.sticky) 1 else 0
        val muteChanged = mute != serverFriend.mute
        val stickyChanged = sticky != serverFriend.sticky
        if (muteChanged) {
            newIMDetailAction(ImTracker.person2value(person), "muteNotification")
        }
        if (stickyChanged) {
            newIMDetailAction(ImTracker.person2value(person), "stickyOnTop")
        }
        // uid and display name are read here so the background transaction does not read person
        // itself.
        val uid = person.uid
        val displayNmae = person.displayName

        if (muteChanged || stickyChanged) {
            // The server update and the local conversation write are merged so they run side by
            // side. copyFromRealm gives a detached object whose setters work outside a
            // transaction.
            Observable.merge(MtcUserManager.updateServerFriendImpl(realm.copyFromRealm(serverFriend).setMute(mute).setSticky(sticky)),
                    Observable.just(true)
                            .doOnNext { RealmHelper.getInstance().use {
                                it.beginTransaction()
                                try {
                                    if (stickyChanged) {
                                        // Sticky creates the conversation if needed, while mute
                                        // below only changes an existing conversation.
                                        createOrUpdateConversationInTransaction(it, uid, displayNmae, sticky)
                                    }
                                    if (muteChanged) {
                                        it.getConversationByUidOrUri(uid)?.mute = mute
                                    }
                                    it.commitTransaction()
                                } catch (e: Throwable) {
                                    // A failed write is cancelled so the Realm instance is not
                                    // closed with an open transaction; the error is not rethrown.
                                    if (it.isInTransaction) it.cancelTransaction()
                                }
                            } }
                            .subscribeOn(RxSchedulers.realmThread()))
                    .subscribe()
        }
    }

    companion object {
        /**
         * This key is also used for the bundle passed to ChatBackgroundSupportFragment.
         */
        private const val ARG_PERSON = "arg_person"
    }
}
