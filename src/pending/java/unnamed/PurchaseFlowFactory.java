package unnamed;

import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import org.cyvabex.inapppurchase.IAPManager;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public abstract class PurchaseFlowFactory {

	public static Observable buildPurchaseFlow(PendingPurchase parcel, IAPManager manager) {
		BoolRef validationPassed = new BoolRef(0);
		BoolRef tokenConsumed = new BoolRef(0);
		BoolRef loggingDone = new BoolRef(0);
		Observable source = Observable.just(parcel.getPayload());
		PurchaseResultReporter prepareReporter = new PurchaseResultReporter(parcel, 2);
		ConsumerAdapter prepareConsumer = new ConsumerAdapter(prepareReporter, 17);
		// Each step only runs its consumer on the item (the library's doOnNext; the merged form
		// passed the empty error consumer and complete action).
		Observable prepareParcel = source.doOnNext(prepareConsumer);
		VipActionStep uploadAction = new VipActionStep(22);
		Observable uploadStep = prepareParcel.map(new FunctionAdapter(22, uploadAction));
		VipActionStep registrationAction = new VipActionStep(23);
		ConsumerAdapter registrationConsumer = new ConsumerAdapter(registrationAction, 18);
		Observable backendRegistration = uploadStep.doOnNext(registrationConsumer);
		PurchaseResultReporter receiptReporter = new PurchaseResultReporter(parcel, 0);
		ConsumerAdapter receiptConsumer = new ConsumerAdapter(receiptReporter, 19);
		Observable localReceiptSave = backendRegistration.doOnNext(receiptConsumer);
		PurchaseResultReporter checkReporter = new PurchaseResultReporter(parcel, 1);
		Observable signatureCheck = localReceiptSave.doOnError(new ConsumerAdapter(checkReporter, 20));
		// SuccessAction#14's lines, un-merged here (ruling 9): each known VIP type adds its own side
		// step to the verified response.
		Function1 successAction = new Function1() {
			@Override
			public Object invoke(Object obj) {
				final BoolRef isInitialized2 = tokenConsumed;
				final BoolRef isInitialized3 = loggingDone;
				final PendingPurchase info = parcel;
				final BoolRef isInitialized4 = validationPassed;
				BaseResponse cpResponse = (PurchaseResponse) obj;
				RxAction errorToRetry = Functions.EMPTY_ACTION;
				RxConsumer computationSched4 = Functions.emptyConsumer();
				cpResponse.getClass();
				RxSingle result4;

				// Each known VIP type adds its own side step; an unknown type passes the response
				// through unchanged.
				if (Intrinsics.areEqual(VipType.Plus.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
					CallObservable just = RxSingle.just(cpResponse);
					VipActionStep item9 = new VipActionStep(24);
					ConsumerAdapter item10 = new ConsumerAdapter(item9, 22);
					result4 = new DeferredTaskAction(just, item10, computationSched4, errorToRetry);
				} else if (Intrinsics.areEqual(VipType.Premium.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
					CallObservable just2 = RxSingle.just(cpResponse);
					VipActionStep item11 = new VipActionStep(25);
					ConsumerAdapter item12 = new ConsumerAdapter(item11, 23);
					result4 = new DeferredTaskAction(just2, item12, computationSched4, errorToRetry);
				} else if (Intrinsics.areEqual(VipType.Family.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
					CallObservable just3 = RxSingle.just(cpResponse);
					MultiArgAction item13 = new MultiArgAction(isInitialized2, isInitialized3, info, 23);
					ConsumerAdapter item14 = new ConsumerAdapter(item13, 24);
					result4 = new DeferredTaskAction(just3, item14, computationSched4, errorToRetry);
				} else if (Intrinsics.areEqual(VipType.KidsPremium.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
					CallObservable just4 = RxSingle.just(cpResponse);
					PendingAction item15 = new PendingAction(isInitialized4, 2);
					ConsumerAdapter item16 = new ConsumerAdapter(item15, 25);
					result4 = new DeferredTaskAction(just4, item16, computationSched4, errorToRetry);
				} else if (Intrinsics.areEqual(VipType.PlatinumFamily.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
					CallObservable just5 = RxSingle.just(cpResponse);
					Function1 item17 = new Function1() {
						@Override
						public Object invoke(Object argument) {
							BoolRef hasCheckedResponseVip = (BoolRef) isInitialized2;
							BoolRef hasCheckSubscription = (BoolRef) isInitialized3;
							PurchaseResponse response = (PurchaseResponse) argument;
							// Both flags are set before the VIP status update, so they hold true even if that
							// call throws.
							hasCheckedResponseVip.value = true;
							hasCheckSubscription.value = true;
							VipSyncCompanion companion = NetworkCheck.Companion;
							NetworkCheck.updateVipStatus(((PurchaseResponse.VipData) response.getData()).getExpireTime(), ((PurchaseResponse.VipData) response.getData()).isVip());
							return UnitObject.INSTANCE;
						}
					};
					ConsumerAdapter item18 = new ConsumerAdapter(item17, 26);
					result4 = new DeferredTaskAction(just5, item18, computationSched4, errorToRetry);
				} else {
					result4 = RxSingle.just(cpResponse);
				}
				return result4;
			}
		};
		Observable getItemDetails = signatureCheck.map(new FunctionAdapter(26, successAction));
		PurchaseQueryStep queryStep = new PurchaseQueryStep(0, manager, parcel);
		PurchaseStepAdapter queryAdapter = new PurchaseStepAdapter(2, queryStep);
		Observable logTransaction = getItemDetails.doOnNext(queryAdapter);
		FlagsCallback flagsCallback = new FlagsCallback(validationPassed, tokenConsumed, loggingDone, 24);
		ConsumerAdapter finishConsumer = new ConsumerAdapter(flagsCallback, 16);
		return logTransaction.doOnNext(finishConsumer);
	}
}
