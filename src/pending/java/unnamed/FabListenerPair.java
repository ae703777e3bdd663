/*
 * Pairs a floating action button with an AppStateHolder. Equality and hashing use only the
 * listener, so two pairs with different buttons but equal listeners count as equal.
 */
package unnamed;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class FabListenerPair {
    public final FloatingActionButton fab;

    public final AppStateHolder listener;

    @Override public final boolean equals(Object object) {
        return object instanceof FabListenerPair && ((FabListenerPair)object).listener.equals(listener);
    }

    @Override public final int hashCode() {
        return listener.hashCode();
    }

    public FabListenerPair(FloatingActionButton fab, AppStateHolder listener) {
        this.fab = fab;
        this.listener = listener;
    }
}
