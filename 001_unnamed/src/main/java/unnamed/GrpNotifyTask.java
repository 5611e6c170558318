package unnamed;

class GrpNotifyTask implements Runnable {
    final CloudGroupManager mOwner;
    final int mWhat;
    final Object mArg;

    GrpNotifyTask(final CloudGroupManager cgm, int what, Object arg) {
        mOwner = cgm;
        mWhat = what;
        mArg = arg;
    }

    @Override
    public void run() {
        final EventCenter evCenter = (EventCenter) ServiceLocator.getService("EventCenter");
        // Both int arguments are fixed at -1. Listeners take the code from the event id and the
        // payload from data.
        evCenter.publish("cloud_grp_notify_event", mWhat, -1, -1, mArg);
    }
}
