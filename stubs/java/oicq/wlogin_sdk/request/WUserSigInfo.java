package oicq.wlogin_sdk.request;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the sign-in SDK (not the real one): the tickets a sign-in produced, by type.
 */
public class WUserSigInfo {
    public String uin = null;
    public final Map<Integer, Ticket> tickets = new HashMap<Integer, Ticket>();
}
