package unnamed;

/**
 * A country as the phone pages resolve it (body lost, written from its callers: PhoneNumberHelper
 * builds it from the device's or locale's ISO code, its calling code and its display name; the phone
 * log-in page reads the three back).
 */
public final class CountryInfo {
    /** The ISO 3166 code, e.g. "US". */
    public final String iso;
    /** The calling code without "+", e.g. "1". */
    public final String callingCode;
    /** The country's display name. */
    public final String name;

    /**
     * No field is checked: null or empty values are stored as given and read back unchanged.
     */
    public CountryInfo(String iso, String callingCode, String name) {
        this.iso = iso;
        this.callingCode = callingCode;
        this.name = name;
    }
}
