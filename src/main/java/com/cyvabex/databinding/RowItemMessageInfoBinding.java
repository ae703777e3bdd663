/*
 * Abstract holder for an info message row. It keeps the content TextView and the root LinearLayout
 * that the implementation passes in after mapBindings, and forwards the component, root and field
 * count to ViewDataBinding.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class RowItemMessageInfoBinding extends ViewDataBinding {


    @NonNull
    public final android.widget.TextView tvContent;
    @NonNull
    public final android.widget.LinearLayout viewItem;

    public RowItemMessageInfoBinding(Object _bindingComponent, View _root, int _localFieldCount, android.widget.TextView tvContent, android.widget.LinearLayout viewItem) {
        super(_bindingComponent, _root, _localFieldCount);
        this.tvContent = tvContent;
        this.viewItem = viewItem;
    }


}
