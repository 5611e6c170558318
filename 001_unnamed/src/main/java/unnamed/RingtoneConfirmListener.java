/*
 * Handles a button press in the ringtone dialog. For button value -2 it copies the highlighted row
 * into a new item and reports it through the select listener. Every path empties the shared list
 * afterwards.
 */
package unnamed;

import android.content.DialogInterface;
import android.provider.Settings;
import android.text.TextUtils;

import com.tencent.pb.adaptation.phone.IssueSettings;
import com.tencent.pb.common.view.SingleSelectItem;

import java.util.ArrayList;

final class RingtoneConfirmListener implements DialogInterface.OnClickListener
{

    final ArrayList arraylist;
    final RingtoneUtils.RingtoneSelectListener mListListener;

    RingtoneConfirmListener(ArrayList arraylist, RingtoneUtils.RingtoneSelectListener ringtoneselectlistener)
    {
        this.arraylist = arraylist;
        mListListener = ringtoneselectlistener;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        RingtoneUtils.RingtoneSelectListener l;
        // Only -2, which is DialogInterface.BUTTON_NEGATIVE, reports a choice; any other button
        // value just stops the preview and clears the list.
        if (i == -2)
        {
            int j = arraylist.size();
            // The button argument i is overwritten with the index that the item click listener
            // stored through DialogUtil.
            i = DialogUtil.getSelectedIndex();
            // An index outside the list, such as -1 or the list size, reports nothing and leaves
            // the preview playing, but the list is still cleared below.
            if (i >= 0 && i < j)
            {
                SoundVibrator.getInstance().stopSound();
                long id = ((SingleSelectItem)arraylist.get(i)).getmId();
                String uri = ((SingleSelectItem)arraylist.get(i)).getmUri();
                String data = ((SingleSelectItem)arraylist.get(i)).getmData();
                boolean isRing = ((SingleSelectItem)arraylist.get(i)).getmIsRingTone();

                // When isDefaultRing accepts the row's uri, the system default ringtone uri string
                // is reported in its place.
                if (SoundVibrator.getInstance().isDefaultRing(uri))
                {
                    uri = Settings.System.DEFAULT_RINGTONE_URI.toString();
                }
                String title = ((SingleSelectItem)arraylist.get(i)).getmTitle();
                // A fresh item is handed on, so the listener keeps its values after the shared
                // list is cleared at the end of this method.
                SingleSelectItem singleselectitem = new SingleSelectItem();
                singleselectitem.setmId(id);
                singleselectitem.setmIsRingTone(isRing);
                singleselectitem.setmData(data);
                if (IssueSettings.skipSelectedRingtoneUri){
                    // only an empty uri is passed on, as null
                    if(TextUtils.isEmpty(uri)){
                        singleselectitem.setmUri(null);
                    }
                }else{
                    singleselectitem.setmUri(uri);
                }
                singleselectitem.setmTitle(title);
                if(mListListener!= null){
                    l = mListListener;
                }else{
                    l = null;
                }
                if(l!= null){
                    l.onRingtoneSelected(singleselectitem);
                }

            }
            arraylist.clear();
        }
        else
        {
            SoundVibrator.getInstance().stopSound();
            arraylist.clear();
        }
    }
}
