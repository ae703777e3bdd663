package unnamed;

import org.cyvabex.inapppurchase.IAPManager;
import io.reactivex.internal.functions.Functions;

public abstract class PurchaseFlowFactory {

	public static ChainedObservable buildPurchaseFlow(PendingPurchase parcel, IAPManager manager) {
		BoolRef validationPassed = new BoolRef(0);
		BoolRef tokenConsumed = new BoolRef(0);
		BoolRef loggingDone = new BoolRef(0);
		JustObservable source = ObservableStream.just(parcel.getPayload());
		PurchaseResultReporter prepareReporter = new PurchaseResultReporter(parcel, 2);
		ConsumerAdapter prepareConsumer = new ConsumerAdapter(prepareReporter, 17);
		RxConsumer onError;
		RxAction onComplete;
		ObservableStream prepareParcel = new ChainedObservable(source, prepareConsumer,
				onError = Functions.emptyConsumer(), onComplete = Functions.EMPTY_ACTION);
		VipActionStep uploadAction = new VipActionStep(22);
		ObservableStream uploadStep = prepareParcel.map(new FunctionAdapter(22, uploadAction));
		VipActionStep registrationAction = new VipActionStep(23);
		ConsumerAdapter registrationConsumer = new ConsumerAdapter(registrationAction, 18);
		ChainedObservable backendRegistration = new ChainedObservable(uploadStep, registrationConsumer, onError, onComplete);
		PurchaseResultReporter receiptReporter = new PurchaseResultReporter(parcel, 0);
		ConsumerAdapter receiptConsumer = new ConsumerAdapter(receiptReporter, 19);
		ObservableStream localReceiptSave = new ChainedObservable(backendRegistration, receiptConsumer, onError, onComplete);
		PurchaseResultReporter checkReporter = new PurchaseResultReporter(parcel, 1);
		ObservableStream signatureCheck = localReceiptSave.doOnError(new ConsumerAdapter(checkReporter, 20));
		SuccessAction successAction = new SuccessAction(tokenConsumed, loggingDone, parcel, validationPassed, 14);
		ObservableStream getItemDetails = signatureCheck.map(new FunctionAdapter(26, successAction));
		PurchaseQueryStep queryStep = new PurchaseQueryStep(0, manager, parcel);
		PurchaseStepAdapter queryAdapter = new PurchaseStepAdapter(2, queryStep);
		ChainedObservable logTransaction = new ChainedObservable(getItemDetails, queryAdapter, onError, onComplete);
		FlagsCallback flagsCallback = new FlagsCallback(validationPassed, tokenConsumed, loggingDone, 24);
		ConsumerAdapter finishConsumer = new ConsumerAdapter(flagsCallback, 16);
		return new ChainedObservable(logTransaction, finishConsumer, onError, onComplete);
	}
}
