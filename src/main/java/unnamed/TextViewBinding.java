/*
 * Data binding for a layout with two AppCompatTextViews that takes no variables and observes no
 * fields. Because there is nothing to bind, mDirtyFlags is only a pending flag: invalidateAll sets
 * it and requests a rebind, and executeBindings clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import com.cyvabex.R;

// Its base class (the two text views) is in no source; R8 merged it here, so the fields are on this class.
public final class TextViewBinding extends ViewDataBinding
{
	public static final SparseIntArray sIdMap;
	/**
	 * 0 means nothing is pending; invalidateAll sets it to 1.
	 */
	public long mDirtyFlags;
	public final AppCompatTextView firstText;
	public final AppCompatTextView secondText;

	static
	{
		sIdMap = new SparseIntArray();
		// Maps the two layout ids to 1 and 2.
		sIdMap.put(R.id.doodle_memories_first_text, 1);
		sIdMap.put(R.id.doodle_memories_second_text, 2);
	}

	@Override
	protected void executeBindings()
	{
		synchronized (this)
		{
			// Clearing the flag is the whole binding pass, since no values are bound.
			this.mDirtyFlags = 0L;
			return;
		}
	}

	@Override
	public boolean hasPendingBindings()
	{
		synchronized (this)
		{
			// Stays true from invalidateAll until executeBindings runs.
			if (this.mDirtyFlags != 0L)
			{
				return true;
			}
			return false;
		}
	}

	@Override
	public void invalidateAll()
	{
		synchronized (this)
		{
			this.mDirtyFlags = 1L;
		}
		// requestRebind is called outside the lock after the flag is set.
		this.requestRebind();
	}

	@Override
	protected boolean onFieldChange(int fieldId, Object value, int propertyId)
	{
		// No observable fields are tracked, so no change triggers a rebind.
		return false;
	}

	@Override
	public boolean setVariable(int variableId, Object variable)
	{
		// false tells the caller that no variable id is accepted.
		return false;
	}

	public TextViewBinding(DataBindingComponent component, View root, AppCompatTextView firstText, AppCompatTextView secondText)
	{
		// 0 is the number of observable fields given to the base class.
		super(component, root, 0);
		this.firstText = firstText;
		this.secondText = secondText;
	}
}
