package com.zenrimex.cyvabex.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Body lost; written from its sites (MomentDetailBinding / moment_detail_support_fragment slot 5):
 * the moments pages' comment input bar, which the mapper's binding holds only as a view. Its other
 * members (text, hint, show/hide input, height animation) are called only from pending files and
 * are not written here.
 */
public class JTKeyboard extends FrameLayout {
    /**
     * Only FrameLayout's behaviour. The constructors let the moments pages' layouts inflate it as
     * their comment input bar.
     */
    public JTKeyboard(@NonNull Context context) {
        super(context);
    }

    public JTKeyboard(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public JTKeyboard(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
