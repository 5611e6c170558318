/*
 * A class with no fields or methods; it only declares the type.
 */
package unnamed;

public class FriendStateSwitchMap {
}
