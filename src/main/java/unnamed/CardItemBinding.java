/*
 * Binds a card item layout. The constructor finds the layout's views in one mapBindings pass,
 * keeps the ones it needs in public fields and schedules a first bind. The layout has no
 * variables, so setVariable and onFieldChange reject everything. The only dirty state is bit 0 of
 * pendingFlags, which invalidateAll sets and which makes executeBindings run a one-time view
 * setup.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.emoji.widget.EmojiAppCompatTextView;

import com.google.android.material.card.MaterialCardView;
import com.zenrimex.cyvabex.view.VectorCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

public final class CardItemBinding extends ViewDataBinding {
    /**
     * Maps layout view ids to slots 5–18 of the array built by mapBindings. Slots 0–4 are not
     * listed here, but the constructor still reads them, including the root at 0 and an included
     * layout at 4.
     */
    public static final SparseIntArray VIEW_ID_INDEX;
    public final MaterialCardView cardView;
    public final AppCompatImageView imageView1;
    public final AppCompatImageView imageView2;
    public final AppCompatImageView imageView3;
    public final MaterialCardView cardView2;
    public final View divider;
    public final ProgressBar progressBar;
    public final AppCompatTextView titleText;
    public final EmojiAppCompatTextView emojiText;
    public final AppCompatTextView subtitleText;
    public final AppCompatTextView captionText;
    public final AppCompatTextView detailText;
    public final AppCompatTextView footerText;
    public final AppCompatTextView badgeText;
    public final AppCompatTextView statusText;
    /**
     * Dirty bits, read and written under synchronized(this) by the binding methods. Bit 0 means
     * the setup in executeBindings is still owed; zero means nothing is pending.
     */
    public long pendingFlags;

    static {
        SparseIntArray viewIds = new SparseIntArray();
        VIEW_ID_INDEX = viewIds;
        viewIds.put(R.id.message_content, 5);
        viewIds.put(R.id.control_title, 6);
        viewIds.put(R.id.content_view, 7);
        viewIds.put(R.id.mediaFilterNameTextView, 8);
        viewIds.put(R.id.control_preview_image, 9);
        viewIds.put(R.id.mediaPreviewImageView, 10);
        viewIds.put(R.id.sensitive_icon, 11);
        viewIds.put(R.id.sensitive_text, 12);
        viewIds.put(R.id.media_duration_text, 13);
        viewIds.put(R.id.preview_view, 14);
        viewIds.put(R.id.error_view, 15);
        viewIds.put(R.id.chat_history_view, 16);
        viewIds.put(R.id.chat_history_text, 17);
        viewIds.put(R.id.result_view, 18);
    }

    public CardItemBinding(View view) {
        super((DataBindingComponent) null, view, 0);
        // The 19 is the highest slot in VIEW_ID_INDEX (18) plus one. Slots with no matching view
        // come back null.
        Object[] bindings = ViewDataBinding.mapBindings((DataBindingComponent) null, view, 19, null, VIEW_ID_INDEX);
        MaterialCardView cardView = (MaterialCardView)bindings[16];
        ConstraintLayout contentLayout = (ConstraintLayout)bindings[5];
        AppCompatImageView imageView1 = (AppCompatImageView)bindings[9];
        AppCompatImageView imageView2 = (AppCompatImageView)bindings[11];
        AppCompatImageView imageView3 = (AppCompatImageView)bindings[15];
        MaterialCardView cardView2 = (MaterialCardView)bindings[8];
        View divider = (View)bindings[10];
        ProgressBar progressBar = (ProgressBar)bindings[14];
        AppCompatTextView titleText = (AppCompatTextView)bindings[2];
        EmojiAppCompatTextView emojiText = (EmojiAppCompatTextView)bindings[17];
        AppCompatTextView subtitleText = (AppCompatTextView)bindings[1];
        AppCompatTextView captionText = (AppCompatTextView)bindings[7];
        AppCompatTextView detailText = (AppCompatTextView)bindings[13];
        VectorCompatTextView vectorText = (VectorCompatTextView)bindings[6];
        AppCompatTextView footerText = (AppCompatTextView)bindings[12];
        AppCompatTextView badgeText = (AppCompatTextView)bindings[18];
        AppCompatTextView statusText = (AppCompatTextView)bindings[3];
        ConstraintLayout rootLayout = (ConstraintLayout)bindings[0];
        this.cardView = cardView;
        this.imageView1 = imageView1;
        this.imageView2 = imageView2;
        this.imageView3 = imageView3;
        this.cardView2 = cardView2;
        this.divider = divider;
        this.progressBar = progressBar;
        this.titleText = titleText;
        this.emojiText = emojiText;
        this.subtitleText = subtitleText;
        this.captionText = captionText;
        this.detailText = detailText;
        this.footerText = footerText;
        this.badgeText = badgeText;
        this.statusText = statusText;
        // Starts with every bit set; invalidateAll below narrows this to 1 and requests the first
        // rebind.
        this.pendingFlags = -1;
        // Slot 4 holds an included layout, which is bound only when that view exists in this
        // inflation.
        View included = (View)bindings[4];
        if(included != null) {
            com.cyvabex.databinding.IncludeItemChatDateInBinding.bind(included);
        }
        // Slots 0–3, which VIEW_ID_INDEX does not cover, have their tags reset to null once they
        // are mapped.
        this.titleText.setTag(null);
        this.subtitleText.setTag(null);
        this.statusText.setTag(null);
        rootLayout.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so the binding can later be
        // found from the view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final void executeBindings() {
        long done;
        // Copy and clear the flags under the lock, so that an invalidateAll arriving during the
        // work below sets a fresh bit and causes another pass.
        synchronized(this) {
            done = this.pendingFlags;
            this.pendingFlags = 0;
        }
        // Only bit 0 is ever set, so this runs on the first pass and after each invalidateAll. It
        // styles titleText and calls hideKeyboard for subtitleText and statusText.
        boolean changed = (done & 1) != 0L;
        if(changed) {
            CardBackgrounds.applyRoundedRippleWithStroke(this.titleText, 0f, 0, 3);
            ViewBindings.hideKeyboard(getRoot().getContext(), this.subtitleText);
            ViewBindings.hideKeyboard(getRoot().getContext(), this.statusText);
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized(this) {
            // True from invalidateAll until the next executeBindings, which zeroes the flags.
            return this.pendingFlags != 0 ? true : false;
        }
    }

    @Override
    public final void invalidateAll() {
        synchronized(this) {
            this.pendingFlags = 1;
        }
        this.requestRebind();
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return false;
    }
}
