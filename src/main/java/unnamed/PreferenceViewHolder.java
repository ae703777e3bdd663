/*
 * Holds one RecyclerView row and caches its child views by id, so repeated lookups can skip
 * findViewById. The constructor fills the cache with the title, summary, icon, icon frame and
 * v_view lookups, and records the row's background and the title's text colors. findCachedView
 * then answers later lookups from the cache and falls back to the view tree.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.cyvabex.R;

public final class PreferenceViewHolder extends RecyclerView.ViewHolder {
    public final Drawable background;
    public boolean expanded;
    public boolean selected;
    /**
     * The constructor stores ids even when their lookup returned null; findCachedView treats such
     * a null entry as a miss.
     */
    public final SparseArray<View> viewCache;
    public ColorStateList titleColors;

    public PreferenceViewHolder(View itemView) {
        super(itemView);
        SparseArray<View> sparseArray = new SparseArray<>(4);
        viewCache = sparseArray;
        TextView ttlv = itemView.findViewById(android.R.id.title);
        viewCache.put(android.R.id.title, ttlv);
        viewCache.put(android.R.id.summary, itemView.findViewById(android.R.id.summary));
        viewCache.put(android.R.id.icon, itemView.findViewById(android.R.id.icon));
        View vView = itemView.findViewById(R.id.v_view);
        viewCache.put(R.id.v_view, vView);
        viewCache.put(android.R.id.icon_frame, itemView.findViewById(android.R.id.icon_frame));
        background = itemView.getBackground();
        // titleColors stays null when the row has no title view.
        if (ttlv != null) {
            titleColors = ttlv.getTextColors();
        }
    }

    /**
     * Only non-null results are cached, so an id missing from the row is searched again on every
     * call.
     */
    public final View findCachedView(int id) {
        SparseArray<View> arrayCache = viewCache;
        View cView = arrayCache.get(id);
        if (cView != null) {
            return cView;
        }
        cView = itemView.findViewById(id);
        if (cView != null) {
            arrayCache.put(id, cView);
        }
        return cView;
    }
}
