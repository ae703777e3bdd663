/*
 * Gson-mapped moment notification: JSON key notifyType fills infoType, MtcImImdnIdKey fills
 * imdnId; only content may be null.
 */
package com.zenrimex.cyvabex.moment.bean

import androidx.annotation.Keep
import com.zenrimex.cyvabex.http.model.moment.MomentBean
import com.zenrimex.cyvabex.http.model.moment.MomentPersonBean
import com.google.gson.annotations.SerializedName as NameAlias

@Keep
data class MomentInfoKeyInfo(
    @NameAlias("notifyType")
    val infoType: String,
    val fromUser: MomentPersonBean,
    val moment: MomentBean,
    val content: String?,
    @NameAlias("MtcImImdnIdKey")
    val imdnId: String,
)
