/*
 * Turns an arbitrary lifecycle observer object into a GenericLifecycleObserver. Objects that
 * already implement FullLifecycleObserver or GenericLifecycleObserver are wrapped or returned
 * directly. Any other class is classified once by resolveKind as reflective (1) or as backed by
 * generated adapters (2). Classification first looks for a generated adapter for the class itself,
 * then merges the adapter constructors of its observer superclass and interfaces. Both caches are
 * plain static HashMaps with no synchronization, and adapterConstructors is read only after
 * resolveKind has filled it for that class.
 */
package unnamed;

import android.arch.lifecycle.CompositeGeneratedAdaptersObserver;
import android.arch.lifecycle.FullLifecycleObserver;
import android.arch.lifecycle.FullLifecycleObserverAdapter;
import android.arch.lifecycle.GenericLifecycleObserver;
import android.arch.lifecycle.ReflectiveGenericLifecycleObserver;
import android.arch.lifecycle.SingleGeneratedAdapterObserver;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.RestrictTo;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RestrictTo({RestrictTo.Scope.LIBRARY_GROUP})
public class LifecycleObserverFactory {
    private static Map<Class, List<Constructor<? extends GeneratedAdapter>>> adapterConstructors = new HashMap();
    private static Map<Class, Integer> classLevels = new HashMap();

    @NonNull
    static GenericLifecycleObserver createLifecycleObserver(Object object) {
        if (object instanceof FullLifecycleObserver) {
            return new FullLifecycleObserverAdapter((FullLifecycleObserver) object);
        }
        if (object instanceof GenericLifecycleObserver) {
            return (GenericLifecycleObserver) object;
        }
        Class cls = object.getClass();
        if (resolveKind(cls) != 2) {
            return new ReflectiveGenericLifecycleObserver(object);
        }
        // A result of 2 from resolveKind means computeKind stored a list for this class. Each
        // constructor in it is invoked with the same observer, so the object gets one adapter per
        // list entry.
        List list = (List) adapterConstructors.get(cls);
        if (list.size() == 1) {
            return new SingleGeneratedAdapterObserver(instantiate((Constructor) list.get(0), object));
        }
        GeneratedAdapter[] generatedAdapterArr = new GeneratedAdapter[list.size()];
        for (int i = 0; i < list.size(); i++) {
            generatedAdapterArr[i] = instantiate((Constructor) list.get(i), object);
        }
        return new CompositeGeneratedAdaptersObserver(generatedAdapterArr);
    }

    // Checked reflection failures are rethrown unchecked, so a broken generated adapter makes
    // observer creation fail instead of falling back to reflection.
    private static GeneratedAdapter instantiate(Constructor<? extends GeneratedAdapter> constructor, Object object) {
        try {
            return (GeneratedAdapter) constructor.newInstance(new Object[]{object});
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } catch (InstantiationException e2) {
            throw new RuntimeException(e2);
        } catch (InvocationTargetException e3) {
            throw new RuntimeException(e3);
        }
    }

    // Looks up the generated "<Name>_LifecycleAdapter" class next to the observer class
    @Nullable
    private static Constructor<? extends GeneratedAdapter> findAdapterConstructor(Class<?> cls) {
        try {
            Constructor<? extends GeneratedAdapter> declaredConstructor;
            // Stripping the package prefix turns nesting dots into underscores. For example,
            // com.ex.Outer.Inner in package com.ex yields com.ex.Outer_Inner_LifecycleAdapter, and
            // a class in the default package keeps its full name with no leading dot.
            Package packageR = cls.getPackage();
            String canonicalName = cls.getCanonicalName();
            String name = packageR != null ? packageR.getName() : "";
            if (!name.isEmpty()) {
                canonicalName = canonicalName.substring(name.length() + 1);
            }
            name += (name.isEmpty() ? "" : ".") + toAdapterName(canonicalName);
            Class cls2 = Class.forName(name);
            declaredConstructor = cls2.getDeclaredConstructor(new Class[]{cls});
            if (!declaredConstructor.isAccessible()) {
                declaredConstructor.setAccessible(true);
            }
            return declaredConstructor;
        } catch (ClassNotFoundException e) {
            return null;
        } catch (NoSuchMethodException e2) {
            throw new RuntimeException(e2);
        }
    }

    // Memoizes computeKind per class. The recursion in computeKind goes through this method, so
    // each ancestor is classified and cached once.
    private static int resolveKind(Class<?> cls) {
        if (classLevels.containsKey(cls)) {
            return ((Integer) classLevels.get(cls)).intValue();
        }
        int computeKind = computeKind(cls);
        classLevels.put(cls, Integer.valueOf(computeKind));
        return computeKind;
    }

    // 1 = reflective observer, 2 = generated adapters
    private static int computeKind(Class<?> cls) {
        // Classes without a canonical name, such as anonymous or local classes, cannot be mapped
        // to an adapter name, so they use reflection.
        if (cls.getCanonicalName() == null) {
            return 1;
        }
        Constructor findAdapterConstructor = findAdapterConstructor(cls);
        if (findAdapterConstructor != null) {
            adapterConstructors.put(cls, Collections.singletonList(findAdapterConstructor));
            return 2;
        }
        // When ClassInspector reports lifecycle methods on this class, reflection is used even if
        // its ancestors have adapters.
        if (ClassInspector.instance.hasLifecycleMethods(cls)) {
            return 1;
        }
        Class superclass = cls.getSuperclass();
        List arrayList = null;
        // If any observer ancestor needs reflection, the whole class is reflective. Otherwise
        // adapters are collected from the superclass first, then from the interfaces in
        // declaration order, so one class can end up with several adapters.
        if (isLifecycleObserver(superclass)) {
            if (resolveKind(superclass) == 1) {
                return 1;
            }
            arrayList = new ArrayList(adapterConstructors.get(superclass));
        }
        for (Class cls2 : cls.getInterfaces()) {
            if (isLifecycleObserver(cls2)) {
                if (resolveKind(cls2) == 1) {
                    return 1;
                }
                if (arrayList == null) {
                    arrayList = new ArrayList();
                }
                arrayList.addAll(adapterConstructors.get(cls2));
            }
        }
        if (arrayList != null) {
            adapterConstructors.put(cls, arrayList);
            return 2;
        }
        return 1;
    }

    private static boolean isLifecycleObserver(Class<?> cls) {
        // The null check covers the superclass of Object and of interfaces.
        return cls != null && LifecycleObserver.class.isAssignableFrom(cls);
    }

    public static String toAdapterName(String str) {
        return str.replace(".", "_") + "_LifecycleAdapter";
    }
}
