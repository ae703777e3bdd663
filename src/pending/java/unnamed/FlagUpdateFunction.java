/*
 * Reads the Boolean flag at a fixed index from a NodeParent, stores it in the ValueHolder passed
 * in and returns it.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class FlagUpdateFunction extends AbstractLambda implements Function1 {
  public final ValueHolder target;
  public final int index;

  public FlagUpdateFunction(ValueHolder stateHolder, int index) {
    super(1);
    this.target = stateHolder;
    this.index = index;
  }

  @Override
  public final Object invoke(Object parent) {
    Boolean state = ((NodeParent)parent).getFlag(this.index);
    this.target.value = state;
    return state;
  }
}
