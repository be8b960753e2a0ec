/*
 * Turns the raw codes and strings used by the race screens into display text. ddMMyy dates and
 * HHmm times become slashed or coloned forms with weekday names, venue, bet-type and colour codes
 * become names or resource ids, odds become currency text, and dates become yyyyMMdd sort keys.
 * Every method is static; the shared dateFormat is what getMeetingStatus uses to read today's
 * date. The last group fills past-performance rows, turning null or "null" into empty cells and
 * styling the horse being viewed.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public abstract class FormatUtils {

    public static SimpleDateFormat dateFormat = new SimpleDateFormat("ddMMyy");


    /**
     * Classifies a meeting against now. meetingDate is ddMMyy like dateFormat, and both dates are
     * reordered to yyMMdd so they compare as ints within one century. Example: today 250324
     * becomes 240325, and a meeting on 260324 becomes 240326, is larger and gives "FRIST"; an
     * earlier meeting gives "LAST".
     */
    public static String getMeetingStatus(String meetingDate, String meetingTime, int position) {
        Date now = new Date();
        String str = dateFormat.format(now);

        String str1 = str.substring(4) + str.substring(2, 4) + str.substring(0, 2);
        int today = Integer.parseInt(str1);
        str1 = meetingDate.substring(4) + meetingDate.substring(2, 4) + meetingDate
                .substring(0, 2);
        int meetingDay = Integer.parseInt(str1);
        // On the meeting day the current time becomes an HHmm int (9:05 gives 905) and meetingTime
        // is parsed the same way, so "0930" compares as 930. A later start gives "FRIST" for
        // position 0 or the time itself otherwise; a start already passed gives "NEXT".
        if (meetingDay == today) {
            String hours = String.valueOf(now.getHours());
            if (hours.length() == 1) hours = "0" + hours;
            String minutes = String.valueOf(now.getMinutes());
            int nowTime = Integer.parseInt(hours + (minutes.length() == 1 ? "0" + minutes : minutes));
            Logger2.e("TAG", "tmpStr nowtime=" + nowTime + " , meetingtime=" + meetingTime);
            if (Integer.parseInt(meetingTime) > nowTime) {
                if (position == 0) {
                    Logger2.e("TAG", "FRIST position=" + position);
                    return "FRIST";
                }
                return meetingTime;
            }
            return "NEXT";
        }
        if (today > meetingDay) {
            return "LAST";
        }
        if (meetingDay > today) {
            return "FRIST";
        }
        return "NEXT";
    }

    public static String[] raceNames = new String[]{ "第一場", "第二場", "第三場", "第四場", "第五場", "第六場", "第七場", "第八場", "第九場", "第十場", "第十一場", "第十二場", "第十三場", "第十四場", "第十五場", "第十六場", "第十七場", "第十八場" };

    /**
     * date is ddMMyy with the century fixed to 20: "250324" gives "25/03/2024" followed by a
     * weekday name.
     */
    public static String formatRaceDate( String date) {
        String str1 = date.substring(0, 2);
        String str2 = date.substring(2, 4);
        String str3 = "20" + date.substring(4);

        String formatted = str1 + "/" + str2 + "/" + str3;
        // The year-first string goes to the Date string constructor; getDay returns 0 for Sunday
        // through 6 for Saturday, the same order as the name array.
        Date raceDate = new Date(str3 + "/" + str2 + "/" + str1);
        String str5 = new String[]{ "星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六" }[raceDate.getDay()];

        return formatted + " " + str5;
    }


    /**
     * Only an exact four-character time is formatted, so "0930" gives "09:30"; null or any other
     * length gives "".
     */
    public static String formatHHMM( String time) {
        if ((time != null) && (time.length() == 4)) {
            return time.subSequence(0, 2) + ":" + time.substring(2);
        }
        return "";
    }


    /**
     * Reads yyyyMMdd and drops the century: "20240325" gives "25/03/24". Characters past the
     * eighth stay on the day part, and null or shorter input is returned unchanged.
     */
    public static String formatDateSlashes( String date) {
        if ((date != null) && (date.length() >= 8)) {
            String str1 = date.substring(2, 4);
            String str2 = date.substring(4, 6);
            String str3 = date.substring(6);
            date = str3 + "/" + str2 + "/" + str1;
        }
        return date;
    }


    /**
     * Takes hours, minutes and seconds from index 6 on, as in yyMMddHHmmss: "240325143005" gives
     * "14:30:05". Null or shorter input is returned unchanged.
     */
    public static String formatTimeColon( String time) {
        if ((time != null) && (time.length() >= 12)) {
            String str1 = time.substring(6, 8);
            String str2 = time.substring(8, 10);
            String str3 = time.substring(10);
            time = str1 + ":" + str2 + ":" + str3;
        }
        return time;
    }



    public static String formatRaceNumber(int raceNumber) { return raceNumber + "場"; }

    /**
     * Null or blank text gives ""; otherwise the untrimmed text gets the metre suffix.
     */
    public static String appendMeter( String distance) {
        if ((distance == null) || ("".equals(distance.trim())))
            return "";
        return distance + "米";
    }


    /**
     * With MangoPROApplication.trueFlag set, only ST and HV are translated and any other code is
     * returned as given. Without it, S1 and S2 are translated too, and unknown codes, null
     * included, give "".
     */
    public static String getVenueName( String venue)
    {
        if (MangoPROApplication.trueFlag) {
            if ("ST".equals(venue)) {
                return "沙田";
            }
            return !"HV".equals(venue) ? venue : "跑馬地";
        }

        if ("ST".equals(venue)) {
            return "沙田";
        }
        if ("HV".equals(venue)) {
            return "跑馬地";
        }
        if ("S1".equals(venue)) {
            return "海外一";
        }
        return  "S2".equals(venue) ? "海外二" : "";
    }

    /**
     * The map is rebuilt on every call; an unknown or null code gives null, so callers must handle
     * a missing name.
     */
    public static String getBetTypeName( String betType) {
        Map map = new HashMap();
        map.put("WIN", "獨贏");
        map.put("PLA", "位置");
        map.put("QIN", "連贏");
        map.put("QPL", "位置Q");
        map.put("FCT", "二重彩");
        map.put("TCE", "三重彩");
        map.put("TRI", "單T");
        map.put("F-F", "四連環");
        map.put("QTT", "四重彩");
        map.put("DBL", "孖寶");
        map.put("D-T", "孖T");
        map.put("TBL", "三寶");
        map.put("T-T", "三T");
        map.put("6UP", "六環彩");
        map.put("JKC", "騎師王");
        map.put("TNC", "練馬師王");
        map.put("CWA", "3揀1");
        map.put("CWB", "勝出練馬師");
        map.put("CWC", "勝出地區");

        return (String) map.get(betType);
    }


    /**
     * Five two-letter codes pick fixed resource ids; any other code, null included, falls through
     * to the final id.
     */
    public static int getColorRes(String colorCode) {
        if ("RE".equals(colorCode)) {
            return 2131099662;
        }
        if ("OR".equals(colorCode)) {
            return 2131099660;
        }
        if ("YE".equals(colorCode)) {
            return 2131099665;
        }
        if ("GR".equals(colorCode)) {
            return 2131099655;
        }
        if ("GY".equals(colorCode)) {
            return 2131099803;
        }
        return 2131099664;
    }


    public static String slashMarker = "zzzslashzzz";

    /**
     * The base URL is the image template with #SOAPHOST# replaced by the trial host, passed
     * through ServerConfig.local; without hasExtension, ".png" is appended to name.
     */
    public static String getImageUrl( String name, boolean hasExtension) {
        String str = ServerConfig.local(ServerConfig.imageUrlTemplate.replace("#SOAPHOST#", ServerConfig.getTrialHost()));
        if (hasExtension) {
            return str + name;
        }
        return str + name + ".png";
    }


    /**
     * Text of seven characters or fewer is returned as is. Longer text loses its first character,
     * and the rest is parsed and printed with a dollar sign, grouping and at least two decimals.
     * Example: "X1234.5678" with additionalDecimals 2 uses "$###,###.00##" and gives
     * "$1,234.5678"; text that does not parse gives "".
     */
    public static String formatOdds(String odds, int additionalDecimals)
    {
        if (odds.length() <= 7) {
            return odds;
        }
        String str = odds.substring(1);
        if (str.length() < 1) {
            return "";
        }
        double d;
        try {
            d = Double.parseDouble(str);
        }
        catch (Exception e) {
            return "";
        }

        StringBuilder builder = new StringBuilder();
        builder.append("$###,###.00");
        for (int i = 0; i < additionalDecimals; i++) {
            builder.append("#");
        }

        return new DecimalFormat(builder.toString()).format(d);
    }


    /**
     * Turns dd/MM/yyyy into yyyyMMdd, ignoring anything after the first space: "25/03/2024 14:30"
     * gives "20240325". Null or a leading "-" gives "99999", and fewer than three slash parts
     * throws ArrayIndexOutOfBoundsException.
     */
    public static String toSortKey( String date) { if ((date == null) || (date.startsWith("-"))) {
            return "99999";
        }

        String[] parts = date.split(" ")[0].split("/");
        return parts[2] + parts[1] + parts[0];
    }

    /**
     * A number that does not parse is read as 99999, the key toSortKey gives a missing date, so
     * such values sort after the others and a comparison stays consistent.
     */
    public static int parseOrPlaceholder(String value) {
        try {
            return Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return 99999;
        }
    }

    public FormatUtils() {}

    /**
     * Text helpers for the past-performance (race history) rows.
     */

    /** Text colour of the horse being looked at, wherever it appears among the placings. */
    public static final int HIGHLIGHT_COLOR = 0xfff4502f;

    /**
     * A value as shown in a cell: null and the text "null" become "", anything else is trimmed.
     */
    public static String formatText(String value) {
        if (value == null || "null".equalsIgnoreCase(value.trim())) {
            return "";
        }
        return value.trim();
    }

    /**
     * The running positions separated by single spaces: "3  5-2" gives "3 5 2". Null gives "".
     */
    public static String formatRacePos(String racePos) {
        // Runs of whitespace, commas, hyphens and slashes each collapse to one space, and the trim
        // drops a space left at either end.
        return formatText(racePos).replaceAll("[\\s,\\-/]+", " ").trim();
    }

    /**
     * Sectional times in the same order; a missing or blank time becomes null so the caller shows
     * its own placeholder.
     */
    public static String[] formatSectionTimes(String[] times) {
        String[] result = new String[times.length];
        for (int i = 0; i < times.length; i++) {
            String time = formatText(times[i]);
            result[i] = time.length() == 0 ? null : time;
        }
        return result;
    }

    /**
     * Shows a placed horse's name, in the highlight colour and bold when it is the horse being
     * looked at.
     */
    public static void highlightHorseName(String name, String currentHorseName, TextView view) {
        view.setText(name);
        // Names match after trimming both sides, and an empty name never matches. The else branch
        // sets black normal text so a view styled earlier does not keep the highlight.
        if (name != null && currentHorseName != null && name.length() > 0
                && name.trim().equals(currentHorseName.trim())) {
            view.setTextColor(HIGHLIGHT_COLOR);
            view.setTypeface(null, Typeface.BOLD);
        } else {
            view.setTextColor(Color.BLACK);
            view.setTypeface(null, Typeface.NORMAL);
        }
    }

    /**
     * Like highlightHorseName, and the name becomes clickable with the given listener, which reads
     * the name from the view's tag. A null view is skipped.
     */
    public static void bindHorseName(String name, String currentHorseName, TextView view, View.OnClickListener listener) {
        if (view == null) {
            return;
        }
        highlightHorseName(name, currentHorseName, view);
        view.setTag(name);
        view.setOnClickListener(listener);
    }
}
