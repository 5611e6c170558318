/*
 * Handles the two actions of a call-log row: action 0 calls the row's number and action 1 forwards
 * a message to it. The row position is shifted down by one before the item is requested from
 * CallLogAdapter2. Rows without an item or a phone are ignored, as are any other action codes.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

class ContactItemActionListener
  implements ScrollDialItemListener
{

  final CallLogAdapter2 adapter;
  
  ContactItemActionListener(CallLogAdapter2 paramCallLogAdapter)
  {
      adapter = paramCallLogAdapter;
  }
  
  @Override
  public void onStateChanged(int paramInt1, int paramInt2)
  {
        // Positions run one ahead of adapter indexes, so position 1 reads item 0.
        CallLogItem contact = adapter.getItemAt(paramInt1 - 1);
        if (contact != null)
        {
            String item = contact.getPhone();
            if ((item != null) && (item.length() >= 1))
          {
            switch (paramInt2)
            {
                case 0: 
                  String ContactEditInfoActivity = item;
                  // A live talk room is joined, a service number opens its own call screen, and
                  // any other number is dialed directly.
                  if (contact.isTalkRoomLive())
                  {
                    VoipTaskChecker.reportEvent(831);
                    AudioController.getAudioEngine().enterTalkRoom(adapter.activity, contact.getTalkRoomId(), false);
                  }
                  else if (contact.isServiceNumber())
                  {
                    VoipGroupRouter.startSpecialVoipActivityByPhone(ContactEditInfoActivity);
                    VoipGroupRouter.notifyStateChanged(884, 3);
                  }
                  else
                  {
                    StatisticsReporter.report(351,6,1);
                    CallNumberHelper.dial(adapter.activity, false, ContactEditInfoActivity);
                  }
                  break;
                  
                case 1: 
                // A phone with no visible characters, or one that is a negative code, gets a tone
                // and a toast instead of a message.
                if ((!TextUtils.isGraphic(item)) || (CallNumberHelper.isNegativeCode(item)))
                {
                    SoundVibrator.getInstance().playTone(26);
                    EventDispatcher.showToast(2131427973,0);
                  }
                else
                {
                    StatisticsReporter.report(352,6,1);
                    String firstNumber;
                  String phones = item;
                  // Only the part before the first comma is used, so "123,456" gives "123"; a
                  // leading comma (index 0) keeps the whole string.
                  int index = phones.indexOf(",");
                  if (index > 0) {
                    firstNumber = phones.substring(0, index);
                  } else {
                    firstNumber = phones;
                  }
                  ArrayList<String> list = new ArrayList<String>();
                    list.add(firstNumber);
                    ConversationMsgEngine.getInstance().forwardMessage(adapter.activity, list, "");
                  }
                  break;
            }
          }
        }
  }
}
