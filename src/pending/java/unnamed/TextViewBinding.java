package unnamed;

import android.util.SparseIntArray;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

public final class TextViewBinding extends TextViewBindingBase
{
	public static final SparseIntArray sIdMap;
	public long mDirtyFlags;

	static
	{
		sIdMap = new SparseIntArray();
		sIdMap.put(2131362449, 1);
		sIdMap.put(2131362453, 2);
	}

	@Override
	public void resetDirtyFlags()
	{
		synchronized (this)
		{
			this.mDirtyFlags = 0L;
			return;
		}
	}

	@Override
	public boolean hasPendingChanges()
	{
		synchronized (this)
		{
			if (this.mDirtyFlags != 0L)
			{
				return true;
			}
			return false;
		}
	}

	@Override
	public void markAllDirty()
	{
		synchronized (this)
		{
			this.mDirtyFlags = 1L;
		}
		this.requestRebind();
	}

	@Override
	public boolean onFieldChange(int fieldId, Object value)
	{
		return false;
	}

	public TextViewBinding(ComponentProvider component, View root, AppCompatTextView firstText, AppCompatTextView secondText)
	{
		super(component, root, firstText, secondText);
	}
}
