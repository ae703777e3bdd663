/*
 * Shows the add-friends menu and turns each of its six entries into an action. The origin string
 * travels in the intent from newIntent and is read back in initViews before any click is wired.
 * Each entry's clicks pass a one-second throttle, stop at destruction, and reach a private handler
 * that logs an analytics event with its own label and then opens a screen, a camera-gated scanner,
 * or an invite share dialog.
 */
package com.zenrimex.cyvabex.ui.addfriend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.jakewharton.rxbinding2.view.RxView
import com.zenrimex.cyvabex.analytics.Analytics2
import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.base.BaseActivityKt
import com.zenrimex.cyvabex.dialog.rx.InviteDialogHelper
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareContent
import com.zenrimex.cyvabex.ui.camera.ScanQRActivity
import com.zenrimex.cyvabex.ui.qrcode.MyQRActivity
import com.zenrimex.cyvabex.ui.search.SearchFriendsActivity
import com.zenrimex.cyvabex.utils.PermissionHelper
import com.cyvabex.R
import com.cyvabex.databinding.AddFriendsBinding
import java.util.concurrent.TimeUnit

class AddFriendsActivity : BaseActivityKt<AddFriendsBinding>() {
    companion object {
        /**
         * The origin is stored under "arg_from", the key initViews reads back; an intent built any
         * other way without that extra makes initViews throw.
         */
        fun newIntent(context: Context, from: String): Intent {
            val intent = Intent(context, AddFriendsActivity::class.java)
            intent.putExtra("arg_from", from)
            return intent
        }

        fun start(context: Context, from: String) {
            context.startActivity(newIntent(context, from))
        }
    }

    override val layoutRes = R.layout.add_friends
    override fun getTrackPath(): String = "addFriends"
    override fun getScreenName(): String = "AddFriendActivity"
    override val isBackEnabled = false
    override val pageTitle: String = ""

    /**
     * Assigned in initViews before any click stream is subscribed, so the handlers that read it
     * never see it uninitialized.
     */
    private lateinit var from: String

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        Analytics2.logEvent(this, trackFromPath)
        from = intent.getStringExtra("arg_from")!!

        // throttleFirst passes the first click and drops the rest for one second: taps at 0 ms and
        // 400 ms open search once, a tap at 1100 ms opens it again.
        RxView.clicks(binding.searchView)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .doOnNext { openSearch() }.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe()

        RxView.clicks(binding.myQrView)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .doOnNext { openMyQrCode() }.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe()

        RxView.clicks(binding.contactsView)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .doOnNext { openContacts() }.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe()

        RxView.clicks(binding.qrScanView)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .doOnNext { openQrScan() }.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe()

        RxView.clicks(binding.facebookView)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .doOnNext { openFacebook() }.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe()

        RxView.clicks(binding.inviteView)
            .throttleFirst(1000L, TimeUnit.MILLISECONDS)
            .doOnNext { openInvite() }.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe()
    }

    /**
     * Every handler logs trackFromPath with an entry label before navigating; only search forwards
     * from, so the next screen also learns where the user came from.
     */
    private fun openSearch() {
        Analytics2.logEvent(this, trackFromPath, "search")
        SearchFriendsActivity.start(this, from)
    }

    private fun openMyQrCode() {
        Analytics2.logEvent(this, trackFromPath, "myQrCode")
        MyQRActivity.start(this)
    }

    private fun openContacts() {
        Analytics2.logEvent(this, trackFromPath, "contacts")
        BaseActivity.launch(this, FindContactsActivity::class.java)
    }

    private fun openFacebook() {
        Analytics2.logEvent(this, trackFromPath, "facebook")
        BaseActivity.launch(this, FindFacebookFriendsActivity::class.java)
    }

    private fun openQrScan() {
        Analytics2.logEvent(this, trackFromPath, "qrCode")
        // only open the scanner once the permission has been granted
        PermissionHelper.requestCamera(this).filter { it.granted }
            .doOnNext { BaseActivity.launch(this, ScanQRActivity::class.java) }.subscribe()
    }

    private fun openInvite() {
        Analytics2.logEvent(this, trackFromPath, "invite")
        // The invite text and URL come from SnsShareContent, are wrapped in a share config tagged
        // "addFriendsItem", and are shown by InviteDialogHelper with the Invite string as mail
        // title.
        val activity = this
        val mailTitle = getString(R.string.Invite)
        val shareText = SnsShareContent.getInviteText()
        val shareUrl = SnsShareContent.getInviteUrl()
        val shareContent = SnsShareContent.Builder(shareText, shareUrl).build()
        val config = SnsShareConfig.Builder(2, "addFriendsItem", shareContent).build()
        InviteDialogHelper.Builder(activity, mailTitle, config).build().toObservable()
            .compose(InviteDialogHelper.bindActivity(activity)).subscribe()
    }

}
