/*
 * Package-private class with only an empty package-private constructor.
 */
package unnamed;

class Placeholder {
    Placeholder() {
    }
}
