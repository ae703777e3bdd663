/*
 * Serves as one Function1 callback for VipDiscountPlanFragment, with actionId picking the branch
 * that invoke runs. The branches render the two discount plan cards, update the countdown, and
 * show progress, close and result dialogs. They also select a plan and start a purchase for the
 * selected one. Each branch casts its argument to the type it expects, so the id and the value
 * passed must match. Most branches return Unit, while the error and result branches return streams
 * that the fragment's reactive chains build on. The purchase branch reuses ids 3 and 6 of this
 * class as its own hooks.
 */
package unnamed;

import com.cyvabex.R;
import android.view.View;

import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import com.zenrimex.cyvabex.vip.model.JTIAPProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipDiscountPlanProductInfo;
import com.zenrimex.cyvabex.vip.model.JTVipPurchaseTrace;

import java.text.DateFormat;
import java.util.Date;

import kotlin.jvm.functions.Function1;

import org.cyvabex.inapppurchase.IAPManager;
import kotlin.Unit;

public final class VipDiscountPlanAction implements Function1 {
    public final int actionId;
    public final VipDiscountPlanFragment fragment;

/**
 * The id must match the argument type later given to invoke, or the cast in that branch throws
 * ClassCastException.
 */
public VipDiscountPlanAction(VipDiscountPlanFragment fragment, int i) {
this.actionId = i;
this.fragment = fragment;
}

@Override
public final Object invoke(Object obj) {
int i = this.actionId;
Unit unitObject = Unit.INSTANCE;
final VipDiscountPlanFragment fragment = this.fragment;
switch (i) {
case 0:
VipDiscountPlanProduct discountPlanProduct = (VipDiscountPlanProduct) obj;
UnitDescriptor unitDescriptor = VipDiscountPlanFragment.FACTORY;
View planAView = fragment.getBinding().planAView;
// 0 is View.VISIBLE and 8 is View.GONE, so the card is shown once product data arrives.
planAView.setVisibility(0);
fragment.getBinding().planATitle.setText(discountPlanProduct.offerPrice);
fragment.getBinding().planASubtitle.setText(discountPlanProduct.originalPrice);
int i2 = discountPlanProduct.savePercent;
// Only a positive saving shows the badge: savePercent 20 formats the save-percent string with 20,
// while 0 hides the badge.
if (i2 > 0) {
    View planABadge = fragment.getBinding().planABadge;
    planABadge.setVisibility(0);
    fragment.getBinding().planABadge.setText(fragment.getString(R.string.vip_discount_plan_save_percent, Integer.valueOf(i2)));
} else {
    View planABadge2 = fragment.getBinding().planABadge;
    planABadge2.setVisibility(8);
}
// The button label changes only when this plan is the selected one and the button is enabled, so
// rendering the other plan never overwrites it.
if (fragment.getBinding().planAView.isSelected() && fragment.getBinding().purchaseButton.isEnabled()) {
    fragment.getBinding().purchaseButton.setText(discountPlanProduct.btnText);
}
return unitObject;
// Same steps as branch 0, applied to the plan B views.
case 1:
VipDiscountPlanProduct discountPlanProduct2 = (VipDiscountPlanProduct) obj;
UnitDescriptor unitDescriptor2 = VipDiscountPlanFragment.FACTORY;
View planBView = fragment.getBinding().planBView;
planBView.setVisibility(0);
fragment.getBinding().planBTitle.setText(discountPlanProduct2.offerPrice);
fragment.getBinding().planBSubtitle.setText(discountPlanProduct2.originalPrice);
int i3 = discountPlanProduct2.savePercent;
if (i3 > 0) {
    View planBBadge = fragment.getBinding().planBBadge;
    planBBadge.setVisibility(0);
    fragment.getBinding().planBBadge.setText(fragment.getString(R.string.vip_discount_plan_save_percent, Integer.valueOf(i3)));
} else {
    View planBBadge2 = fragment.getBinding().planBBadge;
    planBBadge2.setVisibility(8);
}
if (fragment.getBinding().planBView.isSelected() && fragment.getBinding().purchaseButton.isEnabled()) {
    fragment.getBinding().purchaseButton.setText(discountPlanProduct2.btnText);
}
return unitObject;
case 2:
Long l = (Long) obj;
UnitDescriptor unitDescriptor3 = VipDiscountPlanFragment.FACTORY;
fragment.updateCountdown(l);
return unitObject;
case 3:
SubscriptionHandle subscriptionHandle = (SubscriptionHandle) obj;
UnitDescriptor unitDescriptor4 = VipDiscountPlanFragment.FACTORY;
// Branch 3 is installed as the subscribe hook of the purchase flow below, so the progress dialog
// appears when that flow starts.
androidx.fragment.app.r activity = fragment.requireActivity();
ProgressDialogs.show(activity);
return unitObject;
case 4:
ReactiveStream errors = (ReactiveStream) obj;
UnitDescriptor unitDescriptor5 = VipDiscountPlanFragment.FACTORY;
// Each error is mapped through branch 6, which shows the close-plan message.
VipDiscountPlanAction vipDiscountPlanAction = new VipDiscountPlanAction(fragment, 6);
return errors.flatMap(new KindedErrorHandler(2, vipDiscountPlanAction));
case 5:
SubscriptionHandle subscriptionHandle2 = (SubscriptionHandle) obj;
UnitDescriptor unitDescriptor6 = VipDiscountPlanFragment.FACTORY;
fragment.showCloseDialog(true);
return unitObject;
case 6:
Throwable th = (Throwable) obj;
UnitDescriptor unitDescriptor7 = VipDiscountPlanFragment.FACTORY;
androidx.fragment.app.r activity2 = fragment.requireActivity();
String string = fragment.getString(R.string.vip_discount_plan_close_plan_ok_btn);
// The message dialog is returned as a publisher so it can serve as the stream produced by branch
// 4's flatMap.
return ApiProvider.showMessage(activity2, string).toStream().asPublisher();
case 7:
BaseResponse baseResponse = (PurchaseResponse) obj;
UnitDescriptor unitDescriptor8 = VipDiscountPlanFragment.FACTORY;
AlertBuilder alertBuilder = new AlertBuilder(fragment);
// The response data is read as VipData; its VIP type and expiry time feed the message.
String vipType = ((PurchaseResponse.VipData) baseResponse.getData()).getVipType();
// The expiry is passed to Date as epoch milliseconds and formatted with DateFormat style 2
// (MEDIUM) in the app's locale.
alertBuilder.message = fragment.getString(R.string.vip_plan_title, VipType.Companion.getVipName(vipType), DateFormat.getDateInstance(2, AppUtils.getAppLocale()).format(new Date(((PurchaseResponse.VipData) baseResponse.getData()).getExpireTime())));
alertBuilder.positiveButtonText = fragment.getString(R.string.ok);
return AbstractKey.filterWhen(AbstractKey.convertToStream(alertBuilder), Boolean.TRUE);
case 8:
View view = (View) obj;
UnitDescriptor unitDescriptor9 = VipDiscountPlanFragment.FACTORY;
// Branches 8 and 9 are click handlers: 8 passes true and 9 passes false to selectPlan.
fragment.selectPlan(true);
return unitObject;
case 9:
View view2 = (View) obj;
UnitDescriptor unitDescriptor10 = VipDiscountPlanFragment.FACTORY;
fragment.selectPlan(false);
return unitObject;
default:
// Purchase click: the product comes from whichever plan card is selected, plan A taking
// precedence; with neither selected nothing happens.
View view3 = (View) obj;
UnitDescriptor unitDescriptor11 = VipDiscountPlanFragment.FACTORY;
JTIAPProductInfo productInfo = null;
if (fragment.getBinding().planAView.isSelected()) {
JTVipDiscountPlanProductInfo jTVipDiscountPlanProductInfo = fragment.getViewModel().planA;
productInfo = jTVipDiscountPlanProductInfo.getProductInfo();
} else if (!fragment.getBinding().planBView.isSelected()) {
return unitObject;
} else {
JTVipDiscountPlanProductInfo jTVipDiscountPlanProductInfo2 = fragment.getViewModel().planB;
productInfo = jTVipDiscountPlanProductInfo2.getProductInfo();
}
// When checkFamilyPlanUpgrade returns true, the purchase is blocked and only logged at level 3.
if (IapReportUtils.checkFamilyPlanUpgrade(fragment, productInfo.getType())) {
    AppLog.printLog(3, "JTVipDiscountPlanASupportFragment", "block purchase product:" + productInfo);
} else {
IAPManager iApManager = ProductCatalogHolder.getManager();
// Without an in-app purchase manager the click does nothing.
if (iApManager == null) {
return unitObject;
}
// Subscriptions still pending from an earlier flow are disposed before the new purchase flow is
// built.
RxUtils.dispose(fragment.getViewModel().pendingSubscriptions);
ReactiveStream purchaseRequest = PurchaseUtils.newPurchaseRequest(iApManager, fragment, productInfo, (JTVipPurchaseTrace) fragment.purchaseTraceLazy.getValue());
PurchaseFlowStep purchaseFlowStep = new PurchaseFlowStep(fragment, iApManager, productInfo);
// Each purchase request result is passed on through PurchaseFlowStep with the same manager and
// product.
ReactiveStream purchaseFlow = purchaseRequest.flatMap(new KindedMapper(29, purchaseFlowStep));
// The same logger class is used in two modes: 0 observes items of the flow, and 1 handles its
// completion step below.
PurchaseResultLogger purchaseCallback = new PurchaseResultLogger(fragment, productInfo, 0);
KindedConsumerPredicate consumer = new KindedConsumerPredicate(23, purchaseCallback);
CallbackAction action;
ReactiveStream observedFlow = new DeferredTaskAction(purchaseFlow, consumer, NoOps.EMPTY_CALLBACK, action = NoOps.EMPTY_ACTION);
PurchaseResultLogger completionCallback = new PurchaseResultLogger(fragment, productInfo, 1);
ObservableErrorHandler s = observedFlow.flatMapCompletable(new KindedConsumerPredicate(24, completionCallback)).andThen(EmptyCompletable.INSTANCE);
VipDiscountPlanAction subscribeAction = new VipDiscountPlanAction(fragment, 3);
KindedConsumerPredicate subscribeConsumer = new KindedConsumerPredicate(25, subscribeAction);
// Branch 3 of this class runs on subscription, and the shared empty action is reused as the
// remaining hook.
LifecycleHookOperator hooked = new LifecycleHookOperator(s, subscribeConsumer, action, 2);
PurchaseErrorAction purchaseErrorAction = new PurchaseErrorAction(fragment, 0);
// Errors go to PurchaseErrorAction, and the subscription is bound to DESTROY_VIEW so it ends with
// the fragment's view.
new ObservableCallable(hooked, purchaseErrorAction, 2).compose(fragment.bindUntilEvent(LifecycleEvent2.DESTROY_VIEW)).subscribe();
}
return unitObject;

}
}
}
