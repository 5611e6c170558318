package unnamed;

/** Tells which node of a window's view tree ViewTreeBuilder is looking for. */
public interface NodeMatcher {
    boolean matches(AccessibilityNodeWrapper node);
}
