/*
 * Fetches offer event details over the network through the IO transformer and stores each
 * successful result locally. When the request fails, it falls back to the stored copy. A response
 * whose result is not 1 becomes an MtcException and takes the same fallback path as a network
 * error. Whether the data is fresh or cached, the stream ends in an error if the offer has no
 * animation URL.
 */
package com.zenrimex.cyvabex.offer;

import android.text.TextUtils;

import com.zenrimex.cyvabex.bean.JSONHelper;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.http.ApiClientHelper;
import com.zenrimex.cyvabex.http.ApiTimestamp;
import com.zenrimex.cyvabex.http.model.EnquireEventResponse;
import com.zenrimex.cyvabex.profile.JTProfileManager;
import com.zenrimex.cyvabex.rx.RxUtilsKt;

import io.reactivex.Observable;
import io.reactivex.exceptions.Exceptions;

public class EventDetailsManager {

    public static Observable<EnquireEventResponse.DataBean> enquireEventDetails() {
        //step 1: 调接口
        return ApiClientHelper.Companion.getINSTANCE().enquireOfferDetails().compose(RxUtilsKt.ioTransformer())
                .map(response -> {
                    if (response.getResult() == 1) {
                        return response.getData();
                    } else {
                        throw Exceptions.propagate(new MtcException(response.getReason()));
                    }
                })
                //step 2: save to local
                .doOnNext(dataBean -> {
                    // Fresh data clears the previewed flag before the stored JSON is replaced.
                    JTProfileManager.getInstance().setOfferPreviewed(false);
                    JTProfileManager.getInstance().setOfferEventData(JSONHelper.toJson(dataBean));
                })
                .onErrorResumeNext(throwable -> {
                    EnquireEventResponse.DataBean localEventBean = JSONHelper.fromJson(JTProfileManager.getInstance().getOfferEventData(), EnquireEventResponse.DataBean.class);
                    // The cached copy is used only while its offer expire time is later than the
                    // ApiTimestamp value. Otherwise the original error continues downstream.
                    if (localEventBean != null && localEventBean.getOffer().getExpireTime() > ApiTimestamp.INSTANCE.getTimestamp()) {
                        return Observable.just(localEventBean);
                    }
                    return Observable.error(throwable);
                })
                .doOnNext(dataBean -> {
                    if (TextUtils.isEmpty(dataBean.getOffer().getAnimationUrl())) {
                        throw Exceptions.propagate(new MtcException("No offer animation url"));
                    }
                });
    }


}
