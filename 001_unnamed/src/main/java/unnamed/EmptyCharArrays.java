/*
 * Two shared zero-length char arrays, one made by size and one by an empty initializer.
 */
package unnamed;

public class EmptyCharArrays {
    public static final char[] EMPTY_CHARS_A = new char[0];
    public static final char[] EMPTY_CHARS_B = {};
}
