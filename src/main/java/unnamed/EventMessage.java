package unnamed;

/**
 * A module's hint dot changed (written from its sites): AppSettingsUtil posts module 3 when the
 * notification setting flips, StoreClickListener module 9 with scene "games"; subscribers read
 * moduleId and scene (CallMainFragment.2's onStoreContentDotChanged).
 */
public final class EventMessage {
    public final int moduleId;
    /**
     * Subscribers match on moduleId first; the scene narrows within a module, e.g. 9 with "games".
     */
    public final String scene;

    public EventMessage(int moduleId, String scene) {
        this.moduleId = moduleId;
        this.scene = scene;
    }
}
