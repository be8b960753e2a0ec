/*
 * Shows past draw results as a scrolling list and opens a detail screen for a tapped row. Each
 * resume calls loadHistory, which requests the results URL and, when the code is "0", posts
 * renderResults through taskRunner and the handler. renderResults stores the list in results and
 * attaches a new ResultAdapter, or shows the retry button when the bean is null or the list is
 * empty. Rows reuse a RowHolder kept in the view tag and are filled by bindRow. onItemClick maps
 * the tapped row back to its result, hands it to Mk6ResultHistoryItemActivity through a static
 * field, and forwards there.
 */
package cc.quarovo.MangoPro.marksix.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.Mark6InfoBean;
import cc.quarovo.MangoPro.Http.bean.dto.Mk6Result;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6ResultHistoryGroupActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.EventLogger;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.ResourceIdTable;
import unnamed.AsyncExecutor;

public class Mk6ResultHistoryActivity extends Mk6BaseActivity
        implements AdapterView.OnItemClickListener {
    public final String TAG = "Mk6ResultHistoryActivity";

    public ListView resultList ;
    public Button retryButton;
    /**
     * The same list the adapter displays. onItemClick indexes into it using the row's view id.
     */
    public List results = new ArrayList();

    public class RowHolder{
        public TextView dateText;
        public ImageView ball1Image, ball2Image, ball3Image, ball4Image, ball5Image, ball6Image, ball7Image;
    }

    public class ResultAdapter extends BaseAdapter{
        public List items ;
        public LayoutInflater inflater ;

        public ResultAdapter(Context context, List items){
            this.inflater = LayoutInflater.from(context) ;
            this.items = items ;
        }

        @Override
        public int getCount() {
            return items.size();
        }
        @Override
        public Object getItem(int position) {
            return items.get(position);
        }
        @Override
        public long getItemId(int position) {
            return position ;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view;
            RowHolder holder;

            // A row is inflated and its views looked up only when there is no recycled view; a
            // recycled row takes its holder back from the tag.
            if (convertView == null) { //Row holder
                holder = new RowHolder();
                view = inflater.inflate(2131493233, null);

                holder.ball1Image = view.findViewById(2131297375);
                holder.ball2Image = view.findViewById(2131297376);
                holder.ball3Image = view.findViewById(2131297377);
                holder.ball4Image = view.findViewById(2131297378);
                holder.ball5Image = view.findViewById(2131297379);
                holder.ball6Image = view.findViewById(2131297380);
                holder.ball7Image = view.findViewById(2131297381);
                holder.dateText = view.findViewById(2131298381);

                view.setTag(holder);
            }else{
                view = convertView; //use old view
                holder = (RowHolder) view.getTag();
            }

            if (holder != null){
                renderRow(Mk6ResultHistoryActivity.this, holder, (Mk6Result) items.get(position));
            }

            // the row id is the position in the result list, read back in onItemClick
            view.setId(position);
            return view;
        }
    }

    /**
     * Static bridge that lets the adapter's getView reach the activity's bindRow.
     */
    private static void renderRow(Mk6ResultHistoryActivity Outer, RowHolder holder, Mk6Result historyResult) {
        Outer.bindRow(holder, historyResult);
    }

    public final void bindRow(RowHolder holder, Mk6Result historyResult) {
        // Rows with a missing holder or result keep whatever the recycled view last showed.
        if (holder == null || historyResult == null)
            return;

        String year = historyResult.getDrawIdYear();
        String drawNo = historyResult.getDrawIdDrawNo();
        String date = historyResult.getDrawDate();
        String cWeekDay = historyResult.getcWeekDay();

        // The row label is year and draw number joined by "/", then a space, the formatted date,
        // and the weekday in parentheses.
        holder.dateText.setText(new StringBuilder().append(year).append("/").append(drawNo).append(" ")
                .append(formatDate(date)).append("(")
                .append(cWeekDay).append(")").toString());

        ResourceIdTable resTable = ResourceIdTable.getInstance();
        holder.ball1Image.setImageResource(resTable.getResourceId(historyResult.getFirstDrawnNo()));
        holder.ball2Image.setImageResource(resTable.getResourceId(historyResult.getSecondDrawnNo()));
        holder.ball3Image.setImageResource(resTable.getResourceId(historyResult.getThirdDrawnNo()));
        holder.ball4Image.setImageResource(resTable.getResourceId(historyResult.getFourthDrawnNo()));
        holder.ball5Image.setImageResource(resTable.getResourceId(historyResult.getFifthDrawnNo()));
        holder.ball6Image.setImageResource(resTable.getResourceId(historyResult.getSixthDrawnNo()));
        holder.ball7Image.setImageResource(resTable.getResourceId(historyResult.getExtraDrawnNo()));
    }

    @Override
    public ActivitySwitcher createNavigator() {
        return Mk6ResultHistoryGroupActivity.obtainSharedGroup();
    }

    @Override
    public void onBackPressed() {
        exitToNavigation(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(2131493235);

        resultList = findViewById(2131297557);

        retryButton = findViewById(2131296458);

        // Empty 10-pixel header and footer views pad the list. Because of the header, the position
        // that ListView reports is one greater than the adapter index.
        TextView ghostView = createInfoTextView();
        ghostView.setHeight(10);
        ghostView.setText("");
        resultList.addHeaderView(ghostView);

        ghostView = createInfoTextView();
        ghostView.setHeight(10);
        ghostView.setText("");
        resultList.addFooterView(ghostView);

        resultList.setScrollbarFadingEnabled(true);
        resultList.setOnItemClickListener(this);

        setupBackButton(this);
        setupShareButton();
    }

    @Override
    public void onResume() {
        super.onResume();

        EventLogger.logMk6Results(this);

        Mk6BaseActivity.headerTitle = tabTitles[1];
        refreshTitle();

        loadHistory();
    }

    public final void loadHistory() {
        if (session.lockedScreen == true) {
            return;
        }

        // Always requests the true variant of the results URL, whereas Mk6InfoActivity passes its
        // fromCache field.
        final String url = HorseApi.getInstance().getResultsUrl(true);
        new HttpXmlInfoLoader(this).requestWithDialog(url, true, new ApiClient.ResponseCallback<Mark6InfoBean>() {
            @Override
            public void onResult(ApiClient.ApiResponse response, final Mark6InfoBean bean) {
                Logger2.log(TAG, "onResponse: " + response + ", " + bean);
                if (!Mk6ResultHistoryActivity.this.resumed)
                    return;

                if (!"0".equals(response.getCode())) {
                    if (response.getMessage() != null) {
                        showError(Mk6ResultHistoryActivity.this, response.getMessage());
                    }
                } else {

                    // There is no null check on bean here; renderResults handles a null bean by
                    // showing the retry button.
                    Runnable r = new Runnable() {
                        @Override
                        public void run() {
                            renderBeanAsync(Mk6ResultHistoryActivity.this, bean);
                        }
                    };

                    getExecutor(Mk6ResultHistoryActivity.this).post(r, getHandler(Mk6ResultHistoryActivity.this));
                }
            }
        });
    }

    public final void renderResults(Mark6InfoBean bean) {
        if (bean != null) {
            if ((bean.getMk6Result() == null)
                    || (bean.getMk6Result().size() <= 0)) {
                retryButton.setVisibility(View.VISIBLE);
                return;
            }

            // The list is replaced only for a non-empty response, so a failed refresh keeps the
            // previous list for onItemClick.
            results = bean.getMk6Result();

            ResultAdapter adapter = new ResultAdapter(Mk6ResultHistoryActivity.this, bean.getMk6Result());

            retryButton.setVisibility(View.GONE);
            resultList.setAdapter(adapter);
        } else {
            retryButton.setVisibility(View.VISIBLE);
        }
    }


    /* -- Get set -- */
    private static Handler getHandler(Mk6ResultHistoryActivity Outer) {
        return Outer.handler;
    }

    private static AsyncExecutor getExecutor(Mk6ResultHistoryActivity Outer) {
        return Outer.taskRunner;
    }

    private static void renderBeanAsync(Mk6ResultHistoryActivity Outer, Mark6InfoBean bean) {
        Outer.renderResults(bean);
    }

    private static void showError(Mk6ResultHistoryActivity Outer, String message) {
        Outer.showErrorDialog(message);
    }

    @Override
    public void onItemClick(AdapterView adapterView, View view,
                            int position, long l) {
        // The view id set in getView is the adapter index. With one header, tapping the first
        // result gives position 1 but id 0, which is the correct index into results.
        int selectedIndex = view.getId();

        if (results != null && results.size() > 0) {
            // Negative ids are skipped, so no lookup is made for them.
            if (selectedIndex >= 0) {
                Mk6Result result = (Mk6Result) results.get(selectedIndex);

                EventLogger.logMk6ResultsDetails(Mk6ResultHistoryActivity.this);

                Intent intent = new Intent(Mk6ResultHistoryActivity.this, Mk6ResultHistoryItemActivity.class);
                // The chosen result is passed through a static field, set before forwarding so the
                // detail activity can read it.
                Mk6ResultHistoryItemActivity.drawResult = result;
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NO_USER_ACTION);
                forwardActivity(Mk6ResultHistoryItemActivity.class, intent);
            }
        }
    }
}
