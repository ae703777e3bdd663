package com.zenrimex.cyvabex.tab;

import androidx.appcompat.widget.Toolbar;

import com.cyvabex.R;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;

/**
 * The family tab's list page, which the discover tab's family entry opens
 * (TabDiscoverSupportFragment). The screen's code is lost: written from its site, with
 * only its layout, fragment_support_family_tab_list (an empty frame).
 */
public final class JTFamilyTabListSupportFragment extends BaseSupportFragmentKt {

    /**
     * A fragment needs a public no-argument constructor so the system can recreate it.
     */
    public JTFamilyTabListSupportFragment() {
        super(R.layout.fragment_support_family_tab_list);
    }

    @Override
    public String getClassName() {
        // A fixed string, so the name stays the same if the class is renamed.
        return "JTFamilyTabListSupportFragment";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public Toolbar getSupportToolbar() {
        // Null: the page has no toolbar of its own.
        return null;
    }
}
