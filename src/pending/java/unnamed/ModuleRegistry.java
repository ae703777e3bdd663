/*
 * Interface exposing only DEFAULT_MODULES, built by ChannelMaskSets.of from one EmptyCallback2.
 */
package unnamed;

public interface ModuleRegistry {
    public static final ChannelMaskSet DEFAULT_MODULES = ChannelMaskSets.of(new EmptyCallback2());
}
