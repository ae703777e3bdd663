/*
 * Shows a sticker preview in a popup that neither takes focus nor handles touches. The layout is
 * inflated when the object is built. updateSticker loads the sticker into the LottieAnimationView,
 * as a raw animation or as a drawable through Glide, and returns the popup for chaining.
 */
package com.zenrimex.cyvabex.popup

import android.content.Context
import android.view.View
import com.airbnb.lottie.LottieAnimationView
import com.zenrimex.cyvabex.im.sticker.Sticker
import com.zenrimex.cyvabex.im.sticker.StickerUtils
import com.zenrimex.cyvabex.loader.GlideApp
import com.cyvabex.R

class StickerPreviewPopup(context: Context) : BasePopup<StickerPreviewPopup>() {

    init {
        setContentView(context, R.layout.pop_sticker_preview)
    }

    override fun initAttributes() {
    }

    override fun initViews(view: View, popup: StickerPreviewPopup) {
        popupWindow.isFocusable = false
        popupWindow.isTouchable = false
    }

    fun updateSticker(sticker: Sticker) : StickerPreviewPopup {
        val ivLottieView = contentView.findViewById<LottieAnimationView>(R.id.ivLottieView)
        // Both branches look up a resource by the file name without its suffix. Dynamic stickers
        // use the raw type and restart playback. Other stickers use the drawable type.
        // getIdentifier returns 0 when no such resource exists.
        if (StickerUtils.isDynamic(sticker.fileName)) {
            val res = contentView.context.resources.getIdentifier(StickerUtils.getFileNameWithoutSuffix(sticker.fileName), "raw", contentView.context.packageName)
            ivLottieView.cancelAnimation()
            ivLottieView.setAnimation(res)
            ivLottieView.playAnimation()
        } else {
            val res = contentView.context.resources.getIdentifier(StickerUtils.getFileNameWithoutSuffix(sticker.fileName), "drawable", contentView.context.packageName)
            GlideApp.with(contentView.context).load(res).into(ivLottieView)
        }
        return self()
    }

}
