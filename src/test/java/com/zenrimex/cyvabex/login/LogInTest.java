package com.zenrimex.cyvabex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.cyvabex.ui.MtcDelegate;
import com.google.android.material.navigation.NavigationBarView;
import com.zenrimex.cyvabex.LaunchTest;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.rx.RxMtcDelegate;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.function.BooleanSupplier;

import unnamed.LoginSupportFragment;

/**
 * The log-in path: the launch screen's "Log in" opens the log-in screen, the ID log-in page logs the
 * account in on the engine stand-in with its password, and the launch screen goes on to the main
 * screen. The account is made first by the app's sign-up call (RxMtcDelegate.signUp).
 */
@RunWith(RobolectricTestRunner.class)
public class LogInTest {

    private static final String ID = "robin2048";
    private static final String PASSWORD = "Secret2048";

    /**
     * A wrong password first: the engine refuses it, the page shows the app's log-in error and the app stays
     * logged out. Then the right one: the account is logged in, the log-in screen returns its result and the
     * launch screen starts the main screen.
     */
    @Test
    public void logInWithAWrongThenTheRightPasswordReachesTheMainScreen() {
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        signUp(app);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent loginIntent = clickLogIn(launch);

        JTLoginSupportActivity login = Robolectric.buildActivity(JTLoginSupportActivity.class, loginIntent).setup().get();
        CyvaBexIdLoginNavFragment page = loginPage(login);
        logIn(page, PASSWORD + "x");
        pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        LaunchTest.collectTexts(dialog.getWindow().getDecorView(), texts);
        System.out.println("[wrong password] dialog shows " + texts);
        assertTrue(texts.toString(), texts.contains(page.getString(2132017677)));
        assertFalse(login.isFinishing());
        assertFalse(MtcDelegate.isLogined());
        assertTrue(TextUtils.isEmpty(MMKVUtils.getLoggedUser()));
        assertTrue(page.getBinding().etCyvaBexId.isEnabled());
        dialog.dismiss();
        pump();

        logIn(page, PASSWORD);
        pumpUntil(login::isFinishing);
        ShadowActivity shadowLogin = shadowOf(login);
        assertEquals(Activity.RESULT_OK, shadowLogin.getResultCode());
        // onLogin's record of the logged-in account (MtcDelegate.loginOk -> MMKVUtils.setLoggedUser).
        assertTrue(MtcDelegate.isLogined());
        String user = MMKVUtils.getLoggedUser();
        assertTrue(String.valueOf(user), user != null && user.endsWith(ID));
        assertFalse(TextUtils.isEmpty(MMKVUtils.getLoggedUid()));

        shadowOf(launch).receiveResult(loginIntent, Activity.RESULT_OK, shadowLogin.getResultIntent());
        pump();
        Intent main = shadowOf(launch).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainSupportActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("login", main.getStringExtra("extra_from"));
        assertTrue(launch.isFinishing());
        // The main screen opens for the signed-in account with its four tabs.
        Activity home = Robolectric.buildActivity(MainSupportActivity.class, main).setup().get();
        pump();
        NavigationBarView tabs = home.findViewById(com.cyvabex.R.id.bottom_navigation_bar);
        assertEquals(4, tabs.getMenu().size());
    }

    /**
     * The account, made as the app's ID sign-up makes it (CyvaBexIdSignUpBaseIdNavFragment: RxMtcDelegate.signUp,
     * then RxMtcDelegate.login), with the records its sign-up guide pages leave (the theme and app-icon guides
     * shown), then logged out by the app's log-out, so the launch screen starts logged out.
     */
    private static void signUp(Application app) {
        pumpUntil(MtcDelegate::isReady);
        AtomicBoolean done = new AtomicBoolean();
        RxMtcDelegate.signUp(app, ID, PASSWORD)
                .flatMap(created -> RxMtcDelegate.login(app))
                .subscribe(ok -> done.set(ok), e -> {
                    throw new AssertionError(e);
                });
        pumpUntil(done::get);
        assertTrue(MtcDelegate.isLogined());
        ProfileManager.getInstance().putInt(261015, "themeGuideShownVersion");
        ProfileManager.getInstance().putInt(261014, "appIconGuideShownVersion");
        MtcDelegate.logout();
        pumpUntil(() -> !MtcDelegate.isLogined());
        assertTrue(TextUtils.isEmpty(MMKVUtils.getLoggedUser()));
    }

    /** Clicks the launch screen's "Log in" and answers the log-in screen it starts for its result. */
    private static Intent clickLogIn(LaunchActivity launch) {
        pump();
        System.out.println("[log in] engine state " + MtcDelegate.getState());
        launch.thirdText.performClick();
        long end = System.currentTimeMillis() + 5000;
        while (shadowOf(launch).peekNextStartedActivityForResult() == null && System.currentTimeMillis() < end) {
            pump();
        }
        ShadowActivity.IntentForResult started = shadowOf(launch).getNextStartedActivityForResult();
        assertNotNull("no screen started by Log in (engine state " + MtcDelegate.getState() + ")", started);
        assertEquals(JTLoginSupportActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(5, started.requestCode);
        return started.intent;
    }

    /** The ID log-in page: the nav graph's start page in the log-in screen's root fragment. */
    private static CyvaBexIdLoginNavFragment loginPage(JTLoginSupportActivity login) {
        pump();
        LoginSupportFragment root = null;
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginSupportFragment) {
                root = (LoginSupportFragment) f;
            }
        }
        assertNotNull("no LoginSupportFragment", root);
        FragmentManager hostChildren = root.getChildFragmentManager()
                .findFragmentById(com.cyvabex.R.id.fragment_create).getChildFragmentManager();
        Fragment page = hostChildren.getPrimaryNavigationFragment();
        assertTrue(String.valueOf(page), page instanceof CyvaBexIdLoginNavFragment);
        return (CyvaBexIdLoginNavFragment) page;
    }

    private static void logIn(CyvaBexIdLoginNavFragment page, String password) {
        page.getBinding().etCyvaBexId.setText(ID);
        page.getBinding().etPassword.setText(password);
        pump();
        assertTrue(page.getBinding().plbLogin.isEnabled());
        page.getBinding().plbLogin.performClick();
    }

    private static void pump() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper while the app's background steps (the engine's 500 ms hops) finish. */
    private static void pumpUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            pump();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
