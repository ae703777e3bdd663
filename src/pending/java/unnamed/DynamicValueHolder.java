/*
 * Supplies a composition value by reading the current value of the wrapped state, which must be a
 * SnapshotMutableState or the cast throws ClassCastException; the map argument is ignored.
 */
package unnamed;

public final class DynamicValueHolder implements CompositionValueHolder {

    public final ThemeStateHolder state;

    public DynamicValueHolder(ThemeStateHolder state) {
        this.state = state;
    }

    @Override
    public final Object readValue(PersistentLocalMap map) {
        return ((SnapshotMutableState) state).getValue();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof DynamicValueHolder)) return false;
        DynamicValueHolder that = (DynamicValueHolder) obj;
        // Equality is by identity of the held state object, not by its equals.
        return state == that.state;
    }

    @Override
    public final int hashCode() {
        return state.hashCode();
    }

    public final String toString() {
        return "DynamicValueHolder(state=" + state + ")";
    }
}
