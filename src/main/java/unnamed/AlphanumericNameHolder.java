/*
 * Declares a list field and, when the class loads, compiles a letters, digits and spaces pattern.
 */
package unnamed;

import java.util.ArrayList;
import java.util.regex.Pattern;

public final class AlphanumericNameHolder {
    public final ArrayList validCharsList = new ArrayList<>();

    static {
        Pattern.compile("^[a-zA-Z0-9 ]+$");
    }
}
