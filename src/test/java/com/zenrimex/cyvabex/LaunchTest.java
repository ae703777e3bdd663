package com.zenrimex.cyvabex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.content.Intent;

import com.zenrimex.cyvabex.ui.splash.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: Robolectric creates the manifest's Application, whose onCreate runs through, and finds its launcher. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    @Test
    public void manifestApplicationStartsAndItsLauncherIsTheSplash() {
        Application app = RuntimeEnvironment.getApplication();
        assertSame(app, JApplication.instance);

        Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(SplashActivity.class.getName(), launcher.getComponent().getClassName());
    }
}
