/*
 * Holds the RecyclerView and toolbar of the second-phone number-list fragment layout. The
 * implementing subclass supplies both views to the constructor, which stores them after passing
 * the binding component, root and field count to the superclass.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

public abstract class FragmentNavSecondPhoneCyvabexNumberBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    public FragmentNavSecondPhoneCyvabexNumberBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.recyclerview.widget.RecyclerView recyclerView
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
