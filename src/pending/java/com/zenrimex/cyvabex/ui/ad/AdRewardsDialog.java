/*
 * Offers to show an ad that grants a time-limited reward for the key in the extra_key argument.
 * The key is one that VipUtils.isVipAdKey accepts, or a ringtone# or theme# key. onViewCreated
 * picks the texts from the key kind and any stored expiry, and listens to AdEvent on RxBus until
 * the view is destroyed. Tapping OK runs loadAd, which loads and shows an ad, waits for the
 * AdEvent sequence, then stores a new expiry, shows a toast, logs and dismisses. The rewarded flag
 * and the disposable field are shared by both subscriptions.
 */
package com.zenrimex.cyvabex.ui.ad;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import butterknife.BindView;
import butterknife.OnClick;

import com.zenrimex.cyvabex.ad.AdEvent;
import com.zenrimex.cyvabex.ad.AdLogger;
import com.zenrimex.cyvabex.ad.primary.PrimaryAdLoader;
import com.zenrimex.cyvabex.ad.secondary.SecondaryAdLoader;
import com.zenrimex.cyvabex.call.ui.fragment.CallFragmentLauncher;
import com.zenrimex.cyvabex.config.AppConfig;
import com.zenrimex.cyvabex.dialog.BaseDialogFragment;
import com.zenrimex.cyvabex.http.HttpUtils.ServerTime;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.rx.RxBus;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleEvent;
import com.zenrimex.cyvabex.utils.ToastUtils;
import com.zenrimex.cyvabex.utils.ViewUtils;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;
import com.zenrimex.cyvabex.vip.VipUtils;
import com.cyvabex.R;
import com.cyvabex.ui.ThemeUtils;

import io.a.b.b_2;
import io.a.l;
import io.a.q;

public class AdRewardsDialog extends BaseDialogFragment {
    @BindView
    TextView tvTitle;
    @BindView
    TextView tvSummary;
    @BindView
    ProgressLoadingButton tvOk;
    /**
     * Picks the texts and is the key under which the reward expiry is stored and logged. It must
     * be non-null, since startsWith is called on it.
     */
    private String adKey;
    /**
     * Set on the first type 2 AdEvent in loadAd's chain and never reset. Once set, the close
     * listener from onViewCreated ignores all further events.
     */
    private boolean rewarded;
    /**
     * Holds the loadAd subscription. The close listener acts only while this subscription is live,
     * and onDestroyView disposes it.
     */
    private b_2 disposable;

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ad_rewards;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requireArguments throws when the dialog was created without arguments, such as when it
        // was not shown through showRewardDialog.
        adKey = requireArguments().getString("extra_key");
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.applyThemeColor(tvOk, ThemeUtils.getThemeColor(getContext()));
        // Both strings stay empty when adKey matches none of the three kinds.
        String title = "";
        String summary = "";
        boolean isVip = VipUtils.isVipAdKey(adKey);
        if (isVip) {
            title = getString(R.string.ad_rewards_vip_title);
            // A positive stored expiry means a reward was granted before, so the "extend" wording
            // is used.
            if (ProfileManager.getInstance(getContext()).getAdRewardExpireTime(adKey) > 0) {
                summary = getString(R.string.ad_rewards_vip_summary_extend);
            } else {
                summary = getString(R.string.ad_rewards_vip_summary);
            }
        } else if (adKey.startsWith("ringtone#")) {
            title = getString(R.string.ad_rewards_ringtone_title);
            if (ProfileManager.getInstance(getContext()).getAdRewardExpireTime(adKey) > 0) {
                summary = getString(R.string.ad_rewards_ringtone_summary_extend);
            } else {
                summary = getString(R.string.ad_rewards_ringtone_summary);
            }
        } else if (adKey.startsWith("theme#")) {
            title = getString(R.string.ad_rewards_theme_title);
            if (ProfileManager.getInstance(getContext()).getAdRewardExpireTime(adKey) > 0) {
                summary = getString(R.string.ad_rewards_theme_summary_extend);
            } else {
                summary = getString(R.string.ad_rewards_theme_summary);
            }
        }
        tvTitle.setText(title);
        tvSummary.setText(summary);
        // 监听关闭广告事件
        RxBus.getDefault().toObservable(AdEvent.class)
                .filter(AdRewardsDialog::isRewardReady)
                .filter(adEvent -> isNotRewarded(adEvent))
                .filter(adEvent -> hasActiveRequest(adEvent))
                .doOnNext(adEvent -> disposeRequest(adEvent))
                .doOnNext(adEvent -> logAdClose(adEvent))
                .doOnSubscribe(disposable -> logAdView(disposable))
                .compose(bindUntilEvent(LifecycleEvent.DESTROY_VIEW))
                .subscribe();
    }

    /**
     * Used by the listener in onViewCreated. A type 3 event is acted on only if nothing has been
     * marked rewarded and a loadAd subscription is still running. The listener then disposes that
     * subscription, which stops the button's loading through doOnDispose, and logs a close without
     * reward.
     */
    private boolean hasActiveRequest(AdEvent adEvent) throws Exception {
        return disposable != null && !disposable.isDisposed();
    }

    private static boolean isRewardReady(AdEvent adEvent) throws Exception {
        return adEvent.getType() == 3;
    }

    private boolean isNotRewarded(AdEvent adEvent) {
        return !rewarded;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops an ad request that is still running when the view goes away. The checks cover
        // loadAd never having been tapped and the request having already finished.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }

    private void logAdClose(AdEvent adEvent) {
        AdLogger.logEvent(requireContext(), adKey, "adCloseWithoutRewarded");
    }

    /**
     * Runs once, when onViewCreated subscribes, so a show is logged each time the view is created,
     * not when an ad appears.
     */
    private void logAdView(Object disposable) {
        AdLogger.logShow(requireContext(), adKey);
    }

    private void disposeRequest(AdEvent adEvent) {
        // disposable is non-null here because the hasActiveRequest filter runs earlier in the same
        // chain.
        disposable.dispose();
    }

    /**
     * zipWith emits only after both branches produce a value. The first branch waits for a type 2
     * event, marks the reward, then waits for a type 3 event. The second takes whichever loader
     * first passes its availability check and finishes init and load, then shows a primary ad and
     * falls back to a secondary ad if that fails. Errors inside merge become empty, so if neither
     * loader yields a value, firstOrError fails. The doOnError steps then stop the loading, show a
     * toast and log the failure before the error is swallowed.
     */
    @OnClick
    void loadAd() {
        // Completes once the ad has both granted its reward and been closed
        disposable = RxBus.getDefault().toObservable(AdEvent.class)
                .filter(AdRewardsDialog::isAdRequestEvent)
                .doOnNext(adEvent -> markRewarded(adEvent))
                .flatMap(AdRewardsDialog::observeRewardEvents)
                .map(AdRewardsDialog::mapToTrue)
                .zipWith(
                        l.merge(
                                PrimaryAdLoader.isAvailable(requireContext())
                                        .filter(AdRewardsDialog::isTrue)
                                        .flatMap(this::fetchRewardAd)
                                        .flatMap(this::fetchRewardAdWithKey)
                                        .onErrorResumeNext(l.empty()),
                                SecondaryAdLoader.isAvailable()
                                        .filter(AdRewardsDialog::isTrueValue)
                                        .flatMap(this::fetchSecondaryAd)
                                        .flatMap(this::fetchSecondaryAdWithKey)
                                        .onErrorResumeNext(l.empty())
                        ).firstOrError().b()
                                .flatMap(this::fetchAdWithFallback),
                        (aBoolean, aBoolean2) -> combineResults(aBoolean, aBoolean2)
                )
                .doOnNext(this::saveShareUrl)
                .doOnNext(this::showRewardToast)
                .doOnNext(this::logAdRewarded)
                .doOnNext(this::dismissOnSuccess)
                .doOnSubscribe(disposable -> showLoading(disposable))
                .doOnError(this::hideLoading)
                .doOnError(this::showLoadError)
                .doOnError(this::logAdLoadFail)
                .onErrorResumeNext(l.empty())
                .doOnDispose(this::hideLoadingOnDispose)
                .subscribe();

    }

    private static boolean isAdRequestEvent(AdEvent adEvent) throws Exception {
        return adEvent.getType() == 2;
    }

    /**
     * Each type 2 event starts a new subscription to type 3 events. The outer event itself carries
     * nothing forward.
     */
    private static q observeRewardEvents(AdEvent adEvent) throws Exception {
        return RxBus.getDefault().toObservable(AdEvent.class)
                .filter(AdRewardsDialog::isRewardEvent);
    }

    private static boolean isTrueValue(Boolean aBoolean) {
        return aBoolean;
    }

    /**
     * The primary show error is ignored, and a secondary ad is shown for the same placement.
     */
    private q fallbackAd(Throwable throwable) {
        return SecondaryAdLoader.show(requireActivity(), VipUtils.getAdPlacement(adKey));
    }

    private static boolean isRewardEvent(AdEvent adEvent) throws Exception {
        return adEvent.getType() == 3;
    }

    private void markRewarded(AdEvent adEvent) throws Exception {
        rewarded = true;
    }

    private static boolean isTrue(Boolean aBoolean) {
        return aBoolean;
    }

    private static Boolean mapToTrue(AdEvent adEvent) {
        return true;
    }

    private q fetchRewardAd(Boolean o) {
        return PrimaryAdLoader.init(requireContext());
    }

    private q fetchRewardAdWithKey(Boolean o) {
        return PrimaryAdLoader.load(requireContext(), AppConfig.getInstance().getPrimaryAdId(), VipUtils.getAdPlacement(adKey));
    }

    private q fetchSecondaryAd(Boolean o) {
        return SecondaryAdLoader.init(requireContext());
    }

    private q fetchSecondaryAdWithKey(Boolean o) {
        return SecondaryAdLoader.load(requireContext(), AppConfig.getInstance().getSecondaryAdId(), VipUtils.getAdPlacement(adKey));
    }

    private q fetchAdWithFallback(Boolean o) {
        return PrimaryAdLoader.show(requireContext(), VipUtils.getAdPlacement(adKey))
                .onErrorResumeNext(this::fallbackAd);
    }

    /**
     * The zipped values carry no information. The only thing that matters is that both branches
     * emitted.
     */
    private static Boolean combineResults(Boolean aBoolean, Boolean aBoolean2) {
        return true;
    }

    private void saveShareUrl(Boolean result) {
        // Replaces the stored expiry with server time plus AD_REWARD_DURATION rather than adding
        // to it. For example, with now at 1000 and a duration of 500 the expiry becomes 1500, even
        // if 1800 was stored before.
        ProfileManager.getInstance(getContext()).setAdRewardExpireTime(adKey, ServerTime.now() + VipUtils.AD_REWARD_DURATION);
    }

    private void showRewardToast(Boolean result) {
        String title = "";
        boolean isVip = VipUtils.isVipAdKey(adKey);
        if (isVip) {
            title = getString(R.string.ad_rewards_vip_success);
        } else if (adKey.startsWith("ringtone#")) {
            title = getString(R.string.ad_rewards_ringtone_success);
        } else if (adKey.startsWith("theme#")) {
            title = getString(R.string.ad_rewards_theme_success);
        }
        ToastUtils.show(getContext(), title);
    }

    private void logAdRewarded(Boolean result) {
        AdLogger.logRewarded(requireContext(), adKey);
    }

    private void dismissOnSuccess(Boolean result) {
        dismiss();
    }

    private void showLoading(Object disposable) {
        tvOk.startLoading();
    }

    private void hideLoading(Throwable throwable) {
        tvOk.stopLoading();
    }

    private void showLoadError(Throwable throwable) {
        ToastUtils.show(requireContext(), R.string.ad_load_failed);
    }

    private void logAdLoadFail(Throwable throwable) {
        AdLogger.logEvent(requireContext(), adKey, "adLoadFail");
    }

    /**
     * Disposal by the close listener or by onDestroyView skips doOnError, so the loading state is
     * stopped here.
     */
    private void hideLoadingOnDispose() {
        tvOk.stopLoading();
    }

    @OnClick
    void cancel() {
        AdLogger.logCancel(requireContext(), adKey);
        dismiss();
    }

    /**
     * System-driven cancellation, such as a back press, arrives here rather than through cancel(),
     * so it is logged as a cancel too.
     */
    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        AdLogger.logCancel(requireContext(), adKey);
    }

    /**
     * Puts key under extra_key, which onCreate requires.
     */
    public static void showRewardDialog(FragmentActivity activity, String key) {
        Bundle args = new Bundle();
        args.putString("extra_key", key);
        CallFragmentLauncher.show(activity, AdRewardsDialog.class, activity.getSupportFragmentManager(), args);
    }

    @Override
    public String getPageName() {
        return "adRewards";
    }
}
