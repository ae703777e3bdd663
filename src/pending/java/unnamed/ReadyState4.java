package unnamed;

/**
 * UI state that wraps a single value. Equality and hashing delegate to that value, which must be
 * non-null.
 */
public final class ReadyState4 implements UiState {
    public final StateValue value;

    public ReadyState4(StateValue stateValue) {
        this.value = stateValue;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ReadyState4) {
                // Only another ReadyState4 can be equal, and only when the wrapped values are
                // equal.
                return this.value.equals(((ReadyState4) obj).value);
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    public final String toString() {
        return "Ready(value=" + this.value + ")";
    }
}
