/*
 * Maps a single WinTotInvest into five-argument InvestModel rows, either one row per call or a
 * list of rows. Three switch-based mappers choose which numbered getters fill a row for a given
 * position. Two list builders call asModel4Top or asModel once per slot, starting at position 1
 * rather than 0. asModel4TopLandscape is not called by either builder here, so callers invoke it
 * one position at a time. Nothing is kept between calls: there are no fields, and each call reads
 * the passed object and allocates new rows.
 */
package cc.quarovo.MangoPro.horserace.investments.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import cc.quarovo.MangoPro.horserace.service.wsdl.model.WinTotInvest;
import kotlin.collections.CollectionsKt;

/**
 * Static helpers that turn one WinTotInvest into display rows, reading its numbered fields by
 * position. All three single-row mappers cover positions 0 to 33, which read fields numbered 1 to
 * 34, and share the same all-null placeholder row. Supporting more fields means adding a case in each mapper along with the matching getters.
 */
public final class InvestModelKt {
    /**
     * Builds one row whose first two arguments come from two numbered fields and whose last three
     * are null. For positions 0 to 11 both values are totals: tot_invest(position+1) and
     * tot_invest(position+13). From position 12 on, the second value becomes diff(position+1). So
     * position 0 reads tot_invest1 and tot_invest13, while position 12 reads tot_invest13 and
     * diff13. As a result, tot_invest13 through tot_invest24 each appear in two different rows.
     */
    public static final InvestModel asModel4Top(WinTotInvest invest, int position) {
        // A null invest throws NullPointerException for positions 0 to 33, where a getter is
        // called. For any other position it returns the placeholder, because the default branch
        // never touches invest.
        switch(position) {
            case 0:
                return new InvestModel(invest.getTot_invest1(), invest.getTot_invest13(), null, null, null);
            case 1:
                return new InvestModel(invest.getTot_invest2(), invest.getTot_invest14(), null, null, null);
            case 2:
                return new InvestModel(invest.getTot_invest3(), invest.getTot_invest15(), null, null, null);
            case 3:
                return new InvestModel(invest.getTot_invest4(), invest.getTot_invest16(), null, null, null);
            case 4:
                return new InvestModel(invest.getTot_invest5(), invest.getTot_invest17(), null, null, null);
            case 5:
                return new InvestModel(invest.getTot_invest6(), invest.getTot_invest18(), null, null, null);
            case 6:
                return new InvestModel(invest.getTot_invest7(), invest.getTot_invest19(), null, null, null);
            case 7:
                return new InvestModel(invest.getTot_invest8(), invest.getTot_invest20(), null, null, null);
            case 8:
                return new InvestModel(invest.getTot_invest9(), invest.getTot_invest21(), null, null, null);
            case 9:
                return new InvestModel(invest.getTot_invest10(), invest.getTot_invest22(), null, null, null);
            case 10:
                return new InvestModel(invest.getTot_invest11(), invest.getTot_invest23(), null, null, null);
            case 11:
                // This is the last case whose second argument is a total: position 11 pairs
                // tot_invest12 with tot_invest24, the highest total used as a second value.
                return new InvestModel(invest.getTot_invest12(), invest.getTot_invest24(), null, null, null);
            case 12:
                // From here through position 33, the second argument is the diff with the same
                // number as the first. For example, position 20 reads tot_invest21 and diff21.
                // This mapper never reads diff1 to diff12.
                return new InvestModel(invest.getTot_invest13(), invest.getDiff13(), null, null, null);
            case 13:
                return new InvestModel(invest.getTot_invest14(), invest.getDiff14(), null, null, null);
            case 14:
                return new InvestModel(invest.getTot_invest15(), invest.getDiff15(), null, null, null);
            case 15:
                return new InvestModel(invest.getTot_invest16(), invest.getDiff16(), null, null, null);
            case 16:
                return new InvestModel(invest.getTot_invest17(), invest.getDiff17(), null, null, null);
            case 17:
                return new InvestModel(invest.getTot_invest18(), invest.getDiff18(), null, null, null);
            case 18:
                return new InvestModel(invest.getTot_invest19(), invest.getDiff19(), null, null, null);
            case 19:
                return new InvestModel(invest.getTot_invest20(), invest.getDiff20(), null, null, null);
            case 20:
                return new InvestModel(invest.getTot_invest21(), invest.getDiff21(), null, null, null);
            case 21:
                return new InvestModel(invest.getTot_invest22(), invest.getDiff22(), null, null, null);
            case 22:
                return new InvestModel(invest.getTot_invest23(), invest.getDiff23(), null, null, null);
            case 23:
                return new InvestModel(invest.getTot_invest24(), invest.getDiff24(), null, null, null);
            case 24:
                return new InvestModel(invest.getTot_invest25(), invest.getDiff25(), null, null, null);
            case 25:
                return new InvestModel(invest.getTot_invest26(), invest.getDiff26(), null, null, null);
            case 26:
                return new InvestModel(invest.getTot_invest27(), invest.getDiff27(), null, null, null);
            case 27:
                return new InvestModel(invest.getTot_invest28(), invest.getDiff28(), null, null, null);
            case 28:
                return new InvestModel(invest.getTot_invest29(), invest.getDiff29(), null, null, null);
            case 29:
                return new InvestModel(invest.getTot_invest30(), invest.getDiff30(), null, null, null);
            case 30:
                return new InvestModel(invest.getTot_invest31(), invest.getDiff31(), null, null, null);
            case 31:
                return new InvestModel(invest.getTot_invest32(), invest.getDiff32(), null, null, null);
            case 32:
                return new InvestModel(invest.getTot_invest33(), invest.getDiff33(), null, null, null);
            case 33:
                return new InvestModel(invest.getTot_invest34(), invest.getDiff34(), null, null, null);
            // Out-of-range positions never throw. They return a row with every argument null, so any int is an acceptable position.
            default:
                return new InvestModel(null, null, null, null, null);
        }
    }

    /**
     * Returns size rows built by asModel4Top for positions 1 to size, so list element k holds the
     * row for position k+1 and position 0 is never requested. For size 3 the rows read
     * (tot_invest2, tot_invest14), (tot_invest3, tot_invest15) and (tot_invest4, tot_invest16).
     * Position 34 already falls to the default branch, so any size above 33 ends the list with
     * placeholder rows. Size 34 gives 33 data rows and one placeholder.
     */
    public static final List<InvestModel> asModelList4Top(WinTotInvest invest, int size) {
        // The array length is exactly size. Size 0 yields an empty list, and a negative size
        // throws NegativeArraySizeException before any mapping happens.
        InvestModel[] containerArray = new InvestModel[size];

        // positions passed to asModel4Top start at 1
        for(int index = 0; index < containerArray.length; ++index) {
            int i = index + 1;
            containerArray[index] = asModel4Top(invest, i);
        }

        int length = containerArray.length;
        // Presized to the row count, so adding the rows does not grow the backing array.
        Collection destination = new ArrayList(length);

        for(int itemIndex = 0; itemIndex < length; ++itemIndex) {
            InvestModel it = containerArray[itemIndex];
            // A null slot is swapped for the same all-null placeholder the mappers return for
            // unknown positions. Either way, exactly one element is added per slot, so the list
            // length equals size and the order matches the array.
            if (it == null) {
                it = new InvestModel(null, null, null, null, null);
            }

            destination.add(it);
        }

        // Kotlin's toList builds the returned list from destination in the same order. Callers
        // receive that result, not the ArrayList filled above.
        return CollectionsKt.toList(destination);
    }

    /**
     * Uses the same position range and placeholder as asModel4Top. Every row carries the two fixed
     * labels "%" and "落飛" in the first two arguments and null in the third. It puts
     * totInvest(position+1) fourth and percent(position+1) fifth. For example, position 2 reads
     * totInvest3 and percent3.
     */
    public static final InvestModel asModel4TopLandscape(WinTotInvest invest, int position) {
        // Null handling matches asModel4Top: a null invest fails only in the numbered cases, and
        // the default branch returns without reading it.
        switch(position) {
            case 0:
                // Position 0 reads tot_invest1 and percent1. Unlike asModel4Top, the total and the
                // percent always share the same number, so no field is read by two positions.
                return new InvestModel("%", "落飛", null, invest.getTot_invest1(), invest.getPercent1());
            case 1:
                return new InvestModel("%", "落飛", null, invest.getTot_invest2(), invest.getPercent2());
            case 2:
                return new InvestModel("%", "落飛", null, invest.getTot_invest3(), invest.getPercent3());
            case 3:
                return new InvestModel("%", "落飛", null, invest.getTot_invest4(), invest.getPercent4());
            case 4:
                return new InvestModel("%", "落飛", null, invest.getTot_invest5(), invest.getPercent5());
            case 5:
                return new InvestModel("%", "落飛", null, invest.getTot_invest6(), invest.getPercent6());
            case 6:
                return new InvestModel("%", "落飛", null, invest.getTot_invest7(), invest.getPercent7());
            case 7:
                return new InvestModel("%", "落飛", null, invest.getTot_invest8(), invest.getPercent8());
            case 8:
                return new InvestModel("%", "落飛", null, invest.getTot_invest9(), invest.getPercent9());
            case 9:
                return new InvestModel("%", "落飛", null, invest.getTot_invest10(), invest.getPercent10());
            case 10:
                return new InvestModel("%", "落飛", null, invest.getTot_invest11(), invest.getPercent11());
            case 11:
                return new InvestModel("%", "落飛", null, invest.getTot_invest12(), invest.getPercent12());
            case 12:
                return new InvestModel("%", "落飛", null, invest.getTot_invest13(), invest.getPercent13());
            case 13:
                return new InvestModel("%", "落飛", null, invest.getTot_invest14(), invest.getPercent14());
            case 14:
                return new InvestModel("%", "落飛", null, invest.getTot_invest15(), invest.getPercent15());
            case 15:
                return new InvestModel("%", "落飛", null, invest.getTot_invest16(), invest.getPercent16());
            case 16:
                return new InvestModel("%", "落飛", null, invest.getTot_invest17(), invest.getPercent17());
            case 17:
                return new InvestModel("%", "落飛", null, invest.getTot_invest18(), invest.getPercent18());
            case 18:
                return new InvestModel("%", "落飛", null, invest.getTot_invest19(), invest.getPercent19());
            case 19:
                return new InvestModel("%", "落飛", null, invest.getTot_invest20(), invest.getPercent20());
            case 20:
                return new InvestModel("%", "落飛", null, invest.getTot_invest21(), invest.getPercent21());
            case 21:
                return new InvestModel("%", "落飛", null, invest.getTot_invest22(), invest.getPercent22());
            case 22:
                return new InvestModel("%", "落飛", null, invest.getTot_invest23(), invest.getPercent23());
            case 23:
                return new InvestModel("%", "落飛", null, invest.getTot_invest24(), invest.getPercent24());
            case 24:
                return new InvestModel("%", "落飛", null, invest.getTot_invest25(), invest.getPercent25());
            case 25:
                return new InvestModel("%", "落飛", null, invest.getTot_invest26(), invest.getPercent26());
            case 26:
                return new InvestModel("%", "落飛", null, invest.getTot_invest27(), invest.getPercent27());
            case 27:
                return new InvestModel("%", "落飛", null, invest.getTot_invest28(), invest.getPercent28());
            case 28:
                return new InvestModel("%", "落飛", null, invest.getTot_invest29(), invest.getPercent29());
            case 29:
                return new InvestModel("%", "落飛", null, invest.getTot_invest30(), invest.getPercent30());
            case 30:
                return new InvestModel("%", "落飛", null, invest.getTot_invest31(), invest.getPercent31());
            case 31:
                return new InvestModel("%", "落飛", null, invest.getTot_invest32(), invest.getPercent32());
            case 32:
                return new InvestModel("%", "落飛", null, invest.getTot_invest33(), invest.getPercent33());
            case 33:
                return new InvestModel("%", "落飛", null, invest.getTot_invest34(), invest.getPercent34());
            // An out-of-range position loses the fixed labels too. The placeholder here has null
            // in the first two arguments, where every numbered case has "%" and "落飛".
            default:
                return new InvestModel(null, null, null, null, null);
        }
    }

    /**
     * Uses the same two-pass build as asModelList4Top, but each slot comes from asModel, so
     * element k holds percent(k+2) and diff(k+2). With size 2 the rows read (percent2, diff2) and
     * (percent3, diff3). percent1 and diff1 are reached only by calling asModel with position 0
     * directly.
     */
    public static final List<InvestModel> asModelList(WinTotInvest invest, int size) {
        // A negative size throws NegativeArraySizeException here. Sizes above 33 end with
        // placeholder rows, because position 34 and beyond hit the default branch.
        InvestModel[] containerArray = new InvestModel[size];

        // positions passed to asModel start at 1
        for(int index = 0; index < containerArray.length; ++index) {
            int i = index + 1;
            containerArray[index] = asModel(invest, i);
        }

        int length = containerArray.length;
        Collection destination = new ArrayList(length);

        for(int itemIndex = 0; itemIndex < length; ++itemIndex) {
            InvestModel it = containerArray[itemIndex];
            if (it == null) {
                it = new InvestModel(null, null, null, null, null);
            }

            destination.add(it);
        }

        // The result holds one row per slot in array order, so the list index plus one is the
        // position each row was built from.
        return CollectionsKt.toList(destination);
    }

    /**
     * Maps positions 0 to 33 to percent(position+1) and diff(position+1). Any other position
     * gives the placeholder row. For example, position 5
     * reads percent6 and diff6.
     */
    public static final InvestModel asModel(WinTotInvest invest, int position) {
        // A null invest throws only when position is 0 to 33. Any other position returns the
        // placeholder without touching invest.
        switch(position) {
            case 0:
                // Position 0 is the only case that reads percent1 and diff1, and neither list
                // builder reaches it.
                return new InvestModel(invest.getPercent1(), invest.getDiff1(), null, null, null);
            case 1:
                return new InvestModel(invest.getPercent2(), invest.getDiff2(), null, null, null);
            case 2:
                return new InvestModel(invest.getPercent3(), invest.getDiff3(), null, null, null);
            case 3:
                return new InvestModel(invest.getPercent4(), invest.getDiff4(), null, null, null);
            case 4:
                return new InvestModel(invest.getPercent5(), invest.getDiff5(), null, null, null);
            case 5:
                return new InvestModel(invest.getPercent6(), invest.getDiff6(), null, null, null);
            case 6:
                return new InvestModel(invest.getPercent7(), invest.getDiff7(), null, null, null);
            case 7:
                return new InvestModel(invest.getPercent8(), invest.getDiff8(), null, null, null);
            case 8:
                return new InvestModel(invest.getPercent9(), invest.getDiff9(), null, null, null);
            case 9:
                return new InvestModel(invest.getPercent10(), invest.getDiff10(), null, null, null);
            case 10:
                return new InvestModel(invest.getPercent11(), invest.getDiff11(), null, null, null);
            case 11:
                return new InvestModel(invest.getPercent12(), invest.getDiff12(), null, null, null);
            case 12:
                return new InvestModel(invest.getPercent13(), invest.getDiff13(), null, null, null);
            case 13:
                return new InvestModel(invest.getPercent14(), invest.getDiff14(), null, null, null);
            case 14:
                return new InvestModel(invest.getPercent15(), invest.getDiff15(), null, null, null);
            case 15:
                return new InvestModel(invest.getPercent16(), invest.getDiff16(), null, null, null);
            case 16:
                return new InvestModel(invest.getPercent17(), invest.getDiff17(), null, null, null);
            case 17:
                return new InvestModel(invest.getPercent18(), invest.getDiff18(), null, null, null);
            case 18:
                return new InvestModel(invest.getPercent19(), invest.getDiff19(), null, null, null);
            case 19:
                return new InvestModel(invest.getPercent20(), invest.getDiff20(), null, null, null);
            case 20:
                return new InvestModel(invest.getPercent21(), invest.getDiff21(), null, null, null);
            case 21:
                return new InvestModel(invest.getPercent22(), invest.getDiff22(), null, null, null);
            case 22:
                return new InvestModel(invest.getPercent23(), invest.getDiff23(), null, null, null);
            case 23:
                return new InvestModel(invest.getPercent24(), invest.getDiff24(), null, null, null);
            case 24:
                return new InvestModel(invest.getPercent25(), invest.getDiff25(), null, null, null);
            case 25:
                return new InvestModel(invest.getPercent26(), invest.getDiff26(), null, null, null);
            case 26:
                return new InvestModel(invest.getPercent27(), invest.getDiff27(), null, null, null);
            case 27:
                return new InvestModel(invest.getPercent28(), invest.getDiff28(), null, null, null);
            case 28:
                return new InvestModel(invest.getPercent29(), invest.getDiff29(), null, null, null);
            case 29:
                return new InvestModel(invest.getPercent30(), invest.getDiff30(), null, null, null);
            case 30:
                return new InvestModel(invest.getPercent31(), invest.getDiff31(), null, null, null);
            case 31:
                return new InvestModel(invest.getPercent32(), invest.getDiff32(), null, null, null);
            case 32:
                return new InvestModel(invest.getPercent33(), invest.getDiff33(), null, null, null);
            case 33:
                return new InvestModel(invest.getPercent34(), invest.getDiff34(), null, null, null);
            // Every argument is null here, matching the trailing rows that asModelList produces
            // for positions past 33.
            default:
                return new InvestModel(null, null, null, null, null);
        }
    }
}
