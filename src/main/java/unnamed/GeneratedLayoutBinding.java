/*
 * Data-binding class for one layout. The constructor resolves seven view slots, keeps four of them
 * as public fields, binds an included layout when it is present, and marks itself dirty.
 * executeBindings takes and clears the dirty bits under the instance lock. When bit 1 was set, it
 * calls ViewBindings.hideKeyboard with the root's context and the first text view. invalidateAll
 * sets that bit and asks for a rebind.
 */
package unnamed;

import com.cyvabex.R;
import com.cyvabex.databinding.IncludeItemChatDateInBinding;
import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.view.VectorCompatTextView;
import androidx.databinding.ViewDataBinding;

public final class GeneratedLayoutBinding extends ViewDataBinding {
	public static final SparseIntArray sViewIds;
	public final AppCompatImageView imageView;
	public final AppCompatTextView textView;
	public final AppCompatTextView secondaryTextView;
	public final VectorCompatTextView vectorTextView;
	public long dirtyFlags;

	static {
		sViewIds = new SparseIntArray();
		// Id-bearing views go into slots 3 to 6, and slots 0 to 2 are filled by mapBindings from
		// tagged views.
		sViewIds.put(R.id.message_content, 3);
		sViewIds.put(R.id.control_title, 4);
		sViewIds.put(R.id.content_view, 5);
		sViewIds.put(R.id.reward_image, 6);
	}

	public GeneratedLayoutBinding(View view) {
		super(null, view, 0);
		// The slot count of 7 must cover every index read below, or the casts would index past the
		// array.
		Object[] bindings = ViewDataBinding.mapBindings(null, view, 7, null, sViewIds);
		ConstraintLayout layout = (ConstraintLayout)bindings[3];
		AppCompatImageView view2 = (AppCompatImageView)bindings[6];
		AppCompatTextView view3 = (AppCompatTextView)bindings[1];
		AppCompatTextView view4 = (AppCompatTextView)bindings[5];
		VectorCompatTextView view5 = (VectorCompatTextView)bindings[4];
		ConstraintLayout layout2 = (ConstraintLayout)bindings[0];

		imageView = view2;
		this.textView = view3;
		secondaryTextView = view4;
		vectorTextView = view5;

		// Everything starts dirty, and invalidateAll then narrows this to the single bit that
		// executeBindings checks.
		dirtyFlags = -1;
		if (bindings[2] != null) {
			IncludeItemChatDateInBinding.bind((View)bindings[2]);
		}

		this.textView.setTag(null);
		layout2.setTag(null);
		view.setTag(R.id.dataBinding, this);
		invalidateAll();
	}

	@Override
	public final void executeBindings() {
		long flags;
		synchronized (this) {
			flags = dirtyFlags;
			dirtyFlags = 0L;
		}
		// Only bit 1 is checked, so any other dirty bit leads to no work.
		if ((flags & 1L) != 0L) {
			AppCompatTextView view = textView;
			ViewBindings.hideKeyboard(getRoot().getContext(), view);
		}
	}

	@Override
	public final boolean hasPendingBindings() {
		synchronized (this) {
			if (dirtyFlags == 0L) {
				return false;
			}
		}
		return true;
	}

	@Override
	public final void invalidateAll() {
		synchronized (this) {
			dirtyFlags = 1L;
		}
		requestRebind();
	}

	@Override
	public final boolean setVariable(int variableId, Object value) {
		// No variables are declared, so every id is reported as not handled.
		return false;
	}

    @Override
    protected final boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
