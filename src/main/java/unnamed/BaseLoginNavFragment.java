/*
 * Embeds a navigation graph in the child NavHostFragment found at R.id.fragment_create, and passes
 * back presses and fragment results on to whichever destination is currently primary inside it. On
 * view creation it inflates the graph named by the subclass's getNavGraphId, can replace its start
 * destination, and sets the graph with this fragment's arguments. A back press goes first to a
 * primary destination implementing BackHandler, and this fragment pops itself only if that
 * destination declines. A successful request-1 result carrying an email starts an email login on
 * the primary destination when it is a CyvaBexIdLoginNavFragment.
 */
package unnamed;


import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import com.cyvabex.R;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

import com.zenrimex.cyvabex.ui.login.CyvaBexIdLoginNavFragment;


public abstract class BaseLoginNavFragment extends BaseSupportFragmentKt {
    /**
     * The layout must contain a NavHostFragment under R.id.fragment_create, because
     * getNavController casts whatever sits there to that type.
     */
    public BaseLoginNavFragment() {
        super(R.layout.fragment_base_login_nav);
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final boolean onBackPressedSupport() {
        // The host's own child manager holds the destinations, and its primary navigation fragment
        // is the one showing. If the host is absent, f stays null and the press falls through to
        // pop.
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.fragment_create);
        Fragment navHostFragment = currentFragment;
        Fragment f = null;
        if (navHostFragment != null) {
            FragmentManager childFragmentManager = navHostFragment.getChildFragmentManager();
            if (childFragmentManager != null) {
                f = childFragmentManager.getPrimaryNavigationFragment();
            }
        }
        Fragment f2 = f;
        // Example: a BackHandler destination returning true consumes the press and nothing pops; a
        // destination returning false, a non-BackHandler destination or no destination makes this
        // whole fragment pop.
        if (!(f2 instanceof BackHandler) || !((BackHandler) f2).handleBackPressed()) {
            pop();
        }
        // It always reports the press as handled, whichever branch ran.
        return true;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return null;
    }

    @Override
    public final void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
        // The base handling runs before the result is forwarded to the child destination.
        super.onFragmentResult(requestCode, resultCode, bundle);
        Fragment currentFragment = getChildFragmentManager().findFragmentById(R.id.fragment_create);
        Fragment navHostFragment = currentFragment;
        Fragment f = null;
        if (navHostFragment != null) {
            FragmentManager childFragmentManager = navHostFragment.getChildFragmentManager();
            if (childFragmentManager != null) {
                f = childFragmentManager.getPrimaryNavigationFragment();
            }
        }
        Fragment f2 = f;
        if (f2 != null && (f2 instanceof CyvaBexIdLoginNavFragment)) {
            CyvaBexIdLoginNavFragment cyvaBexIdLoginNavFragment = (CyvaBexIdLoginNavFragment) f2;
            // Only request code 1 with result -1 (the value of Activity.RESULT_OK) and a non-null
            // bundle is acted on; for example, result 0 is ignored.
            if (requestCode == 1 && resultCode == -1 && bundle != null) {
                String email = bundle.getString("arg_email");
                // A bundle without "arg_email" starts nothing. Otherwise the chain is subscribed
                // with empty callbacks, so errors surface only through the error action, and it
                // ends when the login page reaches DESTROY_VIEW.
                if (email != null) {
                    // The login page's own actions (CyvaBexIdLoginAction, R8-numbered here as the
                    // page's handler #7, #14 and #21): 7 finishes the login (phone step or
                    // completeLogin, as its #18), 14 shows the login error, 21 locks the inputs
                    // on subscribe (its default branch).
                    LoginFragmentCallback emailLogin = new LoginFragmentCallback(cyvaBexIdLoginNavFragment, email, 0);
                    CyvaBexIdLoginAction onLoggedIn = new CyvaBexIdLoginAction(cyvaBexIdLoginNavFragment, 7);
                    CyvaBexIdLoginAction onLoginError = new CyvaBexIdLoginAction(cyvaBexIdLoginNavFragment, 14);
                    CyvaBexIdLoginAction onStart = new CyvaBexIdLoginAction(cyvaBexIdLoginNavFragment, 21);
                    // Body lost: the transformer #7 between the login and its handlers is the group
                    // sync loginWithProvider composes (GroupSyncTask #7), whose SyncFunction #15
                    // exists in no form; the chain runs without it.
                    Observable.just(Boolean.TRUE)
                            .flatMap(v -> (ObservableSource) emailLogin.invoke(v))
                            .doOnNext(onLoggedIn::invoke)
                            .doOnError(onLoginError::invoke)
                            .observeOn(AndroidSchedulers.mainThread())
                            .doOnSubscribe(onStart::invoke)
                            // The inputs locked on subscribe are unlocked however the flow ends
                            // (LoginFragmentAction #1, the finally action).
                            .doFinally(cyvaBexIdLoginNavFragment::enableInputs)
                            .compose(cyvaBexIdLoginNavFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(v -> { }, e -> { });
                }
            }
        }
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        NavController navController = getNavController();
        // The graph is inflated anew each time the view is created.
        NavGraph graph = navController.getNavInflater().inflate(getNavGraphId());
        int startDestinationId = getStartDestinationId();
        // Zero keeps the start destination declared in the graph resource.
        if (startDestinationId != 0) {
            graph.setStartDestination(startDestinationId);
        }
        // This fragment's arguments become the start destination's arguments.
        getNavController().setGraph(graph, getArguments());
    }

    /**
     * The default of 0 means no override; subclasses return a destination id to start elsewhere.
     */
    public int getStartDestinationId() {
        return 0;
    }

    /**
     * The navigation graph resource to inflate into the host.
     */
    public abstract int getNavGraphId();

    public final NavController getNavController() {
        // The cast is unconditional, so call this only once the layout and its host fragment
        // exist, as onViewCreatedSupport does.
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_create);
        return ((NavHostFragment) fragment).getNavController();
    }
}
