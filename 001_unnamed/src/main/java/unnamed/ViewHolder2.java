/*
 * Caches a city row's section, name, sub-name and selected-mark views for CityListAdapter.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;

class ViewHolder2 {
	TextView sectionView;
	TextView nameView;
	TextView subView;
	View selectedView;
}
