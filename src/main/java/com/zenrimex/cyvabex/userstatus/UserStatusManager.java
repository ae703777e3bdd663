/*
 * Sends a status update for the T/LastOnline key through RxMtcUe and maps any error to a single
 * false emission.
 */
package com.zenrimex.cyvabex.userstatus;

import com.zenrimex.cyvabex.rx.RxMtcUe;

import io.reactivex.Observable;

public class UserStatusManager {

    public static Observable<Boolean> refreshOnlineTime() {
        return RxMtcUe.Mtc_UeSetStatus("T/LastOnline", "")
                .onErrorReturnItem(false);
    }

}
