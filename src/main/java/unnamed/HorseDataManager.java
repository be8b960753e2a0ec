package unnamed;

import android.content.Context;
import android.content.Intent;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.horserace.activity.MainActivity;

/**
 * Routes horse push messages (types 231 to 238) to the tabs of the horse main screen.
 */
public class HorseDataManager {
    public static HorseDataManager instance;

    public static HorseDataManager getInstance() {
        if (instance == null) {
            instance = new HorseDataManager();
        }
        return instance;
    }

    /** Results (231, 232) and the previous-win page (235, 237) need the meeting's race data. */
    public boolean needsHorseData(int notificationType) {
        return notificationType == 231 || notificationType == 232
                || notificationType == 235 || notificationType == 237;
    }

    /**
     * True when race data of a meeting is loaded; the message's race number then becomes the
     * current race.
     */
    public boolean checkRaceData(String title, String raceNo) {
        AppState cache = MangoPROApplication.dataCache;
        if (cache == null || cache.raceList == null || cache.raceList.isEmpty()) {
            return false;
        }
        if (raceNo != null && raceNo.length() > 0) {
            cache.raceNo = raceNo;
        }
        return true;
    }

    /** Results open in the results tab (3); every other message in the more tab (4). */
    public int getTabIndex(int notificationType) {
        return (notificationType == 231 || notificationType == 232) ? 3 : 4;
    }

    /** Brings the horse main screen to the front on the given tab. */
    public void openTab(Context context, int tab) {
        MainActivity.selectedTab = tab;
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        context.startActivity(intent);
    }
}
