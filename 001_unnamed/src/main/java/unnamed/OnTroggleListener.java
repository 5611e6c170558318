package unnamed;

import com.tencent.pb.msg.view.HScrollView;

/**
 * Told when a sliding row opens (true) or closes (false) its side page, and when it is reset.
 */
public interface OnTroggleListener {
    void onTroggleChanged(HScrollView view, boolean opened);

    void onTroggleReset(HScrollView view);
}
