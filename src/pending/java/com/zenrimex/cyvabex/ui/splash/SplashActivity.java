package com.zenrimex.cyvabex.ui.splash;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.cyvabex.R;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import unnamed.SplashCallback;

/**
 * The launcher: shows the splash, then goes on (SplashCallback) to the main screen when an account
 * is stored, else to the launch screen with its sign-up and log-in. A way into the app from a
 * notification or a link comes through it first (shouldShowSplash), with its target as extras.
 */
public class SplashActivity extends AppCompatActivity {

    /** Set once a splash has started the app in this process. */
    public static boolean launched;

    /** What the splash was opened for, reported with its events. */
    public String trackingInfo;

    private Disposable pending;

    public static Intent getSplashIntent(Context context, String from) {
        return new Intent(context, SplashActivity.class).putExtra("extra_from_track", from);
    }

    /** Whether a way into the app still has to go through the splash (none has run in this process). */
    public static boolean shouldShowSplash() {
        return !launched;
    }

    /** Opens the main screen on the tab in a new task, through the splash. */
    public static void launchHomeWithNewTask(Context context, int tab, String from) {
        context.startActivity(getSplashIntent(context, from)
                .putExtra("extra_tab", tab)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK));
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        trackingInfo = getIntent().getStringExtra("extra_from_track");
        if (trackingInfo == null) {
            trackingInfo = "launch";
        }
        // The launch goes on once the splash has been drawn.
        pending = Observable.just(Boolean.TRUE)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SplashCallback(this, 1));
    }

    public void continueLaunch() {
        if (isFinishing()) {
            return;
        }
        launched = true;
        // The account the engine logs in with (MtcDelegate.openLast keeps it only while usable).
        Intent next = !TextUtils.isEmpty(MMKVUtils.getLoggedUser())
                ? MainSupportActivity.newIntent(this, getIntent().getIntExtra("extra_tab", MainSupportActivity.DEFAULT_TAB))
                : new Intent(this, LaunchActivity.class);
        // What the splash was opened for (a tab, a page to show: arg_nav_class and arg_nav_data)
        // goes on to the next screen.
        if (getIntent().getExtras() != null) {
            next.putExtras(getIntent().getExtras());
        }
        next.putExtra("extra_launch_type", trackingInfo);
        startActivity(next);
        finish();
    }

    @Override
    protected void onDestroy() {
        if (pending != null) {
            pending.dispose();
        }
        super.onDestroy();
    }
}
