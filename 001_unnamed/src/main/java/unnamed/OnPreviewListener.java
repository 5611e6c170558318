package unnamed;

/**
 * Called with the item to preview.
 */
public interface OnPreviewListener
{
    void onPreview(ChatMessage2 stackItem);
}
