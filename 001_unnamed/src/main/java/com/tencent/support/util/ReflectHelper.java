/*
 * Reflection helpers that make fields and methods accessible, fetch methods, and print a class's
 * declared members to the log. The setXxxAccessible overloads funnel into two workers that swallow
 * failures and log a warning. On request, those workers also dump the class's members when the
 * name was not found. The dump methods build on each other: dumpClass(Class) logs the class name,
 * then calls dumpFields and dumpMethods. The String overloads first load the class with
 * Class.forName.
 */
package com.tencent.support.util;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

public class ReflectHelper {
    private static final String LOG_TAG = "devuser:ReflectHelper";

    /**
     * 设置字段可访问。
     * 
     * @param cls
     * @param name
     */
    public static void setFieldAccessible(Class<?> cls, String name) {
        setFieldAccessible(cls, name, false);
    }
    
    /**
     * 设置字段可访问。
     * 
     * @param cls
     * @param name
     */
    public static void setFieldAccessible(Class<?> cls, String name, boolean logIfNoSuchField) {
        // A null class or empty name returns without logging or touching anything.
        if (cls == null || TextUtils.isEmpty(name)) {
            return;
        }
        
        Log.v(LOG_TAG, String.format("setFieldAccessible cls: %1$s name: %2$s dumpIfNoSuchField: %3$b", cls, name, logIfNoSuchField));
        
        try {
            cls.getDeclaredField(name).setAccessible(true);
        } catch (Exception e) {
            Log.w(LOG_TAG, "setFieldAccessible failed caused by ", e);
            // The field dump happens only for a missing field; other failures, such as a
            // SecurityException, are only logged.
            if (logIfNoSuchField && e instanceof NoSuchFieldException) {
                if (logIfNoSuchField) {
                    dumpFields(cls);
                }
            }
        }
    }
    
    public static ArrayList<String> getFieldNames(String classname) throws ClassNotFoundException {
        Class<?> cls = Class.forName(classname);
        return getFieldNames(cls);
    }
    
    public static ArrayList<String> getFieldNames(Class<?> cls) {
        ArrayList<String> fieldnames = new ArrayList<String>();

        // getDeclaredFields covers only this class's own fields, not inherited ones.
        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            fieldnames.add(field.getName());
        }

        return fieldnames;
    }
    
    public static ArrayList<String> getFieldNamesWithValue(String classname) throws ClassNotFoundException {
        Class<?> cls = Class.forName(classname);
        return getFieldNamesWithValue(cls);
    }
    
    public static ArrayList<String> getFieldNamesWithValue(Class<?> cls) {
        ArrayList<String> fieldnames = new ArrayList<String>();

        Field[] fields = cls.getDeclaredFields();
        for (Field field : fields) {
            StringBuilder sb = new StringBuilder();
            sb.append(field.getName());

            int modifiers = field.getModifiers();
            // Only static final fields get their value appended, read with a null receiver. For
            // example, a constant MAX = 5 becomes "MAX = 5", while an instance field stays as its
            // bare name. Read errors also leave the bare name.
            if (Modifier.isStatic(modifiers) && Modifier.isFinal(modifiers)) {
                try {
                    field.setAccessible(true);
                    Object value = field.get(null);

                    sb.append(" = ");
                    sb.append(value);
                } catch (Exception e1) {
                }
            }

            fieldnames.add(sb.toString());

        }

        return fieldnames;
    }

    public static void dumpClass(String classname, boolean withSuper) throws ClassNotFoundException, Exception {
        // With withSuper, the method logs the name and dumps each interface the class directly
        // implements. It then walks up the superclass chain and dumps each level's own fields and
        // methods, stopping before Object.
        if (withSuper) {
            Class<?> cls = Class.forName(classname);
            Log.i(LOG_TAG, cls.getCanonicalName());
            Class<?>[] impls = cls.getInterfaces();
            for (Class<?> impl : impls) {
                dumpClass(impl);
            }

            // Reloads the class so the superclass walk starts again from the requested class.
            cls = Class.forName(classname);

            while (cls != null) {
                if (cls.equals(Object.class)) {
                    break;
                }
                dumpClass(cls);
                cls = cls.getSuperclass();
            }
        } else {
            dumpClass(classname);
        }
    }
    
    public static void dumpClass(String classname) throws ClassNotFoundException, Exception {
        Class<?> cls = Class.forName(classname);
        dumpClass(cls);
    }

    public static void dumpClass(Class<?> cls) throws ClassNotFoundException, Exception {
        Log.i(LOG_TAG, cls.getCanonicalName());

        dumpFields(cls);

        dumpMethods(cls);
    }

    public static void dumpFields(Class<?> cls) {
        dumpFields(cls, true);
    }
    
    public static void dumpFields(Class<?> cls, boolean deepTrace) {
        Log.v(LOG_TAG, cls.getCanonicalName());
        Field[] fields = cls.getDeclaredFields();
        for (Field fd : fields) {

            StringBuilder sb = new StringBuilder();
            sb.append("  - ");
            sb.append(Modifier.toString(fd.getModifiers()));
            sb.append(' ');
            sb.append(fd.getType().getSimpleName());
            sb.append(' ');
            sb.append(fd.getName());

            int modifiers = fd.getModifiers();
            // When deepTrace is false, values are printed for every static field. When it is true,
            // which the one-argument overload passes, only static final fields show values.
            if (Modifier.isStatic(modifiers) && (deepTrace == false || Modifier.isFinal(modifiers))) {
                try {
                    fd.setAccessible(true);
                    Object value = fd.get(null);

                    sb.append(" = ");
                    sb.append(value);
                } catch (Exception e1) {
                }
            }

            Log.v(LOG_TAG, sb.toString());
        }
    }
    
    public static void setSuperMethodAccessible(Class<?> cls, String name, Class<?>... parameterTypes) {
        setSuperMethodAccessible(cls, name, parameterTypes, false);
    }
    
    /**
     * The method is looked up only among those declared directly on the immediate superclass.
     */
    public static void setSuperMethodAccessible(Class<?> cls, String name, Class<?>[] parameterTypes, boolean logIfNoSuchMethod) {
        setMethodAccessible(cls, name, parameterTypes, true, logIfNoSuchMethod);
    }
    
    public static void setMethodAccessible(Class<?> cls, String name, Class<?>... parameterTypes) {
        setMethodAccessible(cls, name, parameterTypes, false);
    }
    
    public static void setMethodAccessible(Class<?> cls, String name, Class<?>[] parameterTypes, boolean logIfNoSuchMethod) {
        setMethodAccessible(cls, name, parameterTypes, false, logIfNoSuchMethod);
    }
    
    public static void setMethodAccessible(Class<?> cls, String name, Class<?>[] parameterTypes, boolean superFlag, boolean logIfNoSuchMethod) {
        if (cls == null || TextUtils.isEmpty(name)) {
            return;
        }
        
        Log.v(LOG_TAG, String.format("setMethodAccessible cls: %1$s name: %2$s superFlag: %3$b dumpIfNoSuchField: %4$b", cls, name, superFlag, logIfNoSuchMethod));

        try {
            Method m = null;
            if (superFlag) {
                // getSuperclass returns null for Object, interfaces and primitives. In that case
                // the NullPointerException is caught below and logged like any other failure.
                m = cls.getSuperclass().getDeclaredMethod(name, parameterTypes); 
            } else {
                m = cls.getDeclaredMethod(name, parameterTypes);
            }
            m.setAccessible(true);
        } catch (Exception e) {
            Log.w(LOG_TAG, "setMethodAccessible failed caused by ", e);
            
            // The dump of cls's declared methods happens only when the method was not found; other
            // errors are just logged.
            if (logIfNoSuchMethod && e instanceof NoSuchMethodException) {
                if (logIfNoSuchMethod) {
                    dumpMethods(cls);
                }
            }
        }
    }

    public static void dumpMethods(Class<?> cls) {
        Log.v(LOG_TAG, cls.getCanonicalName());
        Method[] methods = cls.getDeclaredMethods();
        for (Method method : methods) {
            Class[] params = method.getParameterTypes();

            StringBuilder sb = new StringBuilder();
            sb.append("  - ");
            // The return type is appended via Class.toString. For example, a line reads "  - class
            // java.lang.String foo(int, java.lang.String)", with parameter names fully qualified
            // and joined by ", ".
            sb.append(method.getReturnType());
            sb.append(' ');
            sb.append(method.getName());
            sb.append('(');
            int i = 0;
            int len = params.length;
            for (i = 0; i != len; ++i) {
                sb.append(params[i].getName());
                if (i != len - 1) {
                    sb.append(", ");
                }
            }
            sb.append(')');
            Log.v(LOG_TAG, sb.toString());
        }
    }
    
    /**
     * 反射获取指定方法。
     * 
     * @param classname 
     * @param methodName
     * @param parameterTypes
     * @return
     * @throws Exception
     */
    public static Method reflectMethod(String classname, String methodName, Class<?>... parameterTypes) throws Exception {
        Class<?> cls = Class.forName(classname);
        return reflectMethod(cls, methodName, parameterTypes);
    }
    
    /**
     * 反射获取指定方法。
     * 
     * @param cls
     * @param name
     * @param parameterTypes
     * @return
     * @throws Exception
     */
    public static Method reflectMethod(Class<?> cls, String name, Class<?>... parameterTypes) throws Exception {
        Method mProxy = null;
        try {
            mProxy = cls.getDeclaredMethod(name, parameterTypes);
        } catch (Exception e) {
            // The fallback searches only methods declared directly on the immediate superclass. If
            // that lookup throws, its exception propagates instead of the original. If there is no
            // superclass, the original exception is rethrown.
            if (mProxy == null && cls.getSuperclass() != null) {
                mProxy = cls.getSuperclass().getDeclaredMethod(name, parameterTypes);
            }
            if (mProxy == null) {
                throw e;
            }
        }
        // The returned Method is already accessible, so the caller can invoke private methods
        // directly.
        mProxy.setAccessible(true);
        return mProxy;
    }
}
