/*
 * Dialog event asking for confirmation about a named device, compared and hashed by deviceName.
 */
package unnamed;

public final class ShowConfirmDialog extends DialogEvent {

    public final String deviceName;

    public ShowConfirmDialog(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ShowConfirmDialog)) {
            return false;
        }
        ShowConfirmDialog that = (ShowConfirmDialog) other;
        // deviceName must not be null, since equals and hashCode call methods on it directly.
        return this.deviceName.equals(that.deviceName);
    }

    @Override
    public final int hashCode() {
        return this.deviceName.hashCode();
    }

    @Override
    public final String toString() {
        String prefix = "ShowConfirmDialog(deviceName=";
        String suffix = ")";
        // StringHelper.enclose builds the text from the prefix, the device name and the closing
        // parenthesis.
        String fullString = StringHelper.enclose(prefix, this.deviceName, suffix);
        return fullString;
    }
}
