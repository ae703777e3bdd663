/*
 * Renders one conversation's CallLog rows in a RecyclerView, with a separate layout for each
 * message kind and for incoming versus outgoing. onCreateViewHolder does the per-holder setup
 * once: theme bubble backgrounds, voice and doodle listeners, and the child click on the content
 * view. convert then binds each row in two stages. convertCommon first sets the decoration every
 * row shares (top spacing, date header, sender name, avatar, check box, send state, reply preview,
 * reactions), working from the row's neighbours. A per-kind binder, chosen by itemViewType, then
 * parses the message's JSON content or userData. checkMode and checkList drive selection,
 * personMap caches senders, and the listener fields receive clicks by adapter position.
 */
package com.zenrimex.cyvabex.im

import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.SeekBar
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat

import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.DrawableImageViewTarget
import com.bumptech.glide.request.target.Target
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.zenrimex.cyvabex.NameCardPreviewFragment
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo
import com.zenrimex.cyvabex.bean.ImDoodleInfo
import com.zenrimex.cyvabex.bean.ImGifInfo
import com.zenrimex.cyvabex.sticker.ROImSticker
import com.zenrimex.cyvabex.bean.ImSystemInfo
import com.zenrimex.cyvabex.bean.JSONHelper
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.calllog.isRecall
import com.zenrimex.cyvabex.calllog.toCallLogChatList
import com.zenrimex.cyvabex.calllog.guide.GuideFixedHelpers
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils
import com.zenrimex.cyvabex.conf.utils.ConfCallLogUtils
import com.zenrimex.cyvabex.doodle.DoodleData
import com.zenrimex.cyvabex.doodle.DoodleDelegate
import com.zenrimex.cyvabex.doodle.DoodleDelegateData
import com.zenrimex.cyvabex.doodle.DoodleLayout
import com.zenrimex.cyvabex.doodle.DoodleListenerAdapter
import com.zenrimex.cyvabex.doodle.loader.DoodleAction
import com.zenrimex.cyvabex.doodle.loader.DoodleGlide
import com.zenrimex.cyvabex.doodle.loader.OnDoodleRequestListener
import com.zenrimex.cyvabex.exception.MtcException
import com.zenrimex.cyvabex.format.JtFormatter
import com.zenrimex.cyvabex.im.sticker.StickerUtils
import com.zenrimex.cyvabex.im.view.ChatReactFlexboxLayout
import com.zenrimex.cyvabex.im.view.IMImageMaskView
import com.zenrimex.cyvabex.im.view.IMPercentView
import com.zenrimex.cyvabex.im.view.IMProgressView
import com.zenrimex.cyvabex.im.view.IMVideoLayout
import com.zenrimex.cyvabex.im.view.IMVoiceView
import com.zenrimex.cyvabex.loader.GlideApp
import com.zenrimex.cyvabex.loader.ImageLoader
import com.zenrimex.cyvabex.loader.JTImageLoader
import com.zenrimex.cyvabex.loader.getEncryptedContentUri
import com.zenrimex.cyvabex.manager.soundrecorder.SoundRecorderManager
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.oss.guessUrl
import unnamed.MovesPlayListener
import unnamed.ServerFriendUtils
import com.zenrimex.cyvabex.profile.JTProfileManager
import com.zenrimex.cyvabex.utils.FileUtils
import com.zenrimex.cyvabex.utils.MtcExtUtils
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils
import com.zenrimex.cyvabex.utils.TimeUtils
import com.zenrimex.cyvabex.utils.dp2px
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.px2dp
import com.zenrimex.cyvabex.utils.supportSendNewFriendRequest
import com.zenrimex.cyvabex.view.AvatarView
import com.zenrimex.cyvabex.view.JTLinkedTextView
import com.cyvabex.R
import com.cyvabex.ui.MtcDelegate
import com.cyvabex.ui.MtcThemeColor
import com.pnikosis.materialishprogress.ProgressWheel

import io.realm.Realm

import java.io.File
import java.text.DecimalFormat
import java.text.NumberFormat
import java.util.Locale

import org.json.JSONObject

/**
 * Each CallLog supplies its own view type to the multi-item base adapter. realm is used only to
 * look up or create sender records in getPerson. isImageOnlyFromCache is passed to the thumbnail
 * loaders, except for photos whose path is a GIF.
 */
class ChatListAdapter(
    data: List<CallLog>,
    private val realm: Realm,
    private val showSenderName: Boolean,
    private val isImageOnlyFromCache: Boolean,
) : BaseMultiItemQuickAdapter<CallLog, BaseViewHolder>(data) {

    /**
     * When true, rows show selection check boxes, voice views are disabled, and person taps in
     * mention text are ignored. The flag takes effect only on rows that are rebound after it
     * changes.
     */
    var checkMode = false
    /**
     * Receives ACTION_RE_EDIT when the re-edit link on an outgoing recalled text notice is tapped.
     */
    var onActionClickListener: OnActionClickListener? = null
    /**
     * Called from mention spans in text rows, but only for non-group uids and only when checkMode
     * is off.
     */
    var onPersonClickListener: OnPersonClickListener? = null
    /**
     * Receives voice play, seek and touch events, keyed by the holder's adapter position at the
     * moment of the event.
     */
    var onVoiceEventListener: OnVoiceEventListener? = null

    /**
     * Used as the top padding when a row starts a new group or a new sender run; normalPaddingTop
     * is used otherwise.
     */
    private val largePaddingTop: Int by lazy { mContext.dp2px(12F) }
    private val normalPaddingTop: Int by lazy { mContext.dp2px(2F) }
    /**
     * The same value is passed as both width and height when loading the reply preview thumbnail,
     * so that thumbnail is square.
     */
    private val replyThumbnailSize: Int by lazy { mContext.dp2px(36F) }
    /**
     * Square edge, in pixels, used for doodle thumbnails. It is converted back to dp in
     * convertDoodle to work out the sticker scale.
     */
    private val doodleSize: Int by lazy { mContext.resources.getDimensionPixelSize(R.dimen.im_image_max_size) }
    /**
     * Formats the voice duration in seconds, zero-padded to at least two digits and followed by
     * the literal suffix characters. For example, 7 gives "07’’" and 125 gives "125’’". Locale.US
     * keeps the digits ASCII whatever the device locale is.
     */
    private val voiceTimeFormat by lazy {
        (NumberFormat.getNumberInstance(Locale.US) as DecimalFormat).apply {
            applyPattern("00’’")
        }
    }
    /**
     * Holds the messages currently selected in check mode. Membership is tested with contains, so
     * it relies on CallLog equality. This adapter only reads the list; whatever mutates it must
     * also trigger a rebind.
     */
    val checkList = mutableListOf<CallLog>()
    /**
     * Caches one Person per sender uid for the adapter's lifetime. Nothing in this file removes
     * entries, so a sender's first resolved profile is reused on every later bind.
     */
    private val personMap = mutableMapOf<String/*senderUid*/, Person/*sender*/>()

    /**
     * Registers a layout for every view type constant. A type with no registration here has no
     * layout to inflate.
     */
    init {
        addItemType(ITEM_TYPE_GUIDE, R.layout.row_item_message_guide)
        addItemType(ITEM_TYPE_INFO, R.layout.row_item_message_info)
        addItemType(ITEM_TYPE_CALL_IN, R.layout.row_item_message_call_in)
        addItemType(ITEM_TYPE_CALL_OUT, R.layout.row_item_message_call_out)
        addItemType(ITEM_TYPE_TEXT_IN, R.layout.row_item_message_text_in)
        addItemType(ITEM_TYPE_TEXT_OUT, R.layout.row_item_message_text_out)
        addItemType(ITEM_TYPE_NAME_CARD_IN, R.layout.row_item_message_name_card_in)
        addItemType(ITEM_TYPE_NAME_CARD_OUT, R.layout.row_item_message_name_card_out)
        addItemType(ITEM_TYPE_PHOTO_IN, R.layout.row_item_message_image_in)
        addItemType(ITEM_TYPE_PHOTO_OUT, R.layout.row_item_message_image_out)
        addItemType(ITEM_TYPE_MOVIE_IN, R.layout.row_item_message_video_in)
        addItemType(ITEM_TYPE_MOVIE_OUT, R.layout.row_item_message_video_out)
        addItemType(ITEM_TYPE_LINK_IN, R.layout.row_item_message_link_in)
        addItemType(ITEM_TYPE_LINK_OUT, R.layout.row_item_message_link_out)
        addItemType(ITEM_TYPE_VOICE_IN, R.layout.row_item_message_voice_in)
        addItemType(ITEM_TYPE_VOICE_OUT, R.layout.row_item_message_voice_out)
        addItemType(ITEM_TYPE_LOCATION_IN, R.layout.row_item_message_location_in)
        addItemType(ITEM_TYPE_LOCATION_OUT, R.layout.row_item_message_location_out)
        addItemType(ITEM_TYPE_STICKER_IN, R.layout.row_item_message_sticker_in)
        addItemType(ITEM_TYPE_STICKER_OUT, R.layout.row_item_message_sticker_out)
        addItemType(ITEM_TYPE_GIF_IN, R.layout.row_item_message_gif_in)
        addItemType(ITEM_TYPE_GIF_OUT, R.layout.row_item_message_gif_out)
        addItemType(ITEM_TYPE_GROUP_INVITE_IN, R.layout.row_item_message_group_invite_in)
        addItemType(ITEM_TYPE_GROUP_INVITE_OUT, R.layout.row_item_message_group_invite_out)
        addItemType(ITEM_TYPE_CONF_SCHEDULED_IN, R.layout.row_item_message_conf_scheduled_in)
        addItemType(ITEM_TYPE_CONF_SCHEDULED_OUT, R.layout.row_item_message_conf_scheduled_out)
        addItemType(ITEM_TYPE_DOODLE_IN, R.layout.row_item_message_doodle_in)
        addItemType(ITEM_TYPE_DOODLE_OUT, R.layout.row_item_message_doodle_out)
        addItemType(ITEM_TYPE_CHAT_HISTORY_IN, R.layout.row_item_message_chat_history_in)
        addItemType(ITEM_TYPE_CHAT_HISTORY_OUT, R.layout.row_item_message_chat_history_out)
        // Unsupported messages reuse the incoming text layout, so convertUnknown can treat
        // R.id.content as a TextView.
        addItemType(ITEM_TYPE_UNKNOWN, R.layout.row_item_message_text_in)
    }

    /**
     * The work here runs once per created holder rather than on every bind, so it must not depend
     * on any particular message. Bubble drawables come only from the theme, and listeners look up
     * the current position when they fire.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateViewHolder(parent, viewType)
        // Sticker rows put the bubble on tv_content, the text fallback view. Both group invite
        // types use the incoming bubble. Types not listed keep the background from their layout.
        when (viewType) {
            ITEM_TYPE_CALL_IN -> {
                ViewCompat.setBackground(
                    holder.getView(R.id.content),
                    MtcThemeColor.getImIncomingBubbleDrawable(mContext)
                )
            }
            ITEM_TYPE_CALL_OUT -> {
                ViewCompat.setBackground(
                    holder.getView(R.id.content),
                    MtcThemeColor.getImOutgoingBubbleDrawable(mContext)
                )
            }
            ITEM_TYPE_TEXT_IN -> {
                ViewCompat.setBackground(
                    holder.getView(R.id.content),
                    MtcThemeColor.getImIncomingBubbleDrawable(mContext)
                )
            }
            ITEM_TYPE_TEXT_OUT -> {
                ViewCompat.setBackground(
                    holder.getView(R.id.content),
                    MtcThemeColor.getImOutgoingBubbleDrawable(mContext)
                )
            }
            ITEM_TYPE_VOICE_IN -> {
                ViewCompat.setBackground(
                    holder.getView(R.id.content),
                    MtcThemeColor.getImIncomingBubbleDrawable(mContext)
                )
            }
            ITEM_TYPE_VOICE_OUT -> {
                ViewCompat.setBackground(
                    holder.getView(R.id.content),
                    MtcThemeColor.getImOutgoingBubbleDrawable(mContext)
                )
            }
            ITEM_TYPE_STICKER_IN -> {
                ViewCompat.setBackground(
                    holder.getView(R.id.tv_content),
                    MtcThemeColor.getImIncomingBubbleDrawable(mContext)
                )
            }
            ITEM_TYPE_STICKER_OUT -> {
                ViewCompat.setBackground(
                    holder.getView(R.id.tv_content),
                    MtcThemeColor.getImOutgoingBubbleDrawable(mContext)
                )
            }
            ITEM_TYPE_GROUP_INVITE_IN,
            ITEM_TYPE_GROUP_INVITE_OUT -> {
                ViewCompat.setBackground(
                    holder.getView(R.id.content),
                    MtcThemeColor.getImIncomingBubbleDrawable(mContext)
                )
            }
            ITEM_TYPE_DOODLE_IN,
            ITEM_TYPE_DOODLE_OUT -> {
                // Tints the doodle download spinner's indeterminate drawable. The ?. skips the
                // tint when the ProgressBar has no indeterminate drawable.
                val pbDownloading = holder.getView<ProgressBar>(R.id.pbDownloading)
                pbDownloading.indeterminateDrawable?.setColorFilter(Color.parseColor("#bdbdbd"), PorterDuff.Mode.SRC_ATOP)
            }
            ITEM_TYPE_CHAT_HISTORY_IN -> {
                ViewCompat.setBackground(holder.getView(R.id.content), MtcThemeColor.getImIncomingBubbleDrawable(mContext))
            }
            ITEM_TYPE_CHAT_HISTORY_OUT -> {
                ViewCompat.setBackground(holder.getView(R.id.content), MtcThemeColor.getImOutgoingBubbleDrawable(mContext))
            }
            ITEM_TYPE_UNKNOWN -> {
                ViewCompat.setBackground(
                    holder.getView(R.id.content),
                    MtcThemeColor.getImIncomingBubbleDrawable(mContext)
                )
            }
        }
        // Listeners are attached here once and read holder.adapterPosition when they fire, so a
        // recycled holder reports its current row. That value is RecyclerView.NO_POSITION (-1)
        // while the row is being removed.
        if (viewType == ITEM_TYPE_VOICE_IN || viewType == ITEM_TYPE_VOICE_OUT) {
            val voiceView = holder.getView<IMVoiceView>(R.id.content)
            voiceView.setOnPlayPauseClickListener {
                // Passes the seek bar's current progress converted by IMUtils.progress2Millis, so
                // playback can start from the position the user dragged to.
                onVoiceEventListener?.onVoiceMediaButtonClick(
                    holder.adapterPosition,
                    IMUtils.progress2Millis(voiceView.progress)
                )
            }
            voiceView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    onVoiceEventListener?.onVoiceProgressChanged(holder.adapterPosition, voiceView, progress, fromUser)
                }

                override fun onStartTrackingTouch(seekBar: SeekBar) {
                    onVoiceEventListener?.onVoiceStartTrackingTouch(holder.adapterPosition, voiceView)
                }

                override fun onStopTrackingTouch(seekBar: SeekBar) {
                    onVoiceEventListener?.onVoiceStopTrackingTouch(holder.adapterPosition, voiceView)
                }
            })
            // Once the playback progress view becomes visible, the unread dot is hidden. This
            // listener never shows the dot again; convertVoice restores it on the next bind if
            // needed.
            holder.itemView.findViewById<IMProgressView?>(R.id.progress_view)?.setOnVisibleChangeListener(object : IMProgressView.OnVisibleChangeListener {
                override fun onVisibleChanged(visible: Boolean) {
                    if (visible) {
                        holder.itemView.findViewById<ImageView?>(R.id.iv_dot_unread)?.visibility = View.GONE
                    }
                }
            })
        } else if (viewType == ITEM_TYPE_DOODLE_IN || viewType == ITEM_TYPE_DOODLE_OUT) {
            // Each doodle holder gets its own DoodleDelegate sized to doodleSize. The delegate and
            // the DoodleLayout are wired to each other: the layout stores and reads delegate data
            // through the listener below, and parsed data comes back through the callback into the
            // layout.
            val imageView: ImageView = holder.getView(R.id.iv_image)
            val doodleLayout: DoodleLayout = holder.getView(R.id.doodle_layout)
            val doodleDelegate = DoodleDelegate(mContext, doodleSize)
            // Undo and redo are left empty, so replaying a doodle in the list ignores those
            // actions. Every other action is forwarded to the layout.
            doodleDelegate.callback = object : DoodleDelegate.Callback {
                override fun onDoodleUndoAction(data: DoodleData) {

                }

                override fun onDoodleRedoAction(data: DoodleData) {

                }

                override fun onDoodleBrushAction(data: DoodleData) {
                    doodleLayout.onDoodleBrushAction(data, false)
                }

                override fun onDoodleAction(data: DoodleData) {
                    doodleLayout.onDoodleAction(data, false)
                }

                override fun onDoodleObjectAction(data: DoodleData) {
                    doodleLayout.onDoodleObjectAction(data, false)
                }

                override fun onDoodleObjectDeleteAction(data: DoodleData) {
                    doodleLayout.onDoodleObjectDeleteAction(data, false)
                }

                override fun onDoodleCleanAction() {
                    doodleLayout.onDoodleCleanAction()
                }
            }
            // Parsed name/value pairs go through parseDoodleData and then callbackDoodleData,
            // which ends in one of the callback methods above.
            doodleLayout.setDoodleListener(object : DoodleListenerAdapter() {
                override fun onDelegateSetData(doodleDelegateData: DoodleDelegateData) {
                    doodleDelegate.doodleData = doodleDelegateData
                }

                override fun onDelegateGetData(): DoodleDelegateData {
                    return doodleDelegate.doodleData
                }

                override fun onDelegateParseData(name: String, value: String) {
                    doodleDelegate.callbackDoodleData(doodleDelegate.parseDoodleData(name, value))
                }
            })
            // While a doodle replay runs, the static thumbnail is swapped for the live layout, and
            // it is swapped back when the replay stops.
            doodleLayout.setMovesPlayListener(object: MovesPlayListener {
                override fun start() {
                    imageView.visibility = View.GONE
                    doodleLayout.visibility = View.VISIBLE
                }

                override fun stop() {
                    imageView.visibility = View.VISIBLE
                    doodleLayout.visibility = View.GONE
                }
            })
        } else if (viewType == ITEM_TYPE_STICKER_IN || viewType == ITEM_TYPE_STICKER_OUT) {
            val lottie: LottieAnimationView = holder.getView(R.id.iv_lottie)
            // Lottie's default failure listener throws. Registering an empty one means a failed
            // animation load leaves the view blank instead of crashing.
            lottie.setFailureListener {
                // Load failures are ignored
            }
        }
        // Clicks on the content view go to the base adapter's item-child click listener; they are
        // not handled in this class.
        holder.addOnClickListener(R.id.content)
        return holder
    }

    /**
     * convertCommon runs before the per-kind binder. A binder can therefore override views that
     * the common pass set, as convertGroupInvite does with iv_state.
     */
    override fun convert(holder: BaseViewHolder, item: CallLog) {
        val position = holder.adapterPosition
        // getItem returns null for positions outside the data, so the last row has no nextItem and
        // the first has no prefItem. The code treats position + 1 as the earlier message and
        // position - 1 as the later one.
        val nextItem = getItem(position + 1)
        val prefItem = getItem(position - 1)
        convertCommon(holder, item, nextItem, prefItem)
        when (holder.itemViewType) {
            ITEM_TYPE_GUIDE -> convertGuide(holder, item)
            ITEM_TYPE_INFO -> convertInfo(holder, item)
            ITEM_TYPE_CALL_IN, ITEM_TYPE_CALL_OUT -> convertCall(holder, item)
            ITEM_TYPE_TEXT_IN, ITEM_TYPE_TEXT_OUT -> convertText(holder, item)
            ITEM_TYPE_NAME_CARD_IN, ITEM_TYPE_NAME_CARD_OUT -> convertNameCard(holder, item)
            ITEM_TYPE_PHOTO_IN, ITEM_TYPE_PHOTO_OUT -> convertPhoto(holder, item)
            ITEM_TYPE_MOVIE_IN, ITEM_TYPE_MOVIE_OUT -> convertMovie(holder, item)
            ITEM_TYPE_LINK_IN, ITEM_TYPE_LINK_OUT -> convertLink(holder, item)
            ITEM_TYPE_VOICE_IN, ITEM_TYPE_VOICE_OUT -> convertVoice(holder, item)
            ITEM_TYPE_LOCATION_IN, ITEM_TYPE_LOCATION_OUT -> convertLocation(holder, item)
            ITEM_TYPE_STICKER_IN, ITEM_TYPE_STICKER_OUT -> convertSticker(holder, item)
            ITEM_TYPE_GIF_IN, ITEM_TYPE_GIF_OUT -> convertGif(holder, item)
            ITEM_TYPE_GROUP_INVITE_IN, ITEM_TYPE_GROUP_INVITE_OUT -> convertGroupInvite(holder, item)
            ITEM_TYPE_CONF_SCHEDULED_IN, ITEM_TYPE_CONF_SCHEDULED_OUT -> convertConfSchedule(holder, item)
            ITEM_TYPE_CHAT_HISTORY_IN, ITEM_TYPE_CHAT_HISTORY_OUT -> convertChatHistory(holder, item)
            ITEM_TYPE_DOODLE_IN, ITEM_TYPE_DOODLE_OUT -> convertDoodle(holder, item)
            else -> convertUnknown(holder)
        }
    }

    private fun convertCommon(holder: BaseViewHolder, item: CallLog, nextItem: CallLog?, prefItem: CallLog?) {
        // Worked example: an item at 10:05:00 whose next (earlier) item is at 10:01:30 has a gap
        // of 210000 ms, which exceeds 180000. That makes it a new group, so it gets a date header
        // and large top padding.
        val newGroup = nextItem == null || item.timestamp - nextItem.timestamp > NEW_GROUP_MESSAGE_GAP
        // The !! cannot throw here. If nextItem were null, newGroup would already be true and the
        // || would stop before reaching it. The same short-circuit protects the !! in
        // convertCommonName.
        val largePaddingTop = newGroup
                || nextItem!!.senderUid != item.senderUid
                || item.isSystemMessage
                || nextItem.isSystemMessage
        // The order of these calls does not matter among themselves, since each touches its own
        // views. All of them run on every bind, so recycled holders never keep state from an
        // earlier message.
        convertCommonPaddingTop(holder, largePaddingTop)
        convertCommonTime(holder, item, newGroup)
        convertCommonName(holder, item, nextItem, newGroup)
        convertCommonAvatar(holder, item, prefItem)
        convertCommonChecked(holder, item)
        convertCommonSendState(holder, item)
        convertCommonReply(holder, item)
        convertCommonReact(holder, item)
    }

    private fun convertCommonPaddingTop(holder: BaseViewHolder, largePaddingTop: Boolean) {
        holder.itemView.apply {
            // Only the top padding changes. Start, end and bottom are read back from the view so
            // that padding set in the layout is kept.
            ViewCompat.setPaddingRelative(
                this,
                this.paddingStart,
                if (largePaddingTop) this@ChatListAdapter.largePaddingTop else normalPaddingTop,
                this.paddingEnd,
                this.paddingBottom,
            )
        }
    }

    private fun convertCommonTime(holder: BaseViewHolder, item: CallLog, newGroup: Boolean) {
        // setGone shows the view when the second argument is true. The date text is only computed
        // when the header is shown.
        holder.setGone(R.id.tv_date, newGroup)
            .also {
                if (newGroup) {
                    it.setText(
                        R.id.tv_date,
                        CallLogUtils.getTimeStringX(mContext, item.timestamp, true)
                    )
                }
            }
    }

    private fun convertCommonName(holder: BaseViewHolder, item: CallLog, nextItem: CallLog?, newGroup: Boolean) {
        holder.itemView.findViewById<TextView?>(R.id.tv_name)?.apply {
            // The name appears only on incoming rows, and only when the adapter was built with
            // showSenderName. Within that, it appears when a new group starts, the sender changes
            // from the earlier row, or the earlier row is a system message while this one is not.
            val visible = showSenderName
                    && item.isIncoming
                    && (newGroup || nextItem!!.senderUid != item.senderUid || (nextItem.isSystemMessage && !item.isSystemMessage))
            visibility = if (visible) View.VISIBLE else View.GONE
            text = item.senderName
        }
    }

    /**
     * The avatar is shown only on the latest incoming message of a sender run. Example: three
     * messages from one sender within a minute at positions 5, 4 and 3. Position 3's later
     * neighbour is someone else or missing, so its avatar shows. Positions 4 and 5 have a
     * same-sender neighbour and are hidden.
     */
    private fun convertCommonAvatar(holder: BaseViewHolder, item: CallLog, prefItem: CallLog?) {
        holder.itemView.findViewById<AvatarView?>(R.id.iv_avatar)?.apply {
            val isSystemAccount = MtcExtUtils.isSystemUid(item.uid)
            // System-account Link and GuideFixed rows drop the avatar with GONE so they take no
            // space. Every other hidden avatar uses INVISIBLE, which keeps the bubble aligned with
            // the rest of the run.
            val hideAvatarGone = isSystemAccount && (item.type == "Link" || item.type == "GuideFixed")
            // For a system sender, the run does not continue across a Link or GuideFixed
            // neighbour, so the message before one of those rows still shows its avatar.
            val hideAvatar = hideAvatarGone
                    || !item.isIncoming
                    || prefItem != null
                        && prefItem.timestamp - item.timestamp <= NEW_GROUP_MESSAGE_GAP
                        && !prefItem.isSystemMessage
                        && prefItem.senderUid == item.senderUid
                        && (!isSystemAccount || (prefItem.type != "Link" && prefItem.type != "GuideFixed"))
            visibility = if (hideAvatar) {
                if (hideAvatarGone) View.GONE else View.INVISIBLE
            } else {
                View.VISIBLE
            }
            // The Person is resolved only when the avatar is actually shown, which avoids Realm
            // lookups for hidden avatars.
            if (!hideAvatar) {
                load(getPerson(item))
            }
        }
    }

    private fun convertCommonChecked(holder: BaseViewHolder, item: CallLog) {
        holder.itemView.findViewById<CheckBox?>(R.id.select_more_check_box)?.apply {
            // Messages that are still sending or have failed cannot be selected, even in check
            // mode.
            val visible = checkMode
                    && item.state != STATE_SENDING
                    && item.state != STATE_FAILED
            if (visible) {
                isChecked = checkList.contains(item)
                visibility = View.VISIBLE
            } else {
                visibility = View.GONE
            }
        }
    }

    private fun convertCommonSendState(holder: BaseViewHolder, item: CallLog) {
        holder.itemView.findViewById<ImageView?>(R.id.iv_state)?.apply {
            // The branches are tested in order, so the system-uid case applies only when the state
            // matched none of the explicit values above it. isSelected switches between the
            // indicator's two drawable states.
            when {
                item.state == STATE_SENDING -> {
                    visibility = View.GONE
                }
                item.state == 104 || item.state == 107 -> {
                    visibility = View.VISIBLE
                    isSelected = false
                }
                item.state == 106 -> {
                    visibility = View.VISIBLE
                    isSelected = true
                }
                MtcExtUtils.isSystemUid(item.uid) -> {
                    visibility = View.VISIBLE
                    isSelected = false
                }
                else -> {
                    visibility = View.GONE
                }
            }
        }
        // The spinner and the sending branch above both key on STATE_SENDING, so at most one of
        // the two state views shows while a message is sending.
        holder.itemView.findViewById<ProgressWheel?>(R.id.pw_state)?.apply {
            visibility = if (item.state == STATE_SENDING) View.VISIBLE else View.GONE
        }
        // Failed messages from a system uid show no failure mark.
        holder.itemView.findViewById<ImageView?>(R.id.iv_failed)?.apply {
            val visible = item.state == STATE_FAILED
                    && !MtcExtUtils.isSystemUid(item.uid)
            visibility = if (visible) View.VISIBLE else View.GONE
        }
    }

    private fun convertCommonReply(holder: BaseViewHolder, item: CallLog) {
        holder.itemView.findViewById<ViewGroup?>(R.id.cl_reply)?.let {
            val replyCallLog = item.replyCallLog?.callLog
            // The preview needs both the loaded reply CallLog and a non-empty replyImdnId; if
            // either is missing, the whole reply group is hidden. Every branch below sets both the
            // thumbnail and movie-badge visibility, so a recycled row never keeps a stale one.
            if (replyCallLog != null && !item.replyImdnId.isNullOrEmpty()) {
                // Recalled and deleted originals are checked before the type switch, so their
                // placeholder text wins over any media thumbnail.
                if (replyCallLog.isRecall() || replyCallLog.type == "Recall") {
                    holder.setText(R.id.tv_reply, R.string.Reply_recalled)
                        .setGone(R.id.iv_reply_thumbnail, false)
                        .setGone(R.id.iv_reply_movie, false)
                } else if (replyCallLog.state == STATE_DELETED) {
                    holder.setText(R.id.tv_reply, R.string.Reply_deleted)
                        .setGone(R.id.iv_reply_thumbnail, false)
                        .setGone(R.id.iv_reply_movie, false)
                } else {
                    when {
                        // The thumbnail path comes from the original message's JSON content. If
                        // the content does not parse, JSONObject throws, the thumbnail is hidden
                        // and the sender label stays.
                        replyCallLog.type == "Photo" -> {
                            holder.setText(R.id.tv_reply, String.format("%s:", replyCallLog.senderName))
                                .setGone(R.id.iv_reply_movie, false)
                            kotlin.runCatching {
                                val thumbnailLocalPath =
                                    JSONObject(replyCallLog.content).optString("thumbnailLocalPath")
                                JTImageLoader.loadIMThumbnail(
                                    thumbnailLocalPath,
                                    "",
                                    "",
                                    replyThumbnailSize,
                                    replyThumbnailSize,
                                    holder.getView(R.id.iv_reply_thumbnail),
                                    false,
                                )
                                // This line runs only when the JSON parse and the load call both
                                // returned without throwing. Failures that happen later, inside
                                // the image loader, do not reach onFailure.
                                holder.setGone(R.id.iv_reply_thumbnail, true)
                            }.onFailure {
                                holder.setGone(R.id.iv_reply_thumbnail, false)
                            }
                        }
                        // This branch is the same as the Photo branch, except that it also shows
                        // the movie badge over the thumbnail.
                        replyCallLog.type == "Movie" -> {
                            holder.setText(R.id.tv_reply, String.format("%s:", replyCallLog.senderName))
                                .setGone(R.id.iv_reply_movie, true)
                            kotlin.runCatching {
                                val thumbnailLocalPath =
                                    JSONObject(replyCallLog.content).optString("thumbnailLocalPath")
                                JTImageLoader.loadIMThumbnail(
                                    thumbnailLocalPath,
                                    "",
                                    "",
                                    replyThumbnailSize,
                                    replyThumbnailSize,
                                    holder.getView(R.id.iv_reply_thumbnail),
                                    false,
                                )
                                holder.setGone(R.id.iv_reply_thumbnail, true)
                            }.onFailure {
                                holder.setGone(R.id.iv_reply_thumbnail, false)
                            }
                        }
                        else -> {
                            // Any other type shows the sender name and the text from
                            // CallLogUtils.getContentSummary on one line, with no thumbnail.
                            holder.setText(
                                R.id.tv_reply, String.format(
                                    "%1\$s: %2\$s",
                                    replyCallLog.senderName,
                                    CallLogUtils.getContentSummary(mContext, replyCallLog)
                                )
                            ).setGone(R.id.iv_reply_thumbnail, false)
                                .setGone(R.id.iv_reply_movie, false)
                        }
                    }
                }
                holder.setGone(R.id.group_reply, true)
            } else {
                holder.setGone(R.id.group_reply, false)
            }
        }
    }

    private fun convertCommonReact(holder: BaseViewHolder, item: CallLog) {
        holder.itemView.findViewById<ChatReactFlexboxLayout?>(R.id.fl_react)?.apply {
            val reactCallLogList = item.reactCallLogList
            // The list is passed along even when null or empty, so the layout replaces chips left
            // from a previous bind before the view is hidden.
            setCallLogs(reactCallLogList)
            visibility = if (reactCallLogList != null && reactCallLogList.isNotEmpty()) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }
    }

    private fun convertGuide(holder: BaseViewHolder, item: CallLog) {
        // The message content is used as the key for looking up the guide entry, which supplies
        // the title, summary and button texts.
        val guideFixedAbstract = GuideFixedHelpers.findByType(item.content)
        holder.setText(R.id.tvTitle, guideFixedAbstract.getTitleText(mContext))
            .setText(R.id.tvSummary, guideFixedAbstract.getSummaryText(mContext))
            .setText(R.id.tvClickText, guideFixedAbstract.getButtonText(mContext))
    }

    /**
     * Builds the text for centered info rows: recall notices first, then one case per system
     * message type, falling back to the raw content.
     */
    private fun convertInfo(holder: BaseViewHolder, item: CallLog) {
        // When set, link movement is enabled on the TextView so that ClickableSpans receive taps.
        var spannable = false
        val text: CharSequence = if (item.isRecall()) {
            if (item.isIncoming) {
                mContext.getString(R.string.recalled_incoming, item.senderName)
            } else if (item.type == "Text") {
                val recalled = mContext.getString(R.string.recalled_outgoing)
                val reEdit = mContext.getString(R.string.re_edit)
                // The +1 skips the space joining the two strings, so the span covers the re-edit
                // word exactly. Example: a 10-character recalled string and a 4-character re-edit
                // give a 15-character text with the span from 11 to 15.
                val reEditStart = recalled.length + 1
                val reEditEnd = reEditStart + reEdit.length
                SpannableString("$recalled $reEdit").also {
                    spannable = true
                    it.setSpan(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            onActionClickListener?.onActionClick(Action.ACTION_RE_EDIT, item)
                        }

                        // The link is drawn in the theme colour without an underline.
                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                            ds.color = mContext.getAttrColor(R.attr.themeColor)
                        }
                    }, reEditStart, reEditEnd, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                }
            } else {
                mContext.getString(R.string.recalled_outgoing)
            }
        } else {
            // For these system types, the friend's or the group's name is taken from item.name,
            // except NewGroup, which formats item.content.
            when (item.type) {
                "Registered" -> {
                    mContext.getString(R.string.message_content_friend_registered, item.name)
                }
                "InviteFriend" -> {
                    mContext.getString(R.string.message_content_friend_invite, item.name)
                }
                "NewGroup" -> {
                    mContext.getString(R.string.message_content_group_new, item.content)
                }
                "StateTips" -> {
                    IMUtils.getStateTips(mContext)
                }
                "Conf" -> {
                    ConfCallLogUtils.getContentText(mContext, item)
                }
                "GroupApply",
                "GroupAdd",
                "GroupNew",
                "GroupRemove",
                "GroupInvitationAccept",
                "GroupAddRefusedBlock",
                "GroupTransferOwnership",
                "GroupAddRefusedStranger" -> {
                    // These group types display an empty string here and only switch on link
                    // movement.
                    spannable = true
                    ""
                }
                "RemoveFriendBlacklist" -> {
                    mContext.getString(R.string.friend_blacklist_remove, item.name)
                }
                "AddFriendBlacklist" -> {
                    mContext.getString(R.string.friend_blacklist_add, item.name)
                }
                "FriendRequest" -> {
                    if (item.isIncoming) {
                        mContext.getString(R.string.friend_request_incoming, item.name)
                    } else {
                        mContext.getString(R.string.friend_request_outgoing, item.name)
                    }
                }
                "FriendWaiting" -> {
                    // The format string receives item.name for both of its arguments.
                    mContext.getString(R.string.Add_friend_waiting, item.name, item.name)
                }
                "FriendStartChatting" -> {
                    mContext.getString(R.string.Start_chatting, item.name)
                }
                "FriendGreeting" -> {
                    mContext.getString(R.string.Greeting_shown_above)
                }
                "RiskWarning" -> {
                    mContext.getString(R.string.risk_warning_content)
                }

                "ImStrangerForbid" -> {
                    // With the new friend-request flow supported, these three types render an
                    // empty string. Otherwise they fall back to a formatted notice.
                    // ImStrangerForbid and ImBlacklist use the same string resource.
                    if (supportSendNewFriendRequest()) {
                        spannable = true
                        ""
                    } else {
                        mContext.getString(R.string.im_stranger_forbid, item.name)
                    }
                }
                "ImBlacklist" -> {
                    if (supportSendNewFriendRequest()) {
                        spannable = true
                        ""
                    } else {
                        mContext.getString(R.string.im_stranger_forbid, item.name)
                    }
                }
                "CallStrangerForbid" -> {
                    if (supportSendNewFriendRequest()) {
                        spannable = true
                        ""
                    } else {
                        mContext.getString(R.string.call_stranger_forbid, item.name)
                    }
                }
                else -> item.content
            }
        }
        // The movement method is reset to null on rows without spans. Otherwise a recycled
        // TextView would keep intercepting touches left over from an earlier spannable row.
        holder.getView<TextView>(R.id.tv_content).also {
            it.text = text
            it.movementMethod = if (spannable) LinkMovementMethod.getInstance() else null
        }
    }

    /**
     * The call icon and text both come from CallLogUtils, which works them out from the CallLog.
     */
    private fun convertCall(holder: BaseViewHolder, item: CallLog) {
        holder.setImageDrawable(R.id.aiv_type, CallLogUtils.getCallTypeIconDrawable(mContext, item))
            .setText(R.id.tv_content, CallLogUtils.getContent(mContext, item))
    }

    /**
     * Mention types are turned into a spannable with clickable person ranges. Every other type is
     * passed through as plain content for JTLinkedTextView to linkify.
     */
    private fun convertText(holder: BaseViewHolder, item: CallLog) {
        val aLinkedTextView = holder.getView<JTLinkedTextView>(R.id.content)
        val text = when (item.type) {
            "At",
            "AtAll",
            "AtSelf" -> {
                CallLogUtils.getSpannableAtMessage(mContext, item) {
                    // Taps on group-id mentions and all taps in check mode are dropped, so
                    // selecting rows does not open profiles.
                    if (!MtcExtUtils.Mtc_GroupIsValidGroupId(it.uid) && !checkMode) {
                        onPersonClickListener?.onPersonClick(it)
                    }
                }
            }
            else -> {
                item.content
            }
        }
        aLinkedTextView.setLinkedText(text)
    }

    private fun convertNameCard(holder: BaseViewHolder, item: CallLog) {
        val json: String = item.content
        // The content must be a JSON object. JSONObject throws JSONException for malformed
        // content, and nothing here catches it. Missing keys become empty strings through
        // optString.
        val jsonObject = JSONObject(json)
        val accountUid = jsonObject.optString("Uid")
        val otherName = jsonObject.optString("DisplayName")
        val headIcon = jsonObject.optString("ThumbnailUrl") // 别人的头像
        holder.getView<AvatarView>(R.id.avatar).load(
            Person.create(null, accountUid, otherName)
                .apply { avatarSmall = headIcon }
        )
        holder.setText(R.id.tv_nickname, otherName)
        // The card background is chosen from the card owner's uid, so each contact keeps the same
        // colour across rows.
        ViewCompat.setBackground(
            holder.getView(R.id.content),
            ContextCompat.getDrawable(mContext, NameCardPreviewFragment.getBackgroundRes(accountUid))
        )
    }

    /**
     * The stored thumbnail size is in dp, converted to px and then fitted by ImageLoader. The
     * fitted size sets both the bubble and the load request. encryptedUrl becomes a content URI
     * only when that key is present; otherwise the plain originalUrl is used.
     */
    private fun convertPhoto(holder: BaseViewHolder, item: CallLog) {
        val data = JSONObject(item.content)
        val encryptedUrl = if (data.has("encryptedUrl")) {
            data.optString("encryptedUrl").getEncryptedContentUri()
        } else {
            data.optString("originalUrl")
        }
        val localPath = data.optString("thumbnailLocalPath")
        val originalLocalPath = data.optString("localPath")
        // A missing size becomes 0 × 0 before fitting, and ImageLoader.getThumbnailFitSize decides
        // the result in that case.
        val thumbnailWidth = mContext.dp2px(data.optInt("thumbnailWidth", 0).toFloat())
        val thumbnailHeight = mContext.dp2px(data.optInt("thumbnailHeight", 0).toFloat())
        val thumbnailSize = ImageLoader.getThumbnailFitSize(mContext, thumbnailWidth, thumbnailHeight)
        val width = thumbnailSize[0]
        val height = thumbnailSize[1]
        val imageMaskView = holder.getView<IMImageMaskView>(R.id.content).apply {
            layoutParams.width = width
            layoutParams.height = height
            // Assigning the same LayoutParams back calls setLayoutParams, which requests a new
            // layout. Changing the fields alone would not resize the view.
            layoutParams = layoutParams
        }.also {
            it.imageUrl = JTChatsListAdapter.getLogKey(item)
        }
        // This path is used only to decide whether the image is a GIF. The remote URL comes first,
        // then the local thumbnail, then the original file resolved from its URI.
        val path = if (encryptedUrl.isNotBlank()) {
            encryptedUrl
        } else if (localPath.isNotBlank()) {
            localPath
        } else {
            FileUtils.getRealPathFromUri(mContext, originalLocalPath)
        }
        val gifFile = FileUtils.isGifFile(path)
        // GIFs always bypass cache-only loading, even when the adapter was created with
        // isImageOnlyFromCache.
        JTImageLoader.loadIMThumbnail(localPath, originalLocalPath, encryptedUrl, width, height, imageMaskView, isImageOnlyFromCache && !gifFile)
        // The wheel follows this log's load (IMPercentView.load keeps the key as its source; a bare
        // assignment of source would not start following it).
        holder.itemView.findViewById<IMPercentView?>(R.id.progress_view)?.load(JTChatsListAdapter.getLogKey(item))
    }

    /**
     * Binds the video bubble: duration and size text, play icon, and thumbnail, all sized the same
     * way as photos.
     */
    private fun convertMovie(holder: BaseViewHolder, item: CallLog) {
        val data = JSONObject(item.content)
        // duration is stored in seconds and turned into milliseconds here; for example, 75 becomes
        // 75000 ms. When it is 0 or missing, the pre-formatted movieTime string is shown instead.
        val movieTimeInMillis = data.optInt("duration") * 1000
        val movieTime = if (movieTimeInMillis > 0) {
            TimeUtils.makeTimeString(mContext, movieTimeInMillis.toLong())
        } else {
            data.optString("movieTime")
        }
        val movieSizeInBytes = data.optLong("size")
        // A positive byte count is formatted with JtFormatter; otherwise the pre-formatted
        // movieSize string is used. An empty result matters below for sending rows.
        val movieSize = if (movieSizeInBytes > 0) {
            JtFormatter.formatFileSize(movieSizeInBytes)
        } else {
            data.optString("movieSize")
        }
        val thumbnailLocalPath = data.optString("thumbnailLocalPath")
        val encryptedUrl = if (data.has("encryptedUrl")) {
            data.optString("encryptedUrl").getEncryptedContentUri()
        } else {
            // Without an encrypted URL, a Photo-typed item reads originalUrl and every other type
            // reads movieUrl.
            data.optString(if (item.type == "Photo") "originalUrl" else "movieUrl")
        }
        val thumbnailWidth = mContext.dp2px(data.optInt("thumbnailWidth", 0).toFloat())
        val thumbnailHeight = mContext.dp2px(data.optInt("thumbnailHeight", 0).toFloat())
        val thumbnailSize = ImageLoader.getThumbnailFitSize(mContext, thumbnailWidth, thumbnailHeight)
        val width = thumbnailSize[0]
        val height = thumbnailSize[1]
        val movieLayout = holder.getView<IMVideoLayout>(R.id.content).apply {
            layoutParams.width = width
            layoutParams.height = height
            layoutParams = layoutParams
        }
        movieLayout.durationView.text = movieTime
        // A sending movie with no size yet gets no play icon; setImageResource(0) clears the
        // drawable.
        if (item.state == STATE_SENDING && movieSize.isEmpty()) {
            movieLayout.iconView.setImageResource(0)
        } else {
            movieLayout.iconView.setImageResource(mContext.getAttrResId(R.attr.icIMPlay))
        }
        movieLayout.videoUrl = JTChatsListAdapter.getLogKey(item)
        JTImageLoader.loadIMThumbnail(
            "",
            if (thumbnailLocalPath.isNotBlank()) Uri.fromFile(File(thumbnailLocalPath)).toString() else "",
            encryptedUrl,
            width,
            height,
            movieLayout.thumbnailView,
            isImageOnlyFromCache,
        )
    }

    /**
     * Binds a link card from JSON into MtcImParametersKeyBean: a cover image, a title, and a
     * summary that is hidden when blank.
     */
    private fun convertLink(holder: BaseViewHolder, item: CallLog) {
        val link = JSONHelper.fromJson(item.content, ImSystemInfo.MtcImParametersKeyBean::class.java)
        val ivCover = holder.getView<ImageView>(R.id.ivCover)
        // Loading through an explicit DrawableImageViewTarget lets Glide cancel the earlier
        // request on this recycled ImageView.
        GlideApp.with(ivCover).load(link.cover.guessUrl()).centerCrop().into(DrawableImageViewTarget(ivCover))
        holder.setText(R.id.tvTitle, link.title)
            .setText(R.id.tvSummary, link.summary)
            .setGone(R.id.tvSummary, !link.summary.isNullOrBlank())
    }

    private fun convertVoice(holder: BaseViewHolder, item: CallLog) {
        val data = JSONObject(item.content)
        // duration is in seconds. It feeds both the label, through voiceTimeFormat, and
        // setDuration in milliseconds; for example, 12 gives "12’’" and 12000.
        val duration = data.optLong("duration")
        holder.getView<IMVoiceView>(R.id.content).also {
            it.setText(voiceTimeFormat.format(duration))
            // messageKey ties this view to the player's progress updates for this log, so a
            // recycled view follows the new message.
            it.setDuration(duration * 1000, false)
            it.messageKey = JTChatsListAdapter.getLogKey(item)
            it.isEnabled = !checkMode
        }
        holder.itemView.findViewById<ImageView?>(R.id.iv_dot_unread)?.apply {
            // The unread dot is shown for any voice message that is neither the one
            // SoundRecorderManager is currently playing nor marked STATE_READ.
            val visible = item.logId != SoundRecorderManager.getInstance().playingCallLogId && item.state != STATE_READ
            visibility = if (visible) View.VISIBLE else View.GONE
        }
        // The progress view is keyed by the same log key as the voice view.
        holder.itemView.findViewById<IMProgressView?>(R.id.progress_view)?.url = JTChatsListAdapter.getLogKey(item)
    }

    /**
     * Binds the place name and address from the JSON content; the address line is hidden when
     * empty.
     */
    private fun convertLocation(holder: BaseViewHolder, item: CallLog) {
        val data = JSONObject(item.content)
        val name = data.optString("name")
        val address = data.optString("address")
        holder.setText(R.id.tv_location_name, name)
            .setText(R.id.tv_location_address, address)
            .setGone(R.id.tv_location_address, !address.isNullOrBlank())
    }

    /**
     * The sticker description is read from userData, not content; content is only the text
     * fallback. Dynamic stickers play through Lottie, static ones load through Glide into the same
     * view, and the text bubble shows when neither source exists.
     */
    private fun convertSticker(holder: BaseViewHolder, item: CallLog) {
        val ivLottie = holder.getView<LottieAnimationView>(R.id.iv_lottie)
        val tvContent = holder.getView<TextView>(R.id.tv_content)
        val stickerData = JSONHelper.fromJson(item.userData, ROImSticker::class.java)
        if (StickerUtils.isDynamic(stickerData.fileName)) {
            // Clears any pending Glide request on the recycled view, so a static sticker load from
            // an earlier bind cannot overwrite the animation.
            GlideApp.with(ivLottie).clear(ivLottie)
            // getIdentifier returns 0 when no bundled raw resource has that name, which sends the
            // lookup on to the URL fallback.
            val resId = mContext.resources.getIdentifier(
                StickerUtils.getFileNameWithoutSuffix(stickerData.fileName),
                "raw",
                mContext.packageName,
            )
            // While the view is animating, rebinding leaves it alone so a playing animation does
            // not restart. The check does not look at which sticker is playing.
            if (!ivLottie.isAnimating) {
                // A bundled animation is used first, then a remote URL, then the plain text
                // fallback.
                when {
                    resId > 0 -> {
                        ivLottie.setAnimation(resId)
                        showLottieAnimationView(ivLottie, tvContent, true)
                    }
                    StickerUtils.getFormatUrl(stickerData.fileName).isNotEmpty() -> {
                        ivLottie.setAnimationFromUrl(StickerUtils.getFormatUrl(stickerData.fileName))
                        showLottieAnimationView(ivLottie, tvContent, true)
                    }
                    else -> {
                        setStickerContent(tvContent, item)
                        showLottieAnimationView(ivLottie, tvContent, false)
                    }
                }
            }
        } else {
            val resId = mContext.resources.getIdentifier(
                StickerUtils.getFileNameWithoutSuffix(stickerData.fileName),
                "drawable",
                mContext.packageName,
            )
            // With no bundled drawable and no URL, the text fallback is shown, and the early
            // return skips the Glide load.
            if (resId <= 0 && StickerUtils.getFormatUrl(stickerData.fileName).isEmpty()) {
                setStickerContent(tvContent, item)
                showLottieAnimationView(ivLottie, tvContent, false)
                return
            }
            // Glide loads the local drawable id if there is one, otherwise the URL. A failed load
            // shows the failed-sticker drawable.
            GlideApp.with(ivLottie)
                .load(if (resId > 0) resId else StickerUtils.getFormatUrl(stickerData.fileName))
                .error(R.drawable.ic_im_stickers_failed)
                .into(ivLottie)
            showLottieAnimationView(ivLottie, tvContent, true)
        }
    }

    /**
     * The animation view and the text fallback are always shown one at a time.
     */
    private fun showLottieAnimationView(lottie: LottieAnimationView, tvContent: TextView, visible: Boolean) {
        if (visible) {
            lottie.visibility = View.VISIBLE
            tvContent.visibility = View.GONE
        } else {
            lottie.visibility = View.GONE
            tvContent.visibility = View.VISIBLE
        }
    }

    /**
     * The text fallback uses the message content, not userData.
     */
    private fun setStickerContent(tvContent: TextView, item: CallLog) {
        tvContent.text = item.content
    }

    /**
     * GIF info comes from userData. Its width and height are treated as dp, converted to px and
     * fitted by ImageLoader.getGifFitSize, and that fitted size sets both the view and Glide's
     * override.
     */
    private fun convertGif(holder: BaseViewHolder, item: CallLog) {
        val data = JSONHelper.fromJson(item.userData, ImGifInfo::class.java)
        val thumbnailWidth = mContext.dp2px(data.width.toFloat())
        val thumbnailHeight = mContext.dp2px(data.height.toFloat())
        val thumbnailSize = ImageLoader.getGifFitSize(mContext, thumbnailWidth, thumbnailHeight)
        val width = thumbnailSize[0]
        val height = thumbnailSize[1]
        // GIPHY GIFs show an attribution row matched to the image width. For any other source the
        // row is hidden, so a recycled holder does not keep it.
        if (data.from == "GIPHY") {
            holder.setImageResource(R.id.iv_from, R.drawable.ic_giphy_circle_45)
                .setText(R.id.tv_from, R.string.Giphy)
                .setGone(R.id.ll_from_container, true)
            val llFrom = holder.getView<ViewGroup>(R.id.ll_from_container)
            llFrom.layoutParams.width = width
            // Reassigning the params makes the width change request a new layout.
            llFrom.layoutParams = llFrom.layoutParams
        } else {
            holder.setGone(R.id.ll_from_container, false)
        }
        val ivGif = holder.getView<ImageView>(R.id.iv_gif)
        ivGif.layoutParams.width = width
        ivGif.layoutParams.height = height
        ivGif.layoutParams = ivGif.layoutParams
        // The loading spinner is shown before the request starts and hidden by whichever listener
        // callback fires first.
        holder.setGone(R.id.pb_gif, true)
        GlideApp.with(ivGif)
            .load(data.url.guessUrl())
            .override(width, height)
            .centerCrop()
            .error(R.drawable.ic_im_retry)
            .listener(object : RequestListener<Drawable> {
                // Returning false lets Glide go on and apply the retry drawable on error, or the
                // image on success, to the target.
                override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                    holder.setGone(R.id.pb_gif, false)
                    return false
                }

                override fun onResourceReady(
                    resource: Drawable?,
                    model: Any?,
                    target: Target<Drawable>?,
                    dataSource: DataSource?,
                    isFirstResource: Boolean,
                ): Boolean {
                    holder.setGone(R.id.pb_gif, false)
                    return false
                }

            })
            .into(ivGif)
    }

    /**
     * Shared groups read their invite info from userData and show iv_state. Invites read it from
     * content and hide iv_state, overriding the visibility that convertCommonSendState set
     * earlier.
     */
    private fun convertGroupInvite(holder: BaseViewHolder, item: CallLog) {
        val ivState = holder.itemView.findViewById<ImageView?>(R.id.iv_state)
        val serverGroupInfo = if (item.type == "GroupShare") {
            JSONHelper.fromJson(item.userData, ServerGroupInviteInfo::class.java).also {
                holder.setText(R.id.tvInviteTitle, R.string.share_group)
                ivState?.visibility = View.VISIBLE
            }
        } else {
            JSONHelper.fromJson(item.content, ServerGroupInviteInfo::class.java).also {
                holder.setText(R.id.tvInviteTitle, R.string.group_invite)
                ivState?.visibility = View.GONE
            }
        }
        // Member counts of 1 or less, including 0, use the singular string. Both strings receive
        // the count as a format argument.
        holder.setText(R.id.tvGroupName, serverGroupInfo.groupName)
            .setText(
                R.id.tvMemberCount,
                mContext.getString(
                    if (serverGroupInfo.count > 1) R.string.many_members else R.string.one_member,
                    serverGroupInfo.count,
                ),
            )
        // The avatar is loaded from the invite's serverGroupCopy.
        holder.getView<AvatarView>(R.id.avatar).load(serverGroupInfo.serverGroupCopy)
    }

    /**
     * Conference invite data comes from userData. The title combines the chairman's name with the
     * app name, and the body text is built by ConfScheduledUtils.
     */
    private fun convertConfSchedule(holder: BaseViewHolder, item: CallLog) {
        val confInfo = JSONHelper.fromJson(item.userData, ImConfScheduleInfo::class.java)
        holder.setText(
            R.id.tv_conf_scheduled_title,
            mContext.getString(
                R.string.conf_scheduled_invite,
                confInfo.chairmanName,
                MtcDelegate.getAppName(mContext),
            ),
        ).setText(
            R.id.tv_content,
            ConfScheduledUtils.getConfScheduledCardContent(mContext, confInfo),
        )
    }

    /**
     * Sets the sticker scale, picks a loader source, and stores the loader on the layout so that
     * playDoodle can replay it later.
     */
    private fun convertDoodle(holder: BaseViewHolder, item: CallLog) {
        val doodleInfo = JSONHelper.fromJson(item.userData, ImDoodleInfo::class.java)
        // The error text and spinner are reset on every bind, because the download listener below
        // only shows them when its callbacks fire.
        holder.setGone(R.id.tv_error, false)
            .setGone(R.id.pbDownloading, false)
        val doodleLayout: DoodleLayout = holder.getView(R.id.doodle_layout)
        // The scale is doodleSize in dp divided by the doodle's own size. Example: 600 px at
        // density 3 is 200 dp, and a size of 400 gives 0.5. A size of 0 makes this float division
        // give Infinity or NaN.
        val doodle = mContext.px2dp(doodleSize.toFloat()).toFloat() / doodleInfo.size
        doodleLayout.setStickerDefaultScale(doodle)
        // The source is chosen in order: a local file, then the encrypted URL as a content URI,
        // then the plain url.
        val loader =
            if (!doodleInfo.localPath.isNullOrEmpty()) {
                DoodleGlide.get().loadFilePath(doodleInfo.localPath)
            } else if (!doodleInfo.encryptedUrl.isNullOrEmpty()) {
                DoodleGlide.get().loadRemoteUri(doodleInfo.encryptedUrl.getEncryptedContentUri())
            } else {
                DoodleGlide.get().loadRemoteUri(doodleInfo.url)
        }
        // The image path is used as the thumbnail only when present; otherwise the loader works
        // without one.
        if (!doodleInfo.imagePath.isNullOrEmpty()) {
            loader.setThumbnail(doodleInfo.imagePath)
        }
        loader.setThumbnailSize(doodleSize, doodleSize)
            .setJsonSize(doodleInfo.size)
            .setExpireTime(doodleInfo.fileExpiryDate)
            .setDownloadListener(object : OnDoodleRequestListener {
                override fun onDoodleRequestDownload() {
                    holder.setGone(R.id.pbDownloading, true)
                }

                override fun onDoodleRequestDownloadComplete() {
                    holder.setGone(R.id.pbDownloading, false)
                }

                // Only MtcException failures are looked at, and of those only reason -158 changes
                // the row, by hiding the spinner and showing the error text. Every other failure
                // leaves the views as they are.
                override fun onDoodleRequestException(tr: Throwable) {
                    if (tr !is MtcException) {
                        return
                    }
                    when (tr.reason) {
                        -158 -> {
                            holder.setGone(R.id.pbDownloading, false)
                                .setGone(R.id.tv_error, true)
                        }
                        else -> {

                        }
                    }
                }
            })
            .into(doodleLayout, holder.getView(R.id.iv_image))
        // playDoodle reads this tag back as a DoodleAction. If the loader is not one, the cast
        // gives null and nothing is played.
        doodleLayout.tag = loader
    }

    /**
     * Replays the doodle at an adapter position. isStopWhereOver is passed straight to
     * DoodleAction.play.
     */
    fun playDoodle(position: Int, isStopWhereOver: Boolean) {
        val item = getItem(position) ?: return
        // Only rows whose CallLog type is exactly "Doodle" are played.
        if (item.type != "Doodle") return
        // Nothing is played if the row is not on screen, because findViewHolderForAdapterPosition
        // then returns null.
        val holder = recyclerView.findViewHolderForAdapterPosition(position) as? BaseViewHolder ?: return
        val doodleLayout: DoodleLayout = holder.getView(R.id.doodle_layout)
        (doodleLayout.tag as? DoodleAction)?.play(doodleLayout, isStopWhereOver)
    }

    /**
     * Builds a multi-line summary of a forwarded chat history: one "sender: content summary" line
     * for each entry that toCallLogChatList returns.
     */
    private fun convertChatHistory(holder: BaseViewHolder, item: CallLog) {
        val json = JSONObject(item.content)
        // getJSONArray throws if chatList is missing or not an array; nothing here catches it.
        val jsonArray = json.getJSONArray("chatList")
        val chatlogs = jsonArray.toCallLogChatList(4)
        val size = chatlogs.size
        val sb = StringBuilder()
        chatlogs.forEachIndexed { index, it ->
            sb.append(it.senderName + mContext.getString(R.string.colon_translate))
            sb.append(CallLogUtils.getContentSummary(mContext, it))
            // The newline goes between entries only, so the summary has no trailing blank line.
            if (index < size - 1) {
                sb.append("\n")
            }
        }
        holder.setText(R.id.tv_chat_history_summary, sb)
    }

    /**
     * The whole notice is one underlined link that opens the app's market page through
     * ThirdPartAppUtils.
     */
    private fun convertUnknown(holder: BaseViewHolder) {
        val tv = holder.getView<TextView>(R.id.content)
        val text = SpannableString(mContext.getString(R.string.unsupported_message_please_update)).apply {
            setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    ThirdPartAppUtils.jump2CyvaBexMarket(mContext)
                }

                override fun updateDrawState(ds: TextPaint) {
                    super.updateDrawState(ds)
                    ds.isUnderlineText = true
                }
            }, 0, this.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        tv.text = text
        // Without link movement the ClickableSpan would never receive taps.
        tv.movementMethod = LinkMovementMethod.getInstance()
    }

    /**
     * Resolves and caches the sender Person. getOrPut runs the Realm lookup only on the first bind
     * for each sender uid.
     */
    private fun getPerson(item: CallLog): Person {
        return personMap.getOrPut(item.senderUid) {
            // The signed-in user's own messages use the profile from JTProfileManager, not a Realm
            // friend record.
            val serverFriend = if (item.senderUid == JTProfileManager.getInstance().ueUid) {
                JTProfileManager.getInstance().toServerFriend()
            } else {
                // Any other sender is found, or created from their uid and name, by
                // ServerFriendUtils in this adapter's Realm.
                ServerFriendUtils.findOrCreateServerFriend(realm, Person.create(null, item.senderUid, item.senderName), false)
            }
            Person.create(serverFriend)
        }
    }

    companion object {
        /**
         * View types registered in init and matched in convert. Each message kind has an IN and an
         * OUT value, each with its own layout.
         */
        private const val ITEM_TYPE_GUIDE = 1
        private const val ITEM_TYPE_INFO = 2
        private const val ITEM_TYPE_CALL_IN = 3
        private const val ITEM_TYPE_CALL_OUT = 4
        private const val ITEM_TYPE_TEXT_IN = 5
        private const val ITEM_TYPE_TEXT_OUT = 6
        private const val ITEM_TYPE_NAME_CARD_IN = 7
        private const val ITEM_TYPE_NAME_CARD_OUT = 8
        private const val ITEM_TYPE_PHOTO_IN = 9
        private const val ITEM_TYPE_PHOTO_OUT = 10
        private const val ITEM_TYPE_MOVIE_IN = 11
        private const val ITEM_TYPE_MOVIE_OUT = 12
        private const val ITEM_TYPE_LINK_IN = 13
        private const val ITEM_TYPE_LINK_OUT = 14
        private const val ITEM_TYPE_VOICE_IN = 15
        private const val ITEM_TYPE_VOICE_OUT = 16
        private const val ITEM_TYPE_LOCATION_IN = 17
        private const val ITEM_TYPE_LOCATION_OUT = 18
        private const val ITEM_TYPE_STICKER_IN = 19
        private const val ITEM_TYPE_STICKER_OUT = 20
        private const val ITEM_TYPE_GIF_IN = 21
        private const val ITEM_TYPE_GIF_OUT = 22
        private const val ITEM_TYPE_GROUP_INVITE_IN = 23
        private const val ITEM_TYPE_GROUP_INVITE_OUT = 24
        private const val ITEM_TYPE_CONF_SCHEDULED_IN = 25
        private const val ITEM_TYPE_CONF_SCHEDULED_OUT = 26
        private const val ITEM_TYPE_DOODLE_IN = 27
        private const val ITEM_TYPE_DOODLE_OUT = 28
        private const val ITEM_TYPE_CHAT_HISTORY_IN = 29
        private const val ITEM_TYPE_CHAT_HISTORY_OUT = 30
        private const val ITEM_TYPE_UNKNOWN = 50

        // Messages further apart than this (ms) start a new group
        private const val NEW_GROUP_MESSAGE_GAP = 180000L

        /**
         * Values compared with CallLog.state. STATE_SENDING and STATE_FAILED drive the send-state
         * views and check-box eligibility, STATE_READ the voice unread dot, and STATE_DELETED the
         * reply placeholder.
         */
        private const val STATE_SENDING = 100
        private const val STATE_READ = 102
        private const val STATE_FAILED = 109
        private const val STATE_DELETED = 113
    }

    /**
     * ACTION_RE_EDIT is the only action, sent with the recalled CallLog from the link in
     * convertInfo.
     */
    enum class Action {
        ACTION_RE_EDIT,
    }

    /**
     * Called with the action and the CallLog of the row it came from.
     */
    interface OnActionClickListener {
        fun onActionClick(action: Action, callLog: CallLog)
    }

    /**
     * Called with the Person from a mention span in a text row.
     */
    interface OnPersonClickListener {
        fun onPersonClick(person: Person)
    }

    /**
     * Every call carries the holder's adapter position at the time of the event, which is -1 once
     * the row has left the adapter.
     */
    interface OnVoiceEventListener {
        /**
         * time is the seek bar's progress converted to milliseconds by IMUtils.progress2Millis at
         * the moment of the click.
         */
        fun onVoiceMediaButtonClick(position: Int, time: Int)
        fun onVoiceProgressChanged(position: Int, voiceView: IMVoiceView, progress: Int, fromUser: Boolean)
        fun onVoiceStartTrackingTouch(position: Int, voiceView: IMVoiceView)
        fun onVoiceStopTrackingTouch(position: Int, voiceView: IMVoiceView)
    }

}
