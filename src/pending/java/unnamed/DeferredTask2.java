/*
 * Packs six values and an integer selector into a deferred, no-argument callback. With kind 0 it
 * refreshes a ViewState from the captured values and drops its holder when the binding changed.
 * With any other kind it passes the five captured values to the target Invoker and returns its
 * result.
 */
package unnamed;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;

public final class DeferredTask2 implements Function0 {

    public final int kind;
    public final Object target;
    public final Object source;
    public final Object holder;
    public final Serializable tag;
    public final Object extra;
    public final Object args;

    /**
     * The selector comes last in the argument list but decides how every other field is cast in
     * invoke, so the argument order must match the chosen kind.
     */
    public DeferredTask2(Object obj, Object obj2, Object obj3, Serializable serializable, Object obj4, Object obj5, int i2) {
        this.kind = i2;
        this.target = obj;
        this.source = obj2;
        this.holder = obj3;
        this.tag = serializable;
        this.extra = obj4;
        this.args = obj5;
    }

    @Override
    public final Object invoke() {
        int i2 = this.kind;
        Object obj = this.args;
        Object obj2 = this.extra;
        Serializable serializable = this.tag;
        Object obj3 = this.holder;
        Object obj4 = this.source;
        Object obj5 = this.target;
        switch (i2) {
            case 0:
                ViewState viewState = (ViewState) obj5;
                Payload payload = (Payload) obj4;
                Lifecycle bindingLifecycle = (Lifecycle) obj3;
                String groupKey = (String) serializable;
                Object[] args = (Object[]) obj;
                boolean ownerChanged = false;
                // Owner is compared by reference and key by null-safe equality; either change
                // marks the state as rebound.
                if (viewState.owner != bindingLifecycle) {
                    viewState.owner = bindingLifecycle;
                    ownerChanged = true;
                }
                if (!Intrinsics.areEqual(viewState.key, groupKey)) {
                    viewState.key = groupKey;
                    ownerChanged = true;
                }
                // Payload, extra and args are replaced on every call, whether or not the state was
                // rebound.
                viewState.payload = payload;
                viewState.extra = obj2;
                viewState.args = args;

                ManualView holder = viewState.holder;
                // The old holder is discarded only when one exists and the binding changed, so
                // repeated calls with the same owner and key keep it.
                if (holder != null && ownerChanged) {
                    ((ManualViewHolder) holder).removeOldHolder();
                    viewState.holder = null;
                    viewState.notifyChanged();
                }
                return Unit.INSTANCE;

            default:
                return ((Invoker) obj5).run((Context2) obj4, (ArrayList) obj3, (LinkedHashMap) serializable, (List) obj2, (ArrayList) obj);
        }
    }
}
