/*
 * Renders a message as indented text using reflection. printMessage collects the object's getters,
 * has-methods and setter names, decides which fields count as set, and passes each one to
 * printField. printField writes one name and value line per element and recurses into nested
 * messages and map entries with two more spaces of indent. Names change from camel case to snake
 * case, strings and bytes are escaped and quoted, and unknown fields come last under their field
 * number.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public abstract class TextFormatPrinter {
    /**
     * A block of 80 spaces that appendIndent copies in chunks, so any indent depth works without
     * building new strings.
     */
    public static final char[] SPACES = new char[80];

    static {
        Arrays.fill(TextFormatPrinter.SPACES, ' ');
    }

    /**
     * n is the indent in spaces and s the camel-case field name; lists and maps are flattened into
     * one line per element, each under the same name.
     */
    public static void printField(StringBuilder stringBuilder, int n, String s, Object o) {
        if (o instanceof List) {
            final Iterator iterator = ((List) o).iterator();
            while (iterator.hasNext()) {
                printField(stringBuilder, n, s, iterator.next());
            }
            return;
        }
        if (o instanceof Map) {
            // Each entry goes back through printField and lands in the Map.Entry branch below as a
            // nested key and value block.
            final Iterator iterator2 = ((Map) o).entrySet().iterator();
            while (iterator2.hasNext()) {
                printField(stringBuilder, n, s, iterator2.next());
            }
            return;
        }
        // Every field starts on a new line, so the output for a message begins with a line break.
        stringBuilder.append('\n');
        appendIndent(n, stringBuilder);
        if (!s.isEmpty()) {
            // Converts the camel-case name to snake case
            final StringBuilder sb = new StringBuilder();
            // Example: fooBarId becomes foo_bar_id; every uppercase letter after the first adds an
            // underscore, so URLValue becomes u_r_l_value.
            sb.append(Character.toLowerCase(s.charAt(0)));
            for (int i = 1; i < s.length(); ++i) {
                final char char1 = s.charAt(i);
                if (Character.isUpperCase(char1)) {
                    sb.append("_");
                }
                sb.append(Character.toLowerCase(char1));
            }
            s = sb.toString();
        }
        stringBuilder.append(s);
        if (o instanceof String) {
            stringBuilder.append(": \"");
            // Strings are encoded with the shared charset and then escaped as bytes, so they print
            // the same way as byte values.
            stringBuilder.append(VipBenefitUtils.escapeBytes(new LiteralImmutableBytes(((String) o).getBytes(ByteCharset.CHARSET))));
            stringBuilder.append('\"');
            return;
        }
        if (o instanceof ImmutableBytes) {
            stringBuilder.append(": \"");
            stringBuilder.append(VipBenefitUtils.escapeBytes((ImmutableBytes) o));
            stringBuilder.append('\"');
            return;
        }
        if (o instanceof KeyData) {
            stringBuilder.append(" {");
            // A nested message prints its fields two spaces deeper, and its closing brace goes
            // back at the outer indent.
            printMessage((KeyData) o, stringBuilder, n + 2);
            stringBuilder.append("\n");
            appendIndent(n, stringBuilder);
            stringBuilder.append("}");
            return;
        }
        if (o instanceof Map.Entry) {
            final int n2 = n + 2;
            stringBuilder.append(" {");
            final Map.Entry entry = (Map.Entry) o;
            // Key and value are printed as two fields two spaces deeper, so each map entry looks
            // like a small message.
            printField(stringBuilder, n2, "key", entry.getKey());
            printField(stringBuilder, n2, "value", entry.getValue());
            stringBuilder.append("\n");
            appendIndent(n, stringBuilder);
            stringBuilder.append("}");
            return;
        }
        stringBuilder.append(": ");
        // Any other value, such as a number, boolean or enum, is written with its string form.
        stringBuilder.append(o);
    }

    public static void appendIndent(int length, final StringBuilder sb) {
        // Zero or negative length appends nothing. Example: 170 appends 80, 80, then 10 spaces.
        while (length > 0) {
            int min;
            if ((min = length) > TextFormatPrinter.SPACES.length) {
                min = TextFormatPrinter.SPACES.length;
            }
            sb.append(TextFormatPrinter.SPACES, 0, min);
            length -= min;
        }
    }

    public static void printMessage(final KeyData fieldList, final StringBuilder sb, final int n) {
        final HashSet<String> set = new HashSet<String>();
        final HashMap<String, Method> hashMap = new HashMap<String, Method>();
        final TreeMap<String, Method> treeMap = new TreeMap<String, Method>();
        // Only methods the class declares itself are scanned, not inherited ones; static methods
        // and names shorter than three characters are skipped.
        for (final Method method : fieldList.getClass().getDeclaredMethods()) {
            if (!Modifier.isStatic(method.getModifiers())) {
                if (method.getName().length() < 3) {
                    continue;
                }
                if (method.getName().startsWith("set")) {
                    // Setters are recorded by name only, whatever their visibility or parameters,
                    // and later decide whether a plain getter is printed.
                    set.add(method.getName());
                }
                else {
                    // Has-methods and get-methods count only when they are public and take no
                    // parameters.
                    if (!Modifier.isPublic(method.getModifiers()) || method.getParameterTypes().length != 0) {
                        continue;
                    }
                    if (method.getName().startsWith("has")) {
                        hashMap.put(method.getName(), method);
                    }
                    else if (method.getName().startsWith("get")) {
                        // The TreeMap keeps getters sorted by name, so fields print in
                        // alphabetical order of getter name.
                        treeMap.put(method.getName(), method);
                    }
                }
            }
        }
        Iterator<Map.Entry<String, Method>> iterator = treeMap.entrySet().iterator();
        while (iterator.hasNext()) {
            final Map.Entry<String, Method> entry = iterator.next();
            // s is the name after the get prefix, e.g. getFooList gives FooList.
            final String s = entry.getKey().substring(3);
            // A getter whose name ends in List and that returns List prints its elements under the
            // name without that suffix, so getTagsList prints as tags; OrBuilderList getters and a
            // bare getList are excluded.
            if (s.endsWith("List") && !s.endsWith("OrBuilderList") && !s.equals("List")) {
                final Method listGetter = (Method) entry.getValue();
                if (listGetter != null && listGetter.getReturnType().equals(List.class)) {
                    printField(sb, n, s.substring(0, s.length() - 4), KeyData.invokeMethod(listGetter, fieldList));
                    continue;
                }
            }
            if (s.endsWith("Map") && !s.equals("Map")) {
                final Method mapGetter = (Method) entry.getValue();
                // Map getters print the same way without the Map suffix, but only when they are
                // public, not deprecated and return Map.
                if (mapGetter != null && mapGetter.getReturnType().equals(Map.class) && !mapGetter.isAnnotationPresent(Deprecated.class) && Modifier.isPublic(mapGetter.getModifiers())) {
                    printField(sb, n, s.substring(0, s.length() - 3), KeyData.invokeMethod(mapGetter, fieldList));
                    continue;
                }
            }
            // Any other getter prints only when a setter with the same suffix exists.
            if (!set.contains("set" + s)) {
                continue;
            }
            if (s.endsWith("Bytes")) {
                // A FooBytes getter is skipped when getFoo also exists, so only the plain getter
                // prints.
                Method stringGetter = treeMap.get("get" + s.substring(0, s.length() - 5));
                if (stringGetter != null) {
                    continue;
                }
            }
            final Method getter = (Method) entry.getValue();
            // With a has-method, presence decides whether the field prints; without one, the value
            // is compared with its type's default.
            Method hasMethod = hashMap.get("has" + s);
            if (getter == null) {
                continue;
            }
            final Object value = KeyData.invokeMethod(getter, fieldList);
            boolean isDefault = false;
            printValue: {
                if (hasMethod == null) {
                    // Without a has-method, default values are skipped
                    checkDefault: {
                        if (value instanceof Boolean) {
                            if (!(boolean) value) {
                                continue;
                            }
                        }
                        else {
                            // Unset means false, 0, zero float or double, an empty string or empty
                            // bytes, the default-instance message, or enum ordinal 0; other types
                            // always print. Raw bits are compared, so −0.0 still prints.
                            if (value instanceof Integer) {
                                if ((int) value == 0) {
                                    continue;
                                }
                                break checkDefault;
                            }
                            else {
                                if (value instanceof Float) {
                                    if (Float.floatToRawIntBits((float) value) != 0) {
                                        break checkDefault;
                                    }
                                    continue;
                                }
                                else {
                                    if (value instanceof Double) {
                                        if (Double.doubleToRawLongBits((double) value) != 0L) {
                                            break checkDefault;
                                        }
                                        continue;
                                    }
                                    else if (value instanceof String) {
                                        isDefault = value.equals("");
                                    }
                                    else {
                                        if (!(value instanceof ImmutableBytes)) {
                                            if (value instanceof Message3) {
                                                // The message is skipped only when it is the very
                                                // object dynamicMethod returns, since the test is
                                                // identity rather than equals.
                                                if (value != ((KeyData) value).dynamicMethod(6, null)) {
                                                    break checkDefault;
                                                }
                                                continue;
                                            }
                                            else {
                                                if (value instanceof Enum) {
                                                    if (((Enum) value).ordinal() != 0) {
                                                        break checkDefault;
                                                    }
                                                    continue;
                                                }
                                                break checkDefault;
                                            }
                                        }
                                        else {
                                            isDefault = value.equals(ImmutableBytes.EMPTY);
                                        }
                                    }
                                    if (!isDefault) {
                                        break printValue;
                                    }
                                    continue;
                                }
                            }
                        }
                    }
                }
                else if (!(boolean) KeyData.invokeMethod(hasMethod, fieldList)) {
                    continue;
                }
            }
            printField(sb, n, s, value);
        }
        if (fieldList instanceof MutableMessageImpl) {
            // If the message has any extension entry, this method throws with an exception built
            // from the first entry.
            final Iterator iterator2 = ((MutableMessageImpl) fieldList).extensions.entryIterator();
            if (iterator2.hasNext()) {
                throw MediaUtils.newEntryCastFailure((Map.Entry<?, ?>) iterator2.next());
            }
        }
        final UnknownFieldStore unknownFields = fieldList.unknownFields;
        if (unknownFields != null) {
            for (int i = 0; i < unknownFields.count; ++i) {
                // Unknown fields print under their field number, which is the tag shifted right by
                // three to drop the wire type; e.g. tag 26 prints as 3.
                printField(sb, n, String.valueOf(unknownFields.tags[i] >>> 3), unknownFields.values[i]);
            }
        }
    }
}
