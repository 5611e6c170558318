/*
 * Fills static fields of a class from their @SafeField annotations. For each annotated static
 * field, init reads the same-named static field of the annotation's target class and copies its
 * value. When that value is null or cannot be read, it falls back to the defaults carried in the
 * annotation itself. setValue does the assignment: a SafeField argument selects the annotation
 * member matching the field's declared type, and any other object is stored as is.
 */
package com.tencent.support.util;

import com.tencent.support.annotation.SafeField;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class AnnotationUtil {
    private static final String LOG_TAG = "devuser:AnnotationUtil";
    
    public static void init(Class<?> clazz) {
        if (clazz == null) {
            return;
        }
        
        Field[] fields = clazz.getDeclaredFields();
        for (Field f : fields) {
            int mod = f.getModifiers();
            // Only static fields are handled, because values are both read and written with a null
            // receiver.
            if (Modifier.isStatic(mod)) {
                Annotation[] anns = f.getDeclaredAnnotations();
                for (Annotation a : anns) {
                    try {
                        if (a instanceof SafeField) {
                            SafeField sf = (SafeField) a;
                            
                            try {
                                Class<?> targetClass = sf.target();
                                // The source is looked up by the annotated field's own name. For
                                // example, a field TIMEOUT annotated with target X takes its value
                                // from X.TIMEOUT.
                                Field targetField = targetClass.getDeclaredField(f.getName());
                                targetField.setAccessible(true);
                                Object result = targetField.get(null);
                                if (result == null) {
                                    Log.w(LOG_TAG, "get null value of field: "+f.getName());
                                    setValue(f, sf);
                                } else {
                                    setValue(f, result);
                                }
                            } catch (Exception e) {
                                setValue(f, sf);
                            }
                            // Stops after the first SafeField, so each field is assigned at most
                            // once. Errors in the default path reach the outer catch and are only
                            // logged.
                            break;
                        }
                    } catch (Exception e) {
                        Log.e(LOG_TAG, "init err: ", e);
                    }
                }
            }
        }
    }

    private static void setValue(Field f, Object result) throws IllegalArgumentException, IllegalAccessException {
        if (f != null) {
            f.setAccessible(true);
            
            Class<?> clazz = f.getType();
            if (result instanceof SafeField) {
                SafeField sf = (SafeField) result;
                // Picks the annotation member by the field's type. For example, an int field gets
                // int32() and a String field gets string().
                if (int.class.equals(clazz)) {
                    f.set(null, sf.int32());
                } else if (boolean.class.equals(clazz)) {
                    f.set(null, sf.bool());
                } else if (String.class.equals(clazz)) {
                    f.set(null, sf.string());
                } else if (float.class.equals(clazz)) {
                    f.set(null, sf.float32());
                } else if (long.class.equals(clazz)) {
                    f.set(null, sf.int64());
                } else if (double.class.equals(clazz)) {
                    f.set(null, sf.float64());
                } else if (clazz.isPrimitive()) {
                    f.set(null, 0);
                } else {
                    // Reference types other than String have no annotation default and are set to
                    // null.
                    f.set(null, null);
                }
            } else {
                f.set(null, result);
            }
        }
    }
}
