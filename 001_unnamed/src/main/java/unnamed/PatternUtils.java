package unnamed;

import com.tencent.pb.common.view.LockPatternView;

import java.util.List;

/**
 * Writes a drawn pattern as the digits of its cells in drawing order, each cell as row * 3 +
 * column + 1 (so the top-left dot is '1' and the bottom-right '9').
 */
public final class PatternUtils {

    private PatternUtils() {
    }

    public static String patternToString(List<LockPatternView.Cell> pattern) {
        if (pattern == null) {
            return "";
        }
        StringBuilder sb = new StringBuilder(pattern.size());
        for (LockPatternView.Cell cell : pattern) {
            sb.append((char) ('1' + cell.getRow() * 3 + cell.getColumn()));
        }
        return sb.toString();
    }
}
