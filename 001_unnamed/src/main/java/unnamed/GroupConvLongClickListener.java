/*
 * Long-press listener that returns false for every long press, so the event counts as not consumed
 * and the view's default long-press handling goes on.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.tencent.pb.msg.controller.SelectGroupConvActivity;

public class GroupConvLongClickListener implements AdapterView.OnItemLongClickListener
{
	final SelectGroupConvActivity activity;
    
	public GroupConvLongClickListener(SelectGroupConvActivity paramSelectGroupConvActivity)
	{
		this.activity = paramSelectGroupConvActivity;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id)
	{
		return false;
	}
}
