package com.zenrimex.cyvabex.ui.settings;

import android.os.Bundle;

import androidx.annotation.Nullable;

import com.zenrimex.cyvabex.base.BaseActivity;

/**
 * The "about" screen the launch screen's about link opens (unnamed.LaunchClickHandler #2, which
 * starts it plainly). Lost; written from its site: its one page is
 * AboutNavFragment, the fragment_nav_about layout.
 */
public final class AboutNavActivity extends BaseActivity<Object> {

    @Override
    public void onDidCreate(@Nullable Bundle savedInstanceState) {
        super.onDidCreate(savedInstanceState);
        // On recreation the fragment manager restores the page itself. Adding it again would stack
        // a second about page.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(android.R.id.content, new AboutNavFragment())
                    .commit();
        }
    }
}
