/*
 * Caches a child row's views, plus the group and child positions that getChildView rewrites on
 * each bind and ChildClickListener reads on click.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.tencent.wecall.contact.view.PhotoImageView;

class ChildViewHolder {
    PhotoImageView photoView;

    TextView titleView;
    TextView subtitleView;
    ImageButton actionImageButton;
    Button actionButton;
    View dividerView;

    int groupPosition;
    int childPosition;
    View.OnClickListener clickListener;

    public void showActionImage() {
        // Shows one of the two action controls and hides the other; a layout may lack either,
        // hence the null checks.
        if (actionImageButton != null) {
            actionImageButton.setVisibility(View.VISIBLE);
        }

        if (actionButton != null) {
            actionButton.setVisibility(View.GONE);
        }
    }

    public void showActionButton() {
        if (actionImageButton != null) {
            actionImageButton.setVisibility(View.GONE);
        }

        if (actionButton != null) {
            actionButton.setVisibility(View.VISIBLE);
        }
    }

    public void setDividerVisible(boolean isVisible) {
        if (isVisible) {
            // Unlike the action controls, dividerView has no null check, so it must exist in every
            // child layout.
            dividerView.setVisibility(View.VISIBLE);
        } else {
            dividerView.setVisibility(View.GONE);
        }
    }
}
