/*
 * Saves the record's snippet and addresses as the draft of its conversation, stamped with the
 * current time in milliseconds.
 */
package unnamed;

class RecordUpdateTask
  implements Runnable
{
  final OwnMsgEngine mOuter;
  final ConvMsgInfo mRecord;

  RecordUpdateTask(OwnMsgEngine outer, ConvMsgInfo record)
  {
    this.mOuter = outer;
    this.mRecord = record;
  }

  public void run() {
    OwnMsgData.getInstance().saveDraft(this.mRecord.getConvId(), this.mRecord.getSnippet(), this.mRecord.getAddresses(), System.currentTimeMillis());
  }
}
