/*
 * Abstract holder for an outgoing image message row. It stores the content view, the percentage
 * progress view and the root ConstraintLayout that the implementation passes in after mapBindings,
 * and forwards the component, root and field count to ViewDataBinding.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageImageOutBinding extends ViewDataBinding {


    @NonNull
    public final com.zenrimex.cyvabex.im.view.IMImageMaskView content;
    @NonNull
    public final com.zenrimex.cyvabex.im.view.IMPercentView progressView;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout viewItem;

    public RowItemMessageImageOutBinding(Object _bindingComponent, View _root, int _localFieldCount, com.zenrimex.cyvabex.im.view.IMImageMaskView content, com.zenrimex.cyvabex.im.view.IMPercentView progressView, androidx.constraintlayout.widget.ConstraintLayout viewItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.content = content;
        this.progressView = progressView;
        this.viewItem = viewItem;
    }


}
