/*
 * Static helpers for collections: filtering and mapping through a Converter, a null-tolerant
 * emptiness check, and conversions to lists, int arrays and maps. Each builder returns a new
 * ArrayList or HashMap and leaves its input unchanged.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CollectionUtil {
    public static <E> Collection<E>
            filter(Collection<E> c, Converter<E, Boolean> condition) {
        Collection<E> result = new ArrayList<E>();
        // The Boolean from convert is auto-unboxed, so a condition that returns null throws
        // NullPointerException.
        for (E e : c) if (condition.convert(e)) result.add(e);
        return result;
    }
    
    public static <T, F> Collection<T>
            transform(Collection<F> list, Converter<F, T> converter) {
        Collection<T> result = new ArrayList<T>();
        for (F f : list) result.add(converter.convert(f));
        return result;
    }

    public static boolean isEmpty(Collection<?> collection) {
        return collection == null || collection.size() == 0;
    }

    public static <E> ArrayList<E> copyToArrayList(Collection<E> collection) {
        return new ArrayList<E>(collection);
    }

    public static <E> List<E> asList(E... elements) {
        List<E> list = new ArrayList<E>();
        for (E e : elements) list.add(e);
        return list;
    }

    public static int[] toIntArray(List<Integer> list) {
        // Null or empty input gives a zero-length array; a null element throws when it is unboxed
        // into the array.
        if (isEmpty(list)) return new int[0];
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) array[i] = list.get(i);
        return array;
    }

    public static <E> Map<E, E> toMap(E... keysAndValues) {
        // Arguments are read as key, value pairs: toMap(a, b, c, d) gives {a=b, c=d}. A repeated
        // key keeps its later value.
        if (keysAndValues.length % 2 != 0)
            throw new IllegalArgumentException("length of map is " + keysAndValues.length);
        Map<E, E> result = new HashMap<E, E>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            result.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return result;
    }
}
