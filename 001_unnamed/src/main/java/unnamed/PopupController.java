package unnamed;

/**
 * Contract for a popup that can be closed and asked whether it is showing.
 */
public interface PopupController {
    void close();

    boolean isShow();    
}
