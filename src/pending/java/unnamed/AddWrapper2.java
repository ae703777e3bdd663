/*
 * Passes an Addable straight to HolderBase's constructor and adds no behaviour of its own.
 */
package unnamed;

public final class AddWrapper2 extends HolderBase {

    public AddWrapper2(Addable innerData) {
        super(innerData);
    }
}
