/*
 * A function of two arguments, the two-input counterpart of Converter.
 */
package unnamed;

public interface PairFunction<FIRST, SECOND, RET> {
    RET apply(FIRST first, SECOND second);
}
