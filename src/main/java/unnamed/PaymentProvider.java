/*
 * Lists the supported payment providers, each paired with a lowercase string key returned by
 * getValue; getEntries exposes the cached Kotlin enum entries.
 */
package unnamed;

public enum PaymentProvider {
    GooglePlay("googleplay"),
    Amazon("amazon"),
    Stripe("stripe");
    
    private static final kotlin.enums.EnumEntries $ENTRIES = kotlin.enums.EnumEntriesKt.enumEntries(values());
    private final String value;

    PaymentProvider(String str) {
        this.value = str;
    }

    public static kotlin.enums.EnumEntries getEntries() {
        return $ENTRIES;
    }

    public final String getValue() {
        return this.value;
    }
}
