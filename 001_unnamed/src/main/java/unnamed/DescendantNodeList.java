/*
 * Implements the DOM NodeList interface, either over a fixed list or as a filtered view of a
 * root's children or descendants. In the second mode, every getLength and item call rebuilds the
 * list by walking from the root, so results follow later tree changes. The root itself is never
 * included.
 */
package unnamed;

import java.util.ArrayList;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DescendantNodeList implements NodeList {
    private boolean deep;
    private ArrayList<Node> nodeList;
    private ArrayList<Node> nodes;
    private Node rootNode;
    private String tagName;

    public DescendantNodeList(Node rootNode, String tagName, boolean deep) {
        this.rootNode = rootNode;
        this.tagName = tagName;
        this.deep = deep;
    }

    public DescendantNodeList(ArrayList<Node> nodeList) {
        this.nodeList = nodeList;
    }

    @Override
    public int getLength() {
        if (this.nodeList == null) {
            collectNodes(this.rootNode);
            return this.nodes.size();
        } else {
            return this.nodeList.size();
        }
    }

    @Override
    public Node item(int index) {
        Node node = null;
        if (this.nodeList == null) {
            collectNodes(this.rootNode);
            // Out-of-range indices return null in both modes instead of throwing.
            try {
                node = this.nodes.get(index);
                return node;
            } catch (IndexOutOfBoundsException e) {
                return null;
            }
        }
        try {
            node = this.nodeList.get(index);
        } catch (IndexOutOfBoundsException e2) {
        }
        return node;
    }

    private void collectNodes(Node parent) {
        if (parent == this.rootNode) {
            this.nodes = new ArrayList();
        } else if (this.tagName == null || parent.getNodeName().equals(this.tagName)) {
            this.nodes.add(parent);
        }
        for (Node node = parent.getFirstChild(); node != null; node = node.getNextSibling()) {
            if (this.deep) {
                collectNodes(node);
            } else if (this.tagName == null || node.getNodeName().equals(this.tagName)) {
                this.nodes.add(node);
            }
        }
    }
}
