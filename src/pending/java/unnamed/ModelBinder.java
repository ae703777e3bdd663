/*
 * model.value is read on each invoke, so the target gets the current value; an argument that is
 * not a Dispatcher throws ClassCastException.
 */
package unnamed;

// 将 model 的当前值交给传入的目标
public final class ModelBinder implements Applier {

    public final Player model;

    public ModelBinder(Player model) {
        this.model = model;
    }

    @Override
    public void invoke(Object o) {
        ((Dispatcher) o).bind(model.value);
    }
}
