/*
 * Top-ten list screen of the Mark Six tabs. Each onResume sets the title, clears the message
 * button and requests a Mark6ToptenBean through HttpXmlInfoLoader. The callback acts only while
 * the screen is still resumed: a "0" response code posts showTopten to the UI thread through the
 * inherited task runner and handler, and other codes raise an error dialog. showTopten either
 * shows the empty view or fills the ListView with a header, inflated once, and a ToptenAdapter
 * over the bean's entries. Back leaves the whole tab set through exitToNavigation.
 */
package cc.quarovo.MangoPro.marksix.Activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cc.quarovo.MangoPro.Http.bean.Mark6ToptenBean;
import cc.quarovo.MangoPro.Http.bean.dto.Mk6Topten;
import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.marksix.Group.Activity.Mk6ToptenGroupActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActivitySwitcher;
import unnamed.ApiClient;
import unnamed.EventLogger;
import unnamed.HorseApi;
import unnamed.HttpXmlInfoLoader;
import unnamed.Logger2;
import unnamed.AsyncExecutor;

public class Mk6ToptenActivity extends Mk6BaseActivity
{

    public final String TAG = "Mk6DoubleEntryActivity";
    public LinearLayout emptyView;
    public Button messageButton;

    public int selectedIndex = 0;

    public List<Mk6Topten> toptenList = new ArrayList<Mk6Topten>();
    public ListView listView;
    public View headerView;

    /**
     * Static accessors let the anonymous callback and runnable in loadTopten reach inherited and
     * own members through an explicit instance.
     */
    public static Handler getHandler(Mk6ToptenActivity activity)
    {
        return activity.handler;
    }

    public static AsyncExecutor getPoster(Mk6ToptenActivity activity)
    {
        return activity.taskRunner;
    }

    public static List<Mk6Topten> getToptenList(Mk6ToptenActivity activity)
    {
        return activity.toptenList;
    }

    public static void applyBean(Mk6ToptenActivity activity, Mark6ToptenBean bean)
    {
        activity.showTopten(bean);
    }

    public static void showError(Mk6ToptenActivity activity, String msg)
    {
        activity.showErrorDialog(msg);
    }

    /**
     * Hands the shared top-ten group to the base class as this screen's navigator.
     */
    @Override
    public ActivitySwitcher createNavigator()
    {
        return Mk6ToptenGroupActivity.obtainSharedGroup();
    }

    /**
     * Back leaves the whole tab set for the navigation screen rather than finishing only this
     * screen.
     */
    @Override
    public void onBackPressed()
    {
        exitToNavigation(this);
        return;
    }


    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.mk6_topten);
        emptyView = findViewById(R.id.emptyView);
        messageButton = findViewById(R.id.messageButton);
        listView = findViewById(R.id.listView);

        TextView TV = createInfoTextView();
        TV = createInfoTextView();
        // The view serves as a blank footer 10 pixels tall, a spacer under the last row.
        TV.setHeight(10);
        TV.setText("");
        listView.addFooterView(TV);
        listView.setScrollbarFadingEnabled(true);

        setupBackButton(this);

        setupShareButton();


    }

    @Override
    public void onResume()
    {
        // Because loadTopten is called here, the list is reloaded each time the screen returns to
        // the foreground.
        super.onResume();
        EventLogger.logMk6LuckyOcb(this);

        headerTitle = tabTitles[4];
        refreshTitle();


        // Cleared before loading so that an old empty-list message does not linger; showTopten
        // sets it again if the new result is empty.
        messageButton.setText("");

        loadTopten();
    }


    public final void loadTopten()
    {
        // Nothing is requested while the session's screen is locked.
        if (session.lockedScreen) return;

        String requestStr = HorseApi.getInstance().getMk6ToptenRequest();
        HttpXmlInfoLoader ldr = new HttpXmlInfoLoader(this);
        ApiClient.ResponseCallback<Mark6ToptenBean> callback =
                new ApiClient.ResponseCallback<Mark6ToptenBean>()
                {
                    @Override
                    public void onResult(final ApiClient.ApiResponse resp, final Mark6ToptenBean bean)
                    {
                        Logger2.debug(TAG, "onResponse: " + resp + ", " + bean);

                        // Responses that arrive after the screen has paused are dropped, so no
                        // view is touched while it is in the background.
                        if (resumed)
                        {
                            if ("0".equals(resp.getCode()))
                            {
                                // use post to run in UI thread
                                Runnable r = new Runnable()
                                {
                                    @Override
                                    public void run()
                                    {
                                        applyBean(Mk6ToptenActivity.this, bean);
                                    }
                                };
                                // The callback thread is not assumed to be the UI thread, so the
                                // view update is posted through the handler.
                                getPoster(Mk6ToptenActivity.this).post(r, getHandler(Mk6ToptenActivity.this));
                            }
                            else
                            {
                                // A failing code that comes with a null message is ignored
                                // silently.
                                if (resp.getMessage() != null)
                                {
                                    showError(Mk6ToptenActivity.this, resp.getMessage());
                                }
                            }
                        }


                    }
                };
        ldr.requestWithDialog(requestStr, true, callback);

    }

    /**
     * A null bean, a null list or zero entries shows the message text and the empty view and hides
     * the list.
     */
    public final void showTopten(Mark6ToptenBean bean)
    {
        if (bean == null || bean.getMk6Topten() == null
                || bean.getMk6Topten().size() < 1)
        {
            messageButton.setText(getString(R.string.hometitlemsg));
            emptyView.setVisibility(View.VISIBLE);
            listView.setVisibility(View.GONE);

            return;
        }

        toptenList = bean.getMk6Topten();
        if (toptenList != null && toptenList.size() > 0)
        {

            // The header is inflated and attached only on the first successful load, and later
            // loads reuse it; adding it again would stack a second header above the rows.
            if (headerView == null)
            {
                headerView = LayoutInflater.from(this)
                        .inflate(R.layout.mk6_topten_header, null);
                listView.addHeaderView(headerView);
            }

            TextView headerTV = headerView.findViewById(R.id.topten_upToDate);
            headerTV.setTextColor(0xFF6B7278);
            headerTV.setText("十大幸運投注處中頭獎 " + bean.getUpToDate());


            // With no entries the adapter gets an empty list, so only the header and
            // footer are shown.
            if (toptenList.size() >= 1)
            {
                toptenList = toptenList.subList(0, toptenList.size());

                // toptenList and the adapter's items are the same list here, which getView relies
                // on because it reads rows from toptenList.
                ToptenAdapter adapter = new ToptenAdapter(this, toptenList);
                listView.setAdapter(adapter);
            }
            else
            {
                List<Mk6Topten> tlist = new ArrayList<Mk6Topten>();

                ToptenAdapter adapter = new ToptenAdapter(this, tlist);
                listView.setAdapter(adapter);

            }
            emptyView.setVisibility(View.GONE);
            listView.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Row adapter over a list of Mk6Topten entries; ListView shifts positions past the header
     * itself, so adapter position 0 is the first entry.
     */
    public class ToptenAdapter extends BaseAdapter
    {
        public LayoutInflater inflater;
        public List<Mk6Topten> items;

        public ToptenAdapter(final Context context, final List<Mk6Topten> items)
        {
            inflater = LayoutInflater.from(context);
            this.items = items;
        }


        @Override
        public int getCount()
        {
            return items.size();
        }

        @Override
        public Object getItem(int position)
        {
            return items.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ToptenViewHolder holder;
            // Holder pattern: a new row caches its two text views in its tag, and a recycled row
            // reads them back instead of searching the view tree again.
            if (convertView == null)
            {
                holder = new ToptenViewHolder();
                convertView = inflater.inflate(
                        R.layout.mk6_topten_item, null);
                holder.numberView = (TextView)
                        convertView.findViewById(R.id.text1);
                holder.placeView = (TextView)
                        convertView.findViewById(R.id.text2);

                convertView.setTag(holder);
            }
            else
            {
                holder = (ToptenViewHolder) convertView.getTag();
            }

            // Each row shows the entry's getTopNo text in the first view and getPlace in the
            // second.
            holder.numberView.setText(toptenList.get(position).getTopNo());
            holder.placeView.setText(toptenList.get(position).getPlace());


            return convertView;
        }
    }


    public class ToptenViewHolder
    {
        public TextView numberView, placeView;
    }

}
