package unnamed;

class NotifyDisplayTask implements Runnable {
    final CallLogEngine owner;

    NotifyDisplayTask(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.displayListener.onTalkRoomLoaded(this.owner.talkRoomDisplayMgr.getTalkRoomList());
        // The loaded flag is set only after the listener has received the list.
        YellowPageEngine.getInstance().setLoaded(2);
    }
}
