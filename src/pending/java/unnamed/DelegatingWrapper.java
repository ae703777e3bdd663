/*
 * Query condition that holds another QueryCondition as its mutable delegate.
 */
package unnamed;

public abstract class DelegatingWrapper extends QueryCondition {
    public QueryCondition delegate;
}
