package unnamed;

import android.widget.TextView;

/**
 * Views of one race row (race number, post time, class, course, going, distance, rating and the
 * investment columns), kept as the row view's tag.
 */
public class RaceRowHolder {
    public TextView classText;
    public TextView courseText;
    public TextView distanceText;
    public TextView goingText;
    public TextView id1Tv;
    public TextView id2Tv;
    public TextView id3Tv;
    public TextView id4Tv;
    public TextView id5Tv;
    public TextView id6Tv;
    public TextView id7Tv;
    public TextView id8Tv;
    public TextView postTimeText;
    public TextView raceNoText;
    public TextView ratingText;
    public TextView totInvest;
}
