/*
 * Shows a sign-up step that lists the device's contacts who are not registered, leaving out the
 * user's own phone number, and lets the user invite each of them. The live Realm query feeds
 * ContactAdapter and a change listener. Tapping a row opens that contact's info page. Tapping its
 * invite button opens a share dialog, and after that flow the contact is marked as invited. Once
 * any listed contact is invited, the Skip menu item is hidden and a Continue button and footer
 * appear. Skip and Continue both end the screen through goNext with RESULT_OK.
 */
package com.zenrimex.cyvabex.ui.signup.addfriend

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.contact.Contact
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.realm.markContactAsInvited
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavSignUpAddFriendsBinding

import io.realm.RealmResults
import io.realm.Sort

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class SignUpInviteContactsNavFragment :
    BaseNavFragment(R.layout.fragment_nav_sign_up_add_friends),
    BaseQuickAdapter.OnItemClickListener,
    BaseQuickAdapter.OnItemChildClickListener {

    val binding: FragmentNavSignUpAddFriendsBinding by FragmentViewDataBindingProperty()
    /**
     * Read by onPrepareOptionsMenuNav. It is set to false once any contact is invited and nothing
     * here sets it back to true.
     */
    private var showMenuSkip = true
    /**
     * Assigned in onViewCreatedNav. onDestroyView also reads it, so the view must have been
     * created first.
     */
    private lateinit var contactList: RealmResults<Contact>
    private lateinit var contactAdapter: ContactAdapter
    /**
     * Taken from the fragment arguments and passed to the tracker calls. It is null when the
     * argument is missing.
     */
    private var mtcUserType: String? = null

    override fun getNavToolbar() = binding.toolbar

    override fun getClassName(): String = "SignUpInviteContactsNavFragment"

    override fun getTrackFrom(): String = "signUpInviteContacts"

    override fun onBackPressedNav() = true

    override fun realmRequest() = true

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)

        // requireArguments throws if the fragment was started without an arguments bundle.
        mtcUserType = requireArguments().getString(ARG_MTC_USER_TYPE)
        SignUpLoginTracker.signUpInviteFriendsPage(trackFromPath, mtcUserType)
        binding.isInviteFriends = true

        // findAll returns live results, so later writes such as markContactAsInvited fire the
        // change listener below. The value filter drops the row that matches the user's own phone,
        // and nameSortKey sets the list order.
        contactList = realm
            .where(Contact::class.java)
            .notEqualTo("value", JTProfileManager.getInstance().phone)
            .equalTo("registered", false)
            .sort("nameSortKey", Sort.ASCENDING)
            .findAll()
        contactAdapter = ContactAdapter(contactList).apply {
            onItemChildClickListener = this@SignUpInviteContactsNavFragment
            onItemClickListener = this@SignUpInviteContactsNavFragment
        }
        // This can run on every data change while any contact is invited. The footer-count check
        // in updateFooterView stops a second footer from being added.
        contactList.addChangeListener(object : RealmAdapterListener<Contact>(contactAdapter) {
            override fun onDataChanged(t: RealmResults<Contact>) {
                // Once any contact has been invited, replace the skip menu with the continue footer
                if (t.any(Contact::isInvited)) {
                    showMenuSkip = false
                    invalidateOptionsMenuNav()
                    updateFooterView()
                }
            }
        })
        contactAdapter.bindToRecyclerView(binding.recyclerView)

        // The throttled click subscription is disposed at DESTROY_VIEW, so it does not outlive the
        // view.
        JTRxView.throttleClicks(binding.tvContinue)
            .doOnNext {
                SignUpLoginTracker.signUpInviteFriendsContinueAction("continue")
                goNext()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    override fun onDestroyView() {
        // The listeners are removed before the view goes away, so a later Realm change cannot
        // reach the destroyed binding or adapter.
        contactList.removeAllChangeListeners()
        super.onDestroyView()
    }

    /**
     * The visibility of tvContinue also serves as the "has invited" flag. The click handlers read
     * it to choose which tracker event to send.
     */
    fun updateFooterView() {
        binding.tvContinue.visibility = View.VISIBLE
        // The continue-page event is logged only when the footer is actually added, so it is
        // logged once per footer.
        if (contactAdapter.footerLayoutCount == 0) {
            SignUpLoginTracker.signUpInviteFriendsContinuePage()
            contactAdapter.addFooterView(View.inflate(context, R.layout.footer_sign_up_add_friends, null))
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // If getItem returns null for this position, nothing happens.
        adapter.getItem(position)?.let {
            if (binding.tvContinue.visibility == View.VISIBLE) {
                SignUpLoginTracker.signUpInviteFriendsContinueAction("detail")
            } else {
                SignUpLoginTracker.signUpInviteFriendsAction(trackFromPath, mtcUserType, "detail")
            }
            // The adapter holds only Contact items, so the cast matches what ContactAdapter
            // stores.
            val person = Person.create(it as Contact).putUserInfoAddFrom("Contacts")
            InfoActivity.launchUserCompatSignUp(this, person)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        adapter.getItem(position)?.let {
            // Only tvAction is handled. Its clicks reach this method because convert registers the
            // view with addOnClickListener.
            when (view.id) {
                R.id.tvAction -> {
                    if (binding.tvContinue.visibility == View.VISIBLE) {
                        SignUpLoginTracker.signUpInviteFriendsContinueAction("invite")
                    } else {
                        SignUpLoginTracker.signUpInviteFriendsAction(trackFromPath, mtcUserType, "invite")
                    }
                    inviteFriend(it as Contact)
                }
            }
        }
    }

    override fun onCreateOptionsMenuNav(menu: Menu) {
        // Item id 1 must match the findItem(1) lookup in onPrepareOptionsMenuNav.
        val skip = menu.add(Menu.NONE, 1, Menu.NONE, R.string.Skip).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        clicksMenuItem(skip) {
            SignUpLoginTracker.signUpInviteFriendsAction(trackFromPath, mtcUserType, "skip")
            goNext()
        }
        super.onCreateOptionsMenuNav(menu)
    }

    override fun onPrepareOptionsMenuNav(menu: Menu) {
        menu.findItem(1).isVisible = showMenuSkip
        super.onPrepareOptionsMenuNav(menu)
    }

    /**
     * The title is built from the Invite string and the contact name, for example "Invite Ann".
     * The share config carries the contact's phone number. markContactAsInvited runs only for
     * items emitted by the stream after snsShareTransformer, so a contact stays uninvited if that
     * stream emits nothing.
     */
    fun inviteFriend(contact: Contact) {
        val title = getString(R.string.Invite) + " " + contact.name
        val socialContent = SnsShareContentConfig.Builder(SnsShareContentConfig.getInviteTitle(), SnsShareContentConfig.getInviteUrl()).build()
        val snsShareConfig = SnsShareConfig.Builder(2, socialContent).setPhone(contact.value).build()
        RxSnsShareDialog.Builder(this, title, snsShareConfig).build().request().compose(RxSnsShareDialog.snsShareTransformer(requireActivity()))
            .flatMap {
                markContactAsInvited(contact.value)
            }.subscribe()
    }

    fun goNext() {
        // The caller gets the fragment's track path back under arg_from_path.
        setResult(Activity.RESULT_OK, Intent().putExtra("arg_from_path", trackFromPath))
        finish()
    }

    class ContactAdapter(data: List<Contact>) : BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.row_item_find_common, data) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val holder = super.onCreateViewHolder(parent, viewType)
            // Header and footer view types are skipped, so the footer added in updateFooterView is
            // not given this invite styling.
            if (!isFixedViewType(viewType)) {
                val tvAction = holder.getView<TextView>(R.id.tvAction)
                TintUtils.drawStrokeRoundView(tvAction, ContextCompat.getColor(mContext, R.color.add_friend_invite_text_color), 2f)
                holder.setTextColor(R.id.tvAction, ContextCompat.getColor(mContext, R.color.add_friend_invite_text_color))
                tvAction.setText(R.string.Invite)
            }
            return holder
        }

        /**
         * Rows are bound from Contact fields: the name, and the value shown as the ID or phone
         * line. textResult is always hidden in this list.
         */
        override fun convert(helper: BaseViewHolder, contact: Contact) {
            helper.getView<AvatarView>(R.id.avatar).load(contact)
            helper.setVisible(R.id.textResult, false)
                .setText(R.id.tvName, contact.name)
                .setText(R.id.tvIDorPhone, contact.value)
                .addOnClickListener(R.id.tvAction)
        }
    }

    companion object {

        /**
         * The fragment arguments key read in onViewCreatedNav.
         */
        const val ARG_MTC_USER_TYPE = "arg_mtc_user_type"

    }
}
