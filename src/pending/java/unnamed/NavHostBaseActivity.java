package unnamed;


import com.zenrimex.cyvabex.base.BaseActivity;
import android.os.Bundle;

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
        androidx.fragment.app.m hostFragment = getSupportFragmentManager().C(2131362647);
        uv7 graph = ((NavControllerProvider) ((NavHostFragment) hostFragment).Y().h.getValue()).b(getNavGraphId());
        androidx.fragment.app.m navHost = getSupportFragmentManager().C(2131362647);
        xv7 navController = ((NavHostFragment) navHost).Y();
        Bundle extras = getIntent().getExtras();
        navController.b.p(graph, extras);
    }

    @Override
    public final void onStart() {
        super.onStart();
        getOnBackPressedDispatcher().b(backPressedCallback);
    }

    @Override
    public final void onStop() {
        backPressedCallback.remove();
        super.onStop();
    }

    public abstract int getNavGraphId();
}
