/*
 * Stand-in for the messenger SDK (the WeChat open SDK can't be had): command numbers shared by
 * requests and responses that go between this app and the messenger app.
 */
package com.tencent.mm.sdk.constants;

public final class ConstantsAPI {
    public static final int COMMAND_UNKNOWN = 0;
    public static final int COMMAND_SENDAUTH = 1;
    public static final int COMMAND_SENDMESSAGE_TO_WX = 2;
    public static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;
    public static final int COMMAND_ADD_CARD_TO_EX_CARD_PACKAGE = 9;

    /** Intent extra keys of the messages (this stand-in's own wire format). */
    public static final String KEY_COMMAND = "_wxapi_command_type";
    public static final String KEY_IS_RESP = "_wxapi_is_resp";
    public static final String KEY_APP_ID = "_wxapi_app_id";
    public static final String KEY_CALLER = "_wxapi_caller_package";

    private ConstantsAPI() {
    }
}
