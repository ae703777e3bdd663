package com.zenrimex.cyvabex.rx;

import com.cyvabex.cloud.lemon.MtcAcv;

import io.reactivex.Observable;

import unnamed.ActivityThreadHelper;

/**
 * The engine's log-archive request (MtcAcv) as an Observable: true once MtcAcvCommitOkNotification
 * comes.
 */
public class RxMtcAcv {

    public static Observable<Boolean> Mtc_AcvCommitJ(boolean manual, String memo, String tag) {
        // No reason key is given, so a failure carries -103, or -102 when the engine refuses the
        // request at once.
        return RxMtcRequest.request(ActivityThreadHelper.getApplication(), "MtcAcvCommitOkNotification", "MtcAcvCommitDidFailNotification",
                null, cookie -> MtcAcv.Mtc_AcvCommitJ(cookie, manual, memo, tag)).map(info -> true);
    }
}
