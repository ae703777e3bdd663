/*
 * Part of the in-memory replacement for Realm Java (io.realm): how a query compares a stored value
 * with the one the code asks for.
 */
package io.realm;

import java.util.Collection;
import java.util.Locale;
import java.util.regex.Pattern;

final class QueryConditions {

    private QueryConditions() {
    }

    static boolean isFloating(Object n) {
        return n instanceof Double || n instanceof Float;
    }

    static int compareNumbers(Number a, Number b) {
        if (isFloating(a) || isFloating(b)) {
            return Double.compare(a.doubleValue(), b.doubleValue());
        }
        return Long.compare(a.longValue(), b.longValue());
    }

    static boolean same(Object value, Object wanted, boolean caseSensitive) {
        if (value == null || wanted == null) {
            return value == wanted;
        }
        if (value instanceof String && wanted instanceof String) {
            return caseSensitive ? value.equals(wanted) : ((String) value).equalsIgnoreCase((String) wanted);
        }
        if (value instanceof Number && wanted instanceof Number) {
            return compareNumbers((Number) value, (Number) wanted) == 0;
        }
        if (value instanceof RealmModel) {
            return value == wanted;
        }
        return value.equals(wanted);
    }

    /** Order of two stored values; null first, as Realm sorts ascending. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    static int compare(Object a, Object b) {
        if (a == null || b == null) {
            return a == null ? (b == null ? 0 : -1) : 1;
        }
        if (a instanceof Number && b instanceof Number) {
            return compareNumbers((Number) a, (Number) b);
        }
        if (a instanceof Comparable) {
            return ((Comparable) a).compareTo(b);
        }
        return 0;
    }

    static boolean isEmpty(Object value) {
        if (value instanceof String) {
            return ((String) value).isEmpty();
        }
        if (value instanceof Collection) {
            return ((Collection<?>) value).isEmpty();
        }
        if (value instanceof byte[]) {
            return ((byte[]) value).length == 0;
        }
        return false;
    }

    static String fold(String s, boolean caseSensitive) {
        return caseSensitive ? s : s.toLowerCase(Locale.ROOT);
    }

    /** Realm's like: '?' is one character, '*' any run of characters. */
    static boolean like(String value, String pattern, boolean caseSensitive) {
        StringBuilder regex = new StringBuilder();
        for (char c : pattern.toCharArray()) {
            if (c == '*') {
                regex.append(".*");
            } else if (c == '?') {
                regex.append('.');
            } else {
                regex.append(Pattern.quote(String.valueOf(c)));
            }
        }
        int flags = Pattern.DOTALL | (caseSensitive ? 0 : Pattern.CASE_INSENSITIVE | Pattern.UNICODE_CASE);
        return Pattern.compile(regex.toString(), flags).matcher(value).matches();
    }

    /** A primary key or field value given in another boxed type than the field's. */
    static Object convert(Object v, Class<?> type) {
        if (!(v instanceof Number)) {
            return v;
        }
        Number n = (Number) v;
        if (type == long.class || type == Long.class) {
            return n.longValue();
        }
        if (type == int.class || type == Integer.class) {
            return n.intValue();
        }
        if (type == short.class || type == Short.class) {
            return n.shortValue();
        }
        if (type == byte.class || type == Byte.class) {
            return n.byteValue();
        }
        if (type == double.class || type == Double.class) {
            return n.doubleValue();
        }
        if (type == float.class || type == Float.class) {
            return n.floatValue();
        }
        return v;
    }
}
