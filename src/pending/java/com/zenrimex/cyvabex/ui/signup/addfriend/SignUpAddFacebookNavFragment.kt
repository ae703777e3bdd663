/*
 * Shows a sign-up step that lists the server friends whose uids arrive in the "arg_uid_list"
 * argument, and lets the user open a profile or send a friend request for each one. One Realm
 * query feeds both the adapter (through RealmAdapterListener) and a listener that, once any listed
 * person is a friend, hides the Skip menu item and reveals the Continue button and a footer. A
 * SendFriendRequestTemporaryEvent on the bus does the same for a single row. Continue finishes the
 * activity with RESULT_OK, while Skip routes to a contacts screen chosen from the READ_CONTACTS
 * permission and the stored contacts. onViewCreatedNav must run first, because the click handlers
 * and onDestroyView use the lateinit fields it sets.
 */
package com.zenrimex.cyvabex.ui.signup.addfriend

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemChildClickListener
import com.chad.library.adapter.base.BaseQuickAdapter.OnItemClickListener
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.contact.Contact
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.RealmAdapterListener
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.RxBus
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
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

class SignUpAddFacebookNavFragment : BaseNavFragment(R.layout.fragment_nav_sign_up_add_friends),
    OnItemClickListener, OnItemChildClickListener {
    val binding: FragmentNavSignUpAddFriendsBinding by FragmentViewDataBindingProperty()

    override val navToolbar: Toolbar get() = binding.toolbar
    override fun getTrackFrom() = "signUpAddFacebook"
    private lateinit var serverFriendResults: RealmResults<ServerFriend>

    private lateinit var facebookFriendAdapter: FacebookFriendAdapter
    private lateinit var uidList: Array<String>

    /**
     * Read by onPrepareOptionsMenuNav. It starts true and this class only ever sets it to false,
     * so once the Skip item is hidden it stays hidden for this view.
     */
    private var showMenuSkip = true

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)
        SignUpLoginTracker.signUpFacebookFriendsPage()
        binding.tvSubTitle.text = getString(R.string.Add_facebook_detail, MtcDelegate.getAppName(context))
        // The !! throws if the argument is missing. The array also bounds the Realm query below.
        uidList = requireArguments().getStringArray("arg_uid_list")!!
        val recyclerView = binding.recyclerView
        facebookFriendAdapter = FacebookFriendAdapter().apply {
            onItemChildClickListener = this@SignUpAddFacebookNavFragment
            onItemClickListener = this@SignUpAddFacebookNavFragment
        }
        recyclerView.adapter = facebookFriendAdapter
        // Live results of only those ServerFriend rows whose uid is in uidList. They refresh as
        // Realm changes, which is what drives both listeners.
        serverFriendResults = realm.where(ServerFriend::class.java).`in`("uid", uidList).findAll()
        // Runs on every change to the results. Repeated runs are harmless because updateFooterView
        // adds the footer only once.
        serverFriendResults.addChangeListener { _, _ ->
            if (serverFriendResults.any { it.isFriendPeople }) {
                showMenuSkip = false
                invalidateOptionsMenuNav()
                // 有朋友操作成功后，增加footer
                updateFooterView()
            }
        }
        serverFriendResults.addChangeListener(RealmAdapterListener(facebookFriendAdapter))
        // The adapter is given the same live results, so an index found in serverFriendResults is
        // also the row position used by notifyItemChanged below.
        facebookFriendAdapter.setNewData(serverFriendResults)
        JTRxView.throttleClicks(binding.tvContinue)
            .doOnNext {
                SignUpLoginTracker.signUpFacebookFriendsContinueAction("continue")
                goNext()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
        RxBus.getInstance().toObservable(SendFriendRequestTemporaryEvent::class.java)
            .map {
                return@map serverFriendResults.indexOfFirst { it1 ->
                    it1.uid == it.uid
                }
            }.filter { it >= 0 }
            .doOnNext {
                facebookFriendAdapter.notifyItemChanged(it)
                showMenuSkip = false
                invalidateOptionsMenuNav()
                updateFooterView()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    /**
     * Continue becomes visible on every call. The footerLayoutCount check means the footer and its
     * page tracking happen only on the first call, so Continue being visible marks that a friend
     * action has succeeded.
     */
    private fun updateFooterView() {
        binding.tvContinue.visibility = View.VISIBLE
        if (facebookFriendAdapter.footerLayoutCount == 0) {
            SignUpLoginTracker.signUpFacebookFriendsContinuePage()
            facebookFriendAdapter.addFooterView(View.inflate(context, R.layout.footer_sign_up_add_friends, null))
        }
    }

    override fun onDestroyView() {
        // Listeners are removed before the view goes away, so later Realm changes do not touch the
        // binding or the adapter.
        serverFriendResults.removeAllChangeListeners()
        super.onDestroyView()
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        if (item != null) {
            // A visible Continue button means a friend action has already succeeded on this
            // screen. It selects the tracking call and the page labels passed to the profile.
            if (binding.tvContinue.visibility == View.VISIBLE) {
                SignUpLoginTracker.signUpFacebookFriendsContinueAction("detail")
            } else {
                SignUpLoginTracker.signUpFacebookFriendsAction("detail")
            }
            val p = Person.create(item as ServerFriend).putUserInfoAddFrom("Facebook")
                .putUserInfoFromPage(
                    if (binding.tvContinue.visibility == View.VISIBLE)
                        "newSignupFacebookFriends.continue"
                    else
                        "newSignupFacebookFriends"
                ).putUserInfoPreviousPage(
                    if (binding.tvContinue.visibility == View.VISIBLE)
                        "newSignupFacebookFriends.continue"
                    else
                        "newSecure.facebook"
                )
            InfoActivity.launchUserCompatSignUp(this, p)
        }

    }

    override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val item = adapter.getItem(position)
        // Only tvAction clicks arrive here, since convert registers just that child with
        // addOnClickListener.
        if (item != null && view.id == R.id.tvAction) {
            if (binding.tvContinue.visibility == View.VISIBLE) {
                SignUpLoginTracker.signUpFacebookFriendsContinueAction("add")
            } else {
                SignUpLoginTracker.signUpFacebookFriendsAction("add")
            }
            addFriend(item as ServerFriend)
        }
    }

    override fun getClassName(): String {
        return "SignUpAddFacebookNavFragment"
    }

    override fun onBackPressedNav(): Boolean {
        // Always returns true, whatever the screen state.
        return true
    }

    override fun onCreateOptionsMenuNav(menu: Menu) {
        // Item id 1 is the id onPrepareOptionsMenuNav looks up to show or hide Skip.
        menu.add(Menu.NONE, 1, 0, R.string.Skip).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
            clicksMenuItem(this) {
                SignUpLoginTracker.signUpFacebookFriendsAction("skip")
                skipAddFacebook()
            }
        }
        super.onCreateOptionsMenuNav(menu)
    }

    override fun onPrepareOptionsMenuNav(menu: Menu) {
        menu.findItem(1).isVisible = showMenuSkip
        super.onPrepareOptionsMenuNav(menu)
    }

    class FacebookFriendAdapter : BaseQuickAdapter<ServerFriend, BaseViewHolder>(R.layout.row_item_find_common) {

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
            val baseViewHolder = super.onCreateViewHolder(parent, viewType)
            // Fixed view types (the footer this fragment adds, for example) have no tvAction row
            // layout, so only ordinary rows get the rounded stroke in the theme color.
            if (!isFixedViewType(viewType)) {
                TintUtils.drawStrokeRoundView(
                    baseViewHolder.getView<View>(R.id.tvAction),
                    mContext.getAttrColor(R.attr.themeColor),
                    2f
                )
            }
            return baseViewHolder
        }

        override fun convert(helper: BaseViewHolder, serverFriend: ServerFriend) {
            helper.getView<AvatarView>(R.id.avatar).load(serverFriend)
            // The Add button shows only when the person is neither a friend nor blocked and their
            // uid is not in sendRequestUids. Otherwise textResult shows instead, checked in order:
            // Added, then Pending, then blocked. A person who is both a friend and blocked shows
            // Added.
            helper.setVisible(R.id.tvAction,
                !serverFriend.isFriendPeople && !serverFriend.isBlockedPeople && !sendRequestUids.contains(serverFriend.uid)
            ).setText(R.id.tvAction, R.string.Add)
                .setVisible(R.id.textResult, helper.getView<View>(R.id.tvAction).visibility != View.VISIBLE)
                .setText(
                    R.id.textResult,
                    when {
                        serverFriend.isFriendPeople -> R.string.Added
                        sendRequestUids.contains(serverFriend.uid) -> R.string.Pending
                        else -> R.string.blocked
                    }
                )
                .setText(R.id.tvName, serverFriend.displayName)
                .setGone(R.id.tvIDorPhone, false)
                .addOnClickListener(R.id.tvAction)
        }
    }

    override fun realmRequest() = true

    private fun addFriend(serverFriend: ServerFriend) {
        // The page labels follow the same Continue-visibility rule as onItemClick, so profile
        // opens and add requests are tagged alike.
        val person = Person.create(serverFriend).putUserInfoAddFrom("Facebook").putUserInfoFromPage(
            if (binding.tvContinue.visibility == View.VISIBLE)
                "newSignupFacebookFriends.continue"
            else
                "newSignupFacebookFriends"
        ).putUserInfoPreviousPage(
            if (binding.tvContinue.visibility == View.VISIBLE)
                "newSignupFacebookFriends.continue"
            else
                "newSecure.facebook"
        )
        // The two lambdas show and hide the progress dialog. When they run is decided inside
        // RxAddFriend. Row updates come back through the Realm listeners or the bus event, not
        // from this subscription.
        RxAddFriend(this)
            .addFriend(person, this, {
                ProgressDialogFragment.show(this)
            }, {
                ProgressDialogFragment.hide(this)
            }).subscribe()
    }

    private fun skipAddFacebook() {
        val context = requireContext()
        // Without the permission, the user goes to connect contacts. With it: no stored Contact
        // rows finishes via goNext; contacts with none registered go to invite; at least one
        // registered contact goes to add contacts.
        if (JTPermissions.checkSelfPermission(context, Manifest.permission.READ_CONTACTS)) {
            val realmResults = realm.where(Contact::class.java).findAll()
            if (realmResults.isEmpty()) {
                goNext()
            } else {
                if (realmResults.none { it.isRegistered }) {
                    navigate(R.id.action_sign_up_add_facebook_to_invite_contacts)
                } else {
                    navigate(R.id.action_sign_up_add_facebook_to_add_contacts)
                }
            }
        } else {
            navigate(R.id.action_sign_up_add_facebook_to_connect_contacts)
        }
    }

    private fun goNext() {
        // Passes trackFromPath back to the caller under "arg_from_path" before closing the
        // activity.
        setResult(Activity.RESULT_OK, Intent().putExtra("arg_from_path", trackFromPath))
        finish()
    }
}
