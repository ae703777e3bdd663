/*
 * Abstract holder for an outgoing link message row. The implementation finds the card content,
 * cover image, summary and title text views and the root ConstraintLayout through mapBindings and
 * passes them in. This class forwards the component, root and field count to ViewDataBinding and
 * stores the views as public fields.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageLinkOutBinding extends ViewDataBinding {


    @NonNull
    public final androidx.cardview.widget.CardView content;
    @NonNull
    public final com.zenrimex.cyvabex.view.PercentageImageView ivCover;
    @NonNull
    public final android.widget.TextView tvSummary;
    @NonNull
    public final android.widget.TextView tvTitle;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout viewItem;

    /**
     * Parameters follow the field order, so the implementation passes slot 12 for summary before
     * slot 11 for title.
     */
    public RowItemMessageLinkOutBinding(Object _bindingComponent, View _root, int _localFieldCount, androidx.cardview.widget.CardView content, com.zenrimex.cyvabex.view.PercentageImageView ivCover, android.widget.TextView tvSummary, android.widget.TextView tvTitle, androidx.constraintlayout.widget.ConstraintLayout viewItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.ivCover = ivCover;
        this.tvSummary = tvSummary;
        this.tvTitle = tvTitle;
        this.viewItem = viewItem;
    }


}
