/*
 * Moves the reply editor's cursor to the start of its text; the click listener queues it on the
 * window's handler.
 */
package unnamed;

class MsgEditSelectionResetter implements Runnable
{
    final MsgScreenClickListener sclistener;

    MsgEditSelectionResetter(MsgScreenClickListener listener)
    {
        sclistener = listener;
    }

    @Override
    public void run() {
        sclistener.outerclass.replyEditText.setSelection(0);
    }
}
