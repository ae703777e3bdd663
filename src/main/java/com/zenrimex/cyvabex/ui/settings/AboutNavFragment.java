package com.zenrimex.cyvabex.ui.settings;

import androidx.fragment.app.Fragment;

import com.cyvabex.R;

/**
 * The about page (named by unnamed.AboutNavClickAction; its class is in no source). Written from
 * its sites: AboutNavActivity's content, the fragment_nav_about layout, whose
 * views have no ids. Which view starts which of AboutNavClickAction's actions is in no source, so
 * no click is wired.
 */
public final class AboutNavFragment extends Fragment {

    public AboutNavFragment() {
        // The Fragment constructor inflates this layout, so no onCreateView is needed. The data
        // binding is attached after that, in onViewCreated.
        super(R.layout.fragment_nav_about);
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout's data binding (the app mapper's unnamed.AboutInfoBinding) shows the name and version.
        androidx.databinding.DataBindingUtil.bind(view).executePendingBindings();
    }
}
