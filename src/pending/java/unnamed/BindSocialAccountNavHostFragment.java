/*
 * Configures a login navigation host by returning a fixed navigation graph resource id, an empty
 * tracking source and a fixed class name.
 */
package unnamed;

public final class BindSocialAccountNavHostFragment extends BaseLoginNavFragment {

    @Override
    public final int getNavGraphId() {
        return 2131820545;
    }

    @Override
    public final String getTrackFrom() {
        return "";
    }

    @Override
    public final String getClassName() {
        return "JTBindSocialAccountNavHostSupportFragment";
    }
}
