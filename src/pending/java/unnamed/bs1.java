/*
 * Contract for lookups keyed by b30, returning as1 states, values and sets.
 */
package unnamed;

import java.util.Set;

public interface bs1 {

	as1 A(b30 key);

	Object Q(b30 key);

	Object W(b30 key, as1 state);

	void i(rk key);

	Object k(b30 key, Object defaultValue);

	Set n();

	Set o(b30 key);

	boolean v(b30 key);
}
