/*
 * Adapts a PurchaseResponse to a one-argument function that ignores its argument; whatever action
 * value it was built with, invoke returns the stored response.
 */
package unnamed;

import com.zenrimex.cyvabex.http.model.PurchaseResponse;

import kotlin.jvm.functions.Function1;

public final class PurchaseResponseFunction implements Function1 {
    public final int action;
    public final PurchaseResponse response;

    public PurchaseResponseFunction(PurchaseResponse response, int action) {
        this.action = action;
        this.response = response;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.action) {
            case 0:
                return this.response;
            default:
                return this.response;
        }
    }
}
