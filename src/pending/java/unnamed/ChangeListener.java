/*
 * Single-method callback that receives a cs3 list of mutations.
 */
package unnamed;

public interface ChangeListener {

	void onChanged(cs3 mutationList);
}
