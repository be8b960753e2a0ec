/*
 * Parses and formats participant-count strings and turns a count into badge styling on TextViews.
 * splitCountValue is the shared parser behind parseCount and both style methods: it drops any
 * fractional part and the final suffix character, then returns the shortened text with its integer
 * value. The two style methods map that value to one of four background tiers (50, 100, 200, 1000)
 * and return the shortened text for display. applyBadgeStyleToViews can also copy the chosen
 * background to a rank button and record it in an array the caller owns.
 */
package unnamed;

import android.graphics.Color;
import android.widget.TextView;

import kotlin.Pair;
import kotlin.text.Regex;
import kotlin.text.StringsKt;

public abstract class BadgeCountKt {
    // ========== 数字解析 ==========

    /**
     * 解析人数字符串为整数
     * 末位为数字时按数值取整；带后缀时取小数点前的整数部分，如 "1.01K" → 1, "5K" → 5
     */
    public static final int parseCount(String str) {
        if (str == null || StringsKt.isBlank(str)) return 0;

        String s = StringsKt.trim((CharSequence) str).toString();
        try {
            // 检查末位是否为数字
            char lastChar = StringsKt.last(s);
            // A trailing digit means there is no suffix, so the whole string is parsed and
            // truncated: "12.7" → 12. Text that won't parse, such as "1,234", gives 0.
            if (Character.isDigit(lastChar)) {
                Double ints = StringsKt.toDoubleOrNull(s);
                return ints != null ? ints.intValue() : 0;
            }
            // 处理带后缀的格式
            Pair parts = splitCountValue(s);

            // With a suffix, "1.01K" → ("1K", 1) → 1; parse failures thrown by splitCountValue are
            // caught below and give 0.
            return ((Number) parts.getSecond()).intValue();
        } catch (Exception e){
            return 0;
        }
    }

    /**
     * The last character is always dropped before parsing, so input must end in a one-character
     * suffix: "2.5K" → ("2K", 2) and "40+" → ("40+", 40). Text after the first dot is discarded,
     * and parse or index exceptions propagate to the caller.
     */
    public static final Pair splitCountValue(String str){
        String text = str;

        if (StringsKt.contains(text,".",false)){
            char last = StringsKt.last(text);

            text = ((String) StringsKt.split(text,new String[]{"."},false,0).get(0)) + last;
        }
        int value = Integer.parseInt(
                text.substring(0,text.length()-1)
        );
        return new Pair<>(text,value);
    }

    /**
     * Text ending in k or K is returned trimmed. Otherwise commas are removed and the value is
     * truncated to whole thousands: "12,345" → "12K" and "999" → "0K". Non-numeric text comes back
     * trimmed.
     */
    public static final String formatCount(String count) {
        if (count == null || StringsKt.isBlank(count)){
            return "";
        } else {
            count = StringsKt.trim((CharSequence) count).toString();

            if (StringsKt.endsWith(count,"K",true)) {
                return count;
            } else {
                Double res = StringsKt.toDoubleOrNull(StringsKt.replace(
                        count,
                        ",",
                        "",
                        false
                ));

                return res != null ? ((int)(res/1000))+"K" : count;
            }
        }    }

    // ========== 数字格式化 ==========

    /**
     * 格式化处理数字：长度不小于4时直接取小数点前的部分，否则转为浮点数字符串
     * "1" -> "1.0"
     * "1.0" -> "1.0"
     */
    public static final String normalizeNumber(String num) {
        // With 4 or more characters, the part before the first dot is kept without checking that
        // it is numeric, so "12.5" → "12". Shorter input is reparsed, so "7" → "7.0" and "abc" →
        // "".
        if (num == null || LeagueComparator.areEqual(num,""))return "";

        // 长度不小于4时，直接取小数点前的部分
        if (num.length() >= 4) {
            String[] parts = new Regex("\\.").split(num,0).toArray(new String[0]);
            return parts[0]; // 直接取整数部分
        }
        // 否则转为浮点数字符串
        try {
            double value = Double.parseDouble(num);
            return String.valueOf(value);
        } catch (Exception e) {
            return "";
        }
    }

    // ========== 样式应用 ==========

    /**
     * 根据人数数字应用对应的 Badge 样式
     *
     * @param strNumber 人数字符串
     * @param tvCountOdds 人数 TextView
     * @return 格式化的数字字符串
     */
    public static final String applyBadgeStyle(
            String strNumber,
            TextView tvCountOdds
    ) {
        String number = "";

        if (strNumber != null && !LeagueComparator.areEqual(strNumber,"")){
            Pair splitData = BadgeCountKt.splitCountValue(strNumber);

            number = ((String) splitData.getFirst());

            int countNum = ((Number) splitData.component2()).intValue();

            // Tiers are checked from highest down, so "1200+" → 1200 takes this first branch.
            // Below 50 the view keeps its previous text color and background.
            if (countNum >= 1000){
                tvCountOdds.setTextColor(Color.WHITE);

                tvCountOdds.setBackgroundResource(2131099858);
            } else {
                if (countNum >= 200){
                    tvCountOdds.setTextColor(Color.WHITE);
                    tvCountOdds.setBackgroundResource(2131099816);

                } else if (countNum >= 100){
                    tvCountOdds.setTextColor(Color.WHITE);
                    tvCountOdds.setBackgroundResource(2131099826);

                } else if (countNum >= 50){
                    tvCountOdds.setTextColor(Color.WHITE);
                    tvCountOdds.setBackgroundResource(2131099815);
                }
            }
        }

        return  number;
    }

    /**
     * 根据人数数字应用对应的 Badge 样式到匹配的按钮
     *
     * @param strNumber 人数字符串
     * @param tvCountOdds 人数 TextView
     * @param rankButtons 名次选择按钮数组
     * @param round 当前第几个
     * @param buttonColors 按钮颜色数组（用于记录颜色到数组）
     * @return 格式化的数字字符串
     */
    public static final String applyBadgeStyleToViews(
            String strNumber,
            TextView tvCountOdds,
            TextView[] rankButtons,
            int round,
            int[] buttonColors,
            boolean isResultTab
    ) {
        String number = "";

        // 为名次按钮设置相应颜色
        int badgeRes = -1;

        if (strNumber != null && !LeagueComparator.areEqual(strNumber,"")){
            Pair splitData = BadgeCountKt.splitCountValue(strNumber);

            number = ((String) splitData.getFirst());

            int countNum = ((Number) splitData.component2()).intValue();

            // These are the same tiers as applyBadgeStyle, but the text color is left alone.
            if (countNum >= 1000){
                tvCountOdds.setBackgroundResource(2131099858);
                badgeRes = 2131099858;
            } else {
                if (countNum >= 200){
                    tvCountOdds.setBackgroundResource(2131099816);
                    badgeRes = 2131099816;
                } else {
                    if (countNum >= 100){
                        tvCountOdds.setBackgroundResource(2131099826);
                        badgeRes = 2131099826;
                    } else if (countNum >= 50) {
                        tvCountOdds.setBackgroundResource(2131099815);
                        badgeRes = 2131099815;
                    }

                }
            }

            // badgeRes stays -1 below 50, so a button changes only on the result tab and only when
            // a tier matched.
            if (isResultTab && badgeRes != -1 && rankButtons != null){
                try {
                    TextView[] tv = rankButtons;
                    int length = tv.length;

                    for (int i = 0; i < length; ++i) {
                        TextView tvItem = tv[i];

                        // Button text is a 1-based rank and round is 0-based, so round 2 matches
                        // "3", and only the first match changes. Non-integer text throws, and the
                        // catch ends the whole scan.
                        if (tvItem.getText() != null && Integer.parseInt(tv[i].getText().toString()) == round + 1) {
                            tvItem.setBackgroundResource(badgeRes);// ← 实时更新按钮

                            if (buttonColors != null) {
                                buttonColors[i] = badgeRes;
                            }
                            break;
                        }
                    }

                } catch ( Exception e){
                    e.printStackTrace();
                }
            }
        }

        return  number;
    }

}
