/*
 * Holds one permission's state: its name, whether it is granted, whether a rationale should be
 * shown, whether it was granted before, and two dialog flags. The constructor reads bits of n to
 * force some of these values, and toString prints all six.
 */
package unnamed;

import java.util.Objects;

public final class JtPermission extends PermissionRequest
{
    public final boolean grantedBefore;
    public final boolean permanentlyDeniedDialogShowed;
    public final boolean permanentlyDeniedDialogGoSettingClicked;
    
    // Bits in n mark arguments that fall back to their defaults.
    public JtPermission(final String s, final boolean b, final boolean b2, final boolean grantedBefore, final int n) {
        // Bit 0x4 forces the third value passed up to false. A null name makes requireNonNull
        // throw.
        super(Objects.requireNonNull(s), b, (n & 0x4) == 0x0 && b2);
        this.grantedBefore = ((n & 0x8) == 0x0 && grantedBefore);
        // The two dialog flags have no argument of their own: each is true unless its bit is set.
        // For example, n = 0x10 gives false and true.
        this.permanentlyDeniedDialogShowed = (n & 0x10) == 0x0;
        this.permanentlyDeniedDialogGoSettingClicked = (n & 0x20) == 0x0;
    }
    
    @Override
    public String toString() {
        return "JTPermission{name='" + this.name + '\'' + ", granted=" + this.granted + ", shouldShowRequestPermissionRationale=" + this.shouldShowRationale + ", grantedBefore=" + this.grantedBefore + ", permanentlyDeniedDialogShowed=" + this.permanentlyDeniedDialogShowed + ", permanentlyDeniedDialogGoSettingClicked=" + this.permanentlyDeniedDialogGoSettingClicked + '}';
    }
}
