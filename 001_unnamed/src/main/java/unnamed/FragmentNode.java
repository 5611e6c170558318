/*
 * A node of a tree: each holds a list of support-library fragments, its child nodes and
 * ResourceRegistry entries. The constructor stores the passed lists as they are, and the
 * package-private getters return those same lists.
 */
package unnamed;

import android.support.v4.app.Fragment;

import java.util.List;

public class FragmentNode {
    private final List<Fragment> fragments;
    private final List<FragmentNode> children;
    private final List<ResourceRegistry> entries;

    FragmentNode(List<Fragment> fragments, List<FragmentNode> children, List<ResourceRegistry> entries) {
        this.fragments = fragments;
        this.children = children;
        this.entries = entries;
    }

    List<Fragment> getFragments() {
        return fragments;
    }

    List<FragmentNode> getChildren() {
        return children;
    }

    List<ResourceRegistry> getEntries() {
        return entries;
    }
}
