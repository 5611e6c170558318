/*
 * Cancelling the ringtone dialog stops any preview sound and empties the choice list that the
 * other ringtone dialog listeners also hold.
 */
package unnamed;

import android.content.DialogInterface;

import java.util.ArrayList;

final class RingtoneCancelListener implements DialogInterface.OnCancelListener
{

    final ArrayList arraylist;

    RingtoneCancelListener(ArrayList arraylist1)
    {
        arraylist = arraylist1;
    }

    @Override
    public void onCancel(DialogInterface dialoginterface)
    {
        SoundVibrator.getInstance().stopSound();
        arraylist.clear();
    }
}
