package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.zenrimex.cyvabex.view.AvatarView;
import com.zenrimex.cyvabex.view.JTNameTextView;
import androidx.databinding.ViewDataBinding;

/**
 * Binding for a contact item with no variables or includes, just three views found by id.
 */
public final class ContactItemBinding extends ViewDataBinding {
	public static final SparseIntArray viewIndexMap = new SparseIntArray();
	public final AvatarView avatar;
	public final AppCompatImageView image;
	public final JTNameTextView nameText;
	public long pendingFlags;

	static {
		viewIndexMap.put(0x7F0A0117, 1); // avatar
		viewIndexMap.put(0x7F0A08BF, 2); // nameText
		viewIndexMap.put(0x7F0A03F0, 3); // image
	}

	public ContactItemBinding(View view) {
		// Four slots: the root at 0 and the three ids mapped above at 1 to 3.
		final Object[] bindings = ViewDataBinding.mapBindings(view, 4, null, ContactItemBinding.viewIndexMap);
		final AvatarView avatar = (AvatarView) bindings[1];
		final AppCompatImageView image = (AppCompatImageView) bindings[3];
		final JTNameTextView nameText = (JTNameTextView) bindings[2];
		super(0, view, null);
		this.avatar = avatar;
		this.image = image;
		this.nameText = nameText;
		this.pendingFlags = -1L;
		((ConstraintLayout) bindings[0]).setTag(null);
		// Stores this binding on the root so it can be fetched from the view later.
		view.setTag(0x7F0A0271, this);
		this.requestUpdate();
	}

	@Override
	public final void clearPendingUpdates() {
		synchronized (this) {
			this.pendingFlags = 0L;
		}
	}

	@Override
	public final boolean hasPendingUpdates() {
		synchronized (this) {
			final long pending = this.pendingFlags;
			if (pending != 0L)
				return true;
		}
		return false;
	}

	@Override
	public final void requestUpdate() {
		synchronized (this) {
			this.pendingFlags = 1L;
		}
		// The flag is set to 1 before invalidating, so hasPendingUpdates reports true until
		// clearPendingUpdates runs.
		this.invalidateAll();
	}

	@Override
	public final boolean onFieldChanged(int i, Object object) {
		// Nothing observable is bound, so a field change never triggers an update.
		return false;
	}

}
