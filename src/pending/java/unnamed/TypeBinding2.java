/*
 * Immutable pair of a target class and the BindingAdapter supplied with it.
 */
package unnamed;

public final class TypeBinding2 {
    public final BindingAdapter adapter;
    public final Class targetType;

    public TypeBinding2(Class cls, BindingAdapter bindingAdapter) {
        this.targetType = cls;
        this.adapter = bindingAdapter;
    }
}
