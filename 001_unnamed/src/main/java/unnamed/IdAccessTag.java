package unnamed;

/**
 * Marker argument of IdModel.Id's public constructor (the one that code outside IdModel calls);
 * it carries nothing.
 */
public final class IdAccessTag {
    private IdAccessTag() {
    }
}
