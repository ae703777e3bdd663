/*
 * RecyclerView adapter that shows color swatches followed by one extra add cell. View type 1 is a
 * swatch drawn from items, and type 2 is the add cell at index items.size(). Each bound cell gets
 * a click listener built from this adapter and its position. Selected swatches are drawn 20%
 * larger.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public final class ColorSwatchAdapter extends androidx.recyclerview.widget.i {
    /**
     * Holds ColorSwatch elements and has to be set before the adapter is queried, since
     * getItemCount and getItemViewType call items.size().
     */
    public ArrayList items;
    public ColorPickListener listener;
    public int selectedIndex;

    @Override
    public final int getItemCount() {
        // one extra cell at the end for the "add" button
        return items.size() + 1;
    }

    @Override
    public final int getItemViewType(int index) {
        // With 3 swatches, indices 0 to 2 are type 1 and index 3 is the add cell of type 2.
        return items.size() == index ? 2 : 1;
    }

    @Override
    public final void onBindViewHolder(androidx.recyclerview.widget.q holder, int index) {
        int type = getItemViewType(index);
        if (type == 1) {
            final View view = ((SwatchViewHolder) holder).colorView;
            view.setBackgroundColor(((ColorSwatch) items.get(index)).color);
            // Scale is set in both branches because a recycled holder may still carry the scale
            // from a previous binding.
            if (((ColorSwatch) items.get(index)).selected) {
                view.setScaleX(1.2f);
                view.setScaleY(1.2f);
            } else {
                view.setScaleX(1.0f);
                view.setScaleY(1.0f);
            }
            // A new listener is created on each bind and captures the current index, so a recycled
            // view does not keep an older position.
            view.setOnClickListener(new SwatchClickListener(this, index, 0));
        } else if (type == 2) {
            AddSwatchViewHolder addHolder = (AddSwatchViewHolder) holder;
            View addButton = addHolder.addView;
            final View v = addButton;
            // The add cell's listener also gets its index, which equals items.size().
            v.setOnClickListener(new IndexedClickListener(this, index));
        }
    }

    @Override
    public final androidx.recyclerview.widget.q onCreateViewHolder(ViewGroup parent, int type) {
        if (type == 1) {
            // Cells are inflated without attaching to the parent, leaving RecyclerView to add
            // them; each holder's inner view is looked up once here, not on every bind.
            View inflate = LayoutInflater.from(parent.getContext()).inflate(2131558676, parent, false);
            SwatchViewHolder swatchHolder = new SwatchViewHolder(inflate);
            swatchHolder.colorView = inflate.findViewById(2131362342);
            return swatchHolder;
        }
        if (type != 2) {
            // A view type other than 1 or 2 gets no holder.
            return null;
        }
        View inflate2 = LayoutInflater.from(parent.getContext()).inflate(2131558675, parent, false);
        AddSwatchViewHolder addHolder = new AddSwatchViewHolder(inflate2);
        addHolder.addView = inflate2.findViewById(2131362341);
        return addHolder;
    }
}
