/*
 * Single-method callback that receives a player instance as its argument.
 */
package unnamed;

public interface YouTubePlayerCallback {
    void onYouTubePlayer(YouTubePlayer youTubePlayer);
}
