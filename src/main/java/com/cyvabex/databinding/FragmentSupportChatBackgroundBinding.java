package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Data binding of the layout fragment_support_chat_background: the toolbar and the gallery, camera and preset rows (ChatBackgroundSupportFragment's reads).
 */
public abstract class FragmentSupportChatBackgroundBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvGallery;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvCamera;

    @NonNull
    public final androidx.appcompat.widget.AppCompatTextView tvPreset;

    /**
     * The subclass casts slots 1 to 4 into these parameters in this same order: toolbar, gallery,
     * camera, preset. Keep both lists aligned when adding a row.
     */
    public FragmentSupportChatBackgroundBinding(Object _bindingComponent, View _root, int _localFieldCount
        , com.google.android.material.appbar.MaterialToolbar toolbar
        , androidx.appcompat.widget.AppCompatTextView tvGallery
        , androidx.appcompat.widget.AppCompatTextView tvCamera
        , androidx.appcompat.widget.AppCompatTextView tvPreset
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.toolbar = toolbar;
        this.tvGallery = tvGallery;
        this.tvCamera = tvCamera;
        this.tvPreset = tvPreset;
    }
}
