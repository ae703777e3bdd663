/*
 * Abstract binding for the wallpaper-chooser screen that exposes its RecyclerView and Toolbar as
 * final fields, filled once from the views that the concrete binding looks up.
 */
package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

public abstract class FragmentSupportChooseWallpaperBinding extends ViewDataBinding {

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView recyclerView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * Both views arrive already found, and _localFieldCount goes straight to ViewDataBinding as
     * the number of observed slots.
     */
    public FragmentSupportChooseWallpaperBinding(Object _bindingComponent, View _root, int _localFieldCount,
        androidx.recyclerview.widget.RecyclerView recyclerView, androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
    }
}
