package unnamed;

/**
 * Adds no members; all behaviour comes from BaseValueWrapper.
 */
public final class ValueWrapper2 extends BaseValueWrapper {
}
