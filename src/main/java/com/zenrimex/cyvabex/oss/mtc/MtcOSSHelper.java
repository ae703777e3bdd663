/*
 * Wraps the native file-storage upload and remove calls as RxJava Observables. Each subscription
 * registers a notification callback with MtcNotify, passes its id to the native call, and turns
 * the notifications it receives into emissions. Upload progress becomes capped OSSResponse items.
 * The first non-progress notification unregisters the callback and then either completes or
 * errors. If the native call returns anything other than ZOK, the callback is removed and an
 * OSSException with code -102 is emitted.
 */
package com.zenrimex.cyvabex.oss.mtc;

import com.zenrimex.cyvabex.oss.OSSException;
import com.zenrimex.cyvabex.oss.OSSHelper;
import com.zenrimex.cyvabex.oss.OSSResponse;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxObservableOnSubscribe;
import com.cyvabex.cloud.lemon.MtcConstants;
import com.cyvabex.cloud.lemon.MtcFs2;
import com.cyvabex.ui.MtcNotify;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;

import java.io.File;

import org.json.JSONObject;

public class MtcOSSHelper extends OSSHelper {

    public Observable<OSSResponse> uploadObject(String filePath, String objectName, long timeout) {
        return Observable.create(new RxObservableOnSubscribe<OSSResponse, String, Long>(filePath, timeout) {
            @Override
            public void subscribe(ObservableEmitter<OSSResponse> emitter) {
                final String FilePath = getParamX();
                // Divides by 1000 unless the value is -1, which is forwarded unchanged; for
                // example 30000 becomes 30 and 1500 becomes 1.
                final long Timeout = getParamY() == -1 ? -1 : getParamY() / 1000;

                // The callback is registered first because the upload call needs its id.
                final long CallbackId = MtcNotify.addCallback((s, i, s1) -> {
                    if ("MtcFs2UploadProgressNotification".equals(s)) {
                        int progress = 0;
                        try {
                            JSONObject dataJo = new JSONObject(s1);
                            // If the payload fails to parse, progress stays 0 and an item is still
                            // emitted.
                            progress = dataJo.optInt("MtcFsProgressKey");
                        } catch (Throwable ignore) {
                        }
                        // OSSResponse caps this at 99, so only the final link response reports
                        // 100.
                        emitter.onNext(new OSSResponse(progress));
                    } else {
                        // Any notification other than progress ends the transfer, so the callback
                        // is unregistered using the id passed with the notification.
                        MtcNotify.removeCallback(i);
                        if ("MtcFs2UploadOkNotification".equals(s)) {
                            String linkUri = null;
                            try {
                                JSONObject dataJo = new JSONObject(s1);
                                linkUri = dataJo.optString("MtcFsLinkUriKey");
                            } catch (Throwable ignore) {
                            }
                            // optString yields an empty string for a missing key, so linkUri is
                            // null only when the payload did not parse.
                            if (linkUri != null) {
                                emitter.onNext(new OSSResponse(linkUri));
                                emitter.onComplete();
                            } else {
                                // Checking isDisposed drops an error that arrives after the
                                // subscriber is gone, instead of handing it to RxJava's global
                                // error handler.
                                if (!emitter.isDisposed()) {
                                    emitter.onError(new OSSException(-117, "opt link uri key fail"));
                                }
                            }
                        } else {
                            if (!emitter.isDisposed()) {
                                emitter.onError(new OSSException(-103, s1));
                            }
                        }
                    }
                });
                final String UslToken = JTProfileManager.getInstance().getUeUid();
                int ret = MtcFs2.Mtc_Fs2Upload(CallbackId, UslToken, FilePath, Timeout);
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(CallbackId);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new OSSException(-102, "invoke Mtc_Fs2Upload(" + CallbackId + ", " + UslToken + ", " + FilePath + ", " + new File(FilePath).length() + ", " + Timeout + ") fail"));
                    }
                }
            }
        });
    }

    public Observable<Boolean> removeObject(String objectName) {
        return Observable.create(new RxObservableOnSubscribe<Boolean, String, Void>(objectName) {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                final String RemoveFilePath = getParamX();
                // Removal is single-shot: the first notification of any name unregisters the
                // callback and ends the stream with either true or an error carrying the payload.
                final long CallbackId = MtcNotify.addCallback((s, i, s1) -> {
                    MtcNotify.removeCallback(i);
                    if ("MtcFs2RemoveOkNotification".equals(s)) {
                        emitter.onNext(true);
                        emitter.onComplete();
                    } else {
                        if (!emitter.isDisposed()) {
                            emitter.onError(new OSSException(-103, s1));
                        }
                    }
                });
                int ret = MtcFs2.Mtc_Fs2Remove(CallbackId, RemoveFilePath);
                if (ret != MtcConstants.ZOK) {
                    MtcNotify.removeCallback(CallbackId);
                    if (!emitter.isDisposed()) {
                        emitter.onError(new OSSException(-102, "invoke Mtc_Fs2Remove(" + CallbackId + ", " + RemoveFilePath + ") fail"));
                    }
                }
            }
        });
    }
}
