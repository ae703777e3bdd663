/*
 * Drives a full log-in on Robolectric: an account is made with AppSteps.signUp, the launch
 * screen's log-in tap yields the intent that builds JTLoginSupportActivity, and its ID page gets
 * first a wrong and then the right password. The refused attempt is checked through the error
 * dialog and the unchanged logged-out state in MtcDelegate and MMKVUtils. The accepted one is
 * checked through the activity's RESULT_OK and the stored user. The same intent and result are
 * then handed back to the launch screen, whose next started activity must be the main screen.
 */
package com.zenrimex.cyvabex.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zenrimex.cyvabex.AppSteps.clickLogIn;
import static com.zenrimex.cyvabex.AppSteps.loginPage;
import static com.zenrimex.cyvabex.AppSteps.pump;
import static com.zenrimex.cyvabex.AppSteps.pumpUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;

import com.cyvabex.ui.MtcDelegate;
import com.google.android.material.navigation.NavigationBarView;
import com.zenrimex.cyvabex.AppSteps;
import com.zenrimex.cyvabex.LaunchTest;
import com.zenrimex.cyvabex.MainSupportActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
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

import java.util.ArrayList;
import java.util.List;
import com.cyvabex.R;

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
    public void logInWithAWrongThenTheRightPasswordReachesTheMainScreen() throws InterruptedException {
        // Sends Robolectric's Android log output to standard output, so the app's logs show in the
        // test output.
        ShadowLog.stream = System.out;
        Application app = RuntimeEnvironment.getApplication();
        // The account has to exist before the launch screen starts, or the right password would be
        // refused too.
        AppSteps.signUp(ID, PASSWORD);
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        // The returned intent is kept: it builds the log-in activity, and later it matches the
        // result delivered back to the launch screen.
        Intent loginIntent = clickLogIn(launch);

        JTLoginSupportActivity login = Robolectric.buildActivity(JTLoginSupportActivity.class, loginIntent).setup().get();
        CyvaBexIdLoginNavFragment page = loginPage(login);
        // Appending "x" makes a password one character off the stored one.
        AppSteps.enter(page, ID, PASSWORD + "x");
        pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());

        Dialog dialog = ShadowDialog.getLatestDialog();
        List<String> texts = new ArrayList<>();
        LaunchTest.collectTexts(dialog.getWindow().getDecorView(), texts);
        System.out.println("[wrong password] dialog shows " + texts);
        assertTrue(texts.toString(), texts.contains(page.getString(R.string.login_error_cyva_bex_id_login_nav_fragment)));
        // Each of these holds only if the refused attempt left nothing behind: the screen stays
        // open, there is no session and no stored user, and the ID field can still be edited for a
        // retry.
        assertFalse(login.isFinishing());
        assertFalse(MtcDelegate.isLogined());
        assertTrue(TextUtils.isEmpty(MMKVUtils.getLoggedUser()));
        assertTrue(page.getBinding().etCyvaBexId.isEnabled());
        // The error dialog is closed before the retry, so it cannot cover the page.
        dialog.dismiss();
        pump();

        // The log-in button lets one tap through in each half second.
        Thread.sleep(600);
        AppSteps.enter(page, ID, PASSWORD);
        // The log-in activity finishing shows that the password was accepted and a result was set.
        pumpUntil(login::isFinishing);
        ShadowActivity shadowLogin = shadowOf(login);
        assertEquals(Activity.RESULT_OK, shadowLogin.getResultCode());
        // onLogin's record of the logged-in account (MtcDelegate.loginOk -> MMKVUtils.setLoggedUser).
        assertTrue(MtcDelegate.isLogined());
        String user = MMKVUtils.getLoggedUser();
        // The stored user only has to end with the ID, so a prefix the app adds does not matter.
        assertTrue(String.valueOf(user), user != null && user.endsWith(ID));
        assertFalse(TextUtils.isEmpty(MMKVUtils.getLoggedUid()));

        // Robolectric matches this intent to the launch screen's earlier start for result and
        // calls its result handler, as the system would when the user returns.
        shadowOf(launch).receiveResult(loginIntent, Activity.RESULT_OK, shadowLogin.getResultIntent());
        pump();
        // getNextStartedActivity takes the start off Robolectric's queue; null here would mean the
        // result led nowhere.
        Intent main = shadowOf(launch).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainSupportActivity.class.getName(), main.getComponent().getClassName());
        // The extra tells the main screen that it was opened after a log-in.
        assertEquals("login", main.getStringExtra("extra_from"));
        assertTrue(launch.isFinishing());
        // The main screen opens for the signed-in account with its four tabs.
        Activity home = Robolectric.buildActivity(MainSupportActivity.class, main).setup().get();
        pump();
        NavigationBarView tabs = home.findViewById(com.cyvabex.R.id.bottom_navigation_bar);
        assertEquals(4, tabs.getMenu().size());
    }
}
