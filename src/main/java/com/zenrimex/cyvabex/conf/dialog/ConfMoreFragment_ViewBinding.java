/*
 * Looks up the flip and lock buttons and their labels by id in the source view and assigns them to
 * ConfMoreFragment's fields through ButterKnife's Utils, which fails if a view is missing or has
 * another type. unbind nulls those fields and the stored target.
 */
package com.zenrimex.cyvabex.conf.dialog;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.cyvabex.R;
import com.cyvabex.view.CircleButton;

public class ConfMoreFragment_ViewBinding implements Unbinder {
    public ConfMoreFragment target;

    @UiThread
    public ConfMoreFragment_ViewBinding(ConfMoreFragment target, View source) {
        this.target = target;

        target.mBtnFlip = Utils.findRequiredViewAsType(source, R.id.conf_button_flip, "field 'mBtnFlip'", CircleButton.class);
        target.mTvFlip = Utils.findRequiredViewAsType(source, R.id.conf_text_flip, "field 'mTvFlip'", TextView.class);
        target.mBtnLock = Utils.findRequiredViewAsType(source, R.id.conf_lock_btn, "field 'mBtnLock'", CircleButton.class);
        target.mTvLock = Utils.findRequiredViewAsType(source, R.id.conf_lock_txt, "field 'mTvLock'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ConfMoreFragment target = this.target;
        // A second unbind throws, because the first call already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mBtnFlip = null;
        target.mTvFlip = null;
        target.mBtnLock = null;
        target.mTvLock = null;
    }
}
