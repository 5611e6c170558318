package unnamed;

/**
 * Called with the item to delete.
 */
public interface OnDeleteListener
{
    void onDelete(ChatMessage2 stackItem);
}
