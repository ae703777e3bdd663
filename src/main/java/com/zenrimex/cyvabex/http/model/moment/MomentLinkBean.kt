/*
 * Holds a URL with a nullable title and iconUrl; iconUrl carries the NameAlias "preview".
 */
package com.zenrimex.cyvabex.http.model.moment

import androidx.annotation.Keep
import unnamed.NameAlias

@Keep
data class MomentLinkBean(
    val url: String,
    val title: String?,
    @NameAlias("preview")
    val iconUrl: String?,
)
