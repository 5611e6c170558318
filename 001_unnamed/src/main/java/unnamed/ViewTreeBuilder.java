/*
 * Mirrors an accessibility view hierarchy as a tree of AccessibilityNodeWrapper objects. The
 * constructor climbs from the given node to its topmost ancestor and then recursively wraps every
 * descendant. findMatch runs a depth-first NodeMatcher search from that root. A static indent
 * counter, shared by all instances, formats the optional debug trace.
 */
package unnamed;

import android.view.accessibility.AccessibilityNodeInfo;

import com.tencent.pb.common.util.Log;

import java.util.ArrayList;

public class ViewTreeBuilder
{
  private static boolean DEBUG = DebugConfig.DEBUG;
  /**
   * Static, so it is shared across instances and threads. matchNode adds 4 on entry and subtracts
   * 4 on exit, but only when logging is enabled.
   */
  public static int indentLevel = 0;
  /**
   * Stays null when the constructor gets a null node, and findMatch then returns false.
   */
  private AccessibilityNodeWrapper rootNode;
  
  public ViewTreeBuilder(AccessibilityNodeInfo paramAccessibilityNodeInfo)
  {
    if (paramAccessibilityNodeInfo == null) {
      return;
    }
    AccessibilityNodeWrapper localCurrent = new AccessibilityNodeWrapper();
    localCurrent.nodeInfo = paramAccessibilityNodeInfo;
    // Walk up to the topmost ancestor, then build the tree from there
    for (;;)
    {
      AccessibilityNodeInfo localParent;
      try
      {
        // If fetching the parent throws, the current node is treated as the root instead of the
        // exception propagating.
        localParent = paramAccessibilityNodeInfo.getParent();
      }
      catch (Exception localException)
      {
        Log.w("jsmith:ViewTree", "up to fetch more info failed: ", localException);
        localParent = null;
      }
      if (localParent == null)
      {
        this.rootNode = localCurrent;
        buildChildren(this.rootNode);
        return;
      }
      AccessibilityNodeWrapper localParentWrapper = new AccessibilityNodeWrapper();
      localParentWrapper.nodeInfo = localParent;
      // buildChildren only allocates a list when none exists, so it fills this pre-made list
      // instead.
      localParentWrapper.children = new ArrayList<>();
      // The child's node is recycled once its parent is known, so the caller's original node is
      // recycled whenever it has a parent and must not be used afterwards.
      localCurrent.nodeInfo.recycle();
      localCurrent = localParentWrapper;
      paramAccessibilityNodeInfo = localParent;
    }
  }
  
  public boolean findMatch(NodeMatcher paramNodeMatcher)
  {
    boolean bool = false;
    if (this.rootNode != null)
    {
      Log.i("jsmith:ViewTree", "packageName: " + this.rootNode.nodeInfo.getPackageName());
      // Starts the search with logging off, so indentLevel is not changed.
      bool = matchNode(this.rootNode, paramNodeMatcher, false);
    }
    return bool;
  }
  
  private static void buildChildren(AccessibilityNodeWrapper paramAccessibilityNodeWrapper)
  {
    if ((paramAccessibilityNodeWrapper == null) || (paramAccessibilityNodeWrapper.nodeInfo == null)) {
      return;
    }
    AccessibilityNodeInfo localAccessibilityNodeInfo = paramAccessibilityNodeWrapper.nodeInfo;
    int k = localAccessibilityNodeInfo.getChildCount();
    // A list is created only when there are children, so leaf wrappers keep a null list unless one
    // was pre-made.
    if ((k > 0) && (paramAccessibilityNodeWrapper.children == null)) {
      paramAccessibilityNodeWrapper.children = new ArrayList<>();
    }
    for (int i = 0; i != k; i++)
    {
      AccessibilityNodeInfo localAccessibilityNodeInfo1 = localAccessibilityNodeInfo.getChild(i);
      AccessibilityNodeWrapper localAccessibilityNodeWrapper = new AccessibilityNodeWrapper();
      localAccessibilityNodeWrapper.parent = paramAccessibilityNodeWrapper;
      localAccessibilityNodeWrapper.nodeInfo = localAccessibilityNodeInfo1;
      paramAccessibilityNodeWrapper.children.add(localAccessibilityNodeWrapper);
      // Recursion depth equals the tree depth. A child wrapper whose node is null ends its branch
      // at the guard at the top of this method.
      buildChildren(localAccessibilityNodeWrapper);
    }
  }
  
  // Depth-first search; when paramBoolean is set, each visited node is logged with indentation
  public static boolean matchNode(AccessibilityNodeWrapper paramAccessibilityNodeWrapper, NodeMatcher paramNodeMatcher, boolean paramBoolean)
  {
    boolean bool = false;
    if (paramBoolean)
    {
      char[] arrayOfChar = new char[indentLevel];
      for (int i = 0; i != indentLevel; i++) {
        arrayOfChar[i] = ' ';
      }
      if (DEBUG) {
        Log.d("jsmith:ViewTree", String.format("%1$s%2$s", String.valueOf(arrayOfChar), paramAccessibilityNodeWrapper == null ? "[null]" : paramAccessibilityNodeWrapper.toString()));
      }
      indentLevel += 4;
    }
    // The matcher also sees null wrappers. A null matcher never matches, so the whole tree is
    // walked and false is returned.
    if ((paramNodeMatcher != null) && (paramNodeMatcher.matches(paramAccessibilityNodeWrapper)))
    {
      bool = true;
      if (paramBoolean) {
        indentLevel -= 4;
      }
    }
    else
    {
      if ((paramAccessibilityNodeWrapper != null) && (paramAccessibilityNodeWrapper.children != null)) {
        for (AccessibilityNodeWrapper localChild : paramAccessibilityNodeWrapper.children) {
          // Using |= means the search continues through the remaining siblings after a match,
          // although a node that matches is not descended into. For example, with three children
          // where the second matches, the third is still searched.
          bool |= matchNode(localChild, paramNodeMatcher, paramBoolean);
        }
      }
      if (paramBoolean) {
        // Reverses the increment made on entry, so siblings are logged at the same indent.
        indentLevel -= 4;
      }
    }
    return bool;
  }
}
