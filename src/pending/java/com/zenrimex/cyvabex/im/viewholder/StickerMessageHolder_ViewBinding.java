/*
 * Binds the sticker row's animation view and fallback text view, both required, so a sticker
 * layout missing iv_lottie or tv_content fails when the binding is built.
 */
package com.zenrimex.cyvabex.im.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.internal.Utils;

import com.airbnb.lottie.LottieAnimationView;
import com.cyvabex.R;

public class StickerMessageHolder_ViewBinding extends MessageHolder_ViewBinding {
    /**
     * Typed target kept apart from the base class's own target field.
     */
    public StickerMessageHolder target;

    @UiThread
    public StickerMessageHolder_ViewBinding(StickerMessageHolder target, View source) {
        super(target, source);

        this.target = target;

        target.lottieAnimationView = Utils.findRequiredViewAsType(source, R.id.iv_lottie, "field 'lottieAnimationView'", LottieAnimationView.class);

        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);

    }
}
