package com.cyvabex.databinding;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Data binding of fragment_support_theme_guide, the theme guide page (ThemeGuideFragment): its toolbar and its compose content, with no bindable variables.
 */
public abstract class FragmentSupportThemeGuideBinding extends androidx.databinding.ViewDataBinding {
    @NonNull
    public final androidx.compose.ui.platform.ComposeView composeView;

    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;

    /**
     * The parameter order is composeView, then toolbar, but the subclass maps the toolbar to slot
     * 1 and the compose view to slot 2. Both sides must be updated together.
     */
    public FragmentSupportThemeGuideBinding(Object _bindingComponent, View _root, int _localFieldCount
        , androidx.compose.ui.platform.ComposeView composeView
        , androidx.appcompat.widget.Toolbar toolbar
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.composeView = composeView;
        this.toolbar = toolbar;
    }
}
