package unnamed;

import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.PurchaseBody;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import com.zenrimex.cyvabex.vip.PremiumManager;
import org.cyvabex.inapppurchase.IAPManager;
import org.cyvabex.inapppurchase.IAPProductType;
import org.cyvabex.inapppurchase.IAPPurchaseInfo;
import com.zenrimex.cyvabex.profile.ProfileManager;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;
import kotlin.Unit;

public abstract class PurchaseFlowFactory {

	public static Observable buildPurchaseFlow(PendingPurchase parcel, IAPManager manager) {
		Ref.BooleanRef validationPassed = new Ref.BooleanRef();
		Ref.BooleanRef tokenConsumed = new Ref.BooleanRef();
		Ref.BooleanRef loggingDone = new Ref.BooleanRef();
		// Body lost (PendingPurchase.getPayload), written from its site as HttpPurchaseManager.purchase's
		// twin: the store's product, token and order, the trace's from and data, the test flag.
		IAPPurchaseInfo purchased = parcel.purchaseInfo;
		PurchaseBody payload = new PurchaseBody(purchased.getProductId(), purchased.getPurchaseToken(), purchased.getOrderId(),
				null, parcel.trace.from, parcel.test, parcel.trace.traceData);
		Observable source = Observable.just(payload);
		PurchaseResultReporter prepareReporter = new PurchaseResultReporter(parcel, 2);
		ConsumerAdapter prepareConsumer = new ConsumerAdapter(prepareReporter, 17);
		// Each step only runs its consumer on the item (the library's doOnNext; the merged form
		// passed the empty error consumer and complete action).
		Observable prepareParcel = source.doOnNext(prepareConsumer);
		// VipActionStep#22's lines: the body goes to the server's purchase request
		// (ApiRequests.purchase, with its group sync; the loading indicator around it,
		// AlertShower.showLoading, exists in no form).
		Observable uploadStep = prepareParcel.flatMap(body -> ApiRequests.purchase((PurchaseBody) body));
		// VipActionStep#23's lines: a result other than 1 fails the chain with the server's code
		// and reason.
		Observable backendRegistration = uploadStep.doOnNext(response -> {
			BaseResponse baseResponse = (PurchaseResponse) response;
			if (baseResponse.getResult() != 1) {
				throw ExceptionUtils.wrapRuntime(new ApiException(baseResponse.getResult(), baseResponse.getReason()));
			}
		});
		PurchaseResultReporter receiptReporter = new PurchaseResultReporter(parcel, 0);
		ConsumerAdapter receiptConsumer = new ConsumerAdapter(receiptReporter, 19);
		Observable localReceiptSave = backendRegistration.doOnNext(receiptConsumer);
		PurchaseResultReporter checkReporter = new PurchaseResultReporter(parcel, 1);
		Observable signatureCheck = localReceiptSave.doOnError(new ConsumerAdapter(checkReporter, 20));
		// SuccessAction#14's lines, un-merged here: each known VIP type adds its own side
		// step to the verified response.
		Function1 successAction = new Function1() {
			@Override
			public Object invoke(Object obj) {
				final Ref.BooleanRef isInitialized2 = tokenConsumed;
				final Ref.BooleanRef isInitialized3 = loggingDone;
				final PendingPurchase info = parcel;
				final Ref.BooleanRef isInitialized4 = validationPassed;
				BaseResponse cpResponse = (PurchaseResponse) obj;
				cpResponse.getClass();
				Observable result4;

				// Each known VIP type adds its own side step; an unknown type passes the response
				// through unchanged.
				if (Intrinsics.areEqual(VipType.Plus.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
					Observable just = Observable.just(cpResponse);
					// VipActionStep#24's lines.
					result4 = just.doOnNext(response -> ProfileUtils.updatePlusState(
							(((PurchaseResponse) response).getData()).getExpireTime(),
							(((PurchaseResponse) response).getData()).isVip()));
				} else if (Intrinsics.areEqual(VipType.Premium.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
					Observable just2 = Observable.just(cpResponse);
					// VipActionStep#25's lines (PremiumState.update = PremiumManager.saveSubscription).
					result4 = just2.doOnNext(response -> PremiumManager.saveSubscription(
							(((PurchaseResponse) response).getData()).getExpireTime(),
							(((PurchaseResponse) response).getData()).isVip()));
				} else if (Intrinsics.areEqual(VipType.Family.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
					Observable just3 = Observable.just(cpResponse);
					// Body lost (MultiArgAction#23), written from the PlatinumFamily step beside it and
					// PremiumManager.saveSubscription: the flags set, then the family's due and state saved.
					result4 = just3.doOnNext(response -> {
						isInitialized2.element = true;
						isInitialized3.element = true;
						PurchaseResponse.VipData data = ((PurchaseResponse) response).getData();
						ProfileManager.getInstance().setFamilyDue(data.getExpireTime());
						ProfileManager.getInstance().setFamilyActive(data.isVip());
					});
				} else if (Intrinsics.areEqual(VipType.KidsPremium.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
					Observable just4 = Observable.just(cpResponse);
					// Body lost (PendingAction#2), written from the steps beside it: the flag set, then the
					// kids VIP saved (KidsVipManager.saveSubscription).
					result4 = just4.doOnNext(response -> {
						isInitialized4.element = true;
						PurchaseResponse.VipData data = ((PurchaseResponse) response).getData();
						com.zenrimex.cyvabex.vip.kids.KidsVipManager.saveSubscription(data.getExpireTime(), data.isVip());
					});
				} else if (Intrinsics.areEqual(VipType.PlatinumFamily.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
					Observable just5 = Observable.just(cpResponse);
					Function1 item17 = new Function1() {
						@Override
						public Object invoke(Object argument) {
							Ref.BooleanRef hasCheckedResponseVip = isInitialized2;
							Ref.BooleanRef hasCheckSubscription = isInitialized3;
							PurchaseResponse response = (PurchaseResponse) argument;
							// Both flags are set before the VIP status update, so they hold true even if that
							// call throws.
							hasCheckedResponseVip.element = true;
							hasCheckSubscription.element = true;
							// Body lost (NetworkCheck.updateVipStatus), written from its site: the platinum family
							// the account now owns, its due and state saved in the profile's keys.
							ProfileManager.getInstance().put(response.getData().getExpireTime(), "platinumFamilyOwnerDue");
							ProfileManager.getInstance().put(response.getData().isVip(), "isPlatinumFamilyActive");
							return Unit.INSTANCE;
						}
					};
					ConsumerAdapter item18 = new ConsumerAdapter(item17, 26);
					result4 = just5.doOnNext(item18);
				} else {
					result4 = Observable.just(cpResponse);
				}
				return result4;
			}
		};
		// The side step's stream takes the response's place (successAction answers an Observable).
		Observable getItemDetails = signatureCheck.flatMap(response -> (io.reactivex.ObservableSource) successAction.invoke(response));
		// Body lost (PurchaseQueryStep#0), written from HttpPurchaseManager.purchase's twin: once the
		// server counted it, a product is consumed and anything else acknowledged with the store (no
		// store manager for a Stripe order); the store's answer is not waited for.
		Observable logTransaction = getItemDetails.doOnNext(response -> {
			if (manager != null) {
				if (purchased.getProductType() == IAPProductType.Inapp) {
					manager.consume(purchased, result -> kotlin.Unit.INSTANCE);
				} else {
					manager.acknowledge(purchased, result -> kotlin.Unit.INSTANCE);
				}
			}
		});
		// Body lost (FlagsCallback#24), written from its site: when a family or kids step saved a VIP
		// state, the VIP records are fetched again from the server (VipManager.getVipInfos never errors).
		return logTransaction.doOnNext(response -> {
			if (validationPassed.element || tokenConsumed.element || loggingDone.element) {
				com.zenrimex.cyvabex.vip.VipManager.getVipInfos().subscribe();
			}
		});
	}
}
