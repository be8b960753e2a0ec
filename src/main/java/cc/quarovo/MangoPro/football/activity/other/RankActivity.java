/*
 * Lists league names for either rankings or top scorers, chosen by the ROW_ID extra, and opens
 * RankSubContentActivity for the tapped name. onResume calls loadRankData, which fetches the list
 * for rowId through HttpXmlInfoLoader and, while the activity is in the foreground, passes it to
 * showRankList to fill rankRows for RankAdapter. buildRequest returns null and onResponse does
 * nothing, so the list is filled by loadRankData instead.
 */
package cc.quarovo.MangoPro.football.activity.other;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.FootballRankBean;
import cc.quarovo.MangoPro.Http.bean.dto.MiscRankDetailsMenu;
import cc.quarovo.MangoPro.football.activity.group.MatchOtherGroupHost;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.EventLogger;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.NavigationHost;
import unnamed.RecallInfoRequest;
import unnamed.ResultCode;

public class RankActivity
extends NavigationHost {
    public RankAdapter rankAdapter;
    public List rankRows;
    /**
     * 0 selects rankings and any other value top scorers for the log event and button label; also
     * passed to getRankUrl as the type and to the detail screen as ROW_ID.
     */
    public int rowId = 0;

    private void clearRankRows() {
        if (!this.rankRows.isEmpty()) {
            this.rankRows.clear();
        }
    }

    /**
     * Each MiscRankDetailsMenu becomes a RankItem holding only the league alias in a detached
     * TextView. rank stays 0, so getItemId is 0 for every row, and teamName stays null.
     */
    private void showRankList(List rankBeans) {
        this.clearRankRows();
        this.listView.setVisibility(View.VISIBLE);
        for (MiscRankDetailsMenu rankBean : (List<MiscRankDetailsMenu>) rankBeans) {
            RankItem item = new RankItem();
            item.rank = 0;
            item.nameView = new TextView(this);
            item.nameView.setText((CharSequence)rankBean.getCleaguealias());
            this.rankRows.add(item);
        }
        this.rankAdapter.notifyDataSetChanged();
    }

    @Override
    public void initFromIntent() {
        super.initFromIntent();
        Intent intent = this.getStartIntent();
        // ROW_ID defaults to 0, which gives the rankings event and label.
        this.rowId = intent.getIntExtra("ROW_ID", 0);
        Logger2.log("TAG", "Rank : " + this.rowId);
        if (this.rowId == 0) {
            EventLogger.logFbMoreRankings(this);
            this.setGoButtonText(this.getString(2131951930));
        } else {
            EventLogger.logFbMoreTopScorer(this);
            this.setGoButtonText(this.getString(2131951915));
        }
    }

    /**
     * Does nothing while appState.lockedScreen is set. The list is hidden for the request, and
     * only showRankList makes it visible again, so an empty or failed reply leaves it hidden.
     */
    public final void loadRankData() {
        if (this.appState.lockedScreen) {
            return;
        }
        this.listView.setVisibility(View.INVISIBLE);
        HorseApi api = HorseApi.getInstance();
        int type = this.rowId;
        String url2 = api.getRankUrl(type);
        new HttpXmlInfoLoader(this).requestWithDialog(url2, true, new ApiClient.ResponseCallback<FootballRankBean>(){

            @Override
            public void onResult(ApiClient.ApiResponse response, FootballRankBean model) {
                Logger2.log(RankActivity.this.getLogTag(), "onResponse: " + response + ", " + model);
                RankActivity.this.dismissLoading();
                // A reply that arrives after the activity has left the foreground only dismisses
                // the loading view.
                if (RankActivity.this.isForeground) {
                    if ("0".equals(response.getCode())) {
                        // A null model, a null list and an empty list all count as empty.
                        if (model == null || model.getMiscRankDetailsMenu() == null || model.getMiscRankDetailsMenu().size() < 1) {
                            RankActivity.this.showEmptyView();
                        } else {
                            RankActivity.this.showRankList(model.getMiscRankDetailsMenu());
                        }
                    } else if (response.getMessage() != null) {
                        RankActivity.this.showMessage(response.getMessage());
                    }
                }
            }
        });
    }

    @Override
    public ActivitySwitcher getActivitySwitcher() {
        return MatchOtherGroupHost.obtainGroup();
    }

    @Override
    public ResultCode buildRequest() {
        return null;
    }

    @Override
    public void onResponse(RecallInfoRequest.ResultData resultData) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setGoButtonText(this.getString(2131951930));
        this.rankRows = new ArrayList();
        this.rankAdapter = new RankAdapter(LayoutInflater.from(this), this.rankRows);
        this.listView.setAdapter(this.rankAdapter);
        this.listView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                if (position != -1) {
                    Object object = RankActivity.this.listView.getItemAtPosition(position);
                    if (object instanceof RankItem) {
                        RankItem item = (RankItem)object;
                        Intent intent = new Intent();
                        intent.putExtra("ROW_ID", RankActivity.this.rowId);
                        intent.putExtra("TITLE_NAME", item.nameView.getText());
                        intent.putExtra("IS_OTHER_ENTER", true);
                        RankActivity.this.openActivityWithIntent(RankSubContentActivity.class, intent);
                    }
                }
            }

        });
    }

    /**
     * Reloads each time the activity resumes, so the list is fetched again after returning from
     * the detail screen.
     */
    @Override
    public void onResume() {
        super.onResume();
        this.loadRankData();
    }

    /**
     * Serves both as the data row in rankRows and as the view holder cached in a row view's tag.
     */
    public class RankItem {
        public int rank;
        public String teamName;
        public TextView nameView;
    }

    public class RankAdapter
    extends BaseAdapter {
        public LayoutInflater inflater;
        public List items;

        public RankAdapter(LayoutInflater inflater, List items) {
            this.inflater = inflater;
            this.items = items;
        }

        public int getCount() {
            return this.items.size();
        }

        /**
         * Positions at or beyond the end give null here and -1 from getItemId instead of throwing.
         */
        public Object getItem(int position) {
            if (position < this.items.size()) {
                return this.items.get(position);
            }
            return null;
        }

        public long getItemId(int position) {
            if (position < this.items.size()) {
                return ((RankItem)this.items.get(position)).rank;
            }
            return -1L;
        }

        /**
         * Inflates a row layout once, caching a RankItem holder in its tag that recycled views
         * reuse. The text is copied from the data item's detached TextView into the holder's real
         * one, and the black text colour is set only at inflation.
         */
        public View getView(int position, View convertView, ViewGroup parent) {
            RankItem holder;
            if (convertView == null) {
                convertView = this.inflater.inflate(2131492974, null);
                holder = new RankItem();
                holder.nameView = convertView.findViewById(2131297662);
                holder.nameView.setTextColor(Color.BLACK);
                convertView.setTag((Object)holder);
            } else {
                holder = (RankItem)convertView.getTag();
            }
            RankItem item = (RankItem)this.items.get(position);
            holder.rank = item.rank;
            holder.nameView.setText(item.nameView.getText());
            holder.teamName = item.teamName;
            return convertView;
        }
    }
}
