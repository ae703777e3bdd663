/*
 * Defers one call on an in-app purchase manager until invoke runs. At that point it passes the
 * stored int argument to the static helper picked by methodId and returns that helper's result.
 */
package unnamed;

import org.cyvabex.inapppurchase.googleplay.IAPManagerGooglePlay;

/**
 * Runs one of the manager's actions with the stored argument, chosen by {@link #methodId}.
 */
public final class IapInvoker implements ValueProvider {
    public final int methodId;
    public final IAPManagerGooglePlay manager;
    public final int argument;

    public IapInvoker(IAPManagerGooglePlay manager, int argument, int methodId) {
        this.methodId = methodId;
        this.manager = manager;
        this.argument = argument;
    }

    @Override
    public final Object invoke() {
        int id = this.methodId;
        final IAPManagerGooglePlay manager = this.manager;
        final int argument = this.argument;
        // Ids 0 to 4 pick connectBilling, queryProducts, queryPurchases, launchPurchaseFlow and
        // consumePurchase in that order. Every other id, including negatives, falls through to
        // acknowledgePurchase.
        switch (id) {
            case 0:
                return IAPManagerGooglePlay.connectBilling(manager, argument);
            case 1:
                return IAPManagerGooglePlay.queryProducts(manager, argument);
            case 2:
                return IAPManagerGooglePlay.queryPurchases(manager, argument);
            case 3:
                return IAPManagerGooglePlay.launchPurchaseFlow(manager, argument);
            case 4:
                return IAPManagerGooglePlay.consumePurchase(manager, argument);
            default:
                return IAPManagerGooglePlay.acknowledgePurchase(manager, argument);
        }

    }
}
