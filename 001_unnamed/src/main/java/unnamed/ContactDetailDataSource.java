/*
 * Declares how a contact detail screen reads its data: a ContactDetail is handed in, then exposed
 * as sections of rows addressed by index paths, with row counts and a value item for each row.
 */
package unnamed;

import com.tencent.pb.contact.model.ContactDetail;
import com.tencent.pb.contact.model.ContactDetailUIRowIndexPath;
import com.tencent.pb.contact.model.ContactValueItem;

public abstract interface ContactDetailDataSource
{
	public abstract void setContactDetail (ContactDetail paramContactDetail);

	public abstract ContactDetailUIRowIndexPath getIndexPath(int index);

	public abstract int getSectionRowCount(int index);

	public abstract int getCount();

	public abstract Object getItem(int position, int index);

	public abstract ContactValueItem getValueItem(ContactDetailUIRowIndexPath indexPath);

}
