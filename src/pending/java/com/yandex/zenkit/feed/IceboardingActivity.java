/*
 * Shows the native iceboarding screen as an activity, using the shared CardData instance and its
 * IceboardingLoader. onCreate locks the current orientation and sets the layout. It then either
 * registers itself as the weak listener of a load already running and shows a loading placeholder,
 * or starts a new load. The AdCardData callbacks replace the placeholder with an IceboardingView
 * on success or show an error on it on failure. Each source toggle is broadcast within the app's
 * own package. When the activity finishes, a page-complete broadcast reports whether any source
 * changed.
 */
package com.yandex.zenkit.feed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.cyvabex.R;
import com.yandex.zenkit.Zen;
import com.yandex.zenkit.webBrowser.MenuBrowserActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import zen.ExternalBrowserLauncher;
import zen.AdCardData;
import zen.DisplayUtils;
import zen.Settings;
import zen.ZenImageLoader;
import zen.SourceTag;
import zen.CardData;
import zen.NewPostsState;
import zen.IceboardingLoader;
import zen.ThemeUtils;
import zen.ViewUtils2;

public class IceboardingActivity extends Activity implements AdCardData, View.OnClickListener {
    private Context themedContext;
    private LayoutInflater inflater;
    private FrameLayout rootLayout;
    private View loadingView;
    private FeedNewPostsButton loadingProgress;
    private IceboardingView iceboardingView;
    /**
     * Set by any source toggle and reported in the page-complete broadcast from onDestroy.
     */
    private boolean pageUpdated;

    /**
     * Built once, and only on the first call. The grid gets three rows of placeholder items, e.g.
     * 4 columns gives 12. This also sets loadingProgress, which the callers use right after.
     */
    private void showLoadingView() {
        if (loadingView == null) {
            loadingView = getInflater().inflate(R.layout.activity_iceboarding_loading, rootLayout, false);
            loadingProgress = (FeedNewPostsButton) loadingView.findViewById(R.id.activity_iceboarding_loading_progress);
            // Включаем колоночки загрузки
            OnboardingGridView gridView = (OnboardingGridView) loadingView.findViewById(R.id.zen_onboarding_topic_view_grid);
            for (int i = 0; i < gridView.getColumnsCount() * 3; i++) {
                getInflater().inflate(R.layout.activity_iceboarding_loading_item, gridView, true);
            }

            rootLayout.addView(loadingView, createMatchParentLayoutParams());
        }
    }

    /**
     * Wraps the activity with the configured theme mode and applies the one-column feed style on
     * top; cached, so every inflation shares the same theme.
     */
    private Context getThemedContext() {
        if (themedContext == null) {
            Context newContext = new ThemeUtils(ViewUtils2.wrap(this), Settings.getThemeMode());
            ViewUtils2.reset();
            newContext.getTheme().applyStyle(R.style.ZenFeedMode_OneColumn, true);

            themedContext = newContext;
        }
        return themedContext;
    }

    /**
     * Taken from the themed context so inflated views resolve the feed theme's attributes.
     */
    private LayoutInflater getInflater() {
        if (inflater == null) {
            inflater = (LayoutInflater) getThemedContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }
        return inflater;
    }

    private static ViewGroup.LayoutParams createMatchParentLayoutParams() {
        return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /**
     * The selection map goes into the intent only when it holds entries. Without an activity
     * behind the context, FLAG_ACTIVITY_NEW_TASK is needed to start from a non-activity context.
     */
    public static void launch(Context context, HashMap selectedSources) {
        Intent intent = new Intent(context, IceboardingActivity.class);
        if (selectedSources != null && !selectedSources.isEmpty()) {
            intent.putExtra("IceboardingActivity.SELECTED_SOURCES", selectedSources);
        }

        final Activity activity = ViewUtils2.findActivity(context);
        if (activity == null) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } else {
            activity.startActivity(intent);
        }
    }

    @Override
    public final void onScreenLoaded(ZenImageLoader screen) {
        if (loadingView != null) {
            rootLayout.removeView(loadingView);
            loadingView = null;
            loadingProgress = null;
        }

        if (iceboardingView == null) {
            iceboardingView = (IceboardingView) getInflater().inflate(R.layout.yandex_zen_iceboarding_view, rootLayout, false);
            iceboardingView.setIceboardingClickListener(this);
            iceboardingView.attachController(CardData.getInstance());
            rootLayout.addView(iceboardingView, createMatchParentLayoutParams());

            final View licenseView = findViewById(R.id.zen_onboarding_view_license);
            if (licenseView != null) {
                licenseView.setOnClickListener(this);
            }
        }

        final HashMap selectedSources = (HashMap) getIntent().getSerializableExtra("IceboardingActivity.SELECTED_SOURCES");
        iceboardingView.bind(screen, selectedSources);
    }

    @Override
    public final void onSourceSelected(SourceTag sourceTag) {
        String source = sourceTag.source;
        boolean selected = sourceTag.selected;

        Intent intent = new Intent(MenuBrowserActivity.ICEBOARD_ACTION);
        intent.setPackage(getPackageName());
        intent.putExtra("EXTRA_ICEBOARD_SOURCE", source);
        intent.putExtra("EXTRA_ICEBOARD_SELECTED", selected);
        sendBroadcast(intent);

        pageUpdated = true;
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, R.anim.activity_iceboarding_out);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.zen_onboarding_view_license) {
            final String url = iceboardingView.getCurrentScreen().licenseUrl;
            if (TextUtils.isEmpty(url)) {
                return;
            }
            ExternalBrowserLauncher.open(this, url, Settings.getBrowserOptions());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without an initialised Zen or iceboarding data the activity finishes at once and
        // rootLayout stays null.
        if (Zen.isInitialized() && CardData.getInstance().iceboardingData != null) {
            final WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
            if (windowManager != null) {
                // Combines the configuration orientation with the display rotation to lock the
                // exact current orientation. Portrait at ROTATION_180 gives reverse portrait;
                // landscape at ROTATION_270 gives reverse landscape.
                final int ror = windowManager.getDefaultDisplay().getRotation();
                int ori;
                switch (getResources().getConfiguration().orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        if (ror == Surface.ROTATION_0 || ror == Surface.ROTATION_270) {
                            ori = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT; // 1
                        } else {
                            ori = ActivityInfo.SCREEN_ORIENTATION_REVERSE_PORTRAIT; // 9
                        }
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        if (ror == Surface.ROTATION_0 || ror == Surface.ROTATION_90) {
                            ori = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE; // 0
                        } else {
                            ori = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
                        }
                        break;
                    default:
                        ori = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
                        break;
                }
                setRequestedOrientation(ori);
            }

            if (Settings.isIceboardBackgroundEnabled()) {
                Window window = getWindow();
                if (window != null) {
                    View decor = window.getDecorView();
                    if (decor != null) {
                        decor.setBackgroundColor(DisplayUtils.getAttrColor(getThemedContext(), R.attr.zen_iceboard_background_color));
                    }
                }
            }
            setContentView(R.layout.activity_iceboarding);

            rootLayout = (FrameLayout) findViewById(R.id.activity_iceboarding_root);

            boolean startProgress = false;
            final IceboardingLoader controller = CardData.getInstance().getIceboardingLoader();
            // If a load is already running, the loader gets a weak reference to this activity so
            // it does not keep the activity alive. Only in that case is the placeholder shown
            // here; otherwise a new load starts.
            if (controller.loading) {
                controller.listenerRef = new WeakReference(this);
                startProgress = true;
            } else {
                IceboardingLoader.start(this, controller.params);
            }

            if (startProgress) {
                showLoadingView();
                loadingProgress.showLoading();
            }
        } else {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Detaches the view from the controller. The completion broadcast is sent only when the
        // activity is really finishing, not when it is recreated for a configuration change.
        super.onDestroy();

        if (iceboardingView != null) {
            iceboardingView.detachController();
        }

        if (Zen.isInitialized() && isFinishing()) {
            boolean updated = pageUpdated;
            Intent intent = new Intent(MenuBrowserActivity.PAGE_COMPLETE_ACTION);
            intent.setPackage(getPackageName());
            intent.putExtra("EXTRA_PAGE_UPDATED", updated);
            intent.putExtra("IceboardingActivity.EXTRA_FROM_NATIVE_ICEBOARD", true);
            sendBroadcast(intent);
        }
    }

    @Override
    protected void onPause() {
        // Bounce animation of the loading indicator runs only while the activity is in the
        // foreground; onResume restarts it.
        super.onPause();
        if (loadingProgress != null) {
            loadingProgress.stopBounce();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (loadingProgress != null) {
            loadingProgress.startBounce();
        }
    }

    @Override
    public final void onLoadError() {
        showLoadingView();
        loadingProgress.showState(NewPostsState.Error);
    }

    @Override
    public final void onComplete() {
        finish();
    }
}
