/*
 * Holds a category cell's icon and name views; GridAdapter stores it as the cell's tag.
 */
package unnamed;

import android.widget.TextView;

import com.tencent.wecall.contact.view.PhotoImageView;

class GridViewHolder {
	PhotoImageView photoView;
	TextView nameView;
	final GridAdapter outer;

	GridViewHolder(GridAdapter griadadapter) {
		outer = griadadapter;
	}
}
