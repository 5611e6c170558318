/*
 * Callback with the attachment item that the grid adapter reports as selected.
 */
package unnamed;

public interface OnItemSelectListener
{
    void onItemSelect(AttachmentInfo stackItem);
}
