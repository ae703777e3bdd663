/*
 * Lets the user set a background for the chat with one person, either a preset wallpaper, a
 * gallery photo or a new camera photo. The person comes from the fragment arguments and is
 * required. Each option view is wired to throttled clicks that live until the view is destroyed:
 * the wallpaper option opens a child screen, and the photo options request a permission and then
 * start an activity with a request code. onActivityResult turns the returned media into a URI
 * string, stores it with MessageChatHelpers and pops back to ChatSupportFragment. Tracking events
 * are reported at page open, at each chosen option and at each result.
 */
package com.zenrimex.cyvabex.ui.background

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import com.zenrimex.cyvabex.avatar.MediaPickActivity
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import com.zenrimex.cyvabex.db.MessageChat
import com.zenrimex.cyvabex.db.MessageChatHelpers
import com.zenrimex.cyvabex.events.ImTracker
import com.zenrimex.cyvabex.events.newIMBackgroundAction
import com.zenrimex.cyvabex.events.newIMBackgroundPage
import com.zenrimex.cyvabex.events.newIMBackgroundResult
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.realm.media.MediaFile
import com.zenrimex.cyvabex.rx.JTRxView
import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent
import com.zenrimex.cyvabex.ui.camera.CameraActivity
import com.zenrimex.cyvabex.ui.wallpaper.ChooseWallpaperSupportFragment
import com.zenrimex.cyvabex.utils.JTPermissions
import com.cyvabex.R
import com.cyvabex.databinding.FragmentSupportChatBackgroundBinding

import java.io.File

import org.cyvabex.kotlin.stdlib.app.FragmentViewDataBindingProperty

class ChatBackgroundSupportFragment : BaseSupportFragmentKt(R.layout.fragment_support_chat_background) {

    companion object {

        /**
         * These request codes tell onActivityResult which activity returned and pick the "photo"
         * or "camera" tracking source.
         */
        private const val REQUEST_PHOTO = 1
        private const val REQUEST_CAMERA = 2

        private const val ARG_PERSON = "arg_person"
    }

    val binding by FragmentViewDataBindingProperty<FragmentSupportChatBackgroundBinding>()

    /**
     * Resolved on first use and throws if the arguments or the person entry are missing, so the
     * caller must set arguments under ARG_PERSON before the fragment is created.
     */
    val person by lazy {
        requireArguments().getParcelable<Person>(ARG_PERSON)!!
    }

    override fun getSupportToolbar(): Toolbar = binding.toolbar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        newIMBackgroundPage(ImTracker.person2value(person))
    }

    override fun onViewCreatedSupport(view: View, savedInstanceState: Bundle?) {
        super.onViewCreatedSupport(view, savedInstanceState)
        // Each click stream is bound until DESTROY_VIEW so that its handler stops before the view
        // binding goes away.
        JTRxView.throttleClicks(binding.tvChooseWallpaper)
                .doOnNext {
                    newIMBackgroundAction(ImTracker.person2value(person), "wallpaper")
                    // first(null) yields null when no chat exists for this uid, so the wallpaper
                    // screen then receives a null current background.
                    val chat: MessageChat? = MessageChatHelpers.query(realm, person.uid).first(null)
                    start(ChooseWallpaperSupportFragment().apply {
                        // The "arg_person" key has the same value as ARG_PERSON, so the next
                        // screen can read the person the same way this one does.
                        arguments = bundleOf(
                                "arg_person" to person,
                                "extra_current_resource_large_name" to (chat?.background)
                        )
                    })
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        JTRxView.throttleClicks(binding.tvChoosePhoto)
                .doOnNext {
                    launchGallery()
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
        JTRxView.throttleClicks(binding.tvTakePhoto)
                .doOnNext {
                    launchCamera()
                }
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val source = when (requestCode) {
            REQUEST_PHOTO -> "photo"
            REQUEST_CAMERA -> "camera"
            else -> "none"
        }
        // Result code 101 is accepted as success alongside RESULT_OK. Any other code logs "cancel"
        // and returns without touching the stored background.
        if (resultCode != Activity.RESULT_OK && resultCode != 101) {
            newIMBackgroundResult(ImTracker.person2value(person), source, source, "cancel")
            return
        }
        var wallpaper: String? = null
        when (requestCode) {
            REQUEST_PHOTO -> {
                // A successful result must carry an intent; data!! throws if it is null.
                val file = data!!.getParcelableExtra<MediaFile>("out_media")
                wallpaper = file?.contentUri?.toString()
            }
            REQUEST_CAMERA -> {
                val path = data!!.getStringExtra("taken_path")
                if (!path.isNullOrBlank()) {
                    wallpaper = Uri.fromFile(File(path)).toString()
                }
            }
        }
        // Missing or blank media becomes an empty string, so the result is still logged as "ok"
        // and an empty background is stored. This also keeps the wallpaper!! below from throwing.
        if (wallpaper.isNullOrBlank()) wallpaper = ""
        newIMBackgroundResult(ImTracker.person2value(person), source, source, "ok")
        MessageChatHelpers.addOrUpdateBackground(requireContext(), person.uid, wallpaper!!)
        popTo(ChatSupportFragment::class.java, false)
    }


    override fun getTrackFrom(): String? = "backgroundCategory"

    override fun getClassName(): String = "ChatBackgroundSupportFragment"

    override fun realmRequest(): Boolean = true

    override fun getSupportHideSoftInput(): Boolean = false

    fun launchGallery() {
        // Only a granted permission continues. A denial emits nothing here, so no action is
        // tracked and no picker opens.
        JTPermissions.requestForReadStorage(this)
                .filter { it.granted }
                .doOnNext {
                    newIMBackgroundAction(ImTracker.person2value(person), "photo")
                    // REQUEST_PHOTO is passed here so that the picked media reaches the photo
                    // branch of onActivityResult.
                    MediaPickActivity.launch(
                            this, REQUEST_PHOTO,
                            1, false, false,
                            true, false,
                            null, 1,
                            true
                    )
                }
                .subscribe()
    }

    fun launchCamera() {
        JTPermissions.requestForTakePhoto(this)
                .filter { it.granted }
                .doOnNext {
                    newIMBackgroundAction(ImTracker.person2value(person), "camera")
                    // REQUEST_CAMERA is the last argument, which routes the "taken_path" extra to
                    // the camera branch of onActivityResult.
                    CameraActivity.launch(
                            this, 1,
                            true, false, REQUEST_CAMERA
                    )
                }
                .subscribe()
    }

}
