/*
 * Insets listener that passes 647 to getInsets and forwards the result with the view to a
 * Combiner. It can also take that combiner out of the shared InsetsListenerRegistry list.
 */
package unnamed;

import android.view.View;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

public final class RemoveFromListCallback implements InsetsListener {
    public final Combiner listener;

    public RemoveFromListCallback(Combiner combiner) {
        this.listener = combiner;
    }

    /**
     * Builds a new list without the first element equal to the combiner and swaps it in under the
     * registry lock, so later duplicates stay: [a, c, b, c] becomes [a, b, c].
     */
    public void removeFirstMatch() {
        Combiner combiner = this.listener;
        synchronized (InsetsListenerRegistry.lock) {
            Iterable iterable = (Iterable) InsetsListenerRegistry.listeners;
            ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(iterable, 10));
            boolean z = false;
            for (Object obj : iterable) {
                boolean z3 = true;
                if (!z && Intrinsics.areEqual(obj, combiner)) {
                    z = true;
                    z3 = false;
                }
                if (z3) {
                    arrayList.add(obj);
                }
            }
            InsetsListenerRegistry.listeners = arrayList;
        }
    }

    @Override // unnamed.InsetsListener
    public InsetsProvider onApplyInsets(View v, InsetsProvider t) {
        Insets2 f = t.impl.getInsets(647);
        this.listener.invoke(v, f);
        return t;
    }
}
