/*
 * Copies five values out of an Attachment by casting them to Long, SessionConfig and Boolean. A
 * field holding another type makes construction throw ClassCastException, while a null passes
 * through unchanged.
 */
package unnamed;

public final class SettingsSnapshot {
    public final Long number;
    public final SessionConfig sessionConfig;
    public final Boolean primaryFlag;
    public final Boolean secondaryFlag;
    public final Boolean tertiaryFlag;

    public SettingsSnapshot(Attachment attachment) {
        this.number = (Long) attachment.number;
        this.sessionConfig = (SessionConfig) attachment.sessionConfig;
        this.primaryFlag = (Boolean) attachment.primaryFlag;
        this.secondaryFlag = (Boolean) attachment.secondaryFlag;
        this.tertiaryFlag = (Boolean) attachment.tertiaryFlag;
    }
}
