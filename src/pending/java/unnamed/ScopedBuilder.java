/*
 * AddableBaseList subclass that only passes its scope parent to the superclass constructor.
 */
package unnamed;

public final class ScopedBuilder extends AddableBaseList {
    public ScopedBuilder(ScopeParent scopeParent) {
        super(scopeParent);
    }
}
