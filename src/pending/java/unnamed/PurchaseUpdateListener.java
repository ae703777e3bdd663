/*
 * Callback that receives a response status together with a list of subscription purchases.
 */
package unnamed;

import java.util.List;

public interface PurchaseUpdateListener {
    void onPurchasesUpdated(ResponseStatus status, List subscriptionPurchases);
}
