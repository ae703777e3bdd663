package com.zenrimex.cyvabex.view.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * The call screen's video-layout picker (fragment_call_main's dsv_layout). The program's
 * CallMainFragment only binds it, so it is a plain RecyclerView that layout XML can inflate.
 */
public class DiscreteScrollView extends RecyclerView {

    public DiscreteScrollView(Context context) {
        // Built in code there are no XML attributes, so the attribute constructor gets null.
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
