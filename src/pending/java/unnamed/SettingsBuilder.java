/*
 * Sets three fields of the message held in b, and each setter calls b() before touching it. Each
 * setter ORs its own bit (8, 1 or 4) into the value read by o and passes the result to p,
 * alongside the field value.
 */
package unnamed;

public final class SettingsBuilder extends dramerex.xs0 {
    public SettingsBuilder(dramerex.zs0 defaultInstance) {
        super(defaultInstance);
    }

    /**
     * ORs 8 into the mask before storing i, so bits set by the other setters are kept.
     */
    public final void setCountValue(int i) {
        b();
        dramerex.bb2 message = (dramerex.bb2) this.b;
        dramerex.bb2.p(message, dramerex.bb2.o(message) | 8);
        dramerex.bb2.u(message, i);
    }

    /**
     * ORs 1 into the mask, then stores z.
     */
    public final void setEnabledFlag(boolean z) {
        b();
        dramerex.bb2 message = (dramerex.bb2) this.b;
        dramerex.bb2.p(message, dramerex.bb2.o(message) | 1);
        dramerex.bb2.q(message, z);
    }

    /**
     * Stores value.getNumber() first and only then ORs 4 into the mask, the reverse of the other
     * two setters.
     */
    public final void setFlagValue(dramerex.ab2 value) {
        b();
        dramerex.bb2 message = (dramerex.bb2) this.b;
        message.getClass();
        dramerex.bb2.r(message, value.getNumber());
        dramerex.bb2.p(message, dramerex.bb2.o(message) | 4);
    }
}
