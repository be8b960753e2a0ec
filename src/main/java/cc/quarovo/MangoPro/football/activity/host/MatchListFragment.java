/*
 * Backs one tab page of the match list with a plain ListView. reload copies the host activity's
 * filtered rows into MatchEntry objects, keeping each in entries by lsKey and in shown in filter
 * order. The adapter draws only from shown, so refreshList can redraw edits to entries in place
 * without rebuilding either list.
 */
package cc.quarovo.MangoPro.football.activity.host;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import unnamed.MatchEntry;

/**
 * One page of the match list of the older tree: the selected day's matches that are not finished
 * (fragment_type 0) or finished (1), built from the screen's match rows. entries maps each match's
 * key to its entry; the streamed updates change the entries and call refreshList to redraw them.
 * A tap opens the match details.
 */
public class MatchListFragment extends Fragment {
    /** Istatus values of a finished match: cancelled, cut and full time. */
    public static final List FINISHED = java.util.Arrays.asList("2", "5", "9");

    /**
     * Insertion-ordered. A duplicate lsKey replaces the earlier map entry, but shown still keeps
     * both rows.
     */
    public Map entries = new LinkedHashMap();
    /**
     * The adapter's backing list; a position indexes into it directly.
     */
    public List shown = new ArrayList();
    public BaseAdapter adapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ListView listView = new ListView(inflater.getContext());
        adapter = new BaseAdapter() {
            @Override
            public int getCount() {
                return shown.size();
            }

            @Override
            public Object getItem(int position) {
                return shown.get(position);
            }

            @Override
            public long getItemId(int position) {
                return position;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // Reuses a recycled TextView row and makes a new one otherwise.
                TextView row = convertView instanceof TextView ? (TextView) convertView : new TextView(parent.getContext());
                // Converts 8 dp to pixels, so a density of 2.0 gives 16 px on each side.
                int padding = (int) (8 * parent.getResources().getDisplayMetrics().density);
                row.setPadding(padding, padding, padding, padding);
                MatchEntry entry = (MatchEntry) shown.get(position);
                row.setText(entry.rowId + " " + entry.detailValue2 + " " + entry.hostGoal + " : " + entry.guestGoal
                        + " " + entry.detailValue3 + "  " + entry.statusText);
                return row;
            }
        };
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ((MatchEventActivity) getActivity()).openMatchDetails((MatchEntry) shown.get(position));
            }
        });
        // Must run after the adapter is assigned, because reload returns early while adapter is
        // null.
        reload();
        return listView;
    }

    /** Rebuilds the entries from the screen's rows of the selected day. */
    public void reload() {
        MatchEventActivity activity = (MatchEventActivity) getActivity();
        // With no activity, no adapter or no selected day, the lists are left exactly as they
        // were.
        if (activity == null || adapter == null || activity.selectedMatchDay == null) {
            return;
        }
        // Missing arguments, or any type other than 1, give the not-finished page.
        boolean finished = getArguments() != null && getArguments().getInt("fragment_type") == 1;
        entries.clear();
        shown.clear();
        // Iterates over a copy of the filtered keys, so later changes to that list don't affect
        // this loop.
        for (Object key : new ArrayList(activity.filterMatches())) {
            String[] row = (String[]) activity.getMatchMap().get(key);
            // Keeps a row only when its status's membership in FINISHED matches this page. For
            // example, status "9" on the finished page gives true == true, so the row is kept.
            // Each row needs at least 22 fields, or the indexing below throws.
            if (row == null || FINISHED.contains(row[15]) != finished) {
                continue;
            }
            MatchEntry entry = new MatchEntry(activity);
            entry.lsKey = row[0];
            entry.rowId = row[1];
            entry.matchDayCode = row[2];
            entry.detailValue0 = row[2];
            entry.detailValue1 = row[1];
            entry.detailValue2 = row[4];
            entry.detailValue3 = row[5];
            entry.detailValue4 = row[3];
            entry.detailValue5 = toInt(row[8]);
            entry.detailValue6 = row[14];
            entry.detailValue7 = row[0];
            entry.status = row[15];
            entry.detailValue9 = toInt(row[9]);
            entry.detailValue10 = toInt(row[10]);
            entry.detailValue11 = row[11];
            entry.hostGoal = row[12];
            entry.guestGoal = row[13];
            entry.timeOfGame = row[19];
            entry.statusText = row[21];
            entry.hostHalfTimeGoal = row[16];
            entry.guestHalfTimeGoal = row[17];
            entry.totalCorner = row[18];
            entry.detailValue19 = row[20];
            entry.guestHalfTimeFlag = row[17];
            entries.put(entry.lsKey, entry);
            shown.add(entry);
        }
        // Redraws even when no row matched, so an emptied page shows as empty.
        refreshList();
    }

    public void refreshList() {
        // Before onCreateView there is no adapter, and the call does nothing.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Turns any text that doesn't parse, including null, into 0. For example, "12" gives 12 and
     * "-" gives 0.
     */
    public static int toInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 0;
        }
    }
}
