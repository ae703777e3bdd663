package unnamed;


import com.zenrimex.cyvabex.rx.lifecycle.FragmentEvent;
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
    public BaseLoginNavFragment() {
        super(R.layout.fragment_base_login_nav);
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final boolean onBackPressedSupport() {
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
        if (!(f2 instanceof BackHandler) || !((BackHandler) f2).handleBackPressed()) {
            pop();
        }
        return true;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return null;
    }

    @Override
    public final void onFragmentResult(int requestCode, int resultCode, Bundle bundle) {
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
            if (requestCode == 1 && resultCode == -1 && bundle != null) {
                String email = bundle.getString("arg_email");
                if (email != null) {
                    s48 emailSource = s48.v(Boolean.TRUE).q(new ActionCallback(27, new LoginFragmentCallback(cyvaBexIdLoginNavFragment, email, 0)));
                    s48 transformed = emailSource.f(new StreamTransformer(7));
                    b14 emptyAction;
                    s48 withNext = new a68(transformed, new ConsumerAdapter(new LoginFragmentHandler(cyvaBexIdLoginNavFragment, 7), 22), hhd.d, emptyAction = hhd.c);
                    z68 observed = withNext.m(new ConsumerAdapter(new LoginFragmentHandler(cyvaBexIdLoginNavFragment, 14), 29)).C(g68.a);
                    d58 withError = new d58(observed, new ErrorConsumerAdapter(new LoginFragmentHandler(cyvaBexIdLoginNavFragment, 21), 5), emptyAction, 2);
                    // Binding the chain until the child's DESTROY_VIEW stops the callbacks from
                    // reaching a view that is gone.
                    new v48(withError, new LoginFragmentAction(cyvaBexIdLoginNavFragment, 1), 2).f(cyvaBexIdLoginNavFragment.bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe();
                }
            }
        }
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        NavController navController = getNavController();
        NavGraph graph = navController.getNavInflater().inflate(getNavGraphId());
        int startDestinationId = getStartDestinationId();
        // Zero means keep the graph's own start destination.
        if (startDestinationId != 0) {
            graph.setStartDestination(startDestinationId);
        }
        getNavController().setGraph(graph, getArguments());
    }

    public int getStartDestinationId() {
        return 0;
    }

    public abstract int getNavGraphId();

    /**
     * This assumes R.id.fragment_create holds a NavHostFragment; anything else throws
     * ClassCastException and null throws NullPointerException.
     */
    public final NavController getNavController() {
        Fragment fragment = getChildFragmentManager().findFragmentById(R.id.fragment_create);
        return ((NavHostFragment) fragment).getNavController();
    }
}
