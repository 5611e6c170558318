package unnamed;

import android.view.View;

/**
 * Positions are those last bound to the clicked row. ChildClickListener ignores the return value.
 */
public interface OnChildClickCallback {
    /**
     * Callback method to be invoked when a child in this expandable list has been clicked.
     *
     * @param v The view within the expandable list/ListView that was clicked
     * @param groupPosition The group position that contains the child that was
     *            clicked
     * @param childPosition The child position within the group
     * @return True if the click was handled
     */
    public boolean onChildClick(View v, int groupPosition, int childPosition);
}
