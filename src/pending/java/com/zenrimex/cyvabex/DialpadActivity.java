/*
 * Hosts a DialpadFragment under a Keypad toolbar title and forwards dialpad clicks to it; the
 * fragment field is either newly created or looked up after a restore.
 */
package com.zenrimex.cyvabex;

import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import com.zenrimex.cyvabex.common.BaseTrackFacebookShareActivity;
import com.cyvabex.R;
import com.cyvabex.ui.UiUtils;

public class DialpadActivity extends BaseTrackFacebookShareActivity {

    private DialpadFragment dialFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialpad);
        UiUtils.setupToolbarWithTitle(this, getString(R.string.Keypad));
        // Only a first launch creates and adds the fragment; a restored activity finds the one
        // the fragment manager brought back.
        if (savedInstanceState == null) {
            dialFragment = new DialpadFragment();
            getSupportFragmentManager().a().a(R.id.content, dialFragment).b();
        } else {
            dialFragment = (DialpadFragment) getSupportFragmentManager().findFragmentById(R.id.content);
        }
    }

    /**
     * A null field, for example when no fragment was found after restore, turns the click into a
     * no-op.
     */
    public void onClickDialpad(View view) {
        if (dialFragment != null) dialFragment.onClickDialpad(view);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Home finishes the activity but still falls through to super, so the returned value comes
        // from the base class.
        if (item.getItemId() == android.R.id.home) finish();
        return super.onOptionsItemSelected(item);
    }
}
