/*
 * Uploads diagnostic logs as feedback through the native archive commit. For delayed reports,
 * feedback accumulates memos and tags in the static sMemo and sTag. Each call cancels any pending
 * one by posting a ManualFeedbackEvent on RxBus, so only the last call within three seconds
 * uploads the merged text. feedbackNow uploads at once, marked manual, and does not cancel a
 * pending request. feedbackImpl flushes logs before committing and turns any error into false.
 */
package com.cyvabex.ui;

import android.content.Context;
import android.text.TextUtils;

import com.zenrimex.cyvabex.JTUtilsKt;
import com.zenrimex.cyvabex.exception.MtcException;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.RxMtcAcv;
import com.zenrimex.cyvabex.rx.RxSource;
import com.zenrimex.cyvabex.rx.RxUtilsKt;
import com.zenrimex.cyvabex.utils.ChannelHelper;
import com.cyvabex.cloud.lemon.MtcProf;
import com.cyvabex.cloud.lemon.MtcUeDb;
import com.cyvabex.cloud.lemon.MtcUtil;

import io.reactivex.Observable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class MtcDiag {

    /**
     * Used only as a cancel signal on RxBus; the private constructor keeps instances inside this
     * class.
     */
    public static class ManualFeedbackEvent {
        private ManualFeedbackEvent() {}
    }

    /**
     * Pending text shared across feedback calls. It is cleared only when a delayed upload
     * subscribes, so a cancelled request's text carries into the next call.
     */
    public static String sMemo;
    public static String sTag;

    public static Observable<Boolean> feedback(String memo, String tag) {
        // 中断掉手动反馈任务
        RxBus.getInstance().post(new ManualFeedbackEvent());
        // Memos are joined with no separator: "a" then "b" gives "ab". Tags are joined with "__":
        // "x" then "y" gives "x__y". An empty tag adds nothing.
        if (sMemo != null) {
            sMemo += memo;
        } else {
            sMemo = memo;
        }
        if (!TextUtils.isEmpty(tag)) {
            if (sTag != null) {
                sTag += "__" + tag;
            } else {
                sTag = tag;
            }
        }
        // 3秒延时任务直接合并处理
        return RxUtilsKt.countDown(3000, 3000)
                .skip(1)
                .zipWith(Observable.just(new RxSource(sMemo, sTag)), (ret, rxSource) -> rxSource)
                .flatMap(rxSource -> feedbackImpl((String) rxSource.getParamX(), (String) rxSource.getParamY(), false)
                        .doOnSubscribe(disposable -> sMemo = null)
                        .doOnSubscribe(disposable -> sTag = null))
                // 当有新的手动反馈事件上报，直接终止
                .takeUntil(RxBus.getInstance().toObservable(ManualFeedbackEvent.class));
    }

    public static Observable<Boolean> feedbackNow(String memo, String tag) {
        return feedbackImpl(memo, tag, true);
    }

    public static Observable<Boolean> feedbackImpl(String memo, String tag, boolean manual) {
        return Observable.just(new RxSource(memo, tag, manual))
                .compose(RxUtilsKt.initTransformer())
                .map(rxSource -> {
                    // Refused when ChannelHelper.isGooglePlay() is true and the account id type is
                    // "phone" or the current user name contains "phone". The exception is caught
                    // by onErrorReturnItem, so the result is false.
                    if (ChannelHelper.isGooglePlay()
                            && ("phone".equals(MtcUeDb.Mtc_UeDbGetIdTypeX()) || MtcProf.Mtc_ProfGetCurUser().toLowerCase().contains("phone"))) {
                        throw new MtcException("GooglePlay is not allowed upload phone to https://sts.service.example");
                    }
                    return rxSource;
                })
                .doOnNext(rxSource -> MtcUtil.Mtc_AnyLogFlush())
                .flatMap(rxSource -> RxMtcAcv.Mtc_AcvCommitJ((Boolean) rxSource.getParamZ(), (String) rxSource.getParamX(), (String) rxSource.getParamY()))
                .onErrorReturnItem(false);
    }

    /**
     * Example with app name "App", version code 42, manual true, tag "net" and suffix "log":
     * "App_42_" + date + "_manual__net___alog". The date uses yyyyMMdd_HHmm in local time with
     * US-locale digits.
     */
    public static String getFeedbackFileName(Context context, boolean manual, String tag, String suffix) {
        String appName = MtcDelegate.getAppName(context);
        String versionCode = String.valueOf(JTUtilsKt.getVersionCode(context));
        String date = new SimpleDateFormat("yyyyMMdd_HHmm", Locale.US).format(new Date());
        String manualPart = manual ? "_manual" : "";
        String tagPart = !TextUtils.isEmpty(tag) ? String.format("__%s__", tag) : "";
        return String.format("%s_%s_%s%s%s_a%s", appName, versionCode, date, manualPart, tagPart, suffix);
    }
}
