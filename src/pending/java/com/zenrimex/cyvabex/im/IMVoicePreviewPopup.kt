/*
 * A popup that previews a voice clip as a waveform seek bar with a seconds label. The constructor
 * inflates and sizes the view and sets the bar's range from the clip length. showAtAnchorView then
 * places the popup beside an anchor, and setProgress moves the bar and rewrites the label as
 * playback advances. The window never takes focus or touches.
 */
package com.zenrimex.cyvabex.im

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenrimex.cyvabex.hasScreenLayoutSize600
import com.zenrimex.cyvabex.im.audio.AudioWaveInfo
import com.zenrimex.cyvabex.popup.BasePopup
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrDp
import com.zenrimex.cyvabex.view.WaveFormSeekBar
import com.cyvabex.R
import com.cyvabex.ui.MtcUtils
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

class IMVoicePreviewPopup constructor(context: Context, audioWaveInfo: AudioWaveInfo, duration: Long)
    : BasePopup<IMVoicePreviewPopup>() {

    private val decimalFormat: DecimalFormat
    private val tvDuration: TextView
    private val seekBar: WaveFormSeekBar

    init {
        // The pattern pads to two digits and appends the quote marks literally, so 5 formats as
        // "05’’".
        decimalFormat = (NumberFormat.getNumberInstance(Locale.US) as DecimalFormat).apply {
            applyPattern("00’’")
        }
        val contentView = View.inflate(context, R.layout.pop_voice_preview, null)
        setContext(context)
        setContentView(contentView)
        val cvVoicePreviewContainer = contentView.findViewById<View>(R.id.cvVoicePreviewContainer)
        val lp = cvVoicePreviewContainer.layoutParams as ViewGroup.MarginLayoutParams
        var leftRightMargin = 0
        // The width comes from a theme attribute. A value of 0 means it is unset, so the popup
        // fills the display width minus 28dp on each side.
        var width = context.getAttrDp(R.attr.imVoicePreviewViewWidth).toInt()
        if (width == 0) {
            leftRightMargin = context.dp2px(28f)
            width = MtcUtils.getDisplayWidth(context) - leftRightMargin * 2
        }
        lp.width = width
        lp.leftMargin = leftRightMargin
        lp.rightMargin = leftRightMargin
        cvVoicePreviewContainer.layoutParams = lp
        tvDuration = contentView.findViewById(R.id.tvDuration)
        tvDuration.text = decimalFormat.format(duration)
        seekBar = contentView.findViewById(R.id.waveFormSeekBar)
        // The duration is in seconds and is converted to milliseconds before being mapped to
        // progress units.
        seekBar.max = IMUtils.millis2Progress(duration * 1000)
        seekBar.setWaveData(audioWaveInfo.waveForm)
    }

    override fun initAttributes() {}

    override fun initViews(view: View, popup: IMVoicePreviewPopup) {
        popupWindow.isFocusable = false
        popupWindow.isTouchable = false
    }

    /**
     * On screens without layout size 600, the gravity and offset stay 0. Otherwise, top and bottom
     * placement pick different gravities and a 16dp offset in opposite directions.
     */
    fun showAtAnchorView(anchor: View, top: Boolean): IMVoicePreviewPopup {
        var yGravity = 0
        var yOff = 0
        if (!anchor.context.hasScreenLayoutSize600()) {
            // do nothing
        } else if (top) {
            yGravity = 3
            yOff = anchor.context.dp2px(-16f)
        } else {
            yGravity = 4
            yOff = anchor.context.dp2px(16f)
        }
        return super.showAtAnchorView(anchor, yGravity, 1, yOff, 0) as IMVoicePreviewPopup
    }

    fun setProgress(progress: Int) {
        seekBar.progress = progress
        // Integer division truncates to whole seconds, so 4,999 ms shows as "04’’".
        tvDuration.text = decimalFormat.format(IMUtils.progress2Millis(progress) / 1000)
    }
}
