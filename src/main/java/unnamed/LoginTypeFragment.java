package unnamed;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;

/**
 * The page of the other log-in ways that the ID log-in page opens (CyvaBexIdLoginNavFragment
 * .openLoginTypeFragment, with "arg_type" 3). The screen is lost and no layout of it exists:
 * written from its site with only what the site names.
 */
public final class LoginTypeFragment extends BaseSupportFragmentKt {

    public LoginTypeFragment() {
        // No layout of this page exists (BaseFragment inflates none for 0).
        super(0);
    }

    @Override
    public String getClassName() {
        // The name is a fixed literal, so it does not follow a rename of the class.
        return "LoginTypeFragment";
    }

    @Override
    public boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public Toolbar getSupportToolbar() {
        // Null means this page has no toolbar, so callers must handle its absence.
        return null;
    }
}
