/*
 * Renders a pill-shaped voice message bubble that stacks a loading spinner, a play/pause icon and
 * a time label vertically. setCallLog binds a log by its callId, shows the recorded duration and
 * stores that text in the label's tag. While the view is attached, a subscription for that id on
 * the voice-play event bus feeds updatePlayState. updatePlayState swaps the icon and either runs a
 * timer that reads the player position or restores the stored duration. The subscription, timer
 * and progress binding all use callId, so changing the id means resubscribing.
 */
package com.zenrimex.cyvabex.talkie

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.Typeface
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RoundRectShape
import android.os.CountDownTimer
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.im.view.IMProgressView

import common.AppSchedulers
import common.VoicePlayEventBus

import java.util.Locale

import event.VoicePlayStateEvent

import json.JsonUtils

import com.cyvabex.R
import tk.c_2

import ui.ThemeUtils

class JTTalkieVoiceView(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs), IMProgressView.Listener {

    companion object {
        /**
         * Truncates to whole seconds, then splits them into minutes and zero-padded seconds:
         * 125000 ms gives 125 s, which is "2:05". Minutes never roll into hours, so 3700000 ms
         * gives "61:40". Locale.US keeps the digits ASCII.
         */
        fun formatTime(millis: Long): String {
            val seconds = millis / 1000
            val mins = seconds / 60
            val secs = seconds % 60
            return String.format(Locale.US, "%d:%02d", mins, secs)
        }
    }

    /**
     * Built on first access, which happens in init, and it registers this view so that
     * onLoadingChanged follows its loading state.
     */
    private val progressView: IMProgressView by lazy {
        IMProgressView(context, null, android.R.attr.progressBarStyleSmall).apply {
            indeterminateTintList = ColorStateList.valueOf(ThemeUtils.getAttrColor(context, android.R.attr.textColorSecondary))
            setListener(this@JTTalkieVoiceView)
        }
    }

    private val ivPlayPause: AppCompatImageView by lazy {
        AppCompatImageView(context).apply {
            setImageResource(ThemeUtils.getAttrResId(context, R.attr.voicePlayIcon))
            scaleType = ImageView.ScaleType.CENTER_CROP
            if (!ThemeUtils.isLargeIconStyle(context)) {
                imageTintList = ColorStateList.valueOf(ThemeUtils.getAttrColor(context, android.R.attr.textColorPrimary))
            }
        }
    }

    private val tvPlayTime: AppCompatTextView by lazy {
        AppCompatTextView(context).apply {
            setTextAppearance(R.style.VoiceTimeTextAppearance)
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            setTypeface(Typeface.MONOSPACE)
        }
    }

    /**
     * An empty string means no log is bound, and resetTimer puts it back to empty; setCallLog
     * compares against this value to skip rebinding.
     */
    private var callId = ""

    /**
     * Non-null only from subscribe until disposeSubscription; setCallLog uses that to tell whether
     * an attached view needs a new subscription.
     */
    private var subscription: c_2? = null

    private var playTimer: CountDownTimer? = null

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER
        val contentDrawable = MaterialShapeDrawable().apply {
            fillColor = ColorStateList.valueOf(ThemeUtils.getAttrColor(context, R.attr.voiceBackgroundColor))
            setShapeAppearanceModel(
                ShapeAppearanceModel.builder()
                    .setAllCorners(RoundedCornerTreatment())
                    .setAllCornerSizes(ShapeAppearanceModel.PILL)
                    .build()
            )
        }
        // The eight values are x/y radius pairs for the four corners, all 100dp, so the ripple
        // mask is rounded like the pill-shaped content.
        val maskDrawable = ShapeDrawable(RoundRectShape(Array(8) { ThemeUtils.dp2px(context, 100f).toFloat() }.toFloatArray(), null, null)).apply {
            paint.color = Color.WHITE
        }
        background = RippleDrawable(ColorStateList.valueOf(ContextCompat.getColor(context, R.color.voiceRippleColor)), contentDrawable, maskDrawable)
        val px12 = ThemeUtils.dp2px(context, 12f)
        // Large icon style uses 8dp vertical padding and a 32dp icon square; otherwise it uses
        // 12dp padding and a 20dp square.
        val py = ThemeUtils.dp2px(context, if (ThemeUtils.isLargeIconStyle(context)) 8f else 12f)
        setPadding(px12, py, px12, py)
        val sideLength = ThemeUtils.dp2px(context, if (ThemeUtils.isLargeIconStyle(context)) 32f else 20f)
        // The extra 6dp inner padding shrinks the spinner inside the larger 32dp square.
        if (ThemeUtils.isLargeIconStyle(context)) {
            with(progressView) {
                val padding = ThemeUtils.dp2px(context, 6f)
                setPadding(padding, padding, padding, padding)
            }
        }
        addView(progressView, LayoutParams(sideLength, sideLength))
        addView(ivPlayPause, LayoutParams(sideLength, sideLength))
        addView(tvPlayTime, ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            topMargin = ThemeUtils.dp2px(context, 2F)
        })
    }

    /**
     * GONE rather than INVISIBLE removes the icon's space from the vertical layout while the
     * spinner shows.
     */
    override fun onLoadingChanged(loading: Boolean) {
        ivPlayPause.visibility = if (loading) View.GONE else View.VISIBLE
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // Subscribes for whatever callId holds now, which is empty if no log has been bound yet.
        subscribe()
    }

    /**
     * Detaching drops the subscription and stops the timer, so nothing keeps updating a view
     * that is off screen. callId is kept so reattaching observes the same log again.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        disposeSubscription()
        playTimer?.cancel()
        playTimer = null
    }

    fun setCallLog(callLog: CallLog) {
        // The early return skips rebinding the same log. A view that was detached keeps its
        // callId and resubscribes for it on attach.
        if (callId == callLog.callId) return
        // resetTimer also clears callId, but the next line overwrites it; here the call only stops
        // the previous log's ticking timer.
        resetTimer()
        callId = callLog.callId
        progressView.bindProgressId(callId)
        ivPlayPause.setImageResource(ThemeUtils.getAttrResId(context, R.attr.voicePlayIcon))
        if (!ThemeUtils.isLargeIconStyle(context)) {
            ivPlayPause.imageTintList = ColorStateList.valueOf(ThemeUtils.getAttrColor(context, android.R.attr.textColorPrimary))
        }
        // The duration is multiplied by 1000, so it is read as seconds: a duration of 7 shows
        // "0:07".
        val ro = JsonUtils.fromJson(callLog.fileUrlJson, ROFileUrl::class.java) as ROFileUrl
        val durationText = formatTime(ro.duration * 1000)
        tvPlayTime.text = durationText
        // Keeps the full duration so it can be shown again once playback ends
        tvPlayTime.tag = durationText
        // observe receives the id that was current at subscribe time, so an attached view must
        // resubscribe for the new id; a detached view does that in onAttachedToWindow.
        if (subscription != null) {
            disposeSubscription()
            subscribe()
        }
    }

    /**
     * isPlaying takes precedence. When not playing, isIdle restores the stored duration, otherwise
     * shouldResetTime freezes the label at the player's position, and with neither flag the label
     * is left unchanged.
     */
    fun updatePlayState(isPlaying: Boolean, isIdle: Boolean, shouldResetTime: Boolean) {
        if (isPlaying) {
            ivPlayPause.setImageResource(ThemeUtils.getAttrResId(context, R.attr.voicePauseIcon))
            if (!ThemeUtils.isLargeIconStyle(context)) {
                ivPlayPause.imageTintList = ColorStateList.valueOf(ThemeUtils.getAttrColor(context, android.R.attr.textColorPrimary))
            }
            // Runs until cancelled, refreshing the shown playback position
            playTimer?.cancel()
            // A Long.MAX_VALUE total makes it tick every 500ms until the not-playing branch,
            // resetTimer or detach cancels it.
            playTimer = object : CountDownTimer(Long.MAX_VALUE, 500) {
                override fun onTick(millisUntilFinished: Long) {
                    tvPlayTime.text = formatTime(TalkieManager.voicePlayer().getPlayPosition(callId))
                }

                override fun onFinish() {}
            }.start()
        } else {
            ivPlayPause.setImageResource(ThemeUtils.getAttrResId(context, R.attr.voicePlayIcon))
            if (!ThemeUtils.isLargeIconStyle(context)) {
                ivPlayPause.imageTintList = ColorStateList.valueOf(ThemeUtils.getAttrColor(context, android.R.attr.textColorPrimary))
            }
            playTimer?.cancel()
            playTimer = null
            if (isIdle) {
                tvPlayTime.text = tvPlayTime.tag as String
            } else if (shouldResetTime) {
                tvPlayTime.text = formatTime(TalkieManager.voicePlayer().getPlayPosition(callId))
            }
        }
    }

    /**
     * Forwards the state so the icon's enabled look follows the bubble's.
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        ivPlayPause.isEnabled = enabled
    }

    /**
     * Leaves the subscription as it is, so callers that need one for a new id must also call
     * disposeSubscription and subscribe.
     */
    fun resetTimer() {
        playTimer?.cancel()
        playTimer = null
        callId = ""
    }

    fun disposeSubscription() {
        subscription?.dispose()
        subscription = null
    }

    /**
     * The lambdas accept only valid VoicePlayStateEvents whose id equals callId at the time the
     * event arrives. isPaused is passed as shouldResetTime, so a pause shows the paused position
     * while an idle event restores the duration.
     */
    fun subscribe() {
        subscription = VoicePlayEventBus.observe(callId)
            .c0 { it is VoicePlayStateEvent }
            .x0 { it as VoicePlayStateEvent }
            .c0 { it.isValid && it.id == callId }
            .F0(AppSchedulers.uiScheduler())
            .T {
                updatePlayState(it.isPlaying, it.isIdle, it.isPaused)
            }
            .e1()
    }

}
