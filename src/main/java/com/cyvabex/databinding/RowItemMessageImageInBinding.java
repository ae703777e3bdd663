package com.cyvabex.databinding;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * The type Row item message image in binding.
 */
public abstract class RowItemMessageImageInBinding extends ViewDataBinding {
    /**
     * The Content.
     */
    @NonNull
    public final com.zenrimex.cyvabex.im.view.IMImageMaskView content;
    /**
     * The View item.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout viewItem;

    /**
     * Instantiates a new Row item message image in binding.
     *
     * @param _bindingComponent the bindingComponent
     * @param _root             the root
     * @param _localFieldCount  the localFieldCount
     * @param content           the content
     * @param viewItem          the viewItem
     */
    public RowItemMessageImageInBinding(Object _bindingComponent, android.view.View _root, int _localFieldCount
        , com.zenrimex.cyvabex.im.view.IMImageMaskView content
        , androidx.constraintlayout.widget.ConstraintLayout viewItem
    ) {
        // The field count is passed through to ViewDataBinding. Content is an IMImageMaskView and
        // viewItem the root ConstraintLayout, and both are stored once and marked NonNull.
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.viewItem = viewItem;
    }

}
