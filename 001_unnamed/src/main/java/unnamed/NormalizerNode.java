/*
 * Trie node for ChineseNumeralNormalizer: a key character, child nodes by character, a type and
 * the replacement output for terminal nodes. Besides the node itself it offers debug views, an
 * indented log dump and a JSON graph of nodes with layout coordinates and parent-child edges.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.util.TreeNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NormalizerNode implements TreeNode {

  public final char key;
  public Map<Character, NormalizerNode> children;
  public Type type;
  /**
   * Shared by all dump calls, not kept per tree.
   */
  private static int indent = 0;
  public char[] output;

  public NormalizerNode(final char key, final String output, Type type) {
    this(key, output.toCharArray(), type);
  }

  public NormalizerNode(final char key, final char[] output, Type type) {
    this.key = key;
    this.type = type;
    this.output = output;
    this.children = new HashMap<Character, NormalizerNode>();
  }

  /**
   * INTERNAL counts as having children even with an empty map; an AVAILABLE node counts only when
   * it has children.
   */
  public boolean hasChildren() {
    return this.type == Type.INTERNAL || !this.children.isEmpty();
  }

  @Override
  public String toString() {
    if (type == Type.INTERNAL) {
      return Type.INTERNAL.name() + ": " + key;
    } else {
      return ((children.isEmpty() ? String.valueOf(Type.AVAILABLE) : Type.INTERNAL.name())
          + ": " + key + " -> " + String.valueOf(output));
    }
  }

  /**
   * With more false the walk still runs but logs nothing and leaves indent alone; with more true
   * each level logs four more spaces.
   */
  public static void dump(NormalizerNode n, boolean more) {
    if (more) {
      char[] s = new char[indent];
      for (int i = 0; i != indent; ++i) {
        s[i] = ' ';
      }
      Log.d("devuser:TreeNode", String.valueOf(s), n.toString());
      indent += 4;
    }
    if (n.hasChildren()) {
      for (Character c : n.children.keySet()) {
        dump(n.children.get(c), more);
      }
    }
    if (more) {
      indent -= 4;
    }
  }

  public static String toJson(NormalizerNode root) {
    final List<String> nodes = new ArrayList<String>();
    final List<String> edges = new ArrayList<String>();
    // The root is passed its own hash code as parent id, so the edge list also holds a
    // root-to-root edge.
    appendNode(nodes, edges, root.hashCode(), 0, 0, root);
    final String nodesStr;
    {
      StringBuilder b = new StringBuilder();
      b.append("\"nodes\": [");
      final int nodeCount = nodes.size();
      for (int i = 0; i != nodeCount; ++i) {
        b.append(nodes.get(i));
        if (i == nodeCount - 1) {
          b.append("]");
        } else {
          b.append(",");
        }
      }
      nodesStr = b.toString();
    }
    final String edgesStr;
    {
      StringBuilder b = new StringBuilder();
      b.append("\"edges\": [");
      final int edgeCount = edges.size();
      for (int i = 0; i != edgeCount; ++i) {
        b.append(edges.get(i));
        if (i == edgeCount - 1) {
          b.append("]");
        } else {
          b.append(",");
        }
      }
      edgesStr = b.toString();
    }
    return String.format("{%1$s,%2$s}", nodesStr, edgesStr);
  }

  /**
   * Returns the subtree's width in leaf units: a leaf is 1, a parent the sum of its children,
   * which are placed left to right from x two rows down. Example: a root with two leaves puts them
   * at x 0 and 1 and itself at 0 + 2 / 2 = 1.
   */
  private static int appendNode(final List<String> nodes,
      final List<String> edges, final Integer id, int x, int y, NormalizerNode n) {
    int offsetX = 0;
    if (n.hasChildren()) {
      final List<NormalizerNode> children = new ArrayList<NormalizerNode>(
          n.children.values());
      if (!children.isEmpty()) {
        int p = 0, size = children.size();
        while (p != size) {
          offsetX += appendNode(nodes, edges, n.hashCode(), x + offsetX,
              y + 2, children.get(p));
          ++p;
        }
      }
    } else {
      // leaf
      offsetX = 1;
    }
    final String json = String
        .format(
            "{\"id\": \"%1$d\",\"label\": \"%2$s\",\"x\": \"%3$d\",\"y\": \"%4$d\",\"size\": \"%5$d\"}",
            n.hashCode(), n.key, x + (offsetX / 2), y, 1);
    nodes.add(json);
    if (id != null) {
      // The edge id joins parent and child hash codes as decimal digits.
      final String edgeJson = String
          .format(
              "{\"id\": \"%1$d%2$d\", \"source\": \"%3$d\", \"target\": \"%4$d\"}",
              id, n.hashCode(), id, n.hashCode());
      edges.add(edgeJson);
    }
    return offsetX;
  }
}
