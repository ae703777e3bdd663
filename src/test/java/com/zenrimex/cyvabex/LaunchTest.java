/*
 * Robolectric test of the app's start with no stored account. It builds the launcher activity from
 * the package manager's launch intent, lets the main looper run so the splash starts its next
 * screen, then builds that launch screen and checks that its visible texts include the sign-up and
 * log-in strings. show and collectTexts gather a window's visible texts and save a PNG of it, and
 * the other tests reuse them.
 */
package com.zenrimex.cyvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zenrimex.cyvabex.login.LaunchActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * The start: Robolectric creates the manifest's Application and launches the manifest's launcher. Run it with
 * {@code mvn -B test -Dtest=LaunchTest}: it prints the texts each screen shows and saves
 * target/screenshots/splash.png and launch.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LaunchTest {

    @Test
    public void launcherGoesFromTheSplashToTheLaunchScreenWithNoAccount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Robolectric has already created the manifest's Application, which must be the same
        // object as JApplication.instance.
        assertSame(app, JApplication.instance);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher class is read from the manifest's launch intent rather than named, so
        // whichever activity the manifest marks as launcher is tested.
        Class<? extends Activity> splashClass =
                Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class);
        Activity splash = Robolectric.buildActivity(splashClass, launcher).setup().get();
        show("splash", splash);
        // Idling runs what the splash posted, including the start of the screen checked next.
        shadowOf(Looper.getMainLooper()).idle();

        // A null result here, meaning nothing was started, fails the next line with a
        // NullPointerException.
        Intent next = shadowOf(app).getNextStartedActivity();
        assertEquals(LaunchActivity.class.getName(), next.getComponent().getClassName());
        Activity launch = Robolectric.buildActivity(LaunchActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        List<String> texts = show("launch", launch);
        // Both strings are resolved through the activity, so the check holds in whatever locale
        // the test runs.
        assertTrue(texts.toString(), texts.contains(launch.getString(com.cyvabex.R.string.Sign_up))
                && texts.contains(launch.getString(com.cyvabex.R.string.Log_in)));
    }

    /** Prints the texts the activity's window shows and saves its screenshot under target/screenshots. */
    public static List<String> show(String name, Activity activity) throws IOException {
        System.out.println("[" + name + "] " + activity.getClass().getName());
        return show(name, activity.getWindow().getDecorView());
    }

    /** Prints the texts under the window's root view and saves its screenshot under target/screenshots. */
    public static List<String> show(String name, View root) throws IOException {
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("[" + name + "] shows " + texts);
        // A view that has not been laid out has zero size; no screenshot is saved then, since
        // createBitmap rejects a zero width or height.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            // The path is relative to the working directory; the result of mkdirs is ignored, so a
            // failure only shows when the stream is opened.
            File dir = new File("target/screenshots");
            dir.mkdirs();
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                // PNG is lossless, so the quality of 100 has no effect.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return texts;
    }

    /** Adds the texts of the visible text views under the view, in layout order. */
    public static void collectTexts(View view, List<String> texts) {
        // An invisible or gone view hides its whole subtree, so the walk stops there.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are skipped; TextView subclasses such as buttons and edit fields count too.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
