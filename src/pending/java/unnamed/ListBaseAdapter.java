package unnamed;

import java.util.List;

/**
 * Base adapter constructed from a list of items.
 */
public abstract class ListBaseAdapter extends BaseAdapter2 {

    /**
     * @param items list of items
     */
    public ListBaseAdapter(List items) {
        // The list is handed straight to the BaseAdapter2 constructor.
        super(items);
    }

}
