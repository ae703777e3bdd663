/*
 * Holds one discover banner entry and derives tracking values that fall back to fixed defaults
 * when from or scene is null or empty.
 */
package com.zenrimex.cyvabex.ui.tab.discover

import androidx.annotation.Keep
import unnamed.NameAlias

@Keep
data class JTDiscoverBannerModel(
    @NameAlias("pic_url")
    val picUrl: String?,
    @NameAlias("click_link")
    val clickLink: String?,
    @NameAlias("http_open_in_webview")
    val openInWebView: Boolean?,
    val from: String?,
    val scene: String?,
    val bizType: String?,
    val hideBanner: Boolean?,
) {

    val trackFrom: String
        get() {
            val f = from.orEmpty()
            // orEmpty turns null into an empty string first, so null and empty both yield
            // discoverBanner.
            return f.ifEmpty { "discoverBanner" }
        }

    val trackScene: String
        get() {
            val s = scene.orEmpty()
            return s.ifEmpty { "unknown" }
        }
}
