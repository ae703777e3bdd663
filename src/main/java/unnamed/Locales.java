package unnamed;

/**
 * Region checks (UserCenterNavFragment.refreshUserState: membership state 4 in an unsupported region).
 */
public final class Locales {

    /** Value lost: in no source. The regions (ISO country codes) where membership is not offered. */
    public static final String[] UNSUPPORTED_REGIONS = new String[0];

    private Locales() {
    }

    /**
     * Body lost; written from its site (UserCenterNavFragment.refreshUserState): the system locale's
     * country is one of the unsupported regions.
     */
    public static boolean isUnsupportedRegion() {
        String country = ContactLocaleUtils.getSystemLocale().getCountry();
        for (String region : UNSUPPORTED_REGIONS) {
            // The match ignores case. A locale with no country gives "", which matches only an
            // empty entry.
            if (region.equalsIgnoreCase(country)) {
                return true;
            }
        }
        return false;
    }
}
