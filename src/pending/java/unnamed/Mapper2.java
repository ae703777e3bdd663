package unnamed;

/**
 * Single-method interface mapping a MappingContext to a result object.
 */
public interface Mapper2 {
    Object map(MappingContext context);
}
