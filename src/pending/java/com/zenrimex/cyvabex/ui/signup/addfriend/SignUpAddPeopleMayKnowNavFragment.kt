/*
 * Shows a sign-up step that lists recommended contacts from Realm. Contacts on the service can be
 * added as friends; anyone else can be invited through a share dialog. Two sources switch the
 * screen into a "continue" state: a Realm change listener, and an RxBus event for a temporary
 * friend request. In that state the Skip menu item is hidden and the Continue button and footer
 * appear. The Continue button's visibility is then read back as the state flag that picks tracking
 * labels and page names, and Skip routes on by contacts permission and registration.
 */
package com.zenrimex.cyvabex.ui.signup.addfriend

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.contact.Contact
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RecommendContact
import com.zenrimex.cyvabex.realm.RecommendContactStorage
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.realm.markContactAsInvited
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig
import com.zenrimex.cyvabex.ui.friends.RxAddFriend
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavSignUpAddFriendsBinding
import com.cyvabex.ui.MtcDelegate
import io.realm.RealmResults
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class SignUpAddPeopleMayKnowNavFragment : BaseNavFragment(R.layout.fragment_nav_sign_up_add_friends), BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    val binding: FragmentNavSignUpAddFriendsBinding by FragmentViewDataBindingProperty()
    /**
     * Starts true and is only ever set to false here, once a contact is added, invited or sent a
     * request; onPrepareOptionsMenuNav reads it to show or hide Skip.
     */
    private var showMenuSkip = true

    override fun getNavToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)
        SignUpLoginTracker.signUpPeopleKnowPage()
        binding.tvTitle.text = getString(R.string.People_you_may_know)
        binding.tvSubTitle.text = getString(R.string.Add_people_may_know_detail, MtcDelegate.getAppName(context))
        // The list must be loaded before the adapter and change listener below are built, since
        // both use the lateinit fields declared further down.
        recommendContactList = RecommendContactStorage.getPeopleYouMayKnowToDisplayAll(realm)
        recommendContactAdapter = RecommendContactAdapter(recommendContactList).apply {
            setOnItemChildClickListener(this@SignUpAddPeopleMayKnowNavFragment)
            onItemClickListener = this@SignUpAddPeopleMayKnowNavFragment
        }
        recommendContactList.addChangeListener(object : RealmAdapterListener<RecommendContact>(recommendContactAdapter) {
            override fun onDataChanged(collection: RealmResults<RecommendContact>) {
                // Example: with three rows where one isInvited, none returns false, so the screen
                // switches to the continue state; if no row matches, nothing changes and a later
                // change can still trigger it.
                val showCount = collection.none { it.isFriend || it.isInvited }
                if (!showCount) {
                    showMenuSkip = false
                    invalidateOptionsMenuNav()
                    updateFooterView()
                }
            }
        })
        recommendContactAdapter.bindToRecyclerView(binding.recyclerView)
        // Subscriptions here are bound until DESTROY_VIEW so they stop before the binding they
        // touch is released.
        JTRxView.throttleClicks(binding.tvContinue)
                .doOnNext {
                    SignUpLoginTracker.signUpPeopleKnowContinueAction("continue")
                    goNext()
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        // Maps the event's uid to its index in the list, treated as the adapter position; a uid
        // not shown gives -1 and is filtered out.
        RxBus.getInstance().toObservable(SendFriendRequestTemporaryEvent::class.java)
                .map { recommendContactList.indexOfFirst { r -> r.uid == it.uid } }
                .filter { it > -1 }
                .doOnNext {
                    recommendContactAdapter.notifyItemChanged(it)
                    showMenuSkip = false
                    invalidateOptionsMenuNav()
                    updateFooterView()
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    /**
     * Can run many times from both triggers, but the footerLayoutCount check adds the footer and
     * logs the continue page at most once per adapter.
     */
    fun updateFooterView() {
        binding.tvContinue.visibility = View.VISIBLE
        if (recommendContactAdapter.footerLayoutCount == 0) {
            SignUpLoginTracker.signUpPeopleKnowContinuePage()
            recommendContactAdapter.addFooterView(View.inflate(context, R.layout.footer_sign_up_add_friends, null))
        }
    }

    lateinit var recommendContactList: RealmResults<RecommendContact>
    lateinit var recommendContactAdapter: RecommendContactAdapter

    override fun onDestroyView() {
        // Detaches the Realm listeners before the view goes away so later data changes no longer
        // reach the adapter or binding.
        recommendContactList.removeAllChangeListeners()
        RecommendContactStorage.markFriendsAsDelete()
        super.onDestroyView()
    }

    override fun onBackPressedNav(): Boolean {
        return true
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (item != null) {
            // Continue being visible means the continue state, which selects the "continue"
            // tracking label and page names below.
            if (binding.tvContinue.visibility == View.VISIBLE) {
                SignUpLoginTracker.signUpPeopleKnowContinueAction("detail")
            } else {
                SignUpLoginTracker.signUpPeopleKnowAction("detail")
            }
            // The cast holds because this fragment's adapter only holds RecommendContact items.
            val person = Person.create(item as RecommendContact)
                    .putUserInfoAddFrom("Contacts.peopleKnow")
                .putUserInfoFromPage(if (binding.tvContinue.visibility == View.VISIBLE) {
                    "newSignupPeopleKnow.continue"
                } else "newSignupPeopleKnow")
                .putUserInfoPreviousPage(if (binding.tvContinue.visibility == View.VISIBLE) {
                    "newSignupPeopleKnow.continue"
                } else "newSecure.phone")
            InfoActivity.launchUserCompatSignUp(this, person)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        // Only tvAction is registered as a child click in the adapter's convert, so this check
        // keeps other ids out.
        if (view.id == R.id.tvAction) {
            if (binding.tvContinue.visibility == View.VISIBLE) {
                SignUpLoginTracker.signUpPeopleKnowContinueAction("add")
            } else {
                SignUpLoginTracker.signUpPeopleKnowAction("add")
            }
            addFriend(item as RecommendContact)
        }
    }

    override fun onCreateOptionsMenuNav(menu: Menu) {
        // Item id 1 is the id onPrepareOptionsMenuNav looks up to toggle visibility.
        menu.add(0, 1, 0, R.string.Skip).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            this@SignUpAddPeopleMayKnowNavFragment.clicksMenuItem(this) {
                SignUpLoginTracker.signUpPeopleKnowAction("skip")
                skipAddPeopleMayKnow()
            }
        }
        super.onCreateOptionsMenuNav(menu)
    }

    override fun onPrepareOptionsMenuNav(menu: Menu) {
        // Each invalidateOptionsMenuNav call re-runs this, so Skip disappears as soon as
        // showMenuSkip turns false.
        menu.findItem(1).isVisible = showMenuSkip
        super.onPrepareOptionsMenuNav(menu)
    }

    fun addFriend(item: RecommendContact) {
        // Contacts on the service get a friend request with a progress dialog shown at start and
        // hidden at end; others get an invite share.
        if (item.isCyvaBex) {
            val person = Person.create(item)
                .putUserInfoAddFrom("Contacts.peopleKnow")
                .putUserInfoFromPage(if (binding.tvContinue.visibility == View.VISIBLE)
                    "newSignupPeopleKnow.continue" else
                    "newSignupPeopleKnow")
                .putUserInfoPreviousPage(if (binding.tvContinue.visibility != View.VISIBLE)
                    "newSecure.phone" else
                    "newSignupPeopleKnow.continue")
            RxAddFriend(this).addFriend(person, this, {
                ProgressDialogFragment.show(this)
            }, {
                ProgressDialogFragment.hide(this)
            }).subscribe()
        } else {
            val text = getString(R.string.Invite) + " " + item.name
            val inviteTitle = SnsShareContentConfig.getInviteTitle()
            val inviteUrl = SnsShareContentConfig.getInviteUrl()
            val contentConfig = SnsShareContentConfig.Builder(inviteTitle, inviteUrl).build()
            val shareConfig = SnsShareConfig.Builder(2, contentConfig)
                    .setPhone(item.uid).build()
            // markContactAsInvited runs for the contact's uid only for results the
            // snsShareTransformer lets through.
            RxSnsShareDialog.Builder(this, text, shareConfig).build().request()
                    .compose(RxSnsShareDialog.snsShareTransformer(requireActivity()))
                    .flatMap { markContactAsInvited(item.uid) }
                    .subscribe()
        }
    }

    fun skipAddPeopleMayKnow() {
        val context = requireContext()
        // Example routes: no READ_CONTACTS permission leads to the connect-contacts screen. With
        // permission but no stored Contact rows, the activity finishes. If every contact is
        // unregistered, the invite screen opens; one registered contact is enough to go to the
        // add-contacts screen.
        if (JTPermissions.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)) {
            val contacts = realm.where(Contact::class.java).findAll()
            if (contacts.isEmpty()) {
                goNext()
            } else {
                if (contacts.all { !it.isRegistered }) {
                    navigate(R.id.action_sign_up_add_people_may_know_to_invite_contacts)
                } else {
                    navigate(R.id.action_sign_up_add_people_may_know_to_add_contacts)
                }
            }
        } else {
            navigate(R.id.action_sign_up_add_people_may_know_to_connect_contacts)
        }
    }

    fun goNext() {
        // Returns RESULT_OK with trackFromPath under "arg_from_path" before finishing, for both
        // Continue and the empty-contacts skip path.
        setResult(Activity.RESULT_OK, Intent().putExtra("arg_from_path", trackFromPath))
        finish()
    }

    override fun getClassName(): String {
        return "SignUpAddPeopleMayKnowNavFragment"
    }

    override fun getTrackFrom(): String {
        return "signUpAddPeopleMayKnow"
    }

    override fun realmRequest(): Boolean {
        return true
    }

    /**
     * Renders one row per recommended contact with avatar, name, optional ID line and an action or
     * status label.
     */
    class RecommendContactAdapter(data: List<RecommendContact>) :
        BaseQuickAdapter<RecommendContact, BaseViewHolder>(R.layout.row_item_find_common, data) {
        override fun convert(helper: BaseViewHolder, item: RecommendContact) {
            // The same color is used for the action's stroke and its text, so users on the service
            // and invite-only contacts are told apart by color.
            val actionTextColor = if (item.isCyvaBex) {
                mContext.getAttrColor(R.attr.themeColor)
            } else ContextCompat.getColor(mContext, R.color.add_friend_invite_text_color)
            TintUtils.drawStrokeRoundView(helper.getView(R.id.tvAction), actionTextColor, 2f)
            with(helper.getView<AvatarView>(R.id.avatar)) {
                load(item)
            }
            // The chain order matters: tvAction's visibility is set first and then read back, so
            // textResult shows exactly when the action is hidden. Example: a non-friend,
            // non-blocked contact whose uid is in sendRequestUids hides the action and shows
            // Pending, while a friend shows Added.
            helper.setVisible(R.id.tvAction, !item.isFriend && !item.isBlocked && item.uid !in sendRequestUids)
                    .setText(R.id.tvAction, if (item.isCyvaBex) R.string.Add else R.string.Invite)
                    .setTextColor(R.id.tvAction, actionTextColor)
                    .setVisible(R.id.textResult, helper.getView<TextView>(R.id.tvAction).visibility != View.VISIBLE)
                .setText(R.id.textResult, when {
                    item.isFriend -> R.string.Added
                    item.uid in sendRequestUids -> R.string.Pending
                    else -> R.string.blocked
                })
                    .setText(R.id.tvName, item.displayName)
                    .setGone(R.id.tvIDorPhone, !item.serverFriend?.cyvaBexId.isNullOrEmpty())
                    .setText(R.id.tvIDorPhone, item.serverFriend?.cyvaBexId)
                    .addOnClickListener(R.id.tvAction)
        }
    }

    companion object {
    }
}
