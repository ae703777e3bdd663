/*
 * Data binding for a toolbar layout with a progress loading button. It holds the bound views and,
 * in executeBindings, colours the root background from one of two theme attributes chosen by
 * isChecked and styles the button. Pending work is kept as bits in dirtyFlags, set by
 * invalidateAll and read and cleared under the object's lock.
 */
package unnamed;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.ViewBindingAdapter;

import com.zenrimex.cyvabex.helpers.ProHelper;
import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.loadingbtn.ProgressLoadingButton;

public final class ProgressButtonToolbarBinding extends ViewDataBinding {
    /**
     * Read in executeBindings to choose which theme colour the root background gets.
     */
    public boolean isChecked;

    /**
     * Maps layout view ids to slots in the array mapBindings fills; slots 0 and 1, read as the
     * root and the loading button, are not in this map.
     */
    public static final SparseIntArray viewIdMap;

    public final ProgressLoadingButton loadingButton;
    public final MaterialToolbar toolbar;
    public final AppCompatTextView subtitleView;
    public final AppCompatTextView titleView;
    public final FrameLayout rootLayout;
    public long dirtyFlags;
    
    static {
        final SparseIntArray map = new SparseIntArray();
        viewIdMap = map;
        map.put(R.id.back_view, 5);
        map.put(R.id.toolbar, 2);
        map.put(R.id.title_view, 6);
        map.put(R.id.subtitle_view, 4);
        map.put(R.id.title_container, 3);
    }

    public ProgressButtonToolbarBinding(final View view) {
        // Seven slots, since the highest mapped index is 6.
        this(view, ViewDataBinding.mapBindings(null, view, 7, null, ProgressButtonToolbarBinding.viewIdMap));
    }

    private ProgressButtonToolbarBinding(final View view, final Object[] list) {
        super(null, view, 0);
        this.dirtyFlags = -1L;
        (this.rootLayout = (FrameLayout)list[0]).setTag((Object)null);
        this.loadingButton = (ProgressLoadingButton)list[1];
        this.loadingButton.setTag((Object)null);
        this.toolbar = (MaterialToolbar)list[2];
        this.titleView = (AppCompatTextView)list[6];
        this.subtitleView = (AppCompatTextView)list[4];
        view.setTag(R.id.dataBinding, (Object)this);
        this.invalidateAll();
    }
    
    @Override
    public final void executeBindings() {
        final long dirtyFlags;
        synchronized (this) {
            // Flags are read and cleared together under the lock, so changes made during binding
            // set new flags for the next pass.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        final boolean isChecked = this.isChecked;
        long n;
        // When bit 0x1 or 0x2 is dirty, bit 0x8 requests the checked colour and 0x4 the unchecked
        // one. Example: after invalidateAll the flags are 2; with isChecked false this gives 6,
        // the unchecked attribute is resolved and applied, and bit 0x2 also restyles the button.
        if ((dirtyFlags & 0x3L) == 0x0L) {
            n = dirtyFlags;
        }
        else if (isChecked) {
            n = (dirtyFlags | 0x8L);
        }
        else {
            n = (dirtyFlags | 0x4L);
        }
        final boolean b = (n & 0x4L) != 0x0L;
        int n2;
        if (b) {
            n2 = ThemeUtils.resolveThemeInt(getRoot().getContext(), 2130968603);
        }
        else {
            n2 = 0;
        }
        final boolean b2 = (n & 0x8L) != 0x0L;
        int n3;
        if (b2) {
            n3 = ThemeUtils.resolveThemeInt(getRoot().getContext(), 2130968604);
        }
        else {
            n3 = 0;
        }
        int n4 = 0;
        int n5;
        if ((n & 0x3L) != 0x0L) {
            if (isChecked) {
                n5 = n3;
            }
            else {
                n5 = n2;
            }
            n4 = n5;
        }
        // The background is reset only when 0x1 or 0x2 was dirty; otherwise n4 stays 0 and goes
        // unused.
        if ((n & 0x3L) != 0x0L) {
            ViewBindingAdapter.setBackground(this.rootLayout, Converters.convertColorToDrawable(n4));
        }
        // Only bit 0x2, which invalidateAll sets, redraws the button.
        if ((n & 0x2L) != 0x0L) {
            final ProgressLoadingButton loadingButton = this.loadingButton;
            ProHelper.getInstance().drawFillRoundButton(getRoot().getContext(), loadingButton);
        }
    }
    
    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }
    
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets only bit 0x2, which both paints the background and restyles the button on the
            // next executeBindings.
            this.dirtyFlags = 2L;
        }
        this.requestRebind();
    }
    
    @Override
    public final boolean setVariable(final int variableId, final Object value) {
        // No binding variables are accepted; false tells the caller the id was not handled.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
