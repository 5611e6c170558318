/*
 * Runnable that asks its engine to load one item by URL and resource id.
 */
package unnamed;

class LoadItemTask  implements Runnable {

  final CustomedResEngine owner;
  final CustomedResItem item;

  LoadItemTask(CustomedResEngine engine, CustomedResItem itm) {
    this.owner = engine;
    this.item = itm;
  }

  @Override
  public void run() {
    // The item's URL and id are read when run, not when the task is built.
    this.owner.loadByUrl(item.url, item.resId, null);
  }
}
