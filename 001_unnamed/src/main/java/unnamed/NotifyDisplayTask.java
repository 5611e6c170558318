package unnamed;

class NotifyDisplayTask implements Runnable {
    final CallLogEngine owner;

    NotifyDisplayTask(CallLogEngine owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // The screens hear that the full list (talk rooms included) is loaded.
        this.owner.notifyDataChanged();
        // The loaded flag is set only after the listener has received the list.
        YellowPageEngine.getInstance().setLoaded(2);
    }
}
