/*
 * Holds one MultiTypeHolder built from two sources and options, always passing 9.
 */
package unnamed;

public final class ComponentHolder3
{
    public final MultiTypeHolder component;
    
    public ComponentHolder3(final ComponentSource first, final ComponentSource second, final ComponentOptions options) {
        this.component = new MultiTypeHolder(first, second, options, 9);
    }
}
