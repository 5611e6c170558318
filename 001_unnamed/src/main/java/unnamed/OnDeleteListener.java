package unnamed;

/**
 * Receives the attachment item that a grid click asks to delete.
 */
public interface OnDeleteListener
{
    void onDelete(AttachmentInfo stackItem);
}
