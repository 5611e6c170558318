package unnamed;

/**
 * Text helpers of the 3D up-vote list that Unity shows (command 905).
 */
public final class VoteHelper {

    private VoteHelper() {
    }

    /**
     * The hint beside a voter in the list: the entry's vote count, blank when it has none.
     */
    public static String formatHint(int weight) {
        return weight > 0 ? String.valueOf(weight) : "";
    }
}
