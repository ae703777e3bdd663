/*
 * Value object pairing a non-null FallbackQuality with an int rule. equals, hashCode and toString
 * all use both fields, and DEFAULT pairs FallbackQuality.DEFAULT with rule 0.
 */
package unnamed;

public final class RuleStrategy {

    public final FallbackQuality fallbackQuality;
    public final int fallbackRule;

    public RuleStrategy(FallbackQuality fallbackQuality, int fallbackRule) {
        // A null quality is rejected through CaseDispatcher. The throw null after it turns into a
        // NullPointerException if that call returns, so no instance is ever built with a null
        // quality.
        if (fallbackQuality != null) {
            this.fallbackQuality = fallbackQuality;
            this.fallbackRule = fallbackRule;
            return;
        }
        CaseDispatcher.throwNullPointer("Null fallbackQuality");
        throw null;
    }

    @Override
    public final boolean equals(Object obj) {
        // instanceof is enough here because the class is final. The null check in the constructor
        // lets equals call fallbackQuality without a guard.
        return obj == this || ((obj instanceof RuleStrategy) && this.fallbackQuality.equals(((RuleStrategy)obj).fallbackQuality) && this.fallbackRule == ((RuleStrategy)obj).fallbackRule);
    }

    @Override
    public final int hashCode() {
        // Java evaluates * before ^, so this is ((qualityHash ^ 1000003) * 1000003) ^ rule. The
        // multiplication may overflow and wrap, which is harmless for hashing.
        return (this.fallbackQuality.hashCode()
                ^ 1000003) * 1000003 ^ this.fallbackRule;
    }

    @Override
    public final String toString() {
        return "RuleStrategy{fallbackQuality="
                + this.fallbackQuality
                + ", fallbackRule="
                + this.fallbackRule
                + "}";
    }

    public static final RuleStrategy DEFAULT = new RuleStrategy(FallbackQuality.DEFAULT, 0);
}
