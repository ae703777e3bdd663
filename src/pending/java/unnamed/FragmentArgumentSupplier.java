/*
 * Supplies one of eight values for a ThemeGuideFragment, chosen by an id fixed at construction.
 * The values are bundle arguments, a feature decision, theme lists, the current theme, or a check
 * on the hosting activity's type. Each invoke recomputes its value from the fragment, so the
 * fragment must have arguments and be attached, or requireArguments and requireContext throw.
 */
package unnamed;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;
import com.zenrimex.cyvabex.ui.signup.JTSignUpSupportActivity;
import com.zenrimex.cyvabex.vip.ui.activity.JTVipPurchaseSupportActivity;

import java.util.ArrayList;
import java.util.Collection;

public final class FragmentArgumentSupplier implements ValueProvider {
    public FragmentArgumentSupplier(ThemeGuideFragment themeGuideFragment, int i) {
       this.id = i;
       this.fragment = themeGuideFragment;
    }

    @Override
    public final Object invoke() {
        switch (this.id) {
            case 0:
                LogTags logTags = ThemeGuideFragment.DELEGATE_FACTORY;
                // Defaults to false when the argument is absent.
                return Boolean.valueOf(this.fragment.requireArguments().getBoolean("arg_can_go_back", false));
            case 1:
                LogTags logTags2 = ThemeGuideFragment.DELEGATE_FACTORY;
                // Defaults to "signup" when no origin is passed.
                return this.fragment.requireArguments().getString("arg_from", "signup");
            case 2:
                LogTags logTags3 = ThemeGuideFragment.DELEGATE_FACTORY;
                // True when the camera feature check fails, or when the build flag is on, the
                // manufacturer passes and the user is not pro. E.g. a pro user on a device where
                // the check passes gets false.
                return Boolean.valueOf(!((!BuildFlags.enabled || !DeviceChecks.isNotBlockedManufacturer() || ProfileManager.getInstance().isProUser()) && CameraUtils.checkFeature(this.fragment.requireContext())));
            case 3:
                LogTags logTags4 = ThemeGuideFragment.DELEGATE_FACTORY;
                // Gives null when the build flag is off, so the caller must accept a missing list.
                if (BuildFlags.enabled) {
                    return ProHelper.getInstance().getCuteThemeResBeans(this.fragment.requireContext());
                }
                return null;
            case 4:
                LogTags logTags5 = ThemeGuideFragment.DELEGATE_FACTORY;
                ArrayList themes = ThemeManager.getThemes(this.fragment.requireContext());
                ArrayList arrayList = new ArrayList();
                ThemeManagerHolder.DEFAULT.getClass();
                // The first theme leads, followed by the extra themes and then the remaining ones
                Object first = CollectionUtils.first(themes);
                // Throws NullPointerException if first returns null, before anything is added.
                first.getClass();
                arrayList.add(first);
                arrayList.addAll(ThemeManager.getExtraThemes(this.fragment.requireContext()));
                // Dropping one element keeps the leading theme from appearing twice, e.g. themes
                // [A, B, C] with extras [X] give [A, X, B, C].
                arrayList.addAll((Collection) CollectionUtils.drop(themes, 1));
                return arrayList;
            case 5:
                LogTags logTags6 = ThemeGuideFragment.DELEGATE_FACTORY;
                String themeKey = ThemeManager.themeKey;
                return ThemeManagerHolder.DEFAULT.getCurrent(this.fragment.requireContext());
            case 6:
                LogTags logTags7 = ThemeGuideFragment.DELEGATE_FACTORY;
                // True when hosted by either the sign-up or the VIP purchase activity.
                return Boolean.valueOf((this.fragment.getActivity() instanceof JTSignUpSupportActivity) || (this.fragment.getActivity() instanceof JTVipPurchaseSupportActivity));
            // Any id other than 0 to 6 reports whether the host is the login activity.
            default:
                LogTags logTags8 = ThemeGuideFragment.DELEGATE_FACTORY;
                return Boolean.valueOf(this.fragment.getActivity() instanceof JTLoginSupportActivity);
        }
    }

    public final int id;
    public final ThemeGuideFragment fragment;
}
