/*
 * Stores a deferred call as a two-argument Combiner: invoke takes a Composer as its first
 * argument, ignores the second, and uses $kind to pick one of three calls built from first, second
 * and $flags. It returns Unit.INSTANCE in every case.
 */
package unnamed;

import kotlin.Unit;

public final class ForwardingInvoker implements Combiner {
    public final int $flags;
    public final Object first;
    public final Object second;
    public final int $kind;

    /**
     * Stores the helper as second and the runnable as first, the order in which kind 1 reads them
     * back in invoke.
     */
    public ForwardingInvoker(CompoundButtonTintHelper helper, DispatchRunnable11 runnable, int i)
    {
        this.$kind = 1;
        this.second = helper;
        this.first = runnable;
        this.$flags = i;
    }

    /**
     * The caller must pair $kind with matching objects: kind 0 needs a DispatchRunnable11 first,
     * and any kind other than 0 or 1 needs a CompoundButtonTintHelper array first and a Combiner
     * second.
     */
    public ForwardingInvoker(Object obj, Object obj2, int i, int i2)
    {
        this.$kind = i2;
        this.first = obj;
        this.second = obj2;
        this.$flags = i;
    }

    @Override
    public final Object invoke(Object obj1, Object obj2)
    {
        final Object object = this.first;
        final Object object2 = this.second;
        final int flags = this.$flags;

        Integer valueOf = 1;
        switch (this.$kind) {
            // Kind 0 sets bit 1 after ChangedFlags.update, while the other kinds set it before;
            // with flags 4, kind 0 passes update(4) | 1 and kind 1 passes update(5).
            case 0:
                ((DispatchRunnable11)object).compose(object2, 
                    (Composer)obj1, ChangedFlags.update(flags) | valueOf);
                break;
            case 1:
                TintComposables.renderItem((CompoundButtonTintHelper)object2, 
                    (DispatchRunnable11)object, 
                    (Composer)obj1, ChangedFlags.update(flags | valueOf));
                break;
            default:
                TintComposables.renderItems((CompoundButtonTintHelper[])object, 
                    (Combiner)object2, 
                    (Composer)obj1, ChangedFlags.update(flags | valueOf));
                break;
        }
        return Unit.INSTANCE;
    }
}
