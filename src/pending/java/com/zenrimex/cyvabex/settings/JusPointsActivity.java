/*
 * A screen that hosts PointsFragment in the shared single-fragment layout under a Juspoints
 * action-bar title, and turns the home button into a back press.
 */
package com.zenrimex.cyvabex.settings;

import android.os.Bundle;
import android.view.MenuItem;

import com.zenrimex.cyvabex.PointsFragment;
import com.zenrimex.cyvabex.common.BaseActionBarActivity;
import com.cyvabex.R;
import com.cyvabex.ui.ActionBarHelper;

public class JusPointsActivity extends BaseActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_single_fragment);
        ActionBarHelper.setupActionBar(this, getString(R.string.Juspoints));

        // After recreation the fragment manager restores the earlier fragment, so a new one is put
        // into R.id.content only on first creation; otherwise two would stack.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().a(R.id.content, new PointsFragment()).b();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            // The item still goes to super afterwards, and its result becomes this method's
            // result.
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
