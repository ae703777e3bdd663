/*
 * Binds chat message rows for a RecyclerView adapter built on BaseMultiItemQuickAdapter. Each
 * CallLog's item type picks one of the layouts registered in init. onCreateDefViewHolder styles a
 * new holder once per view type and wires its click, touch, doodle and voice listeners, and
 * convert fills the holder on every bind. convert first sets up what all rows share (time header,
 * spacing, sender name, avatar, send-state icons, quoted reply, reactions) by comparing the item
 * with its neighbours in the list, then dispatches by view type to a bind method or an inline
 * block. Media rows load through Glide and JTImageLoader, and in kids builds photos, videos and
 * stickers are masked by log.parentalControl; getLogKey and personCache give each message a stable
 * key and each sender one Person object.
 */
package com.zenrimex.cyvabex.im

import com.zenrimex.cyvabex.utils.getAttrResId
import com.zenrimex.cyvabex.utils.getAttrColor
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.calllog.toCallLogChatList

import com.zenrimex.cyvabex.calllog.isRecall

import com.zenrimex.cyvabex.utils.ChannelHelper

import com.zenrimex.cyvabex.bean.JSONHelper

import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.updateLayoutParams
import com.airbnb.lottie.LottieAnimationView
import com.bumptech.glide.load.MultiTransformation
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import android.graphics.drawable.Drawable
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.GranularRoundedCorners
import androidx.constraintlayout.widget.ConstraintSet
import com.zenrimex.cyvabex.loader.ImageLoader
import com.zenrimex.cyvabex.conf.utils.ConfCallLogUtils
import com.zenrimex.cyvabex.oss.guessUrl
import com.zenrimex.cyvabex.utils.ThirdPartAppUtils
import android.content.Context
import android.text.style.ClickableSpan
import com.cyvabex.ui.MtcThemeColor
import com.zenrimex.cyvabex.realm.RealmHelper
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt
import unnamed.ChatItemClickHandler
import android.view.MotionEvent
import com.zenrimex.cyvabex.loader.JTImageLoader
import com.zenrimex.cyvabex.loader.BlurTransformation
import com.zenrimex.cyvabex.format.JtFormatter
import com.zenrimex.cyvabex.utils.TimeUtils
import com.zenrimex.cyvabex.fix.FixLinkMovementMethod
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.android.material.card.MaterialCardView
import com.zenrimex.cyvabex.bean.ImConfScheduleInfo
import com.zenrimex.cyvabex.bean.ImGifInfo
import com.zenrimex.cyvabex.bean.ServerGroupInviteInfo
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.db.ROFileUrl
import com.zenrimex.cyvabex.db.ROLink
import com.zenrimex.cyvabex.doodle.DoodleLayout
import com.zenrimex.cyvabex.helpers.ProHelper
import com.zenrimex.cyvabex.im.view.ChatReactFlexboxLayout
import com.zenrimex.cyvabex.im.view.IMImageMaskView
import com.zenrimex.cyvabex.im.view.IMPercentView
import com.zenrimex.cyvabex.im.view.IMProgressView
import com.zenrimex.cyvabex.im.view.IMVideoLayout
import com.zenrimex.cyvabex.im.view.IMVoiceView
import com.zenrimex.cyvabex.model.Person
import com.zenrimex.cyvabex.profile.ProfileManager
import com.zenrimex.cyvabex.sticker.ROImSticker
import com.zenrimex.cyvabex.view.AvatarView
import com.zenrimex.cyvabex.view.JTLinkedTextView
import com.zenrimex.cyvabex.view.JTNameTextView
import com.zenrimex.cyvabex.view.VectorCompatTextView
import com.zenrimex.cyvabex.vip.model.JTVipDiscountMessageInfo
import org.json.JSONException
import org.json.JSONObject
import com.zenrimex.cyvabex.exception.MtcException
import java.util.Objects
import unnamed.VipStatusHelper
import unnamed.BuildFlags
import com.zenrimex.cyvabex.NameCardPreviewFragment
import androidx.core.content.ContextCompat
import unnamed.CallLogTextFormatter2
import unnamed.ParentalControlHelper
import androidx.fragment.app.FragmentActivity
import com.zenrimex.cyvabex.event.ReEditTextEvent
import org.greenrobot.eventbus.EventBus
import com.zenrimex.cyvabex.conf.scheduled.ConfScheduledUtils
import unnamed.CoverImageLayoutListener
import unnamed.CallLogAudioPlayer
import com.zenrimex.cyvabex.doodle.DoodleListenerAdapter
import com.zenrimex.cyvabex.doodle.DoodleData
import com.zenrimex.cyvabex.doodle.DoodleDelegate
import com.zenrimex.cyvabex.doodle.DoodleDelegateData
import unnamed.MovesPlayListener
import com.zenrimex.cyvabex.doodle.loader.DoodleGlide
import com.zenrimex.cyvabex.doodle.loader.OnDoodleRequestListener
import unnamed.DoodleMessageViewHolder
import unnamed.FriendClickableSpan
import unnamed.getDisplayName
import unnamed.MessageHelper
import com.zenrimex.cyvabex.loader.GlideApp
import unnamed.FileUrlChecker
import unnamed.CallerInfo
import unnamed.SensitivityChecks
import unnamed.SysMsgTracker
import unnamed.isPending
import unnamed.launchSensitiveCheck
import unnamed.ImageLoadListener
import unnamed.MtcExtUtils
import unnamed.ProgressImageListener
import unnamed.VoiceMessagePlayer
import unnamed.TalkieHelper
import android.widget.SeekBar
import com.cyvabex.R

/**
 * Adapter of the chat message list.
 *
 * @param showSenderName whether the sender name and avatar slot are shown (group chats)
 */
class JTChatsListAdapter(
    data: List<CallLog>,
    val showSenderName: Boolean,
) : BaseMultiItemQuickAdapter<CallLog, BaseViewHolder>(data) {

    var imageLoader: Any? = null
    var chatRenderer: Any? = null
    /**
     * Host fragment used only to reach an activity for the parental-control check started by
     * tapping the avatar on a friend-control row. While it is null, that tap does nothing.
     */
    var bindingHelper: BaseSupportFragmentKt? = null
    /**
     * Receives person taps from friend cards and mentions, and link-title taps from link cards.
     * Every such call goes through a safe call, so it is skipped while this is null.
     */
    var messageListener: ChatItemClickHandler? = null

    /**
     * One player shared by every voice row. Each bind hands it to the row's IMVoiceView, and the
     * play, pause and seek listeners set in onCreateDefViewHolder call it with the CallLog bound
     * at the moment of the event.
     */
    val voiceListener: VoiceMessagePlayer = CallLogAudioPlayer()

    // Top padding of an item that starts a new group of messages / continues the previous one
    val largeSpacing = (12.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
    /**
     * Dp values become pixels by multiplying with the system density and adding 0.5 before
     * truncation, which rounds to the nearest pixel. At density 2.75, 2dp gives 5.5 + 0.5 = 6 px
     * and 12dp gives 33 + 0.5 = 33.5, truncated to 33 px. The density is read from
     * Resources.getSystem(), not from the adapter's context.
     */
    val smallSpacing = (2.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()

    /**
     * Lazy, so mContext is first read during a bind rather than when the adapter is constructed.
     * The value is used as both the width and the height of a quoted photo or video thumbnail.
     */
    val thumbSize: Lazy<Int> = lazy { mContext.resources.getDimensionPixelSize(R.dimen.dimen_n3) }
    /**
     * Corner radius handed to JTImageLoader for the quoted-message thumbnail only.
     */
    val thumbCornerRadius: Lazy<Int> = lazy { mContext.resources.getDimensionPixelSize(R.dimen.dimen_thumb_size) }
    /**
     * Edge of the square sticker box in pixels. stickerViewSize fits remote stickers inside it,
     * and the doodle rows use it both for the sticker scale and for fitDoodleSize.
     */
    val stickerSize: Lazy<Int> = lazy { mContext.resources.getDimensionPixelSize(R.dimen.dimen_sticker_size) }

    /**
     * Maps each CallLog item type to the layout BaseMultiItemQuickAdapter inflates for it. Types
     * 46 and 50 reuse the incoming text layout and 47 the outgoing one, so those types differ from
     * 5 and 6 only in what convert and onCreateDefViewHolder do with them.
     */
    init {
        addItemType(1, R.layout.row_item_message_guide)
        addItemType(2, R.layout.row_item_message_info)
        addItemType(3, R.layout.row_item_message_call_in)
        addItemType(4, R.layout.row_item_message_call_out)
        addItemType(5, R.layout.row_item_message_text_in)
        addItemType(6, R.layout.row_item_message_text_out)
        addItemType(7, R.layout.row_item_message_name_card_in)
        addItemType(8, R.layout.row_item_message_name_card_out)
        addItemType(9, R.layout.row_item_message_photo_in)
        addItemType(10, R.layout.row_item_message_photo_out)
        addItemType(11, R.layout.row_item_message_movie_in)
        addItemType(12, R.layout.row_item_message_movie_out)
        addItemType(13, R.layout.row_item_message_link_in)
        addItemType(14, R.layout.row_item_message_link_out)
        addItemType(15, R.layout.row_item_message_voice_in)
        addItemType(16, R.layout.row_item_message_voice_out)
        addItemType(19, R.layout.row_item_message_location_in)
        addItemType(20, R.layout.row_item_message_location_out)
        addItemType(21, R.layout.row_item_message_sticker_in)
        addItemType(22, R.layout.row_item_message_sticker_out)
        addItemType(23, R.layout.row_item_message_gif_in)
        addItemType(24, R.layout.row_item_message_gif_out)
        addItemType(25, R.layout.row_item_message_group_invite_in)
        addItemType(26, R.layout.row_item_message_group_invite_out)
        addItemType(27, R.layout.row_item_message_conf_scheduled_in)
        addItemType(28, R.layout.row_item_message_conf_scheduled_out)
        addItemType(29, R.layout.row_item_message_doodle_in)
        addItemType(30, R.layout.row_item_message_doodle_out)
        addItemType(31, R.layout.row_item_message_chat_history_in)
        addItemType(32, R.layout.row_item_message_chat_history_out)
        addItemType(33, R.layout.row_item_message_sensitivity)
        addItemType(41, R.layout.row_item_message_kids_friend_control)
        addItemType(42, R.layout.row_item_message_kids_parent_control)
        addItemType(44, R.layout.row_item_message_talkiepods_control)
        addItemType(39, R.layout.row_item_message_discount)
        addItemType(40, R.layout.row_item_message_link_in_public_account)
        addItemType(43, R.layout.row_item_message_link_photo)
        addItemType(45, R.layout.row_item_message_link_text)
        addItemType(46, R.layout.row_item_message_text_in)
        addItemType(47, R.layout.row_item_message_text_out)
        addItemType(50, R.layout.row_item_message_text_in)
    }

    /**
     * Cache behind getPerson, keyed by uid. LinkedHashMap keeps insertion order, and no size limit
     * is applied by the code here.
     */
    val personCache = LinkedHashMap<String, Person>()

    /**
     * Runs on every bind. Neighbours are fetched by adapter position, and getItem returns null
     * outside the list. So the newest row has no laterLog and the oldest has no earlierLog, and
     * each use of them below first checks for null or relies on showTime.
     */
    public override fun convert(holder: BaseViewHolder, log: CallLog) {
        val position = holder.bindingAdapterPosition
        // position + 1 holds the earlier message, position - 1 the later one
        val earlierLog = getItem(position + 1)
        val laterLog = getItem(position - 1)
        // The time header is hidden only when an earlier message lies within 180000 of this one
        // (three minutes if timestamps are in milliseconds). Example: earlier at 1000000 and this
        // at 1150000 gives a gap of 150000, so no header; at 1200000 the gap is 200000 and the
        // header shows. The oldest row always shows it.
        val showTime = !(earlierLog != null && log.timestamp - earlierLog.timestamp <= 180000L)
        // A row starts a new visual group on a time header, a change of sender, or when either row
        // is a system message. earlierLog!! is reached only when showTime is false, which the
        // expression above allows only with a non-null earlierLog.
        val startsGroup = showTime || earlierLog!!.senderUid != log.senderUid || log.isSystemMessage || earlierLog.isSystemMessage
        // A row that follows one by the same sender whose voiceText is non-empty and whose
        // voiceStatus is not 1 gets 16dp on top. Otherwise it gets largeSpacing when it starts a
        // group and smallSpacing inside a run.
        val topPadding = if (earlierLog != null && !earlierLog.voiceText.isNullOrEmpty() && earlierLog.voiceStatus != 1 && earlierLog.senderUid == log.senderUid) {
            (16.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        } else {
            if (startsGroup) largeSpacing else smallSpacing
        }
        val itemView = holder.itemView
        // Only the top padding changes; left, right and bottom are read back from the view, so the
        // layout's side and bottom spacing survive every rebind.
        itemView.setPadding(itemView.paddingLeft, topPadding, itemView.paddingRight, itemView.paddingBottom)
        // BaseViewHolder.setGone(id, visible) shows the view when the flag is true and sets it
        // GONE otherwise; every setGone call in this adapter follows that reading.
        holder.setGone(R.id.message_time, showTime)
        if (showTime) {
            holder.setText(R.id.message_time, CallLogUtils.getTimeStringX(mContext, log.timestamp, true))
        }

        // Not every layout has each shared view, so these lookups use findViewById and skip the
        // step when it returns null.
        val senderNameView = holder.itemView.findViewById<TextView>(R.id.sender_name_view)
        if (senderNameView != null) {
            // The name appears only in group mode (showSenderName) and only for incoming rows.
            // With a time header it always shows. Without one it hides when the earlier row has
            // the same sender, unless that earlier row is a system message and this one is not.
            senderNameView.visibility = if (showSenderName && log.isIncoming) {
                if (!showTime) {
                    val earlier = earlierLog!!
                    if (earlier.senderUid == log.senderUid && (!earlier.isSystemMessage || log.isSystemMessage)) View.GONE else View.VISIBLE
                } else {
                    View.VISIBLE
                }
            } else {
                View.GONE
            }
            senderNameView.text = log.name
        }

        val avatarView = holder.itemView.findViewById<AvatarView>(R.id.message_avatar)
        if (avatarView != null) {
            // isGroup comes from log.uid through MtcExtUtils.isNineNineDashId. It decides the
            // full-width avatar rule here, and the same test later decides the state icon and the
            // error icon.
            val isGroup = MtcExtUtils.isNineNineDashId(log.uid)
            // Outside group mode there is no avatar slot. In group mode a row has no slot when
            // isGroup holds and its type is full-width per isFullWidthType (Link or GuideFixed).
            val noAvatarSlot = if (showSenderName) {
                isGroup && isFullWidthType(log.`realmGet$type`())
            } else {
                true
            }
            // An incoming row with a slot normally shows its avatar on the last message of a run.
            // When the later row continues the run (within 180000, not a system message, same
            // sender), this row shows the avatar only if isGroup holds and the later row is a
            // full-width type.
            val showAvatar = if (!noAvatarSlot && log.isIncoming) {
                if (laterLog != null && laterLog.timestamp - log.timestamp <= 180000L && !laterLog.isSystemMessage && laterLog.senderUid == log.senderUid) {
                    isGroup && isFullWidthType(laterLog.`realmGet$type`())
                } else {
                    true
                }
            } else {
                false
            }
            // INVISIBLE keeps the avatar's space when a slot exists but the avatar belongs to
            // another row, so bubbles of one run stay aligned. GONE removes the slot entirely.
            if (!showAvatar && !noAvatarSlot) {
                avatarView.visibility = View.INVISIBLE
            } else {
                avatarView.visibility = if (showAvatar) View.VISIBLE else View.GONE
            }
            if (showAvatar) {
                // getPerson caches by senderUid, so the Person for a sender is built once and
                // reused on later binds of any of that sender's rows.
                avatarView.load(getPerson(log.senderUid, log.name))
            }
        }

        // The selection checkbox is hidden on every bind in this adapter.
        val checkBox = holder.itemView.findViewById<CheckBox>(R.id.message_check_box)
        if (checkBox != null) {
            checkBox.visibility = View.GONE
        }

        val stateView = holder.itemView.findViewById<ImageView>(R.id.state_view)
        if (stateView != null) {
            // State icon by log.state: hidden for 100, shown unselected for 104 or 107, and shown
            // selected for 106. Any other state shows it unselected only when log.uid passes
            // isNineNineDashId.
            if (log.state == 100) {
                stateView.visibility = View.GONE
            } else if (log.state == 104 || log.state == 107) {
                stateView.visibility = View.VISIBLE
                stateView.isSelected = false
            } else if (log.state == 106) {
                stateView.visibility = View.VISIBLE
                stateView.isSelected = true
            } else if (MtcExtUtils.isNineNineDashId(log.uid)) {
                stateView.visibility = View.VISIBLE
                stateView.isSelected = false
            } else {
                stateView.visibility = View.GONE
            }
        }

        val sendingView = holder.itemView.findViewById<ProgressBar>(R.id.progress_title)
        if (sendingView != null) {
            // The spinner and the state icon split on the same value: state 100 shows the spinner
            // and hides the state icon.
            sendingView.visibility = if (log.state == 100) View.VISIBLE else View.GONE
        }

        val failedView = holder.itemView.findViewById<ImageView>(R.id.error_icon)
        if (failedView != null) {
            // The error icon shows for state 109 only when log.uid does not pass isNineNineDashId.
            // Its taps reach the item-child click listener registered for R.id.error_icon in
            // onCreateDefViewHolder.
            failedView.visibility = if (log.state == 109 && !MtcExtUtils.isNineNineDashId(log.uid)) View.VISIBLE else View.GONE
        }

        // Quoted (replied) message
        if (holder.itemView.findViewById<ViewGroup>(R.id.thumb_container) != null) {
            // The quote block is shown only when both the replied log and a non-empty replyId
            // exist; otherwise the container R.id.reply_group is hidden.
            val repliedLog = log.replyCallLog?.callLog
            if (repliedLog != null) {
                val replyId = log.replyImdnId
                if (!replyId.isNullOrEmpty()) {
                    // A replied message that is recalled, whether flagged by isRecall or typed
                    // Recall, is quoted with a fixed string and no thumbnail or play icon.
                    if (!repliedLog.isRecall() && repliedLog.`realmGet$type`() != "Recall") {
                        // State 113 is checked before the type. It quotes a fixed string and hides
                        // the thumbnail and the play icon.
                        if (repliedLog.state == 113) {
                            holder.setText(R.id.reply_text, R.string.call_log_view_holder).setGone(R.id.reply_thumb, false)
                                .setGone(R.id.reply_play_icon, false)
                        } else if (repliedLog.`realmGet$type`() == "Photo") {
                            // In kids builds a photo whose parental state blocked it
                            // (isBlockedMedia) is quoted as the sender name plus placeholder text,
                            // and never as a thumbnail.
                            if (ChannelHelper.isKids() && isBlockedMedia(repliedLog)) {
                                holder.setText(
                                    R.id.reply_text,
                                    String.format("%1\$s: %2\$s", repliedLog.name, mContext.getString(R.string.call_log_description_jt_chats_list_adapter_2, mContext.getString(R.string.call_log_description_jt_chats_list_adapter)))
                                ).setGone(R.id.reply_thumb, false).setGone(R.id.reply_play_icon, false)
                            } else {
                                // Only the sender name and a colon are written as text; the
                                // thumbnail stands for the content.
                                holder.setText(R.id.reply_text, String.format("%s:", repliedLog.name))
                                    .setGone(R.id.reply_play_icon, false)
                                // Any failure while reading the file url or starting the load is
                                // caught and hides the thumbnail instead of failing the bind. This
                                // includes a null fileUrl, which the property access dereferences.
                                try {
                                    // The thumbnail is taken from repliedLog's fileUrl.
                                    val url = repliedLog.`realmGet$fileUrl`()
                                    JTImageLoader.loadIMThumbnail(
                                        url.previewFilePath, url.localUriString, FileUrlChecker.resolveUrl(url),
                                        thumbSizePx(), thumbSizePx(), holder.getView<ImageView>(R.id.reply_thumb),
                                        cornerRadius = thumbCornerRadius.value
                                    )
                                    holder.setGone(R.id.reply_thumb, true)
                                } catch (e: Throwable) {
                                    holder.setGone(R.id.reply_thumb, false)
                                }
                            }
                        } else if (repliedLog.`realmGet$type`() == "Movie") {
                            if (ChannelHelper.isKids() && isBlockedMedia(repliedLog)) {
                                holder.setText(
                                    R.id.reply_text,
                                    String.format("%1\$s: %2\$s", repliedLog.name, mContext.getString(R.string.call_log_description_jt_chats_list_adapter_2, mContext.getString(R.string.Video)))
                                ).setGone(R.id.reply_thumb, false).setGone(R.id.reply_play_icon, false)
                            } else {
                                // Same as the photo quote, except that the play icon is shown over
                                // the thumbnail to mark a video.
                                holder.setText(R.id.reply_text, String.format("%s:", repliedLog.name))
                                    .setGone(R.id.reply_play_icon, true)
                                try {
                                    val url = repliedLog.`realmGet$fileUrl`()
                                    JTImageLoader.loadIMThumbnail(
                                        url.previewFilePath, url.localUriString, FileUrlChecker.resolveUrl(url),
                                        thumbSizePx(), thumbSizePx(), holder.getView<ImageView>(R.id.reply_thumb),
                                        cornerRadius = thumbCornerRadius.value
                                    )
                                    holder.setGone(R.id.reply_thumb, true)
                                } catch (e: Throwable) {
                                    holder.setGone(R.id.reply_thumb, false)
                                }
                            }
                        } else {
                            // Every other type is quoted as "name: summary", with the summary from
                            // CallLogUtils.getContentSummary.
                            holder.setText(
                                R.id.reply_text,
                                String.format("%1\$s: %2\$s", repliedLog.name, CallLogUtils.getContentSummary(mContext, repliedLog).toString())
                            ).setGone(R.id.reply_thumb, false).setGone(R.id.reply_play_icon, false)
                        }
                    } else {
                        holder.setText(R.id.reply_text, R.string.thumb_size_px_jt_chats_list_adapter).setGone(R.id.reply_thumb, false).setGone(R.id.reply_play_icon, false)
                    }
                    // The reply group is shown for every quote that reaches here, the recalled
                    // case included. It is hidden whenever there is no replied log or the
                    // replyImdnId is empty.
                    holder.setGone(R.id.reply_group, true)
                } else {
                    holder.setGone(R.id.reply_group, false)
                }
            } else {
                holder.setGone(R.id.reply_group, false)
            }
        }

        val reactLayout = holder.itemView.findViewById<ChatReactFlexboxLayout>(R.id.react_layout)
        if (reactLayout != null) {
            val reactions = log.reactCallLogList
            // setCallLogs receives the list even when it is null or empty, so a recycled row drops
            // its earlier reactions. The layout is shown only when the list has entries.
            reactLayout.setCallLogs(reactions)
            reactLayout.visibility = if (reactions != null && !reactions.isEmpty()) View.VISIBLE else View.GONE
        }

        // Type-specific binding. Each branch fills only its own views, because the shared views
        // were handled above.
        when (holder.itemViewType) {
            1 -> bindLocalGroupAdd(holder, log)
            2 -> bindSystemMessage(holder, log)
            3, 4 -> {
                // Call rows take the icon from the call type together with the state, and the
                // detail text from CallLogUtils.getDuration.
                holder.setImageResource(R.id.call_type_icon, CallLogUtils.getCallTypeIcon(mContext, log.`realmGet$type`(), log.state))
                    .setText(R.id.message_detail_text, CallLogUtils.getDuration(mContext, log))
            }
            5, 6 -> bindText(holder, log)
            7, 8 -> bindContactCard(holder, log)
            9, 10 -> bindPhoto(holder, log)
            11, 12 -> bindVideo(holder, log)
            13, 14, 40 -> bindLink(holder, log)
            15, 16 -> {
                // Voice rows. fileUrl.duration is multiplied by 1000 for both the text and the
                // view, and a null fileUrl counts as 0. Example: duration 7 becomes 7000, which
                // TimeUtils.makeTimeString formats.
                val url = log.`realmGet$fileUrl`()
                val duration = url?.duration ?: 0L
                val voiceView = holder.getView<IMVoiceView>(R.id.message_content)
                val durationMs = duration * 1000L
                voiceView.setText(TimeUtils.makeTimeString(mContext, durationMs))
                voiceView.setDuration(durationMs, false)
                // messageKey and chatPlayer tie the view to the shared player. getLogKey gives the
                // same key on every bind of the same log.
                voiceView.messageKey = getLogKey(log)
                voiceView.chatPlayer = voiceListener
                voiceView.isEnabled = true
                val unplayedView = holder.itemView.findViewById<View>(R.id.unread_dot)
                if (unplayedView != null) {
                    // The unplayed dot shows for every state other than 102.
                    unplayedView.visibility = if (log.state != 102) View.VISIBLE else View.GONE
                }
                // A progress view under this id, when the layout has one, receives the same log
                // key as the voice view.
                val progressView = holder.itemView.findViewById<IMProgressView>(R.id.privacy_nav_host_support_fragment)
                if (progressView != null) {
                    progressView.url = getLogKey(log)
                }
            }
            19, 20 -> {
                // Location rows read name and address from JSON content. optString returns an
                // empty string for a missing key, and the address line is hidden when it is blank.
                val json = JSONObject(log.content)
                val name = json.optString("name")
                val address = json.optString("address")
                holder.setText(R.id.location_name, name).setText(R.id.location_address, address)
                    .setGone(R.id.location_address, !address.isNullOrBlank())
            }
            21, 22 -> bindSticker(holder, log)
            23, 24 -> bindGifMessage(holder, log)
            25, 26 -> bindGroupInvite(holder, log)
            27, 28 -> {
                // Scheduled-conference rows parse userData into ImConfScheduleInfo. The title is
                // formatted from its chairmanName and the app name, and the detail text comes from
                // ConfScheduledUtils.
                val info = JSONHelper.fromJson(log.userData, ImConfScheduleInfo::class.java)
                holder.setText(R.id.conf_scheduled_title, mContext.getString(R.string.thumb_size_px_jt_chats_list_adapter_2, info.chairmanName, mContext.getString(R.string.app_name)))
                    .setText(R.id.message_detail_text, ConfScheduledUtils.getConfScheduledCardContent(mContext, info))
            }
            29, 30 -> {
                val url = log.`realmGet$fileUrl`()
                // Doodle rows start with the marker view and the download spinner hidden; the
                // request's download listener shows them later.
                holder.setGone(R.id.view_find_view_by_id, false).setGone(R.id.pbDownloading, false)
                val doodleLayout = holder.getView<DoodleLayout>(R.id.chat_doodle_layout)
                // The sticker scale is the sticker box in dp divided by the file size. Example: a
                // 120 px box at density 3 gives 40 + 0.5, truncated to 40, and a size of 200 gives
                // 0.2.
                doodleLayout.setStickerDefaultScale(
                    (stickerSize.value / Resources.getSystem().displayMetrics.density + 0.5f).toInt().toFloat() / url.size
                )
                // fitDoodleSize returns the width and height later passed as the request's
                // thumbnail size.
                val size = DoodleMessageViewHolder.fitDoodleSize(holder.itemView, doodleLayout, url, stickerSize.value)
                val localUriString = url.localUriString
                // A local copy takes priority; only when it is missing is the remote url used.
                val request = if (!localUriString.isNullOrEmpty()) {
                    DoodleGlide.get().loadFilePath(localUriString)
                } else {
                    DoodleGlide.get().loadRemoteUri(FileUrlChecker.resolveUrl(url))
                }
                val previewFilePath = url.previewFilePath
                // A non-empty preview file path is passed as the request's thumbnail.
                if (!previewFilePath.isNullOrEmpty()) {
                    request.setThumbnail(previewFilePath)
                }
                // The loader holds the listener weakly, so a pending load does not keep a recycled
                // holder alive (the download states as ChatListAdapter's doodle row shows them).
                request.setThumbnailSize(size.width, size.height)
                    .setJsonSize(url.size.toInt())
                    .setExpireTime(url.fileExpiryDate)
                    .setDownloadListener(object : OnDoodleRequestListener {
                        override fun onDoodleRequestDownload() {
                            holder.setGone(R.id.pbDownloading, true)
                        }

                        override fun onDoodleRequestDownloadComplete() {
                            holder.setGone(R.id.pbDownloading, false)
                        }

                        override fun onDoodleRequestException(tr: Throwable) {
                            // Only an MtcException with reason -158 hides the spinner and shows
                            // the marker view; other failures leave both views as they are.
                            if (tr is MtcException && tr.reason == -158) {
                                holder.setGone(R.id.pbDownloading, false).setGone(R.id.view_find_view_by_id, true)
                            }
                        }
                    })
                    .into(doodleLayout, holder.getView<ImageView>(R.id.photo_preview))
                // The request is stored as the layout's tag, which replaces the request from any
                // earlier bind of this recycled view.
                doodleLayout.tag = request
            }
            31, 32 -> {
                // Chat-history rows. Content that fails to parse as JSON ends the bind before any
                // history text is written.
                val json = try {
                    JSONObject(log.content)
                } catch (e: JSONException) {
                    return
                }
                val builder = StringBuilder()
                val jsonArray = json.getJSONArray("chatList")
                // The entries come from chatList. Each becomes the name, a colon string and the
                // content summary on its own line, with no newline after the last. Example: two
                // entries give two lines joined by one newline.
                val list = jsonArray.toCallLogChatList(4)
                val size = list.size
                list.forEachIndexed { index, entry ->
                    builder.append(entry.name + mContext.getString(R.string.colon_translate))
                    builder.append(CallLogUtils.getContentSummary(mContext, entry).toString())
                    if (index < size - 1) {
                        builder.append("\n")
                    }
                }
                holder.setText(R.id.chat_history_text, builder)
            }
            33 -> {
                // Sensitive-content rows. The invite comes from richMeta, and with no richMeta the
                // bind stops before any of these views are changed.
                val chatHistoryView = holder.getView<View>(R.id.chat_history_view)
                val mediaCard = holder.getView<MaterialCardView>(R.id.mediaFilterNameTextView)
                val overlayView = holder.getView<View>(R.id.mediaPreviewImageView)
                val sensitiveIcon = holder.getView<View>(R.id.sensitive_icon)
                val sensitiveText = holder.getView<View>(R.id.sensitive_text)
                val durationView = holder.getView<TextView>(R.id.media_duration_text)
                val progressBar = holder.getView<ProgressBar>(R.id.preview_view)
                val errorView = holder.getView<ImageView>(R.id.error_view)
                val previewView = holder.getView<ImageView>(R.id.control_preview_image)
                val chatHistoryText = holder.getView<TextView>(R.id.chat_history_text)
                val invite = log.richMeta ?: return
                val contentView = holder.getView<TextView>(R.id.content_view)
                val acceptView = holder.getView<TextView>(R.id.accept_view)
                val rejectView = holder.getView<TextView>(R.id.reject_view)
                val resultView = holder.getView<TextView>(R.id.result_view)
                val buttonView = holder.getView<TextView>(R.id.control_button)
                contentView.text = SensitivityChecks.buildText(invite, mContext, log, messageListener)
                if (invite.isObfuscated) {
                    buttonView.visibility = View.VISIBLE
                    resultView.visibility = View.GONE
                    acceptView.visibility = View.GONE
                    rejectView.visibility = View.GONE
                    if (invite.`realmGet$type`() == "ChatHistory") {
                        mediaCard.visibility = View.GONE
                        chatHistoryView.visibility = View.GONE
                        return
                    }
                    bindVideoPreview(chatHistoryView, mediaCard, this, overlayView, durationView, log, progressBar, errorView, sensitiveIcon, sensitiveText, previewView, invite, true)
                    return
                }
                buttonView.visibility = View.GONE
                // allowed holds the decision as text, and a non-empty value means a decision
                // exists. parseBoolean yields true only for "true", ignoring case, so any other
                // non-empty value reads as refused.
                val result = invite.allowed
                if (!result.isNullOrEmpty()) {
                    acceptView.visibility = View.GONE
                    rejectView.visibility = View.GONE
                    resultView.visibility = View.VISIBLE
                    val accepted = java.lang.Boolean.parseBoolean(invite.allowed)
                    // The result string depends on the invite kind: video call, voice call, group
                    // call, or anything else. Each kind has one accepted text and one refused
                    // text.
                    resultView.setText(
                        if (invite.`realmGet$type`() == "VideoCall") {
                            if (accepted) R.string.badge_text_string_res_jt_chats_list_adapter_2 else R.string.badge_text_string_res_jt_chats_list_adapter_5
                        } else if (SensitivityChecks.isVoiceCall(invite)) {
                            if (accepted) R.string.badge_text_string_res_jt_chats_list_adapter else R.string.badge_text_string_res_jt_chats_list_adapter_4
                        } else if (SensitivityChecks.isGroupCall(invite)) {
                            if (accepted) R.string.badge_text_string_res_jt_chats_list_adapter_3 else R.string.badge_text_string_res_jt_chats_list_adapter_6
                        } else {
                            if (accepted) R.string.badge_text_string_res_jt_chats_list_adapter_7 else R.string.badge_text_string_res_jt_chats_list_adapter_8
                        }
                    )
                } else {
                    acceptView.visibility = View.VISIBLE
                    rejectView.visibility = View.VISIBLE
                    resultView.visibility = View.GONE
                }
                // A ChatHistory invite reads chatList from userData and shows the joined summaries
                // instead of the media card. A parse failure stops the bind with the history view
                // already visible.
                if (invite.`realmGet$type`() == "ChatHistory") {
                    mediaCard.visibility = View.GONE
                    chatHistoryView.visibility = View.VISIBLE
                    val jsonArray = try {
                        JSONObject(log.userData).getJSONArray("chatList")
                    } catch (e: Throwable) {
                        return
                    }
                    val list = jsonArray.toCallLogChatList(4)
                    val builder = StringBuilder()
                    val size = list.size
                    for (index in 0 until size) {
                        val entry = list[index]
                        builder.append(entry.name)
                        builder.append(mContext.getString(R.string.colon_translate))
                        builder.append(CallLogUtils.getContentSummary(mContext, entry).toString())
                        if (index < list.size - 1) {
                            builder.append("\n")
                        }
                    }
                    chatHistoryText.text = builder.toString()
                    return
                }
                bindVideoPreview(chatHistoryView, mediaCard, this, overlayView, durationView, log, progressBar, errorView, sensitiveIcon, sensitiveText, previewView, invite, false)
            }
            39 -> {
                // When userData does not parse into discount info, the summary text is not
                // written.
                val info = JSONHelper.fromJson(log.userData, JTVipDiscountMessageInfo::class.java)
                if (info != null) {
                    holder.setText(R.id.item_summary, info.summary)
                }
            }
            41 -> {
                val isSender = log.richContent.isObfuscated
                val friend = log.richContent.serverFriend
                val textRes = if (isSender) R.string.bind_video_preview_jt_chats_list_adapter_4 else R.string.bind_video_preview_jt_chats_list_adapter_3
                val text = mContext.getString(textRes, log.name, getDisplayName(friend, null))
                val contentView = holder.getView<TextView>(R.id.content_view)
                val builder = SpannableStringBuilder(text)
                // Locate the friend name inside the formatted text by formatting with markers
                val template = mContext.getString(textRes, "@@", "##")
                val nameMarker = template.indexOf("@@")
                var friendStart = template.indexOf("##")
                // The formatted text puts log.name where "@@" was. When the friend's marker comes
                // after it, the friend's offset moves by the name length minus the two marker
                // characters. Example: template "@@ added ##" has the friend at 9; with the name
                // "Ann" the offset becomes 9 - 2 + 3 = 10, where the friend's name starts in "Ann
                // added Bob".
                if (friendStart >= nameMarker) {
                    friendStart -= 2
                    friendStart += log.name.length
                }
                // The span covers the display name from friendStart onward. Flag 33 is
                // Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, the same flag used by every span in this
                // adapter.
                builder.setSpan(FriendClickableSpan(isSender, this, friend, 0), friendStart, getDisplayName(friend, null).orEmpty().length + friendStart, 33)
                contentView.text = builder
                val friendAvatar = holder.getView<AvatarView>(R.id.friend_avatar)
                friendAvatar.load(friend)
                // ChatClickListener#0 un-merged here: an obscured friend goes through the
                // parental check, any other opens the person (as the row's name span).
                friendAvatar.setOnClickListener {
                    if (isSender) {
                        bindingHelper?.let { ParentalControlHelper.parentalControl(it.requireActivity(), true).subscribe() }
                    } else {
                        messageListener?.onPersonClick(Person.fromServerFriend(friend))
                    }
                }
                val verifyView = holder.getView<TextView>(R.id.verify_view)
                // A non-empty remark is shown through R.string.badge_format; otherwise the line is
                // hidden.
                val verifyMessage = friend.remark
                if (!verifyMessage.isNullOrEmpty()) {
                    verifyView.text = mContext.getString(R.string.badge_format, friend.remark)
                    verifyView.visibility = View.VISIBLE
                } else {
                    verifyView.visibility = View.GONE
                }
                val sourceView = holder.getView<TextView>(R.id.source_view)
                // The source label is built from the request's from value and its group name, and
                // an empty label hides the line.
                val source = MessageHelper.getInviteSourceLabel(mContext, log.richContent.from, log.richContent.groupName)
                if (source.length > 0) {
                    sourceView.text = source
                    sourceView.visibility = View.VISIBLE
                } else {
                    sourceView.visibility = View.GONE
                }
                // The sender's variant shows the control button and the friend avatar, hides the
                // accept, reject and result views, and ends the bind.
                if (isSender) {
                    holder.setGone(R.id.control_button, true).setGone(R.id.friend_avatar, true).setGone(R.id.accept_view, false)
                        .setGone(R.id.control_reject_view, false).setGone(R.id.control_result_view, false)
                    return
                }
                holder.setGone(R.id.control_button, false)
                // On the other side, a recorded decision shows the result text, where only "true"
                // in any case reads as accepted. With no decision, accept and reject are shown.
                val result = log.richContent.allowed
                if (!result.isNullOrEmpty()) {
                    holder.setGone(R.id.accept_view, false).setGone(R.id.control_reject_view, false)
                        .setText(R.id.control_result_view, if (java.lang.Boolean.parseBoolean(result)) R.string.bind_video_preview_jt_chats_list_adapter else R.string.bind_video_preview_jt_chats_list_adapter_2)
                        .setGone(R.id.control_result_view, true)
                    return
                }
                holder.setGone(R.id.accept_view, true).setGone(R.id.control_reject_view, true).setGone(R.id.control_result_view, false)
            }
            42 -> {
                // Parent-control rows. The title, link interceptor, button and reject texts are
                // reset first on every bind, so no branch below depends on what a recycled holder
                // held before.
                val request = log.richPayload
                val titleView = holder.getView<TextView>(R.id.control_title)
                val contentView = holder.getView<JTLinkedTextView>(R.id.content_view)
                val acceptView = holder.getView<TextView>(R.id.accept_view)
                val rejectView = holder.getView<TextView>(R.id.control_reject_view)
                val resultView = holder.getView<TextView>(R.id.control_result_view)
                val buttonView = holder.getView<TextView>(R.id.control_button)
                titleView.setText(R.string.bind_video_preview_jt_chats_list_adapter_5)
                contentView.setOnLinkInterceptor(null)
                buttonView.setText(R.string.bind_video_preview_jt_chats_list_adapter_10)
                val defaultButtonText = R.string.default_button_text
                rejectView.setText(R.string.default_button_text)
                // A SystemTrigger request picks its text by whether triggerLevel is 10 and shows
                // only the control button.
                if (request.from == "SystemTrigger") {
                    contentView.setText(if (request.triggerLevel == 10) R.string.bind_video_preview_jt_chats_list_adapter_8 else R.string.bind_video_preview_jt_chats_list_adapter_9)
                    acceptView.visibility = View.GONE
                    rejectView.visibility = View.GONE
                    resultView.visibility = View.GONE
                    buttonView.visibility = View.VISIBLE
                    return
                }
                // AskParentsOpen is approved when allowed is exactly "true" or
                // VipStatusHelper.isPremiumOrFamily() holds. The result line shows only for
                // allowed "true", and the button shows only otherwise. Premium or family accounts
                // get the default button text.
                if (request.from == "AskParentsOpen") {
                    val opened = request.allowed == "true"
                    val approved = opened || VipStatusHelper.isPremiumOrFamily()
                    titleView.setText(if (approved) R.string.bind_video_preview_jt_chats_list_adapter_6 else R.string.bind_video_preview_jt_chats_list_adapter_11)
                    contentView.text = if (approved) {
                        mContext.getString(R.string.bind_video_preview_jt_chats_list_adapter_7)
                    } else {
                        mContext.getString(R.string.bind_video_preview_jt_chats_list_adapter_12, mContext.getString(R.string.label_text_jt_chats_list_adapter))
                    }
                    acceptView.visibility = View.GONE
                    rejectView.visibility = View.GONE
                    resultView.visibility = if (opened) View.VISIBLE else View.GONE
                    resultView.setText(R.string.bind_video_preview_jt_chats_list_adapter)
                    buttonView.visibility = if (opened) View.GONE else View.VISIBLE
                    buttonView.setText(if (!VipStatusHelper.isPremiumOrFamily()) R.string.bind_video_preview_jt_chats_list_adapter_13 else defaultButtonText)
                    return
                }
                val mediaCard = holder.getView<MaterialCardView>(R.id.mediaFilterNameTextView)
                mediaCard.visibility = View.GONE
                // A "DoodleShare" request was handed to the row's screen (ViewHosts.find: the
                // fragment the row's view is in) by DoodleShareHelper.handle(host as ShareHost, log):
                // those names exist in no form and nothing shows what the screen does with it, so
                // the row binds as the other requests do.
                val description = unnamed.CallLogUtils.getParentControlText(mContext, log)
                if (request.isObfuscated) {
                    if (request.from == "ClickLink") {
                        // An obfuscated link opens the premium check instead of the link (body lost, written from
                        // its site: as the obfuscated sensitive rows' tap, ChatClickListener's last branch).
                        contentView.setOnLinkInterceptor {
                            // mContext is cast to FragmentActivity, so this tap requires the
                            // adapter's context to be a FragmentActivity.
                            ParentalControlHelper.parentalControl(mContext as FragmentActivity, true).subscribe()
                            true
                        }
                        contentView.setLinkedText(description)
                    } else {
                        contentView.text = description
                    }
                    acceptView.visibility = View.GONE
                    rejectView.visibility = View.GONE
                    resultView.visibility = View.GONE
                    buttonView.visibility = View.VISIBLE
                    return
                }
                buttonView.visibility = View.GONE
                if (request.from == "ClickLink") {
                    contentView.setLinkedText(description)
                } else {
                    contentView.text = description
                }
                // As on the friend-control rows, a non-empty allowed shows the decision through
                // parseBoolean, and an empty one shows accept and reject.
                val result = request.allowed
                if (!result.isNullOrEmpty()) {
                    acceptView.visibility = View.GONE
                    rejectView.visibility = View.GONE
                    resultView.visibility = View.VISIBLE
                    resultView.setText(if (java.lang.Boolean.parseBoolean(result)) R.string.bind_video_preview_jt_chats_list_adapter else R.string.bind_video_preview_jt_chats_list_adapter_2)
                    return
                }
                acceptView.visibility = View.VISIBLE
                rejectView.visibility = View.VISIBLE
                resultView.visibility = View.GONE
            }
            43 -> {
                // Link-photo rows use log.link or, failing that, a link parsed from userData. With
                // neither, nothing is bound.
                val link = log.link ?: JSONHelper.fromJson(log.userData, ROLink::class.java) ?: return
                val cover = link.cover
                if (cover != null && !cover.isBlank()) {
                    // The cover's top corners are rounded by 24dp in dark mode and 19dp otherwise;
                    // at density 3 that is 72 or 57 px. GradientDrawable.cornerRadii takes x,y
                    // pairs for top-left, top-right, bottom-right and bottom-left. So only the
                    // first four values are set, which matches GranularRoundedCorners(radius,
                    // radius, 0, 0).
                    val radius = (if (isDarkMode(mContext)) 24.0f else 19.0f) *
                        Resources.getSystem().displayMetrics.density
                    val coverView = holder.getView<ImageView>(R.id.cover_view)
                    val request = GlideApp.with(coverView)
                        .load(link.cover.guessUrl())
                    val placeholder = GradientDrawable()
                    placeholder.setColor(mContext.getColor(R.color.color_request))
                    placeholder.cornerRadii = floatArrayOf(radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f)
                    val target = request.placeholder(placeholder)
                        .transform(MultiTransformation(CenterCrop(), GranularRoundedCorners(radius, radius, 0.0f, 0.0f)))
                    target.into(coverView)
                }
                val titleClick = link.titleClick
                // A titleClick found inside the title becomes a clickable span over its first
                // occurrence; otherwise the title is plain text. Example: title "Read more here"
                // with titleClick "here" gives a span from 10 to 14.
                if (!titleClick.isNullOrEmpty()) {
                    val fullTitle = link.title
                    if (fullTitle != null) {
                        if (fullTitle.contains(link.titleClick)) {
                            val titleView = holder.getView<AppCompatTextView>(R.id.tvTitle)
                            val start = link.title.indexOf(link.titleClick)
                            val builder = SpannableStringBuilder(Objects.requireNonNull(link.title))
                            val span = LinkTitleSpan(this, log)
                            builder.setSpan(span, start, link.titleClick.length + start, 33)
                            titleView.text = builder
                            // A highlight color of 0 is fully transparent, so pressing the span
                            // draws no highlight. FixLinkMovementMethod lets the span receive
                            // taps.
                            titleView.highlightColor = 0
                            titleView.movementMethod = FixLinkMovementMethod.getInstance()
                        } else {
                            holder.setText(R.id.tvTitle, link.title)
                        }
                    } else {
                        holder.setText(R.id.tvTitle, link.title)
                    }
                } else {
                    holder.setText(R.id.tvTitle, link.title)
                }
                val title = link.title
                // Title, cover and button are each hidden when they are null or blank.
                val titleHolder = holder.setGone(R.id.tvTitle, !(title == null || title.isBlank()))
                val coverUrl = link.cover
                val buttonHolder = titleHolder.setGone(R.id.cover_view, !(coverUrl == null || coverUrl.isBlank()))
                    .setText(R.id.link_button, link.button)
                val button = link.button
                buttonHolder.setGone(R.id.link_button, !(button == null || button.isBlank()))
                // SysMsgTracker.reportShown runs on every bind of the row, including rebinds of
                // the same log.
                SysMsgTracker.reportShown(log, link)
            }
            44 -> {
                // Reward rows. The image must load at the view's measured size, so when the view
                // has no valid layout yet, the load waits for its first layout change.
                holder.setText(R.id.content_view, unnamed.CallLogUtils.getRewardText(mContext, log))
                val imageView = holder.getView<View>(R.id.reward_image)
                if (imageView.isLaidOut && !imageView.isLayoutRequested) {
                    loadRewardImage(imageView as ImageView, log)
                } else {
                    imageView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                        // Loads once, at the first layout, with the measured size.
                        override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
                            view.removeOnLayoutChangeListener(this)
                            loadRewardImage(view as ImageView, log)
                        }
                    })
                }
                val rewardType = log.talkiePodsControl.type
                // RewardClaimRequest and RewardAvailable use one button text and every other type
                // uses the other, the same split that loadRewardImage makes for the image.
                holder.setText(
                    R.id.item_action_button,
                    if (rewardType != "RewardClaimRequest" && rewardType != "RewardAvailable") R.string.reward_claim_request_jt_chats_list_adapter_2 else R.string.reward_claim_request_jt_chats_list_adapter
                )
            }
            45 -> {
                // Link-text rows use the same link lookup and title span as type 43, but write
                // into message_content and have no cover or button.
                val link = log.link ?: JSONHelper.fromJson(log.userData, ROLink::class.java) ?: return
                val titleClick = link.titleClick
                if (!titleClick.isNullOrEmpty()) {
                    val fullTitle = link.title
                    if (fullTitle != null) {
                        if (fullTitle.contains(link.titleClick)) {
                            val titleView = holder.getView<AppCompatTextView>(R.id.message_content)
                            val start = link.title.indexOf(link.titleClick)
                            val builder = SpannableStringBuilder(Objects.requireNonNull(link.title))
                            val span = LinkTitleSpan(this, log)
                            builder.setSpan(span, start, link.titleClick.length + start, 33)
                            titleView.text = builder
                            titleView.highlightColor = 0
                            titleView.movementMethod = FixLinkMovementMethod.getInstance()
                        } else {
                            holder.setText(R.id.message_content, link.title)
                        }
                    } else {
                        holder.setText(R.id.message_content, link.title)
                    }
                } else {
                    holder.setText(R.id.message_content, link.title)
                }
                SysMsgTracker.reportShown(log, link)
            }
            46, 47 -> {
                // Types 46 and 47 show only the content summary, as plain text.
                holder.setText(R.id.message_content, CallLogUtils.getContentSummary(mContext, log).toString())
            }
            else -> {
                val textView = holder.getView<TextView>(R.id.message_content)
                val string = mContext.getString(R.string.spannable)
                val spannable = SpannableString(string)
                spannable.setSpan(UpdateAppSpan(mContext), 0, spannable.length, 33)
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
        }
    }

    /**
     * GroupShare rows read the invite from userData and show the state icon; other invite rows
     * read it from content and hide the icon. The member line uses a plural string selected by
     * info.count and also formatted with it.
     */
    fun bindGroupInvite(holder: BaseViewHolder, log: CallLog) {
        val stateView = holder.itemView.findViewById<ImageView>(R.id.state_view)
        val info: ServerGroupInviteInfo
        if (log.`realmGet$type`() == "GroupShare") {
            info = JSONHelper.fromJson(log.userData, ServerGroupInviteInfo::class.java)
            holder.setText(R.id.id423, R.string.bind_group_invite_jt_chats_list_adapter_2)
            if (stateView != null) {
                stateView.visibility = View.VISIBLE
            }
        } else {
            info = JSONHelper.fromJson(log.content, ServerGroupInviteInfo::class.java)
            holder.setText(R.id.id423, R.string.bind_group_invite_jt_chats_list_adapter)
            if (stateView != null) {
                stateView.visibility = View.GONE
            }
        }
        holder.setText(R.id.id427, info.groupName)
            .setText(R.id.id428, mContext.resources.getQuantityString(R.plurals.plural_bind_group_invite, info.count, info.count))
        holder.getView<AvatarView>(R.id.item_avatar_view).load(info.serverGroupCopy)
    }

    /**
     * The guide row shows only fixed strings; no value from the log reaches its views.
     */
    fun bindLocalGroupAdd(holder: BaseViewHolder, log: CallLog) {
        log.content
        holder.setText(R.id.tvTitle, mContext.getString(R.string.Tips))
            .setText(R.id.item_summary, mContext.getString(R.string.bind_local_group_add))
            .setText(R.id.tv_block_strangers, mContext.getString(R.string.block_strangers_text))
    }

    /**
     * Picks the system line's text by type. The group event types, and the stranger and blacklist
     * types outside kids builds, get an empty text with link movement on. Recalled messages are
     * handled on their own: incoming ones name the sender, outgoing non-text ones show a hint, and
     * outgoing text ones add a re-edit action.
     */
    fun bindSystemMessage(holder: BaseViewHolder, log: CallLog) {
        val text: CharSequence?
        var linkMovement = false
        if (!log.isRecall()) {
            when (log.`realmGet$type`()) {
                "GroupRemove", "GroupTransferOwnership", "GroupApply", "GroupInvitationSent", "GroupAdd",
                "GroupNew", "GroupAddRefusedBlock", "GroupAddRefusedStranger", "GroupInvitationAccept" -> {
                    text = ""
                    linkMovement = true
                }
                "RiskWarning" -> text = mContext.getString(R.string.risk_warning)
                "RemoveFriendBlacklist" -> text = mContext.getString(R.string.remove_friend_blacklist, log.name)
                "AddFriendBlacklist" -> text = mContext.getString(R.string.add_friend_blacklist, log.name)
                "FriendGreeting" -> text = mContext.getString(R.string.friend_greeting)
                "CallStrangerForbid" -> {
                    if (!ChannelHelper.isKids()) {
                        text = ""
                        linkMovement = true
                    } else {
                        text = mContext.getString(R.string.call_stranger_forbid, log.name)
                    }
                }
                "StateTips" -> text = IMUtils.getStateTips(mContext)
                "Conf" -> text = ConfCallLogUtils.getContentText(mContext, log)
                "InviteFriend" -> text = mContext.getString(R.string.invite_friend, log.name)
                "FriendRequest" -> {
                    text = if (log.isIncoming) {
                        mContext.getString(R.string.bind_system_message_jt_chats_list_adapter_2, log.name)
                    } else {
                        mContext.getString(R.string.bind_system_message_jt_chats_list_adapter_3, log.name)
                    }
                }
                "FriendWaiting" -> text = mContext.getString(R.string.friend_waiting, log.name, log.name)
                "Registered" -> text = mContext.getString(R.string.registered_jt_chats_list_adapter, log.name)
                "FriendStartChatting" -> text = mContext.getString(R.string.friend_start_chatting_jt_chats_list_adapter, log.name)
                "ImBlacklist", "ImStrangerForbid" -> {
                    if (!ChannelHelper.isKids()) {
                        text = ""
                        linkMovement = true
                    } else {
                        text = mContext.getString(R.string.im_stranger_forbid_jt_chats_list_adapter, log.name)
                    }
                }
                "ParentAccountAdded" -> {
                    text = if (log.isIncoming) {
                        mContext.getString(R.string.Your_account_has_become_s_format, mContext.getString(R.string.bind_system_message_jt_chats_list_adapter), log.name, mContext.getString(R.string.parent_account_tab_discover_support_fragment))
                    } else {
                        mContext.getString(R.string.bind_system_message_jt_chats_list_adapter_4, log.name, mContext.getString(R.string.parent_account_tab_discover_support_fragment))
                    }
                }
                "NewGroup" -> text = mContext.getString(R.string.new_group, log.content)
                else -> text = log.content
            }
        } else if (log.isIncoming) {
            text = mContext.getString(R.string.bind_system_message_jt_chats_list_adapter_5, log.name)
        } else if (log.`realmGet$type`() != "Text") {
            text = mContext.getString(R.string.hint_jt_chats_list_adapter)
        } else {
            // "Recalled" hint followed by a clickable re-edit action
            val hint = mContext.getString(R.string.hint_jt_chats_list_adapter)
            val action = mContext.getString(R.string.action)
            // The action follows the hint after one space, so its span starts one past the hint's
            // length. Example: a 10-character hint and a 7-character action give a span from 11 to
            // 18 in an 18-character string.
            val start = hint.length + 1
            val end = action.length + start
            val spannable = SpannableString(hint + " " + action)
            spannable.setSpan(object : ClickableSpan() {
                // Posts the recalled text so the chat's input box refills it (as InfoMessageHolder does).
                override fun onClick(widget: View) {
                    EventBus.getDefault().post(ReEditTextEvent(log.content))
                }
            }, start, end, 33)
            text = spannable
            linkMovement = true
        }
        val textView = holder.getView<TextView>(R.id.message_detail_text)
        textView.text = text
        // movementMethod is reset to null when no link is needed, so a recycled view does not keep
        // clickable behaviour from an earlier bind.
        textView.movementMethod = if (linkMovement) LinkMovementMethod.getInstance() else null
    }

    /**
     * Link cards use log.link or a link parsed from content, and a null from both ends the bind.
     * The card color, cover, badge, tag and texts are each set or hidden on every bind.
     */
    fun bindLink(holder: BaseViewHolder, log: CallLog) {
        val link = log.link ?: JSONHelper.fromJson(log.content, ROLink::class.java) ?: return
        val cardView = holder.getView<MaterialCardView>(R.id.message_content)
        if (cardView != null) {
            // The boolean resource R.bool.isLight is read as the flag for the right side; the
            // kidsbooks and dark-mode colors apply only there, and the stroke matches the fill.
            val isRightSide = mContext.resources.getBoolean(R.bool.isLight)
            val color = if (isRightSide && link.bizType == "kidsbooks") {
                Color.parseColor("#E4E3FF")
            } else if (isRightSide && isDarkMode(mContext)) {
                Color.parseColor("#FFFFFDCF")
            } else {
                mContext.getAttrColor(R.attr.attr_bind_link_jt_chats_list_adapter_3)
            }
            // The stroke takes the fill color, so the border does not show as a separate line.
            cardView.setCardBackgroundColor(color)
            cardView.setStrokeColor(ColorStateList.valueOf(color))
        }
        val coverView = holder.getView<ImageView>(R.id.cover_view)
        // Clearing first cancels any pending Glide load into this recycled view before a new one
        // starts or the cover is hidden.
        GlideApp.with(coverView).clear(coverView)
        val cover = link.cover
        if (cover != null && !cover.isBlank()) {
            coverView.visibility = View.VISIBLE
            val coverRatio = link.coverRatio
            // A non-empty coverRatio sets the cover's dimension ratio through a cloned
            // ConstraintSet; a null or empty one leaves the layout's ratio as it is.
            if (coverRatio != null && coverRatio.length > 0) {
                val layout = coverView.parent as ConstraintLayout
                val constraints = ConstraintSet()
                constraints.clone(layout)
                constraints.setDimensionRatio(coverView.id, coverRatio)
                constraints.applyTo(layout)
            }
            // With a valid layout the cover loads at once at the measured size. Otherwise
            // CoverImageLayoutListener is attached to do it after layout.
            if (coverView.isLaidOut && !coverView.isLayoutRequested) {
                val request = GlideApp.with(coverView)
                    .load(link.cover.guessUrl())
                val placeholder = GradientDrawable()
                placeholder.setColor(mContext.getColor(R.color.color_request))
                request.placeholder(placeholder)
                    .override(coverView.measuredWidth, coverView.measuredHeight)
                    .centerCrop()
                    .into(coverView)
            } else {
                coverView.addOnLayoutChangeListener(CoverImageLayoutListener(coverView, link, log, this))
            }
        } else {
            coverView.visibility = View.GONE
        }

        val badgeView = holder.getView<ImageView>(R.id.badge_view)
        if (badgeView != null) {
            val badgeIcon = ProHelper.getInstance().getVipBadgeIcon(link.vipType)
            // Each of the three values is parsed from text. A null or non-numeric value becomes
            // null, and a missing width percent is then treated as 0.
            val widthPercent = try {
                link.vipIconWidthPercent?.toFloat()
            } catch (e: NumberFormatException) {
                null
            }
            val percent = widthPercent ?: 0.0f
            val biasX = try {
                link.vipIconBiasX?.toFloat()
            } catch (e: NumberFormatException) {
                null
            }
            val biasY = try {
                link.vipIconBiasY?.toFloat()
            } catch (e: NumberFormatException) {
                null
            }
            // The badge shows only when getVipBadgeIcon returns something other than 43981, the
            // width percent is positive, and both biases parsed. The percent and the biases then
            // place it inside the constraint layout.
            if (badgeIcon != 43981 && percent > 0.0f && biasX != null && biasY != null) {
                badgeView.visibility = View.VISIBLE
                badgeView.setImageResource(badgeIcon)
                val params = badgeView.layoutParams as ConstraintLayout.LayoutParams
                params.matchConstraintPercentWidth = percent
                params.horizontalBias = biasX
                params.verticalBias = biasY
            } else {
                badgeView.visibility = View.GONE
            }
        }

        val tagView = holder.getView<VectorCompatTextView>(R.id.tag_view)
        if (tagView != null) {
            // Only kidsbooks links get the tag, with its text, color and start icon taken from
            // theme attributes.
            when (link.bizType) {
                "kidsbooks" -> {
                    tagView.visibility = View.VISIBLE
                    tagView.setText(R.string.quoted_tab_discover_support_fragment_2)
                    tagView.setTextColor(mContext.getAttrColor(R.attr.attr_bind_link_jt_chats_list_adapter_2))
                    tagView.setVectorDrawableStart(mContext.getAttrResId(R.attr.attr_bind_link_jt_chats_list_adapter))
                }
                else -> tagView.visibility = View.GONE
            }
        }

        // Title, summary and button are each set and then hidden when they are null or blank.
        val titleHolder = holder.setText(R.id.tvTitle, link.title)
        val title = link.title
        val summaryHolder = titleHolder.setGone(R.id.tvTitle, !(title == null || title.isBlank()))
            .setText(R.id.item_summary, link.summary)
        val summary = link.summary
        val buttonHolder = summaryHolder.setGone(R.id.item_summary, !(summary == null || summary.isBlank()))
            .setText(R.id.link_button, link.button)
        val button = link.button
        buttonHolder.setGone(R.id.link_button, !(button == null || button.isBlank()))
        // reportShown runs on each bind of a link card, as on the link-photo rows.
        SysMsgTracker.reportShown(log, link)
    }

    /**
     * Thumbnail size is the file's thumbnail size converted to pixels and fitted by
     * ImageLoader.getThumbnailFitSize, which returns width then height. blurred starts true and is
     * turned off outside kids builds, or when no mask is visible.
     */
    fun bindVideo(holder: BaseViewHolder, log: CallLog) {
        val url = log.`realmGet$fileUrl`()
        val size = ImageLoader.getThumbnailFitSize(
            mContext,
            (url.thumbnailWidth * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
            (url.thumbnailHeight * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        )
        val thumbWidth = size[0]
        var blurred = true
        val thumbHeight = size[1]
        val videoLayout = holder.getView<IMVideoLayout>(R.id.message_content)
        if (ChannelHelper.isKids()) {
            val maskView = holder.getView<View>(R.id.mask_view)
            val percentView = holder.getView<IMPercentView>(R.id.review_percent_view)
            val sensitiveIcon = holder.getView<AppCompatImageView>(R.id.sensitive_icon)
            val sensitiveText = holder.getView<AppCompatTextView>(R.id.sensitive_text)
            // 1: under review, 3/4/6: blocked, others: visible
            val reviewState = log.parentalControl
            // For review state 1, a sensitive check is launched unless isPending already reports
            // one for this log. This path masks outgoing and incoming videos alike.
            if (reviewState != 1) {
                if (reviewState != 6 && reviewState != 3 && reviewState != 4) {
                    maskView?.visibility = View.GONE
                    percentView?.visibility = View.GONE
                    sensitiveIcon?.visibility = View.GONE
                    sensitiveText?.visibility = View.GONE
                } else {
                    maskView?.visibility = View.VISIBLE
                    percentView?.visibility = View.GONE
                    sensitiveIcon?.visibility = View.VISIBLE
                    sensitiveText?.visibility = View.VISIBLE
                }
            } else {
                maskView?.visibility = View.VISIBLE
                percentView?.visibility = View.VISIBLE
                sensitiveIcon?.visibility = View.GONE
                sensitiveText?.visibility = View.GONE
                if (!isPending(log)) launchSensitiveCheck(log)
            }
            // A thumbnail wider than it is tall allows one line of sensitive text; all others
            // allow two.
            sensitiveText?.maxLines = if (thumbWidth > thumbHeight) 1 else 2
            if (maskView == null || maskView.visibility != View.VISIBLE) {
                blurred = false
            }
            // While blurred, the duration and play icon are hidden. The overlay shows only when
            // not blurred.
            videoLayout.durationView.visibility = if (blurred) View.GONE else View.VISIBLE
            videoLayout.iconView.visibility = if (blurred) View.GONE else View.VISIBLE
            videoLayout.overlayView.visibility = if (!blurred) View.VISIBLE else View.GONE
        } else {
            blurred = false
        }
        // A positive duration is multiplied by 1000 for makeTimeString. Otherwise the stored
        // movieTime text is used.
        val durationText = if (url.duration > 0L) {
            TimeUtils.makeTimeString(mContext, url.duration * 1000L)
        } else {
            url.movieTime
        }
        val fileSize = url.size
        // A size of zero or below falls back to the stored movieSize text.
        val sizeValue: Long? = if (fileSize <= 0L) null else fileSize
        val sizeText = if (sizeValue != null) JtFormatter.formatFileSize(sizeValue) else url.movieSize
        val storedUri = url.localUriString ?: ""
        // Without a stored local uri, the download path built from the resolved url is checked. An
        // existing file is used as a file uri; otherwise localUri stays null.
        val localUri = if (storedUri.length == 0) {
            val file = java.io.File(com.zenrimex.cyvabex.utils.MediaUtils.createImDownloadFilePath(mContext, FileUrlChecker.resolveUrl(url)))
            if (file.exists()) Uri.fromFile(file).toString() else null
        } else {
            storedUri
        }
        videoLayout.updateLayoutParams {
            width = thumbWidth
            height = thumbHeight
        }
        videoLayout.durationView.text = durationText
        // For state 100 with no size text, the play icon is cleared with resource 0.
        if (log.state == 100 && sizeText.isNullOrEmpty()) {
            videoLayout.iconView.setImageResource(0)
        } else {
            videoLayout.iconView.setImageResource(mContext.getAttrResId(R.attr.attr_bind_video))
        }
        // videoUrl gets the stable log key, as the voice and photo views do, and blurred is passed
        // through to the thumbnail loader.
        videoLayout.videoUrl = getLogKey(log)
        JTImageLoader.loadIMThumbnail(
            url.previewFilePath, localUri, FileUrlChecker.resolveUrl(url),
            thumbWidth, thumbHeight, videoLayout.maskView, blurred
        )
    }

    /**
     * Name cards parse Uid, DisplayName and ThumbnailUrl from JSON content. The Person is the
     * cached object from getPerson, so filling an empty avatarSmall from ThumbnailUrl changes it
     * for every row that shares that uid.
     */
    fun bindContactCard(holder: BaseViewHolder, log: CallLog) {
        val json = JSONObject(log.content)
        val uid = json.optString("Uid")
        val displayName = json.optString("DisplayName")
        val person = getPerson(uid, displayName)
        val thumbnailUrl = person.avatarSmall
        if (thumbnailUrl == null || thumbnailUrl.length == 0) {
            person.avatarSmall = json.optString("ThumbnailUrl")
        }
        holder.getView<AvatarView>(R.id.item_avatar_view).load(person)
        val nameView = holder.getView<JTNameTextView>(R.id.name_card_name)
        nameView.text = person.displayName
        nameView.setStatusObject(person)
        // The card background resource is chosen from the uid by
        // NameCardPreviewFragment.getBackgroundRes.
        holder.getView<View>(R.id.message_content).background = ContextCompat.getDrawable(mContext, NameCardPreviewFragment.getBackgroundRes(uid))
    }

    /**
     * Uses the same size fitting and kids review logic as bindVideo, but blurred starts false and
     * becomes true only when the mask is visible. The load uses the stored localUriString without
     * checking the download path, and passes log.uid as cacheKey.
     */
    fun bindPhoto(holder: BaseViewHolder, log: CallLog) {
        val url = log.`realmGet$fileUrl`()
        val size = ImageLoader.getThumbnailFitSize(
            mContext,
            (url.thumbnailWidth * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
            (url.thumbnailHeight * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        )
        var blurred = false
        val thumbWidth = size[0]
        val thumbHeight = size[1]
        val imageView = holder.getView<IMImageMaskView>(R.id.message_content)
        if (ChannelHelper.isKids()) {
            val maskView = holder.getView<View>(R.id.mask_view)
            val percentView = holder.getView<IMPercentView>(R.id.review_percent_view)
            val sensitiveIcon = holder.getView<AppCompatImageView>(R.id.sensitive_icon)
            val sensitiveText = holder.getView<AppCompatTextView>(R.id.sensitive_text)
            val reviewState = log.parentalControl
            if (reviewState != 1) {
                if (reviewState != 6 && reviewState != 3 && reviewState != 4) {
                    maskView?.visibility = View.GONE
                    percentView?.visibility = View.GONE
                    sensitiveIcon?.visibility = View.GONE
                    sensitiveText?.visibility = View.GONE
                } else {
                    maskView?.visibility = View.VISIBLE
                    percentView?.visibility = View.GONE
                    sensitiveIcon?.visibility = View.VISIBLE
                    sensitiveText?.visibility = View.VISIBLE
                }
            } else {
                maskView?.visibility = View.VISIBLE
                percentView?.visibility = View.VISIBLE
                sensitiveIcon?.visibility = View.GONE
                sensitiveText?.visibility = View.GONE
                if (!isPending(log)) launchSensitiveCheck(log)
            }
            sensitiveText?.maxLines = if (thumbWidth > thumbHeight) 1 else 2
            if (maskView != null && maskView.visibility == View.VISIBLE) {
                blurred = true
            }
        }
        imageView.updateLayoutParams {
            width = thumbWidth
            height = thumbHeight
        }
        imageView.imageUrl = getLogKey(log)
        JTImageLoader.loadIMThumbnail(
            url.previewFilePath, url.localUriString, FileUrlChecker.resolveUrl(url),
            thumbWidth, thumbHeight, imageView, blurred, cacheKey = log.uid
        )
        // A percent view, when the layout has one, loads by the log key.
        val progressView = holder.itemView.findViewById<IMPercentView>(R.id.privacy_nav_host_support_fragment)
        if (progressView != null) {
            progressView.load(getLogKey(log))
        }
    }

    /**
     * Runs once per created holder. Per-type backgrounds, constraint changes and touch effects
     * come first, then click, doodle and playback listeners. Whatever is set here stays for every
     * later bind of the holder.
     */
    public override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val holder = super.onCreateDefViewHolder(parent, viewType)
        when (viewType) {
            // Bubble drawables come from MtcThemeColor: incoming for these types, and outgoing for
            // the types on the next line.
            3, 5, 15, 25, 26, 31, 46 -> holder.getView<View>(R.id.message_content).background = MtcThemeColor.getImIncomingBubbleDrawable(mContext)
            4, 6, 16, 32, 47 -> holder.getView<View>(R.id.message_content).background = MtcThemeColor.getImOutgoingBubbleDrawable(mContext)
            // Sticker rows put the bubble on the fallback text view, which bindSticker shows when
            // neither an image nor an animation is available.
            21 -> holder.getView<View>(R.id.message_detail_text).background = MtcThemeColor.getImIncomingBubbleDrawable(mContext)
            22 -> holder.getView<View>(R.id.message_detail_text).background = MtcThemeColor.getImOutgoingBubbleDrawable(mContext)
            // Type 50's text and its update link are set once here, when the holder is created.
            50 -> {
                val textView = holder.getView<TextView>(R.id.message_content)
                textView.background = MtcThemeColor.getImIncomingBubbleDrawable(mContext)
                val spannable = SpannableString(mContext.getString(R.string.spannable))
                spannable.setSpan(UpdateAppSpan(mContext), 0, spannable.length, 33)
                textView.text = spannable
                textView.movementMethod = LinkMovementMethod.getInstance()
            }
            13, 14, 40 -> {
                holder.getView<View>(R.id.link_button).addPressEffect()
                // Outside group mode the link card is re-constrained to fill the row. In
                // ConstraintSet, width 0 is MATCH_CONSTRAINT and height -2 is WRAP_CONTENT;
                // anchors 6 and 7 are START and END, 3 and 4 are TOP and BOTTOM, and 0 is the
                // parent. The start goes to the avatar's end for type 13 and to the parent
                // otherwise; the end goes to the parent and the bottom to the reactions' top.
                if (!showSenderName) {
                    // Without the avatar column the card spans the whole row
                    val fromAvatar = viewType == 13
                    val contentView = holder.getView<View>(R.id.message_content)
                    val layout = contentView.parent as ConstraintLayout
                    val constraints = ConstraintSet()
                    constraints.clone(layout)
                    constraints.clear(contentView.id)
                    constraints.constrainWidth(contentView.id, 0)
                    constraints.constrainHeight(contentView.id, -2)
                    val maxWidth = mContext.resources.getDimensionPixelSize(R.dimen.message_card_max_width)
                    constraints.constrainMaxWidth(contentView.id, maxWidth)
                    constraints.constrainDefaultWidth(contentView.id, 0)
                    constraints.constrainedWidth(contentView.id, true)
                    if (fromAvatar) {
                        constraints.connect(contentView.id, 6, R.id.message_avatar, 7)
                    } else {
                        constraints.connect(contentView.id, 6, 0, 6)
                    }
                    constraints.connect(contentView.id, 7, 0, 7)
                    constraints.connect(contentView.id, 4, R.id.react_layout, 3)
                    constraints.applyTo(layout)
                    // Margins are zeroed so the constraint span alone sets the card's width.
                    contentView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                        marginStart = 0
                        marginEnd = 0
                    }
                }
            }
            33 -> {
                // The accept, reject and control buttons get press feedback. In pro builds the
                // card is also stretched across the row, and the control button is restyled.
                holder.getView<View>(R.id.accept_view).addPressEffect()
                holder.getView<View>(R.id.reject_view).addPressScale()
                holder.getView<View>(R.id.control_button).addPressEffect()
                if (BuildFlags.proEnabled) {
                    applyConstraintStyle(this, viewType, holder)
                    styleTitleView(holder.getView<TextView>(R.id.control_button))
                }
            }
            39 -> holder.getView<View>(R.id.link_button).addPressEffect()
            41, 42 -> {
                holder.getView<View>(R.id.accept_view).addPressScale()
                holder.getView<View>(R.id.control_reject_view).addPressEffect()
                holder.getView<View>(R.id.control_button).addPressEffect()
                if (BuildFlags.proEnabled) {
                    applyConstraintStyle(this, viewType, holder)
                    styleTitleView(holder.getView<TextView>(R.id.control_button))
                }
            }
            43 -> {
                holder.getView<View>(R.id.link_button).addPressEffect()
                // The cover's margins depend on the theme: 6dp on top and 4dp at the sides in dark
                // mode, 1dp all round otherwise. At density 3 that is 18 and 12 px, or 3 px.
                val coverView = holder.getView<View>(R.id.cover_view)
                coverView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    if (isDarkMode(mContext)) {
                        topMargin = (6.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        val margin = (4.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        marginStart = margin
                        marginEnd = margin
                    } else {
                        val margin = (1.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
                        topMargin = margin
                        marginStart = margin
                        marginEnd = margin
                    }
                }
            }
            44 -> {
                // The title icon is tinted only in light mode.
                if (!isDarkMode(mContext)) {
                    holder.getView<VectorCompatTextView>(R.id.control_title).setIconColor(mContext.getColor(R.color.color_style_title_view))
                }
                holder.getView<View>(R.id.item_action_button).addPressEffect()
                if (BuildFlags.proEnabled) {
                    applyConstraintStyle(this, viewType, holder)
                    styleTitleView(holder.getView<TextView>(R.id.item_action_button))
                }
            }
        }

        // Listeners that live with the holder. Row data is read through the holder's current
        // position when an event fires, not captured at creation.
        when (viewType) {
            // Replaces Lottie's default failure listener with one that ignores the error.
            21, 22 -> holder.getView<LottieAnimationView>(R.id.lottie_view).setFailureListener { }
            29, 30 -> {
                val previewView = holder.getView<ImageView>(R.id.photo_preview)
                val doodleLayout = holder.getView<DoodleLayout>(R.id.chat_doodle_layout)
                // Ruling 30: the R8 doodle player (DoodleManager, DoodleFrameCallback/DoodleListenerAdapter kinds)
                // is the program's DoodleDelegate, joined to the layout as ChatListAdapter's doodle row joins it.
                val doodleDelegate = DoodleDelegate(mContext, stickerSize.value)
                // The delegate's callbacks forward brush, object, delete and clean actions to the
                // layout, passing false as the second argument where there is one. Undo and redo
                // are ignored.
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
                // The layout keeps its data in the delegate: set and get go straight to
                // doodleData, and a name/value pair is parsed by the delegate and fed back through
                // its own callback.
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
                doodleLayout.setMovesPlayListener(object : MovesPlayListener {
                    // While the moves replay the layout replaces the preview image (body lost; as ChatListAdapter's doodle row).
                    override fun start() {
                        previewView.visibility = View.GONE
                        doodleLayout.visibility = View.VISIBLE
                    }

                    override fun stop() {
                        previewView.visibility = View.VISIBLE
                        doodleLayout.visibility = View.GONE
                    }
                })
            }
            33 -> {
                // Taps on these ids go to the adapter's item-child click listener, and long
                // presses to its item-child long-click listener. LinkMovementMethod lets spans
                // inside the content text be tapped.
                holder.addOnClickListener(R.id.control_preview_image, R.id.chat_history_view, R.id.accept_view, R.id.reject_view, R.id.control_button)
                    .addOnLongClickListener(R.id.content_view, R.id.control_preview_image, R.id.chat_history_view)
                holder.getView<TextView>(R.id.content_view).movementMethod = LinkMovementMethod.getInstance()
            }
            13, 14, 39, 40, 43 -> holder.addOnClickListener(R.id.link_button)
            15, 16 -> {
                val voiceView = holder.getView<IMVoiceView>(R.id.message_content)
                voiceView.setOnPlayPauseClickListener {
                    // The position is read at click time, so the item reflects the current binding.
                    val callLog = getItem(holder.bindingAdapterPosition)
                    if (callLog != null) {
                        // Each progress step is 50 ms of the start offset.
                        val duration = voiceView.progress * 50
                        // While talkie mode is active, its player gets the first chance to toggle.
                        // The shared voiceListener plays only if talkie is inactive or togglePlay
                        // returns false. Example: progress 40 starts playback at 2000.
                        if (!TalkieHelper.talkieActive || !TalkieHelper.talkiePlayer.togglePlay(callLog, duration)) {
                            voiceListener.play(callLog, duration)
                        }
                    }
                }
                voiceView.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
                    // Scrubbing pauses the message and plays it on from where the thumb is let go (body lost;
                    // as VoiceMessageViewHolder's seek handling, 50 ms a step).
                    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        voiceListener.pause()
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        // A holder that is no longer bound has position -1, and getItem returns
                        // null for it, so releasing the thumb then does nothing.
                        val callLog = getItem(holder.bindingAdapterPosition) ?: return
                        voiceListener.startPlayback(callLog, seekBar.progress * 50)
                    }
                })
            }
            41 -> {
                holder.addOnClickListener(R.id.accept_view, R.id.control_reject_view, R.id.control_button)
                    .addOnLongClickListener(R.id.content_view, R.id.item_avatar_view)
                holder.getView<TextView>(R.id.content_view).movementMethod = LinkMovementMethod.getInstance()
            }
            42 -> holder.addOnClickListener(R.id.accept_view, R.id.control_reject_view, R.id.control_button, R.id.control_preview_image)
            44 -> holder.addOnClickListener(R.id.item_action_button)
        }
        // These ids are registered for every type. Ids that a layout lacks have no view to attach
        // to, so they receive no listener.
        holder.addOnClickListener(R.id.message_avatar)
        holder.addOnClickListener(R.id.error_icon)
        holder.addOnClickListener(R.id.message_content)
        holder.addOnLongClickListener(R.id.message_content)
        return holder
    }

    /**
     * The sticker view's size (body lost, written from its sites): a bundled sticker, a masked one
     * and an image of unknown size fill the sticker box (the image is then center-cropped); an
     * image sticker keeps its aspect ratio inside the box.
     */
    fun stickerViewSize(log: CallLog, blurred: Boolean): IntArray {
        val box = stickerSize.value
        val url = log.`realmGet$fileUrl`()
        if (blurred || url == null || url.width <= 0 || url.height <= 0) return intArrayOf(box, box)
        // Integer division with a floor of 1 px. Example with a 120 px box: 400x200 gives 120x60,
        // 100x300 gives 40x120, and 1000x1 gives 120x1 instead of 0.
        return if (url.width >= url.height) intArrayOf(box, maxOf(1, box * url.height / url.width))
        else intArrayOf(maxOf(1, box * url.width / url.height), box)
    }

    /**
     * Three sources are tried in order: a remote file (fileUrl), a bundled Lottie animation (a
     * sticker fileName ending in .json, from raw), or a bundled drawable. When none resolves, the
     * fallback text shows log.content. errorView's tag under R.id.sticker_error_view records the
     * last remote load, and an empty tag marks a row with no remote load.
     */
    fun bindSticker(holder: BaseViewHolder, log: CallLog) {
        val lottieView = holder.getView<LottieAnimationView>(R.id.lottie_view)
        val errorView = holder.getView<AppCompatImageView>(R.id.sticker_error_view)
        val progressBar = holder.getView<ProgressBar>(R.id.pb_gif)
        val fallbackText = holder.getView<TextView>(R.id.message_detail_text)
        val maskView = holder.getView<View>(R.id.mask_view)
        maskView?.setBackgroundColor(mContext.getColor(R.color.sticker_mask_color))
        val percentView = holder.getView<IMPercentView>(R.id.review_percent_view)
        val sensitiveIcon = holder.getView<AppCompatImageView>(R.id.sensitive_icon)
        val sensitiveText = holder.getView<AppCompatTextView>(R.id.sensitive_text)
        // A log with neither sticker nor fileUrl is completed from userData, but only when it is
        // not managed by Realm; a managed log is not written and the bind stops. userData is tried
        // first as a sticker with a fileName, then as a file url with an encryptedUrl or fileUrl.
        // With neither, the bind stops.
        if (log.sticker == null && log.`realmGet$fileUrl`() == null) {
            if (log.isManaged) {
                errorView.setTag(R.id.sticker_error_view, "")
                return
            }
            val sticker = JSONHelper.fromJson(log.userData, ROImSticker::class.java)
            val fileName = sticker?.fileName
            if (!fileName.isNullOrEmpty()) {
                log.sticker = sticker
            } else {
                val url = JSONHelper.fromJson(log.userData, ROFileUrl::class.java)
                val encryptedUrl = url?.encryptedUrl
                if (encryptedUrl.isNullOrEmpty()) {
                    val fileUrl = url?.fileUrl
                    if (fileUrl.isNullOrEmpty()) {
                        errorView.setTag(R.id.sticker_error_view, "")
                        return
                    }
                }
                log.`realmSet$fileUrl`(url)
            }
        }
        // A bundled sticker has no review mask, progress or error: those views go, and any pending image load into the Lottie view is cleared (body lost, written from its sites).
        val resetViews = {
            maskView?.visibility = View.GONE
            percentView?.visibility = View.GONE
            sensitiveIcon?.visibility = View.GONE
            sensitiveText?.visibility = View.GONE
            errorView.visibility = View.GONE
            progressBar.visibility = View.GONE
            GlideApp.with(lottieView).clear(lottieView)
        }
        // Remote stickers. In kids builds the review state masks them as for photos, except that
        // state 1 masks only incoming stickers. Visible sensitive text then gets two lines.
        if (log.`realmGet$fileUrl`() != null) {
            val blurred = kotlin.jvm.internal.Ref.BooleanRef()
            if (ChannelHelper.isKids()) {
                val reviewState = log.parentalControl
                if (reviewState != 1) {
                    if (reviewState != 6 && reviewState != 3 && reviewState != 4) {
                        maskView?.visibility = View.GONE
                        percentView?.visibility = View.GONE
                        sensitiveIcon?.visibility = View.GONE
                        sensitiveText?.visibility = View.GONE
                    } else {
                        maskView?.visibility = View.VISIBLE
                        percentView?.visibility = View.GONE
                        sensitiveIcon?.visibility = View.VISIBLE
                        sensitiveText?.visibility = View.VISIBLE
                    }
                } else if (log.isIncoming) {
                    maskView?.visibility = View.VISIBLE
                    percentView?.visibility = View.VISIBLE
                    sensitiveIcon?.visibility = View.GONE
                    sensitiveText?.visibility = View.GONE
                    if (!isPending(log)) {
                        launchSensitiveCheck(log)
                    }
                } else {
                    maskView?.visibility = View.GONE
                    percentView?.visibility = View.GONE
                    sensitiveIcon?.visibility = View.GONE
                    sensitiveText?.visibility = View.GONE
                }
                if (sensitiveText != null && sensitiveText.visibility == View.VISIBLE) {
                    sensitiveText.maxLines = 2
                }
                blurred.element = maskView != null && maskView.visibility == View.VISIBLE
            }
            // Cache key: md5 when non-empty, else fileKey, else a random UUID. A random key makes
            // the tag differ on every bind, so such a sticker always takes the full load path
            // below. Example tag: "abc#false".
            var key: String? = log.`realmGet$fileUrl`().md5
            if (key == null || key.length <= 0) {
                key = null
            }
            if (key == null) {
                key = log.`realmGet$fileUrl`().fileKey
                if (key == null) {
                    key = java.util.UUID.randomUUID().toString()
                }
            }
            val tag = key + "#" + blurred.element
            var source: String? = log.`realmGet$fileUrl`().localUriString
            if (source == null || source.length <= 0) {
                source = log.`realmGet$fileUrl`().fileUrl
                if (source == null || source.length <= 0) {
                    source = null
                }
                if (source == null) {
                    val encryptedUrl = log.`realmGet$fileUrl`().encryptedUrl
                    source = if (encryptedUrl != null) {
                        "encrypted://$encryptedUrl"
                    } else {
                        null
                    }
                }
            }
            // A missing width or height means the aspect ratio is unknown, so the image is
            // center-cropped into the full box.
            val crop = log.`realmGet$fileUrl`().width <= 0 || log.`realmGet$fileUrl`().height <= 0
            val normalSize = stickerViewSize(log, false)
            val blurredSize = stickerViewSize(log, true)
            // Already loaded for this source: show it again without the loading state
            if (errorView.getTag(R.id.sticker_error_view) == tag && progressBar.visibility != View.VISIBLE && errorView.visibility != View.VISIBLE) {
                // The fast path sizes the view for the blurred or the normal case, and reloads the
                // same source without a listener.
                showLottieOrText(lottieView, fallbackText, true)
                setViewSize(lottieView, if (blurred.element) blurredSize else normalSize)
                val request = GlideApp.with(lottieView).load(source)
                    .placeholder(ColorDrawable(mContext.getColor(R.color.color_request)))
                (if (crop) request.centerCrop() else request).into(lottieView)
                return
            }
            // The tag is written before the load starts. A rebind while the load is still pending
            // therefore matches the tag, but the visible progress bar keeps it off the fast path.
            errorView.setTag(R.id.sticker_error_view, tag)
            showLottieOrText(lottieView, fallbackText, true)
            // The view starts at the full box. ImageLoadListener receives normalSize together with
            // the tag, the views and the source.
            setViewSize(lottieView, blurredSize)
            errorView.visibility = View.GONE
            // Blurred stickers show no progress bar and load with blur plus center crop. Unblurred
            // ones are cropped only when the aspect ratio is unknown.
            progressBar.visibility = if (!blurred.element) View.VISIBLE else View.GONE
            var request = GlideApp.with(lottieView).load(source)
                .placeholder(ColorDrawable(mContext.getColor(R.color.color_request)))
            if (blurred.element) {
                request = request.transform(MultiTransformation(BlurTransformation(), CenterCrop()))
            } else if (crop) {
                request = request.centerCrop()
            }
            request.listener(ImageLoadListener(errorView, tag, progressBar, blurred, normalSize, lottieView, this, source, crop))
                .into(lottieView)
            return
        }
        val fileName = log.sticker.fileName
        // Bundled Lottie sticker. resetViews hides the review and error views and cancels Glide
        // loads into the Lottie view. An animation that is already playing is left alone.
        // Otherwise the raw resource named after the file without its extension is played, or the
        // fallback text is shown when getIdentifier returns 0.
        if (!TextUtils.isEmpty(fileName) && fileName.endsWith(".json")) {
            errorView.setTag(R.id.sticker_error_view, "")
            resetViews.invoke()
            if (!lottieView.isAnimating) {
                val identifier = mContext.resources
                    .getIdentifier(log.sticker.fileName.substringBeforeLast('.'), "raw", mContext.packageName)
                if (identifier > 0) {
                    showLottieOrText(lottieView, fallbackText, true)
                    setViewSize(lottieView, stickerViewSize(log, false))
                    lottieView.setAnimation(identifier)
                    return
                }
                showLottieOrText(lottieView, fallbackText, false)
                fallbackText.text = log.content
            }
            return
        }
        // Anything else is a bundled drawable, looked up the same way under drawable and loaded
        // through Glide.
        errorView.setTag(R.id.sticker_error_view, "")
        resetViews.invoke()
        val identifier = mContext.resources
            .getIdentifier(log.sticker.fileName.substringBeforeLast('.'), "drawable", mContext.packageName)
        if (identifier > 0) {
            showLottieOrText(lottieView, fallbackText, true)
            setViewSize(lottieView, stickerViewSize(log, false))
            GlideApp.with(lottieView).load(identifier).into(lottieView)
            return
        }
        showLottieOrText(lottieView, fallbackText, false)
        fallbackText.text = log.content
    }

    /**
     * Mention types (At, AtAll, AtSelf) build their text with CallLogTextFormatter2 and send
     * person taps to messageListener. All other types show content as linked text.
     */
    fun bindText(holder: BaseViewHolder, log: CallLog) {
        val textView = holder.getView<JTLinkedTextView>(R.id.message_content)
        val text: CharSequence? = when (log.`realmGet$type`()) {
            "At", "AtAll", "AtSelf" -> CallLogTextFormatter2.buildAtMentionsText(mContext, log, object : OnPersonClickListener {
                // A mentioned person opens as the screen's listener opens people.
                override fun onPersonClick(person: Person) {
                    messageListener?.onPersonClick(person)
                }
            })
            else -> log.content
        }
        textView.setLinkedText(text)
    }

    /**
     * The first lookup for a uid builds a Person, from the profile for the current profile's uid
     * and from Realm otherwise, and stores a copy. Later lookups return that same object, so the
     * name passed on them is not used.
     */
    fun getPerson(uid: String, name: String): Person {
        val cached = personCache[uid]
        if (cached == null) {
            val person = Person.copy(
                if (uid == ProfileManager.getInstance().uid) {
                    Person.create(ProfileManager.getInstance().toServerFriend())
                } else {
                    Person.create(RealmHelper.getInstance(), uid, null, name)
                }
            )
            personCache[uid] = person
            return person
        }
        return cached
    }

    /** The reward card's image at the view's measured size: claim-request and available rewards use one image, the others another. */
    fun loadRewardImage(imageView: ImageView, log: CallLog) {
        val type = log.talkiePodsControl.type
        // Loads through mContext at the measured size with fitCenter. It must run after layout,
        // when measuredWidth and measuredHeight are set.
        GlideApp.with(mContext)
            .load(if (type != "RewardClaimRequest" && type != "RewardAvailable") R.drawable.img_reward_not_claimable else R.drawable.img_reward_claimable)
            .override(imageView.measuredWidth, imageView.measuredHeight)
            .fitCenter()
            .into(imageView)
    }

    /** Kids mode: media whose parental check blocked it (states 3, 4 and 6, as the photo, video and sticker rows mask them). */
    fun isBlockedMedia(log: CallLog): Boolean = log.parentalControl == 3 || log.parentalControl == 4 || log.parentalControl == 6

    /**
     * Resolves thumbSize on the first call and returns the cached pixel value afterwards.
     */
    fun thumbSizePx(): Int {
        return thumbSize.value
    }

    /** Opens a person named in a message (a sender's link, an @ mention, a friend card). */
    interface OnPersonClickListener {
        fun onPersonClick(person: Person)
    }

    companion object {

        /** Dark theme: the theme's isLight flag is off (as BridgeWebViewActivity reads it). */
        @JvmStatic
        fun isDarkMode(context: Context): Boolean = !context.resources.getBoolean(R.bool.isLight)

        /**
         * A system account's rows that span the whole row, with no avatar slot (body lost; the rule of
         * ChatListAdapter's convertCommonAvatar: Link and GuideFixed).
         */
        @JvmStatic
        fun isFullWidthType(type: String?): Boolean = type == "Link" || type == "GuideFixed"

        /** The adapter's context, for the Java listeners that bind its rows. */
        @JvmStatic
        fun getAdapterContext(adapter: JTChatsListAdapter): Context = adapter.mContext

        @JvmStatic
        fun styleTitleView(view: TextView) {
            // Restyles a card's main button: style_dismiss appearance, white text, a 24dp top
            // margin and a 52dp minimum height. The white color is set after setTextAppearance so
            // the style's own color does not replace it.
            view.setTextAppearance(R.style.style_dismiss)
            view.setTextColor(Color.WHITE)
            view.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = (24.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            }
            view.minHeight = (52.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
        }

        @JvmStatic
        fun bindGifMessage(holder: BaseViewHolder, log: CallLog) {
            // Static, so it needs only the holder. The size comes from ImageLoader.getGifFitSize
            // on the info size converted to pixels. GIPHY gifs show a source label exactly as wide
            // as the gif. peer_container is shown before the load and hidden when the load ends,
            // whether it succeeds or fails.
            val info = JSONHelper.fromJson(log.userData, ImGifInfo::class.java)
            val size = ImageLoader.getGifFitSize(
                holder.itemView.context,
                (info.width * Resources.getSystem().displayMetrics.density + 0.5f).toInt(),
                (info.height * Resources.getSystem().displayMetrics.density + 0.5f).toInt()
            )
            val gifWidth = size[0]
            val gifHeight = size[1]
            if (info.from == "GIPHY") {
                holder.setImageResource(R.id.gif_source_icon, R.drawable.ic_giphy_logo).setText(R.id.gif_source_text, R.string.giphy).setGone(R.id.gif_source_layout, true)
                val fromLayout = holder.getView<View>(R.id.gif_source_layout)
                fromLayout.updateLayoutParams {
                    width = gifWidth
                }
            } else {
                holder.setGone(R.id.gif_source_layout, false)
            }
            val imageView = holder.getView<ImageView>(R.id.gif_image_view)
            imageView.updateLayoutParams {
                width = gifWidth
                height = gifHeight
            }
            holder.setGone(R.id.peer_container, true)
            GlideApp.with(imageView)
                .load(info.url.guessUrl())
                .override(gifWidth, gifHeight)
                .centerCrop()
                .error(R.drawable.ic_im_gif_failed)
                .listener(object : RequestListener<Drawable> {
                    // The progress hides on success and failure alike; false lets Glide set the image or the error drawable.
                    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<Drawable>?, isFirstResource: Boolean): Boolean {
                        holder.setGone(R.id.peer_container, false)
                        return false
                    }

                    override fun onResourceReady(resource: Drawable?, model: Any?, target: Target<Drawable>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
                        holder.setGone(R.id.peer_container, false)
                        return false
                    }
                })
                .into(imageView)
        }

        /**
         * Shows the media preview of an invite message.
         */
        @JvmStatic
        fun bindVideoPreview(
            chatHistoryView: View,
            mediaCard: MaterialCardView,
            adapter: JTChatsListAdapter,
            overlayView: View,
            durationView: TextView,
            log: CallLog,
            progressBar: ProgressBar,
            errorView: ImageView,
            sensitiveIcon: View,
            sensitiveText: View,
            previewView: ImageView,
            invite: CallerInfo,
            blurred: Boolean,
        ) {
            // Switches the row from the chat-history view to the media card. Stickers get a
            // transparent card with square corners and fit inside it; other media get a colored
            // card with 8dp corners and are cropped. The overlay shows for movies and for blurred
            // previews.
            chatHistoryView.visibility = View.GONE
            mediaCard.visibility = View.VISIBLE
            val isSticker = invite.`realmGet$type`() == "Stickers"
            if (isSticker) {
                mediaCard.setCardBackgroundColor(Color.TRANSPARENT)
                mediaCard.radius = 0.0f
            } else {
                mediaCard.setCardBackgroundColor(adapter.mContext.getColor(R.color.color_request))
                mediaCard.radius = Resources.getSystem().displayMetrics.density * 8.0f
            }
            val isMovie = SensitivityChecks.isMovie(invite)
            overlayView.visibility = if (!isMovie && !blurred) View.GONE else View.VISIBLE
            durationView.visibility = if (isMovie) View.VISIBLE else View.GONE
            // Movies show a duration: duration times 1000 through makeTimeString when positive,
            // else the stored movieTime.
            if (isMovie) {
                durationView.text = if (invite.`realmGet$duration`() > 0L) {
                    TimeUtils.makeTimeString(adapter.mContext, invite.`realmGet$duration`() * 1000L)
                } else {
                    invite.`realmGet$movieTime`()
                }
            }
            val encryptedUrl = invite.`realmGet$encryptedUrl`()
            val imageUrl = if (encryptedUrl != null && encryptedUrl.length > 0) {
                "encrypted://$encryptedUrl"
            } else {
                invite.`realmGet$fileUrl`().guessUrl()
            }
            progressBar.visibility = View.VISIBLE
            errorView.visibility = View.GONE
            sensitiveIcon.visibility = View.GONE
            sensitiveText.visibility = View.GONE
            val request = GlideApp.with(previewView).load(imageUrl)
            val target = (if (blurred) {
                request.transform(MultiTransformation(BlurTransformation(), if (isSticker) FitCenter() else CenterCrop()))
            } else if (isSticker) {
                request.fitCenter()
            } else {
                request.centerCrop()
            }).listener(ProgressImageListener(progressBar, errorView, adapter, isMovie, blurred, sensitiveIcon, sensitiveText, overlayView, isSticker))
            target.into(previewView)
        }

        @JvmStatic
        fun showLottieOrText(lottieView: LottieAnimationView, textView: TextView, showLottie: Boolean) {
            // Exactly one of the two views is visible after each call.
            lottieView.visibility = if (showLottie) View.VISIBLE else View.GONE
            textView.visibility = if (!showLottie) View.VISIBLE else View.GONE
        }

        @JvmStatic
        fun setViewSize(lottieView: LottieAnimationView, size: IntArray) {
            // Assigning layoutParams requests a new layout, so the assignment is skipped when both
            // width and height already match.
            val layoutParams = lottieView.layoutParams
            val width = layoutParams.width
            val targetWidth = size[0]
            if (width == targetWidth && layoutParams.height == size[1]) {
                return
            }
            layoutParams.width = targetWidth
            layoutParams.height = size[1]
            lottieView.layoutParams = layoutParams
        }

        @JvmStatic
        fun getLogKey(log: CallLog): String {
            // Uses imdnId when it is non-empty; otherwise timestamp, senderUid and type joined by
            // "##". Example: no imdnId, timestamp 1700, sender "u1" and type "Text" give
            // "1700##u1##Text". The key is the same on every bind of the log.
            val key = log.imdnId ?: ""
            if (key.length == 0) {
                return log.timestamp.toString() + "##" + log.senderUid + "##" + log.`realmGet$type`()
            }
            return key
        }

        /**
         * Lays the message card out across the whole row with 16dp margins.
         */
        @JvmStatic
        fun applyConstraintStyle(adapter: JTChatsListAdapter, viewType: Int, holder: BaseViewHolder) {
            // The control title is hidden. The card's old constraints are cleared and rebuilt:
            // width 0 (MATCH_CONSTRAINT), height -2 (WRAP_CONTENT), capped at
            // message_card_max_width, start and end tied to the parent, and top below
            // message_time.
            holder.setGone(R.id.control_title, false)
            val contentView = holder.getView<View>(R.id.message_content)
            val layout = contentView.parent as ConstraintLayout
            val constraints = ConstraintSet()
            constraints.clone(layout)
            val id = contentView.id
            constraints.clear(id)
            constraints.constrainWidth(id, 0)
            constraints.constrainHeight(id, -2)
            val maxWidth = adapter.mContext.resources.getDimensionPixelSize(R.dimen.message_card_max_width)
            constraints.constrainMaxWidth(id, maxWidth)
            constraints.connect(id, 6, 0, 6, (Resources.getSystem().displayMetrics.density * 16.0f + 0.5f).toInt())
            constraints.connect(id, 3, R.id.message_time, 4, (Resources.getSystem().displayMetrics.density * 16.0f + 0.5f).toInt())
            constraints.connect(id, 7, 0, 7, (16.0f * Resources.getSystem().displayMetrics.density + 0.5f).toInt())
            constraints.applyTo(layout)
            val textView = holder.getView<TextView>(R.id.content_view)
            textView.setTextAppearance(R.style.style_dismiss)
            // Only type 42 recolors the links in the content text.
            if (viewType == 42) {
                textView.setLinkTextColor(adapter.mContext.getColor(R.color.color_apply_constraint_style))
            }
            // A sensitive_text view, when the layout has one, gets the button style and white
            // text.
            val buttonView = holder.getView<TextView>(R.id.sensitive_text)
            if (buttonView != null) {
                buttonView.setTextAppearance(R.style.style_apply_constraint_style)
                buttonView.setTextColor(Color.WHITE)
            }
        }
    }
}

/** Dims a control while it is pressed (the chat cards' buttons; body lost, written from its sites). */
private fun View.addPressEffect() {
    // The listener returns false, so the event still reaches the view's own handling and clicks
    // fire as usual. Setting it replaces any earlier touch listener on the view.
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> view.alpha = 0.6f
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> view.alpha = 1.0f
        }
        false
    }
}

/** Shrinks a control a little while it is pressed (body lost, written from its sites). */
private fun View.addPressScale() {
    // Same as addPressEffect, but the view scales to 95% instead of dimming.
    setOnTouchListener { view, event ->
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { view.scaleX = 0.95f; view.scaleY = 0.95f }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> { view.scaleX = 1.0f; view.scaleY = 1.0f }
        }
        false
    }
}

/** The unsupported-message row's link: opens the app's store page to update (as ChatListAdapter's unknown row does). */
private class UpdateAppSpan(private val context: Context) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Opens the store through ThirdPartAppUtils, using the context captured when the span was
        // created.
        ThirdPartAppUtils.jump2CyvaBexMarket(context)
    }
}

/** The clickable part of a link card's title (titleClick): opens the card's link as the screen's listener does (body lost, written from its sites). */
private class LinkTitleSpan(private val adapter: JTChatsListAdapter, private val log: CallLog) : ClickableSpan() {
    override fun onClick(widget: View) {
        // Does nothing while the adapter has no messageListener.
        adapter.messageListener?.openLink(log)
    }
}
