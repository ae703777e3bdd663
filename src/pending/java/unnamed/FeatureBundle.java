/*
 * Copies five members of an Attachment into typed final fields, casting each one. A member of
 * another type throws ClassCastException during construction, and a null passes through as null.
 */
package unnamed;

public final class FeatureBundle {

    public final SettingsSnapshot settings;

    public final PlayerConfig playerConfig;

    public final ItemSource itemSource;

    public final ItemSource secondaryItemSource;

    public final MediaConfig mediaConfig;

    public FeatureBundle(Attachment attachment) {
        this.settings = (SettingsSnapshot) attachment.settings;
        this.playerConfig = (PlayerConfig) attachment.playerConfig;
        this.itemSource = (ItemSource) attachment.itemSource;
        this.secondaryItemSource = (ItemSource) attachment.secondaryItemSource;
        this.mediaConfig = (MediaConfig) attachment.mediaConfig;
    }
}
