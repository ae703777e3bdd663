/*
 * A single test walks the app by synthetic touches. It signs up an account through AppSteps,
 * starts the launcher and moves from screen to screen with tap. tap checks that the control is
 * shown, sized, on the window and is the view that would receive a touch at its centre, then
 * dispatches a down and an up event to the window root. screen pumps, prints the view tree and
 * saves a screenshot, while shownPage and back wait through pumpUntil for a page to appear or be
 * removed.
 */
package com.zenrimex.cyvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static com.zenrimex.cyvabex.AppSteps.loginPage;
import static com.zenrimex.cyvabex.AppSteps.pump;
import static com.zenrimex.cyvabex.AppSteps.pumpUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.navigation.NavigationBarView;
import com.zenrimex.cyvabex.login.LaunchActivity;
import com.zenrimex.cyvabex.ui.addfriend.AddFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.addfriend.FindContactsSupportFragment;
import com.zenrimex.cyvabex.ui.search.SearchFriendsSupportFragment;
import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;
import com.zenrimex.cyvabex.ui.login.JTLoginSupportActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The screens within a few touches of the start, on a phone of 360 by 740 dp: from the launcher's splash to the
 * launch screen, its sign-up and log-in screens, the log-in error dialog, the main screen's four tabs and the
 * friends tab's contacts, add-friends and search pages, and back by the toolbar's arrow. Each
 * step is a touch on the window at the control's centre; a control that is 0 px, off the screen or under another
 * view that takes the touch fails the walk. Prints each screen's views with their places and saves
 * target/screenshots/walk-*.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class ScreenWalkTest {

    @Test
    public void theScreensNearTheStartAreReachedByTouch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The account must exist before the launcher starts; signUp logs it out again, and the
        // launcher is then expected to open the launch screen.
        AppSteps.signUp("walker360", "Walk3600");
        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity splash = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName())
                .asSubclass(Activity.class), launcher).setup().get();
        screen("walk-splash", splash.getWindow().getDecorView());
        pump();
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class, next).setup().get();
        pump();
        View launchRoot = screen("walk-launch", launch.getWindow().getDecorView());

        // Sign up starts the sign-up screen.
        tap(launchRoot, launch.firstText);
        // The sign-up screen may be started with or without a result request, so either queue is
        // accepted.
        pumpUntil(() -> shadowOf(launch).peekNextStartedActivityForResult() != null
                || shadowOf(launch).peekNextStartedActivity() != null);
        ShadowActivity.IntentForResult forResult = shadowOf(launch).getNextStartedActivityForResult();
        Intent signUp = forResult != null ? forResult.intent : shadowOf(launch).getNextStartedActivity();
        // Only the started class name is checked, for the substring SignUp; the sign-up screen
        // itself is never built.
        assertTrue(signUp.getComponent().getClassName(), signUp.getComponent().getClassName().contains("SignUp"));

        // Log in opens the log-in screen; a wrong password shows the error dialog, whose button closes it. The
        // buttons let one tap through in each half second.
        Thread.sleep(600);
        // thirdText must start the log-in screen for a result, which is read the same way
        // clickLogIn reads it.
        tap(launchRoot, launch.thirdText);
        pumpUntil(() -> shadowOf(launch).peekNextStartedActivityForResult() != null);
        Intent loginIntent = shadowOf(launch).getNextStartedActivityForResult().intent;
        JTLoginSupportActivity login = Robolectric.buildActivity(JTLoginSupportActivity.class, loginIntent).setup().get();
        CyvaBexIdLoginNavFragment page = loginPage(login);
        View loginRoot = screen("walk-log-in", login.getWindow().getDecorView());
        // Each field is tapped before setText so the walk proves it can be reached by touch; the
        // text itself is set directly.
        tap(loginRoot, page.getBinding().etCyvaBexId);
        page.getBinding().etCyvaBexId.setText("walker360");
        tap(loginRoot, page.getBinding().etPassword);
        page.getBinding().etPassword.setText("Wrong3600");
        pump();
        tap(loginRoot, page.getBinding().plbLogin);
        // The error dialog appears only after the engine answers on its own threads, so the wait
        // polls the latest dialog Robolectric has recorded.
        pumpUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        View dialogRoot = screen("walk-log-in-error", dialog.getWindow().getDecorView());
        // The OK button is looked up in the dialog's own window, and tap measures it against that
        // window's root.
        tap(dialogRoot, dialogRoot.findViewById(com.cyvabex.R.id.tv_ok));
        pumpUntil(() -> !dialog.isShowing());

        Thread.sleep(600);
        // Only the password is corrected; the ID typed before stays in place.
        page.getBinding().etPassword.setText("Walk3600");
        pump();
        tap(loginRoot, page.getBinding().plbLogin);
        pumpUntil(login::isFinishing);
        // As in logIn, the result is handed back to the launch screen by hand.
        shadowOf(launch).receiveResult(loginIntent, Activity.RESULT_OK, shadowOf(login).getResultIntent());
        pump();
        Intent main = shadowOf(launch).getNextStartedActivity();
        assertEquals(MainSupportActivity.class.getName(), main.getComponent().getClassName());
        MainSupportActivity home = Robolectric.buildActivity(MainSupportActivity.class, main).setup().get();
        pump();

        // Each tab of the bottom bar, touched in turn, is the one chosen.
        View homeRoot = home.getWindow().getDecorView();
        NavigationBarView bar = home.findViewById(com.cyvabex.R.id.bottom_navigation_bar);
        // Items are tapped from last to first, so the loop ends on the first item.
        for (int i = bar.getMenu().size() - 1; i >= 0; i--) {
            int itemId = bar.getMenu().getItem(i).getItemId();
            tap(homeRoot, bar.findViewById(itemId));
            pump();
            // The bar's selected id must follow the touch, not just the fragment that is shown.
            assertEquals(itemId, bar.getSelectedItemId());
            screen("walk-main-tab" + i, homeRoot);
        }

        // The friends tab's Contacts row opens the contacts page, "Add friends" the add-friends page and its search
        // entry the search page; each page's toolbar arrow goes back.
        tap(homeRoot, bar.findViewById(com.cyvabex.R.id.tab_friends));
        // tap ends with a pump, so the friends tab's views exist when tab_contacts is looked up on
        // the whole activity.
        tap(homeRoot, home.findViewById(com.cyvabex.R.id.tab_contacts));
        FindContactsSupportFragment contacts = shownPage(home, FindContactsSupportFragment.class);
        screen("walk-contacts", homeRoot);
        // back returns only once the contacts page has been removed, so the next tap lands on the
        // friends tab.
        back(homeRoot, contacts);
        tap(homeRoot, home.findViewById(com.cyvabex.R.id.btn_find_friends));
        AddFriendsSupportFragment add = shownPage(home, AddFriendsSupportFragment.class);
        screen("walk-add-friends", homeRoot);
        tap(homeRoot, add.getBinding().vtvSearch);
        SearchFriendsSupportFragment search = shownPage(home, SearchFriendsSupportFragment.class);
        screen("walk-search-friends", homeRoot);
        back(homeRoot, search);
        // After going back from search, the add-friends page must be shown again, so back removes
        // only the top page.
        shownPage(home, AddFriendsSupportFragment.class);
    }

    /** Taps the arrow of the page's toolbar; the page is gone. */
    private static void back(View root, Fragment page) {
        Toolbar toolbar = page.requireView().findViewById(com.cyvabex.R.id.toolbar);
        View arrow = null;
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // The last ImageButton child of the toolbar is kept; if there is none, tap fails on a
            // null control.
            arrow = toolbar.getChildAt(i) instanceof ImageButton ? toolbar.getChildAt(i) : arrow;
        }
        tap(root, arrow);
        // isAdded turns false once the page has been removed from its manager.
        pumpUntil(() -> !page.isAdded());
    }

    /** The page of the type once the screen shows it. */
    private static <T extends Fragment> T shownPage(FragmentActivity activity, Class<T> type) {
        AtomicReference<T> page = new AtomicReference<>();
        pumpUntil(() -> {
            page.set(AppSteps.find(activity, type));
            // A page that is found but not yet visible counts as not shown; the lookup is repeated
            // on every poll.
            return page.get() != null && page.get().isVisible();
        });
        return page.get();
    }

    /** Lays the window out, prints its views with their places, saves its picture and returns its root. */
    private static View screen(String name, View root) throws Exception {
        // Pumping first lets pending layout run, so the sizes and places printed are current.
        pump();
        System.out.println("[" + name + "] " + root.getWidth() + "x" + root.getHeight());
        print(root, "  ");
        LaunchTest.show(name, root);
        return root;
    }

    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        // Places are in window coordinates, the same ones tap uses.
        view.getLocationInWindow(at);
        String id = idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + id + " [" + at[0] + "," + at[1] + " "
                + view.getWidth() + "x" + view.getHeight() + "]" + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }

    /** The view's resource id name, where it has one from a package. */
    private static String idName(View view) {
        // Ids with a zero top byte belong to no package, and those and non-positive ids print
        // nothing; for example 42 shifted right by 24 bits is 0.
        if (view.getId() <= 0 || view.getId() >>> 24 == 0) {
            return "";
        }
        try {
            // getResourceEntryName throws a RuntimeException for an id missing from the resources,
            // and the name is then left out.
            return " #" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }

    /**
     * Touches the window at the control's centre: the control is shown, has a size, lies on the window and is the
     * view that takes the touch there (or holds it).
     */
    private static void tap(View root, View control) {
        assertNotNull("no control", control);
        String name = control.getClass().getSimpleName() + idName(control);
        assertTrue(name + " is not shown", control.isShown());
        assertTrue(name + " is 0 px", control.getWidth() > 0 && control.getHeight() > 0);
        int[] at = new int[2];
        control.getLocationInWindow(at);
        // This is the centre in window coordinates: a 100 by 40 px control at 20,300 is touched at
        // 70,320.
        float x = at[0] + control.getWidth() / 2f;
        float y = at[1] + control.getHeight() / 2f;
        // The point must lie inside the root's bounds; a control laid out past the edge or
        // scrolled off fails here.
        assertTrue(name + " is off the window at " + x + "," + y,
                x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight());
        View taker = taker(root, x, y);
        // Walks up the parents from the view that takes the touch: reaching the control passes, so
        // a taker inside the control is accepted, while running out of parents, or having no taker
        // at all, fails as covered.
        for (View v = taker; v != control; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
            assertNotNull(name + " is covered by " + (taker == null ? "nothing" : taker.getClass().getSimpleName()
                    + idName(taker)), v);
        }
        // The up comes 50 ms after the down at the same point, so the pair reads as a tap, not a
        // long press or a move.
        long now = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
        MotionEvent up = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0);
        root.dispatchTouchEvent(down);
        root.dispatchTouchEvent(up);
        // Events from obtain are pooled, and recycle returns them once they have been dispatched.
        down.recycle();
        up.recycle();
        pump();
    }

    /** The view that a touch at the window point goes to: the topmost shown view there that takes touches. */
    private static View taker(View view, float x, float y) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // A view that is not shown or does not contain the point takes nothing, and neither does
        // anything below it.
        if (!view.isShown() || x < at[0] || y < at[1] || x >= at[0] + view.getWidth() || y >= at[1] + view.getHeight()) {
            return null;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are tried from last to first, since by default later children draw above
            // earlier ones.
            for (int i = group.getChildCount() - 1; i >= 0; i--) {
                View found = taker(group.getChildAt(i), x, y);
                if (found != null) {
                    return found;
                }
            }
        }
        // A view takes the touch if it is clickable or long-clickable, or is a focusable TextView
        // such as an edit field; null lets an earlier sibling or the parent be tried instead.
        return view.isClickable() || view.isLongClickable() || view instanceof TextView && view.isFocusable()
                ? view : null;
    }
}
