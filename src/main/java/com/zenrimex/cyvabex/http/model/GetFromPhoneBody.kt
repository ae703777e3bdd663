/*
 * Request body asking for a calling number toward toPhone, with type set to one of the companion
 * constants; uid is read from the profile manager once, when the body is built.
 */
package com.zenrimex.cyvabex.http.model

import com.zenrimex.cyvabex.profile.JTProfileManager

class GetFromPhoneBody(
    val toPhone: String,
    val type: String,
    val fromPhone: String?
) : BaseBody() {
    companion object {
        const val TYPE_TO_PHONE = "toPhone"
        const val TYPE_OUT_CALL = "outCall"
        const val TYPE_PARENT_OUT_CALL = "parentOutCall"
    }

    /**
     * 用户id
     */
    val uid: String = JTProfileManager.getInstance().ueUid

    /**
     * uid is left out, so logs show only the three constructor fields.
     */
    override fun toString(): String {
        return "GetFromPhoneBody(toPhone='$toPhone', type='$type', fromPhone='$fromPhone')"
    }
}
