/*
 * Runs the inherited b(), then passes the inherited field b, cast to n7, to n7.C with ti2.e.
 */
package unnamed;

public final class ConnectAction extends dramerex.xs0 {
    public ConnectAction(dramerex.zs0 config) {
        super(config);
    }

    public final void execute() {
        b();
        dramerex.n7 builderBase = (dramerex.n7) this.b;
        dramerex.n7.C(builderBase, dramerex.ti2.e);
    }
}
