/*
 * Runnable whose run only calls reset on the held layout, so that reset can be queued for later.
 */
package unnamed;

import com.tencent.pb.contact.view.ScrollContactLinearLayout;

/**
 * Runnable to reset scroll layout
 */
public class ScrollLayoutResetter implements Runnable {
    final ScrollContactLinearLayout layout;

    public ScrollLayoutResetter(ScrollContactLinearLayout layout) {
        this.layout = layout;
    }

    @Override
    public void run() {
        layout.reset();
    }
}
