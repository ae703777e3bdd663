/*
 * Receives the media controller's visibility changes from ExoVideoView.
 */
package com.zenrimex.cyvabex.video

interface ExoVideoViewListener {
    fun onExoMediaControllerVisibilityChange(visibility: Int)
}
