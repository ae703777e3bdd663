/*
 * A page adapter that passes its host and index unchanged to BasePageAdapter.
 */
package unnamed;

public final class IndexedPageAdapter extends BasePageAdapter {
    public IndexedPageAdapter(PageHost host, int index) {
        super(host, index);
    }
}
