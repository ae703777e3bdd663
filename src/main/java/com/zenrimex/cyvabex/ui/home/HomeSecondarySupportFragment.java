package com.zenrimex.cyvabex.ui.home;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.base.BaseSupportFragment;

/**
 * The root of the home's second pane on wide screens: it shows nothing itself; the pages opened
 * beside the tabs (HomeSupportFragment.secondaryStart) stack on it.
 */
public class HomeSecondarySupportFragment extends BaseSupportFragment {

    @Override
    public Toolbar getSupportToolbar() {
        // No toolbar: this pane shows nothing of its own.
        return null;
    }

    @Override
    public boolean getSupportHideSoftInput() {
        // The soft keyboard is left as it is.
        return false;
    }

    @Override
    public String getClassName() {
        // A fixed name, not taken from the class at run time.
        return "HomeSecondarySupportFragment";
    }
}
