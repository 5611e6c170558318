/*
 * Defers SharedPhotoEngine.handlePhotoShare for one received record so it runs on the engine's
 * main-thread handler.
 */
package unnamed;

class PhotoShareRunnable implements Runnable {
    PhotoShareRunnable(SharedPhotoEngine owner, CsProto.RecordEntry message) {
        this.owner = owner;
        this.message = message;
    }
    
    final SharedPhotoEngine owner;
    final CsProto.RecordEntry message;

    @Override
    public void run() {
        owner.handlePhotoShare(message);
    }
    
}
