/*
 * Wraps one of two Google Play purchase calls as a Kotlin Function0 so it can run later; the
 * constructor stores the index, listener and options, and invoke forwards them unchanged,
 * returning whatever the chosen call returns.
 */
package unnamed;

import org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay;
import kotlin.jvm.functions.Function0;

public final class IapPurchaseTask implements Function0 {
    public final int taskKind;
    public final int index;
    public final Combiner listener;
    public final ResponseStatus options;

    /**
     * taskKind is the last parameter here, though it is declared as the first field.
     */
    public IapPurchaseTask(int index, Combiner listener, ResponseStatus options, int taskKind) {
        this.taskKind = taskKind;
        this.index = index;
        this.listener = listener;
        this.options = options;
    }

    /**
     * Kind 0 launches a purchase; every other kind runs the query task with the same arguments.
     */
    @Override
    public final Object invoke() {
        switch (taskKind) {
            case 0: return IAPManagerGooglePlay.launchPurchaseTask(index, listener, options);
            default: return IAPManagerGooglePlay.queryPurchaseTask(index, listener, options);
        }
    }
}
