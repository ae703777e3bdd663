/*
 * Binds text chat messages into a linked text view. Mention types get a spannable whose people can
 * be clicked; every other type shows the raw content. Link and person clicks are suppressed while
 * multipleMode is true.
 */
package com.zenrimex.cyvabex.im.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.zenrimex.cyvabex.calllog.CallLog
import com.zenrimex.cyvabex.calllog.CallLogUtils
import com.zenrimex.cyvabex.im.ChatSupportFragment
import com.zenrimex.cyvabex.view.JTLinkedTextView
import org.json.JSONException

open class TextMessageHolder(
    view: View, viewType: Int, fragment: ChatSupportFragment, parent: RecyclerView
) : MessageHolder(
    view, viewType, fragment, parent
) {

    /**
     * The holder's contentView must be a JTLinkedTextView or construction throws.
     */
    protected val tvContent = contentView as JTLinkedTextView

    init {
        // Links are not followed while in multiple-selection mode
        tvContent.setOnLinkInterceptor { multipleMode }
    }

    @Throws(JSONException::class)
    override fun setMessage(callLog: CallLog, isReplace: Boolean) {
        // Common binding runs first, then the text is set.
        super.setMessage(callLog, isReplace)
        tvContent.setLinkedText(getContent(callLog))
    }

    /**
     * Open so subclasses can supply other text; null content becomes an empty string.
     */
    open fun getContent(callLog: CallLog): CharSequence {
        return when (callLog.type) {
            "At", "AtAll", "AtSelf" -> {
                // A click on a person opens launchUserCompatGroup only when the person is not a
                // group and multiple selection is off.
                CallLogUtils.getSpannableAtMessage(context, callLog) { person ->
                    if (!person.isGroup && !multipleMode) {
                        launchUserCompatGroup(person)
                    }
                }
            }
            else -> {
                callLog.content ?: ""
            }
        }
    }
}
