/*
 * Part of the in-memory replacement for Realm Java (io.realm): sum, average, max and min over a
 * field of the rows, as RealmQuery and the collections give them.
 */
package io.realm;

import java.util.List;

final class Aggregates {

    private Aggregates() {
    }

    /** An integer field sums to a Long, a floating one to a Double, as Realm does. */
    static Number sum(Class<?> clazz, List<?> rows, String field) {
        Class<?> type = clazz == null ? null : ModelFields.field(clazz, field).getType();
        boolean floating = type == double.class || type == float.class || type == Double.class || type == Float.class;
        long whole = 0;
        double real = 0;
        // Non-numeric values are skipped here, whereas Realm throws IllegalArgumentException for a
        // field of non-numeric type.
        for (Object row : rows) {
            Object v = ModelFields.value(row, field);
            if (v instanceof Number) {
                floating |= QueryConditions.isFloating(v);
                whole += ((Number) v).longValue();
                real += ((Number) v).doubleValue();
            }
        }
        return floating ? (Number) real : (Number) whole;
    }

    static double average(List<?> rows, String field) {
        double total = 0;
        int n = 0;
        for (Object row : rows) {
            Object v = ModelFields.value(row, field);
            if (v instanceof Number) {
                total += ((Number) v).doubleValue();
                n++;
            }
        }
        return n == 0 ? 0 : total / n;
    }

    /** The largest (sign 1) or smallest (sign -1) value, or null when no row has one. */
    static Object extreme(List<?> rows, String field, int sign) {
        Object best = null;
        for (Object row : rows) {
            Object v = ModelFields.value(row, field);
            if (v != null && (best == null || sign * QueryConditions.compare(v, best) > 0)) {
                best = v;
            }
        }
        return best;
    }
}
