/*
 * Describes a key template by its type URL and output prefix type. isReady is true for every
 * prefix type except NO_PREFIX, and toString prints the URL and the prefix type's name.
 */
package unnamed;

public final class KeyTemplateWrapper extends ReadinessCheck {

    public final String typeUrl;
    public final OutputPrefixType2 outputPrefixType;

    public KeyTemplateWrapper(String typeUrl, OutputPrefixType2 outputPrefixType) {
        this.typeUrl = typeUrl;
        this.outputPrefixType = outputPrefixType;
    }

    @Override
    public final boolean isReady() {
        return this.outputPrefixType != OutputPrefixType2.NO_PREFIX;
    }

    @Override
    public final String toString() {
        String str = this.outputPrefixType.name;
        return StringUtils3.concatAll("(typeUrl=", this.typeUrl, ", outputPrefixType=", str, ")");
    }
}
