/*
 * Keeps a two-way mapping between three yw8 priorities and the integers 0 to 2. The reverse
 * SparseArray is built from the forward HashMap during static initialization, so a pair added to
 * priorityToValue there serves both lookups. An unknown priority is passed to ErrorHelper.fail,
 * and an unknown integer is passed to CaseDispatcher.throwIllegalArgument.
 */
package unnamed;

import android.util.SparseArray;

import java.util.HashMap;

public abstract class PriorityMapping {

    public static final SparseArray<yw8> valueToPriority = new SparseArray<>();
    public static final HashMap<yw8, Integer> priorityToValue = new HashMap<>();

    static {
        priorityToValue.put(yw8.DEFAULT, 0);
        priorityToValue.put(yw8.VERY_LOW, 1);
        priorityToValue.put(yw8.HIGHEST, 2);

        // Keys are appended in HashMap iteration order, which is not ordered by value.
        for (yw8 priority : priorityToValue.keySet()) {
            int value = priorityToValue.get(priority);
            valueToPriority.append(value, priority);
        }
    }

    public static int priorityValue(yw8 priority) {
        Integer value = priorityToValue.get(priority);
        if (value != null) {
            return value;
        } else {
            // Reached only for a priority missing from the table; the method returns 0 if control
            // comes back from fail.
            ErrorHelper.fail(priority, "PriorityMapping is missing known Priority value ");
            return 0;
        }
    }

    public static yw8 priorityFromValue(int value) {
        // For example, 2 gives HIGHEST, while 3 is not in the table and goes to
        // throwIllegalArgument.
        yw8 priority = valueToPriority.get(value);
        if (priority != null) {
            return priority;
        } else {
            CaseDispatcher.throwIllegalArgument(
                    StringUtils3.concat(
                            value, "Unknown Priority for value "));
            return null;
        }
    }
}
