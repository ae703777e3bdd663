package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipStripePurchaseProduct;

import java.util.Iterator;
import java.util.List;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import org.cyvabex.inapppurchase.IAPPurchaseState;
import org.cyvabex.inapppurchase.IAPResult;
import org.cyvabex.inapppurchase.IAPResultCode;

/**
 * actionType picks the behaviour: 0 starts a purchase of productInfo, 1 logs and tracks a finished
 * purchase, and any other value checks whether a failed native purchase should fall back to
 * Stripe.
 */
public final class ProductPurchaseAction implements Function1 {
    public final int actionType;
    public final VipPurchaseSupportFragment owner;
    public final JTIAPProductInfo productInfo;

    public ProductPurchaseAction(VipPurchaseSupportFragment vipPurchaseSupportFragment, JTIAPProductInfo jTIAPProductInfo) {
        this.actionType = 0;
        this.owner = vipPurchaseSupportFragment;
        this.productInfo = jTIAPProductInfo;
    }

    public ProductPurchaseAction(JTIAPProductInfo jTIAPProductInfo, VipPurchaseSupportFragment vipPurchaseSupportFragment, int i) {
        this.actionType = i;
        this.productInfo = jTIAPProductInfo;
        this.owner = vipPurchaseSupportFragment;
    }

    @Override
    public final Object invoke(Object p0) {
        switch (this.actionType) {
            case 0: {
                // A blocked family-plan upgrade returns the g68.a stream unchanged, and no
                // purchase chain is built.
                boolean checkFamilyPlanUpgrade = IapReportUtils.checkFamilyPlanUpgrade(owner, productInfo.getType());
                s48 flatMap = g68.a;
                if (checkFamilyPlanUpgrade) {
                    AppLog.printLog(3, "JTVipPurchaseSupportFragment", "block purchase product:" + productInfo);
                } else {
                    AppLog.printLog(3, "JTVipPurchaseSupportFragment", "purchase product:" + productInfo);
                    final IAPManager manager = ProductCatalogHolder.getIapManager();
                    tqf emptyConsumer = hhd.d;
                    b14 emptyAction = hhd.c;
                    a68 m = new a68(s48.v(productInfo), new VipCallbackAdapter(27, new VipPurchaseFunction(owner, 17)), emptyConsumer, emptyAction)
                            .q(new ActionCallback(20, new PurchaseStep(manager, owner, productInfo)))
                            .q(new ActionCallback(21, new PurchaseStep(owner, productInfo, manager, 2)))
                            .m(new VipCallbackAdapter(28, new VipPurchaseFunction(owner, 20)));
                    // Running action 1 on each purchase result keeps the log and analytics in step
                    // with the real outcome.
                    s48 purchased = new a68(m, new CallbackAdapter2(new ProductPurchaseAction(productInfo, owner, 1), 0),
                            emptyConsumer, emptyAction);
                    // C(flatMap) swaps in the g68.a stream when the chain yields no result.
                    z68 withResult = purchased.m(new VipCallbackAdapter(25, new PurchaseResultCallback2(productInfo))).C(flatMap);
                    d58 withError = new d58(withResult, new VipCallbackAdapter(26, new VipPurchaseFunction(owner, 19)), emptyAction, 2);
                    flatMap = new v48(withError, new VipPurchaseCallback(owner, 5), 2);
                }
                return flatMap;
            }
            case 1: {
                IAPPurchaseInfo iAPPurchaseInfo = (IAPPurchaseInfo) p0;
                CyvaBexLogGuard.noop();
                AppLog.printLog(3, "JTVipPurchaseSupportFragment", "purchase " + (iAPPurchaseInfo.getPurchaseState() == IAPPurchaseState.Purchased ? "success" : "pending") + ":" + productInfo.getProductId());
                // Any state other than Purchased is reported as "deferred", the same split as the
                // log line above.
                String result = iAPPurchaseInfo.getPurchaseState() == IAPPurchaseState.Purchased ? "ok" : "deferred";
                SignUpAnalytics.trackVipPurchase(owner.getPurchaseTrace().source, result, owner.isFamilyMode());
                return nhb.a;
            }
            default: {
                PurchaseResultInfo it2 = (PurchaseResultInfo) p0;
                IAPResult iAPResult = it2.result;
                IAPResult iAPResult2 = it2.lastResult;
                // With the flag off, no fallback is ever tried and null is returned.
                if (ConfigReader.getBoolean("stripeFallbackEnabled", false)) {
                    List list = StripeProducts.products;
                    // Stripe product matching the native product's type, duration, product type and billing kind
                    JTVipStripePurchaseProduct stripeProduct = null;
                    // The first match wins; with no match stripeProduct stays null and there is no
                    // fallback.
                    Iterator iterator = ((Iterable) StripeProducts.products).iterator();
                    while (iterator.hasNext()) {
                        JTVipStripePurchaseProduct candidate = (JTVipStripePurchaseProduct) iterator.next();
                        if (py4.a(candidate.getType(), productInfo.getType())
                                && py4.a(candidate.getMonths(), String.valueOf(productInfo.getMonths()))
                                && candidate.getProductType() == PurchaseUtils.getProductType(productInfo)
                                && candidate.isSubscription() == productInfo.isSubscription()) {
                            stripeProduct = candidate;
                            break;
                        }
                    }
                    // Fallback is only weighed for results that isAcceptableResult rejects.
                    if (stripeProduct != null && !PurchaseUtils.isAcceptableResult(it2)) {
                        boolean fallback = true;
                        // forceFallback set to TRUE skips the result-code and Play Store checks.
                        if (!py4.a(it2.forceFallback, Boolean.TRUE)) {
                            // The later lastResult takes priority over result when both are
                            // present.
                            IAPResult failedResult = iAPResult2 == null ? iAPResult : iAPResult2;
                            // Only these codes are read as native billing being unusable; any
                            // other failure code stays on the native path.
                            if (!pv.Q(new IAPResultCode[]{IAPResultCode.NoValidProductDetail,
                                    IAPResultCode.BillingUnavailable, IAPResultCode.FeatureNotSupport,
                                    IAPResultCode.ServiceUnavailable, IAPResultCode.ServiceDisconnected,
                                    IAPResultCode.ServiceTimeout, IAPResultCode.NetworkError,
                                    IAPResultCode.DeveloperError, IAPResultCode.Error})
                                    .contains(failedResult.getResultCode())) {
                                fallback = false;
                            } else {
                                Context v = ActivityThreadHelper.getApplication();
                                try {
                                    boolean playStoreInstalled = true;
                                    try {
                                        // A NameNotFoundException here means the Play Store
                                        // package is not installed.
                                        v.getPackageManager().getPackageInfo("com.android.vending", 0);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        playStoreInstalled = false;
                                    }
                                    // With the Play Store present, fall back only when Play services report 1
                                    if (playStoreInstalled && com.google.android.gms.common.a.e.d(v,
                                            com.google.android.gms.common.b.a) != 1) {
                                        fallback = false;
                                    }
                                } catch (Exception e) {
                                    fallback = false;
                                }
                            }
                        }
                        if (fallback) {
                            // Uses the same result that the code check above used, so the logged
                            // code matches the decision.
                            String name = (iAPResult2 != null ? iAPResult2 : iAPResult).getResultCode().name();
                            AppLog.printLog(3, "JTVipPurchaseSupportFragment", "StripeFallback native payment unavailable, fallback to Stripe, resultCode:" + name + ", product:" + productInfo.getProductId());
                            s48 stripeOrder = owner.createStripeOrder(stripeProduct, name).q(new ActionCallback(5, new DispatchFunction(5)));
                            return new z68(stripeOrder, new ActionCallback(6, new DispatchFunction(6)), 1);
                        }
                    }
                }
                // null means this failure gets no Stripe fallback.
                return null;
            }
        }
    }
}
