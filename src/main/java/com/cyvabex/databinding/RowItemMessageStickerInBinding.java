/*
 * Holds final references to the content frame, Lottie animation view, emoji text view and root
 * layout of an incoming sticker row.
 */
package com.cyvabex.databinding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.emoji.widget.EmojiTextView;

import com.airbnb.lottie.LottieAnimationView;

public abstract class RowItemMessageStickerInBinding extends ViewDataBinding {

    @NonNull
    public final FrameLayout content;
    @NonNull
    public final LottieAnimationView ivLottie;
    @NonNull
    public final EmojiTextView tvContent;
    @NonNull
    public final ConstraintLayout viewItem;

    /**
     * Passes the component, root and local field count to ViewDataBinding, then stores the four
     * views. A subclass must supply them in the order content, animation view, text view, root.
     */
    public RowItemMessageStickerInBinding(Object _bindingComponent, View _root, int _localFieldCount,
        FrameLayout content, LottieAnimationView ivLottie, EmojiTextView tvContent,
        ConstraintLayout viewItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.ivLottie = ivLottie;
        this.tvContent = tvContent;
        this.viewItem = viewItem;
    }
}
