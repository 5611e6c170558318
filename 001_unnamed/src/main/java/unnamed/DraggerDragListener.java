package unnamed;

import com.tencent.pb.contact.view.ChangeCardDraggerView;

/**
 * Moves the card of the exchange screen's panel with its dragger button.
 */
public class DraggerDragListener implements DragListener {
    final ChangeCardDraggerView view;

    public DraggerDragListener(ChangeCardDraggerView view) {
        this.view = view;
    }

    @Override
    public void onDrag(float offsetY) {
        ChangeCardDraggerView.moveCardBy(view, offsetY);
    }
}
