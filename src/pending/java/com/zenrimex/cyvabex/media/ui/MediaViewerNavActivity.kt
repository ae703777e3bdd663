/*
 * Full-screen media viewer hosted in a nav graph, with no toolbar and a media action-bar style. It
 * sets up the window after the content and routes the volume keys to music volume. It closes
 * without a transition, and setBackgroundAlpha lets page code fade its black backdrop.
 */
package com.zenrimex.cyvabex.media.ui

import android.graphics.Color
import android.media.AudioManager
import android.os.Bundle
import com.zenrimex.cyvabex.base.BaseNoToolbarNavActivity
import com.zenrimex.cyvabex.common.BaseActionBarActivity
import com.zenrimex.cyvabex.utils.WindowUtils
import com.cyvabex.R
class MediaViewerNavActivity : BaseNoToolbarNavActivity() {

    override fun getNavGraphId(): Int {
        return R.navigation.nav_media_viewer
    }

    override fun getActionBarStyle(): BaseActionBarActivity.ActionBarStyle {
        return BaseActionBarActivity.ActionBarStyle.STYLE_MEDIA
    }

    override fun initContent(savedInstanceState: Bundle?) {
        super.initContent(savedInstanceState)
        WindowUtils.setupWindow(this, 82, 2)
        // Volume keys then change the music stream instead of the ringer.
        volumeControlStream = AudioManager.STREAM_MUSIC
    }

    override fun finish() {
        super.finish()
        // Zero resource ids turn off the close animation.
        overridePendingTransition(0, 0)
    }

    fun setBackgroundAlpha(alpha: Float) {
        // Expects alpha in 0..1: 0.5 gives 127, a half-transparent black background.
        val intAlpha = (255 * alpha).toInt()
        window.decorView.setBackgroundColor(Color.argb(intAlpha, 0, 0, 0))
    }

    override fun getPageKey(): String {
        return "mediaViewer"
    }

    override fun getScreenName(): String {
        return "MediaViewerActivity"
    }
}
