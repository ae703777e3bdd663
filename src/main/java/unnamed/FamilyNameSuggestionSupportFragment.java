package unnamed;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;

/**
 * The page after the family name is chosen (FamilySetFamilyNameFragment.submitFamilyName starts it
 * with the name as "arg_family_name"). The screen is lost and no layout of it exists: written from its
 * site with only what the site names, an empty page.
 */
public final class FamilyNameSuggestionSupportFragment extends BaseSupportFragmentKt {

    public FamilyNameSuggestionSupportFragment() {
        // No layout of this page exists (BaseFragment inflates none for 0).
        super(0);
    }

    @Override
    public String getClassName() {
        // A fixed string, so renaming the class does not change the reported name.
        return "JTFamilyNameSuggestionSupportFragment";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public Toolbar getSupportToolbar() {
        // No toolbar, because the page has no layout to hold one.
        return null;
    }
}
