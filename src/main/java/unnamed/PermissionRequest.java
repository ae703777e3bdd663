package unnamed;

/**
 * One runtime permission's answer, as RxPermissions' own Permission class gives it (the library is
 * kept here under R8 names: PermissionsFragment emits these from onRequestPermissionsResult): its
 * name, whether it was granted, and whether the system would show the rationale for it.
 * JtPermission extends it with the app's own flags.
 */
public class PermissionRequest {
    public final String name;
    public final boolean granted;
    public final boolean shouldShowRationale;

    public PermissionRequest(String name, boolean granted, boolean shouldShowRationale) {
        this.name = name;
        this.granted = granted;
        this.shouldShowRationale = shouldShowRationale;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        // getClass() is compared, so a JtPermission never equals a plain PermissionRequest with
        // the same fields.
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        PermissionRequest that = (PermissionRequest) o;
        // name must not be null, or equals throws.
        return granted == that.granted && shouldShowRationale == that.shouldShowRationale && name.equals(that.name);
    }

    @Override
    public int hashCode() {
        // Uses the same fields as equals: granted adds 1 and the rationale flag adds 1, each after
        // a multiply by 31.
        int result = name.hashCode();
        result = 31 * result + (granted ? 1 : 0);
        return 31 * result + (shouldShowRationale ? 1 : 0);
    }

    @Override
    public String toString() {
        // The label keeps the library's field name, shouldShowRequestPermissionRationale.
        return "Permission{name='" + name + '\'' + ", granted=" + granted
                + ", shouldShowRequestPermissionRationale=" + shouldShowRationale + '}';
    }
}
