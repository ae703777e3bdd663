package com.zenrimex.cyvabex.conf;

import android.content.Context;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.view.WindowCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.core.view.WindowInsetsControllerCompat;

import com.cyvabex.R;
import com.zenrimex.cyvabex.conf.base.BaseConfFragment;
import com.zenrimex.cyvabex.conf.base.ConfRootPresenter;
import com.zenrimex.cyvabex.conf.base.IConfRootView;
import com.zenrimex.cyvabex.conf.bean.ConfInfo;
import com.zenrimex.cyvabex.conf.conference.ConfFragment;
import com.zenrimex.cyvabex.conf.invited.ConfInviteeWaitingFragment;
import com.zenrimex.cyvabex.conf.redial.ConfRedialFragment;
import com.zenrimex.cyvabex.manager.ConfManager;
import com.zenrimex.cyvabex.session.SessionActivity;
import com.zenrimex.cyvabex.session.SessionInfo;
import com.zenrimex.cyvabex.utils.JTPermissions;
import com.zenrimex.cyvabex.utils.ToastUtils;

/**
 * A conference's screen: ConfRootPresenter follows the ConfInfo's state and this shows the
 * matching page (the conference, the invitee's waiting page, redial) or the reason it ends.
 */
public class ConfActivity extends SessionActivity implements IConfRootView {

    public RelativeLayout mRootView;

    public ConfInfo confInfo;
    public ConfRootPresenter presenter;
    public BaseConfFragment currentFragment;
    public boolean isHalf;
    public int halfScreenHeight;

    public static void show(Context context, SessionInfo sessionInfo) {
        launch(context, sessionInfo);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_conf;
    }

    @Override
    public boolean onPreCreate(@Nullable Bundle savedInstanceState) {
        // onDidCreate, onStart and onDestroy build on confInfo, so a missing conference stops
        // here.
        confInfo = ConfManager.getInstance().getConfInfo(getSessionId());
        // The conference may have ended before the screen came up.
        if (confInfo == null) {
            finish();
            return false;
        }
        return true;
    }

    @Override
    public void onDidCreate(@Nullable Bundle savedInstanceState) {
        // The presenter is built only after onPreCreate found a non-null confInfo.
        presenter = new ConfRootPresenter(confInfo);
        presenter.registerCallback();
        presenter.onAttachView(this);
        // This screen now shows the conference, so the floating window is removed.
        presenter.dismissFloatWindow();
        presenter.updateGroupInfo();
        presenter.checkPermission();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // presenter is null when onPreCreate finished the screen, so every use checks it.
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onDestroy() {
        if (presenter != null) {
            // Callbacks are removed before the view is detached, so no late callback reaches a
            // destroyed screen.
            presenter.unregisterCallback();
            presenter.onDetachView();
        }
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // Back goes first to the current page, then to the presenter. Only when neither handles it
        // does the default close the screen.
        if (currentFragment != null && currentFragment.supportBackPressed()) {
            return;
        }
        if (presenter != null && presenter.supportBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    public ConfInfo getConfInfo() {
        return confInfo;
    }

    public boolean isHalf() {
        return isHalf;
    }

    public int getHalfScreenHeight() {
        return halfScreenHeight;
    }

    public BaseConfFragment getCurrentFragment() {
        return currentFragment;
    }

    /** Hides the status bar, and the navigation bar too when hideNavigation is true. */
    public void showFullScreen(boolean hideNavigation) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        // Swiping shows the hidden bars only for a while, then they hide again.
        controller.setSystemBarsBehavior(WindowInsetsControllerCompat.BEHAVIOR_SHOW_TRANSIENT_BARS_BY_SWIPE);
        controller.hide(hideNavigation ? WindowInsetsCompat.Type.systemBars() : WindowInsetsCompat.Type.statusBars());
    }

    /** Shows the status bar again, and the navigation bar too when showNavigation is true. */
    public void exitFullScreen(boolean showNavigation) {
        WindowInsetsControllerCompat controller = WindowCompat.getInsetsController(getWindow(), getWindow().getDecorView());
        controller.show(showNavigation ? WindowInsetsCompat.Type.systemBars() : WindowInsetsCompat.Type.statusBars());
    }

    public final void showFragment(BaseConfFragment fragment) {
        // currentFragment is set before the commit, so the instanceof checks below see the new
        // page at once.
        currentFragment = fragment;
        // commitAllowingStateLoss does not throw after the state is saved. A replacement made then
        // may be lost if the activity is recreated.
        getSupportFragmentManager().beginTransaction().replace(R.id.rl_root_view, fragment).commitAllowingStateLoss();
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void checkVoicePermission() {
        JTPermissions.Companion.requestForVoiceCall(this).subscribe();
    }

    @Override
    public void onShowConfView() {
        // The page is replaced only when another one shows, so repeated state callbacks do not
        // rebuild the same page.
        if (!(currentFragment instanceof ConfFragment)) {
            showFragment(ConfFragment.newInstance());
        }
    }

    @Override
    public void showFailedMessage(@StringRes int textId, @DrawableRes int drawableId) {
        ToastUtils.info(this, textId, drawableId);
    }

    @Override
    public void onShowInviteeWaitingView() {
        if (!(currentFragment instanceof ConfInviteeWaitingFragment)) {
            // Same rule as onShowConfView: an invitee page already shown is kept.
            showFragment(ConfInviteeWaitingFragment.newInstance());
        }
    }

    @Override
    public void onShowRedialView() {
        if (!(currentFragment instanceof ConfRedialFragment)) {
            // Same rule: an existing redial page is kept.
            showFragment(ConfRedialFragment.newInstance());
        }
    }

    @Override
    public void onExit() {
        finish();
    }
}
