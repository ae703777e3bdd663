/*
 * Data-binding holder for an inflated layout: the constructor collects twelve view slots, keeps
 * eight as fields and marks the binding dirty so the first executeBindings pass configures them.
 * One dirty bit drives executeBindings, which hides the keyboard for the name and time texts and
 * styles the subtitle. The binding declares no variables and observes no fields.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import androidx.databinding.ViewDataBinding;

public final class RelationBinding extends ViewDataBinding {
    /**
     * Maps layout view ids to slots 5 to 11 of the array returned by mapBindings; the remaining
     * slots are filled by mapBindings from the layout itself.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    public final AvatarView avatar;
    public final AppCompatTextView badgeText;
    public final AppCompatTextView contactText;
    public final AppCompatTextView countText;
    public final AppCompatTextView nameText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView timeText;
    /**
     * Only bit 0 is checked by executeBindings: it is -1 before the first invalidateAll, 1 while a
     * rebind is pending and 0 after one runs, and it is read and written under this object's
     * monitor.
     */
    public long dirtyFlags;

    static {
        VIEW_IDS.put(2131362378, 5);
        VIEW_IDS.put(2131364073, 6);
        VIEW_IDS.put(2131364025, 7);
        VIEW_IDS.put(2131362071, 8);
        VIEW_IDS.put(2131364071, 9);
        VIEW_IDS.put(2131364052, 10);
        VIEW_IDS.put(2131364130, 11);
    }

    public RelationBinding(final View view) {
        super(null, view, 0);
        // The array size 12 must exceed 11, the highest slot read below.
        final Object[] views = ViewDataBinding.mapBindings(null, view, 12, null, RelationBinding.VIEW_IDS);
        final ConstraintLayout contentLayout = (ConstraintLayout) views[5];
        final VectorCompatTextView actionText = (VectorCompatTextView) views[6];
        final View rootLayout = (ConstraintLayout) views[0];
        this.avatar = (AvatarView) views[8];
        this.nameText = (AppCompatTextView) views[2];
        this.subtitleText = (AppCompatTextView) views[1];
        this.badgeText = (AppCompatTextView) views[7];
        this.contactText = (AppCompatTextView) views[10];
        this.countText = (AppCompatTextView) views[9];
        this.statusText = (AppCompatTextView) views[11];
        this.timeText = (AppCompatTextView) views[3];
                this.dirtyFlags = -1L;
        // Slot 4 holds an included layout, which may be absent, so it is bound only when present.
        final Object included = views[4];
        if (included != null) {
            IncludedLayouts.bind((View) included);
        }
        // Clearing these tags removes the binding markers that mapBindings used to locate the
        // views.
        this.nameText.setTag(null);
        this.subtitleText.setTag(null);
        this.timeText.setTag(null);
        rootLayout.setTag(null);
        // Stores this binding on the root view under a fixed tag key, so it can be fetched from
        // the view later.
        view.setTag(2131362417, this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        final long dirtyFlags;
        // Reading and clearing under the lock means a concurrent invalidateAll either lands before
        // the snapshot or leaves bit 0 set for the next pass.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        // These three calls run only after invalidateAll has set bit 0, so a later pass with
        // nothing dirty changes nothing.
        if ((dirtyFlags & 1L) != 0L) {
            ViewBindings.hideKeyboard(super.root.getContext(), nameText);
            CardBackgrounds.applyRoundedRippleWithStroke(subtitleText, 0F, 0, 3);
            ViewBindings.hideKeyboard(super.root.getContext(), timeText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            // Sets rather than ORs bit 0, the only flag this binding tracks; requestRebind then
            // schedules executeBindings.
            this.dirtyFlags = 1L;
        }
        this.requestRebind();
    }

    /**
     * Returns false because this binding observes no fields.
     */
    @Override
    protected final boolean onFieldChange(final int localFieldId, final Object object, final int fieldId) {
        return false;
    }

    /**
     * No variables are declared, so every id is rejected with false.
     */
    @Override
    public final boolean setVariable(final int n, final Object o) {
        return false;
    }
}
