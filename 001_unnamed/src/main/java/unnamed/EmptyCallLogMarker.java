package unnamed;

/**
 * Carries no state; its constructor does nothing.
 */
class EmptyCallLogMarker {
    EmptyCallLogMarker() {}
}
