/*
 * Wraps MtcPayment.Mtc_PaymentCommon for a destination uid and item id as an Observable. It emits
 * the MtcPaymentInformationKey object from the success notification, using the same one-shot
 * MtcNotify cookie callback as the group wrappers.
 */
package com.zenrimex.cyvabex.rx;

import com.zenrimex.cyvabex.exception.MtcException;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcPayment;
import com.cyvabex.ui.MtcNotify;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import org.json.JSONObject;

public class RxMtcPayment {
    public static Observable<JSONObject> Mtc_PaymentCommon(final String dstUid, final String itemId) {
        return Observable.create(new RxObservableOnSubscribe<JSONObject, String, String>(dstUid, itemId) {
            @Override
            public void subscribe(ObservableEmitter<JSONObject> e) {
                final long i = MtcNotify.addCallback((name, cookie, param) -> {
                    MtcNotify.removeCallback(cookie);
                    if ("MtcPaymentExecuteActionOkNotification".equals(name)) {
                        JSONObject paymentInformationKey;
                        try {
                            // Unparsable notification JSON fails with -117.
                            paymentInformationKey = new JSONObject(param).optJSONObject("MtcPaymentInformationKey");
                        } catch (Throwable t) {
                            if (!e.isDisposed()) {
                                e.onError(new MtcException(-117));
                            }
                            return;
                        }
                        // The payment counts only when the key object exists and its reason is 1;
                        // a missing reason reads as 0 through optInt. Otherwise -126 is raised
                        // with the whole notification attached as JSON. For example,
                        // {"MtcPaymentInformationKey":{"reason":1}} emits {"reason":1}.
                        if (paymentInformationKey == null || paymentInformationKey.optInt("reason") != 1) {
                            if (!e.isDisposed()) {
                                e.onError(new MtcException(-126).setJson(param));
                            }
                            return;
                        }
                        e.onNext(paymentInformationKey);
                        e.onComplete();
                    } else if (!e.isDisposed()) {
                        // Other notifications fail with -103 and no detail.
                        e.onError(new MtcException(-103));
                    }
                });
                // A non-ZOK call removes the callback and fails with -102.
                if (MtcPayment.Mtc_PaymentCommon(i, getParamX(), getParamY()) != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(i);
                    if (!e.isDisposed()) {
                        e.onError(new MtcException(-102));
                    }
                }
            }
        });
    }
}
