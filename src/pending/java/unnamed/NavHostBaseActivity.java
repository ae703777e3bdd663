package unnamed;

import com.zenrimex.cyvabex.base.BaseActivity;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.navigation.NavController;
import androidx.navigation.NavGraph;
import androidx.navigation.fragment.NavHostFragment;

public abstract class NavHostBaseActivity extends BaseActivity {
    public final ActivityBackCallback backPressedCallback = new ActivityBackCallback(this, 1);

    @Override
    public final int getLayoutId() {
        return 2131558441;
    }

    @Override
    public final String getPageName() {
        return "";
    }

    @Override
    public final void onCreateContent(Bundle savedInstanceState) {
        super.onCreateContent(savedInstanceState);
        Fragment hostFragment = getSupportFragmentManager().findFragmentById(2131362647);
        NavGraph graph = ((NavHostFragment) hostFragment).getNavController().getNavInflater().inflate(getNavGraphId());
        Fragment navHost = getSupportFragmentManager().findFragmentById(2131362647);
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
