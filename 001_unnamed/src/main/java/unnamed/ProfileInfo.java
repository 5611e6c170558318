package unnamed;

/**
 * The user's own card as the screens show it: subtitle is the name (or nickname) and remark the
 * note.
 */
public class ProfileInfo {

    public String subtitle;
    public String remark;
}
