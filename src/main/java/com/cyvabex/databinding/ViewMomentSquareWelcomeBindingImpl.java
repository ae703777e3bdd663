/*
 * Binds the welcome layout and fills in its texts and the start button's fill color from string
 * and color resources, not from any variables. mapBindings collects eight views into an array.
 * Slots 0–3 hold the root, title, start button and an unnamed text view, which the constructor
 * reads by index; slots 4–7 come from sViewsWithIds. The constructor ends with invalidateAll,
 * which sets flag 0x1 and requests a rebind. executeBindings then snapshots and clears the flags
 * under the lock and, when 0x1 is set, formats the strings and applies them.
 */
package com.cyvabex.databinding;

import android.content.res.Resources;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.viewpager2.widget.ViewPager2;

import com.zenrimex.cyvabex.databinding.BindingAdapters;
import com.zenrimex.cyvabex.view.loopviewpager2.CircleLoopViewPage2Indicator;
import com.cyvabex.R;

public class ViewMomentSquareWelcomeBindingImpl extends ViewMomentSquareWelcomeBinding {

    @Nullable
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.vpWelcome, 4);
        sViewsWithIds.put(R.id.pagerIndicator, 5);
        sViewsWithIds.put(R.id.cbLocation, 6);
        sViewsWithIds.put(R.id.tvLocation, 7);
    }
    @NonNull
    public final ScrollView mboundView0;
    @NonNull
    public final TextView mboundView3;

    public ViewMomentSquareWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight slots: 0–3 for the views read by index, 4–7 for the ids mapped above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    public ViewMomentSquareWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is the title and slot 2 the start button; reordering these same-typed TextView
        // casts would silently swap the texts.
        super(bindingComponent, root, 0
            , (TextView) bindings[2]
            , (CheckBox) bindings[6]
            , (CircleLoopViewPage2Indicator) bindings[5]
            , (TextView) bindings[7]
            , (TextView) bindings[1]
            , (ViewPager2) bindings[4]
            );
        // Tags are cleared only on the four views read by index (slots 0–3); the id-mapped views
        // keep theirs.
        this.btnStart.setTag(null);
        this.mboundView0 = (ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (TextView) bindings[3];
        this.mboundView3.setTag(null);
        this.tvTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The copy and the reset happen in one synchronized block. An invalidateAll that lands
            // before the copy is handled in this pass; one that lands after sets the flag again
            // for another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int color = 0;
        Resources resources1 = null;
        Resources resources2 = null;
        Resources resources3 = null;
        String resource = null;
        String resource1 = null;
        String resource2 = null;

        // Only bit 0x1 exists, and invalidateAll sets it, so every full rebind recomputes all
        // values.
        if ((dirtyFlags & 0x1L) != 0) {
                color = ContextCompat.getColor(getRoot().getContext(), R.color.square_button_color);

                resources3 = btnStart.getResources();
                resources2 = mboundView3.getResources();
                resources1 = tvTitle.getResources();

                // The Moment_square name fills the placeholder in Welcome_to_Square; for a
                // template like "Welcome to %1$s" the title becomes "Welcome to " plus that name.
                resource = resources1.getString(R.string.Welcome_to_Square, resources1.getString(R.string.Moment_square));

                resource1 = resources3.getString(R.string.Start_exploring_the_Square, resources3.getString(R.string.Moment_square));

                // Three format arguments, the square name, Moments, then the square name again, in
                // the order the template's placeholders expect.
                resource2 = resources2.getString(R.string.In_Square_every_moment_you_make, resources2.getString(R.string.Moment_square), resources2.getString(R.string.Moments), resources2.getString(R.string.Moment_square));
        }
        // The second check on the same flag keeps computing separate from applying; with the bit
        // unset the locals stay null or 0 and no view is touched.
        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setText(this.btnStart, resource1);
            // The button's fill uses the square_button_color value resolved from the root's
            // context above.
            BindingAdapters.drawFillRoundView(this.btnStart, color);
            TextViewBindingAdapter.setText(this.mboundView3, resource2);
            TextViewBindingAdapter.setText(this.tvTitle, resource);
        }
    }
    // dirty flag
    public  long mDirtyFlags = 0xffffffffffffffffL;
}
