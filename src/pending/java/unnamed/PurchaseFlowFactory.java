package unnamed;

import com.zenrimex.cyvabex.http.model.BaseResponse;
import com.zenrimex.cyvabex.http.model.PurchaseResponse;
import org.cyvabex.inapppurchase.IAPManager;
import io.reactivex.Observable;
import io.reactivex.internal.functions.Functions;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

public abstract class PurchaseFlowFactory {

	public static Observable buildPurchaseFlow(PendingPurchase parcel, IAPManager manager) {
		Ref.BooleanRef validationPassed = new Ref.BooleanRef();
		Ref.BooleanRef tokenConsumed = new Ref.BooleanRef();
		Ref.BooleanRef loggingDone = new Ref.BooleanRef();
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
					VipActionStep item9 = new VipActionStep(24);
					ConsumerAdapter item10 = new ConsumerAdapter(item9, 22);
					result4 = just.doOnNext(item10);
				} else if (Intrinsics.areEqual(VipType.Premium.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
					Observable just2 = Observable.just(cpResponse);
					VipActionStep item11 = new VipActionStep(25);
					ConsumerAdapter item12 = new ConsumerAdapter(item11, 23);
					result4 = just2.doOnNext(item12);
				} else if (Intrinsics.areEqual(VipType.Family.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
					Observable just3 = Observable.just(cpResponse);
					MultiArgAction item13 = new MultiArgAction(isInitialized2, isInitialized3, info, 23);
					ConsumerAdapter item14 = new ConsumerAdapter(item13, 24);
					result4 = just3.doOnNext(item14);
				} else if (Intrinsics.areEqual(VipType.KidsPremium.getValue(), ((PurchaseResponse.VipData) cpResponse.getData()).getVipType())) {
					Observable just4 = Observable.just(cpResponse);
					PendingAction item15 = new PendingAction(isInitialized4, 2);
					ConsumerAdapter item16 = new ConsumerAdapter(item15, 25);
					result4 = just4.doOnNext(item16);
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
							hasCheckedResponseVip.value = true;
							hasCheckSubscription.value = true;
							VipSyncCompanion companion = NetworkCheck.Companion;
							NetworkCheck.updateVipStatus(((PurchaseResponse.VipData) response.getData()).getExpireTime(), ((PurchaseResponse.VipData) response.getData()).isVip());
							return UnitObject.INSTANCE;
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
		Observable getItemDetails = signatureCheck.map(new FunctionAdapter(26, successAction));
		PurchaseQueryStep queryStep = new PurchaseQueryStep(0, manager, parcel);
		PurchaseStepAdapter queryAdapter = new PurchaseStepAdapter(2, queryStep);
		Observable logTransaction = getItemDetails.doOnNext(queryAdapter);
		FlagsCallback flagsCallback = new FlagsCallback(validationPassed, tokenConsumed, loggingDone, 24);
		ConsumerAdapter finishConsumer = new ConsumerAdapter(flagsCallback, 16);
		return logTransaction.doOnNext(finishConsumer);
	}
}
