/*
 * Runnable queued once per resource item that preloads its image through the engine, without a
 * callback.
 */
package unnamed;

class ResItemTask implements Runnable {

    final CustomedResEngine.ResItem mItem;

    final CustomedResEngine mOwner;

    ResItemTask(CustomedResEngine engine, CustomedResEngine.ResItem item) {
        mOwner = engine;
        mItem = item;
    }

    @Override
    public void run() {
        mOwner.loadUrlDrawable(mItem.mUrl, mItem.mId, null);

    }

}
