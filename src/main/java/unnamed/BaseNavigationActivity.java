package unnamed;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.base.BaseSupportActivity;
import com.zenrimex.cyvabex.rx.lifecycle.ActivityEvent;

import io.reactivex.Observable;

/**
 * A screen of the sign-up and log-in flow: initContent fills it once it is laid out, and its click
 * streams end at a lifecycle event (untilEvent).
 */
public abstract class BaseNavigationActivity extends BaseSupportActivity {

    /** The path a finished log-in or sign-up screen reported ("arg_from_path"). */
    public String fromPath;

    /** This activity's lifecycle events, from CREATE on. */
    public final Observable<ActivityEvent> lifecycleRegistry = lifecycle();

    /**
     * Defaults to the class tag.
     */
    public String getPageName() {
        return getClassTag();
    }

    public String getTitleText() {
        // Null gives the toolbar no title.
        return null;
    }

    @Override
    public String getToolbarTitle() {
        return getTitleText();
    }

    @Override
    public void onCreateContent(@Nullable Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        // Runs after the base class's onCreateContent, so a subclass finds that setup done.
        initContent(savedInstanceState);
    }

    public void initContent(@Nullable Bundle savedInstanceState) {
    }

    /** Emits once when the activity reaches the given event: a stream's takeUntil. */
    public Observable<ActivityEvent> untilEvent(ActivityEvent event) {
        // take(1) completes after the first match, so a takeUntil on it ends its stream once and
        // then lets go.
        return lifecycleRegistry.filter(event::equals).take(1);
    }
}
