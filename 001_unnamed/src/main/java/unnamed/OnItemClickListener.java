/*
 * Callback the grid adapter calls with a clicked attachment item.
 */
package unnamed;

public interface OnItemClickListener
{
    void onItemClick(AttachmentInfo stackItem);
}
