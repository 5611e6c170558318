package unnamed;

/**
 * The send-status part of a message row under the name the row holders use; its members are
 * MsgStatusHelper.StatusHolder's, which MsgStatusHelper fills.
 */
public interface StatusHolder extends MsgStatusHelper.StatusHolder {
}
