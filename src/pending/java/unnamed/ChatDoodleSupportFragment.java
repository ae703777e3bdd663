/*
 * Hosts the chat doodle editor on a single screen. It enables the editing buttons, picks a random
 * starting color and logs the page view once the layout has been laid out. A single menu item is
 * enabled from hasDoodleToUndo, which refreshMenuState derives from a snapshot of the view model
 * and then re-prepares the menu. Back first dismisses an open sticker. The analytics session is
 * ended on destroy unless skipCloseLog is set or the activity is being recreated for a
 * configuration change.
 */
package unnamed;

import com.cyvabex.databinding.FragmentSupportChatDoodleBinding;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.app.Activity;
import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.zenrimex.cyvabex.doodle.DoodleLayout;

import java.util.List;
import java.util.Random;

public final class ChatDoodleSupportFragment extends BaseSupportFragmentKt {

    /**
     * Property reference that getBinding passes to the binding delegate to look up the view
     * binding.
     */
    public static final BindingProperty[] $$delegatedProperties = new BindingProperty[]{new BindingPropertyReference("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportChatDoodleBinding;", ChatDoodleSupportFragment.class)};

    public final ViewBindingDelegate bindingDelegate;

    public final LazyValue viewModelDelegate;

    public final DoodleSession analytics;

    /**
     * When true, onDestroy does not record the close event.
     */
    public boolean skipCloseLog;

    /**
     * Drives the menu item's enabled state and tint in onPrepareOptionsMenuSupport.
     */
    public boolean hasDoodleToUndo;

    public ChatDoodleSupportFragment() {
        super(2131558581);
        this.bindingDelegate = new ViewBindingDelegate(7);
        String pageName = "im";
        // Each fragment instance starts its own session, with page name im and a fresh session id.
        this.analytics = new DoodleSession(pageName, StringUtils3.newSessionId());
        // The view model is created on the first call to getViewModel, not during construction.
        this.viewModelDelegate = new LazyValue(new ChatDoodleFragmentLambda(this, 1));
    }

    public final FragmentSupportChatDoodleBinding getBinding() {
        return (FragmentSupportChatDoodleBinding) this.bindingDelegate.getValue(this, $$delegatedProperties[0]);
    }

    public final DoodleManager getViewModel() {
        return (DoodleManager) this.viewModelDelegate.getValue();
    }

    @Override
    public final String getClassName() {
        return "ChatDoodleSupportFragment";
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return this.getBinding().toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "doodlePreview";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    /**
     * True only when a layer is selected and that layer's first item is absent or has a maxLines
     * value other than 7. Invalidating the menu makes onPrepareOptionsMenuSupport apply the new
     * value.
     */
    public static final void refreshMenuState(ChatDoodleSupportFragment fragment) {
        boolean z = true;
        DoodleData doodleData = fragment.getViewModel().snapshot();
        int selectedIndex = doodleData.selectedIndex;
        // A negative selectedIndex means nothing is selected, so the item is disabled.
        if (selectedIndex >= 0) {
            List it = (List) doodleData.layers.get(selectedIndex);
            ItemInfo itemInfo = (ItemInfo) ListUtils.firstOrNull(it);
            if (itemInfo == null) {
            } else if (itemInfo.maxLines == 7) {
                z = false;
            }
        } else {
            z = false;
        }
        fragment.hasDoodleToUndo = z;
        fragment.invalidateOptionsMenuSupport();
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle savedInstanceState) {
        this.getBinding().toolbar.setOnTouchListener(new ViewTouchLambda(this, 3));
        DoodleLayout doodleLayout = this.getBinding().doodleLayout;
        doodleLayout.setUndoButtonVisible(true);
        doodleLayout.setRedoButtonVisible(true);
        doodleLayout.setShapeButtonVisible(true);
        doodleLayout.setTextButtonVisible(true);
        // r is 0 or 1 and c is 0 to 8, so COLOR_PALETTES needs at least two rows of nine entries
        // each.
        Random rowRandom = new Random();
        int r = rowRandom.nextInt(2);
        Random colRandom = new Random();
        int c = colRandom.nextInt(9);
        // the first two colors of the first palette are never picked
        if (r == 0 && 2 > c) {
            // Only the row changes, so the second palette's first two colors each come up with
            // chance 1/9, while every other reachable color has 1/18.
            r = 1;
        }
        int[][] colorPalettes = ColorPagerAdapter.COLOR_PALETTES;
        int index = colorPalettes[r][c];
        // Palette entries are color resource ids, resolved against the current context.
        doodleLayout.setDoodleColor(this.requireContext().getColor(index));
        doodleLayout.setDoodleListener(new DoodleListenerLambda(this, 0));
        // A layout that is already laid out, with no pending layout pass, logs the page view now;
        // otherwise LayoutChangeLambda is attached to handle it after layout.
        if (doodleLayout.isLaidOut() && !doodleLayout.isLayoutRequested()) {
            this.analytics.trackPageShow();
            return;
        }
        doodleLayout.addOnLayoutChangeListener(new LayoutChangeLambda(this, 0));
    }

    @Override
    public final boolean onBackPressedSupport() {
        // An open sticker view is dismissed by clicking it, and the fragment closes only when
        // there is none. Returning true consumes every back press.
        View stickerView = this.getBinding().doodleLayout.stickerView;
        if (stickerView != null) {
            stickerView.performClick();
        } else {
            this.pop();
        }
        return true;
    }

    @Override
    public final void onHomeUpPressedSupport() {
        this.pop();
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        // Item id 1 is the id that onPrepareOptionsMenuSupport looks up with findItem.
        MenuItem item = menu.add(0, 1, 0, 2132018217);
        item.setIcon(LifecycleCheck.getAttrDrawable(this, 2130968842));
        // 2 is MenuItem.SHOW_AS_ACTION_ALWAYS, so the item always sits on the toolbar.
        item.setShowAsAction(2);
        LifecycleCheck.setMenuItemClickListener(this, item, new ChatDoodleFragmentLambda(this, 0));
    }

    @Override
    public final void onPrepareOptionsMenuSupport(Menu menu) {
        MenuItem item = menu.findItem(1);
        // The tint is changed only when the enabled state changes, not on every menu prepare.
        if (item.isEnabled() != this.hasDoodleToUndo) {
            item.setEnabled(this.hasDoodleToUndo);
            // When tinting applies, an enabled item takes the theme attribute color and a disabled
            // item has its tint removed.
            if (!LifecycleCheck.skipsIconTint(this)) {
                if (this.hasDoodleToUndo) {
                    int iconColor = LifecycleCheck.getAttrColor(this, 2130970965);
                    ColorStateList colorStateList = ColorStateList.valueOf(iconColor);
                    MenuItemTint.setIconTint(item, colorStateList);
                } else {
                    MenuItemTint.setIconTint(item, null);
                }
            }
        }
    }

    @Override
    public final void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The layout recomputes its own sizes for the new configuration.
        this.getBinding().doodleLayout.refreshLayout();
    }

    @Override
    public final void onDestroyView() {
        // Canvas reset and listener removal come before super.onDestroyView, while getBinding is
        // still used to reach the views.
        this.getBinding().doodleLayout.resetCanvas();
        this.getBinding().doodleLayout.setDoodleListener(null);
        this.getBinding().toolbar.setOnTouchListener(null);
        super.onDestroyView();
    }

    @Override
    public final void onDestroy() {
        if (!this.skipCloseLog) {
            Activity activity = this.getActivity();
            // A missing activity also counts as a real close; a configuration-change recreation
            // leaves the session open.
            if (activity == null || !activity.isChangingConfigurations()) {
                this.analytics.endDoodle("close");
            }
        }
        super.onDestroy();
    }
}
