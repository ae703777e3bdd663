package unnamed

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import org.json.JSONObject
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.im.JTChatsListAdapter
import com.zenrimex.cyvabex.im.sensitivity.JTIMParentalControlUserDataBean
import com.zenrimex.cyvabex.model.Person

/**
 * The checks on a sensitive-content control entry (CallLog.richMeta, the stored ROKidsSensitiveControl), lost
 * under R8's name and written from their callers (the chat list's and CallLogMessageViewHolder's control rows,
 * the chat's media taps, CallLogTextFormatter2's summary). The types are the ones a "SensitivityControl" entry
 * carries (JTIMParentalControlUserDataBean.isSupport) and the program's call types.
 */
object SensitivityChecks {

    /**
     * "Movie" and TYPE_VIDEO both count as a video. isMediaMessage and isSensitiveContent build on
     * this check.
     */
    @JvmStatic
    fun isMovie(detail: CallerInfo): Boolean =
        detail.type == "Movie" || detail.type == JTIMParentalControlUserDataBean.TYPE_VIDEO

    /** A photo or a video (the row shows its preview and the detail line). */
    @JvmStatic
    fun isMediaMessage(detail: CallerInfo): Boolean =
        isMovie(detail) || detail.type == "Photo" || detail.type == JTIMParentalControlUserDataBean.TYPE_IMAGE

    /**
     * Only the exact, case-sensitive type "AudioCall" matches.
     */
    @JvmStatic
    fun isVoiceCall(detail: CallerInfo): Boolean = detail.type == "AudioCall"

    /** A conference (the program's group call log type). */
    @JvmStatic
    fun isGroupCall(detail: CallerInfo): Boolean = detail.type == "Conf"

    /** Media content: a photo, a video or a sticker. */
    @JvmStatic
    fun isSensitiveContent(detail: CallerInfo): Boolean =
        isMediaMessage(detail) || detail.type == JTIMParentalControlUserDataBean.TYPE_STICKERS

    /** A forwarded chat record. */
    @JvmStatic
    fun isSensitiveRecord(detail: CallerInfo): Boolean = detail.type == "ChatHistory"

    /**
     * The row's caption: the entry's summary (CallLogTextFormatter2's text for the log), in which the name of
     * the other person of the entry (its sender, else its receiver) is a link that hands that person to the
     * listener.
     */
    @JvmStatic
    fun buildText(detail: CallerInfo, context: Context, log: CallLog, listener: JTChatsListAdapter.OnPersonClickListener?): CharSequence {
        // A null description gives an empty caption, so no name is found and no link is set.
        val text = CallLogTextFormatter2.getCallLogDescription(context, log, false, false)?.toString().orEmpty()
        // The sender is used whenever its name is non-empty. The uid is taken from the same side
        // as the name, so the link never pairs one person's name with the other's uid.
        val sender = !detail.senderName.isNullOrEmpty()
        val name = (if (sender) detail.senderName else detail.receiverName).orEmpty()
        val uid = (if (sender) detail.senderUid else detail.receiverUid).orEmpty()
        val spannable = SpannableString(text)
        // Only the first occurrence of the name becomes the link. An empty name is skipped because
        // indexOf("") would give 0. Example: in "Ann sent a photo" the name "Ann" spans 0 to 3.
        val start = if (name.isEmpty()) -1 else text.indexOf(name)
        // Without a listener, or when the name is not in the text, the caption stays plain.
        if (start >= 0 && listener != null) {
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    listener.onPersonClick(Person.create(null, uid, name))
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Not calling super keeps the link colour but drops ClickableSpan's default
                    // underline.
                    ds.color = ds.linkColor
                }
            }, start, start + name.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return spannable
    }

    /** The entry a "SensitivityControl" message carries (the JTIMParentalControlUserDataBean JSON's fields). */
    @JvmStatic
    fun parse(json: JSONObject): CallerInfo {
        // optString gives "" for a missing key, so absent fields end up empty, never null. isEmpty
        // relies on that for the id.
        val detail = CallerInfo()
        detail.setImdnId(json.optString(JTIMParentalControlUserDataBean.KEY_IMDNID))
        detail.setSenderUid(json.optString(JTIMParentalControlUserDataBean.KEY_SENDER_UID))
        detail.setSenderName(json.optString(JTIMParentalControlUserDataBean.KEY_SENDER_NAME))
        detail.setReceiverUid(json.optString(JTIMParentalControlUserDataBean.KEY_RECEIVER_UID))
        detail.setReceiverName(json.optString(JTIMParentalControlUserDataBean.KEY_RECEIVER_NAME))
        detail.`realmSet$type`(json.optString(JTIMParentalControlUserDataBean.KEY_TYPE))
        detail.`realmSet$encryptedUrl`(json.optString(JTIMParentalControlUserDataBean.KEY_ENCRYPTED_URL))
        detail.`realmSet$fileUrl`(json.optString(JTIMParentalControlUserDataBean.KEY_FILE_URL))
        detail.`realmSet$movieTime`(json.optString(JTIMParentalControlUserDataBean.KEY_MOVIE_TIME))
        // A missing or non-numeric duration reads as 0.
        detail.`realmSet$duration`(json.optLong(JTIMParentalControlUserDataBean.KEY_DURATION))
        detail.setAllowed(json.optString(JTIMParentalControlUserDataBean.KEY_ALLOWED))
        return detail
    }

    /** An entry that names no message has nothing to act on. */
    @JvmStatic
    fun isEmpty(detail: CallerInfo): Boolean = detail.getImdnId().isNullOrEmpty()

    /** An entry of a type the sensitive-content control handles (JTIMParentalControlUserDataBean.isSupport). */
    @JvmStatic
    fun isActive(detail: CallerInfo): Boolean =
        JTIMParentalControlUserDataBean.isSupport("SensitivityControl", detail.`realmGet$type`().orEmpty())
}
