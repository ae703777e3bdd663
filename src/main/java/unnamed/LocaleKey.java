/*
 * Wraps a Locale so that equality and hashing follow its BCP 47 language tag rather than the
 * Locale object.
 */
package unnamed;

import java.util.Locale;
import kotlin.jvm.internal.Intrinsics;

public final class LocaleKey {
    public final Locale locale;

    public LocaleKey(Locale locale) {
        this.locale = locale;
    }

    @Override
    public final boolean equals(Object other) {
        if (other == null) {
            return false;
        }
        if (!(other instanceof LocaleKey)) {
            return false;
        }
        if (this == other) {
            return true;
        }
        // Two keys are equal when their tags match, even if the Locale instances differ.
        return Intrinsics.areEqual(this.locale.toLanguageTag(), ((LocaleKey) other).locale.toLanguageTag());
    }

    @Override
    public final int hashCode() {
        String languageTag = this.locale.toLanguageTag();
        // Hashes the same tag that equals compares, so equal keys hash alike.
        return languageTag.hashCode();
    }

    @Override
    public final String toString() {
        String languageTag = this.locale.toLanguageTag();
        return languageTag;
    }
}
