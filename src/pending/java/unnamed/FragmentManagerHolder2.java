/*
 * Wraps a host object and forwards flushTransactions() to a call on one of its fields.
 */
package unnamed;

public final class FragmentManagerHolder2 {
    public final androidx.fragment.app.q host;

    public FragmentManagerHolder2(androidx.fragment.app.q host) {
        this.host = host;
    }

    public final void flushTransactions() {
        host.d.R();
    }

}
