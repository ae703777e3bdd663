/*
 * Maps a Boolean from a permission flow for one fixed set of permission names. Types 0 and 1
 * ignore the value and build a JtPermission named by the Arrays.toString text of the names, e.g.
 * "[a, b]". Type 2 and any higher code pass true through as Boolean.TRUE, while false is logged
 * and turned into a thrown error created with code -104.
 */
package unnamed;

import java.util.Arrays;
import java.util.Objects;

import kotlin.jvm.functions.Function1;

public final class PermissionFunction implements Function1 {
    public final int type;
    public final String[] permissions;

    public PermissionFunction(int i, String[] strArr) {
        this.type = i;
        this.permissions = strArr;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.type) {
            case 0:
                ((Boolean) obj).getClass();
                // requireNonNull cannot fail here, because Arrays.toString returns the text "null"
                // for a null array.
                return new JtPermission((String) Objects.requireNonNull(Arrays.toString(this.permissions)), false, false, false, 60);
            case 1:
                ((Boolean) obj).getClass();
                return new JtPermission((String) Objects.requireNonNull(Arrays.toString(this.permissions)), false, false, false, 60);
            case 2:
                Boolean bool = (Boolean) obj;
                bool.getClass();
                if (!bool.booleanValue()) {
                    String arrays = Arrays.toString(this.permissions);
                    arrays.getClass();
                    CyvaBexLog.printLog(3, "JTPermission", "deny on request rationale for ".concat(arrays));
                    // The log line lists the names as Arrays.toString prints them, e.g. "deny on
                    // request rationale for [a, b]". The AlertShower result is thrown, so this
                    // path never returns.
                    throw AlertShower.create(-104, null);
                }
                return Boolean.TRUE;
            default:
                Boolean bool2 = (Boolean) obj;
                bool2.getClass();
                if (!bool2.booleanValue()) {
                    String arrays2 = Arrays.toString(this.permissions);
                    arrays2.getClass();
                    CyvaBexLog.printLog(3, "JTPermission", "deny on request rationale for ".concat(arrays2));
                    throw AlertShower.create(-104, null);
                }
                return Boolean.TRUE;
        }
    }
}
