/*
 * Keeps at most one PlayerContainer in a volatile static slot so a player can be handed from one
 * place to another.
 */
package cc.quarovo.MangoPro.horserace.helper;

import unnamed.PlayerContainer;

final class HorseraceYoutubeVideoHolder {
    public static final HorseraceYoutubeVideoHolder INSTANCE = new HorseraceYoutubeVideoHolder();
    private static volatile PlayerContainer retained;

    private HorseraceYoutubeVideoHolder() {
    }

    /**
     * Overwrites any held player without releasing it.
     */
    public final void retain(PlayerContainer player) {
        retained = player;
    }

    /**
     * Returns the held player, or null, and empties the slot; unlike clear it leaves releasing to
     * the caller.
     */
    public final PlayerContainer consume() {
        PlayerContainer player = retained;
        retained = null;
        return player;
    }

    public final void clear() {
        PlayerContainer player = retained;
        if (player != null) {
            player.release();
        }
        retained = null;
    }
}
