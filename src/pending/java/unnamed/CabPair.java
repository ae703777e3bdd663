/*
 * Immutable holder of two ConnectivityHolder references, typed as a BaseFragment.
 */
package unnamed;

public final class CabPair implements BaseFragment {
    public final ConnectivityHolder first;
    public final ConnectivityHolder second;

    public CabPair(ConnectivityHolder first, ConnectivityHolder second) {
        this.first = first;
        this.second = second;
    }
}
