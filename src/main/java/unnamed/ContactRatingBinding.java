/*
 * Binds the views of a contact rating layout. The constructor collects the views into fields
 * through mapBindings and the id-to-slot table, then marks the binding dirty. A single dirty bit
 * drives executeBindings, which applies a drawable background to the rating icon and calls the
 * keyboard helper on the detail text. There are no variables and no observed fields, so later
 * passes do nothing until invalidateAll sets the bit again. dirtyFlags is read and written only
 * under the object's lock.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.airbnb.lottie.LottieAnimationView;
import com.google.android.flexbox.FlexboxLayout;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class ContactRatingBinding extends ViewDataBinding {

    public final EmojiAppCompatTextView emojiText;
    public final FlexboxLayout flexboxLayout;
    public final Group group;
    public final AppCompatImageView ratingIcon;
    public final AppCompatRatingBar ratingBar;
    public final View divider;
    public final AppCompatTextView titleText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView dateText;
    public final AppCompatTextView statusText;
    public final AppCompatTextView countText;

    /**
     * Maps view ids to slots in the bindings array. Slots 0 to 2 are not listed, so mapBindings
     * finds those views by their binding tags, which the constructor then clears with
     * setTag(null).
     */
    public static final SparseIntArray viewIndexMap = new SparseIntArray();

    static {
        viewIndexMap.put(R.id.contact_rating_binding_4, 3);
        viewIndexMap.put(R.id.rating_animation, 4);
        viewIndexMap.put(R.id.tvTitle, 5);
        viewIndexMap.put(R.id.vip_tab_summary, 6);
        viewIndexMap.put(R.id.rating_form_group, 7);
        viewIndexMap.put(R.id.rating_emoji_text, 8);
        viewIndexMap.put(R.id.contact_rating_binding_6, 9);
        viewIndexMap.put(R.id.rcl_im_more, 10);
        viewIndexMap.put(R.id.contact_rating_binding_7, 11);
        viewIndexMap.put(R.id.rating_issue_chips, 12);
    }

    /**
     * Starts at -1 so every bit is set and hasPendingBindings reports true before the first pass.
     * Only bit 0x1 is ever tested.
     */
    public long dirtyFlags = -1L;

    public ContactRatingBinding(View view) {
        super(null, view, 0);
        // 13 is the number of slots, indices 0 through 12.
        Object[] bindings = ViewDataBinding.mapBindings(null, view, 13, null, viewIndexMap);
        this.emojiText = (EmojiAppCompatTextView) bindings[8];
        this.flexboxLayout = (FlexboxLayout) bindings[12];
        this.group = (Group) bindings[7];
        this.ratingIcon = (AppCompatImageView) bindings[1];
        this.ratingIcon.setTag(null);
        this.ratingBar = (AppCompatRatingBar) bindings[10];
        this.divider = (View) bindings[3];
        // The animation view at index 4 is not kept in a field.
        LottieAnimationView animationView = (LottieAnimationView) bindings[4];
        this.titleText = (AppCompatTextView) bindings[9];
        this.detailText = (AppCompatTextView) bindings[2];
        this.detailText.setTag(null);
        this.dateText = (AppCompatTextView) bindings[6];
        this.statusText = (AppCompatTextView) bindings[11];
        this.countText = (AppCompatTextView) bindings[5];
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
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
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    /**
     * The layout declares no variables, so every id is rejected.
     */
    @Override
    public final boolean setVariable(int localFieldId, Object object) {
        return false;
    }

    @Override
    public final void executeBindings() {
        // The flags are copied and cleared under the lock, so an invalidateAll that arrives during
        // the binding work sets the bit again and schedules another pass instead of being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            CardBackgrounds.applyDrawableBackground(this.ratingIcon);
            ViewBindings.hideKeyboard(getRoot().getContext(), this.detailText);
        }
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
