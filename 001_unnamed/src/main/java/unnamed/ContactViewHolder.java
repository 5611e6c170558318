/*
 * Holds the views of one contact list row together with the owning adapter; the constructor sets
 * the view fields to null, except photo, which is also null by default, leaving them for the code
 * that builds the row.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.wecall.contact.view.PhotoImageView;

class ContactViewHolder
{
	final ContactListAdapter adapter;

	TextView subtitleView;
	TextView groupHeaderView;
	View contentView;

	TextView extraInfoView;
	TextView nameView;
	CheckBox checkBox;
	PhotoImageView photo;
	View indentedView;
	ImageView markIcon;
	View actionContainer;
	
	ImageView mobileTypeIcon;
	ImageView otherTypeIcon;

	ContactViewHolder(ContactListAdapter adapter)
	{
		this.adapter = adapter;
		subtitleView = null;
		groupHeaderView = null;
		contentView = null;
		extraInfoView = null;
		nameView = null;
		checkBox = null;
		indentedView = null;
		markIcon = null;
		actionContainer = null;
		mobileTypeIcon = null;
		otherTypeIcon = null;
	}
}
