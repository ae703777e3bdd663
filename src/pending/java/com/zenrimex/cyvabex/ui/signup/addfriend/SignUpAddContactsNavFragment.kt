/*
 * Shows the sign-up step that lists registered contacts, excluding the user's own phone, so the
 * user can open a contact's info card or send a friend request. An async Realm query feeds
 * ContactAdapter, and a change listener on the results updates the adapter and the screen state. A
 * friend in the data, a sent-request event from RxBus, or an empty list each set showMenuSkip to
 * false, which hides the Skip menu item. The friend case and the sent-request event also reveal
 * tvContinue and a list footer. Leaving the screen either finishes with RESULT_OK or, when Skip is
 * used and unregistered contacts exist, navigates to the invite step.
 */
package com.zenrimex.cyvabex.ui.signup.addfriend

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.databinding.DataBindingUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.contact.Contact
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.realm.RecommendContactStorage
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.ui.friends.RxAddFriend
import com.zenrimex.cyvabex.ui.infocard.InfoActivity
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.TintUtils
import com.zenrimex.cyvabex.view.AvatarView
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavSignUpAddFriendsBinding
import com.cyvabex.databinding.LayoutEmptyAddContactsBinding
import io.realm.RealmResults
import io.realm.Sort
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

/**
 * 注册流程 添加好友 导航
 */
class SignUpAddContactsNavFragment : BaseNavFragment(R.layout.fragment_nav_sign_up_add_friends), BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemChildClickListener {
    val binding by FragmentViewDataBindingProperty<FragmentNavSignUpAddFriendsBinding>()
    /**
     * Assigned in onViewCreatedNav and read by the RxBus position lookup and onDestroyView, so it
     * must not be touched before the view is created.
     */
    lateinit var contactList: RealmResults<Contact>
    lateinit var contactAdapter: ContactAdapter
    /**
     * Starts true and is only ever set to false here, so once the screen enters the continue
     * state, Skip stays hidden for the life of this instance.
     */
    var showMenuSkip = true
    /**
     * Used as the previous-page value for profile and add requests while tvContinue is still
     * hidden.
     */
    var previousPage: String? = null
    var mtcUserType: String? = null

    class ContactAdapter(data: List<Contact>) : BaseQuickAdapter<Contact, BaseViewHolder>(R.layout.row_item_find_common, data) {
        override fun convert(helper: BaseViewHolder, item: Contact) {
            val binding = helper.getView<View>(R.id.avatar) as AvatarView
            binding.load(item)
            // tvAction is set first because textResult's visibility is read back from it. Example:
            // not a friend, blocked, no request sent, so tvAction is hidden and textResult shows
            // "blocked". If a request was sent, Pending wins over blocked because it is checked
            // first.
            helper.setVisible(R.id.tvAction, !item.isFriend && !item.isBlocked && !sendRequestUids.contains(item.uid))
                    .setVisible(R.id.textResult, helper.getView<View>(R.id.tvAction).visibility != View.VISIBLE)
                    .setText(R.id.textResult, if (item.isFriend) R.string.Added else (if (sendRequestUids.contains(item.uid)) R.string.Pending else R.string.blocked))
                    .setText(R.id.tvName, item.name)
                    .setText(R.id.tvIDorPhone, if (item.serverFriendName != item.name) item.serverFriend.displayName else item.value)
                    .addOnClickListener(R.id.tvAction)
        }

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val baseViewHolder = super.onCreateViewHolder(parent, viewType)
            // Header, footer and empty views use fixed view types and have no tvAction, so they
            // are skipped.
            if (!isFixedViewType(viewType)) {
                val tvAction = baseViewHolder.getView<View>(R.id.tvAction)
                // Draws the outlined button once per created holder with the theme color and a
                // stroke of 2f, rather than on every bind.
                TintUtils.drawStrokeRoundView(tvAction, mContext.getAttrColor(R.attr.themeColor), 2f)
            }

            return baseViewHolder
        }
    }

    override fun getNavToolbar(): Toolbar {
        return binding.toolbar
    }

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)
        // requireArguments throws if the fragment was started without arguments.
        mtcUserType = requireArguments().getString("arg_mtc_user_type")
        previousPage = SignUpLoginTracker.getSignUpContactsFriendsFrom(trackFromPath, mtcUserType)
        // 数据
        contactList = realm.where(Contact::class.java)
                .notEqualTo("value", JTProfileManager.getInstance().getPhone())
                .equalTo("registered", true)
                .sort("nameSortKey", Sort.ASCENDING)
                .findAllAsync()

        // 列表
        val adapter = ContactAdapter(contactList)
        adapter.onItemChildClickListener = this
        adapter.onItemClickListener = this
        // The overrides below are callbacks from RealmAdapterListener, which is built around the
        // same adapter.
        contactList.addChangeListener(object : RealmAdapterListener<Contact>(adapter) {
            @SuppressLint("RestrictedApi")
            override fun onDataCountChanged(count: Int, dataChange: Boolean) {
                // The page is tracked only when dataChange is true, and the count is passed along
                // with it.
                if (dataChange) {
                    SignUpLoginTracker.signUpContactsFriendsPage(trackFromPath, mtcUserType, count)
                }
                // An empty result shows the empty view. A non-empty result adds the footer only
                // once the continue state has already been entered.
                if (count == 0) {
                    updateEmptyView()
                } else if (!showMenuSkip) {
                    updateFooterView()
                }
            }

            override fun onDataChanged(data: RealmResults<Contact>) {
                // Any contact who is already a friend switches the screen into the continue state.
                val hasFriend = data.any { it.isFriend }
                if (hasFriend) {
                    showMenuSkip = false
                    invalidateOptionsMenuNav()
                    updateFooterView()
                }
            }

        })
        contactAdapter = adapter
        contactAdapter.bindToRecyclerView(binding.recyclerView)

        // 下一步
        JTRxView.throttleClicks(binding.tvContinue).doOnNext {
            SignUpLoginTracker.signUpContactsFriendsContinueAction("continue")
            goNext()
        }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()

        RxBus.getInstance().toObservable(SendFriendRequestTemporaryEvent::class.java)
                .map {
                    // A linear scan maps the event's uid to its index in contactList, and that
                    // index is used directly as the adapter position. Unknown uids yield -1 and
                    // are filtered out.
                    var index = -1
                    for (i in contactList.indices) {
                        if (contactList[i]?.uid == it.uid) {
                            index = i
                            break
                        }
                    }
                    return@map index
                }.filter { it > -1 }
                .doOnNext {
                    // Rebinding the row hides tvAction and shows Pending, because the uid is now
                    // in sendRequestUids.
                    contactAdapter.notifyItemChanged(it)
                    showMenuSkip = false
                    invalidateOptionsMenuNav()
                    updateFooterView()
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    override fun onDestroyView() {
        // Removes the listeners so that Realm callbacks stop reaching the adapter and binding of a
        // destroyed view.
        contactList.removeAllChangeListeners()
        RecommendContactStorage.markFriendsAsDelete()
        super.onDestroyView()
    }

    /**
     * Hides Skip on every call, but the emptyViewCount guard means the empty layout is inflated
     * and tracked only once.
     */
    fun updateEmptyView() {
        showMenuSkip = false
        invalidateOptionsMenuNav()
        if (contactAdapter.emptyViewCount == 0) {
            SignUpLoginTracker.signUpNoContactsPage(trackFromPath, mtcUserType)
            val binding = DataBindingUtil.inflate<LayoutEmptyAddContactsBinding>(layoutInflater,
                    R.layout.layout_empty_add_contacts, null, false)
            binding.tvAction.setOnClickListener {
                SignUpLoginTracker.signUpNoContactsAction(trackFromPath, mtcUserType)
                // With no contacts listed, this button ends the flow the same way Continue does.
                goNext()
            }
            contactAdapter.setEmptyView(binding.root)
        }
    }

    /**
     * Makes Continue visible on every call; the footer and its tracking event are added only while
     * no footer exists yet.
     */
    fun updateFooterView() {
        binding.tvContinue.visibility = View.VISIBLE
        if (contactAdapter.footerLayoutCount == 0) {
            SignUpLoginTracker.signUpContactsFriendsContinuePage()
            contactAdapter.addFooterView(View.inflate(context, R.layout.footer_sign_up_add_friends, null))
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val contact = adapter.getItem(position) as Contact?
        if (contact != null) {
            // tvContinue visibility marks the continue state and chooses both the tracking event
            // and the page labels.
            if (binding.tvContinue.visibility == View.VISIBLE) {
                SignUpLoginTracker.signUpContactsFriendsContinueAction("detail")
            } else {
                SignUpLoginTracker.signUpContactsFriendsAction(trackFromPath, mtcUserType, "detail")
            }
            // The Person is built the same way as in addFriend, so the profile and add paths
            // report matching origin data.
            val target = Person.create(contact)
                    .putUserInfoAddFrom("Contacts")
                    .putUserInfoFromPage(if (binding.tvContinue.visibility == View.VISIBLE) "newSignupContactsFriends.continue" else "newSignupContactsFriends")
                    .putUserInfoPreviousPage(if (binding.tvContinue.visibility == View.VISIBLE) "newSignupContactsFriends.continue" else previousPage)
            InfoActivity.launchUserCompatSignUp(this@SignUpAddContactsNavFragment, target)
        }
    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val contact = adapter.getItem(position) as Contact?
        if (contact != null && view.id == R.id.tvAction) {
            if (binding.tvContinue.visibility == View.VISIBLE) {
                SignUpLoginTracker.signUpContactsFriendsContinueAction("add")
            } else {
                SignUpLoginTracker.signUpContactsFriendsAction(trackFromPath, mtcUserType, "add")
            }
            addFriend(contact)
        }
    }

    override fun onBackPressedNav(): Boolean {
        return true
    }

    override fun onCreateOptionsMenuNav(menu: Menu) {
        // Item id 1 is the one onPrepareOptionsMenuNav looks up, so the two ids must stay in sync.
        val item = menu.add(0, 1, 0, R.string.Skip)
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        clicksMenuItem(item) {
            SignUpLoginTracker.signUpContactsFriendsAction(trackFromPath, mtcUserType, "skip")
            skip()
        }
        super.onCreateOptionsMenuNav(menu)
    }

    override fun onPrepareOptionsMenuNav(menu: Menu) {
        // Runs again after each invalidateOptionsMenuNav call, which is how changes to
        // showMenuSkip reach the toolbar.
        menu.findItem(1).isVisible = showMenuSkip
        super.onPrepareOptionsMenuNav(menu)
    }

    override fun getTrackFrom(): String? {
        return "signUpAddContacts"
    }

    fun addFriend(contact: Contact) {
        val target = Person.create(contact)
                .putUserInfoAddFrom("Contacts")
                .putUserInfoFromPage(if (binding.tvContinue.visibility == View.VISIBLE) "newSignupContactsFriends.continue" else "newSignupContactsFriends")
                .putUserInfoPreviousPage(if (binding.tvContinue.visibility == View.VISIBLE) "newSignupContactsFriends.continue" else previousPage)
        // The two lambdas show and hide a progress dialog around the request; the returned stream
        // is subscribed here without being bound to the lifecycle.
        RxAddFriend(this).addFriend(target, this,
                { ProgressDialogFragment.show(this) },
                { ProgressDialogFragment.hide(this) }
        ).subscribe()
    }

    fun skip() {
        // Runs a synchronous query for unregistered contacts, again excluding the user's own
        // phone. Any match sends the user to the invite step with the same user type; otherwise
        // the flow ends.
        val result = realm.where(Contact::class.java).notEqualTo("value", JTProfileManager.getInstance().phone).equalTo("registered", false).findAll()
        if (result.isNotEmpty()) {
            // Next
            navigate(R.id.action_sign_up_add_contacts_to_invite_contacts, bundleOf("arg_mtc_user_type" to mtcUserType))
        } else {
            // Finish and Close
            goNext()
        }
    }

    fun goNext() {
        // The caller receives trackFromPath under "arg_from_path" along with RESULT_OK.
        setResult(Activity.RESULT_OK, Intent().putExtra("arg_from_path", trackFromPath))
        finish()
    }

    override fun realmRequest(): Boolean {
        return true
    }

    override fun getClassName(): String {
        return "SignUpAddContactsNavFragment"
    }
}
