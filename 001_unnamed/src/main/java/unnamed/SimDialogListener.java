/*
 * Created by KeyNormalizer.sendMessageItem when several SIMs are available and no default SIM is
 * set. It keeps the store, recipients, message and result callback from that moment. The clicked
 * index maps to a SIM position through the positions list, which is in the same order as the
 * labels. An index outside the label array sends nothing and the result callback is not called.
 */
package unnamed;

import android.content.DialogInterface;

import com.tencent.pb.msg.dao.MsgItem;

import java.util.List;

/**
 * Sends the message through the stored ConversationManager on the SIM position matching the clicked
 * label.
 */
final class SimDialogListener
  implements DialogInterface.OnClickListener
{
  final String[] simNames;
  final ConversationManager callSender;
  final List recipients;
  final MsgItem message;
  final List simPositions;
  final ResultCallback2 callback;

  SimDialogListener(String[] names, ConversationManager store, List recipients, MsgItem item, List positions, ResultCallback2 callback)
  {
    this.simNames = names;
    this.callSender = store;
    this.recipients = recipients;
    this.message = item;
    this.simPositions = positions;
    this.callback = callback;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    if (this.simNames.length > which)
      this.callSender.mergeMessage(recipients, message, ((Integer)this.simPositions.get(which)).intValue(), callback);
  }
}
