/*
 * Pairs a PendingIntent with a numeric id in public, mutable fields.
 */
package unnamed;

import android.app.PendingIntent;

public class PendingIntentEntry
{
	public PendingIntent pendingIntent=null;
	public long mId=0;
	public PendingIntentEntry(PendingIntent pendingIntent,long id)
	{
		this.mId=id;
		this.pendingIntent=pendingIntent;
	}
	
}
