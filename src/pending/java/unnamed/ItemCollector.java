/*
 * Appends items to a list held in the wrapped ku0 message.
 */
package unnamed;

public final class ItemCollector extends dramerex.xs0 {

    public final void add2(dramerex.ju0 item) {
        b();
        dramerex.ku0 message = (dramerex.ku0) this.b;
        ProtoList list = dramerex.ku0.p(message);
        // replace the stored list with a copy before adding
        if (!((dramerex.j) list).a) {
            dramerex.ku0.s(message, MutableLists.copyOf(list));
        }
        // The list is fetched again because the copy stored above replaces the one read earlier.
        dramerex.ku0.p(message).add(item);
    }

    public ItemCollector(dramerex.zs0 message) {
        super(message);
    }
}
