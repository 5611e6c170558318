/*
 * Saves a draft for msgItem's conversation through OwnMsgData, using its id, name and keywords and
 * the current time.
 */
package unnamed;

class ReportMsgRunnable implements Runnable {
    final PbOwnMsgEngine owner;
    final ConvMsgInfo msgItem;

    ReportMsgRunnable(PbOwnMsgEngine val, ConvMsgInfo val2) {
        this.owner = val;
        this.msgItem = val2;
    }

    @Override
    public void run() {
        OwnMsgData.getInstance().saveDraft(this.msgItem.getConvId(), this.msgItem.getName(), this.msgItem.getKeywords(),
                System.currentTimeMillis());
    }
}
