/*
 * Stateless static helpers that apply settings to the views passed in: keyboard show and hide,
 * avatar loading chosen by data type, keyboard action forwarding, background and RecyclerView
 * animation switches, toolbar setup and tab divider visibility. No call depends on another, so
 * they may run in any order.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import com.zenrimex.cyvabex.db.ServerGroup;
import com.zenrimex.cyvabex.friend.ServerFriend;
import com.zenrimex.cyvabex.model.Person;
import com.zenrimex.cyvabex.profile.ProfileManager;
import com.zenrimex.cyvabex.utils.KeyboardUtils;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.DrawableCompat;
import androidx.recyclerview.widget.SimpleItemAnimator;
import kotlin.text.StringsKt;
import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.TabLayout;

public abstract class ViewBindings {
    /**
     * The context argument is ignored; only the view reaches KeyboardUtils, here and in
     * showKeyboard.
     */
    public static final void hideKeyboard(Context context, View view) {
        KeyboardUtils.hideKeyboard(view);
    }

    public static final void showKeyboard(Context context, View view) {
        KeyboardUtils.showKeyboard(view);
    }

    /**
     * Dispatches on the runtime type of data, first match wins; null or any other type leaves the
     * view untouched.
     */
    public static final void bindAvatar(AvatarView view, Object data) {
        if (data instanceof ServerGroup) {
            view.load((ServerGroup) data);
            return;
        }
        if (data instanceof Person) {
            view.load((Person) data);
            return;
        }
        if (data instanceof ServerFriend) {
            view.load((ServerFriend) data);
            return;
        }
        if (data instanceof ProfileManager) {
            view.setProfileAvatar((ProfileManager) data);
        }
    }

    public static final void setImeActionTarget(TextView view, int imeAction, View target) {
        // The keyboard's action key clicks the target view.
        view.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == imeAction) {
                target.performClick();
                // Returning true marks the action handled; any other action id falls through with
                // false so normal handling applies.
                return true;
            }
            return false;
        });
    }

    public static final void setBackgroundRes(View view, int resId) {
        // Negative ids are skipped, while zero still reaches setBackgroundResource.
        if (resId >= 0) {
            view.setBackgroundResource(resId);
        }
    }

    public static final void disableItemAnimator(RecyclerView view, Context context) {
        // A null animator turns off every item animation; the context argument is unused.
        view.setItemAnimator(null);
    }

    public static final void disableChangeAnimations(RecyclerView view) {
        RecyclerView.ItemAnimator itemAnimator = view.getItemAnimator();
        // Only a SimpleItemAnimator has the change-animation switch, so other animators or none
        // are left as they are.
        if (itemAnimator != null && itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
    }

    public static final void setupToolbar(Toolbar toolbar, String title, int titleColor, int navigationIconColor) {
        Context context = toolbar.getContext();
        Activity activity = ActivityUtils.findActivity(context);
        // The cast requires the view's context to resolve to an AppCompatActivity.
        AppCompatActivity compatActivity = (AppCompatActivity) activity;
        compatActivity.setSupportActionBar(toolbar);
        ActionBar supportActionBar = compatActivity.getSupportActionBar();
        supportActionBar.setDisplayHomeAsUpEnabled(true);
        supportActionBar.setHomeButtonEnabled(true);
        // The title is shown only when non-null and not blank, e.g. "  " is still set below but
        // hidden.
        supportActionBar.setDisplayShowTitleEnabled(!(title == null || StringsKt.isBlank(title)));
        supportActionBar.setTitle(title);
        // Zero for either color means that color is left unchanged.
        if (titleColor != 0) {
            toolbar.setTitleTextColor(titleColor);
        }
        if (navigationIconColor != 0) {
            Drawable navigationIcon = toolbar.getNavigationIcon();
            DrawableCompat.setTint(navigationIcon, navigationIconColor);
            toolbar.setNavigationIcon(navigationIcon);
        }
    }

    public static final void showTabDivider(TabLayout layout, boolean showDivider) {
        layout.indicator.setVisibility(View.GONE);
        // The indicator is always hidden; 0 and 8 are View.VISIBLE and View.GONE, so only the
        // divider follows the flag.
        layout.divider.setVisibility(showDivider ? 0 : 8);
    }
}
