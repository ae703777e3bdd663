/*
 * Holds the provider name for an offline punctuation runtime, set to "cpu" by the only
 * constructor. Equality compares only provider. toString reports further settings as fixed text
 * that is not stored in any field.
 */
package unnamed;

import kotlin.text.StringsKt;

public final class OfflinePunctuationRuntimeOptions {
    public final String provider;

    public OfflinePunctuationRuntimeOptions() {
        this.provider = "cpu";
        if (StringsKt.isBlank("cpu")) {
            CaseDispatcher.fail("NLP runtime provider must not be blank");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof OfflinePunctuationRuntimeOptions)) {
            return false;
        }
        OfflinePunctuationRuntimeOptions other = (OfflinePunctuationRuntimeOptions) object;
        if (!this.provider.equals(other.provider)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Only provider varies here and the other terms are constants, so the hash depends on
        // provider alone, matching equals.
        return ((this.provider.hashCode() + 40269) * 31 + 10000) * 31 + 5000;
    }

    @Override
    public final String toString() {
        return StringUtils3.concat("SherpaOfflinePunctuationRuntimeOptions(numThreads=2, debug=false, provider=", this.provider, ", maxInferenceMs=10000, closeTimeoutMs=5000)");
    }
}
