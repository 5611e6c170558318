package unnamed;

/**
 * One seat's standing at the Dou Di Zhu table, as the stage snapshots carry it: the score, the
 * change of the last game, games won and played, and the level.
 */
public class PlayerInfo {
    public int score;
    public int scoreDelta;
    public int wonGames;
    public int totalGames;
    public int level;
}
