package oicq.wlogin_sdk.tools;

/**
 * Stand-in for the sign-in SDK (not the real one): the text of a failed sign-in.
 */
public class ErrMsg {
    private String title = "";
    private String message = "";

    public ErrMsg() {
    }

    public ErrMsg(String title, String message) {
        this.title = title;
        this.message = message;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }
}
