/*
 * Hosts a Yandex Zen feed as a daily tab and guards it with a one-time disclaimer dialog. onCreate
 * initialises the Zen SDK with the application context if it is not yet initialised, and
 * onViewCreated shows the bound ZenTopView. onResume and onPause forward to Zen.resume and
 * Zen.pause, and onDestroyView hides and destroys the feed view. A shared-preferences flag records
 * that the disclaimer was accepted. Until that flag is set, showDisclaimerDialog covers the feed
 * and blocks with a dialog whose only exits are its two buttons.
 */
package com.zenrimex.cyvabex.daily;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AlertDialog;
import android.view.View;

import butterknife.BindView;

import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.util.ZenCountryUtil;
import com.cyvabex.R;
import com.cyvabex.ui.TitleLogoUtil;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.config.AutoPlayMode;
import com.yandex.zenkit.config.ZenConfigBuilder;
import com.yandex.zenkit.config.ZenTheme;
import com.yandex.zenkit.feed.ZenTopView;

import org.greenrobot.eventbus.EventBus;

public class YandexDailyFragment extends BaseDailyFragment {

    @BindView
    ZenTopView zenTopView;
    @BindView
    View mViewCover;
    // keys for preference settings
    private static final String KEY_DOODLE_DISCLAIMER_DIALOG_SHOWED = "key_doodle_disclaimer_dialog_showed";

    protected static YandexDailyFragment getInstance(Bundle args) {
        YandexDailyFragment fragment = new YandexDailyFragment();
        if (args != null) {
            fragment.setArguments(args);
        }
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_daily;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        processCreate();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        processCreateView();
    }

    @Override
    public void onResume() {
        super.onResume();
        processResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        processPause();
    }

    @Override
    public void onDestroyView() {
        // Runs before the base teardown, while zenTopView is still set. The binding's unbind nulls
        // this field, and these calls would throw after that.
        processDestroyView();
        super.onDestroyView();
    }

    private void processCreate() {
        // Zen.initialize is global, so this check stops a second or recreated fragment from
        // initialising it again. The country comes from ZenCountryUtil, and videos autoplay only
        // on Wi-Fi.
        if (!Zen.isInitialized()) {
            final ZenConfigBuilder builder = new ZenConfigBuilder();
            builder.setContext(JApplication.instance);
            builder.setOpenTeaserAsCard(true);
            builder.setShowZenHeader(true);
            builder.setShowWelcomeScreen(false);
            builder.setOpenCardInWebView(true);
            builder.setVideoAutoPlayMode(AutoPlayMode.AUTOPLAY_WIFI_ONLY);
            builder.setZenCountry(ZenCountryUtil.getCountry(JApplication.instance));
            builder.setZenTheme(ZenTheme.LIGHT);
            builder.setZenClid("YOUR_ZEN_CLID");
            Zen.initialize(JApplication.instance, builder.build());
        }
    }

    private void processCreateView() {
        zenTopView.show();
        zenTopView.setHeaderLogo(TitleLogoUtil.tintDrawable(R.drawable.discover_yandex_title, getResources().getColor(R.color.text_color_primary)));
    }

    private void processResume() {
        Zen.resume();
    }

    private void processPause() {
        Zen.pause();
    }

    private void processDestroyView() {
        zenTopView.hide();
        zenTopView.destroy();
    }

    @Override
    public boolean back() {
        // Returns false when the view is already unbound or when the feed has nothing to go back
        // from, which leaves the back press to the caller.
        return zenTopView != null && zenTopView.back();
    }

    @Override
    public void showDisclaimerDialog() {
        // Once the flag is stored, this does nothing. A decline leaves the flag unset, so the
        // dialog comes back on the next call.
        if (!disclaimerDialogEverShowed()) {
            mViewCover.setVisibility(View.VISIBLE);
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity())
                    .setTitle(R.string.Disclaimer_title)
                    .setMessage(R.string.Disclaimer_content)
                    .setNegativeButton(R.string.Decline, (dialog, id) -> {
                        // Decline leaves the cover visible and hands the outcome to whoever
                        // subscribes to DeclineDisclaimerEvent.
                        EventBus.getDefault().post(new DailyEvents.DeclineDisclaimerEvent());
                    })
                    .setPositiveButton(R.string.Accept, (dialog, id) -> {
                        // Shows the feed again and reapplies the tinted logo before the cover is
                        // removed.
                        processCreateView();
                        setDisclaimerDialogShowed();
                        mViewCover.setVisibility(View.GONE);
                    });

            // The dialog cannot be cancelled with back and does not close on an outside touch, so
            // the cover can only go away through a button.
            builder.setCancelable(false);

            AlertDialog dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    private boolean disclaimerDialogEverShowed() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // Defaults to false, so a fresh install or cleared app data counts as never accepted.
        return preferences.getBoolean(KEY_DOODLE_DISCLAIMER_DIALOG_SHOWED, false);
    }

    private void setDisclaimerDialogShowed() {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getContext());
        // apply writes to disk asynchronously but updates the in-memory value at once, so a check
        // right afterwards already reads true.
        preferences.edit().putBoolean(KEY_DOODLE_DISCLAIMER_DIALOG_SHOWED, true).apply();
    }

}
