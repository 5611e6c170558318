/*
 * Rewrites keyed strings, chiefly Chinese numerals, through a character trie: insert builds
 * key-to-replacement paths under root, and normalize walks the input, emitting a replacement when
 * a terminal node is reached and copying unmatched characters through. The bit set in state
 * carries context between matched units within one call, so 十 can become 1, 0 or nothing; it lives
 * on the instance, so concurrent calls on one instance share it.
 */
package unnamed;

import com.tencent.pb.common.util.Log;
import com.tencent.pb.msg.util.TreeNode;

import java.util.HashSet;
import java.util.Set;

public class ChineseNumeralNormalizer {

  public final NormalizerNode root;
  // bit 0: last unit was a numeral; bits 4-6: handling of '十'; bit 8: last unit was '年'
  private int state;
  private static Set<Character> numberChars;

  static {
    numberChars = new HashSet<Character>();
    numberChars.add('零');
    numberChars.add('一');
    numberChars.add('二');
    numberChars.add('两');
    numberChars.add('三');
    numberChars.add('四');
    numberChars.add('五');
    numberChars.add('六');
    numberChars.add('七');
    numberChars.add('八');
    numberChars.add('九');
  }

  public ChineseNumeralNormalizer() {
    this.root = new NormalizerNode('#', "", TreeNode.Type.INTERNAL);
    this.state = 0;
  }

  public static boolean insert(final ChineseNumeralNormalizer tree,
      final String key, final String value) {
    if (tree == null || key == null || value == null) {
      return false;
    }
    return insertChars(tree, key.toCharArray(), value);
  }

  /**
   * Follows existing nodes as far as the key matches, creates INTERNAL nodes for the rest, then
   * marks the last node AVAILABLE with the value; a duplicate key overwrites the earlier value,
   * and only an empty key returns false.
   */
  public static boolean insertChars(ChineseNumeralNormalizer tree,
      final char[] keyChars, final String value) {
    if (tree == null || keyChars == null || value == null) {
      Log.w("devuser:NormalizerTree", "insert null");
      return false;
    }
    NormalizerNode iter = tree.root;
    int i = 0, len = keyChars.length;
    NormalizerNode child = null;
    while (i != len) {
      child = iter.children.get(keyChars[i]);
      if (child == null) {
        break;
      } else {
        iter = child;
        ++i;
      }
    }

    while (i < len) {
      child = new NormalizerNode(keyChars[i], "", TreeNode.Type.INTERNAL);
      iter.children.put(child.key, child);
      iter = child;
      ++i;
    }

    if (child != null) {
      child.type = TreeNode.Type.AVAILABLE;
      child.output = value.toCharArray();
      return true;
    } else {
      return false;
    }
  }

  /**
   * marks and positions must be as long as input. For a matched key every character gets marks bit
   * 0, plus 256 if the unit is a numeral and 512 if it is 年, and the output offset where its
   * replacement starts; unmatched characters keep their marks and get their own offsets, cast to
   * short.
   */
  public String normalize(final String input, final short[] marks,
      final short[] positions) {
    if (input == null || marks == null || positions == null
        || input.length() != marks.length || input.length() != positions.length) {
      Log.w("devuser:NormalizerTree",
          "null argument or bad length, MUST be equal length");
      return null;
    }
    final StringBuilder output = new StringBuilder();
    final char[] chars = input.toCharArray();
    final int charLen = chars.length;
    if (charLen == 0) {
      return "";
    }
    int sameChars = 0, j;
    short start;
    NormalizerNode iter = this.root;
    state = 0;
    for (int i = 0; i != charLen; ++i) {
      iter = iter.children.get(chars[i]);
      if (iter != null) {
        ++sameChars;
        // Matching takes the first terminal node reached, so a key that is a prefix of a longer
        // key wins and the rest is matched from root.
        if (TreeNode.Type.AVAILABLE == iter.type) {
          if ('十' == iter.key) {
            if ((state & 1) == 1) {
              state |= 1 + (1 << 5);
            }
            if (i < charLen - 1 && numberChars.contains(chars[i + 1])) {
              state |= 1 + (1 << 6);
            }
            state |= 1 + (1 << 4);
          } else {
            state &= ~(1 << 4) & ~(1 << 5) & ~(1 << 6);
            if (numberChars.contains(iter.key)) {
              state |= 1;
            }
            else {
              state &= ~1;
            }
          }
          if ('年' == iter.key) {
            state |= 1 << 8;
          }
          else {
            state &= ~(1 << 8);
          }
          start = (short) output.length();
          for (j = i; j != i - sameChars; --j) {
            marks[j] = 1;
            if ((state & 1) == 1) {
              marks[j] |= 1 << 8;
            }
            if ((state & (1 << 8)) == 1 << 8) {
              marks[j] |= 1 << 9;
            }
            positions[j] = start;
          }
          // Example with one-character numeral keys: 十 alone gives 10, 二十 gives 20, 十三 gives 13,
          // and 二十三 gives 23 because the numerals before and after it each suppress one digit.
          if ('十' == iter.key) {
            if ((state & ((1) + (1 << 5))) != 1 + (1 << 5)) {
              output.append('1');
            }
            if ((state & ((1) + (1 << 6))) != 1 + (1 << 6)) {
              output.append('0');
            }
          }
          else {
            // A numeral right after 周 is emitted and then loses its numeral bit, so a following 十
            // still writes its leading 1.
            if ((state & 1) == 1 && i > 0 && output.charAt(output.length() - 1) == '周') {
              output.append(iter.output);
              state &= ~(1);
            }
            else {
              output.append(iter.output);
            }
          }
          sameChars = 0;
          iter = this.root;
        }
      } else {
        // A mismatch copies the partly matched characters and the current one verbatim and resets
        // state; the current character is not retried as the start of a new key.
        start = (short) output.length();
        for (j = i - sameChars; j != i; ++j) {
          output.append(chars[j]);
          positions[j] = start;
          ++start;
        }
        output.append(chars[i]);
        positions[i] = start;
        sameChars = 0;
        state = 0;
        iter = this.root;
      }
    }
    // Flushes a partial match left at the end of the input unchanged.
    start = (short) output.length();
    for (j = charLen - sameChars; j != charLen; ++j) {
      output.append(chars[j]);
      positions[j] = start;
      ++start;
    }
    return output.toString();
  }
}
