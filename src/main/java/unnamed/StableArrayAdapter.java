/*
 * An array-backed list adapter that uses each item's position as its ID and reports those IDs as
 * stable.
 */
package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

public final class StableArrayAdapter extends ArrayAdapter
{
    @Override
    public final boolean hasStableIds()
    {
        return true;
    }

    /**
     * An ID follows the slot, not the item, so IDs stay stable only while items are not inserted,
     * removed or reordered.
     */
    @Override
    public final long getItemId(int position)
    {
        return position;
    }

    @SuppressWarnings("unchecked")
    public StableArrayAdapter(Context context, int resource,
                              int textViewResourceId, Object[] objects)
    {
        super(context, resource, textViewResourceId, objects);
    }
}
