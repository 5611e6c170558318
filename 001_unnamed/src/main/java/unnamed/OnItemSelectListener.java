package unnamed;

/**
 * Called when a grid item is chosen for preview.
 */
public interface OnItemSelectListener
{
    void onItemSelect(ChatMessage2 stackItem);
}
