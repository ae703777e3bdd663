/*
 * Shows a hold-to-record voice overlay. startRecording moves the icon, content panel and delete
 * icon from their bottom-center resting place onto the record button and makes the view visible;
 * the host then forwards touch events to handleTouch. Vertical moves slide the content panel up
 * within a clamped range, and once the panel is more than maxSlide above its start the view
 * switches to cancel styling. Lifting the finger tells the listener to finish or cancel, and
 * hideAndReset hides the view without notifying it.
 */
package com.zenrimex.cyvabex.im

import android.content.Context
import android.graphics.Color
import android.view.MotionEvent
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat

import com.cyvabex.R
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.view.RecordVoiceVolatilityView

import voice.RecordVoiceListener

import utils.ColorTools
import utils.DrawableTint
import utils.ThemeColors
import utils.ViewTint

import kotlin.math.max
import kotlin.math.min

class IMRecordVoiceView(context: Context) : ConstraintLayout(context) {
    /**
     * How far up, in pixels, the content must travel from its start before the gesture counts as a
     * cancel.
     */
    private val maxSlide = context.resources.getDimensionPixelSize(R.dimen.im_record_voice_cancel_distance)
    private val deleteIcon: ImageView
    private val contentLayout: ConstraintLayout
    private val recordIcon: ImageView
    private val durationText: TextView
    private val volatilityView: RecordVoiceVolatilityView
    private val hintText: TextView
    var recording = false
    private var pointerDown = false
    /**
     * Holds the cancel state that was last drawn, so drag restyles the view only when the zone
     * actually changes.
     */
    private var inCancelZone = false
    /**
     * The content's translationY at rest after startRecording; both the drag clamp and the cancel
     * test measure from it.
     */
    private var baseY = 0
    private var lastRawY = 0f
    var listener: RecordVoiceListener? = null

    init {
        inflate(context, R.layout.view_im_record_voice, this)
        deleteIcon = findViewById(R.id.im_record_voice_delete)
        contentLayout = findViewById(R.id.im_record_voice_content)
        recordIcon = findViewById(R.id.im_record_voice_icon)
        durationText = findViewById(R.id.im_record_voice_duration)
        volatilityView = findViewById(R.id.im_record_voice_volatility)
        hintText = findViewById(R.id.im_record_voice_hint)

        durationText.background = DrawableTint.tint(durationText.background,
                ThemeColors.resolve(context, R.attr.im_record_voice_duration_color))
        ProHelper.getInstance().setIMRecordVoiceIconColor(context, deleteIcon)
        ProHelper.getInstance().setIMRecordVoiceIconColor(context, recordIcon)

        visibility = View.GONE
    }

    fun translateContent(delta: Float) {
        // Keeps translationY between baseY and a point maxSlide plus the delete icon height above
        // it. With baseY -400, maxSlide 200 and an icon 60 high, every request lands in the range
        // -660 to -400.
        contentLayout.translationY = min(baseY.toFloat(),
                max(delta, baseY - maxSlide - deleteIcon.height.toFloat()))
    }

    fun handleTouch(event: MotionEvent) {
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                // Moves count only while recording with a single pointer down. dy is the raw
                // screen distance since the last counted move.
                if (recording && !pointerDown) {
                    val rawY = event.rawY
                    val dy = rawY - lastRawY
                    drag(dy)
                    lastRawY = rawY
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                volatilityView.setStop(true)
                pointerDown = false
                recording = false
                // A system cancel always cancels. A normal lift cancels only if the content sits
                // in the cancel zone.
                if (event.actionMasked == MotionEvent.ACTION_CANCEL || isCancelZone()) {
                    listener?.onRecordCancel()
                } else {
                    listener?.onRecordFinish()
                }
            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                pointerDown = true
            }
            MotionEvent.ACTION_POINTER_UP -> {
                pointerDown = false
            }
        }
    }

    fun drag(dy: Float) {
        translateContent(contentLayout.translationY + dy)
        if (isCancelZone()) {
            if (!inCancelZone) {
                inCancelZone = true
                updateCancelUi(true)
            }
        } else {
            if (inCancelZone) {
                inCancelZone = false
                updateCancelUi(false)
            }
        }
    }

    /**
     * With baseY -400 and maxSlide 200, the zone begins above -600, so the user must drag more
     * than 200 px up; the clamp stops the content at -660.
     */
    fun isCancelZone() = contentLayout.translationY < -maxSlide + baseY

    fun isRecording() = recording

    fun startRecording(recordBtn: View, rawY: Float, recordIconSize: Int) {
        recording = true

        val recordIconLp = recordIcon.layoutParams
        // The layout params are reassigned only when the size differs, so an unchanged icon does
        // not trigger a new layout request.
        if (recordIconLp.width != recordIconSize || recordIconLp.height != recordIconSize) {
            recordIconLp.width = recordIconSize
            recordIconLp.height = recordIconSize
            recordIcon.layoutParams = recordIconLp
        }
        updateCancelUi(false)
        durationText.text = null
        volatilityView.clearSamples()
        volatilityView.setStop(false)

        // offset from the icon's resting place (bottom center of the parent) to the record button's center
        val recordLocation = IntArray(2)
        recordBtn.getLocationInWindow(recordLocation)
        val targetLocation = IntArray(2)
        // The parent is cast to View, so the view must already be attached when recording starts.
        val parent = parent as View
        val parentLocation = IntArray(2)
        parent.getLocationInWindow(parentLocation)
        targetLocation[0] = parentLocation[0] + parent.width / 2 - recordIconSize / 2
        targetLocation[1] = parentLocation[1] + parent.height - recordIconSize
        // Example: a parent at window position (0,1000) that is 1080 by 800, with a 120-px icon,
        // puts the icon's resting center at (540,1740). A 100-px button at (900,1700) has its
        // center at (950,1750), which gives dx 410 and dy 10.
        val dx = recordLocation[0] + recordBtn.width / 2 - (targetLocation[0] + recordIconSize / 2)
        val dy = recordLocation[1] + recordBtn.height / 2 - (targetLocation[1] + recordIconSize / 2)
        baseY = dy
        deleteIcon.translationX = dx.toFloat()
        deleteIcon.translationY = dy.toFloat()
        contentLayout.translationX = dx.toFloat()
        contentLayout.translationY = dy.toFloat()
        recordIcon.translationX = dx.toFloat()
        recordIcon.translationY = dy.toFloat()
        visibility = View.VISIBLE

        // Seeds the drag baseline with the touch that started recording, so the first move is
        // measured from that point.
        lastRawY = rawY
        listener?.onRecordStart()
    }

    /**
     * Hides the view without calling the listener, unlike a lift handled in handleTouch.
     */
    fun hideAndReset() {
        volatilityView.setStop(true)
        pointerDown = false
        recording = false
        visibility = View.GONE
    }

    fun updateContentTint(cancel: Boolean) {
        if (cancel) {
            ViewTint.tint(contentLayout, ContextCompat.getColor(context, R.color.im_record_voice_cancel))
        } else {
            ViewTint.tint(contentLayout, ThemeColors.resolve(context, R.attr.im_record_voice_tint_color))
        }
    }

    fun updateIconTint(cancel: Boolean) {
        if (cancel) {
            ViewTint.tint(recordIcon, ContextCompat.getColor(context, R.color.im_record_voice_cancel))
        } else {
            val tintColor = ThemeColors.resolve(context, R.attr.im_record_voice_tint_color)

            val hsv = floatArrayOf(0f, 0f, 0f)
            Color.colorToHSV(tintColor, hsv)
            // Outside the cancel zone, the icon uses the tint color with its HSV value lowered by
            // 0.12 (for example, 0.80 becomes 0.68), so it draws darker than the content panel
            // tinted from the same attribute.
            ViewTint.tint(recordIcon, ColorTools.withValue(tintColor, hsv[2] - 0.12f))
        }
    }

    fun updateCancelUi(cancel: Boolean) {
        ProHelper.getInstance()
                .setIMRecordVoiceDeleteBackground(context, deleteIcon, cancel)
        updateContentTint(cancel)
        updateIconTint(cancel)
        hintText.setText(if (cancel) R.string.im_record_voice_cancel_hint else R.string.im_record_voice_normal_hint)
    }

    fun showDuration(duration: Long) {
        // A duration of 12 is shown as 12".
        durationText.text = "$duration\""
    }

    fun showVolume(value: Int) {
        volatilityView.setVolume(value)
    }
}
