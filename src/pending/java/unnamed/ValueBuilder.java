/*
 * Builder over dramerex.xs0. setNumber stores a value's number on the built object and ORs 4 into
 * the integer read by a92.o.
 */
package unnamed;

public final class ValueBuilder extends dramerex.xs0 {
    public ValueBuilder(dramerex.zs0 defaultInstance) {
        super(defaultInstance);
    }

    public final void setNumber(dramerex.y82 value) {
        b();
        dramerex.a92.r((dramerex.a92) this.b, value.getNumber());
        // The OR leaves the other bits of that integer as they were, so earlier bits stay set.
        dramerex.a92.p((dramerex.a92) this.b, dramerex.a92.o((dramerex.a92) this.b) | 4);
    }
}
