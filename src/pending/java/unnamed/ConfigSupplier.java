/*
 * Produces a value from the pair on demand: config ids 0 and 1 return the resolved object itself,
 * and any other id returns its value field.
 */
package unnamed;

public final class ConfigSupplier implements Producer {

  public final IntPair vm;
  public final int configId;

  public ConfigSupplier(IntPair vm, int configId) {
    this.configId = configId;
    this.vm = vm;
  }

  @Override
  public final Object invoke() {
    switch (configId)
    {
        case 0:
            return vm.resolve();
        case 1:
            return vm.resolve();
        default:
            return vm.resolve().value;
    }
  }
}
