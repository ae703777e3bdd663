/*
 * Deferred action that writes a start and end range into a node's selection state, marks it no
 * longer pending, and then notifies the holder's onChanged listener if one is set.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class PickerStateUpdater extends AbstractLambda implements Function0 {
    public final SelectionNode node;
    public final long start;
    public final long end;
    public final CallbackHolder holder;

    public PickerStateUpdater(SelectionNode node, long start, long end, CallbackHolder holder) {
        super(0);
        this.node = node;
        this.start = start;
        this.end = end;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        SelectionNode node = this.node;
        node.getSelectionState().pending = false;
        node.getSelectionState().start = this.start;
        node.getSelectionState().end = this.end;
        // The listener is called only after all three fields are written, so it receives the final
        // range; with no listener the state still changes, just without notice.
        Function1 function1 = this.holder.callbacks.getOnChanged();
        if (function1 != null) {
            function1.invoke(node.getSelectionState());
        }
        return Unit.INSTANCE;
    }
}
