package com.zenrimex.cyvabex.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.cyvabex.R;
import com.cyvabex.databinding.ActivitySplashBinding;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.helpers.JusHelper;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import unnamed.SplashCallback;
import unnamed.SplashScreenDelegate;
import unnamed.SplashTask;
import unnamed.SplashThemeController;

/**
 * The launcher: shows the splash, then goes on (SplashCallback) to the main screen when an account
 * is stored, else to the launch screen with its sign-up and log-in. A way into the app from a
 * notification or a link comes through it first (shouldShowSplash), with its target as extras.
 * The helpers in unnamed do its steps: SplashThemeController (SplashScreenDelegate from API 31)
 * installs the splash theme; onCreate hands a push on, waits for the first layout and skips
 * (SplashLaunchFunction's kinds 8, 1 and 9, un-merged here); SplashTask reports the skip. The launch
 * ad's chain (SplashLaunchFunction's other kinds) is started nowhere in the first commit, and not
 * here either.
 */
public class SplashActivity extends AppCompatActivity {

    /** Set once a splash has started the app in this process. */
    public static boolean launched;

    /** What the splash was opened for, reported with its events. */
    public String launchFrom;

    /** Whether the splash is in front (resumed). */
    public boolean isActive;

    /** Whether this splash starts the app: no splash has run in this process before it. */
    public boolean coldStart;

    private ActivitySplashBinding binding;

    private Disposable pending;

    public static Intent getSplashIntent(Context context, String from) {
        return new Intent(context, SplashActivity.class).putExtra("extra_from_track", from);
    }

    /** Whether a way into the app still has to go through the splash (none has run in this process). */
    public static boolean shouldShowSplash() {
        // launched is static, so it resets with the process. After the process is recreated, the
        // splash is shown again.
        return !launched;
    }

    /** Opens the main screen on the tab in a new task, through the splash. */
    public static void launchHomeWithNewTask(Context context, int tab, String from) {
        // CLEAR_TASK with NEW_TASK drops the screens already in the task, so the splash starts a
        // fresh one.
        context.startActivity(getSplashIntent(context, from)
                .putExtra("extra_tab", tab)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    /** Goes on once the splash's root has been laid out. */
    public static void onRootLaidOut(SplashActivity activity) {
        // The main-thread hop runs the next step after the current layout pass, not inside it.
        // pending is disposed in onDestroy.
        activity.pending = Observable.just(Boolean.TRUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SplashCallback(activity, 1));
    }

    public ActivitySplashBinding getBinding() {
        return binding;
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Kept ahead of super.onCreate and setContentView, so the splash theme is in place before
        // any view is made.
        SplashThemeController splashScreen = Build.VERSION.SDK_INT >= 31
                ? new SplashScreenDelegate(this) : new SplashThemeController(this);
        splashScreen.install();
        super.onCreate(savedInstanceState);
        // Read before continueLaunch sets launched. Only the first splash of a process is a cold
        // start.
        coldStart = !launched;
        binding = DataBindingUtil.setContentView(this, R.layout.activity_splash);
        launchFrom = getIntent().getStringExtra("extra_from_track");
        // Opened without getSplashIntent (from the launcher icon, for one), the source is
        // "launch".
        if (launchFrom == null) {
            launchFrom = "launch";
        }
        // SplashLaunchFunction's kinds 8, 9 and 1, un-merged here: a push is handed on,
        // the countdown skips, and the launch goes on after the first layout.
        JusHelper.getInstance().handleNotificationPushIntentIfNeed(getIntent());
        binding.countdownText.setOnClickListener(v -> onSkipClick());
        View root = binding.getRoot();
        // A root already laid out may get no further layout, and the listener would never fire. So
        // it goes on at once.
        if (root.isLaidOut() && !root.isLayoutRequested()) {
            onRootLaidOut(this);
        } else {
            // core-ktx doOnNextLayout's listener
            root.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View view, int left, int top, int right, int bottom,
                        int oldLeft, int oldTop, int oldRight, int oldBottom) {
                    // One-shot: removed first, so later layouts do not start the launch again.
                    view.removeOnLayoutChangeListener(this);
                    onRootLaidOut(SplashActivity.this);
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        isActive = true;
    }

    @Override
    protected void onPause() {
        isActive = false;
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        // Back leaves the app instead of going to a screen beneath the splash.
        finishAffinity();
    }

    /** The start button: the launch goes on at once. */
    public void onStartClick() {
        continueLaunch();
    }

    /** The countdown's skip: reported, then the launch goes on. */
    public void onSkipClick() {
        new SplashTask(this, 0).run();
        continueLaunch();
    }

    public void continueLaunch() {
        // A second call, such as start and skip both tapped, does nothing once the first has
        // finished the splash.
        if (isFinishing()) {
            return;
        }
        // Set before the next screen starts, so later ways into the app skip the splash.
        launched = true;
        // The account the engine logs in with (MtcDelegate.openLast keeps it only while usable).
        Intent next = !TextUtils.isEmpty(MMKVUtils.getLoggedUser())
                ? MainSupportActivity.newIntent(this, getIntent().getIntExtra("extra_tab", MainSupportActivity.DEFAULT_TAB))
                : new Intent(this, LaunchActivity.class);
        // What the splash was opened for (a tab, a page to show: arg_nav_class and arg_nav_data)
        // goes on to the next screen.
        if (getIntent().getExtras() != null) {
            // Every extra the splash got goes on, including "extra_tab" and "extra_from_track".
            next.putExtras(getIntent().getExtras());
        }
        // Put after the copied extras, so it is not overwritten by them.
        next.putExtra("extra_launch_type", launchFrom);
        // A link the app was opened with (VIEW) goes on to the main screen, which routes it.
        if (getIntent().getData() != null) {
            // The next intent is built fresh without data, so the link is carried as an extra.
            next.putExtra("extra_from_uri", getIntent().getData());
        }
        startActivity(next);
        finish();
    }

    @Override
    protected void onDestroy() {
        // Null when the root was never laid out before the activity was destroyed.
        if (pending != null) {
            pending.dispose();
        }
        super.onDestroy();
    }
}
