/*
 * Hosts a Navigation graph for subclasses, which supply only the graph resource through
 * getNavGraphId; layout, page name, graph setup and back handling stay fixed by final overrides.
 * onCreateContent inflates that graph from the nav_host fragment's controller and installs it with
 * the launching intent's extras as start arguments. The back callback is added in onStart and
 * removed in onStop, so it intercepts back only while the activity is started.
 */
package unnamed;

import com.zenrimex.cyvabex.base.BaseActivity;
import android.os.Bundle;

import androidx.activity.OnBackPressedCallback;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;
import com.cyvabex.R;

public abstract class NavHostBaseActivity extends BaseActivity {
    // Body lost (R8's ActivityBackCallback #1), written from its site: back pops the nav graph's
    // stack, and on its first page closes the activity.
    public final OnBackPressedCallback backPressedCallback = new OnBackPressedCallback(true) {
        @Override
        public void handleOnBackPressed() {
            Fragment navHost = getSupportFragmentManager().findFragmentById(R.id.nav_host);
            if (!(navHost instanceof NavHostFragment) || !((NavHostFragment) navHost).getNavController().popBackStack()) {
                // Also reached when nav_host is missing or holds something other than a
                // NavHostFragment, so back still closes the activity.
                finish();
            }
        }
    };

    @Override
    public final int getLayoutId() {
        return R.layout.activity_nav_base_no_toolbar;
    }

    @Override
    public final String getPageName() {
        return "";
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        Fragment hostFragment = getSupportFragmentManager().findFragmentById(R.id.nav_host);
        // Assumes the layout holds a NavHostFragment under nav_host; any other fragment there
        // makes this cast throw.
        NavGraph graph = ((NavHostFragment) hostFragment).getNavController().getNavInflater().inflate(getNavGraphId());
        Fragment navHost = getSupportFragmentManager().findFragmentById(R.id.nav_host);
        NavController navController = ((NavHostFragment) navHost).getNavController();
        Bundle extras = getIntent().getExtras();
        navController.setGraph(graph, extras);
    }

    @Override
    public final void onStart() {
        super.onStart();
        getOnBackPressedDispatcher().addCallback(backPressedCallback);
    }

    @Override
    public final void onStop() {
        backPressedCallback.remove();
        super.onStop();
    }

    public abstract int getNavGraphId();
}
