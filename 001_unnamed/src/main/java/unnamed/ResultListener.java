/*
 * Callback that receives a single VideoFrame result through onResult.
 */
package unnamed;

public interface ResultListener {
    public void onResult(VideoFrame paramVideoFrame);
}
