/*
 * Receives the attachment item that a grid selection reports for preview.
 */
package unnamed;

public interface OnPreviewListener
{
    void onPreview(AttachmentInfo stackItem);
}
