/*
 * LongMapper whose map returns its input unchanged; constructor arguments go straight to the
 * superclass.
 */
package unnamed;

public final class IdentityLongMapper extends LongMapper {

    @Override
    public final long map(long j) {
        return j;
    }

    public IdentityLongMapper(LongOperand left, LongOperand right, int i) {
        super(left, right, i);
    }
}
