/*
 * Item set that is always empty: it reports zero items, returns the shared immutable empty set,
 * and its bind does nothing.
 */
package unnamed;

import java.util.Collections;
import java.util.Set;

public final class EmptyStateHolder extends AbstractItemSet {
	@Override
	public final int getItemCount() {
		return 0;
	}

	@Override
	public final Set getItems() {
		return Collections.EMPTY_SET;
	}

	@Override
	public final void bind(Holder holder, Payload payload) {
	}
}
