/*
 * Keeps live win and place figures for up to 34 runners and pushes them into Android text views
 * and a list adapter. configure picks the streaming field names and decides whether runners 15 to
 * 34 are read. onWinPlaUpdate copies one ItemUpdate into the winValues and plaValues arrays and
 * into the highlight and drop-flag state, then posts updateWinUI to uiHandler. updateWinUI writes
 * the text straight away and schedules a second pass that restyles each row. The update methods
 * copy rank, total, diff, percent and update-time fields from an ItemUpdate into a WinTotInvest;
 * InvestmentsAdapter, buildRowData and refreshTotInvestViews read those fields back by runner
 * number, and setDiffBackground colours a rank cell by the diff of the runner it names. configure
 * must run before the first update, because the field-name arrays stay null until then.
 */
package unnamed;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.InvestmentsPorTraitActivity;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.WinTotInvest;

import com.lightstreamer.client.ItemUpdate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * The presenter is a plain class with public mutable state, and several methods share most of its
 * fields. No method here adds to rowViews or totInvestViews, so the owning screen must fill them
 * before updates can show anything.
 */
public class InvestmentsWinPresenter {

    /**
     * Tag handed to Logger2 in each catch block here, including the catch blocks inside the
     * anonymous Runnables, which read it through getLogTag.
     */
    public String logTag = "InvestmentsDao";

    /**
     * Streaming field names that onWinPlaUpdate reads, one per runner position. Only configure
     * assigns them, so until configure runs they are null and onWinPlaUpdate throws a
     * NullPointerException on its first loop.
     */
    public String[] winFieldNames;
    public String[] plaFieldNames;
    public String[] bottomFieldNames;
    /**
     * Background resource ids supplied to configure. normalBgRes is applied to every row at the
     * start of the restyle pass, and alternateBgRes goes to even-indexed rows that carry no
     * highlight and no drop flag.
     */
    public int normalBgRes;
    public int alternateBgRes;

    /**
     * One slot per runner, indexed from 0. onWinPlaUpdate writes slot i from field name i, so a
     * field-name array may hold at most 34 names. updateWinUI reads one slot for each shown row.
     */
    public String[] winValues = new String[34];
    public String[] plaValues = new String[34];

    /**
     * Flags come from the character at position i of the streamed string, and a '1' marks the row
     * at index i. Null means the field was absent or "---" in the latest update, and then no row
     * gets that style.
     */
    public char[] winDrop20Flags;
    public char[] winDrop50Flags;
    public char[] plaDrop20Flags;
    public char[] plaDrop50Flags;

    /**
     * 1-based runner number to paint red. A value of 0, which is also what a null or empty
     * streamed value gives, matches no row, because updateWinUI compares it with i + 1.
     */
    public int winHighlightIndex = 0;
    public int plaHighlightIndex = 0;

    /**
     * When true, updateTotInvests and updateDiffs also copy runners 15 to 34. configure sets it to
     * true only when BaseFrameActivity.isOverseasMeeting() returns true.
     */
    public boolean isExtended = false;

    /**
     * Text views for each runner's win or place value, in runner order. updateWinUI touches only
     * the first min(size, runnerCount) of them and returns early while the list is empty.
     */
    public List<TextView> rowViews = new ArrayList<>();
    /**
     * Views for each runner's total investment, filled by refreshTotInvestViews. View i shows
     * tot_invest i+1, and any view past the 34th gets an empty string.
     */
    public List<TextView> totInvestViews = new ArrayList<>();
    /**
     * Built with the no-argument constructor, so it posts to the Looper of the thread that created
     * the presenter. updateWinUI therefore runs on that thread, which should be the thread that
     * owns the views.
     */
    public Handler uiHandler = new Handler();

    /**
     * Clears the values and the highlight indices for a fresh display. The four drop-flag arrays
     * are not touched and stay until the next onWinPlaUpdate replaces them, so a restyle pass run
     * before then still uses the old flags.
     */
    public void reset() {
        winHighlightIndex = 0;
        plaHighlightIndex = 0;
        winValues = new String[34];
        plaValues = new String[34];
    }

    /**
     * Turns one WinTotInvest into a raw-typed list of BottomTextData rows, one per runner up to
     * dataCache.runnerCount. Each row gets the total, diff and percent of runner i+1 plus the
     * shared update time. A runnerCount of 0 gives an empty list. Rows past the 34th match no
     * case, so they keep index 0 and null totals but still get rowId and updateTime.
     */
    public List buildRowData(final WinTotInvest object) {
        List list = new ArrayList<>();
        // The row count follows the application-wide data cache, not the number of filled fields
        // in the object.
        for (int i = 0; i < MangoPROApplication.dataCache.runnerCount; i++) {
            InvestmentsWinPresenter.BottomTextData data = new InvestmentsWinPresenter.BottomTextData();
            data.rowId = i;

            // Case i reads the getters numbered i+1. For example, i = 4 gives index 5 and reads
            // getTot_invest5, getDiff5 and getPercent5.
            switch (i) {
                case 0:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest1();
                    data.diff = object.getDiff1();
                    data.percent = object.getPercent1();
                    break;
                case 1:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest2();
                    data.diff = object.getDiff2();
                    data.percent = object.getPercent2();
                    break;
                case 2:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest3();
                    data.diff = object.getDiff3();
                    data.percent = object.getPercent3();
                    break;
                case 3:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest4();
                    data.diff = object.getDiff4();
                    data.percent = object.getPercent4();
                    break;
                case 4:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest5();
                    data.diff = object.getDiff5();
                    data.percent = object.getPercent5();
                    break;
                case 5:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest6();
                    data.diff = object.getDiff6();
                    data.percent = object.getPercent6();
                    break;
                case 6:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest7();
                    data.diff = object.getDiff7();
                    data.percent = object.getPercent7();
                    break;
                case 7:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest8();
                    data.diff = object.getDiff8();
                    data.percent = object.getPercent8();
                    break;
                case 8:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest9();
                    data.diff = object.getDiff9();
                    data.percent = object.getPercent9();
                    break;
                case 9:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest10();
                    data.diff = object.getDiff10();
                    data.percent = object.getPercent10();
                    break;
                case 10:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest11();
                    data.diff = object.getDiff11();
                    data.percent = object.getPercent11();
                    break;
                case 11:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest12();
                    data.diff = object.getDiff12();
                    data.percent = object.getPercent12();
                    break;
                case 12:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest13();
                    data.diff = object.getDiff13();
                    data.percent = object.getPercent13();
                    break;
                case 13:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest14();
                    data.diff = object.getDiff14();
                    data.percent = object.getPercent14();
                    break;
                case 14:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest15();
                    data.diff = object.getDiff15();
                    data.percent = object.getPercent15();
                    break;
                case 15:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest16();
                    data.diff = object.getDiff16();
                    data.percent = object.getPercent16();
                    break;
                case 16:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest17();
                    data.diff = object.getDiff17();
                    data.percent = object.getPercent17();
                    break;
                case 17:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest18();
                    data.diff = object.getDiff18();
                    data.percent = object.getPercent18();
                    break;
                case 18:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest19();
                    data.diff = object.getDiff19();
                    data.percent = object.getPercent19();
                    break;
                case 19:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest20();
                    data.diff = object.getDiff20();
                    data.percent = object.getPercent20();
                    break;
                case 20:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest21();
                    data.diff = object.getDiff21();
                    data.percent = object.getPercent21();
                    break;
                case 21:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest22();
                    data.diff = object.getDiff22();
                    data.percent = object.getPercent22();
                    break;
                case 22:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest23();
                    data.diff = object.getDiff23();
                    data.percent = object.getPercent23();
                    break;
                case 23:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest24();
                    data.diff = object.getDiff24();
                    data.percent = object.getPercent24();
                    break;
                case 24:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest25();
                    data.diff = object.getDiff25();
                    data.percent = object.getPercent25();
                    break;
                case 25:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest26();
                    data.diff = object.getDiff26();
                    data.percent = object.getPercent26();
                    break;
                case 26:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest27();
                    data.diff = object.getDiff27();
                    data.percent = object.getPercent27();
                    break;
                case 27:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest28();
                    data.diff = object.getDiff28();
                    data.percent = object.getPercent28();
                    break;
                case 28:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest29();
                    data.diff = object.getDiff29();
                    data.percent = object.getPercent29();
                    break;
                case 29:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest30();
                    data.diff = object.getDiff30();
                    data.percent = object.getPercent30();
                    break;
                case 30:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest31();
                    data.diff = object.getDiff31();
                    data.percent = object.getPercent31();
                    break;
                case 31:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest32();
                    data.diff = object.getDiff32();
                    data.percent = object.getPercent32();
                    break;
                case 32:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest33();
                    data.diff = object.getDiff33();
                    data.percent = object.getPercent33();
                    break;
                case 33:
                    data.index = i + 1;
                    data.totInvest = object.getTot_invest34();
                    data.diff = object.getDiff34();
                    data.percent = object.getPercent34();
                    break;
            }
            // Every row carries the same update time, taken once from the object rather than per
            // runner.
            data.updateTime = object.getUpdate_time();
            list.add(data);
        }
        return list;
    }

    /**
     * One row of total, diff and percent for a single runner. It is a static nested class, so an
     * instance does not hold its presenter.
     */
    public static class BottomTextData implements Serializable {
        public String diff;
        public String percent;
        /**
         * rowId is the 0-based position that buildRowData assigns, and index is the 1-based runner
         * number, so for rows 0 to 33 index is one more than rowId.
         */
        public int rowId;
        public String updateTime;

        public int index;
        public String totInvest;

        @Override
        public String toString() {
            // The label says BottomTwoTextData and prints rowId as id and updateTime as time, so
            // log lines do not use the field names.
            return "BottomTwoTextData{" +
                    "diff='" + diff + '\'' +
                    ", percent='" + percent + '\'' +
                    ", id=" + rowId +
                    ", time='" + updateTime + '\'' +
                    ", index='" + index + '\'' +
                    ", tot_invest='" + totInvest + '\'' +
                    '}';
        }
    }

    /**
     * List adapter whose rows each show an item's first eight ranks and its formatted update time.
     * Items must be WinTotInvest objects, because getView casts each one. As a non-static inner
     * class, it keeps a reference to its presenter and calls setDiffBackground through it.
     */
    public class InvestmentsAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        /**
         * The constructor replaces this empty list with the caller's list by reference, so
         * getCount follows later changes to that list once the adapter is notified.
         */
        public List items = new ArrayList();
        public InvestmentsAdapter(Context context, List items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }
        @Override public int getCount() {
            return items.size();
        }
        @Override public Object getItem(int arg0) {
            return items.get(arg0);
        }
        /**
         * Ids follow positions, so an item's id changes when items are inserted or removed before
         * it.
         */
        @Override public long getItemId(int arg0) {
            return arg0;
        }
        /**
         * Reuses convertView when the list supplies one. The holder sits in the default tag and
         * the eight rank views sit in a tag keyed by R.id.rank_1_tv, so a recycled row needs no
         * inflating and no findViewById. On each call for a non-null item, all eight rank cells
         * are cleared and recoloured and the time text is rewritten.
         */
        @Override public View getView(final int position, View convertView, ViewGroup parent) {
            final RaceRowHolder holder;
            View view = convertView;
            TextView[] tvArray;
            if (view == null) {
                holder = new RaceRowHolder();
                // Inflated with a null parent, so layout parameters declared on the layout's root
                // are not applied to it by a parent.
                view = inflater.inflate(2131493058, null);

                holder.totInvest = view.findViewById(R.id.update_time_tv);

                holder.id1Tv = view.findViewById(R.id.rank_1_tv);
                holder.id2Tv = view.findViewById(R.id.rank_2_tv);
                holder.id3Tv = view.findViewById(R.id.rank_3_tv);
                holder.id4Tv = view.findViewById(R.id.rank_4_tv);
                holder.id5Tv = view.findViewById(R.id.rank_5_tv);
                holder.id6Tv = view.findViewById(R.id.rank_6_tv);
                holder.id7Tv = view.findViewById(R.id.rank_7_tv);
                holder.id8Tv = view.findViewById(R.id.rank_8_tv);

                tvArray = new TextView[]{ holder.id1Tv, holder.id2Tv, holder.id3Tv,
                        holder.id4Tv, holder.id5Tv, holder.id6Tv, holder.id7Tv, holder.id8Tv};

                view.setTag(holder);

                // View.setTag(int, Object) needs an application resource id as its key, and that
                // id keeps the array separate from the holder stored in the plain tag.
                view.setTag(R.id.rank_1_tv, tvArray); // specific for ID tv
            } else {
                holder = (RaceRowHolder) view.getTag();
                tvArray = (TextView[]) view.getTag(R.id.rank_1_tv); // specific for ID tv
            }
            // An exception while filling the row, such as a rank that is not a number or a short
            // update time, is printed. The row is then returned as it stood at that point, which
            // for a recycled view can include a previous item's content.
            try {
                // A null item is skipped entirely, so a recycled row keeps its old ranks, colours
                // and time.
                final WinTotInvest object = (WinTotInvest) items.get(position);
                if (object != null) {

                    // Recycled cells start without a background, so only this row's diffs colour them.
                    for (TextView tv : tvArray) {
                        tv.setBackgroundResource(0);
                    }
                    // Cell k shows the runner number at rank k and takes the background for that
                    // runner's diff.
                    setDiffBackground(tvArray[0], object, object.getRank1());
                    setDiffBackground(tvArray[1], object, object.getRank2());
                    setDiffBackground(tvArray[2], object, object.getRank3());
                    setDiffBackground(tvArray[3], object, object.getRank4());
                    setDiffBackground(tvArray[4], object, object.getRank5());
                    setDiffBackground(tvArray[5], object, object.getRank6());
                    setDiffBackground(tvArray[6], object, object.getRank7());
                    setDiffBackground(tvArray[7], object, object.getRank8());

                    // Keeps the characters from index 6 onward and splits them into a two-digit
                    // hour, a two-digit minute and the rest as seconds. For example, a value whose
                    // characters after the sixth are "093015" becomes "09:30:15". A value shorter
                    // than 10 characters throws StringIndexOutOfBoundsException, which the catch
                    // below handles, leaving the time text unchanged.
                    String updateTime = object.getUpdate_time();
                    if (!TextUtils.isEmpty(updateTime)) {
                        String subTime = updateTime.substring(6);
                        String hr = subTime.substring(0, 2);
                        String min = subTime.substring(2, 4);
                        String sec = subTime.substring(4);

                        updateTime = hr + ":"
                                + min + ":" + sec;
                    }
                    // A null or empty update time is set unformatted, so the view shows empty
                    // text.
                    holder.totInvest.setText(updateTime);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return view;
        }
    }

    /**
     * Wraps the given list without copying it; the adapter's getView only handles WinTotInvest
     * items in it.
     */
    public InvestmentsAdapter createAdapter(Context context, LinkedList list) {
        return new InvestmentsAdapter(context, list);
    }


    /**
     * Entry point for one streamed update. It copies the win values and then the place values by
     * the configured field names, replaces the highlight and drop-flag state, and then posts
     * updateWinUI to uiHandler. configure must have run first.
     */
    public void onWinPlaUpdate(final int pos, final String itemName, ItemUpdate item) {
        List<String> dataList = new ArrayList<>();
        // Win name i fills winValues slot i. A win field-name array longer than 34 would index
        // past the array and throw before the UI step is posted.
        for (int i = 0; i < winFieldNames.length; i++) {
            final String value = item.getValue(winFieldNames[i]);
            dataList.add(value);
            winValues[i] = value;
        }

        // Place values use their own 0-based slots, so win name i and place name i both describe
        // the row at index i.
        for (int i = 0; i < plaFieldNames.length; i++) {
            final String value = item.getValue(plaFieldNames[i]);
            dataList.add(value);
            plaValues[i] = value;
        }

        // Parsing runs in a fixed order inside one try. A non-numeric Win_HF throws before any
        // flag is reset, so the win flags, the place highlight and the place flags all keep their
        // previous values. A bad Pla_HF leaves only the place flags stale. Either way the
        // exception is logged and updateWinUI is still posted.
        try { // Set highlight index and drop flags
            String winHighlight = item.getValue("Win_HF");
            String winDrop20 = item.getValue("WinDrop20");
            String winDrop50 = item.getValue("WinDrop50");

            String plaHighlight = item.getValue("Pla_HF");
            String plaDrop20 = item.getValue("PlaDrop20");
            String plaDrop50 = item.getValue("PlaDrop50");

            // A null or empty highlight becomes 0, which no row matches. For example, "3"
            // highlights the row at index 2.
            winHighlightIndex = (winHighlight == null || "".equals(winHighlight)) ? 0 : Integer.parseInt(winHighlight);

            // The flags are cleared before being re-read, so a missing field or "---" in this
            // update removes the previous update's styling instead of keeping it.
            winDrop20Flags = null;
            winDrop50Flags = null;
            // "---" means no flags. Any other string is used character by character, and its
            // length is not checked against the runner count.
            if (winDrop20 != null && !"---".equals(winDrop20)) {
                winDrop20Flags = winDrop20.toCharArray();
            }

            if (winDrop50 != null && !"---".equals(winDrop50)) {
                winDrop50Flags = winDrop50.toCharArray();
            }

            // Place parsing mirrors the win steps and runs only if Win_HF parsed without an
            // exception.
            plaHighlightIndex = (plaHighlight == null || "".equals(plaHighlight)) ? 0 : Integer.parseInt(plaHighlight);

            plaDrop20Flags = null;
            plaDrop50Flags = null;

            if (plaDrop20 != null && !"---".equals(plaDrop20)) {
                plaDrop20Flags = plaDrop20.toCharArray();
            }

            if (plaDrop50 != null && !"---".equals(plaDrop50)) {
                plaDrop50Flags = plaDrop50.toCharArray();
            }
        } catch (Exception e) {
            Logger2.log(logTag, "exception win = " + e.toString());
        }


        // The UI work is posted rather than run here, so the view calls happen on uiHandler's
        // thread. The Runnable logs any exception from updateWinUI instead of letting it reach the
        // Looper.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                try {
                    updateWinUI();
                } catch (Exception e) {
                    Logger2.log(getLogTag(InvestmentsWinPresenter.this), "exception runnable win onUpdate = " + e.toString());
                }
            }
        };
        uiHandler.post(runnable);
    }

    /**
     * Copies Rank1 to Rank14 into the object, storing an absent field as an empty string. Unlike
     * totals and diffs, it ignores isExtended, so ranks above 14 are never set by this method, and
     * the adapter shows only ranks 1 to 8.
     */
    public void updateRanks(WinTotInvest object, ItemUpdate item){
        // Despite its name, this local is only the empty-string fallback for absent fields, not a
        // time.
        String updateTime = "";

        object.setRank1(     item.getValue("Rank1")     == null ? updateTime : item.getValue("Rank1"));
        object.setRank2(     item.getValue("Rank2")     == null ? updateTime : item.getValue("Rank2"));
        object.setRank3(     item.getValue("Rank3")     == null ? updateTime : item.getValue("Rank3"));

        object.setRank4(     item.getValue("Rank4")     == null ? updateTime : item.getValue("Rank4"));
        object.setRank5(     item.getValue("Rank5")     == null ? updateTime : item.getValue("Rank5"));
        object.setRank6(     item.getValue("Rank6")     == null ? updateTime : item.getValue("Rank6"));

        object.setRank7(     item.getValue("Rank7")     == null ? updateTime : item.getValue("Rank7"));
        object.setRank8(     item.getValue("Rank8")     == null ? updateTime : item.getValue("Rank8"));
        object.setRank9(     item.getValue("Rank9")     == null ? updateTime : item.getValue("Rank9"));

        object.setRank10(     item.getValue("Rank10")     == null ? updateTime : item.getValue("Rank10"));
        object.setRank11(     item.getValue("Rank11")     == null ? updateTime : item.getValue("Rank11"));
        object.setRank12(     item.getValue("Rank12")     == null ? updateTime : item.getValue("Rank12"));

        object.setRank13(     item.getValue("Rank13")     == null ? updateTime : item.getValue("Rank13"));
        object.setRank14(     item.getValue("Rank14")     == null ? updateTime : item.getValue("Rank14"));
    }


    /**
     * Copies TotInvest1 to TotInvest14, and TotInvest15 to TotInvest34 when isExtended is true,
     * storing absent fields as "". When isExtended is false, totals 15 to 34 keep whatever the
     * object already held.
     */
    public void updateTotInvests(WinTotInvest object, ItemUpdate item){

        String updateTime = "";

        object.setTot_invest1(     item.getValue("TotInvest1")     == null ? updateTime : item.getValue("TotInvest1"));
        object.setTot_invest2(     item.getValue("TotInvest2")     == null ? updateTime : item.getValue("TotInvest2"));
        object.setTot_invest3(     item.getValue("TotInvest3")     == null ? updateTime : item.getValue("TotInvest3"));

        object.setTot_invest4(     item.getValue("TotInvest4")     == null ? updateTime : item.getValue("TotInvest4"));
        object.setTot_invest5(     item.getValue("TotInvest5")     == null ? updateTime : item.getValue("TotInvest5"));
        object.setTot_invest6(     item.getValue("TotInvest6")     == null ? updateTime : item.getValue("TotInvest6"));

        object.setTot_invest7(     item.getValue("TotInvest7")     == null ? updateTime : item.getValue("TotInvest7"));
        object.setTot_invest8(     item.getValue("TotInvest8")     == null ? updateTime : item.getValue("TotInvest8"));
        object.setTot_invest9(     item.getValue("TotInvest9")     == null ? updateTime : item.getValue("TotInvest9"));

        object.setTot_invest10(     item.getValue("TotInvest10")     == null ? updateTime : item.getValue("TotInvest10"));
        object.setTot_invest11(     item.getValue("TotInvest11")     == null ? updateTime : item.getValue("TotInvest11"));
        object.setTot_invest12(     item.getValue("TotInvest12")     == null ? updateTime : item.getValue("TotInvest12"));

        object.setTot_invest13(     item.getValue("TotInvest13")     == null ? updateTime : item.getValue("TotInvest13"));
        object.setTot_invest14(     item.getValue("TotInvest14")     == null ? updateTime : item.getValue("TotInvest14"));

        if(isExtended){
            object.setTot_invest15(     item.getValue("TotInvest15")     == null ? updateTime : item.getValue("TotInvest15"));
            object.setTot_invest16(     item.getValue("TotInvest16")     == null ? updateTime : item.getValue("TotInvest16"));
            object.setTot_invest17(     item.getValue("TotInvest17")     == null ? updateTime : item.getValue("TotInvest17"));

            object.setTot_invest18(     item.getValue("TotInvest18")     == null ? updateTime : item.getValue("TotInvest18"));
            object.setTot_invest19(     item.getValue("TotInvest19")     == null ? updateTime : item.getValue("TotInvest19"));
            object.setTot_invest20(     item.getValue("TotInvest20")     == null ? updateTime : item.getValue("TotInvest20"));

            object.setTot_invest21(     item.getValue("TotInvest21")     == null ? updateTime : item.getValue("TotInvest21"));
            object.setTot_invest22(     item.getValue("TotInvest22")     == null ? updateTime : item.getValue("TotInvest22"));
            object.setTot_invest23(     item.getValue("TotInvest23")     == null ? updateTime : item.getValue("TotInvest23"));

            object.setTot_invest24(     item.getValue("TotInvest24")     == null ? updateTime : item.getValue("TotInvest24"));
            object.setTot_invest25(     item.getValue("TotInvest25")     == null ? updateTime : item.getValue("TotInvest25"));
            object.setTot_invest26(     item.getValue("TotInvest26")     == null ? updateTime : item.getValue("TotInvest26"));

            object.setTot_invest27(     item.getValue("TotInvest27")     == null ? updateTime : item.getValue("TotInvest27"));
            object.setTot_invest28(     item.getValue("TotInvest28")     == null ? updateTime : item.getValue("TotInvest28"));
            object.setTot_invest29(     item.getValue("TotInvest29")     == null ? updateTime : item.getValue("TotInvest29"));

            object.setTot_invest30(     item.getValue("TotInvest30")     == null ? updateTime : item.getValue("TotInvest30"));
            object.setTot_invest31(     item.getValue("TotInvest31")     == null ? updateTime : item.getValue("TotInvest31"));
            object.setTot_invest32(     item.getValue("TotInvest32")     == null ? updateTime : item.getValue("TotInvest32"));

            object.setTot_invest33(     item.getValue("TotInvest33")     == null ? updateTime : item.getValue("TotInvest33"));
            object.setTot_invest34(     item.getValue("TotInvest34")     == null ? updateTime : item.getValue("TotInvest34"));
        }
    }

    /**
     * Copies UpdateTime, then Diff and Percent for runners 1 to 14, and for runners 15 to 34 when
     * isExtended is true, storing absent fields as "". setDiffBackground returns before colouring
     * when a diff is empty, so an absent diff leaves its rank cell without a background.
     */
    public void updateDiffs(WinTotInvest object, ItemUpdate item){
        String updateTime = "";

        // getView formats this time for display, and buildRowData copies it into every row.
        object.setUpdate_time( item.getValue("UpdateTime") == null ? updateTime : item.getValue("UpdateTime"));

        object.setDiff1(             item.getValue("Diff1")     == null ? updateTime : item.getValue("Diff1"));
        object.setDiff2(             item.getValue("Diff2")     == null ? updateTime : item.getValue("Diff2"));
        object.setDiff3(             item.getValue("Diff3")     == null ? updateTime : item.getValue("Diff3"));

        object.setDiff4(             item.getValue("Diff4")     == null ? updateTime : item.getValue("Diff4"));
        object.setDiff5(             item.getValue("Diff5")     == null ? updateTime : item.getValue("Diff5"));
        object.setDiff6(             item.getValue("Diff6")     == null ? updateTime : item.getValue("Diff6"));

        object.setDiff7(             item.getValue("Diff7")     == null ? updateTime : item.getValue("Diff7"));
        object.setDiff8(             item.getValue("Diff8")     == null ? updateTime : item.getValue("Diff8"));
        object.setDiff9(             item.getValue("Diff9")     == null ? updateTime : item.getValue("Diff9"));

        object.setDiff10(             item.getValue("Diff10")     == null ? updateTime : item.getValue("Diff10"));
        object.setDiff11(             item.getValue("Diff11")     == null ? updateTime : item.getValue("Diff11"));
        object.setDiff12(             item.getValue("Diff12")     == null ? updateTime : item.getValue("Diff12"));

        object.setDiff13(             item.getValue("Diff13")     == null ? updateTime : item.getValue("Diff13"));
        object.setDiff14(             item.getValue("Diff14")     == null ? updateTime : item.getValue("Diff14"));

        object.setPercent1(             item.getValue("Percent1")     == null ? updateTime : item.getValue("Percent1"));
        object.setPercent2(             item.getValue("Percent2")     == null ? updateTime : item.getValue("Percent2"));
        object.setPercent3(             item.getValue("Percent3")     == null ? updateTime : item.getValue("Percent3"));

        object.setPercent4(             item.getValue("Percent4")     == null ? updateTime : item.getValue("Percent4"));
        object.setPercent5(             item.getValue("Percent5")     == null ? updateTime : item.getValue("Percent5"));
        object.setPercent6(             item.getValue("Percent6")     == null ? updateTime : item.getValue("Percent6"));

        object.setPercent7(             item.getValue("Percent7")     == null ? updateTime : item.getValue("Percent7"));
        object.setPercent8(             item.getValue("Percent8")     == null ? updateTime : item.getValue("Percent8"));
        object.setPercent9(             item.getValue("Percent9")     == null ? updateTime : item.getValue("Percent9"));

        object.setPercent10(             item.getValue("Percent10")     == null ? updateTime : item.getValue("Percent10"));
        object.setPercent11(             item.getValue("Percent11")     == null ? updateTime : item.getValue("Percent11"));
        object.setPercent12(             item.getValue("Percent12")     == null ? updateTime : item.getValue("Percent12"));

        object.setPercent13(             item.getValue("Percent13")     == null ? updateTime : item.getValue("Percent13"));
        object.setPercent14(             item.getValue("Percent14")     == null ? updateTime : item.getValue("Percent14"));

        if(isExtended){
            object.setDiff15(             item.getValue("Diff15")     == null ? updateTime : item.getValue("Diff15"));
            object.setDiff16(             item.getValue("Diff16")     == null ? updateTime : item.getValue("Diff16"));
            object.setDiff17(             item.getValue("Diff17")     == null ? updateTime : item.getValue("Diff17"));

            object.setDiff18(             item.getValue("Diff18")     == null ? updateTime : item.getValue("Diff18"));
            object.setDiff19(             item.getValue("Diff19")     == null ? updateTime : item.getValue("Diff19"));
            object.setDiff20(             item.getValue("Diff20")     == null ? updateTime : item.getValue("Diff20"));

            object.setDiff21(             item.getValue("Diff21")     == null ? updateTime : item.getValue("Diff21"));
            object.setDiff22(             item.getValue("Diff22")     == null ? updateTime : item.getValue("Diff22"));
            object.setDiff23(             item.getValue("Diff23")     == null ? updateTime : item.getValue("Diff23"));

            object.setDiff24(             item.getValue("Diff24")     == null ? updateTime : item.getValue("Diff24"));
            object.setDiff25(             item.getValue("Diff25")     == null ? updateTime : item.getValue("Diff25"));
            object.setDiff26(             item.getValue("Diff26")     == null ? updateTime : item.getValue("Diff26"));

            object.setDiff27(             item.getValue("Diff27")     == null ? updateTime : item.getValue("Diff27"));
            object.setDiff28(             item.getValue("Diff28")     == null ? updateTime : item.getValue("Diff28"));
            object.setDiff29(             item.getValue("Diff29")     == null ? updateTime : item.getValue("Diff29"));

            object.setDiff30(             item.getValue("Diff30")     == null ? updateTime : item.getValue("Diff30"));
            object.setDiff31(             item.getValue("Diff31")     == null ? updateTime : item.getValue("Diff31"));
            object.setDiff32(             item.getValue("Diff32")     == null ? updateTime : item.getValue("Diff32"));

            object.setDiff33(             item.getValue("Diff33")     == null ? updateTime : item.getValue("Diff33"));
            object.setDiff34(             item.getValue("Diff34")     == null ? updateTime : item.getValue("Diff34"));

            object.setPercent15(             item.getValue("Percent15")     == null ? updateTime : item.getValue("Percent15"));
            object.setPercent16(             item.getValue("Percent16")     == null ? updateTime : item.getValue("Percent16"));
            object.setPercent17(             item.getValue("Percent17")     == null ? updateTime : item.getValue("Percent17"));

            object.setPercent18(             item.getValue("Percent18")     == null ? updateTime : item.getValue("Percent18"));
            object.setPercent19(             item.getValue("Percent19")     == null ? updateTime : item.getValue("Percent19"));
            object.setPercent20(             item.getValue("Percent20")     == null ? updateTime : item.getValue("Percent20"));

            object.setPercent21(             item.getValue("Percent21")     == null ? updateTime : item.getValue("Percent21"));
            object.setPercent22(             item.getValue("Percent22")     == null ? updateTime : item.getValue("Percent22"));
            object.setPercent23(             item.getValue("Percent23")     == null ? updateTime : item.getValue("Percent23"));

            object.setPercent24(             item.getValue("Percent24")     == null ? updateTime : item.getValue("Percent24"));
            object.setPercent25(             item.getValue("Percent25")     == null ? updateTime : item.getValue("Percent25"));
            object.setPercent26(             item.getValue("Percent26")     == null ? updateTime : item.getValue("Percent26"));

            object.setPercent27(             item.getValue("Percent27")     == null ? updateTime : item.getValue("Percent27"));
            object.setPercent28(             item.getValue("Percent28")     == null ? updateTime : item.getValue("Percent28"));
            object.setPercent29(             item.getValue("Percent29")     == null ? updateTime : item.getValue("Percent29"));

            object.setPercent30(             item.getValue("Percent30")     == null ? updateTime : item.getValue("Percent30"));
            object.setPercent31(             item.getValue("Percent31")     == null ? updateTime : item.getValue("Percent31"));
            object.setPercent32(             item.getValue("Percent32")     == null ? updateTime : item.getValue("Percent32"));

            object.setPercent33(             item.getValue("Percent33")     == null ? updateTime : item.getValue("Percent33"));
            object.setPercent34(             item.getValue("Percent34")     == null ? updateTime : item.getValue("Percent34"));
        }
    }


    /**
     * Maps a 0-based runner position to that runner's total; for example, key 4 returns
     * getTot_invest5. A null object gives "" whatever empty holds, while a key outside 0 to 33,
     * including a negative one, returns empty.
     */
    public final String getTotInvestAt(int key, String empty, WinTotInvest object) {
        if(object == null){
            return "";
        }
        switch (key) {
            case 0:
                return object.getTot_invest1();
            case 1:
                return object.getTot_invest2();
            case 2:
                return object.getTot_invest3();
            case 3:
                return object.getTot_invest4();
            case 4:
                return object.getTot_invest5();
            case 5:
                return object.getTot_invest6();
            case 6:
                return object.getTot_invest7();
            case 7:
                return object.getTot_invest8();
            case 8:
                return object.getTot_invest9();
            case 9:
                return object.getTot_invest10();
            case 10:
                return object.getTot_invest11();
            case 11:
                return object.getTot_invest12();
            case 12:
                return object.getTot_invest13();
            case 13:
                return object.getTot_invest14();
            case 14:
                return object.getTot_invest15();
            case 15:
                return object.getTot_invest16();
            case 16:
                return object.getTot_invest17();
            case 17:
                return object.getTot_invest18();
            case 18:
                return object.getTot_invest19();
            case 19:
                return object.getTot_invest20();
            case 20:
                return object.getTot_invest21();
            case 21:
                return object.getTot_invest22();
            case 22:
                return object.getTot_invest23();
            case 23:
                return object.getTot_invest24();
            case 24:
                return object.getTot_invest25();
            case 25:
                return object.getTot_invest26();
            case 26:
                return object.getTot_invest27();
            case 27:
                return object.getTot_invest28();
            case 28:
                return object.getTot_invest29();
            case 29:
                return object.getTot_invest30();
            case 30:
                return object.getTot_invest31();
            case 31:
                return object.getTot_invest32();
            case 32:
                return object.getTot_invest33();
            case 33:
                return object.getTot_invest34();
            default:
                return empty;
        }
    }

    /**
     * These static accessors let the anonymous Runnables read presenter state. They throw
     * NullPointerException if given a null presenter.
     */
    public static String getLogTag(final InvestmentsWinPresenter investmentsWinPresenter) {
        return investmentsWinPresenter.logTag;
    }

    public static int getNormalBgRes(final InvestmentsWinPresenter investmentsWinPresenter) {
        return investmentsWinPresenter.normalBgRes;
    }

    public static int getAlternateBgRes(final InvestmentsWinPresenter investmentsWinPresenter) {
        return investmentsWinPresenter.alternateBgRes;
    }

    /**
     * Static wrapper that forwards to setDiffBackground on the given presenter.
     */
    public static void applyDiffBackground(final InvestmentsWinPresenter investmentsWinPresenter, TextView tv,
                                           WinTotInvest object, String rankStr) {
        investmentsWinPresenter.setDiffBackground(tv, object, rankStr);
    }

    /**
     * Writes the selected value set into rowViews and marks each row whose non-empty text changes.
     * It then schedules a second pass that restyles every row from the highlight and drop flags.
     * That pass keeps the flag arrays captured here, and onWinPlaUpdate assigns new arrays rather
     * than changing these, so the pass uses this call's flags even if another update arrives
     * first.
     */
    public void updateWinUI() {
        // Until the owner fills rowViews, nothing is drawn and no restyle is scheduled.
        if (rowViews.size() < 1) {
            return;
        }
        final String[] finalValues;
        final int finalHighlightIndex;

        final char[] finalDrop20Flags;
        final char[] finalDrop50Flags;

        // The win or place choice is read when this method runs, not when the update arrived, so a
        // selection change before the post runs shows the other set.
        if (InvestmentsPorTraitActivity.isWinSelected) {
            finalValues = winValues;
            finalHighlightIndex = winHighlightIndex;
            finalDrop20Flags = winDrop20Flags;
            finalDrop50Flags = winDrop50Flags;
        } else {
            finalValues = plaValues;
            finalHighlightIndex = plaHighlightIndex;
            finalDrop20Flags = plaDrop20Flags;
            finalDrop50Flags = plaDrop50Flags;
        }

        // Reading finalValues[i] needs i below 34. A larger runnerCount with more than 34 row
        // views throws here, the Runnable in onWinPlaUpdate logs it, and the delayed restyle is
        // never scheduled.
        for (int i = 0; i < MangoPROApplication.dataCache.runnerCount; i++) {
                if(i < rowViews.size()){
                // Empty current text counts as the first fill and is not marked, so only a change
                // from one shown value to another gets the change background. A null new value
                // counts as a change.
                if (!"".equals(rowViews.get(i).getText().toString()) &&
                        !rowViews.get(i).getText().toString().equals(finalValues[i])) {
                    // mark a changed value
                    rowViews.get(i).setBackgroundResource(2131099809);
                }
                // A null value sets empty text.
                rowViews.get(i).setText(finalValues[i]);
                ValueFormatter.getInstance().apply("", finalValues[i], rowViews.get(i));
            }
        }

        // Runs after the change marks above have been on screen. It first resets each row to black
        // text on normalBgRes, which also removes the change mark, and then applies at most one
        // style.
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < MangoPROApplication.dataCache.runnerCount; i++) {
                    // Each row has its own catch. A flag character that is not a digit, or a flag
                    // string shorter than i+1, throws; the error is logged and only that row keeps
                    // the black-on-normal reset, and the loop goes on.
                    try {
                        if (i < rowViews.size()) {
                            TextView tv = rowViews.get(i);
                            tv.setTextColor(Color.BLACK);
                            tv.setBackgroundResource(getNormalBgRes(InvestmentsWinPresenter.this));

                            // Styles are tried in order: the highlighted runner comes before a 50
                            // flag, which comes before a 20 flag. For example, highlight 3 and 50
                            // flags "0010" both point at the row at index 2, which turns red. A
                            // flag counts only when its character is '1'. Rows with no style get
                            // alternateBgRes when i is even and otherwise keep normalBgRes.
                            if (finalHighlightIndex == i + 1) {
                                tv.setBackgroundColor(Color.RED);
                                tv.setTextColor(Color.WHITE);
                            } else if (finalDrop50Flags != null &&
                                    Integer.parseInt(String.valueOf(finalDrop50Flags[i])) == 1) {
                                tv.setBackgroundResource(2131099814);
                                tv.setTextColor(Color.WHITE);
                            } else if (finalDrop20Flags != null &&
                                    Integer.parseInt(String.valueOf(finalDrop20Flags[i])) == 1) {
                                tv.setBackgroundResource(2131099815);
                                tv.setTextColor(Color.WHITE);
                            } else {
                                if (i % 2 == 0) {
                                    tv.setBackgroundResource(getAlternateBgRes(InvestmentsWinPresenter.this));
                                }
                            }
                        }
                    } catch (Exception e) {
                        Logger2.log(getLogTag(InvestmentsWinPresenter.this),
                                "exception updateWinUI=" + e.toString());
                    }
                }
            }
        };

        // The restyle is handed to AsyncExecutor.postDelayed with uiHandler and 600, so it runs
        // after this method has returned.
        AsyncExecutor.getInstance().postDelayed(runnable, uiHandler, 600);
    }


    /**
     * Chooses the field-name sets and isExtended from BaseFrameActivity.isOverseasMeeting(): false
     * gives the non-overseas sets with isExtended false, and true gives the overseas sets with
     * isExtended true. It also stores the two background ids. Nothing else here writes these
     * fields, so call it before the first onWinPlaUpdate and again if the meeting type changes.
     */
    public void configure(int normalBgRes, int alternateBgRes) {
        if (!BaseFrameActivity.isOverseasMeeting()) {
            winFieldNames = FieldNames.WIN_FIELD_NAMES;
            plaFieldNames = FieldNames.PLA_FIELD_NAMES;
            bottomFieldNames = BottomKeys.BOTTOM_KEYS_INTL;
            isExtended = false;
        } else {
            winFieldNames = FieldNames.WIN_FIELD_NAMES_OVERSEAS;
            plaFieldNames = FieldNames.PLA_FIELD_NAMES_OVERSEAS;
            bottomFieldNames = BottomKeys.BOTTOM_KEYS_OVERSEAS;
            isExtended = true;
        }

        this.normalBgRes = normalBgRes;
        this.alternateBgRes = alternateBgRes;
    }


    // Shows each runner's total investment in its text view
    public void refreshTotInvestViews(WinTotInvest object) {
        // The loop runs over the views, not the runners, so every view is rewritten. A null object
        // clears all of them to "".
        for (int i = 0; i < totInvestViews.size(); i++) {
            String value = getTotInvestAt(i, "", object);
            totInvestViews.get(i).setText(value);
        }
    }


    /**
     * Puts a rank's runner number into tv and colours tv by that runner's diff. "None", null or ""
     * clears the text and leaves the background alone. A rank that is not an integer throws
     * NumberFormatException to the caller, because the parse sits outside the try. A rank outside
     * 1 to 34 shows its text but sets no background.
     */
    public final void setDiffBackground(TextView tv, WinTotInvest object, String rankStr){
        String diff = "";
        if("None".equals(rankStr)|| rankStr == null || "".equals(rankStr)){
            tv.setText("");
            return;
        }
        tv.setText(rankStr);

        // Rank k reads getDiffk; for example, "7" shows 7 and uses getDiff7.
        switch(Integer.parseInt(rankStr)){
            case 1:
                diff = object.getDiff1();
                break;
            case 2:
                diff = object.getDiff2();
                break;
            case 3:
                diff = object.getDiff3();
                break;
            case 4:
                diff = object.getDiff4();
                break;
            case 5:
                diff = object.getDiff5();
                break;
            case 6:
                diff = object.getDiff6();
                break;
            case 7:
                diff = object.getDiff7();
                break;
            case 8:
                diff = object.getDiff8();
                break;
            case 9:
                diff = object.getDiff9();
                break;
            case 10:
                diff = object.getDiff10();
                break;
            case 11:
                diff = object.getDiff11();
                break;
            case 12:
                diff = object.getDiff12();
                break;
            case 13:
                diff = object.getDiff13();
                break;
            case 14:
                diff = object.getDiff14();
                break;
            case 15:
                diff = object.getDiff15();
                break;
            case 16:
                diff = object.getDiff16();
                break;
            case 17:
                diff = object.getDiff17();
                break;
            case 18:
                diff = object.getDiff18();
                break;
            case 19:
                diff = object.getDiff19();
                break;
            case 20:
                diff = object.getDiff20();
                break;
            case 21:
                diff = object.getDiff21();
                break;
            case 22:
                diff = object.getDiff22();
                break;
            case 23:
                diff = object.getDiff23();
                break;
            case 24:
                diff = object.getDiff24();
                break;
            case 25:
                diff = object.getDiff25();
                break;
            case 26:
                diff = object.getDiff26();
                break;
            case 27:
                diff = object.getDiff27();
                break;
            case 28:
                diff = object.getDiff28();
                break;
            case 29:
                diff = object.getDiff29();
                break;
            case 30:
                diff = object.getDiff30();
                break;
            case 31:
                diff = object.getDiff31();
                break;
            case 32:
                diff = object.getDiff32();
                break;
            case 33:
                diff = object.getDiff33();
                break;
            case 34:
                diff = object.getDiff34();
                break;
            default:
                diff = "";
        }

        // An empty or null diff returns before any background is set, so the cell keeps its
        // current background, which getView has just cleared.
        try {
            if (diff == null || "".equals(diff)) {
                return;
            }

            // the last character of the diff is not part of the number
            int get_number = Integer.parseInt(diff.substring(0, diff.length() - 1));

            // The bands are tested from the top, so each number gets the first one it reaches:
            // 1000 and above, 200 to 999, 100 to 199, 50 to 99, and everything lower, including
            // negative numbers. For example, "250" followed by one trailing character parses to
            // 250 and gets the second band.
            if (get_number >= 1000) {
                tv.setBackgroundResource(2131099858);
            } else if (get_number >= 200) {
                tv.setBackgroundResource(2131099816);
            } else if (get_number >= 100) {
                tv.setBackgroundResource(2131099826);
            } else if (get_number >= 50) {
                tv.setBackgroundResource(2131099815);
            } else {
                tv.setBackgroundResource(2131099664);
            }
        } catch (Exception ex) {
            // A diff whose remainder is not an integer, or a one-character diff that leaves an
            // empty string to parse, gets the same background as the lowest band.
            tv.setBackgroundResource(2131099664);
        }
    }
}
