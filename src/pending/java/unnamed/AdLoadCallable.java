/*
 * Callable that captures a loader together with a context, a name, a view and an activity, and
 * defers one loader call until it is run. The type given at construction picks the call: 0 runs
 * loader.e and any other value runs loader.f, each with the same four arguments.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.util.concurrent.Callable;

public final class AdLoadCallable implements Callable {

    public final dramerex.m03 loader;
    public final Context context;
    public final String name;
    public final View view;
    public final Activity activity;
    public final int type;

    public AdLoadCallable(dramerex.m03 loader, Context context, String name, View view, Activity activity, int type) {
        this.type = type;
        this.loader = loader;
        this.context = context;
        this.name = name;
        this.view = view;
        this.activity = activity;
    }

    @Override
    public final Object call() throws AdCallException, AdResultException {
        int type = this.type;
        Activity activity = this.activity;
        View view = this.view;
        String name = this.name;
        Context context = this.context;
        dramerex.m03 loader = this.loader;
        // Only 0 selects e; every other type, negative ones included, falls through to f.
        switch (type) {
            case 0:
                return loader.e(context, name, view, activity);
            default:
                return loader.f(context, name, view, activity);
        }
    }
}
