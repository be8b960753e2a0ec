package unnamed;

import android.content.Context;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

import java.util.HashMap;
import java.util.Map;

/**
 * One row of the race video dialog: a replay link of the race (code, resolution, name and link
 * of a VideoLink), or a barrier trial whose name is its work date and group number joined by "_".
 */
public class VideoLinkItem {

    /** Barrier trial group number to the text shown after the trial date. */
    public static final Map groupNames = new HashMap();

    static {
        String[] numerals = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十", "十一", "十二"};
        for (int i = 0; i < numerals.length; i++) {
            groupNames.put(String.valueOf(i + 1), "第" + numerals[i] + "組");
        }
    }

    public TextView codeView;
    public TextView resolutionView;
    public TextView nameView;
    public TextView linkView;
    /** Venue of a barrier trial in lower case; it prefixes the trial's group in the video path. */
    public String venue;
    /** True for a barrier trial, false for a replay link of the race. */
    public boolean isTrackwork;
    public boolean selected;
    /** Display text of each replay link name, as on the race screens' replay buttons. */
    public final Map labels = new HashMap();

    public VideoLinkItem(Context context) {
        labels.put("RaceReplay", context.getString(R.string.race_replay));
        labels.put("PatrolReplay", context.getString(R.string.patrol_replay));
        labels.put("LeadingHorse", context.getString(R.string.leading_horse));
    }
}
