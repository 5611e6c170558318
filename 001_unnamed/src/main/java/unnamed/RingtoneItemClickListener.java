/*
 * Previews a ringtone when a row in the chooser is tapped. It flips that row's radio button,
 * stores the tapped position as the dialog's selected index, then plays the selected row's uri
 * asynchronously.
 */
package unnamed;

import android.provider.Settings;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RadioButton;

import com.tencent.pb.common.view.SingleSelectItem;

import java.util.ArrayList;

public final class RingtoneItemClickListener implements AdapterView.OnItemClickListener
{

    final ArrayList arraylist;

    RingtoneItemClickListener(ArrayList arraylist1)
    {
        arraylist = arraylist1;
    }

    /** The contact editor's ringtone row: the same preview of the picked ringtone. */
    public RingtoneItemClickListener(com.tencent.pb.contact.view.NewContactEditContentItem item, java.util.List list)
    {
        // The list is copied into a new ArrayList, so changes made to this listener's list do not
        // reach the caller's list.
        this(new ArrayList(list));
    }

    @Override
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l)
    {
        RadioButton radiobutton = (RadioButton)view.findViewById(R.id.radiobutton);
        if (radiobutton != null)
        {
            radiobutton.setChecked(!radiobutton.isChecked());
            // The index is stored only when the row has a radio button; otherwise the preview
            // plays whatever index was stored before.
            DialogUtil.setSelectedIndex(i);
        }
        int j = arraylist.size();
        i = DialogUtil.getSelectedIndex();

        if (i >= 0 && i < j)
        {
            String s = ((SingleSelectItem)arraylist.get(i)).getmUri();
            // When isDefaultRing accepts the uri, the system default ringtone is played instead of
            // the row's own uri.
            if (SoundVibrator.getInstance().isDefaultRing(s))
                s = Settings.System.DEFAULT_RINGTONE_URI.toString();

            SoundVibrator.getInstance().playRingtoneAsync(s);
        }
    }
}
