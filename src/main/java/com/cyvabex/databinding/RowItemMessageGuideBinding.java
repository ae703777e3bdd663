package com.cyvabex.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The type Row item message guide binding.
 */
public abstract class RowItemMessageGuideBinding extends ViewDataBinding {
    /**
     * The Content.
     */
    @NonNull
    public final androidx.cardview.widget.CardView content;
    /**
     * The Tv click text.
     */
    @NonNull
    public final com.zenrimex.cyvabex.view.VectorCompatTextView tvClickText;
    /**
     * The Tv summary.
     */
    @NonNull
    public final android.widget.TextView tvSummary;
    /**
     * The Tv title.
     */
    @NonNull
    public final android.widget.TextView tvTitle;
    /**
     * The View item.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout viewItem;

    /**
     * Instantiates a new Row item message guide binding.
     *
     * @param _bindingComponent the bindingComponent
     * @param _root             the root
     * @param _localFieldCount  the localFieldCount
     * @param content           the content
     * @param tvClickText       the tvClickText
     * @param tvSummary         the tvSummary
     * @param tvTitle           the tvTitle
     * @param viewItem          the viewItem
     */
    public RowItemMessageGuideBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , androidx.cardview.widget.CardView content
        , com.zenrimex.cyvabex.view.VectorCompatTextView tvClickText
        , android.widget.TextView tvSummary
        , android.widget.TextView tvTitle
        , androidx.constraintlayout.widget.ConstraintLayout viewItem
    ) {
        // The field count is passed through to ViewDataBinding. Content is a CardView and
        // tvClickText a VectorCompatTextView, as the subclass casts require.
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.tvClickText = tvClickText;
        this.tvSummary = tvSummary;
        this.tvTitle = tvTitle;
        this.viewItem = viewItem;
    }

}
