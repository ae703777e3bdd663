/*
 * Computes a value by applying the mapper to the source's current value, or returns the default
 * while no source is set; the constructor leaves source null, so the default comes back until
 * source is assigned.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class LazyMappedValue extends ComputedValue {

  public final Object defaultValue;
  public DeferredValue2 source;
  public final Function1 mapper;

  public LazyMappedValue(Object defaultValue, Function1 mapper)
  {
    this.defaultValue = defaultValue;
    this.mapper = mapper;
  }

  @Override
  public final Object compute()
  {
    BaseLiveValue current = this.source;
    if (current == null)
      return this.defaultValue;
    return this.mapper.invoke(current.current());
  }
}
