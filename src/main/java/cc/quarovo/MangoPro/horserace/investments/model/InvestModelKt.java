package cc.quarovo.MangoPro.horserace.investments.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.ListUtils;

/**
 * Static helpers that turn one WinTotInvest into display rows, reading its numbered fields by
 * position. All three single-row mappers cover positions 0 to 33, which read fields numbered 1 to
 * 34, and share the same placeholder row built with 31. The seventh constructor argument is always
 * null. Supporting more fields means adding a case in each mapper along with the matching getters.
 */
public final class InvestModelKt {
    /**
     * Maps one row position (0 to 33) to an InvestModel. For positions 0 to 11,
     * totInvest(position+1) is paired with totInvest(position+13). For positions 12 to 33,
     * totInvest(position+1) is paired with diff(position+1). Because of this, totInvest13 shows up
     * in both position 0 and position 12. Every other position, including negative ones, returns
     * the placeholder row.
     */
    public static final InvestModel asModel4Top(WinTotInvest invest, int position) {
        switch(position) {
            case 0:
                return new InvestModel(invest.getTotInvest1(), invest.getTotInvest13(), null, null, null, 28, null);
            case 1:
                return new InvestModel(invest.getTotInvest2(), invest.getTotInvest14(), null, null, null, 28, null);
            case 2:
                return new InvestModel(invest.getTotInvest3(), invest.getTotInvest15(), null, null, null, 28, null);
            case 3:
                return new InvestModel(invest.getTotInvest4(), invest.getTotInvest16(), null, null, null, 28, null);
            case 4:
                return new InvestModel(invest.getTotInvest5(), invest.getTotInvest17(), null, null, null, 28, null);
            case 5:
                return new InvestModel(invest.getTotInvest6(), invest.getTotInvest18(), null, null, null, 28, null);
            case 6:
                return new InvestModel(invest.getTotInvest7(), invest.getTotInvest19(), null, null, null, 28, null);
            case 7:
                return new InvestModel(invest.getTotInvest8(), invest.getTotInvest20(), null, null, null, 28, null);
            case 8:
                return new InvestModel(invest.getTotInvest9(), invest.getTotInvest21(), null, null, null, 28, null);
            case 9:
                return new InvestModel(invest.getTotInvest10(), invest.getTotInvest22(), null, null, null, 28, null);
            case 10:
                return new InvestModel(invest.getTotInvest11(), invest.getTotInvest23(), null, null, null, 28, null);
            case 11:
                return new InvestModel(invest.getTotInvest12(), invest.getTotInvest24(), null, null, null, 28, null);
            case 12:
                // From this case on, the second value comes from the matching diff field instead
                // of a later totInvest field. The switch happens at 12 because the twelve fields
                // totInvest13 to totInvest24 are used by positions 0 to 11 above.
                return new InvestModel(invest.getTotInvest13(), invest.getDiff13(), null, null, null, 28, null);
            case 13:
                return new InvestModel(invest.getTotInvest14(), invest.getDiff14(), null, null, null, 28, null);
            case 14:
                return new InvestModel(invest.getTotInvest15(), invest.getDiff15(), null, null, null, 28, null);
            case 15:
                return new InvestModel(invest.getTotInvest16(), invest.getDiff16(), null, null, null, 28, null);
            case 16:
                return new InvestModel(invest.getTotInvest17(), invest.getDiff17(), null, null, null, 28, null);
            case 17:
                return new InvestModel(invest.getTotInvest18(), invest.getDiff18(), null, null, null, 28, null);
            case 18:
                return new InvestModel(invest.getTotInvest19(), invest.getDiff19(), null, null, null, 28, null);
            case 19:
                return new InvestModel(invest.getTotInvest20(), invest.getDiff20(), null, null, null, 28, null);
            case 20:
                return new InvestModel(invest.getTotInvest21(), invest.getDiff21(), null, null, null, 28, null);
            case 21:
                return new InvestModel(invest.getTotInvest22(), invest.getDiff22(), null, null, null, 28, null);
            case 22:
                return new InvestModel(invest.getTotInvest23(), invest.getDiff23(), null, null, null, 28, null);
            case 23:
                return new InvestModel(invest.getTotInvest24(), invest.getDiff24(), null, null, null, 28, null);
            case 24:
                return new InvestModel(invest.getTotInvest25(), invest.getDiff25(), null, null, null, 28, null);
            case 25:
                return new InvestModel(invest.getTotInvest26(), invest.getDiff26(), null, null, null, 28, null);
            case 26:
                return new InvestModel(invest.getTotInvest27(), invest.getDiff27(), null, null, null, 28, null);
            case 27:
                return new InvestModel(invest.getTotInvest28(), invest.getDiff28(), null, null, null, 28, null);
            case 28:
                return new InvestModel(invest.getTotInvest29(), invest.getDiff29(), null, null, null, 28, null);
            case 29:
                return new InvestModel(invest.getTotInvest30(), invest.getDiff30(), null, null, null, 28, null);
            case 30:
                return new InvestModel(invest.getTotInvest31(), invest.getDiff31(), null, null, null, 28, null);
            case 31:
                return new InvestModel(invest.getTotInvest32(), invest.getDiff32(), null, null, null, 28, null);
            case 32:
                return new InvestModel(invest.getTotInvest33(), invest.getDiff33(), null, null, null, 28, null);
            case 33:
                return new InvestModel(invest.getTotInvest34(), invest.getDiff34(), null, null, null, 28, null);
            // Out-of-range positions never throw. They return a row with 31 as the sixth argument
            // and every other argument null, so any int is an acceptable position.
            default:
                return new InvestModel(null, null, null, null, null, 31, null);
        }
    }

    public static final List<InvestModel> asModelList4Top(WinTotInvest invest, int size) {
        // The size sets the list length exactly. Zero gives an empty list, and a negative size
        // throws NegativeArraySizeException here. Any slot whose position goes past 33 becomes the
        // placeholder row, so size 34 reads positions 1 to 34 and ends with one placeholder.
        InvestModel[] containerArray = new InvestModel[size];

        // positions passed to asModel4Top start at 1
        for(int index = 0; index < containerArray.length; ++index) {
            // Slot k holds position k+1, so position 0 is never read when building a list here.
            // For example, size 3 reads totInvest2/totInvest14, then totInvest3/totInvest15, then
            // totInvest4/totInvest16.
            int i = index + 1;
            containerArray[index] = asModel4Top(invest, i);
        }

        int length = containerArray.length;
        // The list is given the array length up front, so it does not need to grow while copying.
        Collection destination = new ArrayList(length);

        for(int itemIndex = 0; itemIndex < length; ++itemIndex) {
            InvestModel it = containerArray[itemIndex];
            if (it == null) {
                it = new InvestModel(null, null, null, null, null, 31, null);
            }

            // Rows are added in array order, so the list follows position order 1, 2, 3 and so on.
            destination.add(it);
        }

        return ListUtils.toList(destination);
    }

    /**
     * Uses the same position range and placeholder as asModel4Top. Every row carries the two fixed
     * labels "%" and "落飛" in the first two arguments and null in the third. It puts
     * totInvest(position+1) fourth and investPer(position+1) fifth, with 4 instead of 28 as the
     * sixth. For example, position 2 reads totInvest3 and investPer3.
     */
    public static final InvestModel asModel4TopLandscape(WinTotInvest invest, int position) {
        switch(position) {
            case 0:
                return new InvestModel("%", "落飛", null, invest.getTotInvest1(), invest.getInvestPer1(), 4, null);
            case 1:
                return new InvestModel("%", "落飛", null, invest.getTotInvest2(), invest.getInvestPer2(), 4, null);
            case 2:
                return new InvestModel("%", "落飛", null, invest.getTotInvest3(), invest.getInvestPer3(), 4, null);
            case 3:
                return new InvestModel("%", "落飛", null, invest.getTotInvest4(), invest.getInvestPer4(), 4, null);
            case 4:
                return new InvestModel("%", "落飛", null, invest.getTotInvest5(), invest.getInvestPer5(), 4, null);
            case 5:
                return new InvestModel("%", "落飛", null, invest.getTotInvest6(), invest.getInvestPer6(), 4, null);
            case 6:
                return new InvestModel("%", "落飛", null, invest.getTotInvest7(), invest.getInvestPer7(), 4, null);
            case 7:
                return new InvestModel("%", "落飛", null, invest.getTotInvest8(), invest.getInvestPer8(), 4, null);
            case 8:
                return new InvestModel("%", "落飛", null, invest.getTotInvest9(), invest.getInvestPer9(), 4, null);
            case 9:
                return new InvestModel("%", "落飛", null, invest.getTotInvest10(), invest.getInvestPer10(), 4, null);
            case 10:
                return new InvestModel("%", "落飛", null, invest.getTotInvest11(), invest.getInvestPer11(), 4, null);
            case 11:
                return new InvestModel("%", "落飛", null, invest.getTotInvest12(), invest.getInvestPer12(), 4, null);
            case 12:
                return new InvestModel("%", "落飛", null, invest.getTotInvest13(), invest.getInvestPer13(), 4, null);
            case 13:
                return new InvestModel("%", "落飛", null, invest.getTotInvest14(), invest.getInvestPer14(), 4, null);
            case 14:
                return new InvestModel("%", "落飛", null, invest.getTotInvest15(), invest.getInvestPer15(), 4, null);
            case 15:
                return new InvestModel("%", "落飛", null, invest.getTotInvest16(), invest.getInvestPer16(), 4, null);
            case 16:
                return new InvestModel("%", "落飛", null, invest.getTotInvest17(), invest.getInvestPer17(), 4, null);
            case 17:
                return new InvestModel("%", "落飛", null, invest.getTotInvest18(), invest.getInvestPer18(), 4, null);
            case 18:
                return new InvestModel("%", "落飛", null, invest.getTotInvest19(), invest.getInvestPer19(), 4, null);
            case 19:
                return new InvestModel("%", "落飛", null, invest.getTotInvest20(), invest.getInvestPer20(), 4, null);
            case 20:
                return new InvestModel("%", "落飛", null, invest.getTotInvest21(), invest.getInvestPer21(), 4, null);
            case 21:
                return new InvestModel("%", "落飛", null, invest.getTotInvest22(), invest.getInvestPer22(), 4, null);
            case 22:
                return new InvestModel("%", "落飛", null, invest.getTotInvest23(), invest.getInvestPer23(), 4, null);
            case 23:
                return new InvestModel("%", "落飛", null, invest.getTotInvest24(), invest.getInvestPer24(), 4, null);
            case 24:
                return new InvestModel("%", "落飛", null, invest.getTotInvest25(), invest.getInvestPer25(), 4, null);
            case 25:
                return new InvestModel("%", "落飛", null, invest.getTotInvest26(), invest.getInvestPer26(), 4, null);
            case 26:
                return new InvestModel("%", "落飛", null, invest.getTotInvest27(), invest.getInvestPer27(), 4, null);
            case 27:
                return new InvestModel("%", "落飛", null, invest.getTotInvest28(), invest.getInvestPer28(), 4, null);
            case 28:
                return new InvestModel("%", "落飛", null, invest.getTotInvest29(), invest.getInvestPer29(), 4, null);
            case 29:
                return new InvestModel("%", "落飛", null, invest.getTotInvest30(), invest.getInvestPer30(), 4, null);
            case 30:
                return new InvestModel("%", "落飛", null, invest.getTotInvest31(), invest.getInvestPer31(), 4, null);
            case 31:
                return new InvestModel("%", "落飛", null, invest.getTotInvest32(), invest.getInvestPer32(), 4, null);
            case 32:
                return new InvestModel("%", "落飛", null, invest.getTotInvest33(), invest.getInvestPer33(), 4, null);
            case 33:
                return new InvestModel("%", "落飛", null, invest.getTotInvest34(), invest.getInvestPer34(), 4, null);
            default:
                return new InvestModel(null, null, null, null, null, 31, null);
        }
    }

    /**
     * Builds the list the same way as asModelList4Top but reads each row through asModel. Slot k
     * holds position k+1, so size 2 gives percent2/diff2, then percent3/diff3.
     */
    public static final List<InvestModel> asModelList(WinTotInvest invest, int size) {
        InvestModel[] containerArray = new InvestModel[size];

        // positions passed to asModel start at 1
        for(int index = 0; index < containerArray.length; ++index) {
            int i = index + 1;
            containerArray[index] = asModel(invest, i);
        }

        int length = containerArray.length;
        // The list is given the array length up front, so it does not need to grow while copying.
        Collection destination = new ArrayList(length);

        for(int itemIndex = 0; itemIndex < length; ++itemIndex) {
            InvestModel it = containerArray[itemIndex];
            if (it == null) {
                it = new InvestModel(null, null, null, null, null, 31, null);
            }

            // Rows are added in array order, so the list follows position order starting at 1.
            destination.add(it);
        }

        return ListUtils.toList(destination);
    }

    /**
     * Maps positions 0 to 33 to percent(position+1) and diff(position+1), with 28 as the sixth
     * argument. Any other position gives the placeholder row with 31. For example, position 5
     * reads percent6 and diff6.
     */
    public static final InvestModel asModel(WinTotInvest invest, int position) {
        switch(position) {
            case 0:
                return new InvestModel(invest.getPercent1(), invest.getDiff1(), null, null, null, 28, null);
            case 1:
                return new InvestModel(invest.getPercent2(), invest.getDiff2(), null, null, null, 28, null);
            case 2:
                return new InvestModel(invest.getPercent3(), invest.getDiff3(), null, null, null, 28, null);
            case 3:
                return new InvestModel(invest.getPercent4(), invest.getDiff4(), null, null, null, 28, null);
            case 4:
                return new InvestModel(invest.getPercent5(), invest.getDiff5(), null, null, null, 28, null);
            case 5:
                return new InvestModel(invest.getPercent6(), invest.getDiff6(), null, null, null, 28, null);
            case 6:
                return new InvestModel(invest.getPercent7(), invest.getDiff7(), null, null, null, 28, null);
            case 7:
                return new InvestModel(invest.getPercent8(), invest.getDiff8(), null, null, null, 28, null);
            case 8:
                return new InvestModel(invest.getPercent9(), invest.getDiff9(), null, null, null, 28, null);
            case 9:
                return new InvestModel(invest.getPercent10(), invest.getDiff10(), null, null, null, 28, null);
            case 10:
                return new InvestModel(invest.getPercent11(), invest.getDiff11(), null, null, null, 28, null);
            case 11:
                return new InvestModel(invest.getPercent12(), invest.getDiff12(), null, null, null, 28, null);
            case 12:
                return new InvestModel(invest.getPercent13(), invest.getDiff13(), null, null, null, 28, null);
            case 13:
                return new InvestModel(invest.getPercent14(), invest.getDiff14(), null, null, null, 28, null);
            case 14:
                return new InvestModel(invest.getPercent15(), invest.getDiff15(), null, null, null, 28, null);
            case 15:
                return new InvestModel(invest.getPercent16(), invest.getDiff16(), null, null, null, 28, null);
            case 16:
                return new InvestModel(invest.getPercent17(), invest.getDiff17(), null, null, null, 28, null);
            case 17:
                return new InvestModel(invest.getPercent18(), invest.getDiff18(), null, null, null, 28, null);
            case 18:
                return new InvestModel(invest.getPercent19(), invest.getDiff19(), null, null, null, 28, null);
            case 19:
                return new InvestModel(invest.getPercent20(), invest.getDiff20(), null, null, null, 28, null);
            case 20:
                return new InvestModel(invest.getPercent21(), invest.getDiff21(), null, null, null, 28, null);
            case 21:
                return new InvestModel(invest.getPercent22(), invest.getDiff22(), null, null, null, 28, null);
            case 22:
                return new InvestModel(invest.getPercent23(), invest.getDiff23(), null, null, null, 28, null);
            case 23:
                return new InvestModel(invest.getPercent24(), invest.getDiff24(), null, null, null, 28, null);
            case 24:
                return new InvestModel(invest.getPercent25(), invest.getDiff25(), null, null, null, 28, null);
            case 25:
                return new InvestModel(invest.getPercent26(), invest.getDiff26(), null, null, null, 28, null);
            case 26:
                return new InvestModel(invest.getPercent27(), invest.getDiff27(), null, null, null, 28, null);
            case 27:
                return new InvestModel(invest.getPercent28(), invest.getDiff28(), null, null, null, 28, null);
            case 28:
                return new InvestModel(invest.getPercent29(), invest.getDiff29(), null, null, null, 28, null);
            case 29:
                return new InvestModel(invest.getPercent30(), invest.getDiff30(), null, null, null, 28, null);
            case 30:
                return new InvestModel(invest.getPercent31(), invest.getDiff31(), null, null, null, 28, null);
            case 31:
                return new InvestModel(invest.getPercent32(), invest.getDiff32(), null, null, null, 28, null);
            case 32:
                return new InvestModel(invest.getPercent33(), invest.getDiff33(), null, null, null, 28, null);
            case 33:
                return new InvestModel(invest.getPercent34(), invest.getDiff34(), null, null, null, 28, null);
            default:
                return new InvestModel(null, null, null, null, null, 31, null);
        }
    }
}
