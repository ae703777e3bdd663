/*
 * Reacts to a layout pass of a social-account view, then detaches itself so it runs only once. The
 * item width is computed from a measured width through the owning fragment's helper. Depending on
 * mode, it either pushes that width into the existing adapter and refreshes the affected rows, or
 * builds a new adapter from the fragment's current item list and attaches it to the fragment's
 * recycler view.
 */
package unnamed;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

/**
 * Mode 0 updates the adapter's item width after a layout pass and refreshes the non-empty items;
 * any other mode creates the adapter and binds it to the list.
 */
public final class RecyclerLayoutChangeListener implements View.OnLayoutChangeListener {
    public final SocialAccountFragment owner;
    public final int mode;

    public RecyclerLayoutChangeListener(SocialAccountFragment owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }

    @Override
    public final void onLayoutChange(
            View v,
            int left,
            int top,
            int right,
            int bottom,
            int oldLeft,
            int oldTop,
            int oldRight,
            int oldBottom
    ) {
        switch (mode) {
            case 0:
                // Removing the listener first stops later layout passes from recomputing the width
                // and refreshing the rows again.
                v.removeOnLayoutChangeListener(this);
                // In this mode the width comes from the content layout, not from the view that
                // changed.
                int width2 = SocialAccountFragment.calculateItemWidth(owner, owner.getNavController().contentLayout.getWidth());
                RecyclerView.Adapter recyclerAdapter = owner.getNavController().recyclerView.getAdapter();

                SocialAccountAdapter adapter = (SocialAccountAdapter) recyclerAdapter;
                // When the width is unchanged, no row is redrawn.
                if (adapter.itemWidth != width2) {
                    adapter.itemWidth = width2;
                    int nextIndex = 0;
                    List data = adapter.getData();
                    Iterator iterator = data.iterator();

                    while (iterator.hasNext()) {
                        Object element = iterator.next();
                        int index = nextIndex++;
                        // The counter turns negative only after int overflow, which is reported as
                        // an error.
                        if (index < 0) {
                            CollectionUtils.throwIndexOverflow();
                            throw null;
                        }

                        MultiTypeItem it = (MultiTypeItem) element;
                        Collection items = (Collection) it.items;
                        // Rows whose nested item collection is null or empty are not refreshed.
                        if (items != null && !items.isEmpty()) {
                            adapter.notifyItemChanged(index);
                        }
                    }
                }
                break;
            default:
                v.removeOnLayoutChangeListener(this);
                // In this mode the width comes from the view that triggered the callback.
                int width = SocialAccountFragment.calculateItemWidth(owner, v.getWidth());
                new SocialAccountAdapter(
                        Objects.requireNonNull(owner.requireContext()),
                        ((List) owner.items.getValue()), width, owner)
                        .bindToRecyclerView(owner.getNavController().recyclerView);
                break;
        }
    }
}
