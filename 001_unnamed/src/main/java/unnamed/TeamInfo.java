package unnamed;

/**
 * What one row of the local team list shows (LocalTeamInfoView): the team name, the member count
 * text after it and an optional badge (new members). reset() empties it before a row is bound.
 */
public class TeamInfo {
    public String name;
    public String countText;
    public String badgeText;

    public void reset() {
        name = null;
        countText = null;
        badgeText = null;
    }
}
