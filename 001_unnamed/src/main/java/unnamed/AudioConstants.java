/*
 * Declares an empty final class with no members or constants.
 */
package unnamed;

public final class AudioConstants {
}
