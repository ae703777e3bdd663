/*
 * Lets the user pick a wallpaper from a list and tracks the checked entry against the one already
 * in use. onCreate restores the checked position and current name from saved state. On first
 * creation it instead takes the name from the arguments and searches the wallpaper list for it.
 * onViewCreatedSupport builds the adapter at that position; clicks move the selection and
 * invalidate the menu, and onPrepareOptionsMenuSupport enables the menu item only when the checked
 * entry differs from the current one. onSaveInstanceState writes both values under the keys
 * onCreate reads.
 */
package unnamed;

import com.cyvabex.databinding.FragmentSupportChooseWallpaperBinding;


import com.zenrimex.cyvabex.base.BaseSupportFragmentKt;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.zenrimex.cyvabex.helpers.ProHelper;
import com.zenrimex.cyvabex.ui.wallpaper.ChooseWallpaperAdapter;

import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ChooseWallpaperFragment extends BaseSupportFragmentKt implements BaseQuickAdapter.OnItemClickListener {
    /**
     * Index 0 holds the binding property reference passed to bindingDelegate on every binding
     * lookup.
     */
    public static final KProperty[] propertyReferences;
    public static final AppFactories bindingFactory;
    /**
     * Name of the wallpaper in use, from the arguments or saved state; the menu item stays
     * disabled while the checked entry has this name.
     */
    public String currentResourceName;
    /**
     * Index into the wallpaper list of the checked entry; stays 0 when no entry matches
     * currentResourceName.
     */
    public int checkedPosition;
    public final ViewBindingDelegate bindingDelegate = new ViewBindingDelegate(7);
    /**
     * Wallpaper list built from a ThemeBackgroundTask and read by onCreate, the adapter and menu
     * preparation alike.
     */
    public final LazyValue2 wallpapers;

    static {
        PropertyRef bindingProperty = new PropertyRef("binding", "getBinding()Lcom/cyvabex/databinding/FragmentSupportChooseWallpaperBinding;",
                ChooseWallpaperFragment.class);
        propertyReferences = new KProperty[]{bindingProperty};
        bindingFactory = new AppFactories(15);
    }

    public ChooseWallpaperFragment() {
        super(2131558584);
        ThemeBackgroundTask accountStateAdapter = new ThemeBackgroundTask(this, 0);
        this.wallpapers = new LazyValue2(accountStateAdapter);
    }

    @Override
    public final String getClassName() {
        return "ChooseWallpaperSupportFragment";
    }

    @Override
    public final boolean getSupportHideSoftInput() {
        return false;
    }

    @Override
    public final Toolbar getSupportToolbar() {
        return ((FragmentSupportChooseWallpaperBinding) this.bindingDelegate.getValue(this, ChooseWallpaperFragment.propertyReferences[0])).toolbar;
    }

    @Override
    public final String getTrackFrom() {
        return "chooseWallpaper";
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Saved state takes priority over the arguments, so a recreated fragment keeps the user's
        // pending choice instead of recomputing it from the name.
        if (bundle != null) {
            this.currentResourceName = bundle.getString("extra_current_resource_large_name");
            this.checkedPosition = bundle.getInt("extra_checked_adapter_position");
            return;
        }
        this.currentResourceName = requireArguments().getString("extra_current_resource_large_name");
        int i = 0;
        // Linear search in which the first matching entry wins; with no match checkedPosition
        // keeps its default of 0.
        while (i < ((List) this.wallpapers.getValue()).size()) {
            if (Intrinsics.areEqual(this.currentResourceName, ((WallpaperItem) ((List) this.wallpapers.getValue()).get(i)).resourceName)) {
                this.checkedPosition = i;
                return;
            }
            i++;
        }
    }

    @Override
    public final void onCreateOptionsMenuSupport(Menu menu) {
        ((FragmentSupportChooseWallpaperBinding) this.bindingDelegate.getValue(this, ChooseWallpaperFragment.propertyReferences[0])).toolbar.m(2131689472);
        MenuItem item = menu.findItem(2131361885);
        LifecycleCheck.setupMenuItem(this, item, new ThemeBackgroundTask(this, 1));
        super.onCreateOptionsMenuSupport(menu);
    }

    @Override
    public final void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        // Clicking the already checked row does nothing. Otherwise the old and new rows are both
        // refreshed so only the new one shows as selected, and the menu is invalidated so its item
        // state is recomputed.
        if (this.checkedPosition != i) {
            this.checkedPosition = i;
            ChooseWallpaperAdapter chooseWallpaperAdapter = (ChooseWallpaperAdapter) baseQuickAdapter;
            int previousPosition = chooseWallpaperAdapter.selectedPosition;
            chooseWallpaperAdapter.selectedPosition = i;
            chooseWallpaperAdapter.notifyItemChanged(previousPosition);
            chooseWallpaperAdapter.notifyItemChanged(i);
            invalidateOptionsMenuSupport();
        }
    }

    @Override
    public final void onPrepareOptionsMenuSupport(Menu menu) {
        // get(checkedPosition) throws if the position is outside the list. Reselecting the
        // wallpaper already in use disables the item again.
        ProHelper.getInstance().enableMenuItem(requireContext(), menu.findItem(2131361885),
                !Intrinsics.areEqual(((WallpaperItem) ((List) this.wallpapers.getValue()).get(this.checkedPosition)).resourceName, this.currentResourceName));
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        // The delegate's state is saved first, then the two fields under the same keys onCreate
        // reads back.
        this.delegate.saveInstanceState(bundle);
        bundle.putString("extra_current_resource_large_name", this.currentResourceName);
        bundle.putInt("extra_checked_adapter_position", this.checkedPosition);
    }

    @Override
    public final void onViewCreatedSupport(View view, Bundle bundle) {
        ChooseWallpaperAdapter chooseWallpaperAdapter = new ChooseWallpaperAdapter(2131558988, (List) this.wallpapers.getValue());
        // Starts the adapter at the position found in onCreate, so the checked row shows before
        // any click.
        chooseWallpaperAdapter.selectedPosition = this.checkedPosition;
        chooseWallpaperAdapter.setOnItemClickListener(this);
        chooseWallpaperAdapter.bindToRecyclerView(((FragmentSupportChooseWallpaperBinding) this.bindingDelegate.getValue(this, ChooseWallpaperFragment.propertyReferences[0])).recyclerView);
    }
}
