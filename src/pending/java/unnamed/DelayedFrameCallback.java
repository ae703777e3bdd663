package unnamed;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;

import androidx.profileinstaller.ProfileInstallerInitializer;

import java.util.Random;

/**
 * Frame callback with two modes.
 *
 * <p>In mode 0 {@link #doFrame(long)} runs the supplied {@link Runnable} synchronously. In mode 1 it
 * posts a task for the supplied {@link Context} to the main looper after a randomised delay.</p>
 */
public final class DelayedFrameCallback implements Choreographer.FrameCallback {
    public final int mode; // 0 or 1
    public final Object target; // Runnable or Context

    public DelayedFrameCallback(Runnable action) {
        this.mode = 0;
        this.target = action;
    }

    public DelayedFrameCallback(ProfileInstallerInitializer unused, Context context) {
        this.mode = 1;
        this.target = context;
    }

    @Override
    public final void doFrame(long ignored) {
        switch (mode) {
            case 0:
                ((Runnable) target).run();
                break;

            default: {
                Context context = (Context) target;
                Handler handler;
                if (Build.VERSION.SDK_INT >= 28) {
                    // On API 28 and above an async handler posts without waiting on sync barriers.
                    handler = Handler.createAsync(Looper.getMainLooper());
                } else {
                    handler = new Handler(Looper.getMainLooper());
                }

                // Math.max(1000, 1) is 1000, so the delay is 5000 to 5999 ms.
                int randomDelay = new Random().nextInt(Math.max(1000, 1));
                handler.postDelayed(new ContextTask(context, 6), randomDelay + 5000);
                break;
            }
        }
    }

}
