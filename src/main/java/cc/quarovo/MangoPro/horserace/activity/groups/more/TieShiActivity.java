/*
 * Shows a selectable list of horse-racing tip entries and opens the detail screen for the one
 * tapped. Each resume logs a view event and calls requestRaces, whose callback refills the shared
 * races list with two fixed entries (raceNo "-1" and "-2") ahead of the server's entries and binds
 * it to a RaceListAdapter. The adapter sets each row view's id to its parsed race number. The
 * click listener then reads that id into the static selectedRaceId and copies the row text into
 * dataCache.tipsTitle before forwarding to TieShi_ItemActivity, which reads both values.
 */
package cc.quarovo.MangoPro.horserace.activity.groups.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.HorseTieShiBean;
import cc.quarovo.MangoPro.Http.bean.dto.TipsAllRaces;
import cc.quarovo.MangoPro.MangoPROApplication;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.groups.MoreGroup;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppLifecycle;
import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.BaseFrameActivity;
import unnamed.EmptyListAdapter;
import unnamed.EventLogger;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;

public class TieShiActivity extends BaseFrameActivity {

    /**
     * Tag passed to Logger2 when the race response is logged.
     */
    public final String tag5 = "TieShiActivity";

    /**
     * Static so TieShi_ItemActivity can read the last tapped row's race number: a race number for
     * a race row, -1 for the banker entry or -2 for the all-races entry.
     */
    public static int selectedRaceId;

    public ListView listView;

    /**
     * Backing list of TipsAllRaces rows; RaceListAdapter holds this same instance, so clearing it
     * in the response callback also empties the rows the adapter serves.
     */
    public List races = new ArrayList();

    // 賽事編號(由1開始)對應的名稱
    public String[] raceNames =
            {"一場","二場","三場","四場","五場","六場",
                    "七場","八場","九場","十場","十一場","十二場",
                    "十三場","十四場","十五場","十六場","十七場","十八場"};

    @Override
    public unnamed.ActivitySwitcher createNavigator() {
        return MoreGroup.getCachedHelper();
    }

    /**
     * Does nothing here; the list is fetched from onResume instead.
     */
    @Override
    public void onFirstLoad(boolean v) {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.more_tieshi);

        // Any failure while wiring the views is printed and swallowed, which can leave the list
        // without its click listener.
        try{
            bindHeaderViews();
            final TextView pageTitleTextView=findViewById(R.id.ContentHeaderTextView);
            pageTitleTextView.setText(getResources().getString(R.string.TieShi));

            listView = findViewById(R.id.ListView);
            listView.setScrollbarFadingEnabled(true);
            listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                @Override
                public void onItemClick(AdapterView<?> parent, View rowView, int position, long id) {
                    // Rows served by the placeholder adapter are not TipsAllRaces, so taps on them
                    // do nothing.
                    if(!(listView.getItemAtPosition(position) instanceof TipsAllRaces)){ return; }

                    // The visible row text becomes the detail screen's title and also decides
                    // which request that screen sends, so it must be stored before forwarding.
                    MangoPROApplication.dataCache.tipsTitle =
                            ((TextView) rowView.findViewById(R.id.TextView)).getText().toString();
                    // The row id was set to the parsed race number in getView, e.g. 3 for the
                    // third race or -1 for the banker entry.
                    selectedRaceId = rowView.getId();
                    // The banker entry is recognised by comparing the shown text to the banker
                    // title string, not by its id.
                    if(getString(R.string.hr_title_tips_banker).equals(MangoPROApplication.dataCache.tipsTitle)) {
                        EventLogger.logHrMoreTipsBanker(TieShiActivity.this);
                    }else{
                        EventLogger.logHrMoreTipsWithRace(TieShiActivity.this, selectedRaceId);
                    }

                    Intent itemIntent = new Intent(TieShiActivity.this, TieShi_ItemActivity.class);
                    // With CLEAR_TOP, an existing detail activity in the task is reused and the
                    // activities above it are closed, instead of a second copy being stacked.
                    itemIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                    forwardActivity(TieShi_ItemActivity.class, itemIntent);
                }
            });
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        checkOnResume = false;

        super.onResume();
        EventLogger.logHrMoreTips(this);

        // Races are fetched again on every resume, so coming back from the detail screen reloads
        // the list.
        requestRaces();
    }

    /**
     * request race data From server
     */
    public final void requestRaces(){
        // While AppLifecycle reports loading, the call is dropped rather than queued; the next
        // resume tries again.
        if(AppLifecycle.getInstance().isLoading()){
            return;
        }

        String url = HorseApi.getInstance().getTipsUrl(2);

        HttpXmlInfoLoader httpXmlInfoLoader = new HttpXmlInfoLoader(this);
        httpXmlInfoLoader.requestWithDialog(url, true, new ApiClient.ResponseCallback<HorseTieShiBean>(){

            @Override
            public void onResult(ApiClient.ApiResponse r, HorseTieShiBean bean ) {
                try{
                    Logger2.debug(tag5, "onResponse: "+r+", "+bean );

                    // The dialog is dismissed before the resumed check, so it closes even if the
                    // user has already left the screen.
                    dismissLoading();

                    // Results that arrive after the activity is no longer resumed are discarded
                    // without touching the list.
                    if (resumed){
                        if ("0".equals(r.getCode())) {
                            // The list is cleared only on code "0", so an error response keeps the
                            // previous rows on screen.
                            races.clear();
                            // A missing or empty server list shows the placeholder instead of a
                            // list holding only the two fixed entries.
                            if (bean!=null && bean.getTipsAllRace() != null && bean.getTipsAllRace().size() >= 1) {
                                loadRaces(bean.getTipsAllRace());
                            } else {
                                showPlaceholder();
                            }
                        } else if (r.getMessage() != null){
                            // A failing code that comes with no message is ignored silently.
                            showMessage(r.getMessage());
                        }
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void showPlaceholder() {
        listView.setAdapter(new EmptyListAdapter(LayoutInflater.from(this)));
    }

    /**
     * The parameter races shadows the field: this.races receives the rows and races is the server
     * data. Example: server race numbers "00", "1", "2" give the rows banker, all races, 一場, 二場.
     */
    private void loadRaces(List races) {
        try {
            TipsAllRaces tipsAllRaces_banker = new TipsAllRaces();
            tipsAllRaces_banker.setRaceNo("-1");
            tipsAllRaces_banker.setDescription(getResources().getString(R.string.hr_title_tips_banker));
            this.races.add(tipsAllRaces_banker);

            TipsAllRaces tipsAllRaces_allrace = new TipsAllRaces();
            tipsAllRaces_allrace.setRaceNo("-2");
            tipsAllRaces_allrace.setDescription(getResources().getString(R.string.hr_title_tips_all_race));
            this.races.add(tipsAllRaces_allrace);

            for(int i=0; i<races.size(); i++){
                TipsAllRaces item = (TipsAllRaces)races.get(i);
                //去掉race no=00的項目
                if(item == null || !"00".equals(item.getRaceNo())) {
                    // Only "00" entries are dropped; null items pass the check and are added as
                    // well.
                    this.races.add(item);
                }
            }

            // A new adapter is created on every load, over the same list instance.
            RaceListAdapter adapter = new RaceListAdapter(this, this.races);
            listView.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Each row shows a race name looked up from raceNames, or the entry's description when the
     * race number is negative.
     */
    public class RaceListAdapter extends BaseAdapter {
        public LayoutInflater inflater;
        public List items;

        public RaceListAdapter(Context context, List items) {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object getItem(int position) {
            return this.items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView textView;

            if (convertView == null) {
                convertView = inflater.inflate(R.layout.more_tieshi_listitem, null);
                textView = convertView.findViewById(R.id.TextView);
                // The TextView is cached as the row tag so that recycled rows skip findViewById.
                convertView.setTag(textView);
            } else {
                textView = (TextView)convertView.getTag();
            }

            try{
                // A row whose race number is empty keeps the text and id left over from its
                // recycled view.
                if(items !=null && !TextUtils.isEmpty(((TipsAllRaces)items.get(position)).getRaceNo())) {
                    int raceNo = Integer.parseInt(((TipsAllRaces) items.get(position)).getRaceNo());
                    // Example: "3" parses to 3 and shows raceNames[2], 三場; "-2" takes the
                    // description branch.
                    if (raceNo >= 0){
                        textView.setText(raceNames[raceNo -1]);  // 場次由1開始, 陣列下標需減1
                    }else{
                        textView.setText(((TipsAllRaces)items.get(position)).getDescription());	// 如果传的值是-1和-2的话，就是描述信息（banker、allrace）
                    }
                    // The id set here is the value onItemClick reads back as selectedRaceId.
                    convertView.setId(raceNo);
                }
            }catch(Exception e){
                // A non-numeric race number, or one that indexes outside raceNames (0 or above
                // 18), is printed here and the row is returned without new text.
                e.printStackTrace();
            }
            return convertView;
        }
    }

}
