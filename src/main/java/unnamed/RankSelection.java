package unnamed;

/**
 * The rank table chosen last: 0 for team standings, any other value for top scorers.
 */
public class RankSelection {
    public static int currentRowId;
}
