/*
 * Enumerates eight geographic debug modes; the constants carry no fields or behavior.
 */
package unnamed;

public enum GeoDebugMode {
    DEBUG_PARAM_UNKNOWN,
    ALWAYS_SHOW,
    GEO_OVERRIDE_EEA,
    GEO_OVERRIDE_REGULATED_US_STATE,
    GEO_OVERRIDE_OTHER,
    GEO_OVERRIDE_NON_EEA,
    PREVIEWING_DEBUG_MESSAGES,
    GEO_OVERRIDE_USFL
}
