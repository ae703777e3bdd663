/*
 * Base activity that sets the resolved theme before the framework's creation step and builds a
 * dotted page path from the caller's "arg_from_path" extra plus this page's own segment from
 * getTrackFrom. It then copies that path into every activity it starts through startActivity or
 * startActivityForResult. Each lifecycle step is published into a BehaviorSubject, so
 * observeLifecycle can end an Rx stream at a chosen event. CREATE, START and RESUME are emitted
 * after the matching super call, and PAUSE, STOP and DESTROY before it. Subclasses supply
 * getLogTag and put their setup in onActivityReady, which runs only once super.onCreate has run
 * and the path is set.
 */
package unnamed;

import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;
import com.zenrimex.cyvabex.rx.lifecycle.LifecycleTransformer;
import com.zenrimex.cyvabex.rx.lifecycle.RxLifecycle;
import com.zenrimex.cyvabex.utils.LogUtils;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Menu;

import androidx.appcompat.app.AppCompatActivity;

import com.cyvabex.ui.MtcUtils;

import com.zenrimex.cyvabex.IntermediateJumpEmptyActivity;
import com.zenrimex.cyvabex.JApplication;
import com.zenrimex.cyvabex.events.PagePathTracker;
import com.zenrimex.cyvabex.utils.ExtendContextKt;
import com.cyvabex.R;

import io.reactivex.subjects.BehaviorSubject;

public abstract class BaseTrackActivity extends AppCompatActivity implements PagePathTracker {

    /**
     * Null until initTrackFrom runs inside onCreate; startActivity copies whatever it holds into
     * the child's extras.
     */
    public String mTrackFromPath;
    /**
     * A BehaviorSubject replays its latest event to each new subscriber, so a stream bound late
     * still learns the current lifecycle state.
     */
    public final BehaviorSubject<ActivityEvent> lifecycleRegistry = BehaviorSubject.create();

    @Override
    public final String getTrackFromPath() {
        return mTrackFromPath;
    }

    public final void logInfo(String s) {
        LogUtils.printLog(3, getLogTag(), s);
    }

    /**
     * Only IntermediateJumpEmptyActivity instances answer false, and onCreate then leaves their
     * theme alone.
     */
    public boolean isNotUriActivity() {
        return !(this instanceof IntermediateJumpEmptyActivity);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be set before super.onCreate runs in dispatchCreate, or it won't apply to
        // inflated views; the URI (intermediate jump) activity keeps its own theme.
        if (isNotUriActivity()) {
            // (resolveThemes(this).noActionBarTheme: the theme the manager resolves for this activity, its style.)
            setTheme(ThemeManagerHolder.DEFAULT.getTheme(this).styleResId);
        }
        dispatchCreate(savedInstanceState);
        // The base initTrackFrom returns true, so onActivityReady runs; a subclass override that
        // returns false skips it.
        if (initTrackFrom(savedInstanceState)) {
            onActivityReady(savedInstanceState);
        }
    }

    public void onActivityReady(Bundle savedInstanceState) {
    }

    /**
     * Sends the whole task to the background. If that throws, it falls back to the normal back
     * dispatch and returns false so the caller knows the task was not moved.
     */
    public final boolean moveToBackSafely() {
        try {
            moveTaskToBack(true);
            return true;
        } catch (Throwable e) {
            LogUtils.e(getLogTag(), "onMoveToBackPressed fail", e);
            getOnBackPressedDispatcher().onBackPressed();
            return false;
        }
    }

    /**
     * Tablets keep an unspecified orientation; phones are held to portrait, which may still flip
     * between the two portrait directions depending on the user's setting.
     */
    public int getDefaultOrientation() {
        return JApplication.isPad ? ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED : ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT;
    }

    public boolean initTrackFrom(Bundle savedInstanceState) {
        String fromPath = getIntent().getStringExtra("arg_from_path");
        // Example: a caller path of "home" with a segment of "vip" gives "home.vip"; with no extra
        // the path is just "vip".
        if (fromPath == null) {
            mTrackFromPath = getTrackFrom();
        } else {
            mTrackFromPath = fromPath + "." + getTrackFrom();
        }
        // (WindowFullscreenHelper.apply(this): lost, in no source; no site shows what it sets on the
        // window, so the window keeps its theme's settings.)
        setRequestedOrientation(getDefaultOrientation());
        return true;
    }

    @Override
    public final void recreate() {
        super.recreate();
        // Theme state is reset only while the process is in the active state.
        // (AppState.ACTIVE == ProcessUtils.getState(): the process in the foreground, as JApplication tracks it.)
        if (JApplication.isForeground()) {
            // The reset follows super.recreate and is skipped while the process is not in the
            // foreground.
            ThemeManagerHolder.DEFAULT.reset();
        }
    }

    public abstract String getLogTag();

    @Override
    public void onStart() {
        super.onStart();
        // START goes out after super.onStart, so subscribers see it only once the activity has
        // really started.
        lifecycleRegistry.onNext(ActivityEvent.START);
    }

    @Override
    public void onResume() {
        // Resume goes through dispatchResume so RESUME is emitted after the framework call; the
        // foreground tracker is told only when debug flags are on.
        dispatchResume();
        if (DebugFlags.enabled) {
            ForegroundTracker.onActivityResumed(this);
        }
    }

    @Override
    public void onPause() {
        dispatchPause();
        if (DebugFlags.enabled) {
            ForegroundTracker.onActivityPaused(this);
        }
    }

    @Override
    public void onStop() {
        // STOP is emitted before super.onStop, so streams bound until STOP are disposed while the
        // activity is still started.
        lifecycleRegistry.onNext(ActivityEvent.STOP);
        super.onStop();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Menu icons take the theme's action-menu tint, except in foldable mode, where they keep
        // their own colors.
        if (!ThemeUtils.isFoldableMode(this)) {
            MtcUtils.tintMenuItemIcons(menu, ExtendContextKt.getAttrColor(this, R.attr.cyvabexActionMenuIconTint));
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public final void startActivity(Intent intent) {
        // This overwrites any path the caller put in the intent, so the child builds on this
        // page's full path. If this runs before onCreate, null is stored, and the child's path is
        // then only its own segment.
        intent.putExtra("arg_from_path", mTrackFromPath);
        super.startActivity(intent);
    }

    @Override
    public final void startActivityForResult(Intent intent, int requestCode) {
        intent.putExtra("arg_from_path", mTrackFromPath);
        super.startActivityForResult(intent, requestCode);
    }

    @Override
    public void onDestroy() {
        lifecycleRegistry.onNext(ActivityEvent.DESTROY);
        super.onDestroy();
    }

    /**
     * The returned transformer ends the bound stream when lifecycleRegistry emits the target
     * event.
     */
    public final LifecycleTransformer observeLifecycle(ActivityEvent target) {
        return RxLifecycle.bindUntilEvent(lifecycleRegistry, target);
    }

    public final void dispatchCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lifecycleRegistry.onNext(ActivityEvent.CREATE);
    }

    public final void dispatchResume() {
        super.onResume();
        lifecycleRegistry.onNext(ActivityEvent.RESUME);
    }

    public final void dispatchPause() {
        // PAUSE is emitted before the framework pause, mirroring the order used for STOP and
        // DESTROY.
        lifecycleRegistry.onNext(ActivityEvent.PAUSE);
        super.onPause();
    }
}
