/*
 * Recomposition callback that calls ComposeSupport.ItemList again with the arguments captured at
 * construction. It takes the composer and an Integer, then passes the stored flags with bit 0 set,
 * after updateChangedFlags, so every call rebuilds from the same inputs.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.Unit;

public final class ComposeCallback implements Combiner {
    public final List shapes;
    public final Integer content;
    public final int flags;
    public final IntPair colors;
    public final StyleAttributes detailsPredicate;
    public final Function1 onDismissRequest;

    public ComposeCallback(Integer content, List shapes, StyleAttributes selectorList, IntPair detailsPredicate, Function1 onDismissRequest, int flags) {
        this.shapes = shapes;
        this.content = content;
        // colors gets the IntPair argument and detailsPredicate the StyleAttributes; invoke passes
        // detailsPredicate third and colors fourth to ItemList.
        this.colors = detailsPredicate;
        this.detailsPredicate = selectorList;
        this.onDismissRequest = onDismissRequest;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composer, Object int_) {
        int i = ((Integer) int_).intValue();
        // Sets bit 0 before updateChangedFlags; e.g. stored flags 6 become 7.
        int newFlags = this.flags | 1;
        int flags = ComposeUtils.updateChangedFlags(newFlags);
        Integer key = this.content;
        List shapes = this.shapes;
        StyleAttributes colors = this.detailsPredicate;
        IntPair size = this.colors;
        Function1 dismiss = this.onDismissRequest;
        ComposeSupport.ItemList(key, shapes, colors, size, dismiss, (ComposerHandle) composer, flags);
        return Unit.INSTANCE;
    }
}
