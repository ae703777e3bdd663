/*
 * Binds a call-log voice message to a row: the play/pause voice view, an optional transcript
 * bubble with a loading placeholder, and an error status line that may carry a link. The
 * constructor styles the transcript bubble, inserts the placeholder into contentView and caps
 * widths through constraint sets; bind then switches visibilities from voiceStatus and voiceText
 * on every rebind. The holder is also the seek bar listener. Seek progress counts 50 ms steps, and
 * lastProgress skips redundant time-text updates. A drag opens playbackPopup and a waveform
 * subscription, and onStopTrackingTouch tears both down after restarting playback at the chosen
 * position.
 */
package unnamed

import com.cyvabex.R
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Rect
import android.os.Build
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.im.view.IMProgressView
import com.zenrimex.cyvabex.im.view.IMVoiceView
import com.zenrimex.cyvabex.im.view.JTChatSpeechToTextLoadingView
import com.zenrimex.cyvabex.im.viewholder.CallLogViewHolder
import java.util.Locale

class VoiceMessageViewHolder(
    itemView: View, 
    viewType: Int, 
    adapterCallback: AdapterCallback<CallLog>, 
    recyclerView: RecyclerView
) : CallLogViewHolder(itemView, viewType, adapterCallback, recyclerView), SeekBar.OnSeekBarChangeListener {
    var loadingView: JTChatSpeechToTextLoadingView? = null
    /**
     * -1 means the total duration is shown; any other value is the last seek progress written to
     * the time text.
     */
    var lastProgress: Int = 0
    /**
     * Created in onStartTrackingTouch, then disposed and cleared in onStopTrackingTouch, so it
     * lives only while the user drags.
     */
    var progressSubscription: ij6? = null
    /**
     * Non-null only between onStartTrackingTouch and onStopTrackingTouch; onProgressChanged
     * mirrors progress into it when present.
     */
    var playbackPopup: PlaybackPopup? = null
    /**
     * Held in seconds: bind multiplies it by 1000 before formatting and setDuration, and it is 0
     * when the call log has no file.
     */
    var duration: Long = 0
    val rootView: View? = itemView.findViewById(R.id.root_view)
    val progressView: IMProgressView? = itemView.findViewById(R.id.progress_view)

    val transcriptView: AppCompatTextView? = this.itemView.findViewById(R.id.imdn_transcript)
    val statusTextView: AppCompatTextView? = this.itemView.findViewById(R.id.status_text)
    /**
     * Falls back to contentView when the layout has no voice_view; the cast fails if contentView
     * is not an IMVoiceView either.
     */
    val voiceView: IMVoiceView = this.itemView.findViewById(R.id.voice_view) ?: this.contentView as IMVoiceView

    init {
        this.voiceView.setOnPlayPauseClickListener(DispatchingClickListener(this.itemView, this.voiceView, adapterCallback))
        this.voiceView.setOnPlayPauseLongClickListener(PlayPauseLongClick(this, 0))
        this.voiceView.setOnSeekBarChangeListener(this)
        
        val density = Resources.getSystem().displayMetrics.density 
        
        transcriptView?.let { view ->
            val context = this@VoiceMessageViewHolder.itemView.context
            // viewType 17 picks the incoming bubble colour and the secondary text tint; every
            // other type uses the sent ones.
            val isIncoming = viewType == 17
            val sentStandard = if (isIncoming) R.attr.cc_chat_bubble_incoming_standard else R.attr.cc_chat_bubble_sent_standard
            val color = ColorStateList.valueOf(ThemeUtils.resolveThemeInt(context, sentStandard))
            
            // Same 17dp size on all four corners
            val cornerSize = density * 17.0f
            // At density 2.0 the shared corner size is 34 px; this shape model is reused below for
            // the placeholder's background.
            val shapeModelTL = t9a(0)
            shapeModelTL.a = nk9()
            shapeModelTL.b = nk9()
            shapeModelTL.c = nk9()
            shapeModelTL.d = nk9()
            shapeModelTL.e = h(cornerSize)
            shapeModelTL.f = h(cornerSize)
            shapeModelTL.g = h(cornerSize)
            shapeModelTL.h = h(cornerSize)
            shapeModelTL.i = iw2(0)
            shapeModelTL.j = iw2(0)
            shapeModelTL.k = iw2(0)
            shapeModelTL.l = iw2(0)
            
            // Main transcript shape
            val shape = x47(shapeModelTL)
            shape.u(color)
            
            // Adding 0.5 before toInt rounds to the nearest pixel: at density 2.625, 31.5 + 0.5
            // gives 32 px horizontally and 26.25 + 0.5 gives 26 px vertically.
            val hPad = (12.0f * density + 0.5f).toInt() // 12dp horizontal
            val vPad = (10.0f * density + 0.5f).toInt()  // 10dp vertical
            val shapeState = shape.b
            // The padding rect is created on first use because the next step writes into it in
            // place.
            if (shapeState.h == null) {
                shapeState.h = Rect()
            }
            shape.b.h.set(hPad, vPad, hPad, vPad)
            // Requests a redraw because the padding rect was changed in place.
            shape.invalidateSelf()
            
            view.background = shape
            view.setOnLongClickListener(PlayPauseLongClick(this@VoiceMessageViewHolder, 1))

            // Loading view
            val context3 = this@VoiceMessageViewHolder.itemView.context
            val context4 = this@VoiceMessageViewHolder.itemView.context
            val attr = if (isIncoming) android.R.attr.textColorSecondary else R.attr.cc_chat_bubble_sent_content_text_color
            val tintColor = ThemeUtils.resolveThemeInt(context4, attr)
            
            // The placeholder starts GONE; bind shows it only while voiceStatus is 1, and the
            // transcript text is emptied then.
            val loading = JTChatSpeechToTextLoadingView(context3, tintColor)
            loading.id = android.view.View.generateViewId()
            loading.visibility = android.view.View.GONE
            
            // A second drawable built from the same shape model gives the placeholder the same
            // corners and fill as the transcript.
            val loadingDrawable = x47(shapeModelTL)
            loadingDrawable.u(color)
            loading.background = loadingDrawable

            val layout = contentView as ConstraintLayout
            val params = jv1(0, 0)
            params.t = 0
            params.v = 0
            params.i = view.id
            params.l = view.id
            
            // At density 2.0 the placeholder gets 8 px start and end margins inside contentView.
            val hPadSml = (4.0f * density + 0.5f).toInt()
            params.marginStart = hPadSml
            params.marginEnd = hPadSml
            
            layout.addView(loading, params)
            this.loadingView = loading
            
            // Width of a one-second voice bubble plus its paddings
            val offset6dp = (28.0f * density + 0.5f).toInt()
            // At density 2.0 this is 56 + 32 + 72 px plus the width VoiceBubbleMetrics gives for
            // 1000 ms; maxWidth adds 2 × 24 px, so 208 px plus that width.
            val contentWidth = offset6dp + (16.0f * density + 0.5f).toInt() + (36.0f * density + 0.5f).toInt() + VoiceBubbleMetrics.widthForDuration(context4, 1000L)
            val maxWidth = (12.0f * density + 0.5f).toInt() * 2 + contentWidth
            
            this.contentView?.let { contentPanel ->
                (contentPanel.parent as ConstraintLayout).let { parentLayout ->
                    val constraintSet = tv1()
                    // maxWidth is written into the contentPanel entry of a constraint set built
                    // from the parent layout.
                    constraintSet.e(parentLayout)
                    constraintSet.j(contentPanel.id).e.c0 = maxWidth
                    constraintSet.b(parentLayout)
                }
                (contentPanel as ConstraintLayout).let { selfLayout ->
                    val constraintSet = tv1()
                    constraintSet.e(selfLayout)
                    val textId = view.id
                    // The transcript inside contentPanel gets maxWidth less two 4 dp margins, 16
                    // px less at density 2.0, the same 4 dp used for the placeholder's margins.
                    val marginReserved = maxWidth - (4.0f * density + 0.5f).toInt() * 2
                    constraintSet.j(textId).e.c0 = marginReserved
                    constraintSet.b(selfLayout)
                }
            }
        }
        // Starts at the sentinel so a playback reset to 0 does not overwrite the duration text
        // that bind sets.
        this.lastProgress = -1
    }

    override fun bind(callLog: CallLog, showDate: Boolean) {
        super.bind(callLog, showDate)
        // A null file means the call log cannot be played: duration becomes 0, and the entry is
        // logged and reported.
        val content = callLog.`realmGet$fileUrl`()
        
        if (content == null) {
            this.duration = 0L
            AppLog.log("JTVoiceMessageHolder", "display voice message for invalid callLog:$callLog")
            val logLine = callLog.content.orEmpty()
            val logMsgId = callLog.imdnId
            // reportedContents remembers content strings already reported, so repeated binds of
            // the same broken entry report it once while the string stays there.
            if (!StateTipsFormatter.reportedContents.contains(logLine)) {
                StateTipsFormatter.reportedContents.add(logLine)
                DiagnosticsHandler.report("invalid_audio_call_log_imdnId:$logMsgId,content:$logLine", "invalid_audio_call_log", false)
            }
        } else {
            this.duration = content.duration
        }

        // duration is in seconds, so 75 becomes 75000 ms before formatting.
        val timeText = TimeFormat.formatMinutesSeconds(this.duration * 1000)
        this.voiceView.setText(timeText)
        
        val isLoading = callLog.voiceStatus == 1
        // A transcript counts only when voiceStatus is 0 and the text is non-blank; with any other
        // status that is not loading, the transcript view stays GONE.
        val hasTranscript = (callLog.voiceStatus == 0 && content?.transcript != null && !content.transcript.isBlank())
        
        val lp = this.voiceView.layoutParams as jv1
        // -2 is WRAP_CONTENT; 0 is used only when a transcript is shown, the same flag that is
        // passed to setDuration.
        lp.width = if (hasTranscript) 0 else -2
        this.voiceView.layoutParams = lp

        this.voiceView.setDuration(this.duration * 1000, hasTranscript)
        this.voiceView.messageKey = callLog.imdnId
        this.voiceView.chatPlayer = ChatVoicePlayback.player
        this.voiceView.isEnabled = !showDate
        
        this.rootView?.visibility = if (callLog.state == 102) View.GONE else View.VISIBLE
        this.progressView?.url = callLog.imdnId
        
        this.transcriptView?.let { view ->
            view.text = if (isLoading) "" else content?.transcript
            // INVISIBLE while loading keeps the view's space in the layout; without a transcript
            // it is GONE.
            view.visibility = if (isLoading) View.INVISIBLE else if (hasTranscript) View.VISIBLE else View.GONE
        }
        this.loadingView?.visibility = if (isLoading) View.VISIBLE else View.GONE
        
        this.statusTextView?.let { view ->
            val errorType = callLog.voiceText
            // The status line shows only when not loading and voiceText is non-empty; that value
            // picks the message, and unknown values fall back to the generic speech-to-text error.
            val showError = !isLoading && !errorType.isNullOrEmpty()
            view.visibility = if (showError) View.VISIBLE else View.GONE
            
            if (showError) {
                val text = if (errorType == null) {
                    view.context.getString(R.string.im_speech_to_text_error_msg)
                } else when (errorType) {
                    "noNetwork" -> view.context.getString(R.string.network_error_try_again_later)
                    "undeterminedLanguage" -> view.context.getString(R.string.undetected_language_message)
                    "missingLanguage" -> {
                        val context = view.context
                        val code = callLog.extraInfo
                        val appLocale = ContactLocaleUtils.getAppLocale()
                        val displayName = Locale.forLanguageTag(code ?: "").getDisplayLanguage(appLocale)
                        context.getString(R.string.missing_language_message, displayName)
                    }
                    "insufficientStorage" -> view.context.getString(R.string.low_storage_space_message)
                    "noSpeech" -> view.context.getString(R.string.no_speech_message)
                    "unsupportedLanguage" -> view.context.getString(R.string.unsupported_language_message)
                    "downloadFail" -> view.context.getString(R.string.failed_to_download_audio)
                    else -> view.context.getString(R.string.im_speech_to_text_error_msg)
                }
                
                var linkText: Int? = null
                // The link is offered only on API 26 or later, in a 64-bit process whose first
                // supported ABI is arm64-v8a; elsewhere the plain message is shown.
                if (BuildVersion.isAtLeast(26) && android.os.Process.is64Bit()) {
                    val abis = Build.SUPPORTED_ABIS
                    if (abis.firstOrNull() == "arm64-v8a") {
                        linkText = when {
                            // missingLanguage gets the link only when extraInfo holds a non-empty
                            // language code.
                            errorType == "missingLanguage" && !callLog.extraInfo.isNullOrEmpty() -> R.string.learn_more
                            errorType == "undeterminedLanguage" -> R.string.confirm_the_transcription_language
                            else -> null
                        }
                    }
                }

                if (linkText != null) {
                    val builder = SpannableStringBuilder(text)
                    builder.append(' ')
                    // The clickable span covers only the appended link text: for a 10-character
                    // message, start is 11, just past the added space.
                    val start = builder.length
                    builder.append(view.context.getString(linkText))
                    builder.setSpan(ActionClickableSpan(this, callLog, view, 3), start, builder.length, 0)
                    view.text = builder
                } else {
                    view.text = text
                }
                // LinkMovementMethod makes the span clickable; it is reset to null otherwise
                // because a recycled holder may have shown a link before.
                view.movementMethod = if (linkText != null) LinkMovementMethod.getInstance() else null
            }
        }
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        // Each progress unit is 50 ms, so progress 40 stands for 2000 ms.
        val progressMs = (progress * 50).toLong()
        // Progress 0 not from the user is treated as a playback reset: the total, seekBar.max × 50
        // ms, is shown once and lastProgress returns to -1.
        if (progress == 0 && !fromUser) {
            if (this.lastProgress != -1) {
                this.lastProgress = -1
                val formatted = TimeFormat.formatMinutesSeconds((seekBar.max * 50).toLong())
                this.voiceView.setText(formatted)
            }
        } else if (this.lastProgress == progress) {
            // Already showing
        } else {
            this.lastProgress = progress
            val formatted = TimeFormat.formatMinutesSeconds(progressMs)
            this.voiceView.setText(formatted)
        }
        
        // While dragging, the popup's seek bar and time text follow the same progress.
        this.playbackPopup?.let {
            it.seekBar.progress = progress
            val formatted = TimeFormat.formatMinutesSeconds(progressMs)
            it.timeView.text = formatted
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
        ProHelper.getInstance().setIMVoicePlayPauseBtnDrawable(this.voiceView.context, this.voiceView.playPauseButton, ThemeUtils.resolveThemeResourceId(this.voiceView.context, R.attr.cc_chat_play_btn), this.voiceView.autoPlay)
        val callLog = this.itemView.tag as CallLog
        
        // A playing talkie stream is stopped; otherwise the chat player is paused, so nothing
        // plays while the user seeks.
        if (TalkieManager.talkieActive && TalkieManager.playerHolder.isPlaying(null)) {
            val player = TalkieManager.playerHolder.target as TalkieContinuousMediaPlayer
            player.stopCurrentIfPlayable()
        } else {
            ChatVoicePlayback.player.pause()
        }
        
        this.playbackPopup = PlaybackPopup(this.itemView.context, null, this.duration, true).apply {
            animationStyle = 2132083036
            showAt(this@VoiceMessageViewHolder.voiceView, callLog.isIncoming)
        }
        
        val waveform = WaveformUtils.prepareLogWaveform(this.itemView.context, callLog)
        val onNext = CallbackAdapter2(SwitchFunction1(this, 4), 9)
        // The subscription is kept so onStopTrackingTouch can dispose of it when the drag ends.
        this.progressSubscription = a68(waveform, onNext, hhd.d, hhd.c).C(g68.a).G()
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
        val callLog = this.itemView.tag as CallLog
        // Progress is turned back into milliseconds, so 30 gives 1500 ms, and playback restarts
        // from there on whichever player holds the call log.
        val durationValue = seekBar.progress * 50
        
        if (TalkieManager.talkieActive && TalkieManager.playerHolder.hasTask(callLog)) {
            TalkieManager.playerHolder.playContinuously(callLog, durationValue)
        } else {
            ChatVoicePlayback.player.startPlayback(callLog, durationValue)
        }

        // Clearing both fields restores the idle state that onProgressChanged checks before
        // updating the popup.
        this.progressSubscription?.let { gl2.dispose(it) }
        this.progressSubscription = null
        this.playbackPopup?.dismiss()
        this.playbackPopup = null
    }
}
