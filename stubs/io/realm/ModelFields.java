/*
 * Part of the in-memory replacement for Realm Java (io.realm), which has no native library for a
 * desktop JVM. The schema is the model classes themselves: this reads and writes their persisted
 * fields by reflection.
 */
package io.realm;

import io.realm.annotations.Ignore;
import io.realm.annotations.LinkingObjects;
import io.realm.annotations.PrimaryKey;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

final class ModelFields {

    private static final Map<Class<?>, List<Field>> PERSISTED = new ConcurrentHashMap<>();
    private static final Map<Class<?>, List<Field>> LINKING = new ConcurrentHashMap<>();

    private ModelFields() {
    }

    /** The fields Realm stores: instance fields that are neither transient, @Ignore nor @LinkingObjects. */
    static List<Field> persisted(Class<?> c) {
        return PERSISTED.computeIfAbsent(c, k -> collect(k, false));
    }

    static List<Field> linkingObjects(Class<?> c) {
        return LINKING.computeIfAbsent(c, k -> collect(k, true));
    }

    private static List<Field> collect(Class<?> c, boolean linking) {
        List<Field> out = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class && k != RealmObject.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || f.isSynthetic()) {
                    continue;
                }
                boolean isLinking = f.isAnnotationPresent(LinkingObjects.class);
                if (linking != isLinking || (!linking && (Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class)))) {
                    continue;
                }
                f.setAccessible(true);
                out.add(f);
            }
        }
        return Collections.unmodifiableList(out);
    }

    static Field primaryKey(Class<?> c) {
        for (Field f : persisted(c)) {
            if (f.isAnnotationPresent(PrimaryKey.class)) {
                return f;
            }
        }
        return null;
    }

    static Field field(Class<?> c, String name) {
        for (Field f : persisted(c)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        for (Field f : linkingObjects(c)) {
            if (f.getName().equals(name)) {
                return f;
            }
        }
        throw new IllegalArgumentException("Invalid field name: '" + name + "' in " + c.getSimpleName());
    }

    static Object get(Object o, Field f) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static void set(Object o, Field f, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    static <T> T newInstance(Class<T> c) {
        try {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(c.getName() + " needs a constructor without arguments", e);
        }
    }

    /** Values at a field path such as "serverFriend.uid"; links through lists give one value per element. */
    static List<Object> values(Object o, String path, boolean flattenLast) {
        List<Object> current = new ArrayList<>();
        current.add(o);
        String[] parts = path.split("\\.");
        for (int i = 0; i < parts.length; i++) {
            boolean last = i == parts.length - 1;
            List<Object> next = new ArrayList<>();
            for (Object obj : current) {
                if (obj == null) {
                    continue;
                }
                Object v = get(obj, field(obj.getClass(), parts[i]));
                if (v instanceof Collection && (!last || flattenLast)) {
                    next.addAll((Collection<?>) v);
                } else if (v != null || last) {
                    next.add(v);
                }
            }
            current = next;
        }
        return current;
    }

    /** The first value at a path, as sorting and aggregates read it. */
    static Object value(Object o, String path) {
        List<Object> v = values(o, path, true);
        return v.isEmpty() ? null : v.get(0);
    }
}
