/*
 * A one-method function from T to M, used by CollectionUtil's filter and transform.
 */
package unnamed;

public interface Converter<T, M> {
    public M convert(T t);
}
