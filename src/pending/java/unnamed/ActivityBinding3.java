package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.cyvabex.databinding.ActivityMediaPickBinding;

public final class ActivityBinding3 extends ActivityMediaPickBinding {
    public long dirtyFlags;
    public static final SparseIntArray idToIndex = new SparseIntArray();

    public ActivityBinding3(Object dataBindingComponent, View view, ConstraintLayout constraintLayout, AppCompatImageView appCompatImageView, LinearLayout linearLayout, LinearLayout linearLayout2, RecyclerView recyclerView, RecyclerView recyclerView2, AppBarLayout appBarLayout, AppCompatTextView appCompatTextView, TextView textView, TextView textView2, TextView textView3, TextView textView4) {
        // R8's base (ActivityBindingBase) is the layout's ActivityMediaPickBinding, whose fields are
        // named otherwise; each view goes to the field its place in the tree shows (mapper slots:
        // 1 app bar, 2 toolbar, 3 title layout > 4 title > 5 folder arrow, 6 grid, 7 permission view
        // > 8 hint, 9, 10 bottom bar > 11, 12 done). Guess: the back button is the toolbar (slot 2,
        // which the mapper does not pass), the folder title is slot 11 and the content the grid.
        super(dataBindingComponent, view, 0, appBarLayout, view.findViewById(2131363823), linearLayout, recyclerView,
                textView, appCompatImageView, recyclerView2, textView2, textView3, linearLayout2, recyclerView,
                constraintLayout, appCompatTextView);
    }

    @Override
    protected final void executeBindings() {
        // No variables are bound, so executing bindings only clears the dirty state.
        synchronized (this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    protected final boolean onFieldChange(int i, Object obj, int fieldId) {
        return false;
    }

    /**
     * Sets a single dirty bit, so a rebind is pending until executeBindings clears it.
     */
    @Override
    public final void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    static {
        idToIndex.put(2131363824, 1);
        idToIndex.put(2131363823, 2);
        idToIndex.put(2131362326, 3);
        idToIndex.put(2131364230, 4);
        idToIndex.put(2131362892, 5);
        idToIndex.put(2131363516, 6);
        idToIndex.put(2131363074, 7);
        idToIndex.put(2131364290, 8);
        idToIndex.put(2131364297, 9);
        idToIndex.put(2131363072, 10);
        idToIndex.put(2131364281, 11);
        idToIndex.put(2131364254, 12);
    }

    @Override
    public final boolean setVariable(int variableId, Object value) {
        return false;
    }
}
