package unnamed;

public final class LazyMappedValue extends ComputedValue {

  public final Object defaultValue;
  public DeferredValue2 source;
  public final MultiTypeHandler mapper;

  public LazyMappedValue(Object defaultValue, MultiTypeHandler mapper)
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
    return this.mapper.applyMapping(current.current());
  }
}
