package unnamed;

/**
 * What the button of the football top bar does when no TopBarCallback is set: HOME leaves the
 * football module, BACK steps back as the back key does.
 */
public enum TopBarStyle {
    HOME,
    BACK
}
