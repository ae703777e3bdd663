/*
 * Acts as an Rx consumer that appends each received element to a shared list, and as an applier
 * that passes that list to a dispatcher. The int mode chooses the cast used on each path.
 */
package unnamed;

import java.util.List;
import io.reactivex.functions.Consumer;

public final class ListAdder implements Consumer, Applier {
    public final int mode;
    public final List items;

    public ListAdder(ListenerOwner owner, List items) {
        this.mode = 1;
        this.items = items;
    }

    public ListAdder(List items, int mode) {
        this.mode = mode;
        this.items = items;
    }

    @Override
    public final void accept(Object object) {
        int mode = this.mode;
        List items = this.items;
        AdEntry entry;
        // Mode 0 expects AdMobItem elements and every other mode expects NativeAdAdapter; a
        // mismatched element throws ClassCastException before anything is added.
        switch (mode) {
            case 0:
                entry = (AdMobItem) object;
                break;
            default:
                entry = (NativeAdAdapter) object;
                break;
        }
        items.add(entry);
    }

    @Override
    public final void invoke(Object object) {
        switch (mode) {
            case 1:
                ((EventListener4) object).getClass();
                return;
            // Every mode except 1 passes the whole list to the dispatcher.
            default:
                ((Dispatcher) object).update(items);
                return;
        }
    }
}
