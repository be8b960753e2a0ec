package unnamed;

/**
 * Kind of page a card of the "More" grid opens: live odds, race information, horse records or
 * tools.
 */
public enum MenuItemStyle {
    ODDS,
    RACE,
    HORSE,
    TOOLS
}
