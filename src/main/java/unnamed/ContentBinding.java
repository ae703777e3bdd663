/*
 * Binds the feedback form's layout. The constructor resolves the views into a ten-slot array
 * through mapBindings and sViewsWithIds, casts them into its own fields and the base binding, and
 * tags the root view with this binding. Rebinding is driven by dirtyFlags. invalidateAll sets bit
 * 1 and requests a rebind. When that bit is set, executeBindings caps the subject input at 500
 * characters, fills the email input from the stored preference and sets the toolbar title. No
 * variables or observable fields are bound, so that bit is the only trigger.
 */
package unnamed;

import com.cyvabex.R;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.cyvabex.databinding.FragmentNavFeedbackBinding;
import com.google.android.material.appbar.MaterialToolbar;
import androidx.databinding.ViewDataBinding;

// FeedbackNavFragment reads it as its FragmentNavFeedbackBinding; the base constructor's views
// (etContent, etEmail, toolbar, tvCount, llMedia, tvPickMediaCount) are the slots this
// constructor passes in that order (2, 3, 1, 6, 9, 8).
public final class ContentBinding extends FragmentNavFeedbackBinding {

    /**
     * Maps view ids to slots 4 to 9 of the array that mapBindings fills. For example,
     * recipient_input lands in slot 9, which is then cast to LinearLayout for contentLayout.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.content_layout, 4);
        sViewsWithIds.put(R.id.scroll_view, 5);
        sViewsWithIds.put(R.id.subject_label, 6);
        sViewsWithIds.put(R.id.subject_value, 7);
        sViewsWithIds.put(R.id.recipient_label, 8);
        sViewsWithIds.put(R.id.recipient_input, 9);
    }
    public final MaterialToolbar toolbar;
    public final AppCompatTextView titleText;
    public final AppCompatTextView subtitleText;
    public final AppCompatEditText emailInput;
    public final AppCompatEditText subjectInput;
    public final LinearLayout contentLayout;
    /**
     * Pending-rebind bits, guarded by this. Nonzero means executeBindings has work to do, and only
     * bit 0x1 is read.
     */
    public long dirtyFlags;

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public final void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Snapshots and clears the flags under the lock, so an invalidateAll that arrives
            // while bindings run marks the binding dirty again instead of being wiped.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        if ((dirtyFlags & 0x1L) != 0) {
            TextViewBindingAdapter.setMaxLength(this.subjectInput, 500);
            String email;
            // Uses an empty string when nothing is stored under feedback_email.
            email = AppPrefs.getStringOr("feedback_email", "");
            TextViewBindingAdapter.setText(this.emailInput, email);
            this.toolbar.setTitle(toolbar.getResources().getString(R.string.cd_back));
        }
    }

    public ContentBinding(View root) {
        this(root, mapBindings((DataBindingComponent) null, root, 10, null, sViewsWithIds));
    }

    private ContentBinding(View root, Object[] views) {
        super((DataBindingComponent) null, root, 0, (EditText) views[2], (EditText) views[3],
                (Toolbar) views[1], (TextView) views[6], (LinearLayout) views[9], (TextView) views[8]);
        this.subjectInput = (AppCompatEditText) views[2];
        this.emailInput = (AppCompatEditText) views[3];
        this.contentLayout = (LinearLayout) views[9];
        this.toolbar = (MaterialToolbar) views[1];
        this.titleText = (AppCompatTextView) views[6];
        this.subtitleText = (AppCompatTextView) views[8];
        // All bits are set until invalidateAll narrows the value to 1 at the end of the
        // constructor.
        this.dirtyFlags = -1L;
        this.subjectInput.setTag(null);
        this.emailInput.setTag(null);
        ((ConstraintLayout) views[0]).setTag(null);
        this.toolbar.setTag(null);
        // Stores this binding on the root under R.id.dataBinding, so a lookup from the root finds
        // this instance.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        // There are no layout variables, so every id is reported as unhandled.
        return false;
    }

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so a field change never marks the binding dirty.
        return false;
    }

    @Override
    public final void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 1L;
        }
        requestRebind();
    }
}
