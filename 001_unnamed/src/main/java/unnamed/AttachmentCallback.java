/*
 * Receives a message item with its attachment once lookup or download finishes.
 */
package unnamed;

import com.tencent.pb.msg.dao.MsgItem;

public abstract interface AttachmentCallback
{
  public abstract void onAttachmentReady(MsgItem msgItem, Attachment attachment);
}
