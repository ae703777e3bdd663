/*
 * On invoke, calls the fragment's handlePreferenceClick with the stored preference and returns
 * Unit, whatever kind was given.
 */
package unnamed;

import com.zenrimex.cyvabex.ui.account.SocialAccountsSettingNavFragment;
import com.cyvabex.view.CustomGeneralPreference;
import kotlin.Unit;

/**
 * Both kinds run the same preference click handler.
 */
public final class SocialAccountPreferenceAction implements Invokable {
    /**
     * Both switch branches do the same thing, so any value gives the same result.
     */
    public final int kind;

    public final SocialAccountsSettingNavFragment fragment;

    public final CustomGeneralPreference preference;

    public SocialAccountPreferenceAction(
            SocialAccountsSettingNavFragment fragment,
            CustomGeneralPreference pref,
            int kind) {
        this.kind = kind;
        this.fragment = fragment;
        this.preference = pref;
    }

    @Override
    public final Object invoke() {
        int kind = this.kind;
        CustomGeneralPreference pref = this.preference;
        SocialAccountsSettingNavFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                // Returning Unit.INSTANCE gives callers that expect a Kotlin Unit-returning
                // function a value.
                fragment.handlePreferenceClick(pref);
                return Unit.INSTANCE;
            default:
                fragment.handlePreferenceClick(pref);
                return Unit.INSTANCE;
        }
    }
}
