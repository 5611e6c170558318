package oicq.wlogin_sdk.request;

/**
 * Stand-in for the sign-in SDK (not the real one): one signature ticket of a signed-in user.
 */
public class Ticket {
    public byte[] _sig;
    public int _type;

    public Ticket(int type, byte[] sig) {
        _type = type;
        _sig = sig;
    }
}
