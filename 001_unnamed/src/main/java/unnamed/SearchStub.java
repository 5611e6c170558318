package unnamed;

/**
 * Declares an empty package-private class with no fields or methods.
 */
class SearchStub {
}
