/*
 * Immutable IM entry data whose link URL and button text may be null.
 */
package com.zenrimex.cyvabex.jushopping

import androidx.annotation.Keep

@Keep
data class JTJushoppingIMInfo(
    val imdnId: String, val title: String, val imgUrl: String, val linkUrl: String?, val buttonText: String?
)
