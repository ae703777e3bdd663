package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Data binding of fragment_support_app_icon_guide, the app icon guide page (AppIconGuideSupportFragment): its toolbar and its compose icon list, with no bindable variables.
 */
public abstract class FragmentSupportAppIconGuideBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.compose.ui.platform.ComposeView iconsView;

    @NonNull
    public final com.google.android.material.appbar.MaterialToolbar toolbar;

    /**
     * The order is iconsView, then toolbar. That is not the slot order of the subclass's id map,
     * so the subclass casts slot 2 before slot 1 to fit this list.
     */
    public FragmentSupportAppIconGuideBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.compose.ui.platform.ComposeView iconsView
        , com.google.android.material.appbar.MaterialToolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconsView = iconsView;
        this.toolbar = toolbar;
    }
}
