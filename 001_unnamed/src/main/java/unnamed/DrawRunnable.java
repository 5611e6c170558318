package unnamed;

import com.tencent.pb.yqgames.yqddz.controller.YQDouDiZhuView;

/**
 * The game view's draw task: update() posts it on the draw thread, where it draws one frame.
 */
public class DrawRunnable implements Runnable {

    final YQDouDiZhuView view;

    public DrawRunnable(YQDouDiZhuView view) {
        this.view = view;
    }

    @Override
    public void run() {
        YQDouDiZhuView.runDrawFrame(this.view);
    }
}
