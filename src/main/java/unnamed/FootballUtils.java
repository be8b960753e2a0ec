/*
 * Static helpers for a football match list screen that turn raw match fields into display text,
 * much of it HTML fragments built with font and br tags. They also size a ListView to fit all its
 * rows and order row arrays by league rank. Public static maps and lists hold the lookup tables:
 * digits and weekdays to Chinese text, league IDs to icon resources, and league names to rank.
 * leagueOrder is a cache that getLeagueOrderMap builds from leagueOrderList on first use, and
 * compareLeagueOrder and sortRows rely on it. The class is abstract and has only static members.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.R;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 足球-工具类
 */
public abstract class FootballUtils {

    /**
     * 设置FB编号的显示内容，不足4位时补0
     *
     * @param fbCode
     * @param textView
     */
    public static void setFbText(String fbCode, TextView textView) {
        // A null code falls into this branch and, through Java string concatenation, shows as
        // "FBnull".
        if (fbCode == null || fbCode.length() >= 4) {
            textView.setText("FB" + fbCode);
        } else {
            // Only one 0 is prepended however short the code is: "123" gives "FB0123", but "5"
            // gives "FB05".
            textView.setText("FB" + "0" + fbCode);
        }
    }

    /**
     * 拼装MatchInfo,用于显示
     *
     * @param row     列表数据数组
     * @param sb      拼写缓存
     * @param context Context对象
     */
    public static void appendMatchInfo(String[] row, StringBuffer sb, Context context) {
        // 根据球赛状况G/H追加状态文字
        if (row[10] != null) {
            // row must have at least 11 elements. Index 10 holds a status letter, and only "G" and
            // "H" add a coloured label; any other value, or null, adds nothing.
            if (row[10].equals("G")) {
                String matchStat = context.getString(R.string.match_stat_g);
                sb.append("<font color=\"#FE3A3A\">");
                sb.append(matchStat + " ");
                sb.append("</font>");
            } else if (row[10].equals("H")) {
                String matchStat = context.getString(R.string.match_stat_h);
                sb.append("<font color=\"#0000ff\">");
                sb.append(matchStat + " ");
                sb.append("</font>");
            }
        }


        sb.append("<font color=\"#0000ff\">");
        // row[1] must not be null. A one-character value is prefixed with two &nbsp; so it lines
        // up with two-character values.
        sb.append((row[1].length() == 1 ? ("&nbsp;&nbsp;" + row[1]) : (row[1]))
                + context.getString(R.string.chu));
        sb.append("</font>");

        // With "R" in row[5], the team_return text and row[4] are shown in red in place of the
        // score, and row[2] and row[3] are not read.
        if (row[5] != null && "R".equals(row[5])) {
            sb.append("<font color=\"#FE3A3A\">");
            sb.append(context.getString(R.string.team_return));
            sb.append(row[4] == null ? "" : row[4]);
            sb.append("</font>");
            sb.append("<br>");
        } else {
            // Integer.parseInt drops leading zeros, so "02" is shown as 2, and it throws
            // NumberFormatException on non-numeric text. A null score leaves that side blank, but
            // the " : " separator is still appended.
            sb.append(row[2] == null ? "" : " " + Integer.parseInt(row[2]));
            sb.append(" : ");
            sb.append(row[3] == null ? "" : "" + Integer.parseInt(row[3]));
            sb.append("<font color=\"#0000ff\">");
            sb.append("&nbsp;");
            sb.append(row[4] == null ? "" : row[4]);
            sb.append("</font>");
            sb.append("<br>");
        }
    }

    /**
     * 数字字符串每三位加逗号（最多9位）
     *
     * @param number
     * @return
     */
    public static String addThousandsSeparator(String number) {
        // Four to six characters get one comma: "12345" has split 2 and gives "12,345".
        if (number.length() > 3 && number.length() < 7) {
            int split = number.length() - 3;
            return number.substring(0, split) + "," + number.substring(split);
        }
        // Seven to nine characters get two commas: for "1234567", split is 4, head is "1234",
        // headSplit is 1, and the result is "1,234,567". Three characters or fewer, and ten or
        // more, come back unchanged.
        if (number.length() >= 7 && number.length() < 10) {
            int split = number.length() - 3;
            String head = number.substring(0, split);
            int headSplit = head.length() - 3;
            number = head.substring(0, headSplit) + "," + head.substring(headSplit) + ","
                    + number.substring(split);
        }
        return number;
    }

    // 数字到中文数字的映射
    public static HashMap chineseDigits = new HashMap();
    static {
        // There is no entry for "0", so toChineseNumber handles zero itself.
        chineseDigits.put("1", "一");
        chineseDigits.put("2", "二");
        chineseDigits.put("3", "三");
        chineseDigits.put("4", "四");
        chineseDigits.put("5", "五");
        chineseDigits.put("6", "六");
        chineseDigits.put("7", "七");
        chineseDigits.put("8", "八");
        chineseDigits.put("9", "九");
    }

    /**
     * 转化成中国数字
     *
     * @param number
     * @return
     */
    public static String toChineseNumber(String number) {
        String chineseNumber = "";
        // "0", null and "" all give an empty string. The null test comes after "0".equals(number),
        // which is false for null, so the later number.length() calls are never reached with null.
        if ("0".equals(number) || number == null || "".equals(number)) {
            chineseNumber = "";
        } else if ("10".equals(number)) {
            chineseNumber = "十";
        } else if (number.length() == 1) {
            // A single non-digit has no map entry, so the null from get is concatenated and the
            // result is the text "null".
            chineseNumber += chineseDigits.get(String.valueOf(number.charAt(0)));
        } else if (number.length() == 2 && !"10".equals(number)) {
            // Two digits are read as tens then units: "25" gives "二十五" and "20" gives "二十". Input
            // of three or more characters matches no branch and returns "".
            chineseNumber = (String) chineseDigits.get(String.valueOf(number.charAt(0))) + "十"
                    + (number.charAt(1) == '0' ? "" : (String) chineseDigits.get(String.valueOf(number.charAt(1))));
        }
        return chineseNumber;
    }

    /**
     * These five maps hold weekday conversions between three-letter codes, digit strings and
     * Chinese labels, all keyed and valued as Strings. They are filled by the static blocks below.
     */
    public static HashMap weekdayChinese = new HashMap();
    public static HashMap weekdayNumbers = new HashMap();
    public static HashMap digitWeekdays = new HashMap();
    public static HashMap weekdayCodes = new HashMap();
    public static HashMap weekdayNames = new HashMap();

    static {
        // Maps each code to the single character shown after a weekday prefix. "ALL" maps to the
        // word for "all" instead.
        weekdayChinese.put("SUN", "日");
        weekdayChinese.put("MON", "一");
        weekdayChinese.put("TUE", "二");
        weekdayChinese.put("WED", "三");
        weekdayChinese.put("THU", "四");
        weekdayChinese.put("FRI", "五");
        weekdayChinese.put("SAT", "六");
        weekdayChinese.put("ALL", "全部");
    }

    static {
        // Numbers the week from Sunday as "1" to Saturday as "7", with "ALL" as "8".
        weekdayNumbers.put("SUN", "1");
        weekdayNumbers.put("MON", "2");
        weekdayNumbers.put("TUE", "3");
        weekdayNumbers.put("WED", "4");
        weekdayNumbers.put("THU", "5");
        weekdayNumbers.put("FRI", "6");
        weekdayNumbers.put("SAT", "7");
        weekdayNumbers.put("ALL", "8");
    }

    static {
        // Inverts weekdayNumbers back to the single weekday character for "1" to "7". There is no
        // entry for "8", so a lookup of the "ALL" number returns null.
        digitWeekdays.put("1", "日");
        digitWeekdays.put("2", "一");
        digitWeekdays.put("3", "二");
        digitWeekdays.put("4", "三");
        digitWeekdays.put("5", "四");
        digitWeekdays.put("6", "五");
        digitWeekdays.put("7", "六");
    }

    static {
        // Holds the reverse of weekdayNames, so a label chosen in the UI can be turned back into
        // its code.
        weekdayCodes.put("周日", "SUN");
        weekdayCodes.put("周一", "MON");
        weekdayCodes.put("周二", "TUE");
        weekdayCodes.put("周三", "WED");
        weekdayCodes.put("周四", "THU");
        weekdayCodes.put("周五", "FRI");
        weekdayCodes.put("周六", "SAT");
        weekdayCodes.put("全部", "ALL");
    }

    static {
        // Looking up a code here and passing the result to weekdayCodes returns the same code.
        weekdayNames.put("SUN", "周日");
        weekdayNames.put("MON", "周一");
        weekdayNames.put("TUE", "周二");
        weekdayNames.put("WED", "周三");
        weekdayNames.put("THU", "周四");
        weekdayNames.put("FRI", "周五");
        weekdayNames.put("SAT", "周六");
        weekdayNames.put("ALL", "全部");
    }

    // 联赛ID对应的图标资源ID
    public static Map leagueIconIds = new HashMap();

    static {
        // Keys are league IDs as strings, so a lookup must use the string form, and an unknown ID
        // returns null. Several IDs share the same Integer resource value.
        leagueIconIds.put("50001094",
                Integer.valueOf(2131230971));
        leagueIconIds.put("50001489", Integer.valueOf(2131230972));
        leagueIconIds.put("50003200", Integer.valueOf(2131230973));
        leagueIconIds.put("50003201", Integer.valueOf(2131230974));
        leagueIconIds.put("50000017", Integer.valueOf(2131230976));
        leagueIconIds.put("50003795", Integer.valueOf(2131230977));
        leagueIconIds.put("50001454", Integer.valueOf(2131230978));
        leagueIconIds.put("50004055", Integer.valueOf(2131230979));
        leagueIconIds.put("50003701", Integer.valueOf(2131230981));
        leagueIconIds.put("50001540", Integer.valueOf(2131230983));
        leagueIconIds.put("50003483", Integer.valueOf(2131230984));
        leagueIconIds.put("50003310", Integer.valueOf(2131230985));
        leagueIconIds.put("50003484", Integer.valueOf(2131230986));
        leagueIconIds.put("50001589", Integer.valueOf(2131230988));
        leagueIconIds.put("50002119", Integer.valueOf(2131230989));
        leagueIconIds.put("50000020", Integer.valueOf(2131230992));
        leagueIconIds.put("50000492", Integer.valueOf(2131230994));
        leagueIconIds.put("50003772", Integer.valueOf(2131231061));
        leagueIconIds.put("50000910",
                Integer.valueOf(2131231009));
        leagueIconIds.put("50000009", Integer.valueOf(2131231010));
        leagueIconIds.put("50000007", Integer.valueOf(2131231011));
        leagueIconIds.put("50004364", Integer.valueOf(2131231012));
        leagueIconIds.put("50000005", Integer.valueOf(2131231013));
        leagueIconIds.put("50000004", Integer.valueOf(2131231014));
        leagueIconIds.put("50000001", Integer.valueOf(2131231015));
        leagueIconIds.put("50000736", Integer.valueOf(2131231019));
        leagueIconIds.put("50003797", Integer.valueOf(2131231020));
        leagueIconIds.put("50003675", Integer.valueOf(2131231023));
        leagueIconIds.put("50000001", Integer.valueOf(2131231025));
        leagueIconIds.put("50000747", Integer.valueOf(2131231061));
        leagueIconIds.put("50000021", Integer.valueOf(2131231028));
        leagueIconIds.put("50001084", Integer.valueOf(2131231030));
        leagueIconIds.put("50000003", Integer.valueOf(2131231031));
        leagueIconIds.put("50004441", Integer.valueOf(2131231035));
        leagueIconIds.put("50000010", Integer.valueOf(2131231039));
        leagueIconIds.put("50000011", Integer.valueOf(2131231040));
        leagueIconIds.put("50000012", Integer.valueOf(2131231042));
        leagueIconIds.put("50001046", Integer.valueOf(2131231045));
        leagueIconIds.put("50000006", Integer.valueOf(2131231046));
        leagueIconIds.put("50001078", Integer.valueOf(2131231047));
        leagueIconIds.put("50001488", Integer.valueOf(2131231048));
        leagueIconIds.put("50002672", Integer.valueOf(2131231061));
        leagueIconIds.put("50000015", Integer.valueOf(2131231050));
        leagueIconIds.put("50003713", Integer.valueOf(2131231051));
        leagueIconIds.put("50003311", Integer.valueOf(2131231052));
        leagueIconIds.put("50000002", Integer.valueOf(2131231054));
        leagueIconIds.put("50000739", Integer.valueOf(2131231061));
        leagueIconIds.put("50000013", Integer.valueOf(2131231055));
        leagueIconIds.put("50000019", Integer.valueOf(2131231057));
        leagueIconIds.put("50000008", Integer.valueOf(2131231058));
        leagueIconIds.put("50000765", Integer.valueOf(2131231059));
        leagueIconIds.put("50004513", Integer.valueOf(2131231060));
        leagueIconIds.put("50004752", Integer.valueOf(2131231061));
        leagueIconIds.put("50000018", Integer.valueOf(2131231061));
        leagueIconIds.put("50004371", Integer.valueOf(2131231061));
        leagueIconIds.put("149", Integer.valueOf(2131231061));
        leagueIconIds.put("50003271", Integer.valueOf(2131231061));
        leagueIconIds.put("153", Integer.valueOf(2131231061));
        leagueIconIds.put("50000014", Integer.valueOf(2131231061));
        leagueIconIds.put("50000016", Integer.valueOf(2131231061));
    }

    /**
     * 设置ListView的高度
     *
     * @param listView
     * @param extra    增加额外的高度
     */
    public static void setListViewHeight(ListView listView, int extra) {
        // Without an adapter there are no rows to measure, so the current height is left as it is.
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        int totalHeight = 0;
        try {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                if (listItem != null) {
                    // A measure spec of 0 means UNSPECIFIED mode with size 0, so each row reports
                    // its natural size with no width limit. Rows whose text would wrap inside the
                    // list can therefore measure shorter than they end up.
                    listItem.measure(0, 0);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        }catch (Exception e){}
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is the row total, plus one divider between each pair of rows, plus extra. For
        // example, 3 rows of 40 px with 2 px dividers and extra 10 give 120 + 4 + 10 = 134. Any
        // exception while measuring is swallowed, and whatever height was summed by then is used.
        // The list must already have LayoutParams.
        params.height = totalHeight + (listAdapter.getCount() > 1 ? listView.getDividerHeight() * (listAdapter.getCount() - 1) : 0)
                + extra;
        listView.setLayoutParams(params);
    }

    /**
     * 根据List的测量高度设置ListView高度
     *
     * @param listView
     * @param extra 增加额外高度
     */
    public static void setListViewHeightMeasured(ListView listView, int extra) {
        Adapter listAdapter = listView.getAdapter();
        if (listAdapter == null) {
            return;
        }
        // Before the first layout pass getWidth() returns 0, so the screen width is used as the
        // best available width for measuring rows.
        int listViewW = listView.getWidth();
        if (listViewW <= 0) {
            listViewW = listView.getContext().getResources().getDisplayMetrics().widthPixels;
        }

        int totalHeight = 0;
        // EXACTLY at the list width makes each row wrap its text as it would on screen.
        // UNSPECIFIED height then lets the row report its full height.
        int sLWidthSpec = View.MeasureSpec.makeMeasureSpec(listViewW, View.MeasureSpec.EXACTLY);
        int sLHeightSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        try {
            for (int i = 0; i < listAdapter.getCount(); i++) {
                View listItem = listAdapter.getView(i, null, listView);
                if (listItem != null) {
                    listItem.measure(sLWidthSpec, sLHeightSpec);
                    totalHeight += listItem.getMeasuredHeight();
                }
            }
        } catch (Exception e) {
            // Unlike setListViewHeight, a measuring failure is printed here. The partial total is
            // still applied below.
            e.printStackTrace();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listAdapter.getCount() > 1 ? listView.getDividerHeight() * (listAdapter.getCount() - 1) : 0)
                + extra;
        listView.setLayoutParams(params);
        // The new height is requested to take effect right away.
        listView.requestLayout();
    }

    /**
     * 数字前加0，补足3位
     *
     * @param str
     * @return
     */
    public static String addZero(String str) {
        // Prepending "" turns null into the text "null", which is four characters long and so is
        // returned unpadded.
        str = "" + str;
        // This loop pads to at least 3 characters ("7" gives "007") and never shortens longer
        // input.
        while (str.length() < 3) {
            str = "0" + str;
        }
        return str;
    }

    /**
     * 把日期转为想要的格式2013-12-31 12:35
     *
     * @param dateStr
     * @return
     */
    public static String formatDateTime(String dateStr) {
        // The input is expected as "yyyyMMdd HHmm", date and time separated by one space.
        if (!"".equals(dateStr) && dateStr != null) {
            SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
            String str = "";
            try {
                // If the date part fails to parse, str stays "", and the result is only the time,
                // such as " 12:35 ".
                Date date = format.parse(dateStr.split(" ")[0]);
                DateFormat lin = DateFormat.getDateInstance();
                String time = lin.format(date);

                SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd");
                time = sdformat.format(date);
                str = time;

            } catch (ParseException e) {
                e.printStackTrace();
            }
            // Input with no space has no second part, so this index throws
            // ArrayIndexOutOfBoundsException.
            String temp = dateStr.split(" ")[1];
            // The time must be exactly four digits, HHmm. Any other length discards the whole
            // result, including a date that parsed.
            if (temp.length() != 4) {
                return "";
            } else {
                String hour = temp.substring(0, 2), min = temp.substring(2, 4);
                // For example, "20131231 1235" gives "2013-12-31 12:35 ", and the trailing space
                // is part of the result.
                return str + " " + hour + ":" + min + " ";
            }
        } else {
            return "";
        }
    }

    /**
     * 把时间切割成日期和时间两部分
     *
     * @param datetime
     * @return
     */
    public static String[] splitDateTime(String datetime) {
        // null, "" and a single space give null, not an empty array, so callers must check for
        // null.
        if ("".equals(datetime) || datetime == null || " ".equals(datetime)) {
            return null;
        } else {
            // The input is expected as "yyyy-MM-dd HH:mm...". It needs a space, a time of at least
            // five characters, and a date with two dashes; otherwise an index exception is thrown.
            String[] strs = datetime.split(" ");
            String date = strs[0];
            // Only HH:mm is kept, so any seconds are dropped.
            datetime = strs[1].substring(0, 5);
            // Only day/month is kept, with the year dropped: "2013-12-31 12:35:00" gives {"31/12",
            // "12:35"}.
            date = date.split("-")[2] + "/" + date.split("-")[1];

            return new String[]{date, datetime};
        }
    }

    /**
     * 联赛名称列表
     */
    public static List leagueNamesAll = new ArrayList() {
        {
            // Names are stored as display text, so any matching must use exactly these strings.
            add("世界盃");
            add("世盃");
            add("歐洲聯賽冠軍盃");
            add("歐霸盃");
            add("歐洲協會聯賽");
            add("歐洲超級盃");
            add("亞洲聯賽冠軍盃");
            add("南美自由盃");
            add("南美球會盃");
            add("南美超級盃");
            add("中北美洲冠軍盃");
            add("世界冠軍球會盃");
            add("英格蘭超級聯賽");
            add("西班牙甲組聯賽");
            add("德國甲組聯賽");
            add("意大利甲組聯賽");
            add("法國甲組聯賽");
            add("葡萄牙超級聯賽");
            add("荷蘭甲組聯賽");
            add("瑞典超級聯賽");
            add("挪威超級聯賽");
            add("比利時甲組聯賽");
            add("蘇格蘭超級聯賽");
            add("俄羅斯超級聯賽");
            add("日本職業聯賽");
            add("南韓職業聯賽");
            add("澳洲職業聯賽");
            add("美國職業聯賽");
            add("巴西甲組聯賽");
            add("阿根廷甲組聯賽");
            add("墨西哥甲組聯賽");
            add("智利甲組聯賽");
        }
    };

    public static boolean filterEnabled = false;

    /**
     * 排序的联赛顺序，位置越后排越前面
     */
    public static List leagueOrderList = new ArrayList() {
        {
            // Rank is the list index, and getLeagueOrderMap turns it into a map. A name is ranked
            // only if it appears here exactly.
            add("挪威超級聯賽");
            add("瑞典超級聯賽");
            add("智利甲組聯賽");
            add("蘇格蘭超級聯賽");
            add("墨西哥甲組聯賽");
            add("美國職業聯賽");
            add("澳洲職業聯賽");
            add("南韓職業聯賽");
            add("日本職業聯賽");
            add("荷蘭甲組聯賽");
            add("葡萄牙超級聯賽");
            add("阿根廷甲組聯賽");
            add("巴西甲組聯賽");
            add("法國甲組聯賽");
            add("意大利甲組聯賽");
            add("德國甲組聯賽");
            add("西班牙甲組聯賽");
            add("英格蘭冠軍聯賽");
            add("英格蘭社區盾");
            add("英格蘭足總盃");
            add("英格蘭超級聯賽");
            add("世界冠軍球會盃");
            add("歐洲超級盃");
            add("歐洲協會聯賽");
            add("歐霸盃");
            add("歐洲聯賽冠軍盃");
            add("世盃");
            add("球賽編號排列");
            add("開賽日期排列");
        }
    };

    public static Map leagueOrder = null;

    /**
     * 获取排序map以获得排序的位置
     *
     * @return
     */
    public static Map getLeagueOrderMap() {
        // The map is built once from leagueOrderList. Later edits to the list take effect only if
        // leagueOrder is set back to null.
        if (leagueOrder == null) {
            leagueOrder = new HashMap();
            if (leagueOrderList != null) {
                for (int i = 0; i < leagueOrderList.size(); i++) {
                    String leagueName = (String) leagueOrderList.get(i);
                    // The two sort-mode labels share this list but are not leagues, so they get no
                    // rank. sortByDate and sortByNumber are read here at call time, after class
                    // initialisation, so their later declaration does not matter.
                    if (sortByDate.equals(leagueName)
                            || sortByNumber.equals(leagueName)) {
                        continue;
                    }
                    // The index becomes the rank, so "挪威超級聯賽" gets 0 and "世盃" gets 26. Names
                    // appearing twice would keep their last index.
                    leagueOrder.put(leagueName, i);
                }
            }
        }
        return leagueOrder;
    }

    public static String allKey = "ALL";
    public static String sortByDate = "開賽日期排列";
    public static String sortByNumber = "球賽編號排列";

    /**
     * 根据联赛名字比较顺序
     *
     * @param leagueName1
     * @param leagueName2
     * @return
     */
    public static int compareLeagueOrder(String leagueName1, String leagueName2) {
        Map leagueOrder = getLeagueOrderMap();
        // A null name, or a name not in the rank map, counts as unranked.
        Integer order1 = leagueName1 != null ? (Integer) leagueOrder.get(leagueName1) : null;
        Integer order2 = leagueName2 != null ? (Integer) leagueOrder.get(leagueName2) : null;

        // Comparing order2 with order1 puts the higher rank first. For "世盃" (26) against "英格蘭超級聯賽"
        // (20), 20.compareTo(26) is negative, so "世盃" sorts ahead.
        if (order1 != null && order2 != null) {
            // 数值越大排越前面
            return order2.compareTo(order1);
        } else if (order1 != null) {
            // Any ranked league sorts before any unranked one.
            return -1;
        } else if (order2 != null) {
            return 1;
        } else {
            // Two unranked leagues compare as equal. List.sort is stable, so such rows keep their
            // existing relative order.
            return 0;
        }
    }

    /**
     * 按每行第一列的联赛名排列行
     *
     * @param rows
     */
    public static void sortRows(List rows) {
        // A null list, or one with fewer than two rows, has nothing to reorder.
        if (rows == null || rows.size() < 2) {
            return;
        }
        // The raw List is sorted with a String[] comparator, so every element must be a String[];
        // any other type throws ClassCastException during comparison.
        rows.sort(new Comparator<String[]>() {
            private int compareRows(String[] row1, String[] row2) {
                // A null or empty row has no league name and is treated as unranked.
                row1 = row1 != null && row1.length > 0 ? row1 : null;
                row2 = row2 != null && row2.length > 0 ? row2 : null;
                return FootballUtils.compareLeagueOrder(row1 != null ? row1[0] : null,
                        row2 != null ? row2[0] : null);
            }

            @Override
            public int compare(String[] row1, String[] row2) {
                return compareRows(row1, row2);
            }
        });
    }

    /**
     * str为null、空串或-1时返回---，否则原样返回
     *
     * @param str
     * @return
     */
    public static String orDashes(String str) {
        // "-1" is treated like a missing value here.
        return str == null || str.equals("") || str.equals("-1") ? "---" : str;
    }

    /**
     * 检查字符串中是否有非ASCII字符
     *
     * @param input
     * @return
     */
    public static boolean hasNonAscii(String input) {
        if (input == null)
            return false;
        int length = input.length();
        for (int i = 0; i < length; i++) {
            // Each character is encoded with the platform default charset and its first byte is
            // checked. Under UTF-8 every non-ASCII character starts with a byte of 0xC2 or above,
            // and ASCII bytes stay at 127 or below. Null and "" return false.
            if ((input.substring(i).getBytes()[0] & 0xff) > 128) {
                return true;
            }
        }
        return false;
    }

    /**
     * 返回第一个有内容的字符串
     *
     * @param hkmoName
     * @param exName
     * @param number
     * @return
     */
    public static String firstNonBlankOfThree(String hkmoName, String exName, String number) {
        String result = null;
        // Each candidate is trimmed and then checked by nonBlankOrNull. The first one that
        // survives is returned in its trimmed form.
        result = nonBlankOrNull(hkmoName);
        if (result != null) {
            return result;
        }

        result = nonBlankOrNull(exName);
        if (result != null) {
            return result;
        }

        result = nonBlankOrNull(number);
        if (result != null) {
            return result;
        }

        // When all three are null, blank, "no" or "-", the result is "" rather than null.
        return "";
    }

    /**
     * 去空白后为空、no或-时返回null，否则返回去空白后的值
     *
     * @param value
     * @return
     */
    public static String nonBlankOrNull(String value) {
        if (value == null) {
            return null;
        }
        value = value.trim();
        // "no" matches in any case, so "  No " gives null, while " 12 " gives "12".
        if (value.isEmpty() || "no".equalsIgnoreCase(value) || "-".equals(value)) {
            return null;
        }
        return value;
    }

    /**
     * 返回两者中第一个有内容的字符串
     *
     * @param hkmoName
     * @param number
     * @return
     */
    public static String firstNonBlank(String hkmoName, String number) {
        // Passing null as the middle value makes it always skipped, so the order is hkmoName then
        // number.
        return firstNonBlankOfThree(hkmoName, null, number);
    }

    /**
     * 插入<br>
     *
     * @param name
     * @return
     */
    public static String insertLineBreak(String name) {
        if (TextUtils.isEmpty(name)) {
            return name;
        }
        int length = name.length();
        // Five to ten characters are split near the middle: "ABCDEFG" has 7 characters and gives
        // "ABCD<br>EFG". Other lengths, and null or empty input, come back unchanged.
        if (length == 5 || length == 6) {
            return name.substring(0, 3) + "<br>" + name.substring(3);
        } else if (length == 7 || length == 8) {
            return name.substring(0, 4) + "<br>" + name.substring(4);
        } else if (length == 9 || length == 10) {
            return name.substring(0, 5) + "<br>" + name.substring(5);
        }
        return name;
    }

    /**
     * 年月日逆轉取得
     *
     * @param date
     * @return
     */
    public static String reverseDateParts(String date) {
        // Only an 8-character yyyyMMdd string is rearranged, so "20131231" becomes "31/12/2013".
        // Any other input, including null, is returned as given.
        if (date != null && date.trim().length() == 8) {
            String year = date.substring(0, 4);
            String month = date.substring(4, 6);
            String day = date.substring(6, date.length());
            date = day + "/" + month + "/" + year;
        }
        return date;
    }
}
