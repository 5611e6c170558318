package com.tencent.pb.common.util;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * Reflection calls on hidden or vendor classes. A class name is looked up in this app's loader and
 * then in each loader added by addClassLoader. Members are found on the class and its supers,
 * public or not. An exception thrown by the called member reaches the caller as itself, not
 * wrapped.
 */
public final class ReflecterHelper {

    private static final List<ClassLoader> sClassLoaders = new ArrayList<ClassLoader>();

    private ReflecterHelper() {
    }

    public static void addClassLoader(ClassLoader loader) {
        synchronized (sClassLoaders) {
            if (loader != null && !sClassLoaders.contains(loader)) {
                sClassLoaders.add(loader);
            }
        }
    }

    public static Class<?> getClass(String className) throws ClassNotFoundException {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            synchronized (sClassLoaders) {
                for (ClassLoader loader : sClassLoaders) {
                    try {
                        return Class.forName(className, true, loader);
                    } catch (ClassNotFoundException ignored) {
                    }
                }
            }
            throw e;
        }
    }

    public static Object invokeMethod(Object obj, String methodName, Object... args) throws Exception {
        Method method = findMethod(obj.getClass(), methodName, args);
        return invoke(method, obj, args);
    }

    public static Object invokeMethod(Object obj, String methodName, Class<?>[] types, Object[] args)
            throws Exception {
        Method method = findMethod(obj.getClass(), methodName, types);
        return invoke(method, obj, args);
    }

    public static Object invokeStaticMethod(String className, String methodName, Object... args) throws Exception {
        Method method = findMethod(getClass(className), methodName, args);
        return invoke(method, null, args);
    }

    public static Object invokeStaticMethod(String className, String methodName, Object[] args, Class<?>[] types)
            throws Exception {
        Method method = findMethod(getClass(className), methodName, types);
        return invoke(method, null, args);
    }

    public static Object newInstance(String className) throws Exception {
        return newInstance(className, new Object[0]);
    }

    public static Object newInstance(String className, Object[] args) throws Exception {
        Class<?> cls = getClass(className);
        Object[] values = args == null ? new Object[0] : args;
        for (Constructor<?> c : cls.getDeclaredConstructors()) {
            if (matches(c.getParameterTypes(), values)) {
                return construct(c, values);
            }
        }
        throw new NoSuchMethodException(className + ".<init>" + values.length);
    }

    public static Object newInstance(String className, Object[] args, Class<?>[] types) throws Exception {
        Constructor<?> c = getClass(className).getDeclaredConstructor(types == null ? new Class<?>[0] : types);
        return construct(c, args);
    }

    public static Object getProperty(Object obj, String fieldName) throws Exception {
        return findField(obj.getClass(), fieldName).get(obj);
    }

    public static void setProperty(Object obj, String fieldName, Object value) throws Exception {
        findField(obj.getClass(), fieldName).set(obj, value);
    }

    /** Its callers read it without a throws clause: a failed lookup reaches them as IllegalStateException. */
    public static Object getStaticProperty(String className, String fieldName) {
        try {
            return findField(getClass(className), fieldName).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The value of a static int field, or defaultValue when the class has no such field. */
    public static int initIntegerAttr(Class<?> cls, String fieldName, int defaultValue) {
        try {
            return findField(cls, fieldName).getInt(null);
        } catch (Throwable t) {
            return defaultValue;
        }
    }

    private static Object invoke(Method method, Object obj, Object[] args) throws Exception {
        try {
            return method.invoke(obj, args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    private static Object construct(Constructor<?> c, Object[] args) throws Exception {
        c.setAccessible(true);
        try {
            return c.newInstance(args == null ? new Object[0] : args);
        } catch (InvocationTargetException e) {
            throw unwrap(e);
        }
    }

    private static Exception unwrap(InvocationTargetException e) {
        Throwable cause = e.getTargetException();
        if (cause instanceof Error) {
            throw (Error) cause;
        }
        return cause instanceof Exception ? (Exception) cause : e;
    }

    private static Method findMethod(Class<?> cls, String name, Class<?>[] types) throws NoSuchMethodException {
        Class<?>[] params = types == null ? new Class<?>[0] : types;
        try {
            return cls.getMethod(name, params);
        } catch (NoSuchMethodException e) {
            for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
                try {
                    Method m = c.getDeclaredMethod(name, params);
                    m.setAccessible(true);
                    return m;
                } catch (NoSuchMethodException ignored) {
                }
            }
            throw e;
        }
    }

    /** The first method of that name whose parameters take the given values. */
    private static Method findMethod(Class<?> cls, String name, Object[] args) throws NoSuchMethodException {
        Object[] values = args == null ? new Object[0] : args;
        for (Method m : cls.getMethods()) {
            if (m.getName().equals(name) && matches(m.getParameterTypes(), values)) {
                return m;
            }
        }
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            for (Method m : c.getDeclaredMethods()) {
                if (m.getName().equals(name) && matches(m.getParameterTypes(), values)) {
                    m.setAccessible(true);
                    return m;
                }
            }
        }
        throw new NoSuchMethodException(cls.getName() + "." + name + " with " + values.length + " args");
    }

    private static Field findField(Class<?> cls, String name) throws NoSuchFieldException {
        for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        throw new NoSuchFieldException(cls.getName() + "." + name);
    }

    private static boolean matches(Class<?>[] params, Object[] values) {
        if (params.length != values.length) {
            return false;
        }
        for (int i = 0; i < params.length; i++) {
            Object v = values[i];
            if (v == null) {
                if (params[i].isPrimitive()) {
                    return false;
                }
            } else if (!box(params[i]).isInstance(v)) {
                return false;
            }
        }
        return true;
    }

    private static Class<?> box(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) {
            return Integer.class;
        } else if (type == long.class) {
            return Long.class;
        } else if (type == boolean.class) {
            return Boolean.class;
        } else if (type == short.class) {
            return Short.class;
        } else if (type == byte.class) {
            return Byte.class;
        } else if (type == char.class) {
            return Character.class;
        } else if (type == float.class) {
            return Float.class;
        } else if (type == double.class) {
            return Double.class;
        }
        return Void.class;
    }
}
