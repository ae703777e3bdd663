/*
 * Value holder for a device's background colours, display name and kids flag, whose equality
 * check, hash and text form also work with a fixed icon resource id.
 */
package unnamed;

import java.util.Arrays;

public final class DeviceInfo4
{
    public final int[] bgColors;
    public final String displayName;
    public final boolean isKidsDevice;


    public DeviceInfo4(int[] bgColors, String displayName, boolean isKidsDevice)
    {
        this.bgColors = bgColors;
        this.displayName = displayName;
        this.isKidsDevice = isKidsDevice;
    }

    @Override
    public final boolean equals(Object other)
    {
        // The same reference counts as equal without comparing any field.
        if (this != other)
        {
            if (!(other instanceof DeviceInfo4))
            {
                return false;
            }

            DeviceInfo4 deviceinfo = (DeviceInfo4)other;

            // Colours, then name, then kids flag are compared; the first mismatch returns false.
            if (!bgColors.equals(deviceinfo.bgColors) || !displayName.equals(deviceinfo.displayName) || isKidsDevice != deviceinfo.isKidsDevice)
            {
                return false;
            }
        }

        return true;
    }

    // The icon resource id is a fixed constant
    @Override
    public final int hashCode()
    {
        // Hash = combineHash((colour hash × 31 + icon id) × 31, 31, displayName), plus 1231 for
        // true or 1237 for false, the values Boolean.hashCode uses.
        return DataClassSupport.combineHash((Arrays.hashCode(bgColors) * 31 + 2131232652) * 31, 31, displayName) + (isKidsDevice ? 1231 : 1237);
    }

    @Override
    public final String toString()
    {
        // beginToString gets the opening label, the icon id, the colour text and the next two
        // labels; name and kids flag are appended after it.
        return DataClassSupport.beginToString("DeviceInfo(bgColors=", 2131232652, Arrays.toString(bgColors), ", iconResId=", ", displayName=").append(displayName).append(", isKidsDevice=").append(isKidsDevice).append(")").toString();
    }

}
