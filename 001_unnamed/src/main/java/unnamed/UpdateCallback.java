package unnamed;

/** End of a head-picture update request (ProfileUpdater): sent is false when it could not be sent. */
public interface UpdateCallback {
    void onUpdateSent(boolean sent);
}
