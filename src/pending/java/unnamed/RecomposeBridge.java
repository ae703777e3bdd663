/*
 * Captures the arguments of a ComposeSupport.LabelText call so that invoke can replay it with the
 * Composer it receives. The Integer second argument is null-checked and otherwise unused, and the
 * call always returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.Unit;

public final class RecomposeBridge implements Combiner {
    public final boolean enabled;
    public final int eventType;
    public final int mask;
    public final Listener onToggle;
    public final int sourceId;
    public final int count;

    public RecomposeBridge(int sourceId, int eventType, boolean enabled, Listener listener, int mask, int count) {
        this.sourceId = sourceId;
        this.eventType = eventType;
        this.enabled = enabled;
        this.onToggle = listener;
        this.mask = mask;
        this.count = count;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // mask | 1 sets the lowest bit whatever the stored mask is, so a mask of 4 becomes 5
        // before updateChangedFlags runs.
        ComposeSupport.LabelText(this.sourceId, this.eventType, this.enabled, this.onToggle, composer, ChangedFlags.updateChangedFlags(this.mask | 1), this.count);
        return Unit.INSTANCE;
    }
}
