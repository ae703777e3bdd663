/*
 * Four shared AppCameraPolicy constants covering each pairing of a null or
 * PermissionHelper2.kindFive value with a false or true flag.
 */
package unnamed;

public abstract class FlaggedValues
{
    public static final AppCameraPolicy flagged;
    public static final AppCameraPolicy nullFlagged;
    public static final AppCameraPolicy nullUnflagged;
    public static final AppCameraPolicy unflagged;
    
    static {
        nullUnflagged = new AppCameraPolicy(null, false);
        nullFlagged = new AppCameraPolicy(null, true);
        final PermissionHelper2 kindFive = PermissionHelper2.kindFive;
        unflagged = new AppCameraPolicy(kindFive, false);
        flagged = new AppCameraPolicy(kindFive, true);
    }
}
