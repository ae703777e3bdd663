/*
 * Base Fragmentation fragment that forwards lifecycle, visibility and navigation calls to the
 * SupportFragmentDelegate in `delegate`, and wires an optional toolbar. Subclasses supply a class
 * name for logging, a soft-input flag and a toolbar. Create-side callbacks run super before the
 * delegate, while onDestroy and onDestroyView call the delegate first. onViewCreated runs the
 * subclass view hook, then attaches a debounced navigation listener and runs the create and
 * prepare menu hooks on the toolbar's menu. awaitFragmentResult parks a coroutine in
 * pendingResults under a request code, and onFragmentResult removes and resumes it with the
 * delivered result.
 */
package com.zenrimex.cyvabex.base;



import com.cyvabex.ui.MtcUtils;
import com.zenrimex.cyvabex.utils.ExtendFragmentKt;
import unnamed.FragmentResult;
import me.yokeyword.fragmentation.ExtraTransaction;
import me.yokeyword.fragmentation.ISupportFragment;
import me.yokeyword.fragmentation.SupportFragmentDelegate;
import me.yokeyword.fragmentation.SupportHelper;
import android.app.Activity;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.animation.Animation;

import androidx.activity.OnBackPressedDispatcher;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentActivity;

import com.zenrimex.cyvabex.utils.LogUtils;

import java.util.concurrent.ConcurrentHashMap;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlin.jvm.functions.Function0;

import me.yokeyword.fragmentation.anim.FragmentAnimator;

public abstract class BaseSupportFragmentKt extends BaseFragment
    implements JTSupportFragment
{
    public BaseSupportFragmentKt( int i )
    {
        super( i );
    }

    /**
     * Appended to every message written by log(), so lifecycle lines from different fragments can
     * be told apart.
     */
    public abstract String getClassName();

    /**
     * Read in onSupportInvisible; true makes the delegate hide the soft keyboard each time this
     * fragment stops being visible.
     */
    public abstract boolean getSupportHideSoftInput();

    /**
     * May return null; onViewCreated and invalidateOptionsMenuSupport then skip the navigation
     * listener and menu hooks entirely.
     */
    public abstract Toolbar getSupportToolbar();

    /**
     * The continuation is stored under request code i before function runs, so a result delivered
     * during that call already finds it. Example: awaitFragmentResult(7, () -> startForResult(f,
     * 7), cont) suspends until onFragmentResult(7, code, bundle) resumes it with
     * FragmentResult(code, bundle). Reusing a code while one is pending replaces the earlier
     * continuation, which onFragmentResult can then no longer reach.
     */
    public final Object awaitFragmentResult( int i, Function0 function, Continuation continuation )
    {
        CancellableContinuationImpl continuationimpl = new CancellableContinuationImpl( IntrinsicsKt.intercepted( continuation ), 1 );
        // Links the continuation to the caller's job, so cancelling the calling coroutine cancels
        // the wait.
        continuationimpl.initCancellability();
        Integer integer = new Integer( i );
        pendingResults.put( integer, continuationimpl );
        function.invoke();
        // Gives COROUTINE_SUSPENDED while no result has arrived, or the result itself if function
        // caused it to be delivered synchronously.
        Object obj = continuationimpl.getResult();
        CoroutineSingletons state = CoroutineSingletons.COROUTINE_SUSPENDED;
        return obj;
    }

    @Override
    public final ExtraTransaction extraTransaction()
    {
        return delegate.extraTransaction();
    }

    @Override
    public final ISupportFragment findFragment( Class class1 )
    {
        return SupportHelper.findFragment( getFragmentManager(), class1 );
    }

    /** The child fragment of that class (Fragmentation's findChildFragment). */
    public final ISupportFragment findChildFragment( Class class1 )
    {
        return SupportHelper.findFragment( getChildFragmentManager(), class1 );
    }

    /** Loads several root fragments into the container and shows the one at showPosition. */
    public final void loadMultipleRootFragment( int containerId, int showPosition, ISupportFragment... toFragments )
    {
        delegate.loadMultipleRootFragment( containerId, showPosition, toFragments );
    }

    @Override
    public final FragmentAnimator getFragmentAnimator()
    {
        FragmentAnimator fragmentanimator = delegate.getFragmentAnimator();
        // getClass() acts as a null check: a null animator from the delegate fails here with
        // NullPointerException.
        fragmentanimator.getClass();
        return fragmentanimator;
    }

    @Override
    public final ISupportFragment getPreFragment()
    {
        return SupportHelper.getPreFragment( this );
    }

    @Override
    public final SupportFragmentDelegate getSupportDelegate()
    {
        return delegate;
    }

    /**
     * Re-runs only onPrepareOptionsMenuSupport on the toolbar's existing menu, so items added by
     * onCreateOptionsMenuSupport stay and only their state is refreshed.
     */
    public final void invalidateOptionsMenuSupport()
    {
        Toolbar toolbar = getSupportToolbar();
        if ( toolbar != null )
        {
            try
            {
                Menu menu = toolbar.getMenu();
                menu.getClass();
                onPrepareOptionsMenuSupport( menu );
            }
            catch ( Throwable throwable )
            {
                // menu refresh failures are ignored
            }
        }
    }

    @Override
    public final boolean isSupportVisible()
    {
        return delegate.isSupportVisible();
    }

    public final void log( String s )
    {
        // Example: log("onFragmentViewCreated") in a fragment whose getClassName() is
        // "HomeFragment" writes "onFragmentViewCreated:HomeFragment" under tag "JTApp".
        LogUtils.d( "JTApp", s + ":" + getClassName() );
    }

    @Override
    public final void onActivityCreated( Bundle bundle )
    {
        super.onActivityCreated( bundle );
        delegate.onActivityCreated( bundle );
    }

    @Override
    public final void onAttach( Activity activity )
    {
        super.onAttach( activity );
        delegate.onAttach();
    }

    @Override
    public boolean onBackPressedSupport()
    {
        // Back is always consumed by popping this fragment; subclasses override to keep it or let
        // it through.
        pop();
        return true;
    }

    @Override
    public void onCreate( Bundle bundle )
    {
        super.onCreate( bundle );
        delegate.onCreate( bundle );
    }

    @Override
    public final Animation onCreateAnimation( int i, boolean flag, int j )
    {
        return delegate.onCreateAnimation( i, flag, j );
    }

    @Override
    public FragmentAnimator onCreateFragmentAnimator()
    {
        // A copy of the host's animator, so changes by this fragment leave the host's alone.
        return delegate.onCreateFragmentAnimator();
    }

    @Override
    public final void onCreateOptionsMenu( Menu menu, MenuInflater menuinflater )
    {
        // Both null checks throw before super runs; menus are built through the toolbar hooks
        // instead of here.
        menu.getClass();
        menuinflater.getClass();
        super.onCreateOptionsMenu( menu, menuinflater );
    }

    public void onCreateOptionsMenuSupport( Menu menu )
    {
        menu.getClass();
        // Icon tinting is skipped under the cute theme; overrides that do not call super lose the
        // tinting.
        if ( !ExtendFragmentKt.isCuteTheme( this ) )
            MtcUtils.tintMenuItemIcons( requireContext(), menu );
    }

    @Override
    public void onDestroy()
    {
        // Tear-down calls the delegate before super, the reverse of the super-then-delegate order
        // used by the create-side callbacks.
        delegate.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onDestroyView()
    {
        delegate.onDestroyView();
        log( "onFragmentDestroyView" );
        super.onDestroyView();
    }

    @Override
    public final void onEnterAnimationEnd( Bundle bundle )
    {
        delegate.getClass();
    }

    @Override
    public void onFragmentResult( int i, int j, Bundle bundle )
    {
        delegate.getClass();
        // Removing the entry means each request code resumes at most once; isActive skips
        // continuations already cancelled or resumed.
        CancellableContinuationImpl continuation = (CancellableContinuationImpl)pendingResults.remove( Integer.valueOf( i ) );
        if ( continuation != null && continuation.isActive() )
            continuation.resumeWith( new FragmentResult( j, bundle ) );
    }

    @Override
    public final void onHiddenChanged( boolean flag )
    {
        delegate.onHiddenChanged( flag );
    }

    public void onHomeUpPressedSupport()
    {
        FragmentActivity activity = getActivity();
        if ( activity != null )
        {
            // Toolbar up is routed through the activity's back dispatcher, so it takes the same
            // back handling as the system back button.
            OnBackPressedDispatcher dispatcher = activity.getOnBackPressedDispatcher();
            if ( dispatcher != null )
                dispatcher.onBackPressed();
        }
    }

    @Override
    public final void onLazyInitView( Bundle bundle )
    {
        delegate.getClass();
    }

    @Override
    public void onNewBundle( Bundle bundle )
    {
        delegate.getClass();
    }

    @Override
    public final void onPrepareOptionsMenu( Menu menu )
    {
        menu.getClass();
    }

    public void onPrepareOptionsMenuSupport( Menu menu )
    {
    }

    @Override
    public void onSaveInstanceState( Bundle bundle )
    {
        bundle.getClass();
        delegate.onSaveInstanceState( bundle );
    }

    @Override
    public final void onStart()
    {
        super.onStart();
        delegate.onStart();
    }

    @Override
    public void onStop()
    {
        super.onStop();
        delegate.onStop();
    }

    @Override
    public void onSupportInvisible()
    {
        SupportFragmentDelegate supportdelegate = delegate;
        supportdelegate.getClass();
        log( "onFragmentSupportInvisible" );
        // Keyboard hiding happens after the log line and only when the subclass opts in.
        if ( getSupportHideSoftInput() )
            supportdelegate.hideSoftInput();
    }

    @Override
    public void onSupportVisible()
    {
        delegate.getClass();
        log( "onFragmentSupportVisible" );
    }

    @Override
    public final void onViewCreated( View view, Bundle bundle )
    {
        // Throws NullPointerException for a null view before any setup runs.
        view.getClass();
        super.onViewCreated( view, bundle );
        log( "onFragmentViewCreated" );
        // Subclass view setup runs before getSupportToolbar is read, so views prepared in
        // onViewCreatedSupport are already in place when the toolbar is fetched.
        onViewCreatedSupport( view, bundle );
        Toolbar toolbar = getSupportToolbar();
        if ( toolbar != null )
        {
            // Example: a tap at uptime 5000 ms is handled and stored; one at 5600 ms is dropped
            // (600 < 1000); one at 6000 ms is handled. The stored time starts at 0, so the first
            // tap passes once uptime reaches one second.
            toolbar.setNavigationOnClickListener( v -> {
                // Ignore repeated taps within one second.
                if (SystemClock.elapsedRealtime() - lastActivityTime >= 1000L) {
                    onHomeUpPressedSupport();
                    lastActivityTime = SystemClock.elapsedRealtime();
                }
            } );
            Menu menu = toolbar.getMenu();
            menu.getClass();
            // Create runs before prepare, so the prepare hook sees the items the create hook
            // added.
            onCreateOptionsMenuSupport( menu );
            Menu menu1 = toolbar.getMenu();
            menu1.getClass();
            onPrepareOptionsMenuSupport( menu1 );
        }
    }

    public void onViewCreatedSupport( View view, Bundle bundle )
    {
        view.getClass();
    }

    @Override
    public final void pop()
    {
        // The pop is posted through the delegate's transactions rather than run directly on the
        // fragment manager.
        delegate.pop();
    }

    @Override
    public final void popTo( Class class1, boolean flag )
    {
        delegate.popTo( class1, flag, null, 0x7fffffff );
    }

    @Override
    public final void putNewBundle( Bundle bundle )
    {
        delegate.putNewBundle( bundle );
    }

    public final void setFragmentResult( int i, Bundle bundle )
    {
        delegate.setFragmentResult( i, bundle );
    }

    @Override
    public final void setUserVisibleHint( boolean flag )
    {
        super.setUserVisibleHint( flag );
        delegate.setUserVisibleHint( flag );
    }

    @Override
    public final void start( ISupportFragment stackfragment )
    {
        delegate.start( stackfragment, 1 );
    }

    @Override
    public final void start( ISupportFragment stackfragment, int i )
    {
        stackfragment.getClass();
        delegate.start( stackfragment, i );
    }

    @Override
    public final void startForResult( ISupportFragment stackfragment, int i )
    {
        delegate.startForResult( stackfragment, i );
    }

    @Override
    public final void startWithPopTo( ISupportFragment stackfragment, Class class1, boolean flag )
    {
        stackfragment.getClass();
        delegate.startWithPopTo( stackfragment, class1, flag );
    }

    @Override
    public final void popTo( Class class1, boolean flag, Runnable runnable, int i )
    {
        delegate.popTo( class1, false, null, 0 );
    }

    /**
     * Built with this fragment at construction; every lifecycle and navigation forward in this
     * class goes through it.
     */
    public final SupportFragmentDelegate delegate = new SupportFragmentDelegate( this );
    /**
     * Uptime in milliseconds of the last handled toolbar navigation tap, compared by the listener
     * in onViewCreated.
     */
    public long lastActivityTime;
    /**
     * Maps Integer request codes to waiting continuations; awaitFragmentResult adds entries and
     * onFragmentResult removes them, so a code whose result never arrives keeps its entry.
     */
    public final ConcurrentHashMap pendingResults = new ConcurrentHashMap();

}
