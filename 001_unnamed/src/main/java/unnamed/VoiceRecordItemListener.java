/*
 * Events a record item reports: tap, selection and play.
 */
package unnamed;

import android.view.View;

public interface VoiceRecordItemListener
{
	public void onItemTap(View itemView);

	public void onItemSelect(View itemView);

	public void onItemPlay(View itemView);
}
