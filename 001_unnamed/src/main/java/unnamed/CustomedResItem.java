/*
 * Pairs a resource id with its URL, bound to one owning engine.
 */
package unnamed;

public class CustomedResItem {
  public int resId;
  public String url;
  final CustomedResEngine owner;

  public CustomedResItem(CustomedResEngine owner) {
    this.owner = owner;
  }

}
