/*
 * Mutable bag of dialog settings; style starts at 0 and the strings null.
 */
package unnamed;

public class DialogParams {
    public int style = 0;
    public String buttonText = null;
    public String message = null;
    public String mTitle = null;
}
