package unnamed;

public final class DelegateFactory extends BaseDelegate {
    public final int kind;

    public DelegateFactory(int kind) {
        super(1);
        this.kind = kind;
    }

    // Kind 0 builds a DelegateA, any other kind a DelegateB.
    public final Task3 createDelegate() {
        // Each call creates a new delegate that keeps a reference to this factory.
        return this.kind == 0 ? new DelegateA(this) : new DelegateB(this);
    }
}
