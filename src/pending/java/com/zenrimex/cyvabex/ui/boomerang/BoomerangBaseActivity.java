/*
 * Base for the boomerang screens: it paints the status bar with the boomerang theme color when
 * created, tints the options menu with the same color, hides the action bar, and gives subclasses
 * a shared button background.
 */
package com.zenrimex.cyvabex.ui.boomerang;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewCompat;
import android.support.v7.content.res.AppCompatResources;
import android.view.Menu;
import android.widget.Button;

import com.zenrimex.cyvabex.base.BaseActivity;
import com.cyvabex.R;
import com.cyvabex.ui.NotificationDefaults;

public abstract class BoomerangBaseActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 状态栏
        int colorPrimary = ContextCompat.getColor(this, R.color.boomerang_theme_color);
        NotificationDefaults.setStatusBarColor(this, colorPrimary);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Uses the same theme color as the status bar, so the menu icons match it.
        int tintColor = ContextCompat.getColor(this, R.color.boomerang_theme_color);
        NotificationDefaults.tintMenu(menu, tintColor);
        return super.onCreateOptionsMenu(menu);
    }

    // 按钮样式
    protected final void applyButtonStyle(Button button) {
        Drawable drawable = AppCompatResources.getDrawable(this, R.drawable.bg_boomerang_button_selector);
        // ViewCompat.setBackground keeps this working on old API levels that lack
        // View.setBackground.
        ViewCompat.setBackground(button, drawable);
    }

    @Override
    protected final boolean shouldShowActionBar() {
        // Final, so no boomerang screen can turn the action bar back on.
        return false;
    }

}
