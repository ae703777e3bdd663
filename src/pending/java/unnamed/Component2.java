/*
 * Describes one registered component: its name, the interfaces it serves, its dependencies, its
 * instantiation and type codes, a factory and its exported entries. The constructor exposes the
 * given sets through unmodifiable views. The static helpers either start a ComponentBuilder or
 * build a finished component around an existing value.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Component2 {
    public final String name;
    public final Set interfaces;
    public final Set dependencies;
    public final int instantiation;
    public final int componentType;
    public final Interface2 factory;
    public final Set exports;

    /**
     * The sets are wrapped, not copied, so later changes made through the passed sets show through
     * these fields.
     */
    public Component2(String name, Set set, Set deps, int instantiation, int componentType, Interface2 factory, Set exports) {
        this.name = name;
        this.interfaces = Collections.unmodifiableSet(set);
        this.dependencies = Collections.unmodifiableSet(deps);
        this.instantiation = instantiation;
        this.componentType = componentType;
        this.factory = factory;
        this.exports = Collections.unmodifiableSet(exports);
    }

    public static ComponentBuilder builder(Class anInterface) {
        Class[] emptyArr = new Class[0];
        return new ComponentBuilder(anInterface, emptyArr);
    }

    /**
     * Fills the builder fields directly: one interface in a fresh set, no dependencies or exports,
     * and both codes 0. Because the array is empty, the null-check loop and addAll add nothing.
     */
    public static ComponentBuilder builderOf(ConfigSource3 anInterface) {
        ConfigSource3[] emptyArr = new ConfigSource3[0];
        ComponentBuilder builder = new ComponentBuilder();
        builder.name = null;
        HashSet interfaces = new HashSet();
        builder.interfaces = interfaces;
        builder.dependencies = new HashSet();
        builder.instantiation = 0;
        builder.componentType = 0;
        builder.exports = new HashSet();
        interfaces.add(anInterface);
        for (ConfigSource3 ifaces : emptyArr) {
            Preconditions.checkNotNull(ifaces, "Null interface");
        }
        Collections.addAll(((HashSet) builder.interfaces), emptyArr);
        return builder;
    }

    /**
     * Copies interfaces and dependencies into fresh sets before construction but passes exports as
     * they are. Duplicate interfaces collapse into one entry in the HashSet.
     */
    public static Component2 intoComponent(Object v, Class anInterface, Class... additionalInterfaces) {
        HashSet interfaces = new HashSet();
        HashSet deps = new HashSet();
        HashSet exports = new HashSet();
        interfaces.add(ConfigSource3.of(anInterface));

        for (Class additionalInterface : additionalInterfaces) {
            Preconditions.checkNotNull(additionalInterface, "Null interface");

            interfaces.add(ConfigSource3.of(additionalInterface));
        }

        int constantFactory = 1;
        return new Component2(null, new HashSet(interfaces), new HashSet(deps), 0, 0, new FactoryHolder(v, constantFactory), exports);
    }

    @Override
    public final String toString() {
        int t = this.componentType;
        return "Component<" + Arrays.toString(this.interfaces.toArray()) + ">{" + this.instantiation + ", type=" + t + ", deps=" + Arrays.toString(this.dependencies.toArray()) + "}";
    }
}
