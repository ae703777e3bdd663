/*
 * A sign-up screen that asks for access to contacts and then picks the next screen by what the
 * contact sync found. Tapping connect shows a confirm dialog. If the user continues and grants the
 * permission, the button starts loading, the Skip item is hidden and a contact sync starts. The
 * sync's completion arrives as an EventBus event, which reads the stored contacts and navigates
 * either to adding contacts or to inviting them. Declining at either step, or tapping Skip,
 * finishes the activity.
 */
package com.zenrimex.cyvabex.ui.signup.addfriend

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.BaseNavFragment
import com.zenrimex.cyvabex.contact.Contact
import com.zenrimex.cyvabex.contact.ContactManager
import com.zenrimex.cyvabex.contact.ContactSyncDoneEvent
import com.zenrimex.cyvabex.dialog.rx.RxBasicConfirmDialog
import com.zenrimex.cyvabex.events.SignUpLoginTracker
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.utils.JTPermissions
import com.zenrimex.cyvabex.utils.clicksMenuItem
import com.cyvabex.R
import com.cyvabex.databinding.FragmentNavSignUpConnectContactsBinding
import io.reactivex.Observable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

@SuppressLint("CheckResult")
class SignUpConnectContactsNavFragment : BaseNavFragment(R.layout.fragment_nav_sign_up_connect_contacts) {

    companion object

    val binding by FragmentViewDataBindingProperty<FragmentNavSignUpConnectContactsBinding>()
    /**
     * Cleared once a sync starts. Nothing in this class sets it back to true, so Skip stays hidden
     * after that.
     */
    private var showMenuSkip = true
    private var mtcUserType: String? = null

    override fun getNavToolbar(): Toolbar = binding.toolbar

    override fun onViewCreatedNav(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedNav(view, savedInstanceState)

        // The string may be null; it is then passed as is to every tracking call and to both
        // navigation bundles.
        mtcUserType = requireArguments().getString("arg_mtc_user_type")
        SignUpLoginTracker.signUpAccessContactsPage(trackFromPath, mtcUserType)

        EventBus.getDefault().register(this)

        // Bound to DESTROY_VIEW so the click handler does not outlive the view-scoped binding.
        JTRxView.throttleClicks(binding.plbConnect)
            .doOnNext {
                SignUpLoginTracker.signUpAccessContactsAction(trackFromPath,
                    mtcUserType, "connect")

                requestPermissionAndSync()
            }
            .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
            .subscribe()
    }

    override fun onCreateOptionsMenuNav(menu: Menu) {
        // Item id 1 is looked up again in onPrepareOptionsMenuNav
        val item = menu.add(Menu.NONE, 1, 0, R.string.Skip).apply {
            setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        }
        clicksMenuItem(item) {
            SignUpLoginTracker.signUpAccessContactsAction(trackFromPath,
                mtcUserType, "skip")

            SignUpLoginTracker.signUpAccessContactsResult(trackFromPath,
                mtcUserType, "skip", "skip")

            skip()
        }
        super.onCreateOptionsMenuNav(menu)
    }

    override fun onPrepareOptionsMenuNav(menu: Menu) {
        // Recomputed each time the menu is invalidated, which requestPermissionAndSync does right
        // after clearing showMenuSkip.
        menu.findItem(1).isVisible = showMenuSkip
        super.onPrepareOptionsMenuNav(menu)
    }

    override fun onDestroyView() {
        // Registration happens in onViewCreatedNav and is undone in onDestroyView, so the event
        // does not arrive after the view is gone while binding is read in the handler.
        EventBus.getDefault().unregister(this)
        super.onDestroyView()
    }

    override fun getClassName() = "SignUpConnectContactsNavFragment"

    override fun getTrackFrom() = "signUpConnectContacts"

    override fun onBackPressedNav() = true

    override fun realmRequest() = false

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onContactRefreshComplete(event: ContactSyncDoneEvent) {
        // Loading starts only after the permission is granted and a sync is started from this
        // screen. Sync-done events that arrive while the button is idle are ignored.
        if (binding.plbConnect.isLoading()) {
            // use closes the Realm instance once the destination has been chosen.
            RealmHelper.getInstance().use {
                val result = it.where(Contact::class.java).findAll()
                // Zero contacts, or for example 3 contacts with 1 registered, go to the add
                // screen. 3 contacts with none registered go to the invite screen.
                if (result.isEmpty() || result.any { it.isRegistered() }) {
                    navigate(R.id.action_sign_up_connect_contacts_to_add_contacts, bundleOf(
                        "arg_mtc_user_type" to mtcUserType
                    ))
                } else {
                    navigate(R.id.action_sign_up_connect_contacts_to_invite_contacts, bundleOf(
                        "arg_mtc_user_type" to mtcUserType
                    ))
                }
            }
        }
    }

    fun requestPermissionAndSync() {
        RxBasicConfirmDialog.Builder(this)
            .setMessage(getString(R.string.request_contact_permission_tips, getString(R.string.app_name)))
            .setPositiveButtonText(getString(R.string.Continue))
            .setNegativeButtonText(getString(R.string.Later))
            .build().request()
            .flatMap {
                // A false from the dialog becomes a plain false, so both kinds of refusal share
                // the tracking and skip step below.
                if (it) {
                    JTPermissions.requestForContacts(this).map {
                        it.granted
                    }
                } else {
                    Observable.just(false)
                }
            }.doOnNext {
                SignUpLoginTracker.signUpAccessContactsResult(trackFromPath,
                    mtcUserType, "connect", if (it) "allow" else "disallow")

                if (!it) {
                    skip()
                }
            }.filter {
                it
            }.doOnNext {
                binding.plbConnect.startLoading()
            }.doOnNext {
                showMenuSkip = false
                invalidateOptionsMenuNav()
            }.doOnNext {
                // The result comes back as a ContactSyncDoneEvent to onContactRefreshComplete,
                // which checks the loading state set above.
                ContactManager.startSync(context)
            }.subscribe()
    }

    fun skip() {
        // The caller gets RESULT_OK for a skip and for a refusal alike, with trackFromPath as
        // arg_from_path.
        setResult(Activity.RESULT_OK, Intent().putExtra("arg_from_path", trackFromPath))
        finish()
    }
}
