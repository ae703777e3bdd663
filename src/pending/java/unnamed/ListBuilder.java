package unnamed;

public final class ListBuilder extends dramerex.xs0 {
    public ListBuilder(dramerex.zs0 prototype) {
        super(prototype);
    }

    public final void addItem(dramerex.oq item) {
        // Prepares the message for changes before it is read.
        b();
        dramerex.ee message = (dramerex.ee) this.b;
        message.getClass();
        item.getClass();
        ItemList items = dramerex.ee.p(message);
        // replace the list with a copy before adding when its flag is unset
        if (!((dramerex.j) items).a) {
            dramerex.ee.r(message, ViewResolver.copyOf(items));
        }
        // Fetched again because the replacement may differ from items.
        dramerex.ee.p(message).add(item);
    }
}
