/*
 * Wraps an accessibility node in a tree node with public parent and children links, and renders
 * the node's text, class, state flags and bounds as one line for logging.
 */
package unnamed;

import android.graphics.Rect;
import android.text.TextUtils;
import android.view.accessibility.AccessibilityNodeInfo;

import java.util.List;

public class AccessibilityNodeWrapper {
    public AccessibilityNodeWrapper parent = null;
    public List<AccessibilityNodeWrapper> children = null;
    public AccessibilityNodeInfo nodeInfo = null;

    @Override
    public String toString() {
        // A wrapper with no node info prints a fixed marker instead of failing on the getters
        // below.
        if (this.nodeInfo == null) {
            return "null info";
        }
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("node: ").append(this.nodeInfo.getText());
        stringBuilder.append("@").append(this.nodeInfo.getClassName());
        if (!TextUtils.isEmpty(this.nodeInfo.getContentDescription())) {
            stringBuilder.append(", desc: ").append(this.nodeInfo.getContentDescription());
        }
        stringBuilder.append(", enabled: ").append(this.nodeInfo.isEnabled());
        stringBuilder.append(", focused: ").append(this.nodeInfo.isFocused());
        stringBuilder.append(", clickable: ").append(this.nodeInfo.isClickable());
        Rect rect = new Rect();
        // Bounds are relative to the parent node, not the screen, and print in short form such as
        // [0,0][100,50].
        this.nodeInfo.getBoundsInParent(rect);
        stringBuilder.append(", bounds: ").append(rect.toShortString());
        return stringBuilder.toString();
    }
}
