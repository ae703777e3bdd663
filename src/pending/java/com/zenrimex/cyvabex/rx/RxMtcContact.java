/*
 * Runs one generic contact action and turns its JSON reply into an MtcContactInfo. subscribe
 * registers a self-removing MtcNotify listener, passes its id with the action id and JSON body to
 * MtcContact.Mtc_ContactCommon, and then waits. Success needs both the expected notification name
 * and a parsed reply whose reasonExt is "1". Other outcomes error with MtcException code -130,
 * -103 or -102.
 */
package com.zenrimex.cyvabex.rx;

import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.bean.MtcContactInfo;
import com.zenrimex.cyvabex.exception.MtcException;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcContact;
import com.cyvabex.ui.MtcNotify;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.annotations.NonNull;

public class RxMtcContact {

    /**
     * {@link com.cyvabex.cloud.lemon.MtcContact#Mtc_ContactCommon(long, String, String)}
     *
     * @param actionId 操作id
     * @param jsonBody {@link com.zenrimex.cyvabex.bean.MtcContactInfo}
     */
    @NonNull
    public static Observable<MtcContactInfo> Mtc_ContactCommon(String actionId, String jsonBody) {
        // paramX is the action id and paramY the JSON request body, both passed through unchanged.
        return Observable.create(new RxObservableOnSubscribe<MtcContactInfo, String, String>(actionId, jsonBody) {

            @Override
            public void subscribe(@NonNull ObservableEmitter<MtcContactInfo> emitter) {
                long mCallId = MtcNotify.addCallback((param1, param2, param3) -> {
                    MtcNotify.removeCallback(param2);
                    if ("MtcContactExecuteActionOkNotification".equals(param1)) {
                        // param3 is parsed as JSON, and the check below also handles JSONHelper
                        // returning null.
                        MtcContactInfo mtcContactInfo = JSONHelper.fromJson(param3, MtcContactInfo.class);
                        // A success notification is still rejected with -130 unless reasonExt
                        // equals "1"; a reasonExt of "0" or null fails.
                        if ((mtcContactInfo == null) || !"1".equals(mtcContactInfo.getReasonExt())) {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new MtcException(-130));
                            }
                            // This return leaves only the listener, so onNext is skipped after the
                            // error.
                            return;
                        }
                        emitter.onNext(mtcContactInfo);
                        emitter.onComplete();
                    } else {
                        if (!emitter.isDisposed()) {
                            // Unlike the buddy wrappers, this -103 exception does not carry the
                            // notification payload.
                            emitter.onError(new MtcException(-103));
                        }
                    }
                });
                int ret = MtcContact.Mtc_ContactCommon(mCallId, getParamX(), getParamY());
                // A rejection at call time removes the listener by its id and fails with -102.
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(mCallId);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new MtcException(-102));
                    }
                }
            }
        });
    }

}
