/*
 * Adds nothing to YellowCategory; parsed category arrays hold instances of it.
 */
package unnamed;

public class YellowCategoryEntry extends YellowProtos.YellowCategory
{
}
