package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * View holder for the out-call membership screen (fragment_support_out_call_vip), with no bindable variables.
 */
public abstract class FragmentSupportOutCallVipBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * The parameter order is list, then toolbar, matching slots 1 and 2 in the subclass. Swapping
     * them here needs the same swap there.
     */
    public FragmentSupportOutCallVipBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
