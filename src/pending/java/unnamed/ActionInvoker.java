/*
 * Adapts a two-argument Combiner call into ComposeSupport.IconImage, forwarding the Composer given
 * first plus the state, index and size fixed at construction; the second argument must be an
 * Integer.
 */
package unnamed;

import kotlin.Unit;

public final class ActionInvoker implements Combiner {
    public final StyleAttributes state;
    public final int index;
    public final int flags;
    public final int size;

    public ActionInvoker(StyleAttributes styleAttributes, int i, int i2, int i3) {
        this.state = styleAttributes;
        this.index = i;
        this.flags = i2;
        this.size = i3;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // The low bit is forced on in the stored flags before FlagUtils.nextChangeFlag turns them
        // into the value IconImage receives.
        int nextChangeFlag = FlagUtils.nextChangeFlag(this.flags | 1);
        ComposeSupport.IconImage(this.state, this.index, composer, nextChangeFlag, this.size);
        return Unit.INSTANCE;
    }
}
