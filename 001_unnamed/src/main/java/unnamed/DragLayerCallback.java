package unnamed;

import com.tencent.wecall.voip.video.DragLayer;

/**
 * Hands the drag of a DragLayer's view back to the layer (moving and snapping it).
 */
public class DragLayerCallback implements DragController.DragCallback {
    final DragLayer layer;

    public DragLayerCallback(DragLayer layer) {
        this.layer = layer;
    }

    @Override
    public void onDragMove(int x, int y, int dx, int dy) {
        layer.onDragMove(x, y, dx, dy);
    }

    @Override
    public void onDragEnd() {
        layer.onDragEnd();
    }
}
