/*
 * Loads one horse's trackwork records in the background and shows them in a native panel with a
 * header, a list and a no-data label. requestIfNeeded starts a ChenCaoAsyncTask unless the horse
 * is cached or already loading, and cancels a load for another horse. The finished task stores its
 * result per horse code in mapListTrackwork and calls Host.onTrackworkLoaded; bindOrNeedRequest
 * reads that cache and returns false while nothing is cached. currentTask and currentHorseCode
 * describe the single load in flight and are reset when it ends, is cancelled or is backed out of.
 */
package cc.quarovo.MangoPro.horserace.helper;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cc.quarovo.MangoPro.R;
import cc.quarovo.MangoPro.horserace.activity.adapter.MorningexerciseAdapter;
import cc.quarovo.MangoPro.horserace.service.wsdl.model.Trackwork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.BaseLoadingTask;
import unnamed.RaceDataLoader;

public final class MorningExerciseNativeHelper {
    private static final String TAG = "MorningExerciseNativeHelper";
    /**
     * The load in flight, or null; the task callbacks compare it by identity, so a replaced task
     * cannot reset state that now belongs to its successor.
     */
    private ChenCaoAsyncTask currentTask;
    /**
     * Horse code of currentTask; a second request for the same horse is skipped while that task is
     * pending or running.
     */
    private String currentHorseCode;
    /**
     * Keyed by horse code: a missing key means no load has finished, and an empty list means one
     * finished with no records. Entries stay until clearCache.
     */
    private final Map<String, List<Trackwork>> mapListTrackwork = new HashMap();

    public static LinearLayout findHeader(ViewGroup container) {
        View root = findNativeRoot(container);
        if (root == null) {
            return null;
        }
        return (LinearLayout) root.findViewById(R.id.ll_list_header);
    }

    public static RecyclerView findList(ViewGroup container) {
        View root = findNativeRoot(container);
        if (root == null) {
            return null;
        }
        return (RecyclerView) root.findViewById(R.id.rv_trackwork_listdata);
    }

    public static TextView findNoData(ViewGroup container) {
        View root = findNativeRoot(container);
        if (root == null) {
            return null;
        }
        return (TextView) root.findViewById(R.id.morningexercise_nodata);
    }

    /**
     * Returns the native panel if the container holds one, otherwise the container itself, so the
     * find methods accept either the panel or a view that contains it; returns null only for a
     * null container.
     */
    private static View findNativeRoot(ViewGroup container) {
        if (container == null) {
            return null;
        }
        View nativeRoot = container.findViewById(R.id.morningexercise_native_bottom_panel);
        if (nativeRoot != null) {
            return nativeRoot;
        }
        return container;
    }

    /**
     * Returns false only when the list view exists but the horse has no cache entry yet, after
     * hiding all three views; true means there is nothing to request, either because the input or
     * the list view is missing or because cached data has been shown.
     */
    public boolean bindOrNeedRequest(ViewGroup bottomPanel, String horseCode, Context context, Host host) {
        if (bottomPanel == null || TextUtils.isEmpty(horseCode) || context == null) {
            return true;
        }
        View header = findHeader(bottomPanel);
        RecyclerView list = findList(bottomPanel);
        View nodata = findNoData(bottomPanel);
        if (list == null) {
            return true;
        }
        List<Trackwork> trackworks = this.mapListTrackwork.get(horseCode);
        if (trackworks == null) {
            list.setVisibility(View.GONE);
            if (header != null) {
                header.setVisibility(View.GONE);
            }
            if (nodata != null) {
                nodata.setVisibility(View.GONE);
            }
            return false;
        }
        // A cached empty list means a load already finished, so the no-data label stands in for
        // the list and true stops a new request.
        if (trackworks.isEmpty()) {
            list.setVisibility(View.GONE);
            if (header != null) {
                header.setVisibility(View.GONE);
            }
            if (nodata != null) {
                nodata.setVisibility(View.VISIBLE);
            }
            return true;
        }
        if (nodata != null) {
            nodata.setVisibility(View.GONE);
        }
        list.setVisibility(View.VISIBLE);
        if (header != null) {
            header.setVisibility(View.VISIBLE);
        }
        MorningexerciseAdapter adapter = new MorningexerciseAdapter(context, trackworks);
        if (list.getLayoutManager() == null) {
            list.setLayoutManager(new LinearLayoutManager(context));
        }
        // Removing every decoration before the host adds its divider keeps repeated binds from
        // stacking dividers on the same list.
        while (list.getItemDecorationCount() > 0) {
            list.removeItemDecorationAt(0);
        }
        if (host != null) {
            host.addListDivider(list);
        }
        list.setAdapter(adapter);
        return true;
    }

    /**
     * Cancels only a pending or running task, but clears the tracking state whenever a task is
     * held, so a finished one is forgotten too.
     */
    public void cancelCurrent() {
        ChenCaoAsyncTask task = this.currentTask;
        if (task != null) {
            AsyncTask.Status status = task.getStatus();
            if (status == AsyncTask.Status.RUNNING || status == AsyncTask.Status.PENDING) {
                this.currentTask.cancel(true);
            }
            this.currentTask = null;
            this.currentHorseCode = null;
        }
    }

    /**
     * Makes the next requestIfNeeded for any horse load again; a task already in flight still
     * writes its result when it finishes.
     */
    public void clearCache() {
        this.mapListTrackwork.clear();
    }

    public boolean isTaskRunning() {
        ChenCaoAsyncTask task = this.currentTask;
        if (task == null) {
            return false;
        }
        AsyncTask.Status status = task.getStatus();
        return status == AsyncTask.Status.RUNNING || status == AsyncTask.Status.PENDING;
    }

    public void requestIfNeeded(String horseCode, LinearLayout manageFooterHouse, RecyclerView listView, String pageName, Host host) {
        // Nothing is loaded when the web view variant is in use, when an input is missing, or when
        // the horse already has a cache entry, including an empty one.
        if (MorningExerciseWebHelper.useWebView() || host == null || TextUtils.isEmpty(horseCode) || listView == null || this.mapListTrackwork.containsKey(horseCode)) {
            return;
        }
        ChenCaoAsyncTask task = this.currentTask;
        if (task != null) {
            AsyncTask.Status status = task.getStatus();
            if (status == AsyncTask.Status.RUNNING || status == AsyncTask.Status.PENDING) {
                // A load for the same horse is already pending or running, so it is left alone; a
                // load for a different horse is cancelled and replaced below.
                if (horseCode.equals(this.currentHorseCode)) {
                    return;
                }
                this.currentTask.cancel(true);
                this.currentTask = null;
                this.currentHorseCode = null;
            }
        }
        if (!TextUtils.isEmpty(pageName)) {
            host.logTrackworksAnalytics(pageName);
        }
        // currentHorseCode is set before execute, so a repeated call for this horse during the
        // load returns early at the check above.
        this.currentHorseCode = horseCode;
        ChenCaoAsyncTask task2 = new ChenCaoAsyncTask(host, manageFooterHouse, listView);
        this.currentTask = task2;
        task2.execute(new String[]{horseCode});
    }

    /**
     * Loads trackwork for one horse code on a background thread while the Host shows a loading
     * indicator; as an inner class it writes directly into the helper's cache and tracking fields.
     */
    public class ChenCaoAsyncTask extends BaseLoadingTask {
        private final Host host;
        private String horseCode;
        private List<Trackwork> listTrackwork;
        private final RecyclerView listview;

        public ChenCaoAsyncTask(Host host, ViewGroup bottomPanel, RecyclerView listview) {
            // The base task receives the owner activity's parent activity, or null when the host
            // has no owner activity.
            super(host.getOwnerActivity() != null ? host.getOwnerActivity().getParent() : null);
            this.host = host;
            this.listview = listview;
        }

        @Override
        public void onPreExecute() {
            this.host.showChenCaoLoading();
        }

        @Override
        public Void doInBackground(String... params) {
            // Only the first parameter is used; it is kept in a field because onPostExecute needs
            // it as the cache key.
            this.horseCode = params[0];
            HashMap map = new HashMap();
            map.put("HorseCode", this.horseCode);
            map.put("WorkDate", "");
            this.listTrackwork = RaceDataLoader.loadTrackworks(map);
            return null;
        }

        @Override
        public void onPostExecute(Void result) {
            super.onPostExecute(result);
            this.host.dismissChenCaoLoading();
            // An empty list is cached as well so that "no data" is shown without requesting again
            if (this.listTrackwork == null || this.listTrackwork.isEmpty()) {
                MorningExerciseNativeHelper.this.mapListTrackwork.put(this.horseCode, new ArrayList());
            } else {
                MorningExerciseNativeHelper.this.mapListTrackwork.put(this.horseCode, this.listTrackwork);
            }
            // The host is told only after the cache entry is written, so a bind started from this
            // callback finds the data.
            this.host.onTrackworkLoaded(this.horseCode);
            // Tracking is reset only if no newer task has replaced this one.
            if (MorningExerciseNativeHelper.this.currentTask == this) {
                MorningExerciseNativeHelper.this.currentTask = null;
                MorningExerciseNativeHelper.this.currentHorseCode = null;
            }
        }

        @Override
        public void dismissDialog() {
            super.dismissDialog();
            this.host.dismissChenCaoLoading();
        }

        @Override
        public void onBack() {
            // Only a running task is cancelled here, but the host is notified of the back press in
            // every case.
            if (getStatus() == AsyncTask.Status.RUNNING) {
                cancel(true);
            }
            if (MorningExerciseNativeHelper.this.currentTask == this) {
                MorningExerciseNativeHelper.this.currentTask = null;
                MorningExerciseNativeHelper.this.currentHorseCode = null;
            }
            this.host.onChenCaoBackPressed();
        }

        /**
         * Nothing is cached on cancellation, so a later requestIfNeeded for the same horse loads
         * it again.
         */
        @Override
        public void onCancelled() {
            super.onCancelled();
            this.host.dismissChenCaoLoading();
            if (MorningExerciseNativeHelper.this.currentTask == this) {
                MorningExerciseNativeHelper.this.currentTask = null;
                MorningExerciseNativeHelper.this.currentHorseCode = null;
            }
        }
    }

    /**
     * Screen-side callbacks that the helper and its task depend on: the loading indicator, list
     * divider, analytics, back handling and the loaded notice.
     */
    public interface Host {
        void addListDivider(RecyclerView recyclerView);

        void dismissChenCaoLoading();

        Context getAppContext();

        Context getDialogContext();

        Activity getOwnerActivity();

        void logTrackworksAnalytics(String pageName);

        void onChenCaoBackPressed();

        void onTrackworkLoaded(String horseCode);

        void showChenCaoLoading();
    }
}
