/*
 * Describes a Stripe checkout that has been started but not yet recorded: the product, session id,
 * payment link, tracking trace and a test flag. buildPurchaseRequest turns it into a
 * PendingPurchase whose IAPPurchaseInfo is marked Purchased, stamped with server time and owned by
 * either the profile uid or the device id. equals, hashCode and toString cover all five fields.
 */
package unnamed;

import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;
import com.zenrimex.cyvabex.vip.model.JTVipStripePurchaseProduct;

import org.cyvabex.inapppurchase.IAPProductType;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import org.cyvabex.inapppurchase.IAPPurchaseState;

public final class PendingOrder {
    public final JTVipStripePurchaseProduct product;
    public final String sessionId;
    public final String paymentLink;
    public final JTVipPurchaseTrace purchaseTrace;
    public final boolean test;

    public PendingOrder(JTVipStripePurchaseProduct product, String sessionId, String paymentLink, JTVipPurchaseTrace trace, boolean test) {
        super();
        this.product = product;
        this.sessionId = sessionId;
        this.paymentLink = paymentLink;
        this.purchaseTrace = trace;
        this.test = test;
    }

    public final PendingPurchase buildPurchaseRequest() {
        IAPProductType type = this.product.getProductType();
        // The price id depends on the test flag, so test and live orders resolve to their own
        // price ids.
        String priceId = this.product.priceId(this.test);
        // Server time is used instead of the device clock, so the timestamp does not depend on
        // local clock settings.
        long time = ServerTimeSync.getServerTimeMillis();
        IAPPurchaseState state = IAPPurchaseState.Purchased;
        boolean subscription = this.product.isSubscription();
        String str;
        // Signed-in users are identified by their profile id, others by the device id.
        if (Helpers.currentLength() > 0) {
            str = ProfileManager.getInstance().getUid();
            str.getClass();
        } else {
            // The "deviceId:" prefix keeps device ids apart from profile uids in the same field. A
            // device id "abc" becomes "deviceId:abc".
            str = "deviceId:".concat(AppInfo.getDeviceId());
        }
        IAPPurchaseInfo info = new IAPPurchaseInfo(type, priceId, "", this.sessionId, time, state,
                subscription, false, str);
        Boolean isTest = this.test;
        return new PendingPurchase(info, this.purchaseTrace, "purchase", isTest, 8);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof PendingOrder) {
                PendingOrder other = (PendingOrder) obj;
                if (this.product == other.product && this.sessionId.equals(other.sessionId)) {
                    if (this.paymentLink.equals(other.paymentLink)) {
                        if (this.purchaseTrace == other.purchaseTrace) {
                            return this.test == other.test ? true : false;
                        }

                        return false;
                    } else {
                        return false;
                    }
                } else {
                    return false;
                }
            } else {
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public int hashCode() {
        // Fields are combined with the usual multiply-by-31 scheme. Reference-compared fields use
        // their own hashCode, which stays consistent with equals because identical objects hash
        // alike.
        int result = ((this.product.hashCode() * 31 + this.sessionId.hashCode()) * 31 + this.paymentLink.hashCode()) * 31;
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false.
        return (this.purchaseTrace.hashCode() + result) * 31 + (this.test ? 1231 : 1237);
    }

    @Override
    public String toString() {
        // Produces text like "PendingOrder(product=…, sessionId=…, paymentLink=…, purchaseTrace=…,
        // test=true)".
        StringBuilder builder = new StringBuilder();
        builder.append("PendingOrder(product=");
        builder.append(this.product);
        builder.append(", sessionId=");
        builder.append(this.sessionId);
        builder.append(", paymentLink=");
        builder.append(this.paymentLink);
        builder.append(", purchaseTrace=");
        builder.append(this.purchaseTrace);
        builder.append(", test=");
        builder.append(this.test);
        builder.append(")");
        return builder.toString();
    }
}
