/*
 * Abstract base that implements BaseFragment and adds no members of its own.
 */
package unnamed;

public abstract class BaseAdapter2 implements BaseFragment {
}
