/*
 * Immutable pair of a provider name and an enforcement state, compared by value. Either field may
 * be null; two nulls in the same field count as equal, and hashCode uses the same fields, so equal
 * objects hash alike.
 */
package unnamed;

/**
 * A class for holding enforcement state of reCAPTCHA provider.
 */
public final class RecaptchaEnforcementState {
    /**
     * Provider of the mode state
     */
    public final String provider;
    /**
     * Enforcement state related to the provider
     */
    public final String enforcementState;

    public RecaptchaEnforcementState(String provider, String enforcementState) {
        this.provider = provider;
        this.enforcementState = enforcementState;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        }
        if (other instanceof RecaptchaEnforcementState) {
            RecaptchaEnforcementState another = (RecaptchaEnforcementState) other;
            // Compares each field in a null-safe way: equal when both are null or equals holds.
            return (provider == null ? another.provider == null : provider.equals(another.provider)) &&
                    (enforcementState == null ? another.enforcementState == null :
                            enforcementState.equals(another.enforcementState));
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Null counts as 0. When both fields are null, (0 ^ 1000003) * 1000003 = 1000006000009
        // wraps to the int -721379959, and XOR with 0 leaves it unchanged.
        int myHashCode = (((provider == null) ? 0 : provider.hashCode()) ^ 1000003) * 1000003;
        myHashCode ^= (enforcementState == null) ? 0 : enforcementState.hashCode();
        return myHashCode;
    }

    @Override
    public String toString() {
        return StringConcat.concat("RecaptchaEnforcementState{provider=", provider,
                ", enforcementState=", enforcementState, "}");
    }
}
