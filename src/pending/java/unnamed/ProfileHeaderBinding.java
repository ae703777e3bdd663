/*
 * Data binding for a profile header layout. The constructor finds its views through a static
 * id-to-slot table, keeps eleven of them in fields and marks the binding dirty. The only binding
 * work is in executeBindings, which gives one text view its strike-through look on the first pass
 * after an invalidation. No layout variables or observable fields are handled, so apart from the
 * constructor only invalidateAll sets the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.material.appbar.MaterialToolbar;
import com.zenrimex.cyvabex.view.JTFlipTextView;
import androidx.databinding.ViewDataBinding;

public final class ProfileHeaderBinding extends ViewDataBinding {

    /**
     * Maps view ids to their slot in the array that mapBindings fills. Slots 0 and 1 have no entry
     * here, and they hold the root layout and the strike-through text view.
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();
    public final View divider;
    public final JTFlipTextView titleView;
    public final JTFlipTextView subtitleView;
    public final JTFlipTextView durationView;
    public final MaterialToolbar toolbar;
    public final AppCompatTextView durationLabel;
    public final AppCompatTextView strikeText;
    public final TextView dateText;
    public final TextView statusText;
    public final TextView countText;
    public final TextView detailText;
    /**
     * Bit 0 requests the strike-through setup. The methods below read and reset it only under this
     * object's lock.
     */
    public long dirtyFlags;

    static {
        viewIndexMap.put(2131363823, 2);
        viewIndexMap.put(2131364167, 3);
        viewIndexMap.put(2131362995, 4);
        viewIndexMap.put(2131362654, 5);
        viewIndexMap.put(2131363998, 6);
        viewIndexMap.put(2131362655, 7);
        viewIndexMap.put(2131363999, 8);
        viewIndexMap.put(2131362656, 9);
        viewIndexMap.put(2131364017, 10);
        viewIndexMap.put(2131364153, 11);
        viewIndexMap.put(2131364152, 12);
        viewIndexMap.put(2131364161, 13);
        viewIndexMap.put(2131364120, 14);
        viewIndexMap.put(2131362168, 15);
        viewIndexMap.put(2131362169, 16);
        viewIndexMap.put(2131363992, 17);
        viewIndexMap.put(2131364151, 18);
    }

    public ProfileHeaderBinding(final View view) {
        // The 19 is the slot count, one more than the highest index, 18, in viewIndexMap.
        this(view, ViewDataBinding.mapBindings(null, view, 19, null, viewIndexMap));
    }

    private ProfileHeaderBinding(View view, Object[] array) {
        super(null, view, 0);
        final View dividerView = (View)array[15];
        final Space space = (Space)array[16];
        final JTFlipTextView jtFlipTextView = (JTFlipTextView)array[5];
        final JTFlipTextView jtFlipTextView2 = (JTFlipTextView)array[7];
        final JTFlipTextView jtFlipTextView3 = (JTFlipTextView)array[9];
        final LottieAnimationView lottieAnimationView = (LottieAnimationView)array[4];
        final MaterialToolbar materialToolbar = (MaterialToolbar)array[2];
        final TextView textView = (TextView)array[17];
        final AppCompatTextView textView3 = (AppCompatTextView)array[6];
        final AppCompatTextView textView4 = (AppCompatTextView)array[8];
        final AppCompatTextView textView5 = (AppCompatTextView)array[10];
        final AppCompatTextView textView2 = (AppCompatTextView)array[1];
        final TextView textView6 = (TextView)array[14];
        final TextView textView7 = (TextView)array[18];
        final TextView textView8 = (TextView)array[12];
        final TextView textView9 = (TextView)array[11];
        final TextView textView10 = (TextView)array[13];
        final AppCompatTextView textView11 = (AppCompatTextView)array[3];
        this.divider = dividerView;
        this.titleView = jtFlipTextView;
        this.subtitleView = jtFlipTextView2;
        this.durationView = jtFlipTextView3;
        this.toolbar = materialToolbar;
        this.durationLabel = textView5;
        this.strikeText = textView2;
        this.dateText = textView6;
        this.statusText = textView7;
        this.countText = textView8;
        this.detailText = textView10;
        // All bits are set here until invalidateAll below narrows the flag to bit 0 and schedules
        // a rebind.
        this.dirtyFlags = -1L;
        ((ConstraintLayout)array[0]).setTag((Object)null);
        this.strikeText.setTag((Object)null);
        // Stores this binding on the root view under a fixed tag key, so it can be found from the
        // view later.
        view.setTag(2131362417, (Object)this);
        this.invalidateAll();
    }

    @Override
    public final void executeBindings() {
        final long dirty;
        synchronized (this) {
            // The flags are taken and zeroed under the lock. A concurrent invalidateAll then
            // either lands before and is handled in this pass, or lands after and leaves a new
            // pending pass.
            dirty = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        if ((dirty & 0x1L) != 0x0L) {
            final TextView strikeText = this.strikeText;
            // 16 is Paint.STRIKE_THRU_TEXT_FLAG
            strikeText.getPaint().setFlags(16);
            // setFlags above replaced the paint's whole flag set, so anti-aliasing has to be
            // turned back on here.
            strikeText.getPaint().setAntiAlias(true);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x1;
        }
        requestRebind();
    }

    @Override
    public final boolean setVariable(final int n, final Object o) {
        // No variable id is accepted, and false tells the caller the variable was not set.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
