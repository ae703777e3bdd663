/*
 * Helpers the Robolectric tests call to drive the app. pump and pumpUntil advance the main looper
 * in 20 ms steps while polling a condition against a 20-second wall-clock deadline, and await,
 * settle and the log-in helpers are built on them. signUp creates an engine account and logs it
 * out again. logIn walks the launch, log-in and main screens in order (clickLogIn, loginPage,
 * enter, then the result handed back to the launch screen) and keeps the main screen in the static
 * home field. endProcess destroys and clears that field, together with Picasso's singleton,
 * between test methods.
 */
package com.zenrimex.cyvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.cyvabex.cloud.lemon.MtcUe;
import com.cyvabex.ui.MtcDelegate;
import com.squareup.picasso.Picasso;
import com.zenrimex.cyvabex.conf.ConfActivity;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.mmkv.MMKVUtils;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.realm.RealmTask;
import com.zenrimex.cyvabex.rx.RxMtcDelegate;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import io.reactivex.Observable;
import unnamed.LoginSupportFragment;

/**
 * The steps the tests share: running the main looper while the app's threads work, making accounts on the
 * engine stand-in as the app's ID sign-up makes them, and logging in through the app's own log-in screens.
 */
public final class AppSteps {

    /** The main screen that logIn started, until endProcess destroys it. */
    private static ActivityController<MainSupportActivity> home;

    private AppSteps() {
    }

    /** An account the engine stand-in knows: its ID, uid and uri. */
    public static final class Account {
        public final String id;
        public final String uid;
        public final String uri;

        Account(String id, String uid, String uri) {
            this.id = id;
            this.uid = uid;
            this.uri = uri;
        }
    }

    /**
     * Makes an account as the app's ID sign-up makes it (RxMtcDelegate.signUp, then RxMtcDelegate.login), with
     * the records its sign-up guide pages leave (the theme and app-icon guides shown), and logs it out again.
     */
    public static Account signUp(String id, String password) {
        Application app = RuntimeEnvironment.getApplication();
        // The engine must report ready before the sign-up chain is subscribed.
        pumpUntil(MtcDelegate::isReady);
        // assertTrue takes the chain's first value, so the login after sign-up must emit true; an
        // error in either step fails inside await.
        assertTrue(await(RxMtcDelegate.signUp(app, id, password).flatMap(created -> RxMtcDelegate.login(app))));
        assertTrue(MtcDelegate.isLogined());
        // The uid and uri are read from the engine while the account is still logged in.
        Account account = new Account(id, MtcUe.Mtc_UeGetUid(), MtcUe.Mtc_UeGetUri());
        // The profile is kept under the logged-in uid once the login has loaded it: the records go in after that.
        pumpUntil(() -> account.uid.equals(ProfileManager.getInstance().uid));
        // settle drains queued Realm work and main-looper posts before the guide records are
        // written.
        settle();
        ProfileManager.getInstance().putInt(261015, "themeGuideShownVersion");
        ProfileManager.getInstance().putInt(261014, "appIconGuideShownVersion");
        // The logout is waited on until the engine reports it; after that, the stored logged user
        // must be empty.
        MtcDelegate.logout();
        pumpUntil(() -> !MtcDelegate.isLogined());
        assertTrue(TextUtils.isEmpty(MMKVUtils.getLoggedUser()));
        return account;
    }

    /**
     * Logs the account in as a user does, from the launch screen: its "Log in", the ID log-in page with the ID and
     * password, and the launch screen's answer, which starts the main screen. Returns the main screen, set up.
     */
    public static MainSupportActivity logIn(String id, String password) {
        // setup takes the activity through create, start, resume and visible.
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        Intent loginIntent = clickLogIn(launch);
        JTLoginSupportActivity login = Robolectric.buildActivity(JTLoginSupportActivity.class, loginIntent).setup().get();
        enter(loginPage(login), id, password);
        // Robolectric does not carry results between activities, so once the log-in screen
        // finishes, its result code and intent are handed to the launch screen by hand.
        pumpUntil(login::isFinishing);
        ShadowActivity shadowLogin = shadowOf(login);
        assertEquals(Activity.RESULT_OK, shadowLogin.getResultCode());
        shadowOf(launch).receiveResult(loginIntent, Activity.RESULT_OK, shadowLogin.getResultIntent());
        pump();
        // The launch screen answers the result by starting the main screen, which is read from its
        // started-activity queue.
        Intent main = shadowOf(launch).getNextStartedActivity();
        assertNotNull(main);
        assertEquals(MainSupportActivity.class.getName(), main.getComponent().getClassName());
        // The controller, not just the activity, is kept so that endProcess can later pause, stop
        // and destroy it.
        home = Robolectric.buildActivity(MainSupportActivity.class, main).setup();
        pump();
        return home.get();
    }

    /** Clicks the launch screen's "Log in" and returns the log-in screen it starts for its result (request 5). */
    public static Intent clickLogIn(LaunchActivity launch) {
        // Pumping first lets the launch screen finish what it posted before the click.
        pump();
        launch.thirdText.performClick();
        // peek leaves the intent queued; the get that follows removes it.
        pumpUntil(() -> shadowOf(launch).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult started = shadowOf(launch).getNextStartedActivityForResult();
        assertEquals(JTLoginSupportActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(5, started.requestCode);
        return started.intent;
    }

    /** The ID log-in page: the nav graph's start page in the log-in screen's root fragment. */
    public static CyvaBexIdLoginNavFragment loginPage(JTLoginSupportActivity login) {
        pump();
        LoginSupportFragment root = null;
        // If several LoginSupportFragments are listed, the last one wins.
        for (Fragment f : login.getSupportFragmentManager().getFragments()) {
            if (f instanceof LoginSupportFragment) {
                root = (LoginSupportFragment) f;
            }
        }
        assertNotNull("no LoginSupportFragment", root);
        // The page sits two managers down: the root's child container fragment_create holds the
        // host, and that host's primary navigation fragment is the current page.
        FragmentManager hostChildren = root.getChildFragmentManager()
                .findFragmentById(com.cyvabex.R.id.fragment_create).getChildFragmentManager();
        Fragment page = hostChildren.getPrimaryNavigationFragment();
        assertTrue(String.valueOf(page), page instanceof CyvaBexIdLoginNavFragment);
        return (CyvaBexIdLoginNavFragment) page;
    }

    /** Types the ID and password into the log-in page and taps its log-in button. */
    public static void enter(CyvaBexIdLoginNavFragment page, String id, String password) {
        page.getBinding().etCyvaBexId.setText(id);
        page.getBinding().etPassword.setText(password);
        // The pump lets the page react to the new text before the button's enabled state is
        // checked; a disabled button fails here instead of silently ignoring the click.
        pump();
        assertTrue(page.getBinding().plbLogin.isEnabled());
        page.getBinding().plbLogin.performClick();
    }

    /** Runs the main looper for 20 ms of its clock. */
    public static void pump() {
        // idleFor advances the looper's own clock by 20 ms and runs whatever falls due, with no
        // real waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
    }

    /** Runs the main looper while the app's background steps (the engine's hops, Rx's threads) finish. */
    public static void pumpUntil(BooleanSupplier done) {
        // The deadline uses the real clock because the awaited work runs on real threads; it is
        // checked only after each pump and condition test.
        long end = System.currentTimeMillis() + 20000;
        while (true) {
            pump();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            try {
                // A real 20 ms sleep gives the background threads time to post their answers
                // before the next pump.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the Realm thread finish what was queued, then the main looper run what it posted. */
    public static void settle() {
        // Three rounds let work that each side queues for the other be drained in turn.
        for (int i = 0; i < 3; i++) {
            CountDownLatch done = new CountDownLatch(1);
            // The latch task is queued behind the pending work, so its count-down shows the
            // executor has reached that point; the await fails after 10 seconds.
            RealmTask.getDefaultExecutor().execute(done::countDown);
            try {
                assertTrue(done.await(10, TimeUnit.SECONDS));
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The first fragment of the class under the activity's fragments. */
    public static <T extends Fragment> T find(FragmentActivity activity, Class<T> type) {
        return find(activity.getSupportFragmentManager().getFragments(), type);
    }

    /**
     * Depth-first search: each fragment is tested before its children, so a match in an earlier
     * branch wins over one in a later branch; returns null when nothing matches.
     */
    private static <T extends Fragment> T find(List<Fragment> fragments, Class<T> type) {
        for (Fragment fragment : fragments) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
            T child = find(fragment.getChildFragmentManager().getFragments(), type);
            if (child != null) {
                return child;
            }
        }
        return null;
    }

    /** The first value of a chain that works on other threads and answers on the main looper. */
    public static <T> T await(Observable<T> source) {
        AtomicReference<T> value = new AtomicReference<>();
        AtomicReference<Throwable> error = new AtomicReference<>();
        // firstElement keeps only the first item; a chain that completes empty sets neither
        // reference, so pumpUntil times out.
        source.firstElement().subscribe(value::set, error::set);
        pumpUntil(() -> value.get() != null || error.get() != null);
        if (error.get() != null) {
            throw new AssertionError(error.get());
        }
        return value.get();
    }

    /**
     * Ends the test's "process": JApplication.onCreate runs again for each test method in a JVM and sets
     * Picasso's process-wide singleton, which may be set once per process (as on a device); the main screen that
     * logIn started is destroyed, so its pages' subscriptions to the event bus don't answer the next test's events.
     * Call it in an {@code @After} of a test class with several methods.
     */
    public static void endProcess() {
        // Only the main screen that logIn built is destroyed; if it is already destroyed, it is
        // just forgotten.
        if (home != null) {
            if (!home.get().isDestroyed()) {
                home.pause().stop().destroy();
                pump();
            }
            home = null;
        }
        try {
            // Clearing Picasso's private singleton field by reflection lets the next test's
            // onCreate set it again; if the field is missing, the test fails.
            Field singleton = Picasso.class.getDeclaredField("singleton");
            singleton.setAccessible(true);
            singleton.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** The conference screen the app started last, created. */
    public static ConfActivity confScreen(Application app) throws Exception {
        AtomicReference<Intent> next = new AtomicReference<>();
        pumpUntil(() -> {
            Intent i = shadowOf(app).getNextStartedActivity();
            // Any intent started along the way is consumed, but only one whose class name begins
            // with ConfActivity's name is kept, which also matches its subclasses.
            if (i != null && i.getComponent().getClassName().startsWith(ConfActivity.class.getName())) {
                next.set(i);
            }
            return next.get() != null;
        });
        // The started class is loaded by name and must extend ConfActivity, otherwise asSubclass
        // throws.
        Class<? extends ConfActivity> type = Class.forName(next.get().getComponent().getClassName()).asSubclass(ConfActivity.class);
        ConfActivity screen = Robolectric.buildActivity(type, next.get()).setup().get();
        pump();
        return screen;
    }
}
