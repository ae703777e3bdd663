package unnamed;

import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import me.yokeyword.fragmentation.anim.DefaultVerticalAnimator;
import me.yokeyword.fragmentation.anim.FragmentAnimator;

/**
 * Activity base that sends fragment navigation through a queued transaction helper.
 */
public abstract class BaseSwipeFragment extends BaseSupportActivity
{
    public final ActivityDelegate helper;
    
    /**
     * Back pops animate and touches pass through until the flags say otherwise.
     */
    public BaseSwipeFragment() {
        final ActivityDelegate delegate = new ActivityDelegate();
        delegate.popWithoutAnimation = false;
        delegate.touchEnabled = true;
        delegate.support = this;
        delegate.activity = this;
        final StackDebugHelper debugHelper = new StackDebugHelper();
        debugHelper.activity = this;
        delegate.debugHelper = debugHelper;
        this.helper = delegate;
    }
    
    @Override
    public boolean onActivityCreate(final Bundle bundle) {
        final ActivityDelegate helper = this.helper;
        // Transactions and the animator must exist before super runs, since fragment restoring may
        // use them.
        helper.transactions = helper.createTransactions();
        helper.fragmentAnimator = ((BaseSwipeFragment)helper.support).onCreateFragmentAnimator();
        final StackDebugHelper debugHelper = (StackDebugHelper)helper.debugHelper;
        // In mode 1 a sensor listener is registered, and onDestroy unregisters it.
        if (FragmentationConfig.getDefault().mode == 1) {
            final SensorManager sensorManager = (SensorManager)debugHelper.activity.getSystemService("sensor");
            debugHelper.sensorManager = sensorManager;
            sensorManager.registerListener(debugHelper, sensorManager.getDefaultSensor(1), 3);
        }
        BackPressedCallbacks.addCallback(this.getOnBackPressedDispatcher(), this, new DispatchFunction3(this, 6));
        super.onActivityCreate(bundle);
        return true;
    }
    
    public void dispatchBackPressed() {
        final ActivityDelegate helper = this.helper;
        ((ActionQueue)((FragmentTransactions)helper.transactions).actionQueue).enqueue(new BackAction(helper, ((BaseSwipeFragment)helper.activity).getSupportFragmentManager()));
    }
    
    public void popOrFinish() {
        final ActivityDelegate helper = this.helper;
        final BaseSwipeFragment activity = (BaseSwipeFragment)helper.activity;
        // With one entry or none left, the activity finishes instead of popping its last fragment.
        if (activity.getSupportFragmentManager().getBackStackEntryCount() > 1) {
            final FragmentTransactions transactions = (FragmentTransactions)helper.transactions;
            final FragmentManager fragmentManager = activity.getSupportFragmentManager();
            transactions.enqueue(fragmentManager, new PopAction(transactions, fragmentManager, fragmentManager));
            return;
        }
        activity.finishAfterTransition();
    }
    
    public final void loadRootFragment(final int containerId, final SupportPage page) {
        final ActivityDelegate helper = this.helper;
        final FragmentTransactions transactions = (FragmentTransactions)helper.transactions;
        final FragmentManager fragmentManager = ((BaseSwipeFragment)helper.activity).getSupportFragmentManager();
        // Always loads into the fixed container 2131362649; the containerId argument is not used.
        transactions.enqueue(fragmentManager, new LoadRootAction(transactions, fragmentManager, 2131362649, page, fragmentManager, true, false));
    }
    
    public FragmentAnimator onCreateFragmentAnimator() {
        return new DefaultVerticalAnimator();
    }
    
    public final void startFragmentClass(final Class clazz, final boolean flag, final Runnable runnable, final int animation) {
        final ActivityDelegate helper = this.helper;
        final FragmentTransactions transactions = (FragmentTransactions)helper.transactions;
        final String name = clazz.getName();
        final FragmentManager fragmentManager = ((BaseSwipeFragment)helper.activity).getSupportFragmentManager();
        transactions.enqueue(fragmentManager, new PopToAction(transactions, fragmentManager, name, true, fragmentManager, 0, null));
    }
    
    @Override
    public boolean dispatchTouchEvent(final MotionEvent motionEvent) {
        // When touch is disabled every event is reported as handled and never dispatched.
        if (this.helper.touchEnabled) {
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
        }
        return true;
    }
    
    @Override
    public void onDestroy() {
        // Unregisters only if a listener was registered in onActivityCreate.
        final StackDebugHelper debugHelper = (StackDebugHelper)this.helper.debugHelper;
        final SensorManager sensorManager = debugHelper.sensorManager;
        if (sensorManager != null) {
            sensorManager.unregisterListener(debugHelper);
        }
        super.onDestroy();
    }
    
    @Override
    public void onPostCreate(final Bundle bundle) {
        super.onPostCreate(bundle);
        final StackDebugHelper debugHelper = (StackDebugHelper)this.helper.debugHelper;
        final int mode = FragmentationConfig.getDefault().mode;
        final CompatActivity activity = debugHelper.activity;
        // In mode 2 a draggable stack icon is pinned to the top end of the content frame.
        if (mode == 2) {
            final View content = activity.findViewById(android.R.id.content);
            if (content instanceof FrameLayout) {
                final ViewGroup group = (FrameLayout)content;
                final ImageView stackView = new ImageView(activity);
                stackView.setImageResource(2131231371);
                final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2);
                params.gravity = 8388613;
                // unit is 18dp in pixels; the top margin is seven units and the drag slop a
                // quarter unit, for example 54 px gives 378 px and 13 px.
                final int unit = (int)TypedValue.applyDimension(1, 18.0F, activity.getResources().getDisplayMetrics());
                params.topMargin = unit * 7;
                params.rightMargin = unit;
                stackView.setLayoutParams(params);
                group.addView(stackView);
                final int touchSlop = unit / 4;
                final DragTouchListener touchListener = new DragTouchListener();
                touchListener.downX = 0.0F;
                touchListener.downY = 0.0F;
                touchListener.view = stackView;
                touchListener.touchSlop = touchSlop;
                stackView.setOnTouchListener(touchListener);
                stackView.setOnClickListener(new ViewClickHandler(debugHelper, 7));
            }
        }
    }
}
