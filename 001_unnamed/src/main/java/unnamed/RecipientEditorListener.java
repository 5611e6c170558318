/*
 * Callback interface for recipient-editor events; the controller's listener gets onRecipientAdded
 * after a search pick.
 */
package unnamed;

public interface RecipientEditorListener {
    void onInputCleared();

    void onRecipientAdded();
}
