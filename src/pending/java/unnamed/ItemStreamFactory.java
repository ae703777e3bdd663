/*
 * Builds a reader over the delegate's items. The reader class and its integer argument are chosen
 * by the kind fixed at construction.
 */
package unnamed;

import java.util.List;

public final class ItemStreamFactory extends BaseDelegate {
    public final int kind;

    @Override
    public final BaseAdapter2 createAdapter() {
        // Kinds 0, 2 and any value outside 0 to 5, negative ones included, give an indexed reader
        // with 0, 1 and 2. Kinds 1, 3 and 4 give a cursor reader with 0, 1 and 2, and kind 5 gives
        // a batch reader.
        switch (this.kind) {
            case 0:
                return new IndexedListReader((List) this.items, 0);
            case 1:
                return new ListCursorReader((List) this.items, 0);
            case 2:
                return new IndexedListReader((List) this.items, 1);
            case 3:
                return new ListCursorReader((List) this.items, 1);
            case 4:
                return new ListCursorReader((List) this.items, 2);
            case 5:
                return new ListBatchReader((List) this.items);
            default:
                return new IndexedListReader((List) this.items, 2);
        }
    }

    public ItemStreamFactory(List list, int i) {
        super(list, 0);
        this.kind = i;
    }
}
