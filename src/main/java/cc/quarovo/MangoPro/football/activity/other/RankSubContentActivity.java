/*
 * Shows one tournament's ranking table for a football section: team standings when rowId is 0,
 * otherwise a top-scorer list. readIntentExtras, called from onHostRefresh, copies the pending
 * intent's extras into the fields. onResume then calls requestRankDetails, which builds its URL
 * from rowId and titleName, so those fields must be set before the activity resumes. populateRanks
 * turns the response into RankRow objects in rows, the same list the adapter wraps. Tapping a team
 * row opens RaceProcessContentActivity, and both the home button and back go through openTarget.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Intent;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.FootballRankDetailsBean;
import cc.quarovo.MangoPro.Http.bean.dto.MiscRankDetails;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.football.activity.group.MatchEventGroupHost;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;
import cc.quarovo.MangoPro.football.activity.host.MatchEventDetailsActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.EmptyListAdapter;
import unnamed.EventLogger;
import unnamed.FootballUtils;
import unnamed.HorseApi;
import unnamed.FootballBaseActivity;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.RankListAdapter;
import unnamed.RankRow;
import unnamed.RankSelection;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class RankSubContentActivity extends FootballBaseActivity {

    /**
     * Static and so shared by every instance: the team or player name to mark in the list, taken
     * from the title suffix in readIntentExtras and cleared in onPause so a mark lasts for one
     * visit.
     */
    public static String highlightedName;
    public final String logTag2 = "RankSubContentActivity";
    public ListView listView;
    public TextView dateText;
    public RankListAdapter adapter;
    /**
     * Backing list of RankRow objects for adapter; it is mutated in place, so clearing and
     * refilling it changes what the adapter shows.
     */
    public List rows;
    public int rowId;
    public String titleName;
    /**
     * Opaque string array received in the "handler" extra and passed unchanged to whichever
     * activity is opened next.
     */
    public String[] handlers;
    public String lsKey;
    /**
     * Text for the home button, also used by openTarget to choose where to go; it is only replaced
     * when the incoming intent carries a new value.
     */
    public String goButtonValue;
    public Boolean isOtherEnter;

    public final String[] rankHeaders = { "名次", "球隊", "場次", "分數", "上季"};
    public final String[] playerHeaders = { "排名", "球員", "球隊",   "入球數",""};

    /**
     * Empties rows before a refill so a repeated response does not append a second copy of the
     * table.
     */
    private void clearRows(){
        if(!rows.isEmpty()){
            rows.clear();
        }
    }

    @Override
    public ActivitySwitcher getActivitySwitcher() {
        Intent intent;
        // "tab_key" is set to true by this class's own row click whenever lsKey exists, so the
        // next screen stays in the event group instead of the other group.
        if ((intent = getIntent()) != null) {
            boolean key = intent.getBooleanExtra("tab_key", false);
            if (key)
                return MatchEventGroupHost.obtainGroup();
        }
        return MatchOtherGroupHost.obtainGroup();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131492954);

        homeButton = (Button) findViewById(R.id.new_header_left_button);
        titleText = (TextView) findViewById(R.id.tabTitle);
        listView =findViewById(R.id.list);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int pos,
                                    long arg3) {
                // Position 0 is the column-header row that populateRanks adds first, so it has no
                // data to open.
                if(pos==0){
                    return;
                }
                // Rows in the rowId 1 list never open anything; only the team table (rowId 0)
                // leads to fixtures.
                if(rowId==1){
                    return;
                }
                RankRow holder = (RankRow) listView.getItemAtPosition(pos);
                if(holder!=null){
                    // Rows whose fixtureExist is "0" do nothing when tapped.
                    if("0".equals(holder.fixtureExist)){
                        return;
                    }
                    Intent intent = getPendingIntent();
                    if(lsKey!=null){
                        intent.putExtra("ls_key", lsKey);
                        intent.putExtra("tab_key", true);
                    }
                    intent.putExtra("TITLE_NAME", holder.nameText.getText());
                    // Joins the current title and home button label with "_", for example "A" and
                    // "B" give "A_B".
                    intent.putExtra("GO_BUTTON_VALUE", titleText.getText() + "_" + homeButton.getText());
                    intent.putExtra("handler", handlers);
                    intent.putExtra("IS_OTHER_ENTER", isOtherEnter);
                    openActivityWithGoButton(cc.quarovo.MangoPro.football.activity.other.RaceProcessContentActivity.class, intent);
                }
            }
        });
        // Kept hidden until populateRanks has data to show; the adapter is only attached there
        // too.
        listView.setVisibility(View.INVISIBLE);
        dateText = findViewById(R.id.dateText);

        rows = new ArrayList();
        // The adapter is created here but attached in populateRanks, while an empty response
        // attaches EmptyListAdapter instead.
        adapter = new RankListAdapter(LayoutInflater.from(RankSubContentActivity.this), rows, getResources());

    }

    @Override
    public void onStart() {
        super.onStart();
        homeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openTarget();
            }
        });
    }

    /**
     * When the label differs from that string resource and the team table is shown, returns to
     * MatchEventDetailsActivity in group 0, passing the label as the "ROW_ID" string. This only
     * happens if handlers has more than 12 entries; otherwise the tap does nothing. In every other
     * case it brings RankActivity to the front with the numeric rowId.
     */
    private void openTarget(){
        if (!goButtonValue.trim().equals(getString(2131951930)) && rowId == 0) {
            if (handlers != null && handlers.length > 12) {
                Intent intent = new Intent();
                intent.putExtra("ROW_ID", goButtonValue);
                intent.putExtra("ls_key", lsKey);
                intent.putExtra("handler", handlers);
                setShouldRequest(true);
                openActivityInGroup(0, cc.quarovo.MangoPro.football.activity.group.MatchEventGroupHost.obtainGroup(), MatchEventDetailsActivity.class, intent);
            }
        } else {
            Intent intent = new Intent();
            intent.putExtra("ROW_ID", rowId);
            intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
            openActivityWithTitle(cc.quarovo.MangoPro.football.activity.other.RankActivity.class, intent);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        requestRankDetails();

        // Logs a different analytics event for the team table (rowId 0) than for the scorer list.
        if(rowId==0){
            EventLogger.logFbMoreRankingsTournament(this, titleName);
        }else{
            EventLogger.logFbMoreTopScorerTournament(this, titleName);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        highlightedName = null;
    }

    @Override
    public void onHostRefresh() {
        readIntentExtras();
    }

    public final void readIntentExtras() {
        // Any exception inside the try shows an error dialog, but handlers is still read
        // afterwards.
        Intent intent = getPendingIntent();
        if (intent != null) {
            setShouldRequest(true);
            try{
                String tmp = intent.getStringExtra("GO_BUTTON_VALUE");
                if(tmp!=null){
                    goButtonValue = tmp;
                }
                isOtherEnter = intent.getBooleanExtra("IS_OTHER_ENTER",false);
                lsKey = intent.getStringExtra("ls_key");

                // Without lsKey the whole label is shown; with one, setLastFourDigits formats it
                // into the button.
                if(lsKey==null){
                    homeButton.setText(goButtonValue);
                }else{
                    setLastFourDigits(goButtonValue, homeButton);
                }
                titleText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, getIntResource(2131951935));
                // The row id is stored both here and in RankSelection.currentRowId, which other
                // code can read.
                rowId = RankSelection.currentRowId = intent.getIntExtra("ROW_ID", 0);
                titleName = intent.getStringExtra("TITLE_NAME");

                // A title of the form "name_highlight" also names the row to highlight
                String[] names = titleName.split("_");
                // For example a title "X_Y" becomes the shown title "X" and marks the row named
                // "Y".
                if(names.length>1){
                    titleName = names[0];
                    highlightedName = names[1];

                }
                titleText.setText(titleName);
                // Stretches the title to fill the header to the right of the home button.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleText.getLayoutParams();
                params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
                params.addRule(RelativeLayout.RIGHT_OF, R.id.new_header_left_button);
                titleText.setLayoutParams(params);
            }catch(Exception e){
                showErrorDialog(getString(2131951698));
            }
            handlers = intent.getStringArrayExtra("handler");
        }
    }

    /**
     * Returns no request; this screen loads its data through requestRankDetails instead.
     */
    @Override
    public ResultCode buildRequest() {
        return null;
    }

    @Override
    public void onResponse(RecallInfoRequest.ResultData resultData) {
    }

    /**
     * Used when the server reports success but sends no rows; the divider is hidden because the
     * placeholder is not a real list.
     */
    private void setEmptyAdapter() {
        listView.setDividerHeight(0);
        listView.setAdapter(new EmptyListAdapter(LayoutInflater.from(RankSubContentActivity.this)));
    }

    public final void requestRankDetails() {
        // No request is made while the app's screen lock flag is set, so the list keeps its
        // previous contents.
        if(appState.lockedScreen){
            return;
        }
        String url = HorseApi.getInstance().getRankDetailsUrl(rowId, titleName);
        new HttpXmlInfoLoader(this)
                .requestWithDialog(url, true,
                        new ApiClient.ResponseCallback<FootballRankDetailsBean>() {

                            @Override
                            public void onResult(ApiClient.ApiResponse response,
                                                 FootballRankDetailsBean resp) {
                                // The loading dialog is dismissed before the foreground check so
                                // it never stays up when the activity is in the background.
                                dismissLoading();
                                Logger2.log(logTag2, "onResponse: " + response + ", " + resp);

                                if (!isForeground)
                                    return;

                                // Code "0" means success: rows are shown if there is at least one
                                // entry, else the empty view; any other code shows the server
                                // message if there is one.
                                if ("0".equals(response.getCode())) {
                                    if (resp != null && resp.getMiscRankDetails() != null
                                            && resp.getMiscRankDetails().size() >= 1) {
                                        populateRanks(resp.getMiscRankDetails());
                                    } else {
                                        setEmptyAdapter();
                                    }
                                } else {
                                    if (response.getMessage() != null) {
                                        showErrorDialog(response.getMessage());
                                    }
                                }
                            }
                        });
    }

    private void populateRanks(List r) {
        clearRows();
        listView.setVisibility(View.VISIBLE);
        // headers is chosen once, on the first entry, and used only for the header row.
        String[] headers=null;
        int i=0;
        for(MiscRankDetails rank: (List<MiscRankDetails>) r){
            if(i==0){
                // first pass: show the update date and add the column header row
                String date = FootballUtils.reverseDateParts(rank.getCupdatedate());
                dateText.setVisibility(View.VISIBLE);
                dateText.setText(date);
                // i is 0 here, so this is the same test as rowId == 0: team columns for standings,
                // player columns otherwise.
                if(rowId==i){
                    headers=rankHeaders;
                }else{
                    headers=playerHeaders;
                }
                RankRow holder = new RankRow();
                holder.rankText = new TextView(this);
                holder.rankText.setText(headers[0]);
                holder.nameText = new TextView(this);
                holder.nameText.setText(headers[1]);
                // The name view's tag holds whether this row matches highlightedName; the header
                // row is never marked.
                holder.nameText.setTag(false);
                holder.matchesText = new TextView(this);
                holder.matchesText.setText(headers[2]);
                holder.pointsText = new TextView(this);
                holder.pointsText.setText(headers[3]);
                holder.lastSeasonText = new TextView(this);
                holder.lastSeasonText.setText(headers[4]);
                rows.add(holder);
            }

            RankRow holder = new RankRow();
            holder.rankText = new TextView(this);
            holder.rankText.setText(rank.getIrank());
            holder.nameText = new TextView(this);
            holder.matchesText = new TextView(this);
            holder.pointsText = new TextView(this);
            holder.lastSeasonText = new TextView(this);
            if(rowId==0){
                holder.nameText.setText(rank.getCteam());
                if(highlightedName!=null && rank.getCteam().equals(highlightedName))
                    holder.nameText.setTag(true);
                else
                    holder.nameText.setTag(false);
                holder.matchesText.setText(rank.getIeventcnt());
                holder.pointsText.setText(rank.getIscore());
                // Last season is shown as "seq(rec)" when the record number is positive, for
                // example "3(2)", else "--(--)".
                if(Integer.parseInt(rank.getIrecNo())>0){
                    holder.lastSeasonText.setText(rank.getIseqNo()+"("+rank.getIrecNo()+")");
                }else{
                    holder.lastSeasonText.setText("--(--)");
                }
                // fixtureExist is copied only for team rows, which are the only rows the click
                // handler opens.
                holder.fixtureExist = rank.getFixtureExist();
            }else{
                // Scorer rows reuse the same views in the playerHeaders order: player, team,
                // goals, then last season.
                holder.nameText.setText(rank.getCplayer());
                if(highlightedName!=null && rank.getCplayer().equals(highlightedName))
                    holder.nameText.setTag(true);
                else
                    holder.nameText.setTag(false);
                holder.matchesText.setText(rank.getCteam());
                holder.pointsText.setText(rank.getIgoal());
                holder.lastSeasonText.setText(rank.getIrecNo());
                if(Integer.parseInt(rank.getIrecNo())>0){
                    holder.lastSeasonText.setText(rank.getIseqNo()+"("+rank.getIrecNo()+")");
                }else{
                    holder.lastSeasonText.setText("--(--)");
                }
            }
            rows.add(holder);
            i++;
        }
        // A visible divider is restored here because setEmptyAdapter sets it to 0.
        listView.setDividerHeight(1);
        listView.setAdapter(adapter);
    }

    @Override
    public void onBackPressed() {
        // Back takes the same route as the home button instead of the default back handling.
        openTarget();
    }
}
