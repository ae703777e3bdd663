/*
 * Holds one DiscoveryDelegate for its lifetime and shares a class-wide logger tagged
 * "DiscoveryManager".
 */
package unnamed;

public final class DiscoveryManagerHolder {
    public final DiscoveryDelegate manager;
    public static final TaggedLogger LOGGER = new TaggedLogger("DiscoveryManager", null);

    public DiscoveryManagerHolder(DiscoveryDelegate discoveryManager) {
        this.manager = discoveryManager;
    }
}
