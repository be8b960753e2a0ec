package unnamed;

import android.content.Context;

/**
 * One match of the older football lists. A result row fills the result fields (teams, date and
 * time, scores, note, remark); a row of the match list fills the live fields (key, status, goals,
 * time of game, corners), which the streamed updates then change, and the detail values that the
 * match details screen receives. Results sort by date and time, then by match id.
 */
public class MatchEntry implements Comparable<MatchEntry> {
    public Context context;

    public String matchId;
    public String dayText;
    public String homeName;
    public String awayName;
    public String dateText;
    public String timeText;
    public String shortCode;
    public String homeScore;
    public String awayScore;
    public String resultNote;
    public String remark;
    public String statusCode;
    public int stateValue;
    public String homeExtra;
    public String awayExtra;
    public String alertType;

    public String lsKey;
    public String rowId;
    public String matchDayCode;
    public String status;
    public String statusText;
    public String hostGoal;
    public String guestGoal;
    public String timeOfGame;
    public String hostHalfTimeGoal;
    public String guestHalfTimeGoal;
    public String guestHalfTimeFlag;
    public String totalCorner;

    public String detailValue0;
    public String detailValue1;
    public String detailValue2;
    public String detailValue3;
    public String detailValue4;
    public int detailValue5;
    public String detailValue6;
    public String detailValue7;
    public int detailValue9;
    public int detailValue10;
    public String detailValue11;
    public String detailValue19;

    public MatchEntry(Context context) {
        this.context = context;
    }

    @Override
    public int compareTo(MatchEntry other) {
        int byDate = (dateText + " " + timeText).compareTo(other.dateText + " " + other.timeText);
        if (byDate != 0) {
            return byDate;
        }
        return String.valueOf(matchId).compareTo(String.valueOf(other.matchId));
    }
}
