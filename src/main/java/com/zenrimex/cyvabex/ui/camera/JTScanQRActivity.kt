/*
 * Runs a full-screen QR scanner. A CameraX controller sends preview frames to an ML Kit QR reader
 * on a single-thread executor. A code read from a frame, or from a photo picked through the menu,
 * goes to handleBarcode. The shared scanning flag links these parts: the analyzer drops frames
 * while it is set, and handleBarcode sets it on entry and clears it a second after it finishes, so
 * the camera hands over one code at a time. handleBarcode either opens the details of the person
 * that a profile link names, or passes the text to the family-invite check and then to the general
 * link handler.
 */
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
import unnamed.ApiException
import unnamed.AppLinkRouter
import com.zenrimex.cyvabex.base.BaseActivity
import androidx.databinding.OnRebindCallback
import androidx.databinding.ViewDataBinding
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import com.zenrimex.cyvabex.utils.ToastUtils
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.view.LifecycleCameraController
import androidx.camera.core.ImageAnalysis
import androidx.lifecycle.lifecycleScope
import android.media.AudioManager
import android.os.Vibrator
import android.transition.TransitionManager
import android.view.View
import android.view.ViewGroup
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.jakewharton.rxbinding2.view.RxView
import com.zenrimex.cyvabex.avatar.MediaPickIntents
import com.zenrimex.cyvabex.dialog.ProgressDialogFragment
import com.zenrimex.cyvabex.ui.search.RxSearch
import com.zenrimex.cyvabex.utils.AppLinkUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.rx2.awaitFirst
import io.reactivex.android.schedulers.AndroidSchedulers
import unnamed.ThemeUtils
import com.zenrimex.cyvabex.MyQRActivity
import unnamed.applyInsetsPadding
import java.util.concurrent.Executors

/**
 * The activity is the beep player's completion listener, so the shared player rewinds after each
 * beep and can play again.
 */
class JTScanQRActivity : BaseActivity<ActivityScanQrBinding>(), MediaPlayer.OnCompletionListener {
    /**
     * Created on the first camera hit by playBeepAndVibrate and kept for later beeps. It stays
     * null if the ringer was not in normal mode at that time. onDestroy stops and releases it.
     */
    @JvmField
    var mediaPlayer: MediaPlayer? = null

    /**
     * Set on entry to handleBarcode and cleared one second after it ends. Both analyzer checks
     * read it, so frames that arrive while a code is being handled are dropped.
     */
    @JvmField
    var scanning = false

    /** The QR code reader (ML Kit's barcode scanner), closed with the screen. */
    @JvmField
    val closeableResource = lazy {
        BarcodeScanning.getClient(BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_QR_CODE).build())
    }

    /**
     * Read lazily, so the intent is only touched once the activity has one. The value
     * "decoration_family_add_kids" changes the title, and any non-empty value hides the album menu
     * item.
     */
    @JvmField
    val fromSource = lazy { intent.getStringExtra("extra_from") }

    /**
     * One thread, so frames are analyzed one after another off the main thread. onDestroy shuts it
     * down.
     */
    @JvmField
    val executor = lazy { Executors.newSingleThreadExecutor() }

    override fun onPreCreate(savedInstanceState: Bundle?): Boolean {
        super.onPreCreate(savedInstanceState)
        // Black window background, so the screen behind the camera preview is dark before the
        // first frame.
        window.setBackgroundDrawable(ColorDrawable(getColor(android.R.color.black)))
        return true
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_scan_qr
    }

    override fun onCreateContent(savedInstanceState: Bundle?) {
        super.onCreateContent(savedInstanceState)
        val barsController = WindowInsetsControllerCompat(window, window.decorView)
        barsController.systemBarsBehavior = 1
        barsController.isAppearanceLightStatusBars = false
        // Volume keys control stream 3, the same stream the beep player uses.
        setVolumeControlStream(3)
        val extHeight = binding.toolbar
        extHeight.applyInsetsPadding(bottom = false)
        val titleText = binding.titleText
        titleText.applyInsetsPadding(top = false)
        val extPadding = binding.divider
        // The sweep length is read from the divider's measured height, which is 0 before layout.
        // So the animation starts only once the divider has been laid out, either now or on its
        // first layout change. The listener removes itself so it runs once.
        if (extPadding.isLaidOut && !extPadding.isLayoutRequested) {
            startScanAnimation(this)
        } else {
            extPadding.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(v: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                    v.removeOnLayoutChangeListener(this)
                    startScanAnimation(this@JTScanQRActivity)
                }
            })
        }
        // When the caller passed "decoration_family_add_kids", the title gets fixed text and bound
        // changes animate. Otherwise the title opens MyQRActivity.
        val childrenCount = fromSource.value as String?
        if (childrenCount == "decoration_family_add_kids") {
            val bindableSet: ViewDataBinding = binding
            // Body lost (written from its site): the rebind callback fades the bound views'
            // changes in.
            bindableSet.addOnRebindCallback(object : OnRebindCallback<ViewDataBinding>() {
                override fun onPreBind(binding: ViewDataBinding): Boolean {
                    TransitionManager.beginDelayedTransition(binding.root as ViewGroup)
                    return true
                }
            })
            binding.titleText.setText(R.string.start_scan_animation)
        } else {
            val clickedText = binding.titleText
            // Body lost (written from its site): the title is the way to one's own QR code, as
            // the app link "/qr" opens it.
            val firstObserver = RxView.clicks(clickedText)
                .throttleFirst(500L, TimeUnit.MILLISECONDS)
            // throttleFirst passes at most one click per 500 ms, so a double tap opens the screen
            // once. The subscription is bound until DESTROY.
            val scheduler = firstObserver.doOnNext { MyQRActivity.start(this) }
            scheduler.compose(bindUntilEvent(ActivityEvent.DESTROY)).subscribe()
        }
        // Body lost (written from its site): the preview's camera controller feeds each frame to
        // the QR code reader on the executor; a code read while no other is handled beeps and is
        // handled (QrScanSuspendLambda's scanCodeIfIdle).
        val controller = LifecycleCameraController(this)
        val scanner = closeableResource.value
        // A frame with no image, or one that arrives while scanning is set, is closed at once.
        // Otherwise the frame is closed only when the reader completes, so the next frame is
        // analyzed only after this one is done.
        controller.setImageAnalysisAnalyzer(executor.value, ImageAnalysis.Analyzer { proxy ->
            val image = proxy.image
            if (image == null || scanning) {
                proxy.close()
                return@Analyzer
            }
            scanner.process(InputImage.fromMediaImage(image, proxy.imageInfo.rotationDegrees))
                .addOnSuccessListener(ContextCompat.getMainExecutor(this)) { codes ->
                    val code = codes.firstOrNull()?.rawValue
                    // The flag is checked again on the main thread, because a code may have been
                    // handled after this frame was sent. lifecycleScope runs the launch at once on
                    // the main thread, and handleBarcode sets scanning before its first
                    // suspension, so a later result in the same queue sees the flag.
                    if (code != null && !scanning) {
                        playBeepAndVibrate(this)
                        lifecycleScope.launch { handleBarcode(this@JTScanQRActivity, code) }
                    }
                }
                .addOnCompleteListener { proxy.close() }
        })
        // The controller opens and closes the camera with this activity's lifecycle. The preview
        // view shows its frames.
        controller.bindToLifecycle(this)
        binding.previewView.controller = controller
    }

    /**
     * The camera controller is detached from the preview before the executor is shut down and the
     * reader closed. Then the beep player is stopped, reset and released if one was created.
     */
    override fun onDestroy() {
        val closingScope = binding
        closingScope.previewView.controller = null
        val executorService = executor.value as ExecutorService
        executorService.shutdown()
        closeableResource.value.close()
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

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        // The album item (id 1) is added only when no "extra_from" was passed.
        // onOptionsItemSelected matches the same id.
        val colorValue = fromSource.value as String?
        if (colorValue.isNullOrEmpty()) {
            val itemId = R.string.albums
            val drawable = ContextCompat.getDrawable(
                this,
                ThemeUtils.resolveThemeResourceId(this, R.attr.titleTextColorAccent)
            )
            menu.add(0, 1, 0, getString(itemId)).setIcon(drawable).setShowAsAction(2)
        }
        return true
    }

    override fun onCompletion(mp: MediaPlayer) {
        // Rewinds after each beep, so the next start() plays the beep from the beginning.
        mp.seekTo(0)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val itemId = item.itemId
        if (itemId != 1) {
            return super.onOptionsItemSelected(item)
        }
        // Registers the photo-pick result handler under the key "JTPickPhoto" each time the album
        // item is chosen, then launches the picker.
        val activityResultLauncher = this.activityResultRegistry.register(
            "JTPickPhoto",
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            // Body lost (written from its site): the picked photo is read for a QR code, which
            // is handled like one seen by the camera.
            val media = result.data?.getParcelableExtra<com.zenrimex.cyvabex.realm.media.MediaFile>("out_media")
            // Only a RESULT_OK result carrying an "out_media" file is read. The first QR value in
            // the file's image goes to handleBarcode. If the image has no QR code, a failure toast
            // is shown. This path neither beeps nor checks scanning.
            if (result.resultCode == Activity.RESULT_OK && media != null) {
                closeableResource.value.process(InputImage.fromFilePath(this, Uri.fromFile(java.io.File(media.data))))
                    .addOnSuccessListener { codes ->
                        val code = codes.firstOrNull()?.rawValue
                        if (code != null) {
                            lifecycleScope.launch { handleBarcode(this@JTScanQRActivity, code) }
                        } else {
                            ToastUtils.fail(this, R.string.barcode_jt_scan_qr_activity_2)
                        }
                    }
            }
        }
        // A single photo (the picker's defaults: images only, no camera, no crop).
        val intent = MediaPickIntents.createIntent(MediaPickActivity.launcher, this, 0, false, false, false, false, null, 0, false, 0, 7678)
        activityResultLauncher.launch(intent, null)
        return true
    }

    companion object {
        @JvmStatic
        fun startScanAnimation(activity: JTScanQRActivity) {
            // The sweep moves the scan line down by the divider's height over 2000 ms. The
            // fade-out runs from 1000 ms to 1500 ms, so the line disappears before it reaches the
            // bottom.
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
            val animationSet = AnimationSet(true)
            val imageView = animationSet
            imageView.addAnimation(alphaAnimation)
            imageView.addAnimation(translateAnimation)
            // The end listener gets the activity and is the only hook that runs after the sweep
            // finishes.
            // (a listener R8 had merged into a shared animation listener)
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
            // On end, the same set is restarted on the scan line, so the sweep loops until the
            // view goes away.
            imageView.setAnimationListener(animationListener)
            val imageView2 = activity.binding.scanLine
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
            // The flag is set before any suspension, and the progress dialog shows while the
            // lookups run.
            activity.scanning = true
            val message = activity.getString(R.string.barcode_jt_scan_qr_activity)
            ProgressDialogFragment.show(activity, message)
            try {
                // Links on cyvabex.com carry the id to look up in the "u" query parameter.
                val fragment = Uri.parse(barcode).let { parsedUri ->
                    parsedUri.takeIf {
                        // A code counts as a profile link only if it parses with a host ending in
                        // the app's domain suffix. Any other text, including plain non-URL text,
                        // has a null host and takes the invite path.
                        val host = it.host
                        host != null && host.endsWith("cyvabex.com")
                    }
                }
                val contactId = fragment?.getQueryParameter("u")
                // A blank "u" value counts as absent. For example, "u=abc" looks up "abc", while
                // "u=" or "u=  " falls through to the family-invite path.
                val isNotBlank = contactId?.takeUnless {
                    it.isBlank()
                }
                if (isNotBlank != null) {
                    // A failed or empty lookup is logged and shown as a failure toast, and the
                    // screen stays open. awaitFirst throws when the stream completes without a
                    // value.
                    val scannedFriend = try {
                        // The "u" value is a CyvaBex id (AppLinkUtils' "/u" link does the same lookup).
                        RxSearch.searchByCyvaBexId(isNotBlank, false).awaitFirst()
                    } catch (th: Throwable) {
                        LogUtils.e(str, "scan failed", th)
                        ToastUtils.fail(activity, R.string.barcode_jt_scan_qr_activity_2)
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
                        // The scanner reports RESULT_OK and closes after opening the person's
                        // details.
                        activity.setResult(Activity.RESULT_OK)
                        activity.finish()
                    }
                } else {
                    val handled = try {
                        AppLinkRouter.checkFamilyInvite(activity, barcode).awaitFirst() as Boolean
                    } catch (th: Throwable) {
                        // An ApiException with code -150 fails without a toast. Any other
                        // ApiException shows the failure toast. In every failure case, handled
                        // becomes null and nothing else happens.
                        if (th is ApiException && th.code != -150) {
                            ToastUtils.fail(activity, R.string.barcode_jt_scan_qr_activity_2)
                        }
                        null
                    }
                    if (handled != null) {
                        // If the invite check did not take the code, AppLinkUtils.handleLink gets
                        // it with source "QR". If neither takes it, the screen stays open and
                        // scanning resumes.
                        if (handled || AppLinkUtils.handleLink(activity, Uri.parse(barcode), "QR")) {
                            activity.setResult(Activity.RESULT_OK)
                            activity.finish()
                            if (!handled) {
                                // Only the link-handler case turns off the closing transition. An
                                // accepted invite closes with the default transition.
                                activity.overridePendingTransition(0, 0)
                            }
                        }
                    }
                }
            } finally {
                // The dialog is looked up by its tag and dismissed allowing state loss, because
                // this can run after the activity has saved its state or finished.
                val fm = activity.supportFragmentManager
                val progressDialog = fm.findFragmentByTag(ProgressDialogFragment::class.java.name)
                if (progressDialog is ProgressDialogFragment) {
                    progressDialog.dismissAllowingStateLoss()
                }
                // A one-second pause before scanning is cleared, so the same code in the next
                // frames is not handled again at once.
                delay(1000L)
                activity.scanning = false
            }
        }

        @JvmStatic
        fun playBeepAndVibrate(activity: JTScanQRActivity) {
            var player = activity.mediaPlayer
            // The player is built only on a call made while the ringer is in normal mode, and it
            // is then reused. Calls made in other ringer modes leave it null, so a later call
            // tries again.
            if (player == null) {
                val audioManager = activity.getSystemService(AudioManager::class.java)
                // Only beep when the ringer is in normal mode.
                if (audioManager.ringerMode == 2) {
                    val defaultBeepMediaPlayer = MediaPlayer()
                    defaultBeepMediaPlayer.setAudioStreamType(3)
                    defaultBeepMediaPlayer.setOnCompletionListener(activity)
                    val someAFile = activity.resources.openRawResourceFd(R.raw.beep)
                    try {
                        defaultBeepMediaPlayer.setDataSource(
                            someAFile.fileDescriptor,
                            someAFile.startOffset,
                            someAFile.length
                        )
                        // The beep plays at one tenth of full volume on both channels.
                        defaultBeepMediaPlayer.setVolume(0.1f, 0.1f)
                        defaultBeepMediaPlayer.prepare()
                    } catch (e: IOException) {
                    } finally {
                        // The raw-resource descriptor is closed whether or not the data source was
                        // set.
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
            // Each camera hit vibrates for 200 ms, whether or not a beep played.
            activity.getSystemService(Vibrator::class.java)
                .vibrate(200L)
        }
    }
}
