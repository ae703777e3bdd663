package unnamed;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.activity.OnBackPressedCallback;

import com.zenrimex.cyvabex.common.BaseActionBarActivity;

import me.yokeyword.fragmentation.ISupportActivity;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportActivityDelegate;
import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;
import com.cyvabex.R;

/**
 * Activity base that hosts a fragment stack through Fragmentation's activity delegate. The
 * library's stack-view debug modes (a shake dialog, a floating bubble) are never set up by the
 * app, so this base shows neither.
 * It is a BaseActionBarActivity (as AppLinkUtils.handleLink's MainSupportActivity test and
 * SuperJsWebView's BaseActionBarActivity check of its host show).
 */
public abstract class BaseSwipeFragment extends BaseActionBarActivity implements ISupportActivity
{
    public final SupportActivityDelegate helper;
    
    public BaseSwipeFragment() {
        this.helper = new SupportActivityDelegate(this);
    }

    @Override
    public SupportActivityDelegate getSupportDelegate() {
        return helper;
    }
    
    @Override
    public boolean onActivityCreate(final Bundle bundle) {
        // The animator must exist before super runs, since fragment restoring may use it.
        helper.onCreate();
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                dispatchBackPressed();
            }
        });
        super.onActivityCreate(bundle);
        return true;
    }
    
    /** Back goes to the visible fragment first, and else to onBackPressedSupport. */
    public void dispatchBackPressed() {
        helper.onBackPressed();
    }

    @Override
    public void onBackPressedSupport() {
        popOrFinish();
    }

    public void popOrFinish() {
        // With one entry or none left, the activity finishes instead of popping its last fragment.
        if (getSupportFragmentManager().getBackStackEntryCount() > 1) {
            helper.pop();
            return;
        }
        finishAfterTransition();
    }
    
    public final void loadRootFragment(final int containerId, final ISupportFragment page) {
        // Always loads into the fixed container R.id.create_content; the containerId argument is not used.
        helper.loadRootFragment(R.id.create_content, page);
    }
    
    /** The stack's animator: the subclass's createFragmentAnimator, else a vertical one. */
    @Override
    public FragmentAnimator onCreateFragmentAnimator() {
        FragmentAnimator animator = createFragmentAnimator();
        return animator != null ? animator : new DefaultVerticalAnimator();
    }
    
    public final void startFragmentClass(final Class clazz, final boolean flag, final Runnable runnable, final int animation) {
        // The arguments after the class are not used: this always pops to the class, inclusive.
        helper.popTo(clazz, true, null, 0);
    }
    
    @Override
    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        boolean dispatchTouchEvent;
        try {
            dispatchTouchEvent = super.dispatchTouchEvent(motionEvent);
        }
        catch (final IllegalArgumentException ex) {
            // a failed dispatch counts as not handled
            dispatchTouchEvent = false;
        }
        if (!dispatchTouchEvent) {
            return false;
        }
        return true;
    }
}
