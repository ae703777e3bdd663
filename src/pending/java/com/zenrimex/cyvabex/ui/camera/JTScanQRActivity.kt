package com.zenrimex.cyvabex.ui.camera

import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent
import com.zenrimex.cyvabex.utils.LogUtils
import android.app.Activity
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.media.MediaPlayer
import android.net.Uri
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.LinearInterpolator
import android.view.animation.TranslateAnimation

import com.cyvabex.R
import com.zenrimex.cyvabex.avatar.MediaPickActivity
import com.zenrimex.cyvabex.friend.ServerFriend
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.ui.infocard.JTRelationDetailsSupportFragment

import java.io.IOException
import java.util.concurrent.ExecutorService
import java.util.concurrent.TimeUnit

import kotlinx.coroutines.delay

import okhttp3.internal.closeQuietly

import com.cyvabex.databinding.ActivityScanQrBinding
import unnamed.ActivityScopes
import unnamed.ApiException
import unnamed.AppLinkRouter
import unnamed.AudioManagerProvider
import com.zenrimex.cyvabex.base.BaseActivity
import unnamed.ConsumerAdapter
import unnamed.CoroutineAwait
import unnamed.CoroutineLauncher
import androidx.databinding.ViewDataBinding
import unnamed.DoOnEachObservable
import androidx.core.content.ContextCompat
import unnamed.FriendApi
import unnamed.FriendLookup
import unnamed.FunctionAdapter
import unnamed.InstanceProviders
import unnamed.LayoutChangeListeners
import unnamed.LinkHandler
import unnamed.MultiRoleHelper2
import unnamed.PickPhotoCallbacks
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import unnamed.RebindCallbackRegistry
import unnamed.ResultContracts
import io.reactivex.internal.functions.Functions
import unnamed.ScanActivityProviders
import unnamed.ScanRebindCallback
import unnamed.ScanResource
import unnamed.ScanTitleActions
import unnamed.SuspendTaskLambda
import unnamed.SystemBarsController
import unnamed.ThemeUtils
import unnamed.ToastHelper
import unnamed.applyInsetsPadding
import unnamed.ViewEventObservable
import unnamed.WindowFullscreenHelper

class JTScanQRActivity : BaseActivity<ActivityScanQrBinding>(), MediaPlayer.OnCompletionListener {
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    @JvmField
    var scanning = false

    @JvmField
    val closeableResource = lazy(InstanceProviders(23))

    @JvmField
    val fromSource = lazy(ScanActivityProviders(this, 0))

    @JvmField
    val barcodeResolver = lazy(InstanceProviders(24))

    @JvmField
    val executor = lazy(InstanceProviders(25))

    @JvmField
    val lazyValue = lazy(ScanActivityProviders(this, 1))

    override fun onPreCreate(savedInstanceState: Bundle?): Boolean {
        super.onPreCreate(savedInstanceState)
        window.setBackgroundDrawable(ColorDrawable(getColor(android.R.color.black)))
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_qr
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        val windowFullscreenHelperEntryPoint = WindowFullscreenHelper.from(this)
        val barsController = windowFullscreenHelperEntryPoint.target as SystemBarsController
        barsController.setBehavior(1)
        windowFullscreenHelperEntryPoint.setMuted(false)
        setVolumeControlStream(3)
        val extHeight = binding.toolbar
        extHeight.applyInsetsPadding(bottom = false)
        val titleText = binding.titleText
        titleText.applyInsetsPadding(top = false)
        val extPadding = binding.divider
        // If the divider is already measured, the animation can start now. Otherwise it waits for
        // a layout pass, because the sweep distance is the divider's measured height.
        if (extPadding.isLaidOut && !extPadding.isLayoutRequested) {
            startScanAnimation(this)
        } else {
            val listener = LayoutChangeListeners(this, 5)
            extPadding.addOnLayoutChangeListener(listener)
        }
        // The "decoration_family_add_kids" source gets a fixed title. Every other source makes the
        // title clickable.
        val childrenCount = fromSource.value as String?
        if (childrenCount == "decoration_family_add_kids") {
            val bindableSet: ViewDataBinding = binding
            val rebindCallback = ScanRebindCallback()
            // The registry is created lazily on first use, so it must exist before the callback is
            // added.
            if (bindableSet.rebindCallbacks == null) {
                bindableSet.rebindCallbacks = RebindCallbackRegistry(ViewDataBinding.REBIND_NOTIFIER)
            }
            bindableSet.rebindCallbacks.add(rebindCallback)
            binding.titleText.setText(2132019119)
        } else {
            val clickedText = binding.titleText
            val firstObserver = ViewEventObservable(clickedText, 15)
                .filter(FunctionAdapter(clickedText, 23))
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
            val handler = ScanTitleActions(this, 0)
            val previewObserver = firstObserver.map(FunctionAdapter(handler, 25))
            val taskHandler = ConsumerAdapter(ScanTitleActions(this, 1), 26)
            val scheduler = DoOnEachObservable(
                previewObserver,
                taskHandler,
                Functions.emptyConsumer(),
                Functions.EMPTY_ACTION
            )
            // The subscription is disposed when the activity is destroyed, so it cannot outlive
            // the view it listens to.
            val life = bindUntilEvent(ActivityEvent.DESTROY)
            val lifecycleProvider = scheduler.compose(life)
            lifecycleProvider.subscribe()
        }
        val lifecycleOwner = ActivityScopes.lifecycleScope(this)
        CoroutineLauncher.launch(lifecycleOwner, null, null, SuspendTaskLambda(this, null, 23), 3)
    }

    /**
     * Teardown runs before super.onDestroy. The preview's controller is detached first, then the
     * executor is shut down and the resource and player are released.
     */
    override fun onDestroy() {
        val closingScope = binding
        closingScope.previewView.setController(null)
        val executorService = executor.value as ExecutorService
        executorService.shutdown()
        (closeableResource.value as ScanResource).closeQuietly()
        val player = mediaPlayer
        if (player != null) {
            player.stop()
            player.reset()
            player.release()
        }
        super.onDestroy()
    }

    override fun getPageName(): String {
        return "JTScanQRActivity"
    }

    override fun getTrackFrom(): String {
        return "QR"
    }

    override fun getToolbarTitle(): String {
        return ""
    }

    /**
     * The albums item appears only when no source extra was given. Its id 1 is what
     * onOptionsItemSelected checks for.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        val colorValue = fromSource.value as String?
        if (colorValue.isNullOrEmpty()) {
            val itemId = R.string.albums
            val drawable = ContextCompat.getDrawable(
                this,
                ThemeUtils.getResourceId(this, R.attr.titleTextColorAccent)
            )
            menu.add(0, 1, 0, getString(itemId)).setIcon(drawable).setShowAsAction(2)
        }
        return true
    }

    /**
     * Rewinding after each beep lets the cached player start again from the beginning on the next
     * scan.
     */
    override fun onCompletion(mp: MediaPlayer) {
        mp.seekTo(0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId != 1) {
            return super.onOptionsItemSelected(item)
        }
        // The launcher is registered on each tap under the same "JTPickPhoto" key.
        val activityResultLauncher = this.activityResultRegistry.register(
            "JTPickPhoto",
            ResultContracts(3),
            PickPhotoCallbacks(this, 1)
        )
        val intent = MediaPickActivity.launcher.createIntent(this)
        activityResultLauncher.launch(intent, null)
        return true
    }

    companion object {
        @JvmStatic
        fun startScanAnimation(activity: JTScanQRActivity) {
            val alphaAnimation = AlphaAnimation(1.0f, 0.0f)
            alphaAnimation.setStartOffset(1000L)
            alphaAnimation.setDuration(500L)
            alphaAnimation.setRepeatCount(0)
            alphaAnimation.setRepeatMode(1)
            val linearInterpolator = LinearInterpolator()
            alphaAnimation.setInterpolator(linearInterpolator)
            val measuredHeight = activity.binding.divider.measuredHeight.toFloat()
            val translateAnimation = TranslateAnimation(0.0f, 0.0f, 0.0f, measuredHeight)
            translateAnimation.setDuration(2000L)
            translateAnimation.setRepeatCount(0)
            translateAnimation.setRepeatMode(1)
            val linearInterpolator2 = LinearInterpolator()
            translateAnimation.setInterpolator(linearInterpolator2)
            // Passing true makes both animations share one interpolator.
            val animationSet = AnimationSet(true)
            val imageView = animationSet
            imageView.addAnimation(alphaAnimation)
            imageView.addAnimation(translateAnimation)
            // The end listener gets the activity and is the only hook that runs after the sweep
            // finishes.
            // (a listener R8 had merged into a shared animation listener; NAMES.tsv)
            val animationListener = object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                    // restart the scan line animation so it keeps looping
                    activity.binding.scanLine.startAnimation(animation)
                }
            }
            imageView.setAnimationListener(animationListener)
            val imageView2 = activity.binding.menuButton
            imageView2.startAnimation(animationSet)
        }

        @JvmStatic
        suspend fun handleBarcode(activity: JTScanQRActivity, barcode: String) {
            val str = "JTScanQRActivity"
            val level = 3
            LogUtils.printLog(
                level,
                str,
                "handleBarcode:$barcode"
            )
            // Set before any network work, so the flag is true for the whole lookup and is only
            // cleared in the finally block below.
            activity.scanning = true
            val message = activity.getString(2132017795)
            MultiRoleHelper2.showInActivity(activity, message, 4)
            try {
                // Links on cyvabex.com carry the id to look up in the "u" query parameter.
                val fragment = Uri.parse(barcode).let { parsedUri ->
                    parsedUri.takeIf {
                        val host = it.host
                        host != null && host.endsWith("cyvabex.com")
                    }
                }
                val contactId = fragment?.getQueryParameter("u")
                val isNotBlank = contactId?.takeUnless {
                    it.isBlank()
                }
                // A usable "u" value means a contact lookup. Any other code, including one with a
                // blank or missing "u", goes to the family-invite and general-link path.
                if (isNotBlank != null) {
                    val scannedFriend = try {
                        val deferred = FriendLookup.findByUid(activity.barcodeResolver.value as FriendApi, isNotBlank)
                        CoroutineAwait.await(deferred) as ServerFriend
                    } catch (th: Throwable) {
                        LogUtils.e(str, "scan failed", th)
                        ToastHelper.show(2132018195)
                        null
                    }
                    if (scannedFriend != null) {
                        val person = Person.fromServerFriend(scannedFriend)
                        person.setFrom("QR Code")
                        val relationIntent = Intent(
                            activity,
                            JTRelationDetailsSupportFragment.JTRelationDetailsSupportActivity::class.java
                        )
                        relationIntent.putExtra("key_relation", person)
                        activity.startActivity(relationIntent)
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                } else {
                    val handled = try {
                        val th = AppLinkRouter.checkFamilyInvite(activity, barcode)
                        CoroutineAwait.await(th) as Boolean
                    } catch (th: Throwable) {
                        // An ApiException with code -150 ends the attempt without a toast. Every
                        // other failure shows the same toast as a failed lookup.
                        if (th is ApiException && th.code != -150) {
                            ToastHelper.show(2132018195)
                        }
                        null
                    }
                    // A null result means the invite check failed, and nothing more is tried for
                    // this code.
                    if (handled != null) {
                        // LinkHandler.open is only tried when the invite check returned false. The
                        // activity finishes only if one of the two handled the code.
                        if (handled || LinkHandler.open(activity, barcode, null, "QR", null, null, 84)) {
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                            // The transition is suppressed only when the code was opened as a
                            // general link.
                            if (!handled) {
                                activity.overridePendingTransition(0, 0)
                            }
                        }
                    }
                }
            } finally {
                // The progress dialog is looked up by its class name as tag and dismissed on every
                // path, including failures and the cases where the activity is not finished.
                val fm = activity.supportFragmentManager
                val progressDialog = fm.findFragmentByTag(ProgressDialogFragment::class.java.name)
                if (progressDialog is ProgressDialogFragment) {
                    progressDialog.Z()
                }
                // The flag stays true for one second after the dialog is dismissed, so the same
                // code still in view is not handled again right away.
                delay(1000L)
                activity.scanning = false
            }
        }

        @JvmStatic
        fun playBeepAndVibrate(activity: JTScanQRActivity) {
            // The player is created once and reused. It is released in onDestroy.
            var player = activity.mediaPlayer
            if (player == null) {
                val audioManager = AudioManagerProvider.audioManager(
                    activity
                )
                // Only beep when the ringer is in normal mode.
                if (audioManager.ringerMode == 2) {
                    val defaultBeepMediaPlayer = MediaPlayer()
                    defaultBeepMediaPlayer.setAudioStreamType(3)
                    defaultBeepMediaPlayer.setOnCompletionListener(activity)
                    val someAFile = activity.resources.openRawResourceFd(2131951621)
                    try {
                        defaultBeepMediaPlayer.setDataSource(
                            someAFile.fileDescriptor,
                            someAFile.startOffset,
                            someAFile.length
                        )
                        defaultBeepMediaPlayer.setVolume(0.1f, 0.1f)
                        defaultBeepMediaPlayer.prepare()
                    } catch (e: IOException) {
                    } finally {
                        // The file descriptor is closed on every path once setDataSource has used
                        // it.
                        someAFile.closeQuietly()
                    }
                    activity.mediaPlayer = defaultBeepMediaPlayer
                    player = defaultBeepMediaPlayer
                }
            }
            if (player != null) {
                try {
                    player.start()
                } catch (th: Throwable) {
                }
            }
            // Vibration happens every time, whether or not a beep was played.
            AudioManagerProvider.vibrator(activity)
                .vibrate(200L)
        }
    }
}
