/*
 * Shows the add-friends screen and routes each entry point to its destination. It logs a page-view
 * event, reads the required "from" argument, and wires six throttled click streams that end when
 * the view is destroyed. Each click logs an action and then navigates. Search, contacts and
 * Facebook push fragments through start. My-QR opens an activity, scanning first asks for
 * permission, and invite opens a share dialog. Instances must come from newInstance, because the
 * "from" argument is read with a non-null assertion.
 */
package com.zenrimex.cyvabex.ui.addfriend

import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.zenrimex.cyvabex.base.BaseActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.dialog.rx.RxSnsShareDialog
import com.zenrimex.cyvabex.events.newAddFriendsAction
import com.zenrimex.cyvabex.events.newAddFriendsPage
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.snsshare.SnsShareConfig
import com.zenrimex.cyvabex.snsshare.SnsShareContentConfig
import com.zenrimex.cyvabex.ui.camera.JTScanQRActivity
import com.zenrimex.cyvabex.MyQRActivity
import com.zenrimex.cyvabex.ui.search.SearchFriendsSupportFragment
import com.zenrimex.cyvabex.utils.JTPermissions
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportAddFriendsBinding
import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class AddFriendsSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_add_friends) {

    val binding: FragmentSupportAddFriendsBinding by FragmentViewDataBindingProperty()

    lateinit var from: String

    override fun getSupportToolbar(): Toolbar? = binding.toolbar

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)

        //统计
        newAddFriendsPage(trackFromPath)

        // This throws if the fragment was built without ARG_FROM. The click streams are wired only
        // after this line, so clickSearch always sees an initialised value.
        from = requireArguments().getString(ARG_FROM)!!

        //搜索
        JTRxView.throttleClicks(binding.vtvSearch).doOnNext { clickSearch() }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()

        //二维码
        JTRxView.throttleClicks(binding.tvMyCyvaBexId).doOnNext { clickQRCode() }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()

        //扫一扫
        JTRxView.throttleClicks(binding.cvScanQRCode).doOnNext { clickScanQRCode() }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()

        //通讯录
        JTRxView.throttleClicks(binding.cvAddFromContact).doOnNext { clickContacts() }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()

        //facebook
        JTRxView.throttleClicks(binding.cvAddFromFacebook).doOnNext { clickFBFriends() }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()

        //邀请
        JTRxView.throttleClicks(binding.cvInvite).doOnNext { clickInvite() }.compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe()
    }

    fun clickSearch() {
        newAddFriendsAction(trackFromPath, "search")
        // The caller's source string is passed on to the search screen.
        start(SearchFriendsSupportFragment.newInstance(from))
    }

    fun clickQRCode() {
        newAddFriendsAction(trackFromPath, "myQrCode")
        BaseActivity.launch(requireContext(), MyQRActivity::class.java)
    }

    fun clickScanQRCode() {
        newAddFriendsAction(trackFromPath, "qrCode")
        // Only a granted permission result launches the scanner; a denial just ends without
        // action.
        JTPermissions.requestForScanQR(this)
            .filter { it.granted }
            .doOnNext { BaseActivity.launch(requireContext(), JTScanQRActivity::class.java) }
            .subscribe()
    }

    fun clickContacts() {
        newAddFriendsAction(trackFromPath, "contacts")
        start(FindContactsSupportFragment())
    }

    fun clickFBFriends() {
        newAddFriendsAction(trackFromPath, "facebook")
        start(FindFBFriendsSupportFragment())
    }

    fun clickInvite() {
        newAddFriendsAction(trackFromPath, "invite")
        val title = getString(R.string.Invite)
        val shareTitle = SnsShareContentConfig.getInviteTitle()
        val shareUrl = SnsShareContentConfig.getInviteUrl()
        // The share content is built from the invite title and URL and then wrapped in the share
        // configuration used by the dialog.
        val contentConfig = SnsShareContentConfig.Builder(shareTitle, shareUrl).build()
        val snsConfig = SnsShareConfig.Builder(2, contentConfig).build()
        // The dialog's result is passed through snsShareTransformer with the hosting activity
        // before subscribing.
        RxSnsShareDialog.Builder(this, title, snsConfig)
            .build()
            .request()
            .compose(RxSnsShareDialog.snsShareTransformer(requireActivity()))
            .subscribe()
    }

    override fun getClassName(): String {
        return "AddFriendsSupportFragment"
    }

    override fun getTrackFrom(): String {
        return "addFriends"
    }

    override fun getSupportHideSoftInput(): Boolean = false

    override fun realmRequest(): Boolean {
        return false
    }

    companion object {

        private const val ARG_FROM = "arg_from"

        /**
         * Use this instead of the constructor, because onViewCreatedSupport requires ARG_FROM to
         * be present.
         */
        fun newInstance(from: String): AddFriendsSupportFragment {
            val arguments = bundleOf(ARG_FROM to from)
            val fragment = AddFriendsSupportFragment()
            fragment.arguments = arguments
            // The same bundle is set both as the fragment arguments and through putNewBundle.
            fragment.putNewBundle(arguments)
            return fragment
        }

    }

}
