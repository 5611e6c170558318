package unnamed;

/**
 * A yellow-page category as the screens use it (the grid of categories sorted by sortInfo.pos).
 */
public class CatagoryItem extends CatagoryBase {
}
