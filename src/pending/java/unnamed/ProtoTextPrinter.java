/*
 * Combines small float geometry helpers with a reflection-based printer that writes a ProtoMessage
 * as indented text-format fields. appendMessage scans the message class's declared methods and
 * walks its no-argument get accessors in sorted order. It skips values still at their default and
 * hands the rest to appendField. appendField expands lists and maps into repeated entries and
 * recurses into nested messages and map entries, two spaces deeper each level. Unknown fields are
 * printed last, named by their field numbers.
 */
package unnamed;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

public abstract class ProtoTextPrinter {

    /**
     * A percentage of 0 gives f1 and 1 gives f2. For example, lerp(10, 20, 0.25) = 0.75 * 10 +
     * 0.25 * 20 = 12.5, and values outside 0 to 1 extrapolate.
     */
    public static float lerp(float f1, float f2, float percentage) {
        return (1f - percentage) * f1 + percentage * f2;
    }

    public static float distance(float x1, float y1, float x2, float y2) {
        return (float) Math.hypot(x2 - x1, y2 - y1);
    }

    /**
     * Returns the distance from (x, y) to the farthest corner of the box from (0, 0) to (right,
     * bottom). Ties fall through to later corners. From (0, 0) in a 3 by 4 box, the far corner (3,
     * 4) wins with 5.
     */
    public static float maxDistance(float x, float y, float right, float bottom) {
        float n1 = distance(x, y, 0, 0);
        float n2 = distance(x, y, right, 0);
        float n3 = distance(x, y, right, bottom);
        float n4 = distance(x, y, 0, bottom);
        if (n1 > n2 && n1 > n3 && n1 > n4) {
            return n1;
        } else if (n2 > n3 && n2 > n4) {
            return n2;
        } else if (n3 > n4) {
            return n3;
        } else {
            return n4;
        }
    }

    /**
     * Puts an underscore before each uppercase letter and lowercases it, so "fooBarId" becomes
     * "foo_bar_id". A leading capital gives a leading underscore: "Foo" becomes "_foo".
     */
    public static final String toSnakeCase(String name) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (Character.isUpperCase(c)) {
                builder.append("_");
            }
            builder.append(Character.toLowerCase(c));
        }
        return builder.toString();
    }

    /**
     * Lists and maps print one entry per element under the same name, so a repeated field shows as
     * repeated name lines. Every other value starts a new line indented by indent spaces.
     */
    public static final void appendField(StringBuilder sb, int indent, String name, Object value) {
        if (value instanceof List) {
            for (Object element : (List<?>) value) {
                appendField(sb, indent, name, element);
            }
            return;
        }
        if (value instanceof Map) {
            for (Object entry : ((Map) value).entrySet()) {
                appendField(sb, indent, name, entry);
            }
            return;
        }
        sb.append('\n');
        for (int i = 0; i < indent; i++) {
            sb.append(' ');
        }
        sb.append(name);
        // Strings are encoded as UTF-8 into a ByteString and escaped the same way as bytes values,
        // then quoted.
        if (value instanceof String) {
            sb.append(": \"");
            String text = (String) value;
            ByteString empty = ByteString.EMPTY;
            sb.append(TextEscaper.escape(new ByteString(text.getBytes(ProtoCharsets.UTF_8))));
            sb.append('"');
        } else if (value instanceof ByteString) {
            sb.append(": \"");
            sb.append(TextEscaper.escape((ByteString) value));
            sb.append('"');
        } else if (value instanceof ProtoMessage) {
            sb.append(" {");
            appendMessage((ProtoMessage) value, sb, indent + 2);
            sb.append("\n");
            for (int i = 0; i < indent; i++) {
                sb.append(' ');
            }
            sb.append("}");
        } else if (value instanceof Map.Entry) {
            sb.append(" {");
            Map.Entry<?, ?> entry = (Map.Entry<?, ?>) value;
            appendField(sb, indent + 2, "key", entry.getKey());
            appendField(sb, indent + 2, "value", entry.getValue());
            sb.append("\n");
            for (int i = 0; i < indent; i++) {
                sb.append(' ');
            }
            sb.append("}");
        } else {
            // Numbers, booleans, enums and other remaining values use toString. A null value
            // reaches this line and throws NullPointerException.
            sb.append(": ").append(value.toString());
        }
    }

    @SuppressWarnings("unchecked")
    public static void appendMessage(ProtoMessage message, StringBuilder sb, int indent) {
        // setters holds every declared method and getters every no-argument method, both keyed by
        // name alone, so only one of several same-named methods survives. getterNames is a
        // TreeSet, so fields print in alphabetical getter order.
        Map<String, Method> getters = new HashMap<>();
        Map<String, Method> setters = new HashMap<>();
        Set<String> getterNames = new TreeSet<>();
        for (Method method : message.getClass().getDeclaredMethods()) {
            setters.put(method.getName(), method);
            if (method.getParameterTypes().length == 0) {
                getters.put(method.getName(), method);
                if (method.getName().startsWith("get")) {
                    getterNames.add(method.getName());
                }
            }
        }
        for (String name : getterNames) {
            // replaceFirst removes the first "get", so "getFooBarList" becomes "FooBarList".
            String bareName = name.replaceFirst("get", "");
            boolean notDefault = true;
            // A getter ending in List, but not OrBuilderList, that returns java.util.List prints
            // each element under the name without "List". For example, getFooBarList prints as
            // "foo_bar".
            if (bareName.endsWith("List") && !bareName.endsWith("OrBuilderList") && !bareName.equals("List")) {
                String singular = bareName.substring(0, 1).toLowerCase()
                    + bareName.substring(1, bareName.length() - 4);
                Method getter = getters.get(name);
                if (getter != null && getter.getReturnType().equals(List.class)) {
                    appendField(sb, indent, toSnakeCase(singular), ProtoMessage.invokeGetter(getter, message));
                    continue;
                }
            }
            // Map getters must also be public and not @Deprecated. For example, getLabelsMap
            // prints its entries under "labels".
            if (bareName.endsWith("Map") && !bareName.equals("Map")) {
                String singular = bareName.substring(0, 1).toLowerCase()
                    + bareName.substring(1, bareName.length() - 3);
                Method getter = getters.get(name);
                if (getter != null && getter.getReturnType().equals(Map.class)
                    && !getter.isAnnotationPresent(Deprecated.class)
                    && Modifier.isPublic(getter.getModifiers())) {
                    appendField(sb, indent, toSnakeCase(singular), ProtoMessage.invokeGetter(getter, message));
                    continue;
                }
            }
            if (setters.get("set" + bareName) == null) {
                continue;
            }
            // a "...Bytes" accessor of a string field is printed through the string getter
            if (bareName.endsWith("Bytes") && getters.containsKey("get" + bareName.substring(0, bareName.length() - "Bytes".length()))) {
                continue;
            }
            String field = bareName.substring(0, 1).toLowerCase() + bareName.substring(1);
            Method getter = getters.get("get" + bareName);
            // A field with a has method prints only when that method returns true. Other fields
            // print only when their value is not false, 0, 0.0, an empty string or ByteString, a
            // default instance, or an enum's first constant.
            Method hasMethod = getters.get("has" + bareName);
            if (getter != null) {
                Object value = ProtoMessage.invokeGetter(getter, message);
                if (hasMethod == null) {
                    boolean isDefault;
                    if (value instanceof Boolean) {
                        isDefault = !(Boolean) value;
                    } else if (value instanceof Integer) {
                        isDefault = ((Integer) value).intValue() == 0;
                    } else if (value instanceof Float) {
                        isDefault = ((Float) value).floatValue() == 0.0F;
                    } else if (value instanceof Double) {
                        isDefault = ((Double) value).doubleValue() == 0.0;
                    } else if (value instanceof String) {
                        isDefault = value.equals("");
                    } else if (value instanceof ByteString) {
                        isDefault = value.equals(ByteString.EMPTY);
                    } else if (value instanceof ProtoBuilder) {
                        isDefault = value == (ProtoMessage) ((ProtoMessage) (ProtoBuilder) value)
                            .dynamicMethod(MethodToInvoke.GET_DEFAULT_INSTANCE);
                    } else {
                        isDefault = value instanceof Enum && ((Enum<?>) value).ordinal() == 0;
                    }
                    if (isDefault) {
                        notDefault = false;
                    }
                } else {
                    notDefault = (Boolean) ProtoMessage.invokeGetter(hasMethod, message);
                }
                if (!notDefault) {
                    continue;
                }
                appendField(sb, indent, toSnakeCase(field), value);
            }
        }
        if (message.unknownFields != null) {
            // For example, tag 26 is field 3 with wire type 2 and prints as "3". Only the first
            // count entries of tags and values are read.
            for (int i = 0; i < message.unknownFields.count; i++) {
                // the field number is the tag without its three wire-type bits
                appendField(sb, indent, String.valueOf(message.unknownFields.tags[i] >>> 3), message.unknownFields.values[i]);
            }
        }
    }
}
