/*
 * Finds classes, fields and methods by name through reflection, so that code which may not be
 * loaded can be read, written and called. Every lookup swallows failures and returns null or
 * false, so callers must treat those as "not available". getFieldValue and invoke cannot tell a
 * missing member from one that holds or returns null, while setFieldValue and the void invokes
 * report through their boolean. Field search goes through allFields; method search walks declared
 * methods up the chain, each given name tried in turn.
 */
package com.Garrenor.cosmicwill.compat;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

/**
 * Reflective access that never throws: a missing class, member or failed call reads as null or
 * false. Members are searched up the superclass chain, each of several names tried in order, and
 * boxed arguments match primitive parameters.
 */
public final class ReflectionUtil {
    private ReflectionUtil() {
    }

    public static boolean isClassPresent(String className) {
        return findClass(className) != null;
    }

    @Nullable
    private static Class<?> findClass(String className) {
        try {
            // Passing false loads the class without running its static initialisers just to test
            // for it.
            return Class.forName(className, false, ReflectionUtil.class.getClassLoader());
        } catch (Throwable ignored) {
            return null;
        }
    }

    /**
     * The class's fields and those of every superclass, the class's own first.
     */
    public static List<Field> allFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        // The walk stops before Object, so Object's own fields never appear; a class whose fields
        // cannot be listed is skipped instead of ending the search.
        for (Class<?> current = type; current != null && current != Object.class; current = current.getSuperclass()) {
            try {
                fields.addAll(List.of(current.getDeclaredFields()));
            } catch (Throwable ignored) {
            }
        }
        return fields;
    }

    @Nullable
    private static Field findField(Class<?> type, String... names) {
        // The names are tried in order, and the first name found anywhere in the chain wins, even
        // over a later name declared on the subclass itself; if that field cannot be made
        // accessible, null comes back and no further names are tried.
        for (String name : names) {
            for (Field field : allFields(type)) {
                if (field.getName().equals(name)) {
                    return accessible(field);
                }
            }
        }
        return null;
    }

    /**
     * The first non-static field whose type's simple name matches, made accessible.
     */
    @Nullable
    public static Field findFieldByTypeSimpleName(@Nullable Object owner, String simpleName) {
        if (owner == null) {
            return null;
        }
        for (Field field : allFields(owner.getClass())) {
            // Static fields are skipped, and because allFields lists a class before its
            // superclasses, a match on the subclass wins.
            if (!Modifier.isStatic(field.getModifiers()) && field.getType().getSimpleName().equals(simpleName)) {
                return accessible(field);
            }
        }
        return null;
    }

    @Nullable
    private static Field accessible(Field field) {
        try {
            field.setAccessible(true);
            return field;
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Nullable
    public static Object getFieldValue(@Nullable Object target, String... names) {
        // Null results from no target, no field, a failed access or a field that really holds null
        // all look the same.
        Field field = target == null ? null : findField(target.getClass(), names);
        try {
            return field == null ? null : field.get(target);
        } catch (Throwable ignored) {
            return null;
        }
    }

    @Nullable
    public static Object getStaticFieldValue(String className, String... names) {
        Class<?> type = findClass(className);
        Field field = type == null ? null : findField(type, names);
        try {
            // Reading an instance field with a null target throws, which is caught here, so such a
            // field reads as null.
            return field == null ? null : field.get(null);
        } catch (Throwable ignored) {
            return null;
        }
    }

    public static boolean setFieldValue(@Nullable Object target, @Nullable Object value, String... names) {
        // True only when the write went through; any exception from set, such as a value of the
        // wrong type, gives false.
        Field field = target == null ? null : findField(target.getClass(), names);
        try {
            if (field == null) {
                return false;
            }
            field.set(target, value);
            return true;
        } catch (Throwable ignored) {
            return false;
        }
    }

    public static boolean setBooleanField(@Nullable Object target, boolean value, String... names) {
        // The value is boxed to Boolean, which set unboxes again for a primitive boolean field.
        return setFieldValue(target, value, names);
    }

    @Nullable
    public static Object invoke(@Nullable Object target, String[] names, Object... args) {
        // Null when no target is given, no method matches, the call fails, or the method returns
        // null or is void.
        return target == null ? null : call(target.getClass(), target, names, args).result;
    }

    public static boolean invokeVoid(@Nullable Object target, String[] names, Object... args) {
        // Reports whether a call happened, which is true even when the method is void and its
        // result is null.
        return target != null && call(target.getClass(), target, names, args).called;
    }

    @Nullable
    public static Object invokeStatic(String className, String[] names, Object... args) {
        Class<?> type = findClass(className);
        return type == null ? null : call(type, null, names, args).result;
    }

    public static boolean invokeStaticVoid(String className, String[] names, Object... args) {
        Class<?> type = findClass(className);
        return type != null && call(type, null, names, args).called;
    }

    /**
     * called separates a successful call that gave null from a failed or missing one.
     */
    private record Outcome(boolean called, @Nullable Object result) {
    }

    private static Outcome call(Class<?> type, @Nullable Object target, String[] names, Object[] args) {
        for (String name : names) {
            // The walk goes up to and includes Object, so Object's own methods can match too.
            for (Class<?> current = type; current != null; current = current.getSuperclass()) {
                for (Method method : current.getDeclaredMethods()) {
                    // A null target lets only static methods qualify, and a target lets only
                    // instance ones.
                    if (!method.getName().equals(name) || (target == null) != Modifier.isStatic(method.getModifiers())
                            || !accepts(method.getParameterTypes(), args)) {
                        continue;
                    }
                    // The first method that matches name and arguments is the only one tried: if
                    // it throws, the search ends in failure without trying other overloads or
                    // later names.
                    try {
                        method.setAccessible(true);
                        return new Outcome(true, method.invoke(target, args));
                    } catch (Throwable ignored) {
                        return new Outcome(false, null);
                    }
                }
            }
        }
        return new Outcome(false, null);
    }

    private static boolean accepts(Class<?>[] parameters, Object[] args) {
        // A null argument matches any reference parameter but no primitive one; a primitive
        // parameter takes only its exact wrapper, so an Integer does not match a long parameter
        // even though plain Java code would widen it.
        if (parameters.length != args.length) {
            return false;
        }
        for (int i = 0; i < parameters.length; i++) {
            Class<?> parameter = parameters[i].isPrimitive() ? boxed(parameters[i]) : parameters[i];
            if (args[i] == null ? parameters[i].isPrimitive() : !parameter.isInstance(args[i])) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> boxed(Class<?> primitive) {
        if (primitive == int.class) return Integer.class;
        if (primitive == long.class) return Long.class;
        if (primitive == boolean.class) return Boolean.class;
        if (primitive == double.class) return Double.class;
        if (primitive == float.class) return Float.class;
        if (primitive == short.class) return Short.class;
        if (primitive == byte.class) return Byte.class;
        // char is the only primitive not listed above, so it falls through to Character.
        return Character.class;
    }

    /**
     * Drops from a map or collection every entry holding the object itself, its id or its UUID,
     * and looks the same way into nested maps and collections down to the given depth.
     */
    public static void removeIdentityReferences(@Nullable Object container, Object reference, int id, UUID uuid, int depth) {
        // depth counts levels: 1 cleans only this container, 2 also the maps and collections
        // directly inside it, and so on.
        if (container == null || depth <= 0) {
            return;
        }
        try {
            if (container instanceof Map<?, ?> map) {
                // An entry goes when either its key or its value is a reference; only the values
                // that survive are searched further, never the keys.
                map.entrySet().removeIf(entry -> isReference(entry.getKey(), reference, id, uuid)
                        || isReference(entry.getValue(), reference, id, uuid));
                for (Object value : map.values()) {
                    removeIdentityReferences(value, reference, id, uuid, depth - 1);
                }
            } else if (container instanceof Collection<?> collection) {
                // Only items left after the removal are searched further.
                collection.removeIf(item -> isReference(item, reference, id, uuid));
                for (Object item : collection) {
                    removeIdentityReferences(item, reference, id, uuid, depth - 1);
                }
            }
        } catch (Throwable ignored) {
        }
    }

    private static boolean isReference(@Nullable Object value, Object reference, int id, UUID uuid) {
        // The object is compared by identity and the UUID by equals; the id matches only a boxed
        // Integer, so a Long holding the same number is kept.
        return value == reference || uuid.equals(value) || Integer.valueOf(id).equals(value);
    }
}
